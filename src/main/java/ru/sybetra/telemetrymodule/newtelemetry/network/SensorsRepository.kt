package ru.sybetra.telemetrymodule.newtelemetry.network

import com.google.gson.JsonObject
import com.google.gson.JsonParser

import ru.sybetra.telemetrymodule.TelemetryManager
import ru.sybetra.telemetrymodule.newtelemetry.models.SensorModel
import ru.sybetra.telemetrymodule.newtelemetry.network.response.toResult

/**
 * The new telemetry's REST calls, on the server TelemetryManager was created with. The token is
 * the auth server's access token; it is sent as "JWT <token>".
 */
class SensorsRepository(
    private val api: SensorsApi = TelemetryManager.get().sensorsApi
) {
    /** The user's sensors and relays. */
    suspend fun getSensors(token: String): Result<List<SensorModel>> =
        api.getSensorDevices(TelemetryManager.authorization(token)).toResult()

    /** Renames a sensor; the success value is the title the server now has for it. */
    suspend fun renameSensor(token: String, sensorId: Int, name: String): Result<String> {
        val payload = JsonObject().apply { addProperty("title", name) }
        return api.renameSensor(TelemetryManager.authorization(token), sensorId, payload)
            .toResult()
            .mapCatching { body -> JsonParser.parseString(body).asJsonObject.get("title").asString }
    }
}
