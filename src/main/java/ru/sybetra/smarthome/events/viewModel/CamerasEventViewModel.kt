/*
 * Loads camera analytics events for the active user's login and exposes them as read-only
 * LiveData. The query runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
 * Only a successful result replaces the list, so after a failure observers keep the previous
 * value.
 */
package ru.sybetra.smarthome.events.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ru.sybetra.authmodule.UserManager
import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent
import ru.sybetra.ucamsmodule.UcamsManager

class CamerasEventViewModel: ViewModel() {

    companion object {
        @JvmField
        var STEP_MILLS = 86400000 // one day in milliseconds
    }

    private val items = MutableLiveData<List<BaseEvent>>()
    val eventList : LiveData<List<BaseEvent>>
       get() = items

    fun loadUCamsEvents(
        type: String?,
        startTime: Long,
        endTime: Long,
        cameras: List<String>
    ) {
        viewModelScope.launch {
            UcamsManager.get().withEvents().loadCameraEvents(
                login = UserManager.get()?.getActiveUser()?.login,
                cameras = cameras,
                eventTypes = type,
                startTime = startTime,
                endTime = endTime,
                asc_order = false
            ).onSuccess { items.postValue(it) }
        }
    }
}
