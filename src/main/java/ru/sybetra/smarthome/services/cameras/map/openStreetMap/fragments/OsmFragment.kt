/*
 * Shows public cameras for a chosen city on an osmdroid map, with city and group selection, text
 * search, custom zoom buttons and a "find me" button. Control runs through a chain of LiveData
 * observers on the activity-scoped OsmViewModel. Loaded camera groups become a sorted city list,
 * and the saved city is then selected or the city dialog is opened. Selecting a city stores it and
 * selects all its groups, which triggers camera loading; the camera response replaces the cluster
 * overlay and zooms to the markers. Search results skip loading and go straight to the marker
 * step, and location fixes place one reused user marker.
 */
package ru.sybetra.smarthome.services.cameras.map.openStreetMap.fragments

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.permissionx.guolindev.PermissionX
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentOsmBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.helpers.Cluster
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.helpers.ILocationListener
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.helpers.LocationManager
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.models.City
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.viewModels.OsmViewModel
import ru.sybetra.ucamsmodule.Models.CameraPublic

class OsmFragment : Fragment() {
    /**
     * Assigned in onCreateView; every later view access goes through it.
     */
    private lateinit var binding: FragmentOsmBinding
    /**
     * Assigned only when the search menu item is selected, and initSearchListener depends on that
     * assignment.
     */
    private lateinit var searchView: SearchView
    private lateinit var rotationGestureOverlay: RotationGestureOverlay
    /**
     * Scoped to the hosting activity, so its LiveData and city list outlive this fragment's view.
     */
    private lateinit var mapViewModel: OsmViewModel

    /**
     * The marker overlay currently on the map; null until the first putMarkers, then replaced on
     * every redraw.
     */
    private var cluster: Cluster? = null
    /**
     * Created lazily on the first findMe call and reused afterwards.
     */
    private var locationManager: LocationManager? = null
    /**
     * Created on the first location fix; later fixes only move it.
     */
    private var userPositionMarker: Marker? = null

    companion object {
        const val MAX_ZOOM = 17.0
        /**
         * Minimum query length before a search runs; for example "ab" is ignored and "abc"
         * searches.
         */
        const val MIN_SIZE_QUERY: Int = 3
        const val MIN_ZOOM = 5.0
        /**
         * Zoom used by centralizeOnMarker when showing the user's own position.
         */
        private const val DEFAULT_ZOOM_FOR_USER_LOCATION = 16.0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true)

        binding = FragmentOsmBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mapViewModel = ViewModelProvider(requireActivity())[OsmViewModel::class.java]

        // Map configuration runs before the views are set up. loadCameraGroups starts the chain
        // whose result reaches observeOnCameraGroupsLoading.
        mapViewModel.configureOsm()
        mapViewModel.loadCameraGroups()

        initObservers()
        initListeners()
        configureViews()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
        // Closes any open marker info window so it is not left showing when the fragment returns.
        cluster?.currentInfoWindow?.close()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Needed because setDestroyMode(false) in configureMapView stops the map from detaching
        // itself.
        binding.mapView.onDetach()
    }

    /**
     * Создание меню
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.map_menu, menu)

        val searchMenuItem: MenuItem = menu.findItem(R.id.menuItemSearch)
        val citiesMenuItem: MenuItem = menu.findItem(R.id.menuItemCity)

        searchMenuItem.icon?.setTint(UtilsUI.getPrimaryColor(context))
        citiesMenuItem.icon?.setTint(UtilsUI.getPrimaryColor(context))

        // Collapsing the search reloads all cameras of the selected city, replacing the
        // search-filtered markers; with no city selected nothing is reloaded.
        searchMenuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                if (mapViewModel.selectedCity.value != null) {
                    loadCameras(mapViewModel.selectedCity.value!!)
                }
                return true
            }

            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }
        })
    }

    /**
     * В зависимости от нажатого пункта меню происходит соответствующее действие
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> activity?.onBackPressed()
            R.id.menuItemCity -> openCitySelectionDialog()
            R.id.menuItemSearch -> {
                // The SearchView is fetched again and the listener reattached each time the item
                // is selected.
                searchView = item.actionView as SearchView
                searchView.maxWidth = Int.MAX_VALUE
                initSearchListener()
            }
        }

        // Returns the superclass result, so selection is not reported as consumed here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Позволяет осуществлять поиск камер основываясь на введенном тексте пользователем.
     */
    private fun initSearchListener() {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Null or short queries leave the markers as they are; returning false leaves
                // SearchView's default handling in place.
                if (newText == null || newText.length < MIN_SIZE_QUERY) return false
                // A null search result also leaves the current markers untouched.
                mapViewModel.searchCameras(newText)?.let { defineProperMarkers(cameras = it) }
                return false
            }
        })
    }

    /**
     * Установка начальных параметров ui
     */
    private fun configureViews() {
        configureMapView()
        configureToolbar()
        // Swipe-to-refresh stays off until a group load fails, when it is enabled for a retry.
        binding.srlCities.isEnabled = false
    }

    /**
     * Установка необходимых слушателей для viewModel
     */
    private fun initObservers() {
        observeOnCityChanging()
        observeOnCameraGroupsLoading()
        observeOnGroupsChanging()
        observeCamerasChange()
    }

    /**
     * Если город пользователя не сохранен, вызываем метод для выбора города.
     */
    private fun checkCity() {
        // Opens the dialog only when no city is saved at all.
        if (mapViewModel.getUserCity() == null) {
            openCitySelectionDialog()
        }
    }

    /**
     * Вызывается для подготовки и последующего отображения новых маркеров
     */
    private fun observeOnGroupsChanging() {
        // Any new group selection reloads cameras for the current city, and does nothing while no
        // city is selected.
        mapViewModel.selectedGroupsNames.observe(viewLifecycleOwner) {
            if (mapViewModel.selectedCity.value != null) {
                loadCameras(mapViewModel.selectedCity.value!!)
            }
        }
    }

    /**
     * Наблюдатель за ответом от сервера на запрос по загрузке камер для выбранного города
     * @see loadCameras
     */
    private fun observeCamerasChange() {
        mapViewModel.camerasResponse.observe(viewLifecycleOwner) {
            // SUCCESS with null data changes nothing on the map; LOADING and ERROR only show a
            // toast.
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { cameras -> defineProperMarkers(cameras) }
                }

                Status.LOADING -> {
                    Toast.makeText(
                        requireContext(), getString(R.string.map_status_loading), Toast.LENGTH_SHORT
                    ).show()
                }

                Status.ERROR -> {
                    Toast.makeText(
                        requireContext(), getString(R.string.map_loading_error), Toast.LENGTH_SHORT
                    ).show()
                }

                else -> {}
            }
        }
    }

    /**
     * Загрузка камер для выбранного города
     */
    private fun loadCameras(selectedCity: City) {
        mapViewModel.loadCamerasWithCity(selectedCity)
    }

    /**
     * Наблюдатель за ответом от сервера на запрос по загрузке всех групп камер.
     * Если возникла ошибка, сообщаем пользователю.
     * @see OsmViewModel.loadCameraGroups
     */
    private fun observeOnCameraGroupsLoading() {
        mapViewModel.cameraGroupsResponse.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // With a null or empty list, cities are not rebuilt and no city is chosen, but
                    // the refresh indicator is still stopped and disabled.
                    if (!it.data.isNullOrEmpty()) {
                        mapViewModel.cityInfoDownloaded = true
                        // Sorting by lowercased layout makes the city order case-insensitive.
                        mapViewModel.cities = mapViewModel.convertCamerasGroupToCitiesList(
                            it.data,
                            binding.mapView
                        ).sortedBy { city ->
                            city.layout.lowercase()
                        }
                        initCity()
                    }
                    binding.srlCities.isRefreshing = false
                    binding.srlCities.isEnabled = false
                }

                Status.ERROR -> {
                    // Enabled so the user can pull to retry, which calls loadCameraGroups through
                    // the listener in initListeners.
                    binding.srlCities.isEnabled = true
                    Toast.makeText(requireContext(), it.error, Toast.LENGTH_SHORT).show()
                    binding.srlCities.isRefreshing = false
                }

                else -> {}
            }
        }
    }

    /**
     * Наблюдатель за изменением выбранного города.
     * Запоминаем город пользователя и выбираем все группы камер этого города
     * @see changeCity
     */
    private fun observeOnCityChanging() = mapViewModel.selectedCity.observe(viewLifecycleOwner) {
        // Saves the city name, then changeCity sets selectedGroupsNames, which triggers
        // observeOnGroupsChanging and then loadCameras.
        mapViewModel.setUserCity(it.name)
        changeCity(it)
    }

    /**
     * Инициализация изначального выбранного города
     */
    private fun initCity() {
        // Matches by name against the saved city. If a city is saved but missing from the list,
        // checkCity sees a non-null name and no dialog opens.
        val city = mapViewModel.cities.firstOrNull { it.name == mapViewModel.getUserCity() }
        if (city != null) {
            mapViewModel.selectedCity.value = city
        } else {
            checkCity()
        }
    }

    /**
     * Открытие диалога с выбором города
     */
    private fun openCitySelectionDialog() {
        // The tag check stops a second city dialog from stacking on an open one.
        if (childFragmentManager.findFragmentByTag(CitySelectionDialogFragment::class.java.simpleName) != null) {
            return
        }

        // Does nothing until the view model reports its cities as initialised.
        if (mapViewModel.isCitiesInit()) {
            CitySelectionDialogFragment().show(
                childFragmentManager, CitySelectionDialogFragment::class.java.simpleName
            )
        }
    }

    /**
     * Настройка при смене города.
     * Если групп камер у города больше одной - отображаем возможность выбора групп камер
     * @see enableAllCityGroups
     */
    private fun changeCity(city: City) {
        // The group-selection button appears only for cities with at least two groups; one group
        // hides it.
        if (city.groups.size > 1) {
            MapUtils.visible(binding.ivMapLayout)
        } else {
            MapUtils.gone(binding.ivMapLayout)
        }

        enableAllCityGroups()
    }

    /**
     * Изначально все группы камер выбраны
     * @see changeCity
     */
    private fun enableAllCityGroups() {
        val update = mutableListOf<String>()
        // The !! relies on being reached from the selectedCity observer, after a value has been
        // set.
        mapViewModel.selectedCity.value!!.groups.forEach {
            update.add(it.name)
        }
        // A new list is always assigned, so the groups observer fires even when the names are
        // unchanged.
        mapViewModel.selectedGroupsNames.value = update
    }

    /**
     * Разбираемся, какие маркеры необходимо отобразить на карте
     */
    private fun defineProperMarkers(cameras: List<CameraPublic>) {
        // Markers are redrawn only when a group selection exists, even an empty list. Before any
        // selection, results are dropped.
        mapViewModel.selectedGroupsNames.value?.let {
            removeMarkers()
            putMarkers(cameras)
            binding.mapView.invalidate()
        }
    }

    /**
     * Удаление всех маркеров
     */
    private fun removeMarkers() {
        // Only the previous cluster overlay is removed, so clusters do not stack; the rotation
        // overlay and user marker stay.
        if (cluster != null) {
            binding.mapView.overlays.remove(cluster)
        }
    }

    /**
     * Отображаем новые маркеры находящиеся в выбранных группах камер и центрируемся
     */
    private fun putMarkers(cameras: List<CameraPublic>) {
        // A fresh cluster is built for every redraw and given the view model.
        cluster = Cluster(BaseApp.instance, mapViewModel)

        val markers = mapViewModel.configureMarkers(cameras, binding.mapView)
        markers.forEach {
            cluster!!.add(it)
        }

        binding.mapView.overlays.add(cluster)
        zoomOnMarkers(markers)
    }

    /**
     * Центрирует экран на отображаемых маркерах
     * @param markers маркеры, которые нужно отобразить
     */
    private fun zoomOnMarkers(markers: List<Marker>?) {
        markers?.let { list ->
            val positions = list.filter {
                // A marker is dropped when either coordinate is exactly 0.0; for example (0.0,
                // 37.6) is excluded from the zoom.
                it.position.longitude != 0.0 && it.position.latitude != 0.0
            }

            // With no usable positions the camera view is left unchanged.
            if (positions.isNotEmpty()) {
                val maxLatitude = positions.maxOf { it.position.latitude }
                val minLatitude = positions.minOf { it.position.latitude }
                val minLongitude = positions.minOf { it.position.longitude }
                val maxLongitude = positions.maxOf { it.position.longitude }

                // Argument order is north, east, south, west. One marker gives a zero-size box
                // around that point.
                val boundingBox = BoundingBox(
                    maxLatitude, maxLongitude, minLatitude, minLongitude
                )

                binding.mapView.zoomToBoundingBox(boundingBox, true)
            }
        }
    }

    /**
     * Инициализация слушателей ui
     */
    private fun initListeners() {
        binding.ivDefaultPosition.setOnClickListener {
            // findMe runs only when both coarse and fine location are granted; otherwise a toast
            // explains the denial.
            PermissionX.init(this).permissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ).request { allGranted, _, _ ->
                if (allGranted) {
                    findMe()
                } else {
                    UtilsUI.coolToast(
                        requireContext(), getString(R.string.permission_request_denied_toast)
                    )
                }
            }
        }

        // Custom buttons replace the built-in zoom controls, which are hidden in configureMapView.
        binding.ivZoomIn.setOnClickListener { binding.mapView.controller.zoomIn() }

        binding.ivZoomOut.setOnClickListener { binding.mapView.controller.zoomOut() }

        binding.srlCities.setOnRefreshListener { mapViewModel.loadCameraGroups() }

        // The group dialog opens only after a successful, non-empty group load has set
        // cityInfoDownloaded.
        binding.ivMapLayout.setOnClickListener {
            if (mapViewModel.cityInfoDownloaded) {
                // The dialog uses an empty tag, so the tag check in openCitySelectionDialog does
                // not cover it.
                GroupSelectionDialogFragment().show(childFragmentManager, "")
            } else {
                Toast.makeText(
                    requireContext(),
                    resources.getString(R.string.groups_has_not_downloaded),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Конфигурация ui карты
     */
    private fun configureMapView() {
        binding.mapView.apply {
            setTileSource(TileSourceFactory.MAPNIK)
            // Keeps the map alive when its view is detached from the window, so it is detached by
            // hand in onDestroyView.
            setDestroyMode(false)
            setTilesScaledToDpi(true)
            setHasTransientState(true)
            // Zoom is limited to levels 5 through 17, by both gestures and the buttons.
            minZoomLevel = MIN_ZOOM
            maxZoomLevel = MAX_ZOOM
            setMultiTouchControls(true)
            zoomController.setVisibility(
                CustomZoomButtonsController.Visibility.NEVER
            )
        }

        // Added after the map is configured, so it is in the overlay list before any markers.
        initRotationGesture()
    }

    /**
     * Конфигурация ui тулбара
     */
    private fun configureToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(binding.osmToolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.title_map)
        // Replaces the toolbar's navigation icon with a tinted back drawable after the action bar
        // is set up.
        addBackButton()
    }

    /**
     * Подготовка кнопки для выхода из текущего фрагмента
     */
    private fun addBackButton() {
        val upArrow = ContextCompat.getDrawable(requireContext(), R.drawable.ic_back_button)
        upArrow?.setTint(UtilsUI.getPrimaryColor(context))

        binding.osmToolbar.navigationIcon = upArrow
    }

    private fun initRotationGesture() {
        rotationGestureOverlay = RotationGestureOverlay(binding.mapView)
        // The overlay is attached but disabled, so rotation gestures have no effect.
        rotationGestureOverlay.isEnabled = false
        binding.mapView.overlays.add(rotationGestureOverlay)
    }

    /**
     * Показываем текущую локацию пользователя, когда getLastLocation() возьмет данные.
     */
    private fun findMe() {
        if (locationManager == null) {
            initLocationManager()
        }

        // Each press asks for the last location; the result arrives through the listener set in
        // initLocationManager.
        locationManager!!.getLastLocation()
    }

    private fun initLocationManager() {
        locationManager = LocationManager(BaseApp.instance)

        locationManager!!.setLocationListener(object : ILocationListener {
            override fun onLocationChanged(latitude: Double, longitude: Double) {
                // Creates the marker only on the first fix; later fixes reuse it and just set the
                // new position.
                initUserPositionMarker(latitude, longitude)

                val geoPoint = GeoPoint(latitude, longitude)
                userPositionMarker!!.position = geoPoint

                // Removing before adding keeps one copy in the overlay list and moves it to the
                // end, so it is drawn above the camera cluster.
                binding.mapView.overlays.remove(userPositionMarker!!)
                binding.mapView.overlays.add(userPositionMarker!!)
                binding.mapView.invalidate()

                centralizeOnMarker(userPositionMarker!!, DEFAULT_ZOOM_FOR_USER_LOCATION)
            }

            override fun onError(message: String) {
                // Location errors reach the user only as a short toast.
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Ставим маркер на месте, где находится пользователь
     */
    private fun initUserPositionMarker(latitude: Double, longitude: Double) {
        if (userPositionMarker == null) {
            userPositionMarker = Marker(binding.mapView)
            userPositionMarker!!.position = GeoPoint(latitude, longitude)
            userPositionMarker!!.icon = ContextCompat.getDrawable(
                requireContext(), R.drawable.ic_map_my_location
            )
            // No info window, and a bottom-centre anchor so the icon's tip points at the location.
            userPositionMarker!!.infoWindow = null
            userPositionMarker!!.setAnchor(0.5f, 1f)
        }
    }

    /**
     * Центрирование на преданном в метод маркере.
     */
    private fun centralizeOnMarker(marker: Marker, zoom: Double) {
        // The map jumps to the zoom and centre first; animateTo then targets the same point.
        binding.mapView.controller.setZoom(zoom)
        binding.mapView.controller.setCenter(marker.position)
        binding.mapView.controller.animateTo(marker.position)
    }
}
