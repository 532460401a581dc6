/*
 * Shows one sensor received as a navigation argument, through a view model built by its Factory
 * from that sensor. The socket is open from onStart to onStop. Its messages show the placeholder
 * while loading, fill the title, switch and event list on success, and show a toast on error.
 * Switch taps and renames go to the view model, and a rename's result comes back through
 * sensorEditState to update the title.
 */
package ru.sybetra.smarthome.services.telemetryNew.fragments

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogTelemetryDeviceEditNameBinding
import ru.sybetra.smarthome.databinding.FragmentSensorDetailsBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.services.telemetryNew.adapters.SensorEventAdapter
import ru.sybetra.smarthome.services.telemetryNew.viewmodels.SensorDetailsViewModel
import ru.sybetra.telemetrymodule.Helpers.Status
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorEventModel
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorState

/**
 * One sensor: its live state over the socket while the screen is started, the relay switch, the
 * rename dialog and the event history grouped by day.
 */
class SensorDetailsFragment : BaseFragment(R.layout.fragment_sensor_details) {
    private val binding by FragmentViewBindingDelegate(FragmentSensorDetailsBinding::class.java, this)
    private val args: SensorDetailsFragmentArgs by navArgs()
    private val viewModel: SensorDetailsViewModel by viewModels { SensorDetailsViewModel.Factory(args.sensor) }
    /**
     * Created with the fragment, so it outlives a view and is attached again to each new
     * RecyclerView in onViewCreated.
     */
    private val eventAdapter = SensorEventAdapter()

    /** Set while the switch shows a state from the socket, so that is not sent back as a switch. */
    private var showingState = false
    /**
     * The name now shown. It is the rename dialog's starting text and is compared with the new
     * name so that unchanged names are not sent.
     */
    private var title: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sensor = args.sensor
        showTitle(sensor.title)
        binding.mbBack.setOnClickListener { popUp() }
        binding.tvSensorType.setText(
            when (sensor.type) {
                // Uses the same type-code mapping as the image below; the two must be changed
                // together.
                2, 4 -> R.string.tele_sensor_type_water
                3 -> R.string.tele_sensor_type_electricity
                else -> R.string.tele_sensor_type_other
            }
        )
        binding.ivTelemetryType.setImageResource(
            when (sensor.type) {
                2, 4 -> R.drawable.ic_telemetry_water_big
                3 -> R.drawable.ic_telemetry_electricity_big
                else -> R.drawable.ic_telemetry_radiator_medium
            }
        )
        // The string's format argument is the sensor's id.
        binding.tvSensorNumber.text = getString(R.string.tele_sensor_number, sensor.id)
        // The socket's state carries no address, battery level or false-activation data.
        binding.tvSensorAddress.hide()
        binding.tvBatteryLevel.hide()
        binding.mbFalseActivation.hide()
        binding.rvEvents.layoutManager = LinearLayoutManager(requireContext())
        binding.rvEvents.adapter = eventAdapter
        // The listener fires for programmatic isChecked changes as well as taps; showingState
        // filters out the former.
        binding.switchSensor.setOnCheckedChangeListener { _, isChecked ->
            if (!showingState) viewModel.switchSensor(isChecked, null)
        }
        binding.mbEdit.setOnClickListener { showRenameDialog() }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.sensorMessages.collect {
                        when (it.status) {
                            Status.LOADING -> showLoading(true)
                            // A SUCCESS without data is ignored and leaves the screen as it was.
                            Status.SUCCESS -> it.data?.let { state -> showState(state) }
                            Status.ERROR -> UtilsUI.CoolToast(getString(R.string.tele_sensor_connection_error), Toast.LENGTH_LONG)
                        }
                    }
                }
                launch {
                    viewModel.sensorEditState.collect {
                        // The state may be null before any edit; null and LOADING fall into else
                        // and change nothing.
                        when (it?.status) {
                            Status.SUCCESS -> it.data?.let { name -> showTitle(name) }
                            Status.ERROR -> UtilsUI.CoolToast(getString(R.string.tele_sensor_rename_failed), Toast.LENGTH_LONG)
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with disconnectSocket in onStop, so the socket is open only while the fragment is
        // started.
        viewModel.connectSocket()
    }

    override fun onStop() {
        // Disconnects before super.onStop, mirroring connectSocket, which runs after
        // super.onStart.
        viewModel.disconnectSocket()
        super.onStop()
    }

    private fun showTitle(name: String) {
        title = name
        binding.tvToolbarTitle.text = name
        binding.tvSensorTitle.text = name
    }

    private fun showLoading(loading: Boolean) {
        if (loading) {
            binding.llMockLayout.show()
            binding.cvSensorCard.hide()
        } else {
            binding.llMockLayout.hide()
            binding.cvSensorCard.show()
        }
    }

    private fun showState(state: SensorState) {
        showLoading(false)
        showTitle(state.title)
        // Setting isChecked calls the change listener synchronously when the value differs, so the
        // flag must be set around it.
        showingState = true
        // Only state 1 counts as on; every other value unchecks the switch.
        binding.switchSensor.isChecked = state.state == 1
        showingState = false
        // Null events are treated as an empty list, which clears the event list.
        eventAdapter.submitList(groupByDay(state.events ?: emptyList()))
    }

    /** Newest first, a date header above each day's events, and the footer after the last. */
    private fun groupByDay(events: List<SensorEventModel>): List<SensorEventAdapter.DataItem> {
        // With no events there is no footer either.
        if (events.isEmpty()) return emptyList()
        val format = SimpleDateFormat(PATTERN_DATE, Locale.getDefault())
        val items = mutableListOf<SensorEventAdapter.DataItem>()
        var lastDate: String? = null
        for (event in events) {
            // created is read as seconds and multiplied by 1000 for Date, so "90" becomes 90,000
            // ms. Text that is not a number gives a null date, and the event then goes under the
            // previous header.
            val date = event.created.toLongOrNull()?.let { format.format(Date(it * 1000)) }
            // A header is added only when the day differs from the previous event's. Events are
            // kept in the order received, so days that alternate would repeat headers.
            if (date != null && date != lastDate) {
                items.add(SensorEventAdapter.DataItem.HeaderItem(date))
                lastDate = date
            }
            items.add(SensorEventAdapter.DataItem.EventItem(event))
        }
        items.add(SensorEventAdapter.DataItem.FooterItem)
        return items
    }

    private fun showRenameDialog() {
        val dialogBinding = DialogTelemetryDeviceEditNameBinding.inflate(layoutInflater)
        // The dialog is created before the listeners are set so that they can dismiss it.
        val dialog = AlertDialog.Builder(requireContext()).setView(dialogBinding.root).create()
        dialogBinding.tvTitle.setText(R.string.tele_sensor_rename_title)
        dialogBinding.etDeviceName.setText(title)
        dialogBinding.mbOk.setText(R.string.tele_sensor_rename)
        dialogBinding.ivClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        dialogBinding.ivClose.setOnClickListener { dialog.dismiss() }
        dialogBinding.mbOk.setOnClickListener {
            // The name is trimmed. An empty or unchanged name just closes the dialog without
            // calling editSensor.
            val name = dialogBinding.etDeviceName.text.toString().trim()
            if (name.isNotEmpty() && name != title) viewModel.editSensor(name)
            dialog.dismiss()
        }
        dialog.show()
    }

    companion object {
        /** The day format SensorEventAdapter compares its headers with, to show "today". */
        private const val PATTERN_DATE = "dd.MM.yyyy"
    }
}
