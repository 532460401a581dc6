/*
 * Pages the server's notifications and appends one extra footer row while loading or after a
 * failure. NotificationDiff tells rows apart by id and re-binds them when title, body, date or
 * read flag changes. getItemCount and getItemViewType both consult hasFooter, so the footer is
 * always the last position. setNetworkState is the only way the footer changes, and it sends
 * RecyclerView the matching insert, remove or change notification.
 */
package ru.sybetra.smarthome.profile.notification.presenter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.smarthome.databinding.ItemNotificationBinding
import ru.sybetra.smarthome.databinding.ItemPagingNetworkBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.profile.notification.presenter.viewHolder.NotificationNetworkStateViewHolder
import ru.sybetra.smarthome.profile.notification.presenter.viewHolder.NotificationViewHolder

/**
 * The server's notifications page by page, with a footer row for the loading state (progress, or
 * error with retry) while a page is loading or has failed.
 */
class NotificationAdapter(private val onRefreshClick: () -> Unit) :
    PagedListAdapter<NotificationModel, RecyclerView.ViewHolder>(NotificationDiff) {

    /**
     * Null and SUCCESS both mean no footer. The fragment passes null while the list is empty.
     */
    private var networkState: Status? = null

    object NotificationDiff : DiffUtil.ItemCallback<NotificationModel>() {
        override fun areItemsTheSame(oldItem: NotificationModel, newItem: NotificationModel) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: NotificationModel, newItem: NotificationModel) =
            oldItem.title == newItem.title && oldItem.body == newItem.body &&
                oldItem.date == newItem.date && oldItem.isRead == newItem.isRead
    }

    /**
     * Any other status, such as LOADING or ERROR, shows the footer.
     */
    private fun hasFooter() = networkState != null && networkState != Status.SUCCESS

    /**
     * Example: 10 loaded items plus LOADING give 11 rows, with the footer at position 10.
     */
    override fun getItemCount() = super.getItemCount() + if (hasFooter()) 1 else 0

    override fun getItemViewType(position: Int) =
        if (hasFooter() && position == itemCount - 1) TYPE_NETWORK else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_NETWORK) {
            NotificationNetworkStateViewHolder(ItemPagingNetworkBinding.inflate(inflater, parent, false), onRefreshClick)
        } else {
            NotificationViewHolder(ItemNotificationBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NotificationNetworkStateViewHolder -> holder.bind(networkState)
            is NotificationViewHolder -> getItem(position)?.let { holder.bind(it) }
        }
    }

    fun setNetworkState(state: Status?) {
        // Read before networkState changes, so the notification reflects the move between the two
        // states.
        val hadFooter = hasFooter()
        networkState = state
        val hasFooter = hasFooter()
        // The footer always sits right after the paged items. Example: 10 items, LOADING to
        // SUCCESS removes position 10; LOADING to ERROR changes position 10 so it re-binds with
        // retry; null to null sends nothing.
        val footer = super.getItemCount()
        when {
            hadFooter && !hasFooter -> notifyItemRemoved(footer)
            !hadFooter && hasFooter -> notifyItemInserted(footer)
            hasFooter -> notifyItemChanged(footer)
        }
    }

    private companion object {
        const val TYPE_ITEM = 0
        const val TYPE_NETWORK = 1
    }
}
