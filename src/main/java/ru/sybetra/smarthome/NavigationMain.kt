/*
 * Holds the shared navigation helpers. findMasterNavController picks the controller reached from
 * the grandparent fragment, so screens hosted inside nested containers can navigate on the outer
 * graph. popupTo builds the NavOptions used across both navigation files. The remaining functions
 * are thin wrappers that attach a Bundle and options to one action.
 */
package ru.sybetra.smarthome

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import ru.sybetra.smarthome.services.telemetryNew.fragments.NewTelemetryFragment
import ru.sybetra.smarthome.splash.presenter.SplashSmsAuthFragment
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorModel

fun Fragment.findMasterNavController(): NavController {
    // Checks exactly two levels of parents. If either level is missing, the fragment's own
    // controller is used, so one level of nesting alone does not reach the outer controller.
    val parentNav = this.parentFragment?.parentFragment

    if (parentNav != null) {
        return parentNav.findNavController()
    }

    return this.findNavController()
}

/**
 * -1 is the NavOptions value for no pop target, so popupTo() with its defaults pops nothing and
 * only sets single-top. Passing a destination id clears the stack above it, and inclusive also
 * removes that destination.
 */
fun popupTo(popUpTo: Int = -1, popUpInclusive: Boolean = false, singleTop: Boolean = true): NavOptions {
    return NavOptions.Builder()
        .setPopUpTo(popUpTo, popUpInclusive)
        .setLaunchSingleTop(singleTop)
        .build()
}

/**
 * Pops only the fragment's own controller. The MenuWizardFragment overload pops the master
 * controller instead.
 */
fun Fragment.popUp() {
    findNavController().popBackStack()
}

fun Fragment.navigateToNotification() {
    // With no pop target the inclusive flag has nothing to apply to, and singleTop false lets a
    // repeated call push another notification screen.
    findNavController().navigate(
        R.id.action_global_notificationFragment, null, popupTo(
            popUpInclusive = true,
            singleTop = false
        )
    )
}

fun Fragment.navigateToActiveDevicesControlFragment() {
    findNavController().navigate(
        R.id.action_global_activeDevicesControlFragment,
        null,
        popupTo()
    )
}

fun Fragment.navigateToChangePassword() {
    findNavController().navigate(R.id.action_global_passwordChangeFragment)
}

fun Fragment.navigateToPayment(url: String?) {
    val bundle = Bundle()
    bundle.putString("url", url)
    findMasterNavController().navigate(
        R.id.action_global_ucamsPaymentFragment,
        bundle,
        popupTo()
    )
}

fun SplashSmsAuthFragment.navigateToMainFragment() {
    findMasterNavController().navigate(
        R.id.action_splashSmsAuthFragment_to_mainFragment,
        null
    )
}

fun Fragment.navigateToBalance(contractId: Int?, popup: Int?) {
    // Example: popup null gives popupTo(-1), which is single-top only. A destination id pops up to
    // and including that destination. contractId may be null.
    findNavController().navigate(
        R.id.action_global_contractBalanceFragment, bundleOf("contract" to contractId),
        if (popup == null) popupTo(-1) else popupTo(popup, true, true)
    )
}

fun Fragment.navigateToMainFragment() {
    findNavController().navigate(
        R.id.action_global_mainFragment,
        null,
        null
    )
}

fun Fragment.navigateToFavouriteItemSelection(screenType: String, isAdding: Boolean) {
    findNavController().navigate(
        R.id.action_global_favouriteSelectionFragment, bundleOf(
            "arg_screen_type" to screenType,
            "arg_is_adding" to isAdding
        ),
        popupTo()
    )
}

fun NewTelemetryFragment.navigateToDeviceDetailsFragment(sensor: SensorModel) {
    // bundleOf throws IllegalArgumentException for value types it cannot store, so SensorModel
    // must be storable, for example Parcelable or Serializable.
    findMasterNavController().navigate(
        R.id.action_mainFragment_to_deviceDetailsFragment, bundleOf("sensor" to sensor)
    )
}
