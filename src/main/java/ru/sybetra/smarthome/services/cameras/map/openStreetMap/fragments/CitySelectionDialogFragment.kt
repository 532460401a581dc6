/*
 * A bottom sheet for picking a city. It takes the OsmViewModel scoped to the hosting activity, so
 * the selection that CitiesAdapter writes is shared with that activity's other users of the view
 * model. The binding and view model are set in onCreateView, and the adapter is attached in
 * onViewCreated. The sheet passes itself to the adapter, which dismisses it after a tap.
 */
package ru.sybetra.smarthome.services.cameras.map.openStreetMap.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.sybetra.smarthome.databinding.FragmentDialogCitySelectionBinding
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.adapters.CitiesAdapter
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.viewModels.OsmViewModel

class CitySelectionDialogFragment : BottomSheetDialogFragment() {
    private lateinit var binding: FragmentDialogCitySelectionBinding
    private lateinit var mapViewModel: OsmViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDialogCitySelectionBinding.inflate(inflater, container, false)
        // requireActivity throws if the fragment is not attached to an activity.
        mapViewModel = ViewModelProvider(requireActivity()).get(OsmViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureViews()
    }

    private fun configureViews() {
        configureCitiesAdapter()
    }

    private fun configureCitiesAdapter() {

        binding.rvCities.run {
            // Declares that content changes will not change the list's size.
            setHasFixedSize(true)
            adapter = CitiesAdapter(mapViewModel, this@CitySelectionDialogFragment)
        }

    }
}
