/*
 * Shows one row per device that has a temperature notification, and fills each row's description
 * from a string resource by replacing the %min and %max placeholders. The row title comes from the
 * device record HomeManager holds for the same id. setData replaces the list and redraws every
 * row, and tapping a row passes its Device to the click listener.
 */
package ru.sybetra.smarthome.services.smartHome.Thermo.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemThermoNotificationBinding
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Device

class ThermoNotifRVAdapter(val clickListener: onClickItem) : RecyclerView.Adapter<ThermoNotifViewHolder>() {

    private var dataList: List<Device> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThermoNotifViewHolder {
        return ThermoNotifViewHolder(
            ItemThermoNotificationBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    /**
     * A null list keeps the current rows, but notifyDataSetChanged still runs, so every visible
     * row is bound again.
     */
    fun setData(newList: List<Device>?) {
        if (newList != null) {
            dataList = newList
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ThermoNotifViewHolder, position: Int) {
        val model = dataList[position]

        // The title is read from HomeManager's device for this id rather than from the list item,
        // and falls back to deviceReadableName when name is null.
        val m =
            HomeManager.get().withDevices().getDeviceById(model.id)
        holder.binding.title.text = m.name ?: m.deviceReadableName

        // Both thresholds are above TEMP_UNSET here, so the combined text is used; for example,
        // tempMin 18 and tempMax 25 put 18 in %min and 25 in %max.
        if (model.tempMin > Device.TEMP_UNSET && model.tempMax > Device.TEMP_UNSET) {
            holder.binding.description.text =
                holder.binding.root.context.getString(R.string.temp_notif_min_max)
                    .replace("%min", model.tempMin.toString())
                    .replace("%max", model.tempMax.toString())
        } else {
            // Only one threshold is set: an unset minimum gives the max-only text, and an unset
            // maximum gives the min-only text.
            if (model.tempMin == Device.TEMP_UNSET) {
                holder.binding.description.text =
                    holder.binding.root.context.getString(R.string.temp_notif_max)
                        .replace("%max", model.tempMax.toString())
            } else if (model.tempMax == Device.TEMP_UNSET) {
                holder.binding.description.text =
                    holder.binding.root.context.getString(R.string.temp_notif_min)
                        .replace("%min", model.tempMin.toString())
            }
        }
        // The listener is set again on every bind, so a recycled holder reports the model it
        // currently shows.
        holder.binding.root.setOnClickListener {
            clickListener.OnClick(model)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    interface onClickItem {
        fun OnClick(model: Device)
    }
}
