/*
 * Shows the paging footer state: bind first hides every view, then shows retry and error on ERROR
 * or the progress bar on LOADING, and sets the retry listener again.
 */
package ru.sybetra.smarthome.services.barrier.presenter.viewHolder

import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemPagingNetworkBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

class BarrierNetworkStateViewHolder(
    val binding: ItemPagingNetworkBinding,
    private val onRefreshClick: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(networkState: Status?) {
        // Resetting first stops a recycled holder from keeping an earlier state; null and other
        // statuses leave everything hidden.
        hideViews()
        setViewState(networkState)
        initListeners()
    }

    private fun initListeners() {
        setRefreshClick()
    }

    private fun setRefreshClick() {
        binding.mbAction.setOnClickListener {
            // Hides retry and error before the callback, so the footer clears until the next bind.
            MapUtils.invisible(binding.mbAction)
            MapUtils.invisible(binding.tvError)
            onRefreshClick()
        }
    }

    private fun hideViews() {
        MapUtils.invisible(binding.mbAction)
        MapUtils.invisible(binding.tvError)
        // Gone rather than invisible, so the idle bar takes no space.
        MapUtils.gone(binding.progressBar)
    }

    private fun setViewState(networkState: Status?) {
        when (networkState) {
            Status.ERROR -> {
                binding.mbAction.show()
                binding.tvError.show()
            }
            Status.LOADING -> {
                binding.progressBar.show()
            }
            else -> {}
        }
    }


}
