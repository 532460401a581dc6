/*
 * Reads two navigation arguments and fills a fixed screen. The text says whether a provider serves
 * the address, the phone is shown, and the call button opens the dialer with that number.
 */
package ru.sybetra.smarthome.access.intercom.addIntercom.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentSybetraContactsBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

/**
 * The end of an application by address: whom to call (arguments "hasSybetraOrProvider" and
 * "phone").
 */
class SybetraContactsFragment : BaseFragment(R.layout.fragment_sybetra_contacts) {
    private val binding by FragmentViewBindingDelegate(FragmentSybetraContactsBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.hideToolbar(true)
        // A missing argument bundle or key counts as not served.
        val served = arguments?.getBoolean("hasSybetraOrProvider", false) ?: false
        val phone = arguments?.getString("phone")
        binding.apply {
            toolbar.setNavigationIcon(R.drawable.ic_back_button)
            toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
            toolbar.setTitle(R.string.access_contacts_title)
            tvContactsText.setText(if (served) R.string.access_contacts_provider else R.string.access_contacts_no_provider)
            tvContactsPhone.text = phone.orEmpty()
            mbCall.setText(R.string.access_contacts_call)
            // A null or blank phone hides the call button, although the listener below is still
            // attached.
            if (phone.isNullOrBlank()) MapUtils.gone(mbCall)
            // ACTION_DIAL only puts the number in the dialer and the user places the call, so no
            // call permission is needed.
            mbCall.setOnClickListener { startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))) }
        }
    }
}
