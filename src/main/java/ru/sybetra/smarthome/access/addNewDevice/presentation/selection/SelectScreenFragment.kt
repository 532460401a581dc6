package ru.sybetra.smarthome.access.addNewDevice.presentation.selection

import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.models.UserType
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.presentation.WizardStepFragment
import ru.sybetra.smarthome.navigateToCatalog
import ru.sybetra.smarthome.navigateToConnectWifi
import ru.sybetra.smarthome.navigateToNeedAuth
import ru.sybetra.smarthome.navigateToPreview

/**
 * The wizard's first screen: the device type, whose catalog opens next. Given a found device
 * (camera) it asks instead how that device is connected: Wi-Fi goes to the hand-over, a cable
 * adds it at once.
 */
class SelectScreenFragment : WizardStepFragment() {

    override fun setUp() {
        val device = arg<Device>("camera")
        if (device == null) {
            title.setText(R.string.addcam_choose_type)
            action.showButton(R.string.addcam_camera) { openCatalog(DeviceType.CAMERA) }
            secondary.showButton(R.string.addcam_intercom) { openCatalog(DeviceType.INTERCOM) }
            text.showText(getString(R.string.addcam_legal_entity))
            text.setOnClickListener { navigateToNeedAuth(UserType.LEGAL_ENTITY) }
        } else {
            title.setText(R.string.addcam_choose_connection)
            text.showText(device.name)
            if (device.isWifiSupport) {
                secondary.showButton(R.string.addcam_by_wifi) { navigateToConnectWifi(device) }
            }
            action.showButton(R.string.addcam_by_cable) {
                call({ manager.addDevice(token, device, device.name) }) { navigateToPreview(it) }
            }
        }
    }

    private fun openCatalog(type: DeviceType) {
        call({ manager.getCatalog(token, type) }) { navigateToCatalog(type, it) }
    }
}
