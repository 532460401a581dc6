/*
 * Binds one row of the camera search list to one of two view bindings, a section header or a
 * camera row. The two public constructors pass into the private one, so a holder can only be built
 * from those bindings. bind casts the binding to the type the item needs; an item given to a
 * holder of the other kind binds nothing. Click listeners are set again on each bind, so a
 * recycled row calls the callbacks of its current camera.
 */
package ru.sybetra.smarthome.services.cameras.presentation

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemCameraSearchBinding
import ru.sybetra.smarthome.databinding.ItemCameraSearchDividerBinding
import ru.sybetra.smarthome.services.cameras.adapter.DataModel
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * A row of the camera search: a section header (divider binding) or a camera with its preview,
 * title, number and favourite mark. A tap opens the camera, the mark toggles the favourite.
 */
class SearchCameraListViewHolder private constructor(private val binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    constructor(binding: ItemCameraSearchBinding) : this(binding as ViewBinding)

    constructor(binding: ItemCameraSearchDividerBinding) : this(binding as ViewBinding)

    fun bind(item: DataModel) {
        when (item) {
            is DataModel.Header -> (binding as? ItemCameraSearchDividerBinding)?.tvSearchHeader?.text = item.title
            is DataModel.Camera -> (binding as? ItemCameraSearchBinding)?.let { b ->
                val camera = item.camera
                b.tvSearchTitle.text = camera.title ?: camera.number
                b.tvSearchNumber.text = camera.number
                b.ivSearchFav.setImageResource(if (camera.isFav) R.drawable.ic_favor_filled else R.drawable.ic_favor_empty)
                b.root.setOnClickListener { item.cameraClick(camera) }
                b.ivSearchFav.setOnClickListener { item.favoriteClick(camera) }
                // Glide.with on the view ties the load to that view's lifecycle, and loading into
                // the same ImageView replaces any earlier request when the row is recycled.
                Glide.with(b.ivSearchPreview)
                    .load(UcamsManager.get().withMedia().getPreviewURL(camera, true))
                    .into(b.ivSearchPreview)
            }
        }
    }
}
