/*
 * Shows the paging footer for a network status. bind first hides all three views, then shows the
 * retry button and error text for ERROR, or the progress bar for LOADING. SUCCESS and null leave
 * everything hidden. Clicking retry hides the button and the text before calling onRefreshClick.
 */
package ru.sybetra.smarthome.profile.notification.presenter.viewHolder

import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemPagingNetworkBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

class NotificationNetworkStateViewHolder(
    val binding: ItemPagingNetworkBinding,
    private val onRefreshClick: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(networkState: Status?) {
        // Holders are recycled, so resetting first stops a row that showed ERROR from keeping its
        // button when bound with LOADING.
        hideViews()
        setViewState(networkState)
        initListeners()
    }

    private fun initListeners() {
        setRefreshClick()
    }

    private fun setRefreshClick() {
        binding.mbAction.setOnClickListener {
            MapUtils.invisible(binding.mbAction)
            MapUtils.invisible(binding.tvError)
            onRefreshClick.invoke()
        }
    }

    private fun hideViews() {
        MapUtils.invisible(binding.mbAction)
        MapUtils.invisible(binding.tvError)
        MapUtils.gone(binding.progressBar)
    }

    private fun setViewState(networkState: Status?) {
        when(networkState) {
            Status.ERROR -> {
                binding.mbAction.show()
                binding.tvError.show()
            }

            Status.LOADING -> {
                binding.progressBar.show()
            }

            else -> {

            }
        }
    }
}
