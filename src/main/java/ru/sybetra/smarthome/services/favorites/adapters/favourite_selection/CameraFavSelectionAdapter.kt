/*
 * Lists cameras as check rows for the favourites selection screen. The list, the selected items
 * and selectItem come from BaseFavSelectionAdapter. setData wraps each camera as a CameraItem, and
 * each bind sets a box's text and its checked state from whether selectedItems holds that camera.
 */
package ru.sybetra.smarthome.services.favorites.adapters.favourite_selection

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.ucamsmodule.Models.CameraModel

/** The cameras to pick on the favourites selection screen, one check row each. */
class CameraFavSelectionAdapter(
    override val listTitle: String,
    private val onItemClick: () -> Unit
) : BaseFavSelectionAdapter<RecyclerView.ViewHolder, CameraModel>() {

    class CameraViewHolder(val check: CheckBox) : RecyclerView.ViewHolder(check)

    fun setData(cameras: List<CameraModel>) {
        submitList(cameras.map { SelectionItemDataUI.CameraItem(it) }.toMutableList())
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = CameraViewHolder(
        CheckBox(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    )

    override fun bindCustomViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows that hold no camera, or holders of another type, are left unbound.
        val camera = (getItem(position) as? SelectionItemDataUI.CameraItem)?.data ?: return
        val check = (holder as? CameraViewHolder)?.check ?: return
        // Clears any listener a recycled box carries, so that setting isChecked below fires
        // nothing.
        check.setOnCheckedChangeListener(null)
        check.text = camera.title ?: camera.number
        check.isChecked = selectedItems.contains(camera)
        // A click toggles both the box and the camera's membership in selectedItems, which keeps
        // the two in step; the position is read at click time, since rows may have moved since
        // bind.
        check.setOnClickListener {
            selectItem(camera, holder.bindingAdapterPosition)
            onItemClick()
        }
    }
}
