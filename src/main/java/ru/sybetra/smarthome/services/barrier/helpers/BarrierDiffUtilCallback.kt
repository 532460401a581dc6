package ru.sybetra.smarthome.services.barrier.helpers

import androidx.recyclerview.widget.DiffUtil
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

object BarrierDiffUtilCallback : DiffUtil.ItemCallback<Barrier>() {
    override fun areItemsTheSame(oldItem: Barrier, newItem: Barrier): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Contents count as equal when the open-button state matches; no other Barrier field is
     * compared.
     */
    override fun areContentsTheSame(oldItem: Barrier, newItem: Barrier): Boolean {
        return oldItem.isState() == newItem.isState()
    }

}
