/*
 * screen_type chooses one of six screens; a missing type counts as 1, and the "email" argument is
 * read for every type. The INN screen searches for customers and creates a request for the one
 * tapped. The e-mail screen sends a code and passes the address on. The code screen confirms the
 * code against the address from its arguments. Each step moves on only when its call succeeds;
 * failures show on the error line.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.wizard

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.adapters.CustomersInnAdapter
import ru.sybetra.smarthome.access.addNewDevice.presentation.WizardStepFragment
import ru.sybetra.smarthome.navigateToAuthInfo
import ru.sybetra.smarthome.navigateToCreateRequest
import ru.sybetra.smarthome.navigateToEnterEmail
import ru.sybetra.smarthome.navigateToEnterEmailCode
import ru.sybetra.smarthome.navigateToEnterInn
import ru.sybetra.smarthome.navigateToStartPage

/**
 * A legal entity's or an entrepreneur's onboarding, by screen_type: 1 the INN and the customer
 * found by it, 2 the request sent, 3 the e-mail, 4 its code, 5 why this is needed, 6 done.
 */
class MenuYurikWizardFragment : WizardStepFragment() {

    override fun setUp() {
        // An empty string when the argument is missing; only types 4 and 6 use it.
        val email = arguments?.getString("email").orEmpty()
        when (arguments?.getInt("screen_type", 1) ?: 1) {
            1 -> enterInn()
            2 -> {
                title.setText(R.string.addcam_request_sent)
                action.showButton(R.string.addcam_next) { navigateToEnterEmail() }
            }
            3 -> {
                title.setText(R.string.addcam_email)
                first.showInput(R.string.addcam_email)
                action.showButton(R.string.addcam_next) {
                    // The address is captured once per tap, so the next screen gets the same
                    // address the code was sent to.
                    val address = first.value
                    call({ manager.sendEmailCode(token, address) }) { navigateToEnterEmailCode(address) }
                }
            }
            4 -> {
                title.setText(R.string.addcam_code)
                text.showText(getString(R.string.addcam_code_hint, email))
                first.showInput(R.string.addcam_code)
                action.showButton(R.string.addcam_next) {
                    // Confirms against the address from the arguments, not against a new input.
                    call({ manager.confirmEmailCode(token, email, first.value) }) { navigateToAuthInfo(email) }
                }
            }
            5 -> {
                title.setText(R.string.addcam_legal_entity)
                text.showText(getString(R.string.addcam_need_auth))
                action.showButton(R.string.addcam_next) { navigateToEnterInn() }
            }
            6 -> {
                title.text = getString(R.string.addcam_auth_info, email)
                action.showButton(R.string.addcam_done) { navigateToStartPage() }
            }
        }
    }

    private fun enterInn() {
        title.setText(R.string.addcam_inn)
        text.showText(getString(R.string.addcam_inn_hint))
        first.showInput(R.string.addcam_inn)
        // The list stays empty until a search; tapping a customer sends the request for that
        // customer.
        val adapter = CustomersInnAdapter { customer ->
            call({ manager.createCustomerRequest(token, customer) }) { navigateToCreateRequest() }
        }
        list.adapter = adapter
        action.showButton(R.string.addcam_find) {
            call({ manager.searchCustomersByInn(token, first.value) }) { found ->
                adapter.submitList(found)
                if (found.isEmpty()) error.showText(getString(R.string.addcam_inn_not_found))
            }
        }
    }
}
