/*
 * Shows a bottom sheet of cities taken from the activity-scoped GoogleMapViewModel, so it shares
 * the city list and the current selection with the map screen. After the view is created the list
 * is read from the view model. A missing list gives an error toast and leaves the list empty.
 * Otherwise the adapter gets the cities, the selected layout and this dialog as its click
 * listener. Tapping a different city updates the view model and posts a fragment result under
 * CITY_KEY, and the sheet then closes.
 */
package ru.sybetra.smarthome.services.cameras.map.googleMap.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentCityPickDialogBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.services.cameras.map.googleMap.adapters.GoogleMapCitiesAdapter
import ru.sybetra.smarthome.services.cameras.map.googleMap.viewModels.GoogleMapViewModel
import ru.sybetra.ucamsmodule.Models.GroupModel

class CityPickDialog : BottomSheetDialogFragment(), GoogleMapCitiesAdapter.CityClickListener {

    private var _binding: FragmentCityPickDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private lateinit var googleMapViewModel: GoogleMapViewModel
    private lateinit var googleMapCitiesAdapter: GoogleMapCitiesAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCityPickDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity rather than this dialog, so a city set here is seen by any other
        // fragment that takes the same view model from that activity.
        googleMapViewModel = ViewModelProvider(requireActivity()).get(GoogleMapViewModel::class.java)
        setCities()
    }

    private fun setCities() {
        val clearCities = getClearCities()
        // A null list counts as a failed load, and the adapter is then never created.
        if (clearCities == null) showMessage(getString(R.string.connection_error))
        else {
            googleMapCitiesAdapter =
                GoogleMapCitiesAdapter(clearCities, googleMapViewModel.selectedCityLayout, this)
            binding.rvCities.adapter = googleMapCitiesAdapter
        }
    }

    private fun showMessage(message: String) {
        UtilsUI.CoolToast(message, Toast.LENGTH_LONG)
    }

    private fun getClearCities(): List<GroupModel>? = googleMapViewModel.clearCities

    private fun selectCity(cityLayout: String) {
        // CITY_KEY is both the request key and the bundle key, so a listener registered for
        // CITY_KEY reads the layout string under that same key.
        setFragmentResult(
            CITY_KEY,
            bundleOf(CITY_KEY to cityLayout)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCityClick(cityLayout: String, cityName: String) {
        // Tapping the city that is already selected sends no result and only closes the sheet:
        // with "a" selected, tapping "a" just dismisses.
        if (googleMapViewModel.selectedCityLayout != cityLayout) {
            googleMapViewModel.setCity(cityLayout)
            selectCity(cityLayout)
        }
        dismiss()
    }

    companion object {
        const val CITY_KEY = "city"
    }
}
