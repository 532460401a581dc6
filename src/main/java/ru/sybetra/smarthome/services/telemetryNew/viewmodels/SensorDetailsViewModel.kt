/*
 * Backs the details screen for a single sensor. It holds a repository used for renaming and a
 * socket connector created for that sensor's id. Live socket messages are exposed as a StateFlow
 * that starts in the loading state and keeps its upstream alive for five seconds after the last
 * collector leaves. Renames run in viewModelScope and publish loading, then success or error,
 * through sensorEditState. connectSocket, disconnectSocket and switchSensor only forward to the
 * connector, so the screen decides when the connection opens and closes.
 */
package ru.sybetra.smarthome.services.telemetryNew.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.telemetrymodule.Helpers.Event
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorModel
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorState
import ru.sybetra.telemetrymodule.newtelemetry.network.SensorSocketConnector
import ru.sybetra.telemetrymodule.newtelemetry.network.SensorsRepository
import kotlin.time.Duration.Companion.seconds

class SensorDetailsViewModel(private val sensor: SensorModel) : ViewModel() {
    /**
     * Null until the first rename starts, so observers can tell that no edit has been made from an
     * edit that has finished.
     */
    private val _sensorEditState = MutableStateFlow<Event<String>?>(null)
    val sensorEditState = _sensorEditState.asStateFlow()

    private val sensorsRepo: SensorsRepository = SensorsRepository()

    /**
     * The token is read once here, when the view model is created, while editSensor reads it again
     * on every call.
     */
    private val socketConnector = SensorSocketConnector(sensor.id, getToken())

    /**
     * Sharing in viewModelScope with a five-second timeout lets a collector that resubscribes
     * quickly, for example after a rotation, reuse the running upstream instead of restarting it.
     */
    val sensorMessages: StateFlow<Event<SensorState>> = socketConnector.messages.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5.seconds), // Подписка активна пока есть подписчики
        Event.loading()
    )

    private fun getToken(): String = UserManager.get()?.activeUser?.tokenAccess ?: ""

    fun editSensor(name: String) {
        // Loading is published before the coroutine starts, so the UI reacts at once; the outcome
        // later overwrites it.
        _sensorEditState.value = Event.loading()
        viewModelScope.launch {
            val result = sensorsRepo.renameSensor(getToken(), sensor.id, name)
            result.onSuccess { _sensorEditState.value = Event.success(it) }
            result.onFailure { _sensorEditState.value = Event.error(it.message, it) }
        }
    }
    /**
     * time may be null and is passed to the connector unchanged.
     */
    fun switchSensor(isSwitchOn: Boolean, time: Long?) {
        socketConnector.switchSensor(isSwitchOn, time)
        Log.d(TAG, "ViewModel: switchSensor")
    }
    internal fun connectSocket() {
        socketConnector.connect()
        Log.d(TAG, "ViewModel: connectSocket")
    }
    internal fun disconnectSocket() {
        socketConnector.disconnect()
        Log.d(TAG, "ViewModel: disconnectSocket")
    }

    companion object {
        private const val TAG: String = "SENSOR_SOCKET"
    }

    /**
     * Needed because this view model takes a sensor in its constructor, which the default factory
     * cannot supply.
     */
    class Factory(private val sensor: SensorModel) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SensorDetailsViewModel(sensor) as T
    }
}
