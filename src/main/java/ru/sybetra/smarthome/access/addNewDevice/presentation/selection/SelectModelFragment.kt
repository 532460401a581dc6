package ru.sybetra.smarthome.access.addNewDevice.presentation.selection

import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.adapters.CameraModelsAdapter
import ru.sybetra.smarthome.access.addNewDevice.presentation.WizardStepFragment
import ru.sybetra.smarthome.navigateToMenuFirstStep

/** The catalog models of the chosen type; a model opens the first page of its instruction. */
class SelectModelFragment : WizardStepFragment() {

    override fun setUp() {
        title.setText(R.string.addcam_choose_model)
        @Suppress("DEPRECATION")
        val catalog = arguments?.getParcelableArrayList<DeviceCatalog>("catalog").orEmpty()
        list.adapter = CameraModelsAdapter { navigateToMenuFirstStep(it, it.getMinOrder()) }
            .apply { setData(catalog) }
    }
}
