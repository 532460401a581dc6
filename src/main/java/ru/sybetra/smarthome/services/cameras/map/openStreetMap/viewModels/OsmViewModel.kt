/*
 * Drives a map of public cameras built on osmdroid. It sets up osmdroid's tile cache, fetches the
 * active user's public camera groups and cameras through UcamsManager, and reports each fetch
 * through LiveData as an Event that moves from loading to success or error. The caller passes
 * loaded groups to convertCamerasGroupToCitiesList to get one City per distinct layout. It then
 * loads cameras for a city or a group list, which refreshes camerasNumbers and selectedGroups.
 * configureMarkers turns cameras into markers, and searchCameras only matches numbers from the
 * last successful camera load.
 */
package ru.sybetra.smarthome.services.cameras.map.openStreetMap.viewModels

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.launch
import org.osmdroid.config.Configuration
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.models.CamerasGroup
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.models.City
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.Models.CameraPublic
import ru.sybetra.ucamsmodule.Models.GroupModel
import ru.sybetra.ucamsmodule.UcamsManager

class OsmViewModel : ViewModel() {
    /**
     * Stays unset until assigned from outside; check isCitiesInit first, since reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var cities: List<City>
    var cityInfoDownloaded = false
    val selectedCity = MutableLiveData<City>()
    val selectedGroupsNames = MutableLiveData<List<String>>()
    /**
     * Assigned by convertCamerasGroupToCitiesList and read by configureCityGroups, so it must be
     * set before any city's groups are built.
     */
    private var allGroups: List<GroupModel> = emptyList()
    var selectedGroups: MutableList<CamerasGroup> = mutableListOf()
    /**
     * Holds the camera numbers from the latest successful camera load and limits which cameras
     * searchCameras can return.
     */
    var camerasNumbers: MutableList<String> = mutableListOf()
    val cameraGroupsResponse = MutableLiveData<Event<List<GroupModel>>>()
    val camerasResponse = MutableLiveData<Event<List<CameraPublic>>>()

    /**
     * Read once when the view model is created; after that only setUserCity changes it.
     */
    var selectedCityLayout: String? = UserManager.get()?.activeUser?.publicCamsCity

    fun configureOsm() {
        Configuration.getInstance().load(
            BaseApp.instance,
            BaseApp.sharedPreferences
        )
        // The resource string is appended straight to the cache directory path, with no separator
        // added between them.
        Configuration.getInstance().osmdroidTileCache = File(
            BaseApp.instance.cacheDir.toString() + BaseApp
                .instance.getString(R.string.osm_cache_dir)
        )
        Configuration.getInstance().osmdroidBasePath = File(
            BaseApp.instance.cacheDir.toString() + BaseApp
                .instance.getString(R.string.osm_base_dir)
        )
        // Limits the tile file cache to 30,000,000 bytes, about 30 MB.
        Configuration.getInstance()
            .tileFileSystemCacheMaxBytes = 30000000L
    }

    fun loadCameraGroups() {
        // When there is no network, an error is posted at once and no coroutine is started.
        if (MapUtils.hasNetwork()) {
            cameraGroupsResponse.postValue(Event.loading())
            viewModelScope.launch {
                val login = UserManager.get()?.activeUser?.login
                val getGroups = UcamsManager.get().withGroups().loadPublicGroups(login)
                getGroups.onSuccess {
                    cameraGroupsResponse.postValue(Event.success(it.toMutableList()))
                }
                getGroups.onFailure {
                    cameraGroupsResponse.postValue(Event.error(it.localizedMessage))
                }
            }
        } else {
            cameraGroupsResponse.postValue(Event.error(BaseApp.instance.resources.getString(R.string.map_loading_error)))
        }
    }

    fun loadCamerasWithCity(city: City) {
        camerasResponse.postValue(Event.loading())
        // All of the city's group ids go into a single request, so one response covers the whole
        // city.
        val groupsId = mutableListOf<Int>()
        city.groups.forEach {
            groupsId.add(it.id)
        }
        viewModelScope.launch {
            val login = UserManager.get()?.activeUser?.login
            val getCameras = UcamsManager.get().withCameras()
                .loadPublicCamerasByGroups(login, groupsId)
            // A successful load updates the numbers, the response and selectedGroups together. A
            // failed load only posts the error and leaves the previous selection in place.
            getCameras.onSuccess {
                // Clearing before refilling keeps search limited to the cameras of this result
                // only.
                camerasNumbers.clear()
                it.onEach {
                    camerasNumbers.add(it.number)
                }
                camerasResponse.postValue(Event.success(it.toMutableList()))
                selectedGroups = city.groups as MutableList<CamerasGroup>
            }
            getCameras.onFailure {
                camerasResponse.postValue(Event.error(it.localizedMessage))
            }
        }
    }

    /**
     * Works like loadCamerasWithCity but takes any list of groups, which is stored as
     * selectedGroups once the load succeeds.
     */
    fun loadCamerasWithGroups(groups: MutableList<CamerasGroup>) {
        camerasResponse.postValue(Event.loading())
        val groupsId = mutableListOf<Int>()
        groups.forEach {
            groupsId.add(it.id)
        }
        viewModelScope.launch {
            val login = UserManager.get()?.activeUser?.login
            val getCameras = UcamsManager.get().withCameras().loadPublicCamerasByGroups(login, groupsId)
            getCameras.onSuccess {
                camerasNumbers.clear()
                it.onEach {
                    camerasNumbers.add(it.number)
                }
                camerasResponse.postValue(Event.success(it.toMutableList()))
                selectedGroups = groups
            }
            getCameras.onFailure {
                camerasResponse.postValue(Event.error(it.localizedMessage))
            }
        }
    }

    fun convertCamerasGroupToCitiesList(cameraGroups: List<GroupModel>, mapView: MapView): List<City> {
        // Set first because configureCityGroups below reads allGroups.
        allGroups = cameraGroups
        val citiesList = mutableListOf<City>()
        val cityLayouts = mutableListOf<String?>()
        // Builds one City per distinct layout, named after the first group with that layout. For
        // groups A and B with layout x and C with layout y, the result is two cities: x, named
        // after A and holding A and B, and y, holding C.
        cameraGroups.onEach { group ->
            if (!cityLayouts.contains(group.layout)) {
                cityLayouts.add(group.layout)
                citiesList.add(
                    City(
                        group.layout,
                        group.name,
                        groups = configureCityGroups(group.layout!!)
                    )
                )
            }
        }
        return citiesList.toList()
    }

    private fun configureCityGroups(cityName: String): List<CamerasGroup> {
        val groups = mutableListOf<CamerasGroup>()
        allGroups.onEach {
            // Matching groups must have a non-null name and camerasList, or the !! throws.
            if (it.layout == cityName) groups.add(CamerasGroup(it.id, it.name!!, it.camerasList!!, it.title))
        }
        return groups
    }

    fun configureMarkers(cameras: List<CameraModel>, mapView: MapView): List<Marker> {
        val camerasMarkers = mutableListOf<Marker>()
        cameras.onEach {
            // Only one marker per camera number
            if (camerasMarkers.find { marker -> marker.title == it.number } == null) {
                val marker = Marker(mapView)
                marker.position = GeoPoint(it.latitude, it.longitude)
                // markerId 1 gets the bus stop drawable; every other value gets the camera icon.
                marker.icon = if (it.markerId == 1) ContextCompat.getDrawable(
                    mapView.context,
                    R.drawable.layer_bus_stop
                ) else {
                    ContextCompat.getDrawable(
                        mapView.context,
                        R.drawable.ic_map_camera_vector
                    )
                }
                // No info window is attached, so tapping the marker opens no popup.
                marker.infoWindow = null
                marker.title = it.number
                // Centers the icon horizontally with its bottom edge on the camera's coordinates.
                marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                camerasMarkers.add(marker)
            }
        }

        return camerasMarkers.toList()
    }

    fun searchCameras(query: String): MutableList<CameraPublic>? {
        // Searches only among the numbers in camerasNumbers; returns null when the manager returns
        // null.
        val response = UcamsManager.get().withCameras().searchCameras(query, camerasNumbers)
        return response?.toMutableList()
    }

    fun getCamera(cameraNumber: String): CameraPublic? {
        return UcamsManager.get().withCameras().getPublicCameraByNumber(cameraNumber)
    }

    fun getUserCity(): String? {
        return UserManager.get()?.activeUser?.publicCamsCity
    }

    /**
     * Updates the in-memory layout, then writes it to the active user and saves that user through
     * insertUser.
     */
    fun setUserCity(cityLayout: String) {
        selectedCityLayout = cityLayout
        val user = UserManager.get()?.activeUser
        user?.publicCamsCity = cityLayout
        UserManager.get()?.insertUser(user)
    }

    /**
     * Guards reads of the lateinit cities property.
     */
    fun isCitiesInit(): Boolean = this::cities.isInitialized
}
