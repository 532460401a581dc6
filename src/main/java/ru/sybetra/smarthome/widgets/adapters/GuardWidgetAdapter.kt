/*
 * Shows hubs as single-choice radio rows and remembers the chosen position across view recycling.
 * Each bind tags the radio with its row position. Clicks on the row or on the radio go through one
 * handler that sets or clears the selection. selectedHub turns the stored position back into a
 * Hub. setData swaps the list without touching the stored position or flag.
 */
package ru.sybetra.smarthome.widgets.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import ru.sybetra.smarthome.databinding.ItemWidgetConfigBinding
import ru.sybetra.smarthomemodule.Models.Hub

class GuardWidgetAdapter : RecyclerView.Adapter<GuardWidgetAdapter.GuardViewHolder>() {

    var hubs: List<Hub> = emptyList()

    /**
     * Holds the radio now showing the selected row, or null once that row's view is reused for
     * another row.
     */
    private var lastCheckedButton: RadioButton? = null
    private var lastCheckedPosition = NO_SELECTION
    /**
     * Checked by selectedHub, so hubs is never indexed with NO_SELECTION.
     */
    private var hasSelectedObject = false

    inner class GuardViewHolder(val binding: ItemWidgetConfigBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        const val NO_SELECTION = -1
    }

    fun setData(newList: List<Hub>) {
        hubs = newList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = GuardViewHolder(
        ItemWidgetConfigBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun getItemCount() = hubs.size

    override fun onBindViewHolder(holder: GuardViewHolder, position: Int) {
        val hub = hubs[position]
        with(holder.binding) {
            // The click handler gets only the binding, so it reads the row position back from this
            // tag.
            rbWidgetObject.tag = position
            rbWidgetObject.isChecked = position == lastCheckedPosition
            // If this reused view held the selected row but now shows another, drop it so a later
            // click can't uncheck an unrelated row; e.g. row 3 chosen, its view rebound to row 10.
            if (rbWidgetObject.isChecked) lastCheckedButton = rbWidgetObject
            else if (lastCheckedButton === rbWidgetObject) lastCheckedButton = null
            tvObjectName.text = hub.address

            root.setOnClickListener { onHubClicked(this) }
            rbWidgetObject.setOnClickListener { onHubClicked(this) }
        }
    }

    // Clicking the already selected item clears the selection
    private fun onHubClicked(binding: ItemWidgetConfigBinding) {
        binding.rbWidgetObject.isChecked = true

        val clickedPos = binding.rbWidgetObject.tag as Int

        // Example: with 2 selected, clicking 2 unchecks it and resets to NO_SELECTION; clicking 5
        // unchecks the radio for 2 if visible and stores 5.
        if (isSameObjectClicked(clickedPos)) {
            hasSelectedObject = false
            lastCheckedButton?.run {
                isChecked = false
                lastCheckedButton = null
            }
            lastCheckedPosition = NO_SELECTION
        }

        else {
            hasSelectedObject = true
            if (binding.rbWidgetObject.isChecked) {
                lastCheckedButton?.isChecked = false
                lastCheckedButton = binding.rbWidgetObject
                lastCheckedPosition = clickedPos
            } else lastCheckedButton = null
        }
    }

    val selectedHub: Hub?
        get() = if (hasSelectedObject) hubs[lastCheckedPosition] else null

    private fun isSameObjectClicked(clickedPos: Int) = clickedPos == lastCheckedPosition
}
