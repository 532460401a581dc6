/*
 * Shows a bottom sheet of groups and returns the chosen group ids to the caller, with the adapter
 * built from the activity-scoped GoogleMapViewModel. The apply button reads the adapter's current
 * selection. A non-empty list is posted as a fragment result under "groups" and closes the sheet.
 * An empty selection keeps the sheet open and shows an error toast. The binding exists only
 * between onCreateView and onDestroyView.
 */
package ru.sybetra.smarthome.services.cameras.map.googleMap.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentGroupsPickDialogBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.services.cameras.map.googleMap.adapters.GroupsAdapter
import ru.sybetra.smarthome.services.cameras.map.googleMap.viewModels.GoogleMapViewModel

class GroupsPickDialog : BottomSheetDialogFragment() {

    private var _binding: FragmentGroupsPickDialogBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared it.
     */
    private val binding get() = _binding!!
    private lateinit var googleMapViewModel: GoogleMapViewModel
    private lateinit var groupsAdapter: GroupsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentGroupsPickDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        googleMapViewModel = ViewModelProvider(requireActivity()).get(GoogleMapViewModel::class.java)
        setCities()
        // The click handler reads groupsAdapter, which setCities assigns just before, so the
        // adapter exists by the time the button can be pressed.
        initApplyListener()
    }

    private fun setCities() {
        groupsAdapter = GroupsAdapter(googleMapViewModel)
        binding.rvGroups.adapter = groupsAdapter
    }

    private fun applyGroups(groups: List<Int>) {
        // "groups" is both the request key and the bundle key, so the receiving listener must use
        // this same literal.
        setFragmentResult(
            "groups",
            bundleOf("groups" to groups)
        )
    }

    private fun initApplyListener() {
        binding.btnApplyGroups.setOnClickListener {
            val selectedGroups = groupsAdapter.selectedGroups
            // An empty selection is rejected here, so a receiver never gets an empty list.
            if (selectedGroups.isNotEmpty()) {
                applyGroups(selectedGroups)
                dismiss()
            } else {
                UtilsUI.coolToast(getString(R.string.error_select_someone_group))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
