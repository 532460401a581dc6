/*
 * Shows the paged barriers as small tiles and, while the network state is LOADING or ERROR, one
 * extra row after the last barrier for that state. setNetworkState checks whether the extra row
 * was shown before and after the change, and tells RecyclerView of an insert, a removal or a
 * change at the position just past the barriers. getItemCount and getItemViewType read the same
 * state, so the row count and the row type stay in step. The state row's holder gets the refresh
 * callback; each tile holder gets the camera, preview and open callbacks.
 */
package ru.sybetra.smarthome.services.barrier.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemBarrierSmallBinding
import ru.sybetra.smarthome.databinding.ItemPagingNetworkBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.services.barrier.helpers.BarrierDiffUtilCallback
import ru.sybetra.smarthome.services.barrier.presenter.viewHolder.BarrierNetworkStateViewHolder
import ru.sybetra.smarthome.services.barrier.presenter.viewHolder.BarrierSmallViewHolder
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/**
 * The barriers as small tiles, with a row for the loading state after them while a page loads
 * or after one failed.
 */
class BarrierPagedAdapter(
    private val onCameraClick: (String, Barrier) -> Unit,
    private val getCameraPreview: (String) -> String,
    private val onOpenClick: (Int, Barrier) -> Unit,
    private val onRefreshClick: () -> Unit
) : PagedListAdapter<Barrier, RecyclerView.ViewHolder>(BarrierDiffUtilCallback) {

    private var networkState: Status? = null

    private fun hasStateRow() = networkState == Status.LOADING || networkState == Status.ERROR

    /**
     * super.getItemCount() counts the barriers alone, so it is also the state row's index. With 5
     * barriers the row sits at 5, and going from SUCCESS to LOADING inserts at 5. A null state
     * shows no row.
     */
    fun setNetworkState(state: Status?) {
        val had = hasStateRow()
        networkState = state
        val has = hasStateRow()
        when {
            had && !has -> notifyItemRemoved(super.getItemCount())
            !had && has -> notifyItemInserted(super.getItemCount())
            had && has -> notifyItemChanged(super.getItemCount())
        }
    }

    override fun getItemCount(): Int = super.getItemCount() + if (hasStateRow()) 1 else 0

    /**
     * Only the last position can be the state row, and only while it is shown. The fragment's span
     * lookup checks for type 1 to give this row the full grid width.
     */
    override fun getItemViewType(position: Int): Int =
        if (hasStateRow() && position == itemCount - 1) VIEW_STATE else VIEW_BARRIER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_STATE) {
            BarrierNetworkStateViewHolder(ItemPagingNetworkBinding.inflate(inflater, parent, false), onRefreshClick)
        } else {
            BarrierSmallViewHolder(
                ItemBarrierSmallBinding.inflate(inflater, parent, false),
                onCameraClick, getCameraPreview, onOpenClick
            )
        }
    }

    /**
     * A barrier that is not loaded yet (a null item) leaves the tile as it was last bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BarrierNetworkStateViewHolder -> holder.bind(networkState)
            is BarrierSmallViewHolder -> getItem(position)?.let { holder.bind(it) }
        }
    }

    private companion object {
        const val VIEW_BARRIER = 0
        const val VIEW_STATE = 1
    }
}
