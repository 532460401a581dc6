/*
 * Lists ShareModel accounts by username, using the same item layout as the camera list, and passes
 * the tapped ShareModel to accountClickListener. setData swaps in a new list and calls
 * notifyDataSetChanged, so the rows follow the latest list given.
 */
package ru.sybetra.smarthome.access.cameras.ucamsSharing.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.sybetra.smarthome.databinding.ItemUcamsChildAccountBinding
import ru.sybetra.ucamsmodule.Models.ShareModel

class ChildAccountsAdapter(
    private val accountClickListener: (ShareModel) -> Unit
) :
    RecyclerView.Adapter<ChildAccountsAdapter.ChildAccountViewHolder>() {
    /**
     * Empty until setData runs; both getItemCount and onBindViewHolder read from this list.
     */
    private var childAccounts: List<ShareModel> = listOf()

    inner class ChildAccountViewHolder(val binding: ItemUcamsChildAccountBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildAccountViewHolder {
        val binding = ItemUcamsChildAccountBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ChildAccountViewHolder(binding)
    }

    /**
     * Only the username view is set here, so the layout's status view is left as it was inflated.
     */
    override fun onBindViewHolder(holder: ChildAccountViewHolder, position: Int) {
        val currentItem = childAccounts[position]
        val binding = holder.binding
        binding.tvUcamsAttachedAccountUsername.text = currentItem.username

        binding.root.setOnClickListener {
            accountClickListener(currentItem)
        }
    }

    override fun getItemCount(): Int {
        return childAccounts.size
    }


    fun setData(newList: List<ShareModel>) {
        this.childAccounts = newList
        notifyDataSetChanged()
    }
}
