package ru.sybetra.telemetrymodule.Network;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel;

/**
 * The legacy telemetry API: the user's meters with their latest readings.
 */
public interface TelemetryService {
    @GET("telemetry/devices/")
    Call<List<TelemetryDeviceModel>> getTelemetryDevices(@Header("Authorization") String token);
}
