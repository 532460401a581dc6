/*
 * Holds one expandable thermo row: bind sets its title, and getContainer exposes the chart
 * container where expanded content is placed.
 */
package ru.sybetra.smarthome.services.smartHome.Thermo.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemTermoBinding
import ru.sybetra.smarthome.services.smartHome.Thermo.CategoryItem

class ThermoViewHolder(val binding: ItemTermoBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(dataModel: CategoryItem) {
        binding.title.text = dataModel.title
    }


    fun getContainer(): ViewGroup = binding.chartContainer
}
