/*
 * Binds one hour cell in a list. The hour number becomes the button text, the Boolean picks the
 * border style, and a tap reports the adapter position given at bind time.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.viewHolder

import androidx.recyclerview.widget.RecyclerView

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemHourBinding

class HourListViewHolder(
    val binding: ItemHourBinding,
    private val hourClick: (position: Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The click listener captures this position, so the holder must be rebound whenever its item
     * moves, or taps report the old index.
     */
    fun bind(hour: Pair<Int, Boolean>, position: Int) {
        setText(hour.first)
        setStyle(hour.second)
        setRootClick(position)
    }

    /**
     * Both branches set a background, so a recycled holder that was active is cleared when it is
     * rebound as inactive.
     */
    private fun setStyle(state: Boolean) {
        if (state) binding.mbHour.setBackgroundResource(R.drawable.background_border_active)
        else binding.mbHour.setBackgroundResource(R.drawable.background_border_8)
    }

    private fun setText(hour: Int) {
        binding.mbHour.text = hour.toString()
    }

    private fun setRootClick(position: Int) {
        binding.root.setOnClickListener {
            hourClick(position)
        }
    }

}
