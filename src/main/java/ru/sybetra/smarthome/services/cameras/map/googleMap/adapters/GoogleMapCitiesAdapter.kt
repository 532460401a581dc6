/*
 * Lists cities in a RecyclerView, marks the one whose layout equals selectedCity, and forwards row
 * taps to clickListener. The city list and selected layout are fixed at construction, while
 * clickListener is a var and can be replaced after creation.
 */
package ru.sybetra.smarthome.services.cameras.map.googleMap.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.sybetra.smarthome.databinding.ItemCityBinding
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.ucamsmodule.Models.GroupModel

class GoogleMapCitiesAdapter(
    private val cities: List<GroupModel>,
    private val selectedCity: String,
    var clickListener: CityClickListener
) : RecyclerView.Adapter<GoogleMapCitiesAdapter.CityViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        val binding = ItemCityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CityViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        holder.binding.apply {
            val data = cities[position]
            // Both branches are needed because a recycled holder may still show the marker from a
            // previous city.
            if (selectedCity == data.layout) {
                MapUtils.visible(tvSelectedMarker)
            } else {
                MapUtils.invisible(tvSelectedMarker)
            }
            tvName.text = data.title
            // The callback receives both the city's layout, the value compared with selectedCity,
            // and its name.
            root.setOnClickListener { clickListener.onCityClick(data.layout, data.name) }
        }
    }

    override fun getItemCount(): Int = cities.size

    class CityViewHolder(
        val binding: ItemCityBinding
    ) : RecyclerView.ViewHolder(binding.root)


    interface CityClickListener {
        fun onCityClick(cityLayout: String, cityName: String)
    }

}
