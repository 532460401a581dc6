/*
 * Lists ShareModel entries by username with a shared-date line, and hands the tapped entry to
 * accountClickListener through showDeleteDialog. setData replaces the whole list, which triggers a
 * full rebind.
 */
package ru.sybetra.smarthome.access.cameras.ucamsSharing.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemUcamsParentAccountBinding
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.ucamsmodule.Models.ShareModel

class ParentAccountsAdapter(
    private val accountClickListener: (ShareModel) -> Unit
) :
    RecyclerView.Adapter<ParentAccountsAdapter.ParentAccountViewHolder>() {
    private var childAccounts: List<ShareModel> = listOf()

    inner class ParentAccountViewHolder(val binding: ItemUcamsParentAccountBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentAccountViewHolder {
        val binding = ItemUcamsParentAccountBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ParentAccountViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ParentAccountViewHolder, position: Int) {
        val currentItem = childAccounts[position]
        val binding = holder.binding
        binding.tvUcamsSharedUsername.text = currentItem.username
        // Joins the localized R.string.shared_date label, one space, and the text that
        // Utils.ISOtoDateTimeShort returns for currentItem.date, called with false as its second
        // argument.
        binding.tvSharedDate.text =
            "${binding.root.context.getString(R.string.shared_date)} ${
                Utils.ISOtoDateTimeShort(
                    currentItem.date,
                    false
                )
            }"
        // Captures currentItem, so the callback receives the entry bound to this row.
        binding.root.setOnClickListener {
            showDeleteDialog(currentItem)
        }
    }

    /**
     * Only invokes accountClickListener with the item, so any dialog is up to that callback.
     */
    private fun showDeleteDialog(item: ShareModel) {
        accountClickListener(item)
    }

    override fun getItemCount(): Int {
        return childAccounts.size
    }

    /**
     * Stores the given list as is and rebinds all rows, so passing an empty list clears the view.
     */
    fun setData(newList: List<ShareModel>) {
        this.childAccounts = newList
        notifyDataSetChanged()
    }
}
