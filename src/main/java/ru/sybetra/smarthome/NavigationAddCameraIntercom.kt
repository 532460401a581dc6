/*
 * Extension functions drive the add-camera and intercom flow. Each one packs arguments into a
 * Bundle and calls navigate, either on the fragment's own NavController or on the one from
 * findMasterNavController. Several destinations are reused for many screens: the wizard and
 * menu-screen destinations choose their step from the integer under "screen_type", and the tariff
 * destination does the same with "type". Devices travel as Parcelables under "camera" (catalog
 * entries under "device"), and enums travel as their ordinal, so the receivers must read the same
 * keys and decode with the same enum order. Back-stack behaviour comes from popupTo options.
 */
package ru.sybetra.smarthome

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.models.TariffCamera
import ru.dalmevia.camagentmodule.models.TariffIntercom
import ru.dalmevia.camagentmodule.models.UserType
import ru.sybetra.smarthome.access.addNewDevice.presentation.wizard.MenuWizardFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.wizard.MenuYurikWizardFragment

/**
 * When the receiver is statically typed as MenuWizardFragment, this overload wins over
 * Fragment.popUp, so it pops the master back stack and not the fragment's own one.
 */
fun MenuWizardFragment.popUp() {
    findMasterNavController().popBackStack()
}

/**
 * Opens the legal-entity wizard at screen_type 1. popupTo() with its defaults only sets
 * single-top, so a repeated call reuses the entry already on top instead of stacking a copy.
 */
fun Fragment.navigateToEnterInn() {
    findMasterNavController().navigate(
        R.id.action_global_menuYurikWizardFragment,
        bundleOf("screen_type" to 1),
        popupTo()
    )
}

/**
 * Steps 2 to 4 re-enter the same wizard destination through the global action on the fragment's
 * own controller without options, so each step pushes a new entry and Back walks through the
 * earlier steps.
 */
fun MenuYurikWizardFragment.navigateToCreateRequest() {
    findNavController().navigate(
        R.id.action_global_menuYurikWizardFragment,
        bundleOf("screen_type" to 2)
    )
}

fun MenuYurikWizardFragment.navigateToEnterEmail() {
    findNavController().navigate(
        R.id.action_global_menuYurikWizardFragment,
        bundleOf("screen_type" to 3)
    )
}

/**
 * The email goes along under "email" together with screen_type 4, so the code-entry step receives
 * the address it was given.
 */
fun MenuYurikWizardFragment.navigateToEnterEmailCode(emailAddress: String) {
    findNavController().navigate(
        R.id.action_global_menuYurikWizardFragment,
        bundleOf("screen_type" to 4, "email" to emailAddress)
    )
}

/**
 * Navigates by destination id instead of the global action and passes no NavOptions, with
 * screen_type 6 and the email selecting the auth-info step.
 */
fun MenuYurikWizardFragment.navigateToAuthInfo(emailAddress: String) {
    findNavController().navigate(
        R.id.menuYurikWizardFragment, bundleOf("screen_type" to 6, "email" to emailAddress)
    )
}

/**
 * UserType is sent as its ordinal, so reordering that enum changes what the receiver decodes. The
 * master controller is used so the call also works from nested fragments.
 */
fun Fragment.navigateToNeedAuth(userType: UserType) {
    findMasterNavController().navigate(
        R.id.action_global_menuYurikWizardFragment, bundleOf(
            "screen_type" to 5,
            "user_type" to userType.ordinal
        )
    )
}

/**
 * Shares the global action with navigateToSelectTypeConnection but passes only "forHome" and no
 * NavOptions, so nothing is popped.
 */
fun Fragment.navigateToSelectTypeDevice(forHome: Boolean) {
    val bundle = Bundle()
    bundle.putBoolean("forHome", forHome)
    findMasterNavController().navigate(R.id.action_global_add_cam_inter, bundle)
}

/**
 * The list is copied into an ArrayList because putParcelableArrayList accepts only that type. The
 * DeviceType ordinal follows the same enum-order rule as user_type.
 */
fun Fragment.navigateToCatalog(devType: DeviceType, catalog: List<DeviceCatalog>) {
    val bundle = Bundle()
    bundle.putInt("type", devType.ordinal)
    bundle.putParcelableArrayList("catalog", ArrayList<DeviceCatalog>().apply { addAll(catalog) })
    findNavController().navigate(R.id.action_FirstFragment_to_selectModelFragment2, bundle)
}

/**
 * Первый шаг меню для инструкции по добавлению устройства
 */
fun Fragment.navigateToMenuFirstStep(device: DeviceCatalog, step: Int) {
    val bundle = Bundle()
    bundle.putInt("screen_type", 1)
    bundle.putParcelable("device", device)
    bundle.putInt("step", step)
    // The only difference from navigateToMenuNextStep is popupTo(). The first step is single-top,
    // while later steps stack, so Back returns to the previous instruction step.
    findMasterNavController().navigate(R.id.action_global_menuScreenFragment, bundle, popupTo())
}

/**
 * Следующий шаг меню для инструкции по добавлению устройства
 */
fun Fragment.navigateToMenuNextStep(device: DeviceCatalog, step: Int) {
    val bundle = Bundle()
    bundle.putInt("screen_type", 1)
    bundle.putParcelable("device", device)
    bundle.putInt("step", step)
    findMasterNavController().navigate(R.id.action_global_menuScreenFragment, bundle)
}

fun MenuWizardFragment.navigateToMenuFindingMac(device: Device) {
    val bundle = Bundle()
    bundle.putInt("screen_type", 3)
    // screen_type 3 carries the Device under "camera", unlike the instruction steps, which put a
    // DeviceCatalog under "device".
    bundle.putParcelable("camera", device)
    findMasterNavController().navigate(R.id.action_global_menuScreenFragment, bundle)
}

fun MenuWizardFragment.navigateToFailedFindingMac(device: Device, msg: String?) {
    val bundle = Bundle()
    bundle.putInt("screen_type", 4)
    bundle.putParcelable("camera", device)
    // msg may be null. putString then stores a null value, but the "msg" key is still present.
    bundle.putString("msg", msg)
    findNavController().navigate(R.id.action_global_menuScreenFragment, bundle)
}

fun Fragment.navigateToSelectTypeConnection(device: Device) {
    val bundle = Bundle()
    bundle.putParcelable("camera", device)
    // popupTo(R.id.FirstFragment) removes every entry above FirstFragment before opening
    // connection-type selection. FirstFragment itself stays because inclusive is false.
    findMasterNavController().navigate(
        R.id.action_global_add_cam_inter, bundle,
        popupTo(R.id.FirstFragment)
    )
}

fun Fragment.navigateToConnectWifi(device: Device) {
    findNavController().navigate(
        R.id.action_FirstFragment_to_connectToWifiStartPageFragment2,
        bundleOf("camera" to device), popupTo()
    )
}

/**
 * device may be null, and bundleOf then stores a null value under "camera". popupTo() only sets
 * single-top.
 */
fun Fragment.navigateToConnectWifiSettings(device: Device?) {
    findNavController().navigate(
        R.id.action_connectToWifiStartPageFragment2_to_connectToWifiSettings,
        bundleOf("camera" to device),
        popupTo()
    )
}

fun Fragment.navigateToConnectWifiProcess(device: Device) {
    findNavController().navigate(
        R.id.action_connectToWifiSettings_to_connectToWifiProcess,
        bundleOf("camera" to device)
    )
}

/**
 * Moves forward through an action, pushing a new entry rather than popping back to an earlier one.
 * device may be null here.
 */
fun Fragment.navigateBackToTariff(device: Device?) {
    findNavController().navigate(
        R.id.action_connectToWifiProcess_to_ucamsAddCameraFragment,
        bundleOf("camera" to device)
    )
}

fun Fragment.navigateToFinishWifiConnection(device: Device) {
    val bundle = Bundle()
    bundle.putInt("screen_type", 6)
    bundle.putParcelable("camera", device)
    findNavController().navigate(R.id.action_global_menuScreenFragment, bundle)
}

fun Fragment.navigateToPreview(device: Device) {
    val bundle = Bundle()
    bundle.putInt("screen_type", 5)
    bundle.putParcelable("camera", device)
    // Pops back to FirstFragment and keeps it, so the preview (screen_type 5) replaces the wizard
    // steps that were above it.
    findNavController().navigate(
        R.id.action_global_menuScreenFragment, bundle,
        popupTo(R.id.FirstFragment)
    )
}

/**
 * type 1 opens the tariff-and-payment destination for selection, and navigateToTariffPay re-enters
 * the same destination with type 2.
 */
fun Fragment.navigateToSelectTariff(device: Device, isNewDevice: Boolean) {
    val bundle = Bundle()
    bundle.putInt("type", 1)
    bundle.putBoolean("isNewDevice", isNewDevice)
    bundle.putParcelable("camera", device)
    findNavController().navigate(R.id.action_global_selectTariffAndPaymentFragment, bundle)
}

fun Fragment.navigateToTariffPay(
    tariffCamera: TariffCamera?,
    tariffIntercom: TariffIntercom?,
    device: Device,
    isPhysical: Boolean,
    isNewDevice: Boolean
) {
    // Either tariff may be null because bundleOf accepts null values. isPhysical and isNewDevice
    // are forwarded unchanged.
    val bundle = bundleOf(
        "type" to 2,
        "isPhysical" to isPhysical,
        "tariffCamera" to tariffCamera,
        "tariffIntercom" to tariffIntercom,
        "camera" to device,
        "isNewDevice" to isNewDevice
    )
    // The self action pushes a second instance of the same fragment, so Back returns to the type 1
    // selection entry.
    findNavController().navigate(
        R.id.action_selectTariffAndPaymentFragment_self,
        bundle
    )
}

fun Fragment.navigateToAddingCameraFinishResult(device: Device?, isNewDevice: Boolean) {
    // Example: isNewDevice true gives screen_type 2 and false gives 3.
    // navigateToCreatingRequestResult uses 4 on the same destination.
    val bundle =
        bundleOf("camera" to device, "screen_type" to if (isNewDevice) 2 else 3)
    findNavController().navigate(
        R.id.action_global_FinishResult,
        bundle
    )
}

fun Fragment.navigateToCreatingRequestResult() {
    val bundle = bundleOf("screen_type" to 4)
    findNavController().navigate(R.id.action_global_FinishResult, bundle)
}

fun Fragment.navigateToStartPage() {
    // Passes no arguments and no NavOptions, so only the action's own settings decide what happens
    // to the back stack.
    findNavController().navigate(
        R.id.action_global_add_cam_inter_start,
        null
    )
}
