/*
 * Shows temporary keys as large buttons, each key paired with a String. TemporaryKeyViewHolder
 * handles binding and taps and receives onKeyClick when it is created. update swaps in a new list
 * and redraws every row.
 */
package ru.sybetra.smarthome.access.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.skudmodule.Models.TemporaryKey
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewHolder.TemporaryKeyViewHolder
import ru.sybetra.smarthome.databinding.ViewLinearButtonBigBinding

class TemporaryKeyAdapter(
    private var keys: List<Pair<TemporaryKey, String>>,
    private val onKeyClick: (TemporaryKey) -> Unit
) : RecyclerView.Adapter<TemporaryKeyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemporaryKeyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ViewLinearButtonBigBinding.inflate(inflater, parent, false)
        return TemporaryKeyViewHolder(binding, onKeyClick)
    }

    override fun onBindViewHolder(holder: TemporaryKeyViewHolder, position: Int) {
        // The holder receives the whole pair, key and String together.
        holder.bind(keys[position])
    }

    fun update(keys: List<Pair<TemporaryKey, String>>) {
        this.keys = keys
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount() = keys.size
}
