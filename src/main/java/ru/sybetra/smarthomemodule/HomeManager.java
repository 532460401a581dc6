package ru.sybetra.smarthomemodule;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.room.Room;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.sybetra.smarthomemodule.Database.HomeDatabase;
import ru.sybetra.smarthomemodule.Models.Affect;
import ru.sybetra.smarthomemodule.Models.Device;
import ru.sybetra.smarthomemodule.Models.Hub;
import ru.sybetra.smarthomemodule.Network.Network;

/**
 * Smart-home hubs, their devices and events: loads them from the smart-home server into the
 * module's Room database, changes them on the server, and hands pushed hub events to listeners.
 * Network calls run one after another on the module's own thread, and their callbacks are called
 * there.
 */
public class HomeManager {

    private static final String TAG = "HomeManager";

    /** Local error code for failures the server did not report. */
    public static final int ERROR_LOCAL = 700;

    private static volatile HomeManager instance;

    private Context context;
    private HomeDatabase db;
    private final ExecutorService networkQueue = Executors.newSingleThreadExecutor();
    private final Gson gson = new Gson();
    private final List<SmartHomeEventListener> listeners = new CopyOnWriteArrayList<>();

    private HubClass hubClass;
    private DeviceClass deviceClass;
    private AffectClass affectClass;

    /**
     * A hub event pushed by the server: event is e.g. "pairing_mode", "guard_add_zone",
     * "guard_add_zone_fail"; ids are 0 when the push has none.
     */
    public interface SmartHomeEventListener {
        void OnNewEvent(String event, int hub_id, int dev_id, String deviceType, String action);
    }

    /**
     * Points the module at the smart-home server. Later calls replace the URL; the database is
     * opened again only for another application context.
     */
    public static synchronized HomeManager create(Context context, String connectUrl) {
        if (connectUrl == null) {
            Log.e(TAG, ":: create :: no server URL");
            return null;
        }
        Network.createService(connectUrl);
        if (instance == null) {
            instance = new HomeManager();
        }
        Context app = context.getApplicationContext();
        if (instance.db == null || instance.context != app) {
            if (instance.db != null) {
                instance.db.close();
            }
            instance.context = app;
            // The screens read hubs and devices on the main thread (device info, widgets).
            instance.db = Room.databaseBuilder(app, HomeDatabase.class, "smarthome_module.db")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    /**
     * The manager made by create(); null before it.
     */
    public static HomeManager get() {
        return instance;
    }

    private HomeDatabase.IHomeDao dao() {
        return db.homeDao();
    }

    public void addEventListener(SmartHomeEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeEventListener(SmartHomeEventListener listener) {
        listeners.remove(listener);
    }

    public HubClass withHubs() {
        if (hubClass == null) {
            hubClass = new HubClass();
        }
        return hubClass;
    }

    public DeviceClass withDevices() {
        if (deviceClass == null) {
            deviceClass = new DeviceClass();
        }
        return deviceClass;
    }

    public AffectClass withAffects() {
        if (affectClass == null) {
            affectClass = new AffectClass();
        }
        return affectClass;
    }

    // Обработчик push-сообщений

    /**
     * A smart-home push: keys "event", "hub_id", "dev_id", "device_type", "action". Listeners get
     * it on the calling thread; then the hub named is reloaded and the guard widgets are told to
     * redraw.
     */
    public void putMessage(final Map<String, String> msg, final String token) {
        String event = msg.get("event");
        if (event == null) {
            return;
        }
        int hubId = parseInt(msg.get("hub_id"));
        int devId = parseInt(msg.get("dev_id"));
        for (SmartHomeEventListener listener : listeners) {
            listener.OnNewEvent(event, hubId, devId, msg.get("device_type"), msg.get("action"));
        }
        if (hubId > 0 && token != null) {
            withHubs().loadDataByHub(token, hubId, new Callback.HubsListResult() {
                @Override
                public void OnSuccess(List<Hub> hubs) {
                    Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                    update.setPackage(context.getPackageName());
                    context.sendBroadcast(update);
                }

                @Override
                public void OnFail(int errorCode, String errorMessage) {
                    Log.e(TAG, ":: putMessage :: hub " + hubId + " not reloaded: " + errorMessage);
                }
            });
        }
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private interface Request {
        Network.Answer run();
    }

    private interface OnAnswer {
        void onSuccess(JsonElement payload);
    }

    /**
     * Runs a request on the network queue; a failure goes to onFail (if given) with the server's
     * code and text, a success to onAnswer.
     */
    private void enqueue(Request request, OnAnswer onAnswer, FailListener onFail) {
        networkQueue.execute(() -> {
            Network.Answer answer;
            try {
                answer = request.run();
                if (answer.success) {
                    onAnswer.onSuccess(answer.payload);
                    return;
                }
            } catch (RuntimeException e) {
                Log.e(TAG, ":: request failed ::", e);
                if (onFail != null) onFail.OnFail(ERROR_LOCAL, e.toString());
                return;
            }
            if (onFail != null) onFail.OnFail(answer.code, answer.cause);
        });
    }

    private interface FailListener {
        void OnFail(int errorCode, String errorMessage);
    }

    private static FailListener fail(Callback.Result call) {
        return call == null ? null : call::OnFail;
    }

    private static String ids(List<Integer> ids) {
        if (ids == null || ids.isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        for (Integer id : ids) {
            if (sb.length() > 0) sb.append(',');
            sb.append(id);
        }
        return sb.toString();
    }

    /** A hub object of the server with its "devices" array: the hub, and its devices into out. */
    private Hub parseHub(JsonElement element, List<Device> out) {
        JsonObject json = element.getAsJsonObject();
        Hub hub = gson.fromJson(json, Hub.class);
        if (json.has("devices")) {
            for (JsonElement d : json.getAsJsonArray("devices")) {
                Device device = gson.fromJson(d, Device.class);
                device.setHub(hub.getId());
                out.add(device);
            }
        }
        return hub;
    }

    public class HubClass {

        /**
         * Loads every hub of the user with its devices and replaces the stored ones.
         */
        public void loadHubs(final String token, final Callback.HubsListResult call) {
            enqueue(() -> Network.execute(Network.api().loadHubs(token)), payload -> {
                List<Hub> hubs = new ArrayList<>();
                List<Device> devices = new ArrayList<>();
                for (JsonElement element : payload.getAsJsonArray()) {
                    hubs.add(parseHub(element, devices));
                }
                dao().replaceAll(hubs, devices);
                if (call != null) call.OnSuccess(hubs);
            }, call == null ? null : call::OnFail);
        }

        /**
         * Reloads one hub with its devices; answers with every stored hub.
         */
        public void loadDataByHub(final String token, final int hubId, final Callback.HubsListResult call) {
            enqueue(() -> Network.execute(Network.api().loadHub(token, hubId)), payload -> {
                List<Device> devices = new ArrayList<>();
                Hub hub = parseHub(payload, devices);
                dao().replaceHub(hub, devices);
                if (call != null) call.OnSuccess(dao().getHubs());
            }, call == null ? null : call::OnFail);
        }

        /**
         * Asks the hub to look for a new device; the server then pushes pairing_mode and
         * guard_add_zone (or guard_add_zone_fail).
         */
        public void addDevice(final String token, final int hubId, final Callback.Result call) {
            enqueue(() -> Network.execute(Network.api().addDevice(token, hubId)), payload -> {
                if (call != null) call.OnSuccess();
            }, fail(call));
        }

        public Hub getHubById(int hubId) {
            return dao().getHubById(hubId);
        }

        public List<Hub> getHubs() {
            return dao().getHubs();
        }

        /**
         * Removes the device from its hub; the server refuses while the hub is on guard.
         */
        public void removeDevice(final String token, final int devId, final Callback.Result call) {
            enqueue(() -> Network.execute(Network.api().removeDevice(token, devId)), payload -> {
                dao().removeDevice(devId);
                if (call != null) call.OnSuccess();
            }, fail(call));
        }

        /**
         * Arms (true) or disarms (false) the hub and stores its new state.
         */
        public void setToArm(final String token, final int hubId, final boolean toGuard, final Callback.Result call) {
            JsonObject body = new JsonObject();
            body.addProperty("on_guard", toGuard);
            enqueue(() -> Network.execute(Network.api().setGuard(token, hubId, body)), payload -> {
                Hub hub = gson.fromJson(payload, Hub.class);
                dao().insertHubs(java.util.Collections.singletonList(hub));
                if (call != null) call.OnSuccess();
            }, fail(call));
        }
    }

    public class DeviceClass {

        public Device getDeviceById(int devId) {
            return dao().getDeviceById(devId);
        }

        public List<Device> getDevices() {
            return dao().getDevices();
        }

        public LiveData<List<Device>> getDevicesByHubLD(int hubId) {
            return dao().getDevicesByHubLD(hubId);
        }

        public List<Device> getThermoDevicesByHub(int hubId) {
            return dao().getThermoDevicesByHub(hubId);
        }

        /**
         * Renames the device and binds it to a camera (its number, or null); the server refuses
         * while the hub is on guard. The stored device takes the server's answer.
         */
        public void editDevice(final String token, final int devId, final String name, final String camera, final Callback.Result call) {
            JsonObject body = new JsonObject();
            body.addProperty("name", name);
            body.addProperty("camera", camera);
            enqueue(() -> Network.execute(Network.api().editDevice(token, devId, body)),
                    payload -> storeDevice(payload, call), fail(call));
        }

        /**
         * Sets the temperature thresholds of a thermo device; -999 clears one.
         */
        public void editTemperatureNotificationDevice(final String token, final int devId, final float tempMax, final float tempMin, final Callback.Result call) {
            JsonObject body = new JsonObject();
            body.addProperty("temp_max", tempMax);
            body.addProperty("temp_min", tempMin);
            enqueue(() -> Network.execute(Network.api().editTemperature(token, devId, body)),
                    payload -> storeDevice(payload, call), fail(call));
        }

        private void storeDevice(JsonElement payload, Callback.Result call) {
            Device device = gson.fromJson(payload, Device.class);
            dao().insertDevices(java.util.Collections.singletonList(device));
            if (call != null) call.OnSuccess();
        }
    }

    public class AffectClass {

        /**
         * Loads the events of a period (ms), optionally only of some devices and hubs (null or
         * empty: all), and stores them.
         */
        public void loadAffects(final String token, final List<Integer> devIds, final List<Integer> hubIds,
                                final long from, final long to, final Callback.Result call) {
            enqueue(() -> Network.execute(Network.api().loadEvents(token, ids(hubIds), ids(devIds), from, to)), payload -> {
                List<Affect> affects = new ArrayList<>();
                for (JsonElement element : payload.getAsJsonArray()) {
                    affects.add(gson.fromJson(element, Affect.class));
                }
                dao().insertAffects(affects);
                if (call != null) call.OnSuccess();
            }, fail(call));
        }

        /**
         * The stored events that a query of the event log selects (SELECT * FROM Affect ...),
         * kept up to date.
         */
        public LiveData<List<Affect>> getAffectsLD(String sql) {
            return dao().getAffectsLD(new SimpleSQLiteQuery(sql));
        }

        public LiveData<List<Affect>> getAffectsByDeviceLD(int devId) {
            return dao().getAffectsByDeviceLD(devId);
        }
    }
}
