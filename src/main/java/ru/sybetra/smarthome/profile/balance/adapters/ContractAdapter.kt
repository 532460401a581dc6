/*
 * Shows a mixed list of header rows and contract rows in a RecyclerView, picking each row's layout
 * from the ordinal of its entry's type. setData swaps in the whole list along with an id and
 * redraws every row. Binding then casts each entry's item to ContractBilling for body rows or to
 * Int for header rows, so every ContractType must carry the item that matches its type.
 */
package ru.sybetra.smarthome.profile.balance.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.balance.ContractBilling
import ru.sybetra.smarthome.databinding.HeaderItemBinding
import ru.sybetra.smarthome.databinding.ItemPayContractBinding
import ru.sybetra.smarthome.profile.balance.model.ContractItemViewType
import ru.sybetra.smarthome.profile.balance.model.ContractType
import ru.sybetra.smarthome.profile.balance.presenter.viewHolder.ContractViewHolder
import ru.sybetra.smarthome.profile.balance.presenter.viewHolder.HeaderViewHolder

class ContractAdapter(
    private val onContractClick: (Int) -> Unit,
    private val login: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays -1 until the first setData call, and reaches holders only through
     * bindingItemViewHolder.
     */
    private var currentId: Int = -1

    private var items: List<ContractType> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the TYPE_BODY ordinal gets a header holder, so any other type
        // falls back to the header layout.
        return if (viewType == ContractItemViewType.TYPE_BODY.ordinal) {
            val binding = ItemPayContractBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // login is captured once per holder here; currentId is handed on at each bind, so a
            // later setData id reaches the existing holders too.
            ContractViewHolder(binding, onContractClick, currentId, login)
        } else {
            val binding = HeaderItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            HeaderViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            bindingHeaderViewHolder(holder, position)
        } else if (holder is ContractViewHolder) {
            bindingItemViewHolder(holder, position)
        }
    }

    private fun bindingItemViewHolder(
        holder: ContractViewHolder,
        position: Int
    ) {
        // Throws ClassCastException if a TYPE_BODY entry carries anything but a ContractBilling.
        val currentItem = items[position].item as ContractBilling
        holder.currentId = currentId
        holder.bind(currentItem)
    }

    private fun bindingHeaderViewHolder(
        holder: HeaderViewHolder,
        position: Int
    ) {
        // A header entry must carry an Int, or this cast throws.
        val headerItem = items[position].item as Int
        holder.bind(headerItem)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The ordinal is the view type, so it has to agree with the TYPE_BODY check in
        // onCreateViewHolder.
        return items[position].type.ordinal
    }

    /**
     * currentId is stored before notifyDataSetChanged, so the rebind pass that follows hands the
     * new id to every contract holder.
     */
    fun setData(items: List<ContractType>, currentId: Int) {
        this.currentId = currentId
        this.items = items
        notifyDataSetChanged()
    }
}
