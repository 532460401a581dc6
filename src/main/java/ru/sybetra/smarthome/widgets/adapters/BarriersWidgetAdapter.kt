/*
 * Rows are drawn from barriers, and at most one of them is held in selected. A tap on a row or on
 * its radio button toggles that pick and redraws all rows. setData swaps the list and keeps the
 * pick only when it is still listed. getSelectedBarrier hands the pick to the caller.
 */
package ru.sybetra.smarthome.widgets.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemWidgetConfigBinding
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/** Single-choice list of barriers: a tap picks a row, a tap on the picked row clears the choice. */
class BarriersWidgetAdapter(private var barriers: List<Barrier>) :
    RecyclerView.Adapter<BarriersWidgetAdapter.BarrierViewHolder>() {

    class BarrierViewHolder(val binding: ItemWidgetConfigBinding) : RecyclerView.ViewHolder(binding.root)

    private var selected: Barrier? = null

    /** Keeps the choice while the chosen barrier is still listed. */
    fun setData(newList: List<Barrier>) {
        barriers = newList
        // The in check uses equals, so an equal barrier in a reloaded list stays picked; otherwise
        // selected falls back to null.
        selected = selected?.takeIf { it in newList }
        notifyDataSetChanged()
    }

    fun getSelectedBarrier(): Barrier? = selected

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BarrierViewHolder(ItemWidgetConfigBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = barriers.size

    override fun onBindViewHolder(holder: BarrierViewHolder, position: Int) {
        val barrier = barriers[position]
        with(holder.binding) {
            tvObjectName.text = barrier.title
            rbWidgetObject.isChecked = barrier == selected
            // One handler serves both views. A tap on the picked row clears selected. The full
            // redraw is needed because the row that loses its check can be anywhere in the list.
            val pick = { _: Any? ->
                selected = if (barrier == selected) null else barrier
                notifyDataSetChanged()
            }
            root.setOnClickListener(pick)
            rbWidgetObject.setOnClickListener(pick)
        }
    }
}
