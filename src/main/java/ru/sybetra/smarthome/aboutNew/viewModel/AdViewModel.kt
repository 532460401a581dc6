/*
 * Builds the label for the what's-new confirmation button by picking one of four string resources
 * at random.
 */
package ru.sybetra.smarthome.aboutNew.viewModel

import androidx.lifecycle.ViewModel
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R

class AdViewModel : ViewModel() {
    /**
     * The choice is made once per ViewModel instance on first read, so the label stays the same
     * while the ViewModel lives, including across configuration changes.
     */
    val btnTitle: String by lazy {
        listOf(
            BaseApp.getInstance().getString(R.string.whats_new_ok1),
            BaseApp.getInstance().getString(R.string.whats_new_ok2),
            BaseApp.getInstance().getString(R.string.whats_new_ok3),
            BaseApp.getInstance().getString(R.string.whats_new_ok4)
        ).random()
    }
}
