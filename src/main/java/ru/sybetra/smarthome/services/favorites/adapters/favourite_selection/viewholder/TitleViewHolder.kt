/*
 * Holds one title row of the favourites selection list; bind puts the given string straight into
 * the layout's root text view.
 */
package ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.viewholder

import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemFavSelectionTitleBinding

class TitleViewHolder(
    val binding: ItemFavSelectionTitleBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        title: String
    ) {
        binding.root.text = title
    }
}
