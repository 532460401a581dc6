/*
 * Shows a header row followed by one row per telemetry meter, with a single row layout for all
 * meters chosen by telemetryViewType. setData replaces the meter list and redraws everything.
 * getItemCount, getItemViewType and getItem together shift every meter down one position so that
 * position 0 holds the header. Both meter holders bind the same device fields and differ only in
 * icon size and in whether a note appears in the title. Tapping any meter row passes its device to
 * onItemClicked.
 */
package ru.sybetra.smarthome.services.telemetryNew.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemTeleHeaderBinding
import ru.sybetra.smarthome.databinding.ItemTeleMeterMediumBinding
import ru.sybetra.smarthome.databinding.ItemTeleMeterSmallBinding
import ru.sybetra.smarthome.services.telemetryNew.viewmodels.NewTelemetryViewModel
import ru.sybetra.smarthome.services.telemetryNew.viewmodels.NewTelemetryViewModel.TelemetryViewType.MEDIUM
import ru.sybetra.smarthome.services.telemetryNew.viewmodels.NewTelemetryViewModel.TelemetryViewType.SMALL
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel

/**
 * headerTitle is the only data the header row gets. telemetryViewType defaults to MEDIUM and
 * applies to every meter row, because onCreateViewHolder reads it instead of the viewType
 * argument.
 */
class MetersAdapter(
    private val headerTitle: String,
    private val telemetryViewType: NewTelemetryViewModel.TelemetryViewType = MEDIUM,
    private val onItemClicked: (TelemetryDeviceModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val HEADER_VIEW_TYPE = 0
        private const val METER_VIEW_TYPE = 1
    }

    /**
     * Starts empty, so the adapter reports zero items, header included, until setData receives a
     * non-empty list.
     */
    private var meters = listOf<TelemetryDeviceModel>()

    sealed class MeterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(
            device: TelemetryDeviceModel,
            onItemClicked: (TelemetryDeviceModel) -> Unit
        )
    }

    inner class MeterViewHolderSmall(val binding: ItemTeleMeterSmallBinding) :
        MeterViewHolder(binding.root) {
        override fun bind(
            device: TelemetryDeviceModel,
            onItemClicked: (TelemetryDeviceModel) -> Unit
        ) {
            // The small layout never shows the note, even when one is set.
            this.binding.tvMeterTitle.text = this@MetersAdapter.getTitleWithoutNote(device)
            // Only the first readout is shown, as its value passed through toInt() followed by the
            // unit string. With a null or empty list, the value text is cleared.
            if (device.readOutModelList != null && device.readOutModelList.isNotEmpty()) {
                val readOutModel = device.readOutModelList[0]
                this.binding.tvMeterValue.text =
                    String.format("%s %s", readOutModel.value.toInt(), readOutModel.zabbixField.unitString)
            } else {
                this.binding.tvMeterValue.text = ""
            }
            // Type ids 3 and 6 each get their own icon; every other id falls back to the bathtub
            // icon.
            when (device.type.id) {
                3 -> this.binding.ivTelemetryType.setImageResource(R.drawable.ic_telemetry_lamp_small)
                6 -> this.binding.ivTelemetryType.setImageResource(R.drawable.ic_telemetry_radiator_small)
                else -> this.binding.ivTelemetryType.setImageResource(R.drawable.ic_telemetry_bathtub_small)
            }
            // The listener is replaced on every bind, so a recycled row reports the device it
            // currently shows rather than the one it was first bound to.
            binding.root.setOnClickListener {
                onItemClicked.invoke(
                    device
                )
            }
        }
    }

    inner class MeterViewHolderMedium(val binding: ItemTeleMeterMediumBinding) :
        MeterViewHolder(binding.root) {
        override fun bind(
            device: TelemetryDeviceModel,
            onItemClicked: (TelemetryDeviceModel) -> Unit
        ) {
            // With a note, the title becomes verboseName plus the note in parentheses and a
            // trailing space: verboseName "Water" with note "Kitchen" gives "Water (Kitchen) ".
            if (this@MetersAdapter.hasNote(device)) {
                this.binding.tvMeterTitle.text = this@MetersAdapter.getTitleWithNote(device)
            } else {
                this.binding.tvMeterTitle.text = this@MetersAdapter.getTitleWithoutNote(device)
            }
            if (device.readOutModelList != null && device.readOutModelList.isNotEmpty()) {
                val readOutModel = device.readOutModelList[0]
                this.binding.tvMeterValue.text =
                    String.format(
                        "%s %s",
                        readOutModel.value.toInt(),
                        readOutModel.zabbixField.unitString
                    )
            } else {
                this.binding.tvMeterValue.text = ""
            }
            when (device.type.id) {
                3 -> this.binding.ivTelemetryType.setImageResource(R.drawable.ic_telemetry_lamp_medium)
                6 -> this.binding.ivTelemetryType.setImageResource(R.drawable.ic_telemetry_radiator_medium)
                else -> this.binding.ivTelemetryType.setImageResource(R.drawable.ic_telemetry_bathtub_medium)
            }
            binding.root.setOnClickListener {
                onItemClicked.invoke(
                    device
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only position 0 yields HEADER_VIEW_TYPE. Any other view type builds a meter holder whose
        // class depends only on telemetryViewType, so the when covers both enum values without an
        // else.
        if (viewType == HEADER_VIEW_TYPE) {
            val binding = ItemTeleHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            return HeaderViewHolder(binding)
        }
        return when (telemetryViewType) {
            SMALL -> {
                val binding = ItemTeleMeterSmallBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                MeterViewHolderSmall(binding)
            }
            MEDIUM -> {
                val binding = ItemTeleMeterMediumBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                MeterViewHolderMedium(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches by holder class, not by position. Meter holders read getItem(position), which
        // subtracts one for the header, so position 1 binds meters[0].
        if (holder is HeaderViewHolder) {
            holder.bind(headerTitle)
        } else if (holder is MeterViewHolderSmall) {
            holder.bind(getItem(position), onItemClicked)
        } else if (holder is MeterViewHolderMedium) {
            holder.bind(getItem(position), onItemClicked)
        }
    }

    fun setData(data: List<TelemetryDeviceModel>) {
        this.meters = data
        // Rebinds every visible row, the header included, with no per-item animation.
        notifyDataSetChanged()
    }

    private fun hasNote(deviceModel: TelemetryDeviceModel): Boolean {
        // Only null counts as no note. An empty note still goes through getTitleWithNote and shows
        // empty parentheses.
        return deviceModel.note != null
    }

    private fun getTitleWithoutNote(deviceModel: TelemetryDeviceModel): String {
        return deviceModel.type.verboseName
    }

    private fun getTitleWithNote(deviceModel: TelemetryDeviceModel): String {
        return deviceModel.type.verboseName + " (" + deviceModel.note + ") "
    }

    // Position 0 is taken by the header
    fun getItem(position: Int): TelemetryDeviceModel {
        // With 3 meters the adapter reports 4 positions, and positions 1 to 3 map to indices 0 to
        // 2.
        return meters[position - 1]
    }

    /**
     * An empty list hides the header too; otherwise one extra position is added for it.
     */
    override fun getItemCount() = if (meters.isEmpty()) 0 else meters.size + 1

    override fun getItemViewType(position: Int) =
        if (position == 0) HEADER_VIEW_TYPE else METER_VIEW_TYPE
}
