package ru.sybetra.telemetrymodule.Database;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.List;

import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel;

/**
 * Room database of the telemetry module: one table, TelemetryDeviceModel, with the cached meters.
 */
public abstract class TelemetryModuleDatabase extends RoomDatabase {
    public abstract ITelemetersDao telemetersDao();

    public interface ITelemetersDao {
        // INSERT OR REPLACE: a device with a known id replaces the stored one
        void insertCamera(TelemetryDeviceModel telemetryDeviceModel);

        void insertAll(List<TelemetryDeviceModel> telemetrDeviceModelList);

        void updateTelemeterDevice(TelemetryDeviceModel telemetrDeviceModel);

        void removeAllTelemetryDevices();

        // null if there is no device with this id
        TelemetryDeviceModel getDeviceById(int id);

        List<TelemetryDeviceModel> getDevicesAll();

        LiveData<List<TelemetryDeviceModel>> getDevicesAllLD();

        // how many devices have this type id (type_id)
        Integer getTypeCount(int typeId);
    }
}
