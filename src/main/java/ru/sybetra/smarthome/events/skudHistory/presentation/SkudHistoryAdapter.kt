/*
 * Adapter for the intercom call history. It keeps its own copy of the calls, which submit replaces
 * all at once. Each row shows the call's address, its time formatted by Utils.millsToDateString
 * with the call's own time zone, and a Glide-loaded preview or a default image. Tapping a row
 * passes the call to the onClick function given to the constructor.
 */
package ru.sybetra.smarthome.events.skudHistory.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.sybetra.skudmodule.Models.SkudHistory
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.Utils

/** Rows of the call history: the call's preview, address and local time. */
class SkudHistoryAdapter(private val onClick: (SkudHistory) -> Unit) :
    RecyclerView.Adapter<SkudHistoryAdapter.Holder>() {

    /**
     * A private copy, so later changes to a list passed to submit do not change what is shown.
     */
    private val items = ArrayList<SkudHistory>()

    fun submit(list: List<SkudHistory>) {
        items.clear()
        items.addAll(list)
        // The whole list is replaced, so every row is redrawn rather than only the ones that
        // changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_skud_history, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // A null address shows as an empty label, which also clears text left over from a recycled
        // row.
        holder.address.text = item.address ?: ""
        holder.time.text = Utils.millsToDateString(item.time, true, item.timeZone)
        if (item.preview != null) {
            Glide.with(holder.preview).load(item.preview)
                .placeholder(R.drawable.camera_preview_default)
                .centerCrop()
                .into(holder.preview)
        } else {
            // Clearing cancels any Glide load still pending for this recycled view, so a preview
            // from an earlier row cannot arrive after the default image is set.
            Glide.with(holder.preview).clear(holder.preview)
            holder.preview.setImageResource(R.drawable.camera_preview_default)
        }
        // Each bind captures the item now shown, so a recycled row reports its current call.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int = items.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The non-null assertions make a layout that lacks one of these ids fail when the holder
         * is created, not later during binding.
         */
        val preview: ImageView = view.findViewById<ImageView>(R.id.ivHistoryPreview)!!
        val address: TextView = view.findViewById<TextView>(R.id.tvHistoryAddress)!!
        val time: TextView = view.findViewById<TextView>(R.id.tvHistoryTime)!!
    }
}
