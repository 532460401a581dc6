package org.linphone.core

import android.content.Context
import androidx.lifecycle.MutableLiveData

/**
 * The app's holder of the SIP core: builds it from the config, starts and stops it, and tells the
 * call screens when the intercom's preview picture or video has changed.
 */
class CoreContext(val context: Context, coreConfig: Config) {
    val core: Core = Factory.instance().createCoreWithConfig(coreConfig, context)

    /** True once stop() has run; a stopped context is replaced by a new one. */
    var stopped = false
        private set

    var started = false
        private set

    /** Posted (true) each time the preview shown on the call screens changes. */
    val isPreviewUpdated = MutableLiveData<Boolean>()

    fun start() {
        if (stopped) return
        started = true
    }

    fun stop() {
        started = false
        stopped = true
    }
}
