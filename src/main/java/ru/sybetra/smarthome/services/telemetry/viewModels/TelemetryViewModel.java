package ru.sybetra.smarthome.services.telemetry.viewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel;
import ru.sybetra.telemetrymodule.TelemetryManager;

/**
 * The legacy meters screen's data: the meters TelemetryManager keeps in its cache. Loading them
 * (TelemetryManager.loadTelemetryDevices) replaces the cache, and this LiveData follows.
 */
public class TelemetryViewModel extends ViewModel {
    private final LiveData<List<TelemetryDeviceModel>> telemetryDevices =
            TelemetryManager.get().getTelemetryDevicesLD();

    public LiveData<List<TelemetryDeviceModel>> getTelemetryDevices() {
        return telemetryDevices;
    }
}
