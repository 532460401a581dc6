/*
 * One class serves two steps, chosen by the "type" argument. Type 1 lists the tariffs; choosing
 * one saves it with updateTariff, then fetches the user type, then opens this screen again as type
 * 2. Type 2 shows the price. A legal entity sends an invoice, while a person asks the view model
 * for a payment link, opens UcamsPaymentFragment and reads the PAID outcome back from the saved
 * state handle. Both paths end on the result screen.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.selection

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.TariffCamera
import ru.dalmevia.camagentmodule.models.TariffIntercom
import ru.dalmevia.camagentmodule.models.UserType
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.adapters.TariffAdapter
import ru.sybetra.smarthome.access.addNewDevice.presentation.UcamsPaymentFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.WizardStepFragment
import ru.sybetra.smarthome.access.addNewDevice.viewModels.AddCameraTariffPaymentViewModel
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.navigateToAddingCameraFinishResult
import ru.sybetra.smarthome.navigateToTariffPay
import ru.sybetra.smarthome.popUp

/**
 * type 1: the device's tariffs; the one chosen is set on the server, then paid on this screen
 * again as type 2: a person pays by card on the payment page, a legal entity gets an invoice.
 */
class SelectTariffAndPaymentFragment : WizardStepFragment() {
    /**
     * Scoped to this fragment, so the type 1 and type 2 instances each have their own view model,
     * and setUp fills its device and flag from the arguments.
     */
    private val viewModel: AddCameraTariffPaymentViewModel by viewModels()

    override fun setUp() {
        viewModel.device = arg<Device>("camera") ?: return popUp()
        // A missing argument counts as false.
        viewModel.isNewDevice = arguments?.getBoolean("isNewDevice") ?: false
        // Any type other than 2, including a missing one, shows the tariff list.
        if (arguments?.getInt("type", 1) == 2) payment() else tariffs()
    }

    private fun tariffs() {
        title.setText(R.string.addcam_choose_tariff)
        // The second callback is ignored.
        list.adapter = TariffAdapter({ camera, intercom -> choose(camera, intercom) }, { _, _ -> })
            .apply { setData(viewModel.device) }
    }

    private fun choose(camera: TariffCamera?, intercom: TariffIntercom?) {
        viewModel.tariffCamera = camera
        viewModel.tariffIntercom = intercom
        // The user type is fetched only after the tariff has been saved. A failure in either call
        // shows on the error line and the screen stays.
        call({ viewModel.updateTariff() }) {
            call({ viewModel.getUserType() }) { type ->
                val isPhysical = type == null || type == UserType.PHYSICAL
                navigateToTariffPay(camera, intercom, viewModel.device, isPhysical, viewModel.isNewDevice)
            }
        }
    }

    private fun payment() {
        val camera = arg<TariffCamera>("tariffCamera")
        val intercom = arg<TariffIntercom>("tariffIntercom")
        // Uses the camera tariff's name if there is one, otherwise the intercom tariff's main
        // description title.
        title.text = camera?.name ?: intercom?.mainOptions?.description?.title
        // The intercom price is the main price plus the enabled extras. For example, a main price
        // of 300 with enabled extras of 100 and 50 and a disabled extra of 200 gives 450.
        val price = camera?.price ?: intercom?.let { t ->
            t.mainOptions.price + t.extraOptions.filter { it.state == TariffIntercom.State.ENABLED }.sumOf { it.price }
        }
        text.showText(getString(R.string.price_per_month_roubles, price.toString()))
        val finish = { navigateToAddingCameraFinishResult(viewModel.device, viewModel.isNewDevice) }
        // Only an explicit false chooses the invoice; a missing argument goes to card payment.
        if (arguments?.getBoolean("isPhysical") == false) {
            action.showButton(R.string.addcam_pay_invoice) {
                call({ viewModel.sendPaymentInvoice() }) { finish() }
            }
            return
        }
        // The tap only asks for the link; opening the page happens in the observer below.
        action.showButton(R.string.addcam_pay_person) { viewModel.getPaymentLink() }
        // Replaces the plain label that showButton set with a label that includes the price.
        action.text = getString(R.string.addcam_pay_person, price.toString())
        viewModel.urlLiveData.observe(viewLifecycleOwner) { event ->
            if (event == null) return@observe
            // Handled once: back from the payment page the screen must not open it again.
            viewModel.urlLiveData.value = null
            if (event.status == Status.SUCCESS) {
                // Opens the payment page with the link that came back.
                findNavController().navigate(R.id.action_global_ucamsPaymentFragment, bundleOf("url" to event.data?.url))
            } else {
                error.showText(event.error)
            }
        }
        // The payment page leaves its outcome here when it closes.
        val state = findNavController().currentBackStackEntry?.savedStateHandle ?: return
        state.getLiveData<Boolean>(UcamsPaymentFragment.PAID).observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // The value is removed once read, so a recreated view does not call finish or show the
            // error again.
            state.remove<Boolean>(UcamsPaymentFragment.PAID)
            // A failed payment shows the error and keeps the pay button for another try.
            if (it) finish() else error.showText(getString(R.string.addcam_payment_failed))
        }
    }
}
