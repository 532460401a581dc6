/*
 * Shows the public cameras of the chosen city's layers as clustered markers on a Google map, with
 * a toolbar search and pickers for the city and the layers. onViewCreated wires the view model's
 * LiveData and the dialogs' results, then loads the groups. A successful group load leads through
 * showCity either to the city dialog or to loading cameras. Cameras reach the map only through
 * showCameras, which needs the ClusterManager that onMapReady creates, so whichever of the two
 * comes last draws the markers. A search swaps the markers for its matches, and closing the search
 * redraws the full loaded list.
 */
package ru.sybetra.smarthome.services.cameras.map.googleMap.fragments

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.services.cameras.map.googleMap.helpers.MapItem
import ru.sybetra.smarthome.services.cameras.map.googleMap.viewModels.GoogleMapViewModel
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.ucamsmodule.Models.CameraModel

/**
 * The public camera map on Google Maps: the chosen city's layers (GoogleMapViewModel) as clustered
 * camera markers; a camera's marker opens its live view, a cluster zooms in on its cameras.
 */
class GoogleMapFragment : Fragment(R.layout.fragment_google_map), OnMapReadyCallback {
    private lateinit var viewModel: GoogleMapViewModel
    private lateinit var layersButton: View
    /**
     * Null until onMapReady; before then zoomOn moves nothing.
     */
    private var map: GoogleMap? = null
    /**
     * Null until onMapReady; while it is null, showCameras returns at once and onMapReady draws
     * the current cameras later.
     */
    private var clusterManager: ClusterManager<MapItem>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called, so there
        // would be no search and no city item.
        setHasOptionsMenu(true)
        // Scoped to the activity, as the city and layer dialogs get it.
        viewModel = ViewModelProvider(requireActivity())[GoogleMapViewModel::class.java]
        configureToolbar(view.findViewById(R.id.gmapToolbar))
        layersButton = view.findViewById(R.id.gmapLayers)
        // The layer dialog's result comes back under the "groups" key registered below, which
        // reloads the cameras.
        layersButton.setOnClickListener { openDialog(GroupsPickDialog()) }
        (childFragmentManager.findFragmentById(R.id.gmapView) as SupportMapFragment).getMapAsync(this)

        // The dialogs have already put the chosen city or layers into the view model.
        childFragmentManager.setFragmentResultListener(CityPickDialog.CITY_KEY, viewLifecycleOwner) { _, _ ->
            showCity()
        }
        // The layer dialog reports under this literal key; the view model's selectedGroupIds
        // already hold the new layers, so only the cameras need loading.
        childFragmentManager.setFragmentResultListener("groups", viewLifecycleOwner) { _, _ ->
            viewModel.loadCameras()
        }
        // groups stays null until a load succeeds, so showCity runs only once there are groups to
        // choose a city from.
        viewModel.groups.observe(viewLifecycleOwner) { if (it != null) showCity() }
        // Every new camera list redraws the markers and re-centres the map.
        viewModel.cameras.observe(viewLifecycleOwner) { showCameras(it) }
        // A successful load sets error back to null, so only a failure shows the toast; LiveData
        // hands a standing error to a new observer, so a recreated view shows the toast again.
        viewModel.error.observe(viewLifecycleOwner) {
            if (it != null) Toast.makeText(requireContext(), getString(R.string.map_loading_error), Toast.LENGTH_SHORT).show()
        }
        viewModel.loadGroups()
    }

    /** Without a chosen city among the loaded ones the user picks one; else its cameras load. */
    private fun showCity() {
        val layers = viewModel.getLayersForCity(viewModel.selectedCityLayout)
        // The layer picker only makes sense with a choice: for example, 3 layers show the button
        // and 1 layer hides it.
        if (layers.size > 1) MapUtils.visible(layersButton) else MapUtils.gone(layersButton)
        // No layers means no city is chosen among the loaded groups. loadCameras also does nothing
        // while no layer ids are selected.
        if (layers.isEmpty()) openDialog(CityPickDialog()) else viewModel.loadCameras()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.uiSettings.isZoomControlsEnabled = true
        // Both listeners return true to consume the click, so the map's default marker handling
        // does not run after them.
        clusterManager = ClusterManager<MapItem>(requireContext(), googleMap).apply {
            renderer = CameraRenderer(requireContext(), googleMap, this)
            setOnClusterItemClickListener { openLive(it.number); true }
            setOnClusterClickListener { zoomOn(it.items); true }
        }
        // The idle callback lets the manager re-cluster after each zoom or pan; marker clicks must
        // reach it for the item and cluster listeners to fire.
        googleMap.setOnCameraIdleListener(clusterManager)
        googleMap.setOnMarkerClickListener(clusterManager)
        // Cameras that loaded before the map was ready are drawn here.
        viewModel.cameras.value?.let { showCameras(it) }
    }

    /** Hands the map the cameras' items and centres it on them; before the map is ready, onMapReady does. */
    private fun showCameras(cameras: List<CameraModel>) {
        val manager = clusterManager ?: return
        val items = viewModel.mapItems(cameras)
        // The old markers are cleared first, so a search result or a reload replaces them rather
        // than adding to them; cluster() re-renders after the change.
        manager.clearItems()
        manager.addItems(items)
        manager.cluster()
        zoomOn(items)
    }

    private fun zoomOn(items: Collection<MapItem>) {
        // Items at zero coordinates have no place and are left out of the box.
        val placed = items.filter { it.lat != 0.0 && it.lng != 0.0 }
        // LatLngBounds.Builder.build throws when no point was included, so with nothing placed the
        // map stays where it is.
        if (placed.isEmpty()) return
        val bounds = LatLngBounds.builder().apply { placed.forEach { include(it.position) } }.build()
        map?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, BOUNDS_PADDING))
    }

    private fun openLive(number: String) {
        PlayerActivity.startMultiCameraLive(arrayListOf(number), number, false)
    }

    private fun openDialog(dialog: DialogFragment) {
        // The tag is the class's simple name, so at most one dialog of each class is shown at a
        // time.
        val tag = dialog.javaClass.simpleName
        // An open dialog is not stacked a second time.
        if (childFragmentManager.findFragmentByTag(tag) == null) dialog.show(childFragmentManager, tag)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.map_menu, menu)
        val search = menu.findItem(R.id.menuItemSearch)
        search.icon?.setTint(UtilsUI.getPrimaryColor(context))
        menu.findItem(R.id.menuItemCity).icon?.setTint(UtilsUI.getPrimaryColor(context))
        (search.actionView as SearchView).apply {
            // Lets the expanded search take the whole toolbar width.
            maxWidth = Int.MAX_VALUE
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?) = false

                override fun onQueryTextChange(newText: String?): Boolean {
                    // For example, "ab" leaves the markers as they are, and "abc" searches.
                    if (newText == null || newText.length < MIN_SIZE_QUERY) return false
                    // The search only covers the numbers of the cameras already loaded; a null
                    // result leaves the current markers in place.
                    viewModel.searchCameras(newText)?.let { showCameras(it) }
                    return false
                }
            })
        }
        search.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem) = true

            // Closing the search shows all the loaded cameras again.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                viewModel.cameras.value?.let { showCameras(it) }
                return true
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> activity?.onBackPressed()
            // clearCities is null until the groups have loaded, so the city dialog never opens
            // with nothing to list.
            R.id.menuItemCity -> if (viewModel.clearCities != null) openDialog(CityPickDialog())
        }
        return super.onOptionsItemSelected(item)
    }

    private fun configureToolbar(toolbar: Toolbar) {
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.title_map)
        // This replaces the up icon that setDisplayHomeAsUpEnabled put in place, with the tinted
        // back icon.
        toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_back_button)
            ?.apply { setTint(UtilsUI.getPrimaryColor(context)) }
    }

    /** Draws a camera with the camera icon, a bus stop camera (marker id 1) with the bus stop one. */
    private class CameraRenderer(
        private val context: Context,
        map: GoogleMap,
        manager: ClusterManager<MapItem>
    ) : DefaultClusterRenderer<MapItem>(context, map, manager) {
        override fun onBeforeClusterItemRendered(item: MapItem, markerOptions: MarkerOptions) {
            val icon = if (item.markerId == 1) R.drawable.layer_bus_stop else R.drawable.ic_map_camera_vector
            // BitmapDescriptorFactory takes a bitmap, so the vector is drawn into a new bitmap
            // each time an item is rendered.
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(MapUtils.getBitmapFromVector(icon, context)))
        }
    }

    companion object {
        /**
         * Padding in pixels around the cameras' box when zooming to it.
         */
        private const val BOUNDS_PADDING = 100
        /** Shorter queries leave the markers as they are. */
        private const val MIN_SIZE_QUERY = 3
    }
}
