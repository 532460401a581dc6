/*
 * Lists ServiceBilling entries in a RecyclerView with a single layout, inflating each row into a
 * ServiceViewHolder and filling it through its bind. setServices replaces the list and redraws
 * every row. Until it is first called, the list is empty and no rows show.
 */
package ru.sybetra.smarthome.profile.balance.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.balance.ServiceBilling
import ru.sybetra.smarthome.databinding.ItemPayServiceBinding
import ru.sybetra.smarthome.profile.balance.presenter.viewHolder.ServiceViewHolder

class ServiceAdapter :
    RecyclerView.Adapter<ServiceViewHolder>() {

    private var items: List<ServiceBilling> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val binding = ItemPayServiceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ServiceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every call redraws the whole list, even if only one entry changed.
     */
    fun setServices(items: List<ServiceBilling>) {
        this.items = items
        notifyDataSetChanged()
    }
}
