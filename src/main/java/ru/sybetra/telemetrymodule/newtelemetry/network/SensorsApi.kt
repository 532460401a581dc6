/*
 * Declares the Retrofit calls for sensor interfaces: one lists the devices and one renames a
 * device by its ID with a JSON body. Each call is a suspend function that takes the Authorization
 * value and returns a NetworkResult.
 */
package ru.sybetra.telemetrymodule.newtelemetry.network

import com.google.gson.JsonObject

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.Path

import ru.sybetra.telemetrymodule.newtelemetry.models.SensorModel
import ru.sybetra.telemetrymodule.newtelemetry.network.response.NetworkResult

interface SensorsApi {
    @Headers("Content-Type: application/json")
    @GET("equipment/mobile/interfaces/")
    suspend fun getSensorDevices(
        @Header("Authorization") token: String
    ): NetworkResult<List<SensorModel>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than under the
     * base URL's path, unlike the listing call.
     */
    @Headers("Content-Type: application/json")
    @PATCH("/api/rc/equipment/mobile/interface/{interface_id}")
    suspend fun renameSensor(
        @Header("Authorization") token: String,
        @Path("interface_id") number: Int,
        @Body payload: JsonObject
    ): NetworkResult<String>
}
