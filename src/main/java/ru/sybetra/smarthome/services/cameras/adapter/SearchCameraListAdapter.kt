/*
 * Shows cameras in a RecyclerView split into a private section and a public section, each headed
 * by a title row. update() rebuilds the flat adapterData list of DataModel rows and then notifies
 * the whole list. getItemViewType maps each row to the header or content type, and
 * onCreateViewHolder inflates the matching layout into the shared SearchCameraListViewHolder,
 * whose bind receives the row.
 */
package ru.sybetra.smarthome.services.cameras.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemCameraSearchBinding
import ru.sybetra.smarthome.databinding.ItemCameraSearchDividerBinding
import ru.sybetra.smarthome.services.cameras.presentation.SearchCameraListViewHolder
import ru.sybetra.ucamsmodule.Models.CameraModel

class SearchCameraListAdapter(
    private val cameraClick: (camera: CameraModel) -> Unit,
    private val favoriteClick: (camera: CameraModel) -> Unit
) : RecyclerView.Adapter<SearchCameraListViewHolder>() {

    val TYPE_HEADER = 1
    val TYPE_CONTENT = 2
    var filteredPrivate: MutableList<CameraModel> = mutableListOf()

    val adapterData: MutableList<DataModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchCameraListViewHolder {
        return if (viewType == TYPE_HEADER) {
            SearchCameraListViewHolder(
                ItemCameraSearchDividerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else {
            SearchCameraListViewHolder(
                ItemCameraSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: SearchCameraListViewHolder, position: Int) {
        holder.bind(adapterData[position])
    }

    fun update(cameras: List<CameraModel>) {
        filteredPrivate.clear()
        adapterData.clear()
        // An empty input still notifies, so rows from a previous call disappear.
        if (cameras.isEmpty()) {
            notifyDataSetChanged()
            return
        }
        // Favourite cameras go to the private section even when public; e.g. of A (public,
        // favourite), B (public) and C (not public), A and C are private and B is public.
        val privateSection = cameras.filter { it.isFav || !it.isPublic }
        if (privateSection.isNotEmpty()) {
            adapterData.add(DataModel.Header(BaseApp.getInstance().getString(R.string.cameras_private)))
            privateSection.forEach { 
                adapterData.add(DataModel.Camera(it, cameraClick, favoriteClick))
            }

        }
        // A public header is added only when some camera was left out of the private section;
        // contains() matches cameras by CameraModel equality.
        if (cameras.size > privateSection.size) {
            adapterData.add(DataModel.Header(BaseApp.getInstance().getString(R.string.cameras_public)))
            cameras
                .filter { !privateSection.contains(it) }
                .forEach { adapterData.add(DataModel.Camera(it, cameraClick, favoriteClick)) }

        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = adapterData.size

    override fun getItemViewType(position: Int): Int {
        return if (adapterData[position] is DataModel.Camera) TYPE_CONTENT else TYPE_HEADER
    }

}
