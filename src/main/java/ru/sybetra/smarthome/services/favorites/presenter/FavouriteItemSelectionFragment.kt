/*
 * Lets the user pick cameras or barriers and then flips their favourite mark, going back once
 * every change has succeeded. The arguments choose the list type and whether it offers items that
 * are not favourites (adding) or items that are (removing). onViewCreated builds the matching
 * adapter and layout and observes only that list from FavouriteSelectionViewModel. Selection
 * callbacks from the adapter drive updateButton, the action button sends the picked camera numbers
 * and barrier ids to apply, and the applied LiveData closes the screen.
 */
package ru.sybetra.smarthome.services.favorites.presenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentFavouriteItemSelectionBinding
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.BarrierFavSelectionAdapter
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.CameraFavSelectionAdapter
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Picks cameras or barriers (arg_screen_type, FavouriteFragment.SCREEN_*) to add to the
 * favourites (arg_is_adding) or to remove from them; the action button changes the picked ones
 * and goes back.
 */
class FavouriteItemSelectionFragment : Fragment() {

    private var _binding: FragmentFavouriteItemSelectionBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: FavouriteSelectionViewModel
    private var cameraAdapter: CameraFavSelectionAdapter? = null
    private var barrierAdapter: BarrierFavSelectionAdapter? = null

    /**
     * Missing arguments fall back to the camera list in removing mode, because isAdding defaults
     * to false.
     */
    private val screenType: String get() = arguments?.getString(ARG_SCREEN_TYPE) ?: FavouriteFragment.SCREEN_CAMERAS
    private val isAdding: Boolean get() = arguments?.getBoolean(ARG_IS_ADDING, false) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFavouriteItemSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[FavouriteSelectionViewModel::class.java]
        binding.toolbar.title = getString(if (isAdding) R.string.fav_add_widget else R.string.serv_favs)
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.mbActionButton.text = getString(R.string.fav_select_save)
        // Stays off until an adapter reports at least one picked item through updateButton.
        binding.mbActionButton.isEnabled = false
        binding.refresher.setOnRefreshListener { load() }

        if (screenType == FavouriteFragment.SCREEN_BARRIERS) {
            // The second argument maps a barrier's camera number to its preview URL, or to an
            // empty string when no camera with that number is known.
            val adapter = BarrierFavSelectionAdapter(
                getString(R.string.fav_title_barriers),
                { number -> UcamsManager.withCameras().getCameraByNumber(number)
                    ?.let { UcamsManager.withMedia().getPreviewURL(it, true) }.orEmpty() },
                ::updateButton
            )
            barrierAdapter = adapter
            binding.rvItems.layoutManager = GridLayoutManager(requireContext(), 2).apply {
                // The title row takes the whole width.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // With 2 spans, position 0 takes both and every later item takes one, so items
                    // 1 and 2 share the first row below the title.
                    override fun getSpanSize(position: Int): Int = if (position == 0) 2 else 1
                }
            }
            binding.rvItems.adapter = adapter
            // An empty list shows the placeholder; the data is handed to the adapter either way.
            viewModel.barriers.observe(viewLifecycleOwner) { showList(it.isEmpty()); adapter.setData(it) }
        } else {
            val adapter = CameraFavSelectionAdapter(getString(R.string.fav_title_cameras), ::updateButton)
            cameraAdapter = adapter
            binding.rvItems.layoutManager = LinearLayoutManager(requireContext())
            binding.rvItems.adapter = adapter
            viewModel.cameras.observe(viewLifecycleOwner) { showList(it.isEmpty()); adapter.setData(it) }
        }
        // Any error value stops the spinner, including the null that follows a successful load;
        // only a non-null one shows the placeholder with the load error text.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            binding.refresher.isRefreshing = false
            if (error != null) {
                binding.tvProblemDescription.text = getString(R.string.fav_load_error)
                binding.placeholder.visibility = View.VISIBLE
            }
        }
        // Only a fully successful apply returns to the previous screen.
        viewModel.applied.observe(viewLifecycleOwner) { done -> if (done) findNavController().popBackStack() }
        binding.mbActionButton.setOnClickListener {
            // Turned off first so a second tap cannot start another apply while this one runs.
            binding.mbActionButton.isEnabled = false
            // Only the adapter for this screen type exists, so the other list is empty.
            viewModel.apply(
                cameraAdapter?.selectedItems?.map { it.number }.orEmpty(),
                barrierAdapter?.selectedItems?.map { it.id }.orEmpty()
            )
        }
        load()
    }

    private fun load() {
        binding.refresher.isRefreshing = true
        if (screenType == FavouriteFragment.SCREEN_BARRIERS) viewModel.loadBarriers(isAdding)
        else viewModel.loadCameras(isAdding)
    }

    private fun showList(empty: Boolean) {
        binding.refresher.isRefreshing = false
        binding.placeholder.visibility = if (empty) View.VISIBLE else View.GONE
        // Reset to the nothing-to-pick message because the error observer may have replaced this
        // text earlier.
        binding.tvProblemDescription.text = getString(R.string.fav_select_nothing)
    }

    private fun updateButton() {
        // A missing adapter counts as 0; for example, three picked cameras give 3 and enable the
        // button.
        val picked = (cameraAdapter?.selectedItems?.size ?: 0) + (barrierAdapter?.selectedItems?.size ?: 0)
        binding.mbActionButton.isEnabled = picked > 0
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    companion object {
        const val ARG_SCREEN_TYPE = "arg_screen_type"
        const val ARG_IS_ADDING = "arg_is_adding"
    }
}
