/*
 * Shows one row per address with a switch for photo upload at that intercom, plus a divider
 * between rows. setData orders and de-duplicates the objects by the given house ids before
 * redrawing everything. A tap on a switch does not change it directly. The switch is returned to
 * its bound state, and onIntercomSwitch receives the requested state and the switch itself, so the
 * caller decides what it ends up showing.
 */
package ru.sybetra.smarthome.access.adapters

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.ContractObject
import ru.sybetra.smarthome.databinding.ItemIntercomManagerBinding
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils.gone

class ManagePhotosByIntercomAdapter(
    private val onIntercomSwitch: (enable: Boolean, addressId: Int, switch: CompoundButton) -> Unit
) : RecyclerView.Adapter<ManagePhotosByIntercomAdapter.AddressViewHolder>() {

    inner class AddressViewHolder(val binding: ItemIntercomManagerBinding) :
        RecyclerView.ViewHolder(binding.root)

    var addresses = listOf<ContractObject>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val binding = ItemIntercomManagerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return AddressViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val address = addresses[position]
        val binding = holder.binding

        binding.apply {
            tvIntercomManagerTitle.text = address.address
            // The bound state comes from the model each time, because recycled holders keep the
            // previous row's switch state.
            switchIntercomManager.isChecked = address.isPhotoUploadEnabled

            // Returning true for move events consumes them, so the switch's own touch handling
            // never sees a drag. Only a tap changes it.
            switchIntercomManager.setOnTouchListener { _, event ->
                event.actionMasked == MotionEvent.ACTION_MOVE
            }

            // By the time the click listener runs, the switch has already toggled. The next line
            // flips it back to the old state, so isChecked.not() is the state the user asked for.
            // Example: a switch bound as off is tapped, turns on, is reset to off, and the
            // callback receives enable = true.
            switchIntercomManager.setOnClickListener {
                switchIntercomManager.isChecked = switchIntercomManager.isChecked.not()
                onIntercomSwitch(
                    switchIntercomManager.isChecked.not(),
                    address.id,
                    switchIntercomManager
                )
            }

            // The divider is shown explicitly on other rows because a recycled holder may come
            // from a last row where it was hidden.
            if (isLast(position)) {
                hideDivider(binding)
            } else {
                divider.visibility = View.VISIBLE
            }
        }
    }

    private fun isLast(position: Int) = position == addresses.size - 1

    private fun hideDivider(binding: ItemIntercomManagerBinding) {
        with(binding) {
            divider.gone()
        }
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    fun setData(newList: List<ContractObject>, skudHouseIds: List<Int>) {
        addresses = newList.formAddressList(skudHouseIds)
        notifyDataSetChanged()
    }

    /**
     * Orders addresses by the order of skudHouseIds and skips objects already added. Then
     * distinctBy keeps the first entry for each flat value within each house. Example: ids [2,
     * 1] with A(house 1) and B(house 2) gives [B, A]. Objects whose houseId is not listed are
     * dropped.
     */
    private fun List<ContractObject>.formAddressList(skudHouseIds: List<Int>): List<ContractObject> {
        val sortedAddressList = mutableListOf<ContractObject>()

        // Each house id scans the whole list, so the output follows the order of skudHouseIds.
        // Duplicates are found with equals through contains.
        skudHouseIds.forEach { skudHouseId ->
            forEach { address ->
                if (address.houseId == skudHouseId && sortedAddressList.contains(address).not()) {
                    sortedAddressList.add(address)
                }
            }
        }

        return sortedAddressList.distinctBy {
            it.houseId to it.flat
        }
    }
}
