package ru.sybetra.smarthome.services.cameras.map.googleMap.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.ucamsmodule.Models.GroupModel
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * The Google map's cities and layers: the public camera groups of the camera server, a city being
 * the groups that share a layout key. The chosen city is kept as the user's public camera city,
 * as the OSM map keeps it; choosing another city clears the chosen layers.
 */
class GoogleMapViewModel : ViewModel() {

    /** Every public group, as loaded last; null before. */
    val groups = MutableLiveData<List<GroupModel>?>()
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
            .onSuccess { groups.value = it; error.value = null }
            .onFailure { error.value = it.message }
    }

    fun getLayersForCity(cityLayout: String): List<GroupModel> =
        groups.value.orEmpty().filter { it.layout == cityLayout }

    fun setCity(cityLayout: String) {
        selectedCityLayout = cityLayout
        selectedGroupIds.clear()
        val user = UserManager.get()?.activeUser ?: return
        user.publicCamsCity = cityLayout
        UserManager.get()?.insertUser(user)
    }
}
