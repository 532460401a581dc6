/*
 * Fills three list buttons with a text, a description and an icon, and sends each tap to its own
 * navigation helper. The main activity's toolbar is hidden, and the fragment's own toolbar pops
 * the back stack on its arrow. A whitelabel flag decides whether the address button is shown at
 * all.
 */
package ru.sybetra.smarthome.access.intercom.addIntercom.fragments

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentAccessAddIntercomBinding
import ru.sybetra.smarthome.helpers.WhitelabelUtils
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.navigateToAddNewCamera
import ru.sybetra.smarthome.navigateToApplyByAddressFragment
import ru.sybetra.smarthome.navigateToReaderQRFragment
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

/**
 * The ways to an intercom: an application by address (not in builds without it), a device of
 * one's own, or the QR code of an intercom.
 */
class AddIntercomFragment : BaseFragment(R.layout.fragment_access_add_intercom) {
    private val binding by FragmentViewBindingDelegate(FragmentAccessAddIntercomBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mainActivity may be null, and then the call is skipped.
        mainActivity?.hideToolbar(true)
        binding.apply {
            toolbar.setNavigationIcon(R.drawable.ic_back_button)
            toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
            lbAddress.setContent(
                text = getString(R.string.access_by_address),
                description = getString(R.string.access_by_address_description),
                icon = R.drawable.ic_access_application
            )
            lbDevice.setContent(
                text = getString(R.string.access_new_device),
                description = getString(R.string.access_new_device_description),
                icon = R.drawable.ic_service_device
            )
            lbQr.setContent(
                text = getString(R.string.access_by_qr),
                description = getString(R.string.access_by_qr_description),
                icon = R.drawable.ic_service_intercom
            )
            // Only builds flagged by WhitelabelUtils.isNoApplyByAddress pass the button to
            // MapUtils.gone. Its click listener below is still set.
            if (WhitelabelUtils.isNoApplyByAddress) MapUtils.gone(lbAddress)
            lbAddress.setOnClickListener { navigateToApplyByAddressFragment() }
            // IntercomListFragment passes a device from its devices list to this same helper; null
            // opens it without one.
            lbDevice.setOnClickListener { navigateToAddNewCamera(null) }
            lbQr.setOnClickListener { navigateToReaderQRFragment() }
        }
    }
}
