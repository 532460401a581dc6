/*
 * One class serves several wizard screens, chosen by screen_type. A missing type counts as 1, and
 * a value not listed leaves the screen unfilled. Instruction pages link to each other through
 * nextItem, and the last page asks for a MAC and opens the lookup. The lookup takes the model from
 * the instruction page below it in the back stack. A found device with Wi-Fi support goes to the
 * connection choice; any other found device is added at once and shown as a preview, which leads
 * to tariff selection marked as new.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.wizard

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.presentation.WizardStepFragment
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.navigateToFailedFindingMac
import ru.sybetra.smarthome.navigateToMenuFindingMac
import ru.sybetra.smarthome.navigateToMenuNextStep
import ru.sybetra.smarthome.navigateToPreview
import ru.sybetra.smarthome.navigateToSelectTariff
import ru.sybetra.smarthome.navigateToSelectTypeConnection
import ru.sybetra.smarthome.popUp

/**
 * The instruction and the steps around it, by screen_type: 1 a page of the model's instruction
 * (the last one asks for the MAC), 3 looking the device up, 4 the device not found, 5 the added
 * device before its tariff, 6 the camera on Wi-Fi, ready to be added.
 */
class MenuWizardFragment : WizardStepFragment() {

    override fun setUp() {
        when (arguments?.getInt("screen_type", 1) ?: 1) {
            // Each type needs its argument, and a missing one throws NullPointerException. A
            // missing step counts as 0.
            1 -> instruction(arg("device")!!, arguments?.getInt("step") ?: 0)
            3 -> findDevice(arg("camera")!!)
            4 -> notFound()
            5 -> preview(arg("camera")!!)
            6 -> wifiConnected(arg("camera")!!)
        }
    }

    private fun instruction(model: DeviceCatalog, step: Int) {
        val page = model.getMenuByOrder(step)
        title.text = page.title
        // For example, the description "Plug in" with the steps ["Press reset", "Wait"] gives
        // "Plug in\n1. Press reset\n2. Wait"; a null description leaves only the numbered steps.
        text.showText(listOfNotNull(page.description).plus(page.steps.mapIndexed { i, s -> "${i + 1}. $s" }).joinToString("\n"))
        // The image view is shown only when the page has an image.
        page.image?.let { image.show(); Glide.with(image).load(it).into(image) }
        val next = model.nextItem(step)
        // nextItem returns -1 to mark the last page, which shows the MAC input instead of moving
        // on.
        if (next != -1) {
            action.showButton(R.string.addcam_next) { navigateToMenuNextStep(model, next) }
            return
        }
        first.showInput(R.string.addcam_mac)
        action.showButton(R.string.addcam_next) {
            // Builds a new Device with only the MAC and the model's type; an empty MAC makes the
            // tap do nothing.
            if (first.value.isNotEmpty()) navigateToMenuFindingMac(Device(mac = first.value, type = model.devType))
        }
    }

    /** Looks up the MAC among the devices of the model on the instruction page below. */
    private fun findDevice(device: Device) {
        title.setText(R.string.addcam_searching)
        @Suppress("DEPRECATION")
        val model = findNavController().previousBackStackEntry?.arguments?.getParcelable<DeviceCatalog>("device") ?: return popUp()
        progress.show()
        viewLifecycleOwner.lifecycleScope.launch {
            // The progress bar stays on because both outcomes navigate away. On the branch that
            // adds the device at once, a failure of call shows on this screen's error line.
            manager.searchDevice(token, device.mac, model)
                .onSuccess { found ->
                    if (found.isWifiSupport) navigateToSelectTypeConnection(found)
                    else call({ manager.addDevice(token, found, found.name) }) { navigateToPreview(it) }
                }
                .onFailure { navigateToFailedFindingMac(device, it.message) }
        }
    }

    private fun notFound() {
        title.setText(R.string.addcam_not_found)
        text.showText(arguments?.getString("msg"))
        // Back past the lookup to the page with the MAC.
        action.showButton(R.string.addcam_retry) { findNavController().apply { popBackStack(); popBackStack() } }
    }

    private fun preview(device: Device) {
        title.setText(R.string.addcam_result_added)
        text.showText(device.name)
        // true marks the device as newly added for the tariff flow.
        action.showButton(R.string.addcam_choose_tariff) { navigateToSelectTariff(device, true) }
    }

    private fun wifiConnected(device: Device) {
        title.text = getString(R.string.addcam_wifi_done, device.ssid)
        first.showInput(R.string.addcam_name, device.name)
        action.showButton(R.string.addcam_add_device) {
            // Uses the typed name, trimmed, which may be empty.
            call({ manager.addDevice(token, device, first.value) }) { navigateToPreview(it) }
        }
    }
}
