/*
 * Shows Office records in a RecyclerView, one ItemOfficeBinding row per office filled with its
 * title, address, working hours and phone. The whole list is swapped through update.
 */
package ru.sybetra.smarthome.profile.office.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.Office
import ru.sybetra.smarthome.databinding.ItemOfficeBinding

class OfficeAdapter(var items: List<Office>) : RecyclerView.Adapter<OfficeAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemOfficeBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row rebinds;
     * there is no per-item diffing.
     */
    fun update(items: List<Office>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemOfficeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // RecyclerView only passes positions below getItemCount, which is items.size.
        val item = items[position]
        holder.binding.apply {
            tvTitleContent.text = item.title
            tvAddressDescription.text = item.address
            tvOperatingDescription.text = item.workingHours
            tvNumberDescription.text = item.tel
        }
    }

    override fun getItemCount(): Int = items.size
}
