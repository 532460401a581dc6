/*
 * Shows a list of sensors in a RecyclerView, with one title row on top and one row per sensor
 * below it. setData replaces the list and redraws everything. getItemCount adds the header slot
 * only when sensors exist, so an empty list shows no rows at all. Position 0 maps to the header
 * view type, and every later position is shifted down by one to index the sensor list. The layout
 * for sensor rows is picked from the constructor's view type, so all sensor rows in one adapter
 * use the same holder class; each holder sets the title and icon, hides the value and forwards
 * clicks to the callback.
 */
package ru.sybetra.smarthome.services.telemetryNew.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.collections.emptyList
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemTeleHeaderBinding
import ru.sybetra.smarthome.databinding.ItemTeleMeterMediumBinding
import ru.sybetra.smarthome.databinding.ItemTeleMeterSmallBinding
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.services.telemetryNew.viewmodels.NewTelemetryViewModel
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorModel

/**
 * telemetryViewType is fixed for the adapter's lifetime, so switching between small and medium
 * rows needs a new adapter instance.
 */
class SensorsAdapter (
    private val headerTitle: String,
    private val telemetryViewType: NewTelemetryViewModel.TelemetryViewType = NewTelemetryViewModel.TelemetryViewType.MEDIUM,
    private val onItemClicked: (SensorModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty, so the adapter reports zero rows until setData is first called.
     */
    private var sensors: List<SensorModel> = emptyList()

    /**
     * Swaps in the whole list and refreshes every row, since no per-item diff is computed; the
     * lint warning about that broad refresh is suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<SensorModel>) {
        sensors = data
        notifyDataSetChanged()
    }

    /**
     * Only valid for sensor rows, meaning position 1 or higher: position 3 reads sensors[2],
     * because row 0 is the header.
     */
    fun getItem(position: Int): SensorModel {
        val adjustedPosition = position - 1 // Учитываем заголовок

        return sensors[adjustedPosition]
    }
    override fun getItemCount(): Int {
        val headersCount = 1 // Заголовок добавляется только при непустом списке
        // With 4 sensors this returns 5 (four rows plus the header); with none it returns 0, so no
        // lone header is drawn.
        return if (sensors.isNotEmpty()) {
            sensors.size + headersCount
        } else {
            0
        }
    }

    /**
     * The view type only tells header from sensor; the small or medium layout is chosen later in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        // Первый элемент — заголовок, остальные — данные
        return if (position == 0) HEADER_VIEW_TYPE else SENSOR_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Используем тип view для выбора разметки
        if (viewType == HEADER_VIEW_TYPE) {
            return HeaderViewHolder(ItemTeleHeaderBinding.inflate(inflater, parent, false))
        }

        // The when covers every value of the view type enum, so adding a new enum value requires a
        // new branch here.
        return when (telemetryViewType) {
            NewTelemetryViewModel.TelemetryViewType.SMALL -> ViewHolderSmall(
                ItemTeleMeterSmallBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            NewTelemetryViewModel.TelemetryViewType.MEDIUM -> ViewHolderMedium(
                ItemTeleMeterMediumBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Sensor holders receive their item through getItem, which applies the one-row header offset
     * to the position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is HeaderViewHolder) {
            holder.bind(headerTitle)
        }
        else if (holder is ViewHolderSmall) {
            holder.bind(getItem(position), onItemClicked)
        } else if (holder is ViewHolderMedium) {
            holder.bind(getItem(position), onItemClicked)
        }
    }

    inner class ViewHolderSmall(val binding: ItemTeleMeterSmallBinding) : ViewHolder(binding.root) {
        override fun bind(device: SensorModel, onItemClicked: (SensorModel) -> Unit) {
            binding.tvMeterTitle.text = device.title
            // The value field is hidden on every bind, so this row shows only the title and the
            // icon.
            binding.tvMeterValue.hide()
            binding.ivTelemetryType.setImageResource(
                when(device.type) {
                    2 -> R.drawable.ic_telemetry_water_big
                    4 -> R.drawable.ic_telemetry_water_big
                    3 -> R.drawable.ic_telemetry_electricity_big
                    else -> R.drawable.ic_telemetry_radiator_small
                }
            )
            // The listener is set again on every bind, so a recycled view reports the sensor it
            // currently shows.
            binding.root.setOnClickListener {
                onItemClicked(device)
            }
        }
    }

    inner class ViewHolderMedium(val binding: ItemTeleMeterMediumBinding) : ViewHolder(binding.root)  {
        override fun bind(device: SensorModel, onItemClicked: (SensorModel) -> Unit) {
            binding.tvMeterTitle.text = device.title
            binding.tvMeterValue.hide()

            // Same icon mapping as the small row, except that the fallback is the medium drawable.
            binding.ivTelemetryType.setImageResource(
                when(device.type) {
                    2 -> R.drawable.ic_telemetry_water_big
                    4 -> R.drawable.ic_telemetry_water_big
                    3 -> R.drawable.ic_telemetry_electricity_big
                    else -> R.drawable.ic_telemetry_radiator_medium
                }
            )
            binding.root.setOnClickListener {
                onItemClicked(device)
            }
        }
    }

    /**
     * Common base for the two sensor row holders, giving them one bind signature that
     * onBindViewHolder calls.
     */
    sealed class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(
            device: SensorModel,
            onItemClicked: (SensorModel) -> Unit
        )
    }

    companion object {
        /**
         * 0 marks the header row; every other row uses 1.
         */
        private const val HEADER_VIEW_TYPE = 0
        private const val SENSOR_VIEW_TYPE = 1
    }
}
