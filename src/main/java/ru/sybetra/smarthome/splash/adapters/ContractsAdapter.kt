/*
 * Shows contracts in a RecyclerView, each row with the contract title, up to two addresses and a
 * count of the rest. A tap reports that contract's id through the constructor callback. setData
 * replaces the whole list and redraws it. onBindViewHolder passes each position's contract to the
 * holder's bind. bind shows or hides the second address and the counter in both branches, so a
 * recycled row keeps no old state for them.
 */
package ru.sybetra.smarthome.splash.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.auth.AuthContract
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.SelectContractItemBinding
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.show

class ContractsAdapter(val onClick: (itemId: Int) -> Unit) : RecyclerView.Adapter<ContractsAdapter.ContractViewHolder>() {

    private var contractList = listOf<AuthContract>()

    inner class ContractViewHolder(val binding: SelectContractItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(contract: AuthContract) {
            // The address count picks the layout: 0 gives the not-found text, 1 or 2 show that
            // many addresses, and 3 or more show two plus a counter.
            val quantity = contract.addresses.size
            val res = itemView.resources

            with(binding) {
                contractID.text = contract.title.toString()
                if (quantity == 0) {
                    firstAddress.text = res.getString(R.string.address_not_found)
                }
                if (quantity != 0) {
                    firstAddress.show()
                    firstAddress.text = contract.addresses.first().stringView.stripAddress()
                }
                if (quantity > 1) {
                    secondAddress.show()
                    secondAddress.text = contract.addresses[1].stringView.stripAddress()
                } else secondAddress.hide()
                // With 5 addresses, two are shown and the counter gets 3, with the plural form
                // of 3.
                if (quantity > 2) {
                    addressQuantity.show()
                    addressQuantity.text = res.getString(
                        R.string.contract_extra_addresses,
                        quantity - 2,
                        res.getQuantityString(R.plurals.address_quantity, quantity - 2),
                    )
                } else addressQuantity.hide()
                // The listener is set again on every bind, so a recycled row reports the id of the
                // contract now bound to it.
                root.setOnClickListener { onClick.invoke(contract.id) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractViewHolder {
        val binding = SelectContractItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ContractViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ContractViewHolder, position: Int) {
        holder.bind(contractList[position])
    }

    override fun getItemCount(): Int = contractList.size

    fun setData(newList: List<AuthContract>) {
        contractList = newList
        // No diffing is done, so every row is rebound even if only one contract changed.
        notifyDataSetChanged()
    }

    /**
     * Replaces each exact, case-sensitive " кв. " with a hyphen, so the parts before and after it
     * are joined by "-".
     */
    private fun String.stripAddress(): String {
        return this.replace(" кв. ", "-", false)
    }
}
