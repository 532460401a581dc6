/*
 * Shows the smart-home hubs from SmartHomeViewModel as a list of cards, each observing its own
 * hub's device LiveData. The hubs LiveData drives the refresh spinner, the list and the empty
 * text; the first view creation triggers the load, and pull-to-refresh repeats it. Card holders
 * tie device observers to the view lifecycle and drop them on rebind and recycling. The guard
 * switch sends its change only after EnterPinActivity accepts a PIN.
 */
package ru.sybetra.smarthome.services.smartHome

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.materialswitch.MaterialSwitch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.services.smartHome.Thermo.TermoNotificationsActivity
import ru.sybetra.smarthome.services.smartHome.mvvm.SmartHomeViewModel
import ru.sybetra.smarthomemodule.Models.Device
import ru.sybetra.smarthomemodule.Models.Hub

/**
 * The services pager's smart-home tab: one card per hub with its guard switch (behind the PIN)
 * and devices. A device opens its info screen; a hub's buttons add a device or set temperature
 * notifications; the log button opens every hub's events.
 */
class SmartHomeFragment : BaseFragment(R.layout.fragment_smart_home) {
    private val viewModel: SmartHomeViewModel by viewModels()
    /**
     * Belongs to the fragment, not the view, so it is attached again to each new RecyclerView.
     */
    private val adapter = HubsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.srl_sh_hubs)
        val empty = view.findViewById<TextView>(R.id.tv_sh_empty)
        view.findViewById<RecyclerView>(R.id.rv_sh_hubs).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@SmartHomeFragment.adapter
        }
        view.findViewById<View>(R.id.mb_sh_events).setOnClickListener { SmartHomeEventsActivity.startFullLog() }
        refresh.setOnRefreshListener { viewModel.loadHubs() }

        viewModel.hubs.observe(viewLifecycleOwner) {
            // The spinner follows LOADING and stops for every other status.
            refresh.isRefreshing = it.status == Status.LOADING
            when (it.status) {
                Status.SUCCESS -> {
                    // Null data counts as no hubs and shows the empty text.
                    val hubs = it.data ?: emptyList()
                    adapter.setHubs(hubs)
                    empty.visibility = if (hubs.isEmpty()) View.VISIBLE else View.GONE
                }
                // An error only shows a toast; the list keeps the hubs shown before.
                Status.ERROR -> UtilsUI.CoolToast(getString(R.string.sh_hubs_not_loaded), Toast.LENGTH_LONG)
                else -> {}
            }
        }
        // Loads once per fragment; a recreated view gets the last hubs value, which LiveData
        // delivers to its new observer.
        if (!fragmentCreated) {
            fragmentCreated = true
            viewModel.loadHubs()
        }
    }

    private inner class HubsAdapter : RecyclerView.Adapter<HubHolder>() {
        private var hubs: List<Hub> = emptyList()

        @SuppressLint("NotifyDataSetChanged")
        fun setHubs(hubs: List<Hub>) {
            this.hubs = hubs
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            HubHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_smart_home_hub, parent, false))

        override fun onBindViewHolder(holder: HubHolder, position: Int) = holder.bind(hubs[position])

        /**
         * Drops the device observer so a recycled card stops receiving the old hub's devices.
         */
        override fun onViewRecycled(holder: HubHolder) = holder.unbind()

        override fun getItemCount() = hubs.size
    }

    private inner class HubHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val address = itemView.findViewById<TextView>(R.id.tv_hub_address)
        private val guard = itemView.findViewById<MaterialSwitch>(R.id.sw_hub_guard)
        private val devicesView = itemView.findViewById<LinearLayout>(R.id.ll_hub_devices)
        private var devices: LiveData<List<Device>>? = null
        /**
         * Observers end with the fragment's view, so none outlives a destroyed view.
         */
        private val owner: LifecycleOwner get() = viewLifecycleOwner

        fun bind(hub: Hub) {
            // A holder can be bound again without being recycled, so the previous hub's observer
            // is removed first.
            unbind()
            address.text = hub.address
            guard.isChecked = hub.isOnGuard
            guard.setText(if (hub.isOnGuard) R.string.sh_on_guard else R.string.sh_off_guard)
            guard.setOnClickListener {
                guard.isChecked = hub.isOnGuard // the new state shows once the hub has it
                // Runs only after the PIN screen passes. It asks for the opposite of the state the
                // hub had at bind time and shows a toast with the error if the request fails.
                val change = {
                    viewModel.setToArm(hub.id, !hub.isOnGuard).observe(owner) {
                        if (it.status == Status.ERROR) UtilsUI.CoolToast(it.error, Toast.LENGTH_LONG)
                    }
                }
                // Behind the user's PIN, which is chosen first if the user has none.
                if (UserManager.get()?.activeUser?.pin.isNullOrEmpty()) EnterPinActivity.startSetPin(change)
                else EnterPinActivity.requestPin(change)
            }
            itemView.findViewById<View>(R.id.mb_hub_add_device).setOnClickListener {
                startActivity(Intent(requireContext(), AddNewDeviceActivity::class.java).putExtra("id", hub.id))
            }
            itemView.findViewById<View>(R.id.mb_hub_thermo).setOnClickListener {
                TermoNotificationsActivity.start(requireContext(), hub.id)
            }
            // Kept so that unbind can remove this observer; a null list draws no rows.
            devices = viewModel.devicesOf(hub.id).also { it.observe(owner) { list -> showDevices(list ?: emptyList()) } }
        }

        fun unbind() {
            devices?.removeObservers(owner)
            devices = null
        }

        private fun showDevices(list: List<Device>) {
            // Rows are rebuilt from scratch on every update, so repeated emissions do not pile up
            // rows.
            devicesView.removeAllViews()
            for (device in list) {
                val row = LayoutInflater.from(itemView.context)
                    .inflate(android.R.layout.simple_list_item_1, devicesView, false) as TextView
                // Falls back to the readable device name when no name is set.
                row.text = device.name ?: device.deviceReadableName
                row.setOnClickListener { DeviceInfoActivity.startActivity(device.id) }
                devicesView.addView(row)
            }
        }
    }
}
