/*
 * Shows sensors and meters in one RecyclerView through a ConcatAdapter of SensorsAdapter and
 * MetersAdapter. Each emission of the view type builds new adapters and a new layout manager. The
 * sensors flow and the meters LiveData keep their latest lists in fields, so rebuilt adapters
 * start with current data. On the first load the sensors status shows a shimmer placeholder, and
 * later a refresh spinner; failed loads show a toast.
 */
package ru.sybetra.smarthome.services.telemetryNew.fragments

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentNewTelemetryBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.navigateToDeviceDetailsFragment
import ru.sybetra.smarthome.services.telemetry.activity.TelemetryGraphActivity
import ru.sybetra.smarthome.services.telemetryNew.adapters.MetersAdapter
import ru.sybetra.smarthome.services.telemetryNew.adapters.SensorsAdapter
import ru.sybetra.smarthome.services.telemetryNew.viewmodels.NewTelemetryViewModel
import ru.sybetra.smarthome.services.telemetryNew.viewmodels.NewTelemetryViewModel.TelemetryViewType
import ru.sybetra.telemetrymodule.Helpers.Status
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorModel

/**
 * The services pager's telemetry tab: the user's sensors, then the meters, as small tiles in two
 * columns or medium tiles in one. A sensor opens its details screen, a meter its readings graph.
 */
class NewTelemetryFragment : BaseFragment(R.layout.fragment_new_telemetry) {
    private val binding by FragmentViewBindingDelegate(FragmentNewTelemetryBinding::class.java, this)
    private val viewModel: NewTelemetryViewModel by viewModels()

    /**
     * These lists outlive the adapters: setupList seeds new adapters from them, and isFirstLoad
     * checks them.
     */
    private var sensors: List<SensorModel> = emptyList()
    private var meters: List<TelemetryDeviceModel> = emptyList()
    /**
     * Null until the view type first emits and setupList runs; before that, updates are only
     * stored in the list fields.
     */
    private var sensorsAdapter: SensorsAdapter? = null
    private var metersAdapter: MetersAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvToolbarTitle.text = getString(R.string.telemetry)
        // The sensors and meters of every address come in one list, so there is nothing to change.
        binding.mbChangeAddress.hide()
        binding.mbSwitchView.setOnClickListener { viewModel.switchViewType() }
        // Pull-to-refresh only asks the view model to load; the spinner state comes back through
        // the sensors flow.
        binding.srlSensors.setOnRefreshListener { viewModel.load() }

        viewModel.meters.observe(viewLifecycleOwner) {
            meters = it ?: emptyList()
            metersAdapter?.setData(meters)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again when it is
            // started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.viewType.collect { setupList(it) } }
                launch { viewModel.sensors.collect { showSensors(it.status, it.data) } }
                launch {
                    viewModel.metersLoad.collect {
                        if (it.status == Status.ERROR) UtilsUI.CoolToast(getString(R.string.cant_download_telemetry), Toast.LENGTH_LONG)
                    }
                }
            }
        }
        // Loads only the first time this runs for the fragment instance; later view creations rely
        // on the view model's flows and LiveData.
        if (!fragmentCreated) {
            fragmentCreated = true
            viewModel.load()
        }
    }

    private fun showSensors(status: Status, data: List<SensorModel>?) {
        val loading = status == Status.LOADING
        // The spinner is for reloads only, since the first load uses the shimmer instead.
        binding.srlSensors.isRefreshing = loading && !isFirstLoad()
        // With no sensors and no meters yet, LOADING shows the shimmer and returns without
        // touching the stored lists.
        if (loading && isFirstLoad()) {
            binding.sflMockLayout.show()
            binding.glShimmer.show()
            binding.sflMockLayout.showShimmer(true)
            return
        }
        binding.sflMockLayout.hideShimmer()
        binding.sflMockLayout.hide()
        binding.glShimmer.hide()
        // LOADING after data has arrived falls into else, so only the spinner changes.
        when (status) {
            Status.SUCCESS -> {
                sensors = data ?: emptyList()
                sensorsAdapter?.setData(sensors)
            }
            Status.ERROR -> UtilsUI.CoolToast(getString(R.string.cant_download_telemetry), Toast.LENGTH_LONG)
            else -> {}
        }
    }

    /**
     * Also true after loads that succeeded with empty lists, so every later reload shows the
     * shimmer again.
     */
    private fun isFirstLoad() = sensors.isEmpty() && meters.isEmpty()

    /** New adapters for the tile size: the size is fixed per adapter. */
    private fun setupList(viewType: TelemetryViewType) {
        // Local vals shadow the fields so that the span lookup below reads the count of this
        // adapter, not a later one.
        val sensorsAdapter = SensorsAdapter(getString(R.string.tele_header_sensors), viewType) {
            navigateToDeviceDetailsFragment(it)
        }.also { it.setData(sensors) }
        val metersAdapter = MetersAdapter(getString(R.string.tele_header_meters), viewType) {
            // The graph screen picks its meter by index from TelemetryManager's list, so this
            // matches only while meters is in the same order. A meter not found gives -1, and the
            // graph screen then shows its empty text.
            TelemetryGraphActivity.startWithDevice(meters.indexOf(it), it.type.verboseName)
        }.also { it.setData(meters) }
        this.sensorsAdapter = sensorsAdapter
        this.metersAdapter = metersAdapter

        // The button names the other size, the one a tap switches to.
        binding.mbSwitchView.text = getString(
            when (viewType) {
                TelemetryViewType.SMALL -> R.string.tele_view_medium
                TelemetryViewType.MEDIUM -> R.string.tele_view_small
            }
        )
        binding.rvDevices.layoutManager = when (viewType) {
            TelemetryViewType.SMALL -> GridLayoutManager(requireContext(), 2).apply {
                // The two headers take the whole row: the first row, and the one after the sensors.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // For example, if the sensors adapter has 4 items, positions 0 and 4 span both
                    // columns and every other position takes one.
                    override fun getSpanSize(position: Int) =
                        if (position == 0 || position == sensorsAdapter.itemCount) 2 else 1
                }
            }
            TelemetryViewType.MEDIUM -> LinearLayoutManager(requireContext())
        }
        // ConcatAdapter numbers the sensors' rows first and the meters' after them, which the span
        // lookup relies on.
        binding.rvDevices.adapter = ConcatAdapter(sensorsAdapter, metersAdapter)
    }
}
