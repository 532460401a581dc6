/*
 * Shows the groups of the view model's selected city as checkable rows and keeps the view model's
 * selectedGroupIds in step with the checkboxes. The group list is read once when the adapter is
 * created, and selectedGroups starts as a copy of the view model's ids; each toggle then updates
 * both lists. Tapping a row flips its checkbox, which fires the same listener as a direct tap.
 */
package ru.sybetra.smarthome.services.cameras.map.googleMap.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import ru.sybetra.smarthome.databinding.ItemGroupBinding
import ru.sybetra.smarthome.services.cameras.map.googleMap.viewModels.GoogleMapViewModel
import ru.sybetra.ucamsmodule.Models.GroupModel

class GroupsAdapter(
    var googleMapViewModel: GoogleMapViewModel
) : RecyclerView.Adapter<GroupsAdapter.GroupViewHolder>() {

    private val groups = googleMapViewModel.getLayersForCity(googleMapViewModel.selectedCityLayout)
    val selectedGroups = arrayListOf<Int>().apply {
        addAll(googleMapViewModel.selectedGroupIds)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupsAdapter.GroupViewHolder {
        val binding = ItemGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GroupsAdapter.GroupViewHolder, position: Int) {
        holder.binding.apply {
            val data = groups[position]
            // A recycled holder still carries the listener of its previous group
            cbGroup.setOnCheckedChangeListener(null)
            // The checked state comes from the view model, not selectedGroups, and the listener
            // was detached above, so this assignment does not toggle the group.
            cbGroup.isChecked = googleMapViewModel.selectedGroupIds.contains(data.id)
            tvGroupName.text = data.title
            root.setOnClickListener {
                cbGroup.isChecked = !cbGroup.isChecked
            }
            cbGroup.setOnCheckedChangeListener { _, _ -> toggleGroup(data, cbGroup) }
        }
    }

    private fun toggleGroup(group: GroupModel, cbGroup: CheckBox) {
        // The checkbox already holds its new state when the listener runs, so isChecked tells
        // whether to add or remove.
        if (cbGroup.isChecked) {
            selectedGroups.add(group.id)
            googleMapViewModel.selectedGroupIds.add(group.id)
        } else {
            selectedGroups.remove(group.id)
            googleMapViewModel.selectedGroupIds.remove(group.id)
        }
    }

    override fun getItemCount(): Int = groups.size

    class GroupViewHolder(
        val binding: ItemGroupBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
