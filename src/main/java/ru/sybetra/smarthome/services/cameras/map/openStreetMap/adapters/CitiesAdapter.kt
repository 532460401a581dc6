/*
 * Lists the view model's cities and marks the one equal to its selected city. Tapping another city
 * moves the marker and stores that city as the selection. Every tap dismisses the dialog passed
 * in. The adapter remembers which holder last had its marker set visible, so a tap can clear that
 * marker without rebinding the list.
 */
package ru.sybetra.smarthome.services.cameras.map.openStreetMap.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemCityBinding
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.viewModels.OsmViewModel

class CitiesAdapter(
    private val mapViewModel: OsmViewModel,
    private val dialogFragment: DialogFragment
) : RecyclerView.Adapter<CitiesAdapter.CityViewHolder>() {

    /**
     * Set when a bound city matches the selection or when a row is tapped; null until either
     * happens, in which case a tap clears nothing.
     */
    private var prevSelectedMarkerHolder: CityViewHolder? = null

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {

        val city = mapViewModel.cities[position]
        holder.binding.tvName.text = city.layout

        // Compares with the city type's equals, so an equal copy of the selected city also gets
        // the marker.
        if (city == mapViewModel.selectedCity.value) {
            MapUtils.visible(holder.binding.tvSelectedMarker)
            prevSelectedMarkerHolder = holder
        } else {
            MapUtils.invisible(holder.binding.tvSelectedMarker)
        }

        holder.binding.llRootView.setOnClickListener {
            // Tapping the city that is already selected skips the update and only dismisses the
            // dialog.
            if (city != mapViewModel.selectedCity.value) {

                prevSelectedMarkerHolder?.run{
                    MapUtils.invisible(this.binding.tvSelectedMarker)
                }
                prevSelectedMarkerHolder = holder
                MapUtils.visible(holder.binding.tvSelectedMarker)
                // The selection is written after both markers are updated.
                mapViewModel.selectedCity.value = city

            }
            dialogFragment.dismiss()
        }

    }

    override fun getItemCount(): Int = mapViewModel.cities.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        val binding = ItemCityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CityViewHolder(binding)
    }

    class CityViewHolder(val binding: ItemCityBinding) : RecyclerView.ViewHolder(binding.root)
}
