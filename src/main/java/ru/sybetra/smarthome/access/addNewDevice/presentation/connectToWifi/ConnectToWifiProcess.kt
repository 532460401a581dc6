/*
 * Starts the Wi-Fi hand-over with connectToWifi, then polls the task's state until the camera
 * reports that it has joined. There are at most POLLS polls, with POLL_MS between them, so about
 * 30 seconds in the worst case. A connected state moves on to the finishing screen. A failed call,
 * a failed poll or a timeout shows the failure title and a button back to the settings screen.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.presentation.WizardStepFragment
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.navigateToFinishWifiConnection
import ru.sybetra.smarthome.popUp

/**
 * Hands the network to the camera and follows the hand-over's task until the camera has joined;
 * a failure is shown with a way back to the network settings.
 */
class ConnectToWifiProcess : WizardStepFragment() {

    override fun setUp() {
        val device = arg<Device>("camera") ?: return popUp()
        title.text = getString(R.string.addcam_wifi_process, device.ssid)
        progress.show()
        viewLifecycleOwner.lifecycleScope.launch {
            val result = manager.connectToWifi(token, device, device.ssid.orEmpty(), device.password.orEmpty())
                .mapCatching { task ->
                    var state = task
                    // getOrThrow turns a failed poll into an exception, which mapCatching catches,
                    // and that ends the loop. After 10 polls that are not connected, the last
                    // state is returned and is then treated as a failure.
                    repeat(POLLS) {
                        state = manager.getWifiConnectionState(token, task.taskId.orEmpty()).getOrThrow()
                        if (state.isWifiConnected) return@mapCatching state
                        delay(POLL_MS)
                    }
                    state
                }
            // mapCatching also catches cancellation, so it is thrown again; otherwise leaving the
            // screen would go on to show the failure text on a view that is being destroyed.
            result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
            progress.hide()
            val connected = result.getOrNull()?.takeIf { it.isWifiConnected }
            if (connected != null) {
                // Passes on the network name the user entered, whatever the polled state holds.
                navigateToFinishWifiConnection(connected.copy(ssid = device.ssid))
                return@launch
            }
            // Shows the error's message, or the network name when the polling timed out without an
            // error.
            title.text = getString(R.string.addcam_wifi_failed, result.exceptionOrNull()?.message ?: device.ssid)
            action.showButton(R.string.addcam_retry) { popUp() }
        }
    }

    companion object {
        private const val POLLS = 10
        private const val POLL_MS = 3000L
    }
}
