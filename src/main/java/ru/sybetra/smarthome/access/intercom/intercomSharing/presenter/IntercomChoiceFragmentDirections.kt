/*
 * Builds the navigation action from the intercom choice screen to the sharing keys screen. The
 * private data class packs the given IntercomSharingKeysArgs into the argument bundle, and the
 * companion function is the only way to make one.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.IntercomSharingKeysArgs

/** The choice screen's way on to the sharing keys, with the chosen contract and intercom. */
class IntercomChoiceFragmentDirections private constructor() {
    private data class IntercomChoiceFragmentToIntercomSharingKeysFragment(
        val args: IntercomSharingKeysArgs
    ) : NavDirections {
        override fun getActionId(): Int = R.id.intercomChoiceFragment_to_intercomSharingKeysFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The key "screen_info" must match the one IntercomSharingKeysFragment reads its
            // skudID from.
            result.putParcelable("screen_info", args)
            return result
        }
    }

    companion object {
        fun intercomChoiceFragmentToIntercomSharingKeysFragment(args: IntercomSharingKeysArgs): NavDirections =
            IntercomChoiceFragmentToIntercomSharingKeysFragment(args)
    }
}
