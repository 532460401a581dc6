/*
 * Shows a list whose rows are either the Header or an intercom with a camera preview, and passes
 * the skudID of a tapped intercom row to the callback its owner gives. setData replaces the whole
 * list, getItemViewType picks one of two layouts from each row's class, and onBindViewHolder fills
 * in only the intercom rows.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.Header
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.IntercomChoiceItem
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.SkudWithPreviewURL
import ru.sybetra.smarthome.databinding.ItemIntercomChoiceBinding
import ru.sybetra.smarthome.databinding.ItemIntercomChoiceHeaderBinding

/** The Header row, then one row per intercom: its camera picture and address; a tap picks it. */
class IntercomChoiceAdapter(
    private val onIntercomClick: (skudID: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setData is first called.
     */
    private var items: List<IntercomChoiceItem> = listOf()

    /**
     * Replaces the whole list rather than diffing it, so every visible row is rebound; for
     * example, going from 4 rows to 3 redraws all of them.
     */
    fun setData(newItems: List<IntercomChoiceItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    /**
     * Only the Header object counts as a header; any other IntercomChoiceItem gets the intercom
     * layout.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is Header) HEADER else INTERCOM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than HEADER gets the intercom layout, so the two constants must
        // match those returned by getItemViewType.
        return if (viewType == HEADER) HeaderViewHolder(ItemIntercomChoiceHeaderBinding.inflate(inflater, parent, false))
        else IntercomViewHolder(ItemIntercomChoiceBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Header rows bind no data, and a row whose class does not match its holder is left as it
        // is.
        if (holder !is IntercomViewHolder || item !is SkudWithPreviewURL) return
        with(holder.binding) {
            // The address comes from SkudManager's intercom list, not from the row; an intercom
            // missing from that list shows an empty address.
            tvChoiceAddress.text = SkudManager.get().withSkud().getSkudById(item.skudID)?.address.orEmpty()
            // The intercom icon shows while the picture loads and stays there if loading fails.
            Glide.with(ivChoicePreview)
                .load(item.previewURL)
                .placeholder(R.drawable.ic_service_intercom)
                .error(R.drawable.ic_service_intercom)
                .into(ivChoicePreview)
            // The listener is set again on every bind, so a recycled row reports the skudID of the
            // item it shows now.
            root.setOnClickListener { onIntercomClick(item.skudID) }
        }
    }

    override fun getItemCount(): Int = items.size

    class HeaderViewHolder(val binding: ItemIntercomChoiceHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class IntercomViewHolder(val binding: ItemIntercomChoiceBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * These values are only compared with each other, in getItemViewType and
         * onCreateViewHolder.
         */
        private const val HEADER = 0
        private const val INTERCOM = 1
    }
}
