/*
 * Shows time zones as a list of map entries, using each entry's value as the row text and passing
 * the entry's key to onClick when a row is tapped. The list contents arrive through ListAdapter's
 * submitList and are compared with DiffUtilCallback.
 */
package ru.sybetra.smarthome.access.cameras.addCamera.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.sybetra.smarthome.databinding.ItemTimezoneBinding

class TimeZoneSelectionAdapter(
    val onClick: (String) -> Unit
) :
    ListAdapter<Map.Entry<String, String>, TimeZoneSelectionAdapter.TimeZoneViewHolder>(DiffUtilCallback) {

    inner class TimeZoneViewHolder(val binding: ItemTimezoneBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Sets both the label and the click listener on every bind, so a recycled holder always
         * reports the entry it currently shows.
         */
        fun bind(timeZoneEntry: Map.Entry<String, String>) = with(binding) {
            timezoneTv.text = timeZoneEntry.value

            root.setOnClickListener {
                submitList(currentList)
                onClick(timeZoneEntry.key)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeZoneViewHolder {
        val binding =
            ItemTimezoneBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return TimeZoneViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TimeZoneViewHolder, position: Int) {
        val timeZoneEntry = getItem(position)
        holder.bind(timeZoneEntry)
    }
}
