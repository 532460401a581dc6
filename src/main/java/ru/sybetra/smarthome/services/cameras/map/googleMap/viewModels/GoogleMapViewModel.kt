package ru.sybetra.smarthome.services.cameras.map.googleMap.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.services.cameras.map.googleMap.helpers.MapItem
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.Models.CameraPublic
import ru.sybetra.ucamsmodule.Models.GroupModel
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * The Google map's cities and layers: the public camera groups of the camera server, a city being
 * the groups that share a layout key. The chosen city is kept as the user's public camera city,
 * as the OSM map keeps it; choosing a city chooses all its layers. The map shows the public cameras
 * of the chosen layers.
 */
class GoogleMapViewModel : ViewModel() {

    /** Every public group, as loaded last; null before. */
    val groups = MutableLiveData<List<GroupModel>?>()
    /** The chosen layers' public cameras, as loaded last. */
    val cameras = MutableLiveData<List<CameraPublic>>()
    /** The cause of the last failed load. */
    val error = MutableLiveData<String?>()

    var selectedCityLayout: String = UserManager.get()?.activeUser?.publicCamsCity.orEmpty()
    val selectedGroupIds: MutableList<Int> = mutableListOf()

    /** One group for each city (the first group of each layout key), or null before loading. */
    val clearCities: List<GroupModel>?
        get() = groups.value?.distinctBy { it.layout }

    fun loadGroups() = viewModelScope.launch {
        val login = UserManager.get()?.activeUser?.login
        UcamsManager.withGroups().loadPublicGroups(login)
            .onSuccess {
                groups.value = it
                error.value = null
                if (selectedGroupIds.isEmpty()) selectedGroupIds.addAll(getLayersForCity(selectedCityLayout).map { g -> g.id })
            }
            .onFailure { error.value = it.message }
    }

    /** Loads the public cameras of the chosen layers; none chosen (no city yet) loads nothing. */
    fun loadCameras() = viewModelScope.launch {
        if (selectedGroupIds.isEmpty()) return@launch
        val login = UserManager.get()?.activeUser?.login
        UcamsManager.withCameras().loadPublicCamerasByGroups(login, selectedGroupIds.toList())
            .onSuccess { cameras.value = it; error.value = null }
            .onFailure { error.value = it.message }
    }

    /** The public cameras among the loaded ones whose title or number holds query. */
    fun searchCameras(query: String): List<CameraPublic>? =
        UcamsManager.withCameras().searchCameras(query, cameras.value.orEmpty().map { it.number })

    /** One map item per camera number, at the camera's coordinates. */
    fun mapItems(cameras: List<CameraModel>): List<MapItem> = cameras.distinctBy { it.number }.map {
        MapItem(it.latitude, it.longitude, it.title ?: it.number, null, it.number, it.isPublic, it.markerId)
    }

    fun getLayersForCity(cityLayout: String): List<GroupModel> =
        groups.value.orEmpty().filter { it.layout == cityLayout }

    fun setCity(cityLayout: String) {
        selectedCityLayout = cityLayout
        selectedGroupIds.clear()
        selectedGroupIds.addAll(getLayersForCity(cityLayout).map { it.id })
        val user = UserManager.get()?.activeUser ?: return
        user.publicCamsCity = cityLayout
        UserManager.get()?.insertUser(user)
    }
}
