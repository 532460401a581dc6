package ru.sybetra.smarthome.access.addNewDevice.presentation

import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.smarthome.R

/**
 * The wizard's end, by screen_type: 2 a device added, 3 a tariff changed, 4 a request sent.
 * The camera lists have heard of the change from CamAgentManager already; Done closes the wizard.
 */
class AddCameraIntercomResultFragment : WizardStepFragment() {

    override fun setUp() {
        title.setText(
            when (arguments?.getInt("screen_type", 2)) {
                3 -> R.string.addcam_result_tariff
                4 -> R.string.addcam_result_request
                else -> R.string.addcam_result_added
            }
        )
        text.showText(arg<Device>("camera")?.name)
        action.showButton(R.string.addcam_done) { requireActivity().finish() }
    }
}
