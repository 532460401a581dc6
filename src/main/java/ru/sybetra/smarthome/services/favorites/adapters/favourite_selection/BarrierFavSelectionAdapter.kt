/*
 * Shows barriers as selectable rows in a favourites picker. setData wraps each barrier in a
 * BarrierItem, and the base adapter puts the title row in front. Each row is drawn checked when
 * its barrier is already in selectedItems. Tapping open on a row selects it and then calls
 * onItemClick.
 */
package ru.sybetra.smarthome.services.favorites.adapters.favourite_selection

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.sybetra.smarthome.databinding.ItemBarrierSmallBinding
import ru.sybetra.smarthome.services.barrier.presenter.viewHolder.BarrierSmallViewHolder
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

class BarrierFavSelectionAdapter(
    override val listTitle: String,
    private val getCameraPreview: (id: String?) -> String,
    private val onItemClick: () -> Unit
) : BaseFavSelectionAdapter<BarrierSmallViewHolder, Barrier>() {

    @Suppress("UNCHECKED_CAST")
    fun setData(barriers: List<Barrier>) {
        submitList(barriers.map { SelectionItemDataUI.BarrierItem(it) }.toMutableList())
    }

    /**
     * Camera clicks are ignored in this picker, so only the open action selects a barrier.
     */
    override fun createViewHolder(parent: ViewGroup): BarrierSmallViewHolder = BarrierSmallViewHolder(
        binding = ItemBarrierSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onCameraClick = { _, _ -> },
        getCameraPreview = getCameraPreview,
        onOpenClick = { pos, item ->
            selectItem(item, pos)
            onItemClick()
        },
        inChoosingFavSection = true
    )

    override fun bindCustomViewHolder(holder: BarrierSmallViewHolder, position: Int) {
        val item = getItem(position) as? SelectionItemDataUI.BarrierItem

        // Rows whose item is not a BarrierItem are left unbound.
        item?.data?.let {
            holder.bind(it, selectedItems.contains(it))
        }
    }
}
