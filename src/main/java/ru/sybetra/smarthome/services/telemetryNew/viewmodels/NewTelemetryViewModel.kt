package ru.sybetra.smarthome.services.telemetryNew.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.telemetrymodule.Helpers.Event
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel
import ru.sybetra.telemetrymodule.TelemetryCallbacks
import ru.sybetra.telemetrymodule.TelemetryManager
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorModel
import ru.sybetra.telemetrymodule.newtelemetry.network.SensorsRepository

/**
 * The telemetry tab: the user's sensors (new telemetry, REST) and meters (legacy telemetry, kept
 * in TelemetryManager's cache), and how big their tiles are drawn.
 */
class NewTelemetryViewModel(
    private val sensorsRepo: SensorsRepository = SensorsRepository()
) : ViewModel() {

    enum class TelemetryViewType { SMALL, MEDIUM }

    private val _viewType = MutableStateFlow(TelemetryViewType.MEDIUM)
    val viewType: StateFlow<TelemetryViewType> = _viewType.asStateFlow()

    private val _sensors = MutableStateFlow<Event<List<SensorModel>>>(Event.loading())
    val sensors: StateFlow<Event<List<SensorModel>>> = _sensors.asStateFlow()

    /** The last meters load: loading, success or the error code; the meters themselves are in [meters]. */
    private val _metersLoad = MutableStateFlow<Event<Unit>>(Event.loading())
    val metersLoad: StateFlow<Event<Unit>> = _metersLoad.asStateFlow()

    /** The cached meters; a load replaces them. */
    val meters: LiveData<List<TelemetryDeviceModel>> = TelemetryManager.get().telemetryDevicesLD

    private fun getToken(): String = UserManager.get()?.activeUser?.tokenAccess ?: ""

    /** Loads the sensors and the meters again. */
    fun load() {
        val token = getToken()
        _sensors.value = Event.loading()
        viewModelScope.launch {
            sensorsRepo.getSensors(token)
                .onSuccess { _sensors.value = Event.success(it) }
                .onFailure { _sensors.value = Event.error(it.message, it) }
        }
        _metersLoad.value = Event.loading()
        TelemetryManager.get().loadTelemetryDevices(token, object : TelemetryCallbacks.TelemetryLoadCallback {
            override fun onSuccess(list: List<TelemetryDeviceModel>) {
                _metersLoad.value = Event.success(Unit)
            }

            override fun onError(errorCode: String?) {
                _metersLoad.value = Event.error(errorCode)
            }
        })
    }

    fun switchViewType() {
        _viewType.value = when (_viewType.value) {
            TelemetryViewType.SMALL -> TelemetryViewType.MEDIUM
            TelemetryViewType.MEDIUM -> TelemetryViewType.SMALL
        }
    }
}
