package ru.sybetra.ucamsmodule

import com.google.gson.JsonElement
import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent
import ru.sybetra.ucamsmodule.Models.Analytic.CarNumberEvent
import ru.sybetra.ucamsmodule.Models.Analytic.ThermalEvent
import ru.sybetra.ucamsmodule.UcamsManager.asResult
import ru.sybetra.ucamsmodule.UcamsManager.deliver

/** Analytics events of the cameras (faces, plates, helmets, crowds, heat, motion). */
class UcamsEvents internal constructor() {

    /**
     * Events of cameras between startTime and endTime (ms), of eventTypes only when given
     * (comma-separated types), newest first unless asc_order. car_number events come as
     * CarNumberEvent and thermal_vision ones as ThermalEvent.
     */
    suspend fun loadCameraEvents(
        login: String?,
        cameras: List<String>,
        eventTypes: String?,
        startTime: Long,
        endTime: Long,
        asc_order: Boolean,
    ): Result<List<BaseEvent>> =
        UcamsManager.callIO(login) { api, auth ->
            api.events(auth, cameras.joinToString(","), eventTypes?.takeIf { it.isNotBlank() }, startTime, endTime, asc_order)
        }.asResult().map { array -> array.map(::toEvent) }

    /** loadCameraEvents for Java callers. */
    fun loadCameraEvents(
        login: String?,
        cameras: List<String>,
        eventTypes: String?,
        startTime: Long,
        endTime: Long,
        asc_order: Boolean,
        callback: Callback.EventsCallback,
    ) = UcamsManager.async {
        UcamsManager.call(login) { api, auth ->
            api.events(auth, cameras.joinToString(","), eventTypes?.takeIf { it.isNotBlank() }, startTime, endTime, asc_order)
        }.deliver(callback::onError) { array -> callback.onSuccess(array.map(::toEvent)) }
    }

    private fun toEvent(json: JsonElement): BaseEvent {
        val type = json.asJsonObject.get("type")?.asString
        val cls = when (type) {
            "car_number" -> CarNumberEvent::class.java
            "thermal_vision" -> ThermalEvent::class.java
            else -> BaseEvent::class.java
        }
        return UcamsManager.gson.fromJson(json, cls)
    }
}
