package ru.sybetra.smarthome.services.telemetryNew.adapters

import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemTeleHeaderBinding

/**
 * The title row above a list of sensors or meters.
 */
class HeaderViewHolder(val binding: ItemTeleHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(title: String) {
        binding.tvHeaderTitle.text = title
    }
}
