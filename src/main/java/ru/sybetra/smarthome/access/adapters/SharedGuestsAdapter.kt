/*
 * Lists the guests an access has been shared with, showing each title, a "shared" date line and a
 * delete control. A divider is drawn under every row except the last. A delete tap hands the guest
 * id and the row position to the caller, which can then call removeAt. setData keeps the caller's
 * list object itself, so removeAt also shrinks that list.
 */
package ru.sybetra.smarthome.access.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.skudmodule.Models.SkudShareGuestModel
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemSharedBinding
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

class SharedGuestsAdapter(
    private val onGuestClicked: (integerId: Int, position: Int) -> Unit
) : RecyclerView.Adapter<SharedGuestsAdapter.GuestViewHolder>() {

    var guests: MutableList<SkudShareGuestModel> = mutableListOf()

    fun setData(newList: MutableList<SkudShareGuestModel>) {
        guests = newList
        notifyDataSetChanged()
    }

    fun removeAt(position: Int) {
        guests.removeAt(position)
        // A full refresh rebinds every row, so the positions captured by the delete listeners
        // match the shortened list again.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return guests.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuestViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return GuestViewHolder(ItemSharedBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: GuestViewHolder, position: Int) {
        val item = guests[position]
        with(holder) {
            val sharingDateText =
                holder.binding.root.context.getString(R.string.shared_date) + " ${
                    Utils.ISOtoDateTimeShort(
                        item.created,
                        false
                    )
                }"
            binding.tvSharedName.text = item.title
            binding.tvSharedDate.text = sharingDateText

            binding.clDelete.setOnClickListener {
                // The position is captured at bind time and is correct only until the list changes
                // without a rebind.
                onGuestClicked(item.id, position)
            }

            // The divider is toggled both ways because a recycled former last row can come back in
            // the middle and must show its divider again.
            if (isLast(position)) {
                hideDivider(binding)
            } else {
                binding.divider.visibility = View.VISIBLE
            }
        }
    }

    private fun isLast(position: Int): Boolean = position == guests.size - 1

    private fun hideDivider(binding: ItemSharedBinding) {
        with(MapUtils) {
            binding.divider.gone()
        }
    }

    inner class GuestViewHolder(
        val binding: ItemSharedBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
