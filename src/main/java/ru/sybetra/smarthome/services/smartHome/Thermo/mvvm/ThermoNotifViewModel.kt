/*
 * Supports the temperature notification screen. It filters the selected hub's thermo devices down
 * to those with a threshold, and sends threshold changes or clearing through HomeManager. setHub
 * should be called before loadNotifications, because hubId starts at -1. Save and delete each
 * return a new LiveData that first receives loading, then success or error posted through
 * BaseApp.handler when the callback arrives. The request token comes from user, and a null user
 * sends a null token.
 */
package ru.sybetra.smarthome.services.smartHome.Thermo.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthomemodule.Callback
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Device

class ThermoNotifViewModel : ViewModel() {
    var user: UserModel? = null
    var hubId = -1

    fun setHub(hubId: Int) {
        this.hubId = hubId
    }


    /**
     * Each read fetches the active-user LiveData from UserManager again; the !! throws if
     * UserManager.get() returns null.
     */
    val user_2: LiveData<UserModel>
        get() = UserManager.get()!!.activeUserLD


    fun loadNotifications(): List<Device> {
        val devices = HomeManager.get().withDevices().getThermoDevicesByHub(hubId)

        val result = mutableListOf<Device>()
        // For example, a device with only tempMax 30 set is kept, while a device with both
        // thresholds at TEMP_UNSET is skipped.
        for (device in devices) {
            // -999 marks an unset threshold; keep devices with at least one threshold set
            if (!(device.tempMin > Device.TEMP_UNSET || device.tempMax > Device.TEMP_UNSET)){
                continue
            }
            result.add(device)
        }
        return result
    }

    fun deleteNotifications(id: Int): MutableLiveData<Event<Void>> {
        val data = MutableLiveData<Event<Void>>()
        data.postValue(Event.Companion.loading())
        // Writing TEMP_UNSET to both thresholds clears the notification, so loadNotifications will
        // leave this device out afterwards.
        HomeManager.get().withDevices().editTemperatureNotificationDevice(user?.tokenAccess, id, Device.TEMP_UNSET, Device.TEMP_UNSET,
            object : Callback.Result {
                override fun OnSuccess() {
                    BaseApp.handler.post { data.postValue(Event.Companion.success()) }
                }

                override fun OnFail(code: Int, cause: String?) {
                    BaseApp.handler.post { data.postValue(Event.Companion.error(cause)) }
                }
            })
        return data
    }

    fun saveNotifications(device: Device): MutableLiveData<Event<Void>> {
        val data = MutableLiveData<Event<Void>>()
        data.postValue(Event.Companion.loading())
        // The new thresholds are read from the device passed in, so the caller sets tempMin and
        // tempMax on it before calling.
        HomeManager.get().withDevices().editTemperatureNotificationDevice(user?.tokenAccess, device.id, device.tempMax, device.tempMin,
            object : Callback.Result {
                override fun OnSuccess() {
                    BaseApp.handler.post { data.postValue(Event.Companion.success()) }
                }

                override fun OnFail(code: Int, cause: String?) {
                    BaseApp.handler.post { data.postValue(Event.Companion.error(cause)) }
                }
            })
        return data
    }
}
