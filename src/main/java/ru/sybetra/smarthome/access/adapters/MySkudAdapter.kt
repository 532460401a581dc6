/*
 * Lists one row per house-and-flat address in the SKUD houses, showing the address and either a
 * shared-guest count or a share prompt. setData filters and deduplicates the incoming addresses,
 * then applies a DiffUtil diff keyed by id. updateGuestCount stores the guest list and rebinds all
 * rows, and each bind counts the guests that match its own row. Row taps pass the ContractObject
 * to onAddressClick.
 */
package ru.sybetra.smarthome.access.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.ContractObject
import ru.sybetra.skudmodule.Models.SkudShareGuestModel
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ViewLinearButtonBigBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.context
import ru.sybetra.utils.extensions.getColorCompat

class MySkudAdapter(
    private val onAddressClick: (ContractObject) -> Unit
) : RecyclerView.Adapter<MySkudAdapter.IntercomViewHolder>() {

    private var addresses: MutableList<ContractObject> = mutableListOf()
    /**
     * Scratch value shared by all rows, overwritten on every bind and in updateGuestCount.
     */
    private var guestCount: Int = 0
    /**
     * Source for the per-row counts; it stays empty until updateGuestCount is called, so every row
     * shows the share prompt until then.
     */
    private var guestsTotal: List<SkudShareGuestModel> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntercomViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ViewLinearButtonBigBinding.inflate(inflater, parent, false)
        return IntercomViewHolder(binding)
    }

    override fun onBindViewHolder(holder: IntercomViewHolder, position: Int) {
        val address = addresses[position]
        with(holder.binding) {
            tvText.text = address.address
            root.setOnClickListener { open(address) }
            ivIcon.setImageResource(R.drawable.ic_service_intercom)

            // Guests of the same house shared either for this flat or for the whole house
            val houseGuests = guestsTotal.filter {
                // A guest matches when its flat equals the address flat, both null included, or
                // when its flat is null or empty. For example, house 5 with guests on flats "3",
                // "" and "7" gives a count of 2 for flat "3".
                it.houseId == address.houseId && (it.flat == address.flat || it.flat.isNullOrEmpty() == true)
            }

            // After a layout pass this holds the count of the last bound row, not a total.
            guestCount = houseGuests.size
            if(guestCount > 0) {
                val end = with(BaseApp.instance) {
                    // The singular ending is used when the count ends in 1 but not in 11, e.g. 1, 21.
                    // Every other count gets guest_count_end.
                    if (guestCount % 10 == 1 && guestCount % 100 != 11) getString(R.string.guest_count_end_1)
                    else getString(R.string.guest_count_end)
                }
                tvDescription.text = "${BaseApp.instance.getString(R.string.guest_count_start)}$guestCount$end"
                // Both branches set text and color because holders are recycled, and a row with
                // guests may be reused for one without.
                tvDescription.setTextColor(UtilsUI.getPrimaryColor(holder.context()))
            } else {
                tvDescription.text = root.context.getString(R.string.share_button)
                tvDescription.setTextColor(holder.context().getColorCompat(R.color.textTertiary))
            }

        }
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    fun setData(newList: List<ContractObject>, skudHouseIds: List<Int>) {
        // Only the house ids are deduplicated here; duplicate addresses are removed inside
        // getDistinctOwnerAddresses.
        val filteredList = getDistinctOwnerAddresses(newList, skudHouseIds.distinct())
        // The old list is the one currently shown, so the diff must be computed before addresses
        // is replaced.
        val diffUtilCallback = IntercomsDiffUtilCallback(addresses, filteredList)
        val diffResult = DiffUtil.calculateDiff(diffUtilCallback)
        // The new list is stored before dispatching, because RecyclerView reads getItemCount and
        // binds from it after the updates.
        addresses = filteredList
        diffResult.dispatchUpdatesTo(this)
    }

    fun updateGuestCount(guests: List<SkudShareGuestModel>) {
        // This total is overwritten by the next bind.
        guestCount = guests.size
        guestsTotal = guests
        notifyDataSetChanged()
    }

    private fun open(contractObject: ContractObject) {
        onAddressClick(contractObject)
    }

    // Keeps addresses of SKUD houses, one per house and flat
    private fun getDistinctOwnerAddresses(newList: List<ContractObject>, skudHouseIds: List<Int>):
            MutableList<ContractObject> {
        // Keeps the first address for each house-and-flat pair in input order. For two entries for
        // house 5, flat "12", only the earlier one survives. Each lookup scans the result, so the
        // cost grows quadratically.
        val result: MutableList<ContractObject> = mutableListOf()
        newList
            .filter { skudHouseIds.contains(it.houseId) }
            .forEach { address ->
                if (result.find {
                        it.houseId == address.houseId && it.flat == address.flat } == null) {
                    result.add(address)
                }
            }

        return result
    }
    inner class IntercomViewHolder(
        val binding: ViewLinearButtonBigBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Items match by id, and their contents count as equal when the address text matches. Changes
     * to other fields therefore do not trigger a rebind through the diff.
     */
    class IntercomsDiffUtilCallback(private val oldList: List<ContractObject>,
                                    private val newList: List<ContractObject>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            val oldItemModel = oldList[oldPosition]
            val newItemModel = newList[newPosition]

            return oldItemModel.address == newItemModel.address
        }
    }
}
