package ru.sybetra.smarthome.services.barrier.presenter

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentBarrierBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.services.barrier.helpers.BarrierConstants
import ru.sybetra.smarthome.services.barrier.helpers.BarrierViewType
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/**
 * The barriers tab of the services screen: the user's barriers in a grid of small tiles. The open
 * button opens the barrier on the camera server; the tile shows it as working for
 * BarrierConstants.OPENING_TIME seconds, then the list is loaded again. A camera tap starts its
 * live view with the barrier's open button.
 */
class BarrierFragment : Fragment() {

    private var _binding: FragmentBarrierBinding? = null
    private val binding get() = _binding!!

    private lateinit var viewModel: BarrierViewModel
    private lateinit var adapter: BarrierPagedAdapter
    private val handler = Handler(Looper.getMainLooper())
    private val reload = Runnable { viewModel.refresh() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBarrierBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[BarrierViewModel::class.java]
        adapter = BarrierPagedAdapter(
            onCameraClick = { camera, barrier -> startLive(camera, barrier) },
            getCameraPreview = { viewModel.getCameraPreview(it) },
            onOpenClick = { _, barrier -> viewModel.openBarrier(barrier) },
            onRefreshClick = { viewModel.retry() }
        )
        val columns = BarrierViewType.SMALL.column
        binding.rvBarriers.layoutManager = GridLayoutManager(requireContext(), columns).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The loading-state row takes the whole width.
                override fun getSpanSize(position: Int): Int =
                    if (adapter.getItemViewType(position) == 1) columns else 1
            }
        }
        binding.rvBarriers.adapter = adapter
        binding.srlBarriers.setOnRefreshListener { viewModel.refresh() }

        viewModel.barriers.observe(viewLifecycleOwner) { list ->
            adapter.submitList(list)
            binding.srlBarriers.isRefreshing = false
        }
        viewModel.networkState.observe(viewLifecycleOwner) { state ->
            adapter.setNetworkState(state)
            val empty = state == Status.SUCCESS && (viewModel.barriers.value?.isEmpty() ?: true)
            binding.tvNoBarriers.visibility = if (empty) View.VISIBLE else View.GONE
        }
        viewModel.openResult.observe(viewLifecycleOwner) { (barrier, error) ->
            if (error != null) {
                UtilsUI.coolToast(requireContext(), getString(R.string.barrier_open_failed))
                return@observe
            }
            val position = adapter.currentList?.indexOfFirst { it?.id == barrier.id } ?: -1
            if (position >= 0) adapter.notifyItemChanged(position)
            handler.removeCallbacks(reload)
            handler.postDelayed(reload, BarrierConstants.OPENING_TIME * 1000L)
        }
    }

    /**
     * The intent of PlayerActivity.startBarrierLive: live view of the barrier's cameras from camera,
     * with its open button. The player is named by class so that this tab does not wait on the
     * player screens to compile.
     */
    private fun startLive(camera: String, barrier: Barrier) {
        val intent = Intent().setClassName(requireContext(), "ru.sybetra.smarthome.player.PlayerActivity")
            .putExtra("to_live", true)
            .putExtra("start_barrier", barrier.id)
            .putExtra("is_realtime", true)
            .putStringArrayListExtra("cameras", ArrayList(barrier.cameras.orEmpty()))
            .putExtra("start_camera", camera)
        startActivity(intent)
    }

    override fun onDestroyView() {
        handler.removeCallbacks(reload)
        _binding = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun getInstance(): BarrierFragment = BarrierFragment()
    }
}
