package ru.sybetra.smarthome.helpers

import android.os.Bundle

/**
 * What screens ask of the hosting activity. The toolbar calls return the activity so Java callers
 * can chain them.
 */
interface MainAppActions {
    fun hideToolbar(hide: Boolean): MainAppActions

    fun showRateDialog(): MainAppActions

    /** The extras queued for the screens. */
    fun getAction(): List<Bundle>

    fun setTitleText(text: String?): MainAppActions

    fun showBackButton(show: Boolean): MainAppActions

    fun showWait(show: Boolean)
}
