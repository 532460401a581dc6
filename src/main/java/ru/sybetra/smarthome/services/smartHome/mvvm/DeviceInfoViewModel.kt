/*
 * Shows one device's events through a MediatorLiveData that forwards whichever stored-events
 * LiveData was attached last. It then asks the server for that device's recent events so that the
 * store, and with it the observers, receive them.
 */
package ru.sybetra.smarthome.services.smartHome.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Affect

/**
 * A device's events: the stored ones at once, then those the server has for the last
 * [PERIOD_MS].
 */
class DeviceInfoViewModel : ViewModel() {
    private val affects = MediatorLiveData<List<Affect>>()
    private var source: LiveData<List<Affect>>? = null

    fun getLiveData(): LiveData<List<Affect>> = affects

    fun loadAffectsByDevice(hubId: Int, devId: Int) {
        // Detaching the previous device's source first keeps its updates from reaching observers
        // once another device is loaded.
        source?.let { affects.removeSource(it) }
        source = HomeManager.get().withAffects().getAffectsByDeviceLD(devId).also { ld ->
            affects.addSource(ld) { affects.value = it }
        }
        // Without a token the stored events still show, but nothing is requested from the server.
        val token = UserManager.get()?.activeUser?.tokenAccess ?: return
        val now = System.currentTimeMillis()
        HomeManager.get().withAffects().loadAffects(token, listOf(devId), listOf(hubId), now - PERIOD_MS, now, null)
    }

    companion object {
        /**
         * 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which is above Int's maximum of
         * 2,147,483,647, so the leading 30L keeps the product in Long.
         */
        private const val PERIOD_MS = 30L * 24 * 60 * 60 * 1000
    }
}
