package ru.sybetra.smarthomemodule.Database;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

import ru.sybetra.smarthomemodule.Models.Affect;
import ru.sybetra.smarthomemodule.Models.Device;
import ru.sybetra.smarthomemodule.Models.Hub;

/**
 * Room database of the smart-home module: tables Hub, Device and Affect. The implementations are
 * written by hand (HomeDatabase_Impl, HomeDatabase_IHomeDao_Impl).
 */
public abstract class HomeDatabase extends RoomDatabase {
    public abstract IHomeDao homeDao();

    public abstract static class IHomeDao {

        /** Replaces every hub and device with the given ones, in one transaction. */
        public void replaceAll(List<Hub> hubs, List<Device> devices) {
            clearDevices();
            clearHubs();
            insertHubs(hubs);
            insertDevices(devices);
        }

        /** Replaces one hub and its devices, in one transaction. */
        public void replaceHub(Hub hub, List<Device> devices) {
            removeDevicesByHub(hub.getId());
            insertHubs(java.util.Collections.singletonList(hub));
            insertDevices(devices);
        }

        public abstract void insertHubs(List<Hub> hubs);

        public abstract void insertDevices(List<Device> devices);

        public abstract void insertAffects(List<Affect> affects);

        public abstract void clearHubs();

        public abstract void clearDevices();

        public abstract void removeDevicesByHub(int hub);

        public abstract void removeDevice(int id);

        public abstract List<Hub> getHubs();

        public abstract Hub getHubById(int id);

        public abstract List<Device> getDevices();

        public abstract Device getDeviceById(int id);

        public abstract LiveData<List<Device>> getDevicesByHubLD(int hub);

        public abstract List<Device> getThermoDevicesByHub(int hub);

        /** Runs an event-log query (SELECT * FROM Affect ...), which may also read Device. */
        public abstract LiveData<List<Affect>> getAffectsLD(SupportSQLiteQuery query);

        public abstract LiveData<List<Affect>> getAffectsByDeviceLD(int deviceId);
    }
}
