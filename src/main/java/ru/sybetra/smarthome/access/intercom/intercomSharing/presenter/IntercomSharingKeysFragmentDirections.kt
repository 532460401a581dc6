/*
 * Builds the navigation action from the sharing keys screen to key auto-collection for one
 * intercom. The private data class puts skudID into the argument bundle, and the companion
 * function is the only way to make one.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.sybetra.smarthome.R

/** The sharing keys screen's way on to the key auto-collection of one intercom. */
class IntercomSharingKeysFragmentDirections private constructor() {
    private data class IntercomSharingKeysFragmentToIntercomKeysCollectionFragment(
        val skudID: Int = 0
    ) : NavDirections {
        override fun getActionId(): Int = R.id.intercomSharingKeysFragment_to_intercomKeysCollectionFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The key "skudID" must match the one IntercomKeysCollectionFragment reads, and both
            // sides default to 0.
            result.putInt("skudID", skudID)
            return result
        }
    }

    companion object {
        fun intercomSharingKeysFragmentToIntercomKeysCollectionFragment(skudID: Int = 0): NavDirections =
            IntercomSharingKeysFragmentToIntercomKeysCollectionFragment(skudID)
    }
}
