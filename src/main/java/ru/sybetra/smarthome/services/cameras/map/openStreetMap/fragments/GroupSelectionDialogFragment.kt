/*
 * A bottom sheet for ticking camera groups of the selected city. OsmGroupsAdapter keeps the edits
 * in its own list. Only the apply button passes that list to loadCamerasWithGroups and then closes
 * the sheet. Closing the sheet any other way drops the edits along with the adapter.
 */
package ru.sybetra.smarthome.services.cameras.map.openStreetMap.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.sybetra.smarthome.databinding.FragmentGroupsPickDialogBinding
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.adapters.OsmGroupsAdapter
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.models.CamerasGroup
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.viewModels.OsmViewModel

class GroupSelectionDialogFragment : BottomSheetDialogFragment() {
    private lateinit var binding: FragmentGroupsPickDialogBinding
    private lateinit var groupsAdapter: OsmGroupsAdapter
    private lateinit var mapViewModel: OsmViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGroupsPickDialogBinding.inflate(inflater, container, false)
        mapViewModel = ViewModelProvider(requireActivity()).get(OsmViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click handler reads groupsAdapter only when clicked, which comes after
        // configureViews has set it, so this order works.
        initApplyListener()
        configureViews()
    }

    private fun configureViews() {
        configureGroupsAdapter()
    }

    private fun configureGroupsAdapter() {
        // Building the adapter throws if the view model has no selected city.
        groupsAdapter = OsmGroupsAdapter(mapViewModel)

        binding.rvGroups.run {
            setHasFixedSize(true)
            adapter = groupsAdapter
        }

    }

    private fun applyGroups(groups: List<CamerasGroup>) {
        // A fresh mutable copy is passed, so the view model does not hold the adapter's working
        // list.
        mapViewModel.loadCamerasWithGroups(groups.toMutableList())
    }

    private fun initApplyListener() {
        binding.btnApplyGroups.setOnClickListener {
            applyGroups(groupsAdapter.selectedGroups)
            dismiss()
        }
    }
}
