/*
 * Extension functions on fragments that move the user between the access, camera, timezone and
 * intercom screens. Most of them build an argument bundle or a generated Directions object and
 * pass it to findMasterNavController(). Many also pass back-stack options from popupTo. One
 * function instead adds the timezone chooser with a manual fragment transaction. Both timezone
 * helpers register a fragment-result listener before opening the chooser, so the chosen value
 * comes back through the shared request key and bundle key.
 */
package ru.sybetra.smarthome

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.skudmodule.Models.SkudRequestModel
import ru.sybetra.smarthome.access.cameras.addCamera.fragments.ChooseTimeZoneFragment
import ru.sybetra.smarthome.access.intercom.addIntercom.fragments.AddIntercomFragment
import ru.sybetra.smarthome.access.intercom.addIntercom.fragments.ApplyByAddressFragment
import ru.sybetra.smarthome.access.intercom.fragments.IntercomListFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomChoiceFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomChoiceFragmentDirections
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomSharingKeysFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomSharingKeysFragmentDirections
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.IntercomSharingKeysArgs
import ru.sybetra.smarthome.player.PlayerLiveFragment

fun Fragment.navigateToMainAccess(tab: Int) {
    val bundle = bundleOf("tab" to tab)
    findMasterNavController().navigate(
        R.id.action_global_accessMainFragment,
        bundle,
        popupTo()
    )
}

/**
 * The bundle always carries the "camera" entry, even when device is null. Pop options are passed
 * only when a device is given; otherwise navigate receives null options.
 */
fun Fragment.navigateToAddNewCamera(device: Device?) {
    val bundle = Bundle()
    bundle.putParcelable("camera", device)
    findMasterNavController().navigate(
        R.id.action_global_ucamsAddCameraFragment,
        bundle,
        if (device != null) popupTo(R.id.mainFragment) else null
    )
}

fun Fragment.navigateToMainAccessFromAddCamera() {
    // Tab 1 is hard-coded, so this opens the same tab as navigateToMainAccess(1) would. It goes
    // through the add-camera screen's own action rather than the global one.
    val bundle = bundleOf("tab" to 1)
    findMasterNavController().navigate(
        R.id.action_ucamsAddCameraFragment_to_accessMainFragment,
        bundle,
        popupTo(R.id.mainFragment)
    )
}

fun Fragment.navigateToChooseTimeZoneFragment(
    cameraNumber: String? = null,
    prevTimezone: String? = null,
    shouldSendServerRequest: Boolean = false,
    onTimezoneSelected: ((String) -> Unit)? = null
) {
    val bundle = bundleOf(
        "cameraNumber" to cameraNumber,
        "defaultTimezone" to prevTimezone,
        "shouldSendServerRequest" to shouldSendServerRequest
    )

    // The listener is attached to this fragment before navigating. Without a callback, no listener
    // is set, and any result posted under the request key is not consumed here.
    if (onTimezoneSelected != null) {
        setFragmentResultListener("chosen_timezone_request_key") { _, results ->
            val chosenTimezone = results.getString("chosen_timezone_bundle_key", "")
            onTimezoneSelected(chosenTimezone)
        }
    }

    findMasterNavController().navigate(
        R.id.action_global_chooseTimezoneFragment,
        bundle,
        popupTo()
    )
}

fun PlayerLiveFragment.replaceWithTimezoneFragment(onTimezoneSelected: (String) -> Unit) {
    setFragmentResultListener("chosen_timezone_request_key") { _, results ->
        val chosenTimezone = results.getString("chosen_timezone_bundle_key", "")
        onTimezoneSelected(chosenTimezone)
    }
    // The navigation graph is bypassed here. The player is hidden, and the chooser is added into
    // rootView on the same fragment manager. Because the transaction goes on the back stack,
    // popping it removes the chooser and reverses the hide.
    parentFragmentManager.beginTransaction().apply {
        hide(this@replaceWithTimezoneFragment)
        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        add(R.id.rootView, ChooseTimeZoneFragment.newInstance())
        addToBackStack(null)
    }.commit()
}


fun ApplyByAddressFragment.navigateToSybetraContactsFragment(
    hasSybetraOrProvider: Boolean, phone: String?
) {
    val bundle = bundleOf(
        "hasSybetraOrProvider" to hasSybetraOrProvider, "phone" to phone
    )
    // This passes true for accessMainFragment, whereas navigateToApplicationDetailsFragment passes
    // false for the same destination.
    findMasterNavController().navigate(
        R.id.action_applyByAddressFragment_to_sybetraContactsFragment,
        bundle,
        popupTo(R.id.accessMainFragment, true)
    )
}

fun IntercomListFragment.navigateToAddIntercomFragment() {
    findMasterNavController().navigate(
        R.id.action_mainFragment_to_addIntercomFragment, null, popupTo(R.id.accessMainFragment, true)
    )
}

fun IntercomListFragment.navigateToApplicationDetailsFragment(
    application: SkudRequestModel
) {
    val bundle = bundleOf("application" to application)
    findMasterNavController().navigate(
        R.id.action_mainFragment_to_applicationDetailsFragment,
        bundle,
        popupTo(R.id.accessMainFragment, false)
    )
}

fun IntercomListFragment.navigateToIntercomChoiceFragment(contractID: Int) {
    // The contract ID travels as a typed Safe Args argument instead of a bundle, and no pop
    // options are given.
    val direction =
        MainFragmentDirections.actionMainFragmentToIntercomChoiceFragment(contractID)
    findMasterNavController().navigate(direction)
}

fun IntercomChoiceFragment.navigateToIntercomSharingKeysFragment(contractID: Int, skudID: Int) {
    val direction =
        IntercomChoiceFragmentDirections.intercomChoiceFragmentToIntercomSharingKeysFragment(
            args = IntercomSharingKeysArgs(contractID = contractID, skudID = skudID)
        )
    // Unlike its neighbours, this uses the fragment's own nearest NavController, not the master
    // one.
    findNavController().navigate(direction)
}

fun IntercomListFragment.navigateToIntercomSharingKeysFragment(contractID: Int, skudID: Int?) {
    // skudID may be null on this path, while the path from the choice screen always supplies one.
    val direction =
        MainFragmentDirections.actionMainFragmentToIntercomSharingKeysFragment(
            IntercomSharingKeysArgs(contractID = contractID, skudID = skudID)
        )
    findMasterNavController().navigate(direction)
}

fun IntercomSharingKeysFragment.navigateToKeyCollectionFragment(skudID: Int) {
    val direction = IntercomSharingKeysFragmentDirections
        .intercomSharingKeysFragmentToIntercomKeysCollectionFragment(skudID = skudID)
    findMasterNavController().navigate(direction)
}

fun AddIntercomFragment.navigateToApplyByAddressFragment() {
    // Both add-intercom routes pass popupTo(R.id.addIntercomFragment, false) with no arguments
    // bundle.
    findMasterNavController().navigate(
        R.id.action_addIntercomFragment_to_applyByAddressFragment, null, popupTo(R.id.addIntercomFragment, false)
    )
}

fun AddIntercomFragment.navigateToReaderQRFragment() {
    findMasterNavController().navigate(
        R.id.action_addIntercomFragment_to_readerQRFragment, null, popupTo(R.id.addIntercomFragment, false)
    )
}
