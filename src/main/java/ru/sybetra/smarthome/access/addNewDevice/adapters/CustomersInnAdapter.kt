/*
 * Lists customer entries of two kinds and passes the tapped one to onItemClick. LegalEntity rows
 * show the short name and the legal address, and Entrepreneur rows show the name with the address
 * hidden. As a ListAdapter it gets its rows through submitList and compares old and new lists with
 * CustomerDiffUtil. Rows are matched by their inn field and redrawn only when the item changed
 * kind or is no longer equal.
 */
package ru.sybetra.smarthome.access.addNewDevice.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.dalmevia.camagentmodule.models.CustomerTypeInfoINN
import ru.dalmevia.camagentmodule.models.Entrepreneur
import ru.dalmevia.camagentmodule.models.LegalEntity
import ru.sybetra.smarthome.databinding.ItemInnCustomerInfoBinding
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.show

class CustomersInnAdapter(
    private val onItemClick: (CustomerTypeInfoINN) -> Unit,
) : ListAdapter<CustomerTypeInfoINN, CustomersInnAdapter.InnCustomerInfoViewHolder>(CustomerDiffUtil) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnCustomerInfoViewHolder {
        val binding = ItemInnCustomerInfoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return InnCustomerInfoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: InnCustomerInfoViewHolder, position: Int) {
        // The holder reads its item through getItem, which gives the entry from the list most
        // recently submitted.
        holder.bind(position)
    }

    inner class InnCustomerInfoViewHolder(val binding: ItemInnCustomerInfoBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val customer = getItem(position)
            when (customer){
                is LegalEntity -> {
                    binding.title.setText(customer.shortName)
                    // The address is shown explicitly because a recycled row may have hidden it
                    // while it displayed an Entrepreneur.
                    binding.address.show()
                    binding.address.setText(customer.legalAddress)
                }
                is Entrepreneur -> {
                    binding.title.setText(customer.name)
                    binding.address.hide()
                }
            }

            // Reassigned on each bind so the listener captures the customer the row currently
            // shows.
            binding.root.setOnClickListener {
                onItemClick.invoke(customer)
            }
        }
    }

    object CustomerDiffUtil: DiffUtil.ItemCallback<CustomerTypeInfoINN>() {

        override fun areItemsTheSame(
            oldItem: CustomerTypeInfoINN,
            newItem: CustomerTypeInfoINN
        ): Boolean {
            // Identity rests on inn alone, so a new entry with the same inn counts as the same
            // row, even if its kind changed.
            return oldItem.inn == newItem.inn
        }

        override fun areContentsTheSame(
            oldItem: CustomerTypeInfoINN,
            newItem: CustomerTypeInfoINN
        ): Boolean {
            // The as? cast yields null when the kinds differ, so the comparison is false and the
            // row is redrawn. When the kinds match, the result comes from that type's equals.
            return when(oldItem) {
                is LegalEntity -> {
                    oldItem == (newItem as? LegalEntity)
                }
                is Entrepreneur -> {
                    oldItem == (newItem as? Entrepreneur)
                }
            }
        }

    }
}
