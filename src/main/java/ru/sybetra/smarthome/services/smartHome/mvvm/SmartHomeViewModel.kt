package ru.sybetra.smarthome.services.smartHome.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthomemodule.Callback
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Device
import ru.sybetra.smarthomemodule.Models.Hub

/**
 * The smart-home tab: the user's hubs, each with its devices from HomeManager's cache, and arming.
 * HomeManager answers off the main thread, so the results are posted.
 */
class SmartHomeViewModel : ViewModel() {
    private val _hubs = MutableLiveData<Event<List<Hub>>>()
    val hubs: LiveData<Event<List<Hub>>> = _hubs

    private fun getToken(): String = UserManager.get()?.activeUser?.tokenAccess ?: ""

    /** Loads the hubs with their devices again; the error is the server's message. */
    fun loadHubs() {
        _hubs.value = Event.loading()
        HomeManager.get().withHubs().loadHubs(getToken(), object : Callback.HubsListResult {
            override fun OnSuccess(hubs: List<Hub>) = _hubs.postValue(Event.success(hubs))
            override fun OnFail(errorCode: Int, errorMessage: String?) =
                _hubs.postValue(Event.error(errorMessage ?: errorCode.toString()))
        })
    }

    fun devicesOf(hubId: Int): LiveData<List<Device>> = HomeManager.get().withDevices().getDevicesByHubLD(hubId)

    /** Arms or disarms a hub; on success the hubs are loaded again to show the new state. */
    fun setToArm(hubId: Int, toGuard: Boolean): LiveData<Event<Void>> {
        val result = MutableLiveData<Event<Void>>(Event.loading())
        HomeManager.get().withHubs().setToArm(getToken(), hubId, toGuard, object : Callback.Result {
            override fun OnSuccess() {
                result.postValue(Event.success())
                HomeManager.get().withHubs().loadHubs(getToken(), object : Callback.HubsListResult {
                    override fun OnSuccess(hubs: List<Hub>) = _hubs.postValue(Event.success(hubs))
                    override fun OnFail(errorCode: Int, errorMessage: String?) {}
                })
            }

            override fun OnFail(errorCode: Int, errorMessage: String?) =
                result.postValue(Event.error(errorMessage ?: errorCode.toString()))
        })
        return result
    }
}
