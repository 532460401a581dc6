/*
 * Shows a list of SkudKey rows in the shared big linear button layout, with the key's title and a
 * fixed lock icon. setData swaps the whole list and redraws every row. Each row's click passes its
 * key to the callback given at construction.
 */
package ru.sybetra.smarthome.access.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.skudmodule.Models.SkudKey
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ViewLinearButtonBigBinding
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils.gone

/** The user's intercom keys (tags): a row a key with its name; a tap hands the key on. */
class SkudKeysAdapter(
    private val onKeyClick: (SkudKey) -> Unit
) : RecyclerView.Adapter<SkudKeysAdapter.KeyViewHolder>() {

    inner class KeyViewHolder(val binding: ViewLinearButtonBigBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Public var: assigning it directly skips notifyDataSetChanged, so use setData to change the
     * list.
     */
    var keys = listOf<SkudKey>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyViewHolder {
        val binding = ViewLinearButtonBigBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return KeyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: KeyViewHolder, position: Int) {
        val key = keys[position]
        holder.binding.apply {
            tvText.text = key.title
            // Runs on every bind, so the layout's description line is not used for any key row.
            tvDescription.gone()
            ivIcon.setImageResource(R.drawable.ic_lock)
            // Each listener keeps the key bound at this position; a recycled holder gets a new
            // listener on its next bind.
            root.setOnClickListener { onKeyClick(key) }
        }
    }

    override fun getItemCount(): Int = keys.size

    fun setData(newList: List<SkudKey>) {
        keys = newList
        // Redraws every row, with no per-item diff.
        notifyDataSetChanged()
    }
}
