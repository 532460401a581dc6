/*
 * Lists the addresses where the user has guest access, as button rows that call removeGuestAccess
 * with the tapped ContractObject. setData filters the incoming contract objects down to non-owner
 * objects in the given houses. It then diffs them against the current list with
 * IntercomsDiffUtilCallback, so only changed rows are animated and rebound.
 */
package ru.sybetra.smarthome.access.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.ContractObject
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ViewLinearButtonBigBinding
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils.gone

class GuestAddressesAdapter(
    private val removeGuestAccess: (ContractObject) -> Unit
) : RecyclerView.Adapter<GuestAddressesAdapter.IntercomViewHolder>() {

    inner class IntercomViewHolder(val binding: ViewLinearButtonBigBinding) :
        RecyclerView.ViewHolder(binding.root)

    var addresses = listOf<ContractObject>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntercomViewHolder {
        val binding = ViewLinearButtonBigBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return IntercomViewHolder(binding)
    }

    override fun onBindViewHolder(holder: IntercomViewHolder, position: Int) {
        val binding = holder.binding
        val address = addresses[position]

        binding.apply {
            tvText.text = address.address
            tvDescription.gone()
            ivIcon.setImageResource(R.drawable.ic_intercom_guest_access)
            root.setOnClickListener {
                removeGuestAccess(address)
            }
        }
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    /**
     * Example: objects A (owner, house 1), B (guest, house 1) and C (guest, house 3) with ids [1,
     * 1] produce [B]. A is an owner, C's house is not listed, and the repeated id only matches
     * once.
     */
    fun setData(newList: List<ContractObject>, skudHouseIds: List<Int>) {
        val distinctAddresses = newList.getDistinctGuestAddresses(skudHouseIds.distinct())

        val diffUtil = IntercomsDiffUtilCallback(addresses, distinctAddresses)
        // The diff is calculated against the old list before addresses is replaced. The list is
        // swapped before dispatch so that rebinding during dispatch reads the new entries.
        val diffResult = DiffUtil.calculateDiff(diffUtil)
        addresses = distinctAddresses
        diffResult.dispatchUpdatesTo(this)
    }

    private fun List<ContractObject>.getDistinctGuestAddresses(skudHouseIds: List<Int>) =
        filter {
            it.isNotOwner()
        }.filter { address ->
            address.houseId in skudHouseIds
        }

    private fun ContractObject.isNotOwner() = this.isOwnerObject.not()

    class IntercomsDiffUtilCallback(
        private val oldList: List<ContractObject>,
        private val newList: List<ContractObject>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        // Rows are matched by id. A row is rebound only when its address text changes, because
        // areContentsTheSame compares nothing else.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].id == newList[newItemPosition].id

        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            val old = oldList[oldPosition]
            val new = newList[newPosition]

            return old.address == new.address
        }
    }
}
