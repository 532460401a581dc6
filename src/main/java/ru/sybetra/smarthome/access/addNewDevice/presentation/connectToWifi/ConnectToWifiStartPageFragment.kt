/*
 * An intro screen before the network settings. Next passes the "camera" argument on exactly as it
 * was read, including null.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi

import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.presentation.WizardStepFragment
import ru.sybetra.smarthome.navigateToConnectWifiSettings

/** What the Wi-Fi hand-over needs, before the network is asked for. */
class ConnectToWifiStartPageFragment : WizardStepFragment() {

    override fun setUp() {
        title.setText(R.string.addcam_by_wifi)
        text.showText(getString(R.string.addcam_wifi_start))
        action.showButton(R.string.addcam_next) { navigateToConnectWifiSettings(arg<Device>("camera")) }
    }
}
