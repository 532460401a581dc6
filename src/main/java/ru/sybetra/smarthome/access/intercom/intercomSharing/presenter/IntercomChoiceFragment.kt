/*
 * Loads the intercoms of one contract through IntercomChoiceViewModel and shows them in
 * IntercomChoiceAdapter; tapping an intercom row moves on with the contract and that skudID. A
 * single LiveData of load events drives the pull-to-refresh spinner, the error placeholder and the
 * list together. Pulling to refresh and the retry button both run the same load that the screen
 * starts when its view is created.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel.IntercomChoiceViewModel
import ru.sybetra.smarthome.databinding.FragmentIntercomChoiceBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.navigateToIntercomSharingKeysFragment
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

/**
 * Picks the intercom of a contract (argument "contractID") whose access is shared, then goes on
 * to its sharing keys.
 */
class IntercomChoiceFragment : BaseFragment(R.layout.fragment_intercom_choice) {
    private val binding by FragmentViewBindingDelegate(FragmentIntercomChoiceBinding::class.java, this)
    private lateinit var viewModel: IntercomChoiceViewModel
    /**
     * Read from the arguments on every access; it is 0 when the argument or the whole bundle is
     * missing.
     */
    private val contractID: Int get() = arguments?.getInt("contractID", 0) ?: 0
    /**
     * The lambda reads contractID only when a row is tapped, so building the adapter before the
     * arguments are read is harmless.
     */
    private val adapter = IntercomChoiceAdapter { skudID ->
        navigateToIntercomSharingKeysFragment(contractID, skudID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.hideToolbar(true)
        viewModel = ViewModelProvider(this).get(IntercomChoiceViewModel::class.java)
        binding.apply {
            toolbar.setNavigationIcon(R.drawable.ic_back_button)
            toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
            rvIntercoms.layoutManager = LinearLayoutManager(requireContext())
            rvIntercoms.adapter = adapter
            refresher.setOnRefreshListener { viewModel.loadIntercoms(contractID) }
            mbRetry.setOnClickListener { viewModel.loadIntercoms(contractID) }
        }
        viewModel.intercoms.observe(viewLifecycleOwner) { event ->
            binding.refresher.isRefreshing = event.status == Status.LOADING
            if (event.status == Status.ERROR) MapUtils.visible(binding.clErrorPlaceholder)
            else MapUtils.gone(binding.clErrorPlaceholder)
            // Rows change only on SUCCESS, so an error leaves the last loaded list under the
            // placeholder.
            if (event.status == Status.SUCCESS) adapter.setData(event.data.orEmpty())
        }
        // This runs each time a view is created, so coming back to this screen reloads the list
        // even though the view model is kept.
        viewModel.loadIntercoms(contractID)
    }
}
