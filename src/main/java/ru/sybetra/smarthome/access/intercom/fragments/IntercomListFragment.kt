package ru.sybetra.smarthome.access.intercom.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.adapters.ApplicationsByAddressAdapter
import ru.sybetra.smarthome.access.adapters.GuestAddressesAdapter
import ru.sybetra.smarthome.access.adapters.MyDevicesAdapter
import ru.sybetra.smarthome.access.adapters.MySkudAdapter
import ru.sybetra.smarthome.access.intercom.viewModel.IntercomListViewModel
import ru.sybetra.smarthome.databinding.FragmentIntercomListBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.navigateToAddIntercomFragment
import ru.sybetra.smarthome.navigateToAddNewCamera
import ru.sybetra.smarthome.navigateToApplicationDetailsFragment
import ru.sybetra.smarthome.navigateToIntercomChoiceFragment
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

/**
 * The intercom page of the access tab: own addresses with their guest counts (a tap shares
 * access), guest addresses, applications by address, devices added by QR code, and adding an
 * intercom.
 */
class IntercomListFragment : BaseFragment(R.layout.fragment_intercom_list) {
    private val binding by FragmentViewBindingDelegate(FragmentIntercomListBinding::class.java, this)
    private lateinit var viewModel: IntercomListViewModel

    private val myAddressesAdapter = MySkudAdapter { navigateToIntercomChoiceFragment(it.contract) }
    // No request takes a guest's own access away: the row only shows the address.
    private val guestAddressesAdapter = GuestAddressesAdapter { }
    private val applicationsAdapter = ApplicationsByAddressAdapter { navigateToApplicationDetailsFragment(it) }
    private val devicesAdapter = MyDevicesAdapter { navigateToAddNewCamera(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(IntercomListViewModel::class.java)
        binding.apply {
            setList(rvMyAddresses, myAddressesAdapter)
            setList(rvGuestAddresses, guestAddressesAdapter)
            setList(rvApplications, applicationsAdapter)
            setList(rvMyDevices, devicesAdapter)
            srlIntercomList.setOnRefreshListener { load() }
            mbAddIntercom.setOnClickListener { navigateToAddIntercomFragment() }
        }
        observe()
        load()
    }

    private fun setList(list: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
    }

    private fun observe() {
        viewModel.intercoms.observe(viewLifecycleOwner) { event ->
            binding.srlIntercomList.isRefreshing = event.status == Status.LOADING
            if (event.status != Status.SUCCESS) return@observe
            val intercoms = event.data.orEmpty()
            val contracts = viewModel.contracts()
            myAddressesAdapter.setData(contracts, viewModel.houseIds(intercoms, false))
            guestAddressesAdapter.setData(contracts, viewModel.houseIds(intercoms, true))
            showSection(binding.tvMyAddressesTitle, myAddressesAdapter.itemCount)
            showSection(binding.tvGuestAddressesTitle, guestAddressesAdapter.itemCount)
        }
        viewModel.guests.observe(viewLifecycleOwner) { event ->
            if (event.status == Status.SUCCESS) myAddressesAdapter.updateGuestCount(event.data.orEmpty())
        }
        viewModel.applications.observe(viewLifecycleOwner) { event ->
            if (event.status != Status.SUCCESS) return@observe
            applicationsAdapter.setData(event.data.orEmpty())
            showSection(binding.tvApplicationsTitle, applicationsAdapter.itemCount)
        }
    }

    private fun load() {
        viewModel.load()
        val token = UserManager.get()?.activeUser?.tokenAccess ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            CamAgentManager.instance.getDevices(token).onSuccess {
                devicesAdapter.setData(it)
                showSection(binding.tvMyDevicesTitle, it.size)
            }
        }
    }

    /** A section's title shows only when the section has rows. */
    private fun showSection(title: View, count: Int) {
        if (count > 0) MapUtils.visible(title) else MapUtils.gone(title)
    }
}
