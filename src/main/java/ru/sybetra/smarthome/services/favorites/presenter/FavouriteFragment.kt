package ru.sybetra.smarthome.services.favorites.presenter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import ru.sybetra.authmodule.Helpers.TypeStories
import ru.sybetra.authmodule.UserManager
import ru.sybetra.providerStories.presenter.StoryFragment
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentFavoriteBinding
import ru.sybetra.smarthome.services.favorites.adapters.FavouriteAdapter
import ru.sybetra.smarthome.services.favorites.helpers.CategoryItem
import ru.sybetra.smarthome.services.favorites.helpers.FavCollectedItem
import ru.sybetra.smarthome.views.BottomSheetLayout

/**
 * The favourites tab of the services screen: the user's favourite intercoms, cameras and barriers
 * by category. The menu button shows the add and remove buttons; each asks which category and
 * opens the selection screen for it. A tap on an intercom or camera starts its live view, on a
 * barrier the live view of its cameras with the open button. Above them, the stories the provider's
 * mobile content names: VideoDozor's or the provider's own.
 */
class FavouriteFragment : Fragment() {

    private var _binding: FragmentFavoriteBinding? = null
    private val binding get() = _binding!!

    private lateinit var viewModel: FavouriteViewModel
    private val adapter = FavouriteAdapter()
    private var menuOpen = false
    /** A promotions request that came before the view was there. */
    private var pendingPromotion = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFavoriteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[FavouriteViewModel::class.java]
        binding.parentRV.layoutManager = LinearLayoutManager(requireContext())
        binding.parentRV.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.load()
            loadStories()
        }
        binding.menuBtn.setOnClickListener { showMenu(!menuOpen) }
        binding.fabBkg.setOnClickListener { showMenu(false) }
        binding.addBtn.setOnClickListener { chooseCategory(true) }
        binding.delBtn.setOnClickListener { chooseCategory(false) }
        binding.mbAddWidget.text = getString(R.string.fav_add_widget)
        binding.mbAddWidget.setOnClickListener { chooseCategory(true) }
        showMenu(false)

        viewModel.loading.observe(viewLifecycleOwner) { binding.swipeRefreshLayout.isRefreshing = it }
        viewModel.favourites.observe(viewLifecycleOwner) { show(it) }
        if (pendingPromotion) startPartnersPromotionActivity(true)
        loadStories()
    }

    private fun loadStories() {
        val users = UserManager.get() ?: return
        val provider = users.activeUser?.let { users.getProviderByUser(it.login) }
        val url = BaseApp.getInstance().serverUrl
        val dozor = provider?.mobileContent == TypeStories.VIDEO_WATCH.name && provider.isHasDozor && users.isEnableVideoDozor
        val own = provider?.mobileContent == TypeStories.STORIES.name
        binding.dozorView.visibility = if (dozor) View.VISIBLE else View.GONE
        binding.providerStoriesView.visibility = if (own) View.VISIBLE else View.GONE
        if (dozor) binding.dozorView.load(url, provider!!.isHasAdds)
        if (own) binding.providerStoriesView.load(url, provider!!.id) { position ->
            findNavController().navigate(R.id.action_mainFragment_to_storyFragment, bundleOf(StoryFragment.ARG_POSITION to position))
        }
    }

    override fun onResume() {
        super.onResume()
        // The selection screen may have changed the favourites.
        viewModel.load()
    }

    private fun show(items: FavCollectedItem) {
        val empty = items.skudItems.isEmpty() && items.cameraItems.isEmpty() &&
            items.barrierItems.isEmpty() && items.deviceItems.isEmpty()
        binding.placeholder.visibility = if (empty) View.VISIBLE else View.GONE
        binding.parentRV.visibility = if (empty) View.GONE else View.VISIBLE
        adapter.setData(listOf(
            CategoryItem(getString(R.string.fav_title_intercoms)) to items.skudItems.map { skud ->
                FavouriteAdapter.Entry(skud.address.orEmpty()) { startLive(Intent().putExtra("start_skud", skud.id)) }
            },
            CategoryItem(getString(R.string.fav_title_cameras)) to items.cameraItems.map { camera ->
                FavouriteAdapter.Entry(camera.title ?: camera.number) {
                    startLive(Intent()
                        .putStringArrayListExtra("cameras", ArrayList(items.cameraItems.map { it.number }))
                        .putExtra("start_camera", camera.number))
                }
            },
            CategoryItem(getString(R.string.fav_title_barriers)) to items.barrierItems.map { barrier ->
                FavouriteAdapter.Entry(barrier.title) {
                    val cameras = barrier.cameras.orEmpty()
                    if (cameras.isNotEmpty()) startLive(Intent()
                        .putExtra("start_barrier", barrier.id)
                        .putStringArrayListExtra("cameras", ArrayList(cameras))
                        .putExtra("start_camera", cameras[0]))
                }
            },
            CategoryItem(getString(R.string.fav_title_devices)) to items.deviceItems.map { device ->
                FavouriteAdapter.Entry(device.name.orEmpty()) { }
            }
        ))
    }

    /**
     * Starts PlayerActivity live with the extras of its starters (startSkudLive,
     * startMultiCameraLive, startBarrierLive). The player is named by class so that this tab does
     * not wait on the player screens to compile.
     */
    private fun startLive(extras: Intent) {
        val intent = Intent(extras).setClassName(requireContext(), "ru.sybetra.smarthome.player.PlayerActivity")
            .putExtra("to_live", true)
            .putExtra("is_realtime", true)
        startActivity(intent)
    }

    private fun showMenu(open: Boolean) {
        menuOpen = open
        val visibility = if (open) View.VISIBLE else View.GONE
        binding.fabBkg.visibility = visibility
        binding.addBtn.visibility = visibility
        binding.delBtn.visibility = visibility
    }

    /** Asks for the category, then opens the selection screen to add (or remove) its favourites. */
    private fun chooseCategory(isAdding: Boolean) {
        showMenu(false)
        val types = linkedMapOf(
            getString(R.string.fav_title_cameras) to SCREEN_CAMERAS,
            getString(R.string.fav_title_barriers) to SCREEN_BARRIERS
        )
        BottomSheetLayout.createListDialog(requireContext(), types.keys.associateWith { true }) { dialog, index ->
            dialog.dismiss()
            types.values.elementAtOrNull(index)?.let { type ->
                // NavigationMain's navigateToFavouriteItemSelection, which waits on the shell.
                findNavController().navigate(
                    R.id.action_global_favouriteSelectionFragment,
                    bundleOf(FavouriteItemSelectionFragment.ARG_SCREEN_TYPE to type, FavouriteItemSelectionFragment.ARG_IS_ADDING to isAdding)
                )
            }
        }.show(childFragmentManager, null)
    }

    /**
     * Opens the provider's stories, where its partners' promotions are. openedByLink: asked by a
     * link into the app; if this screen's view is not there yet, it opens them once it is.
     */
    fun startPartnersPromotionActivity(openedByLink: Boolean) {
        if (_binding == null) {
            pendingPromotion = openedByLink
            return
        }
        pendingPromotion = false
        findNavController().navigate(R.id.storyFragment)
    }

    override fun onDestroyView() {
        binding.parentRV.adapter = null
        _binding = null
        super.onDestroyView()
    }

    companion object {
        const val SCREEN_CAMERAS = "cameras"
        const val SCREEN_BARRIERS = "barriers"
    }
}
