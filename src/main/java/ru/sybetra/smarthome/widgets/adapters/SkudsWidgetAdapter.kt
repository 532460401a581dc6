/*
 * Shows SkudModel objects as radio rows where at most one can be chosen, and keeps that choice
 * when views are recycled. Binding stores each row's position in its radio's tag and points both
 * row and radio clicks at one handler. The handler updates the tracked button, position and
 * selection flag together. selectedSkud reads the chosen object from skuds by the stored position.
 * setData replaces skuds but leaves the selection state as it is.
 */
package ru.sybetra.smarthome.widgets.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.smarthome.databinding.ItemWidgetConfigBinding

class SkudsWidgetAdapter : RecyclerView.Adapter<SkudsWidgetAdapter.SkudViewHolder>() {

    var skuds: List<SkudModel> = emptyList()

    /**
     * Only the radio currently showing the selected row is kept here, so one call can uncheck it
     * when the choice moves.
     */
    private var lastCheckedButton: RadioButton? = null
    private var lastCheckedPosition = NO_SELECTION
    /**
     * selectedSkud reads skuds only when this is true, since lastCheckedPosition holds -1 with
     * nothing chosen.
     */
    private var hasSelectedObject = false

    inner class SkudViewHolder(val binding: ItemWidgetConfigBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        const val NO_SELECTION = -1
    }

    fun setData(newList: List<SkudModel>) {
        skuds = newList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = SkudViewHolder(
        ItemWidgetConfigBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun getItemCount() = skuds.size

    override fun onBindViewHolder(holder: SkudViewHolder, position: Int) {
        val skud = skuds[position]

        with(holder.binding) {
            // The tag carries the position into onSkudObjectClicked, which receives just the
            // binding.
            rbWidgetObject.tag = position
            rbWidgetObject.isChecked = position == lastCheckedPosition
            // A reused view keeps the button reference only while it still shows the chosen row;
            // e.g. with row 4 chosen, rebinding its view to row 12 clears the reference.
            if (rbWidgetObject.isChecked) lastCheckedButton = rbWidgetObject
            else if (lastCheckedButton === rbWidgetObject) lastCheckedButton = null
            tvObjectName.text = skud.address

            root.setOnClickListener { onSkudObjectClicked(this) }
            rbWidgetObject.setOnClickListener { onSkudObjectClicked(this) }
        }
    }

    // Clicking the already selected item clears the selection
    private fun onSkudObjectClicked(binding: ItemWidgetConfigBinding) {
        binding.rbWidgetObject.isChecked = true

        val clickedPos = binding.rbWidgetObject.tag as Int

        // Example: with 0 selected, clicking 0 clears the flag, the button and the position;
        // clicking 3 unchecks the radio for 0 and records 3.
        if (isSameObjectClicked(clickedPos)) {
            hasSelectedObject = false
            lastCheckedButton?.run {
                isChecked = false
                lastCheckedButton = null
            }
            lastCheckedPosition = NO_SELECTION
        } else {
            hasSelectedObject = true
            if (binding.rbWidgetObject.isChecked) {
                lastCheckedButton?.isChecked = false
                lastCheckedButton = binding.rbWidgetObject
                lastCheckedPosition = clickedPos
            } else lastCheckedButton = null
        }
    }

    /**
     * Returns null when nothing is chosen; otherwise it indexes skuds with the last clicked
     * position.
     */
    val selectedSkud: SkudModel?
        get() = if (hasSelectedObject) skuds[lastCheckedPosition] else null

    private fun isSameObjectClicked(clickedPos: Int) = clickedPos == lastCheckedPosition

}
