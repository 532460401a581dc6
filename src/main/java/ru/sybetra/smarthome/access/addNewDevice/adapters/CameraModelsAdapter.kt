/*
 * Shows camera catalog entries in a RecyclerView and passes the tapped entry to onItemClick. Each
 * row shows an image loaded by Glide, cropped to fill the view and with rounded corners, plus a
 * location text and a model name. setData swaps in a whole new list and redraws every row. The
 * view holder finds its entry in cameras by its own adapter position, so getItemCount and bind
 * must read the same list.
 */
package ru.sybetra.smarthome.access.addNewDevice.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.sybetra.smarthome.databinding.ItemAddCamModelBinding

class CameraModelsAdapter(
    private val onItemClick: (DeviceCatalog) -> Unit = {},
) : RecyclerView.Adapter<CameraModelsAdapter.IntercomViewHolder>() {

    // Both getItemCount and bind read this list. It starts empty, so the adapter shows no rows
    // until setData is called.
    var cameras = listOf<DeviceCatalog>()

    fun setData(cams: List<DeviceCatalog>) {
        cameras = cams
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntercomViewHolder {
        return ItemAddCamModelBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .let { binding -> IntercomViewHolder(binding) }
    }

    override fun onBindViewHolder(holder: IntercomViewHolder, position: Int) {
        holder.bind()
    }

    override fun getItemCount(): Int = cameras.size

    inner class IntercomViewHolder(val binding: ItemAddCamModelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Built once per holder and reused on every bind: first crop to fill the view, then round
         * the corners with a radius of 32 pixels.
         */
        private val requestOptions = RequestOptions().transform(CenterCrop(), RoundedCorners(32))

        fun bind() {
            with(binding) {
                // Uses the holder's own adapter position rather than the position passed to
                // onBindViewHolder; both index into cameras.
                val deviceCatalog = cameras[absoluteAdapterPosition]

                Glide
                    .with(img)
                    .load(deviceCatalog.image)
                    .apply(requestOptions)
                    .into(img)

                title.setText(deviceCatalog.deviceLocation)
                modelTitle.setText(deviceCatalog.name)

                // Set again on every bind, so a recycled row reports the entry it shows now and
                // not an earlier one.
                root.setOnClickListener {
                    onItemClick.invoke(deviceCatalog)
                }
            }
        }
    }
}
