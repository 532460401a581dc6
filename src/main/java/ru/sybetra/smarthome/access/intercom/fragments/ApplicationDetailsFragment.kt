/*
 * Reads the parcelled application from the arguments and writes its address and status into two
 * text views found by id, under the fragment's own toolbar.
 */
package ru.sybetra.smarthome.access.intercom.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import ru.sybetra.skudmodule.Models.SkudRequestModel
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment

/** An application by address (argument "application"): its address and its status. */
class ApplicationDetailsFragment : BaseFragment(R.layout.fragment_application_details) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.hideToolbar(true)
        // The untyped getParcelable is deprecated from API 33, so its warning is suppressed. It
        // still works on every version.
        @Suppress("DEPRECATION")
        val application = arguments?.getParcelable<SkudRequestModel>("application")
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.ic_back_button)
            setNavigationOnClickListener { findNavController().popBackStack() }
            setTitle(R.string.access_application)
        }
        // With no argument the address is empty, and the status line is formatted with an empty
        // string.
        view.findViewById<TextView>(R.id.tvApplicationAddress).text = application?.address
        view.findViewById<TextView>(R.id.tvApplicationStatus).text =
            getString(R.string.access_application_status, application?.status.orEmpty())
    }
}
