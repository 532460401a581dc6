package ru.sybetra.smarthomemodule.Network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The smart-home server's REST API, relative to the base URL given to HomeManager.create. The
 * token goes as is into Authorization (it carries its "JWT " prefix).
 */
public interface SmartHomeApi {

    @GET("smarthome/hubs/")
    Call<JsonElement> loadHubs(@Header("Authorization") String token);

    @GET("smarthome/hubs/{hub}/")
    Call<JsonElement> loadHub(@Header("Authorization") String token, @Path("hub") int hubId);

    /** Body: {"on_guard": true|false}. Answers with the hub. */
    @POST("smarthome/hubs/{hub}/guard/")
    Call<JsonElement> setGuard(@Header("Authorization") String token, @Path("hub") int hubId, @Body JsonObject body);

    /** Puts the hub into pairing mode; the server then pushes pairing_mode and guard_add_zone. */
    @POST("smarthome/hubs/{hub}/pairing/")
    Call<JsonElement> addDevice(@Header("Authorization") String token, @Path("hub") int hubId);

    /** Body: {"name": ..., "camera": ...}. Answers with the device. */
    @PATCH("smarthome/devices/{device}/")
    Call<JsonElement> editDevice(@Header("Authorization") String token, @Path("device") int devId, @Body JsonObject body);

    @DELETE("smarthome/devices/{device}/")
    Call<JsonElement> removeDevice(@Header("Authorization") String token, @Path("device") int devId);

    /** Body: {"temp_max": ..., "temp_min": ...}, -999 clears a threshold. Answers with the device. */
    @PATCH("smarthome/devices/{device}/temperature/")
    Call<JsonElement> editTemperature(@Header("Authorization") String token, @Path("device") int devId, @Body JsonObject body);

    /** hubs and devices are comma-separated ids (null: all); from and to are ms. */
    @GET("smarthome/events/")
    Call<JsonElement> loadEvents(@Header("Authorization") String token,
                                 @Query("hubs") String hubs,
                                 @Query("devices") String devices,
                                 @Query("from") long from,
                                 @Query("to") long to);
}
