/*
 * Base for favourites picker lists, where each submitted list starts with one title row built from
 * listTitle, followed by the subclass rows. submitList inserts the title. getItemViewType and
 * onCreateViewHolder send position 0 to the title holder and every other position to
 * createViewHolder and bindCustomViewHolder. Selection state lives in selectedItems, and
 * selectItem updates it and redraws the touched row.
 */
package ru.sybetra.smarthome.services.favorites.adapters.favourite_selection

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.sybetra.smarthome.databinding.ItemFavSelectionTitleBinding
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.viewholder.TitleViewHolder
import ru.sybetra.smarthome.services.favorites.helpers.SelectableStorage
import ru.sybetra.smarthome.services.favorites.helpers.SelectionItemViewType

@Suppress("unused")
abstract class BaseFavSelectionAdapter<VH : RecyclerView.ViewHolder, T> :
    ListAdapter<SelectionItemDataUI, VH>(FavSelectionItemCallback), SelectableStorage<T> {

    /**
     * Items of different kinds never match. Within a kind, identity is the id, or the number for
     * cameras.
     */
    object FavSelectionItemCallback : DiffUtil.ItemCallback<SelectionItemDataUI>() {
        @Suppress("RedundantIf")
        override fun areItemsTheSame(
            oldItem: SelectionItemDataUI,
            newItem: SelectionItemDataUI
        ): Boolean = if (oldItem is SelectionItemDataUI.Title && newItem is SelectionItemDataUI.Title)
            /**
             * Only one title exists, at index 0, so any two titles count as the same item.
             */
            true
        else if (oldItem is SelectionItemDataUI.SkudItem && newItem is SelectionItemDataUI.SkudItem)
            oldItem.data.id == newItem.data.id
        else if (oldItem is SelectionItemDataUI.CameraItem && newItem is SelectionItemDataUI.CameraItem)
            oldItem.data.number == newItem.data.number
        else if (oldItem is SelectionItemDataUI.BarrierItem && newItem is SelectionItemDataUI.BarrierItem)
            oldItem.data.id == newItem.data.id
        else if (oldItem is SelectionItemDataUI.DeviceItem && newItem is SelectionItemDataUI.DeviceItem)
            oldItem.data.id == newItem.data.id
        else
            false

        /**
         * Cameras count as unchanged when number and tokenLive match, so changes to other camera
         * fields do not rebind the row. The other kinds compare their whole data with equals.
         */
        @Suppress("RedundantIf")
        override fun areContentsTheSame(
            oldItem: SelectionItemDataUI,
            newItem: SelectionItemDataUI
        ): Boolean = if (oldItem is SelectionItemDataUI.Title && newItem is SelectionItemDataUI.Title)
            oldItem.title == newItem.title
        else if (oldItem is SelectionItemDataUI.SkudItem && newItem is SelectionItemDataUI.SkudItem)
            oldItem.data == newItem.data
        else if (oldItem is SelectionItemDataUI.CameraItem && newItem is SelectionItemDataUI.CameraItem)
            (oldItem.data.number == newItem.data.number && oldItem.data.tokenLive == newItem.data.tokenLive)
        else if (oldItem is SelectionItemDataUI.BarrierItem && newItem is SelectionItemDataUI.BarrierItem)
            oldItem.data == newItem.data
        else if (oldItem is SelectionItemDataUI.DeviceItem && newItem is SelectionItemDataUI.DeviceItem)
            oldItem.data == newItem.data
        else
            false
    }

    /**
     * Text shown in the title row, read each time a list is submitted and each time row 0 is
     * bound.
     */
    abstract val listTitle: String

    abstract fun createViewHolder(parent: ViewGroup): VH
    abstract fun bindCustomViewHolder(holder: VH, position: Int)

    //родительский SelectableStorage
    override val selectedItems: MutableList<T> = mutableListOf()

    /**
     * The cast to VH is unchecked under erasure, so the holder is checked again with as? when it
     * is bound.
     */
    private fun createTitleViewHolder(parent: ViewGroup): VH = TitleViewHolder(
        binding = ItemFavSelectionTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) as VH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = when (viewType) {
        SelectionItemViewType.Title.ordinal -> createTitleViewHolder(parent)
        else -> createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (position == 0) {
            (holder as? TitleViewHolder)?.bind(listTitle)
        } else bindCustomViewHolder(holder, position)
    }

    override fun getItemViewType(position: Int): Int = if (position == 0)
        SelectionItemViewType.Title.ordinal
    else SelectionItemViewType.Other.ordinal

    /**
     * notifyItemChanged makes the row rebind, so it shows its new selected state.
     */
    override fun selectItem(item: T, position: Int) {
        super<SelectableStorage>.selectItem(item, position)
        notifyItemChanged(position)
    }

    /**
     * The given list is changed in place, with the title going to index 0. Positions that
     * subclasses pass to getItem already count the title. A null list adds no title.
     */
    override fun submitList(list: MutableList<SelectionItemDataUI>?) {
        val title = SelectionItemDataUI.Title(title = listTitle)
        list?.add(0, title)
        super.submitList(list)
    }
}
