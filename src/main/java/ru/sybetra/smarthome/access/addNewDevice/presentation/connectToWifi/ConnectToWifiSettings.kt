/*
 * Prefills the network name from the device and leaves the password empty. Next works only when
 * the trimmed name is not empty, and it passes a copy of the device with both values to the
 * process screen. An empty password is accepted as it is.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi

import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.presentation.WizardStepFragment
import ru.sybetra.smarthome.navigateToConnectWifiProcess
import ru.sybetra.smarthome.popUp

/** The home network's name and password, handed on to the camera by the next screen. */
class ConnectToWifiSettings : WizardStepFragment() {

    override fun setUp() {
        val device = arg<Device>("camera") ?: return popUp()
        title.setText(R.string.addcam_wifi_settings)
        first.showInput(R.string.addcam_wifi_ssid, device.ssid)
        second.showInput(R.string.addcam_wifi_password)
        action.showButton(R.string.addcam_next) {
            if (first.value.isNotEmpty()) navigateToConnectWifiProcess(device.copy(ssid = first.value, password = second.value))
        }
    }
}
