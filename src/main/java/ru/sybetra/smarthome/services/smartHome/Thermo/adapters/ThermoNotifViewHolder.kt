package ru.sybetra.smarthome.services.smartHome.Thermo.adapters

import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemThermoNotificationBinding

/** One temperature notification: the device and its thresholds, filled by ThermoNotifRVAdapter. */
class ThermoNotifViewHolder(val binding: ItemThermoNotificationBinding) : RecyclerView.ViewHolder(binding.root)
