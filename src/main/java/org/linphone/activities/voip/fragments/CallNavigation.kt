package org.linphone.activities.voip.fragments

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ru.sybetra.skudmodule.R

/** The call was answered: the ringing screen gives way to the talking one. */
internal fun callConnectedHandler(fragment: Fragment) {
    val navController = fragment.findNavController()
    if (navController.currentDestination?.id == R.id.incomingCallFragment) {
        navController.navigate(R.id.action_incomingCallFragment_to_singleCallFragment)
    }
}

/** The call is over: the call screen closes. */
internal fun callEndedHandler(fragment: Fragment) {
    fragment.activity?.finish()
}
