package ru.sybetra.smarthome.services.barrier.helpers

import androidx.recyclerview.widget.DiffUtil
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

object BarrierDiffUtilCallback : DiffUtil.ItemCallback<Barrier>() {
    override fun areItemsTheSame(oldItem: Barrier, newItem: Barrier): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Contents count as equal when the items are equal and the open-button state matches.
     */
    override fun areContentsTheSame(oldItem: Barrier, newItem: Barrier): Boolean {
        return oldItem == newItem && oldItem.isState() == newItem.isState()
    }

}
