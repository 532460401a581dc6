/*
 * Shows the groups of the view model's selected city as check boxes and tracks the ticked groups
 * in the adapter's own list. That list starts as a copy of the view model's selectedGroups, and
 * toggling a box changes only the copy. A caller reads the result through selectedGroups. Tapping
 * a row flips its box, and the box's change listener then updates the list.
 */
package ru.sybetra.smarthome.services.cameras.map.openStreetMap.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemGroupBinding
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.models.CamerasGroup
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.viewModels.OsmViewModel
import android.widget.CheckBox

class OsmGroupsAdapter(
    private val mapViewModel: OsmViewModel
) : RecyclerView.Adapter<OsmGroupsAdapter.GroupViewHolder>() {

    /**
     * Requires the view model's selected city; null throws here.
     * Groups are read once, at construction.
     */
    private val groups = mapViewModel.selectedCity.value!!.groups
    /**
     * The copy keeps unconfirmed edits out of the view model's own list.
     */
    private val selectedGroupsList = mapViewModel.selectedGroups.toMutableList()

    /**
     * Returns the working list itself as a read-only type, so a holder of it sees later toggles.
     */
    val selectedGroups: List<CamerasGroup>
        get() = selectedGroupsList

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {

        val group = groups[position]

        holder.binding.run {

            tvGroupName.text = group.title
            // A recycled view still carries the listener of its previous group
            cbGroup.setOnCheckedChangeListener(null)
            // The state is restored while no listener is attached, so binding never adds or
            // removes a group.
            cbGroup.isChecked = selectedGroupsList.contains(group)

            root.setOnClickListener {
                // Does not touch the list; the change listener set below does.
                cbGroup.isChecked = !cbGroup.isChecked
            }

            cbGroup.setOnCheckedChangeListener { _, _ ->
                toggleGroup(group, cbGroup)
            }

        }
    }

    private fun toggleGroup(group: CamerasGroup, cbGroup: CheckBox) {
        // The listener fires only when the state really changes, so an add follows an unchecked
        // box, which at bind time meant the group was absent. remove drops the first equal entry.
        if (cbGroup.isChecked) selectedGroupsList.add(group)
        else selectedGroupsList.remove(group)
    }

    /**
     * Reads the selected city again on every call, with the same null rule as groups.
     */
    override fun getItemCount() = mapViewModel.selectedCity.value!!.groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val binding = ItemGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupViewHolder(binding)
    }


    class GroupViewHolder(val binding: ItemGroupBinding) : RecyclerView.ViewHolder(binding.root)

}
