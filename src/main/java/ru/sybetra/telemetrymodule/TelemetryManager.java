package ru.sybetra.telemetrymodule;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import ru.sybetra.telemetrymodule.Database.TelemetryModuleDatabase;
import ru.sybetra.telemetrymodule.Helpers.Utils;
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel;
import ru.sybetra.telemetrymodule.Network.TelemetryService;
import ru.sybetra.telemetrymodule.newtelemetry.network.SensorsApi;
import ru.sybetra.telemetrymodule.newtelemetry.network.response.NetworkResultCallAdapterFactory;

/**
 * Entry point of the telemetry module. create() takes the telemetry server's base URL, the one
 * setting every address of the module comes from: the REST API under api/rc/ and the sensors'
 * web socket under ws/mobile on the same host. Meters are cached in a Room database.
 */
public class TelemetryManager {
    private static final String DB_NAME = "telemetry_module.db";

    private static volatile TelemetryManager instance;
    private static volatile String connectUrl;

    private Context context;
    private TelemetryModuleDatabase database;
    private TelemetryService telemetryService;
    private SensorsApi sensorsApi;
    // Network answers are handled here, off the main thread, since they write to the database.
    private final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor();

    /**
     * A null URL returns null and changes nothing. Each call re-points the APIs; the database is
     * opened again only for a new application context.
     */
    public static TelemetryManager create(Context context, String connectUrl) {
        if (connectUrl == null) {
            Utils.printError(":: create :: no telemetry server URL");
            return null;
        }
        if (!connectUrl.endsWith("/")) {
            connectUrl += "/";
        }
        TelemetryManager.connectUrl = connectUrl;
        if (instance == null) {
            instance = new TelemetryManager();
        }
        Context appContext = context.getApplicationContext();
        if (instance.database == null || instance.context != appContext) {
            if (instance.database != null) {
                instance.database.close();
            }
            instance.context = appContext;
            instance.database = Room.databaseBuilder(appContext, TelemetryModuleDatabase.class, DB_NAME)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectUrl + "api/rc/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new NetworkResultCallAdapterFactory())
                .callbackExecutor(instance.callbackExecutor)
                .build();
        instance.telemetryService = retrofit.create(TelemetryService.class);
        instance.sensorsApi = retrofit.create(SensorsApi.class);
        return instance;
    }

    /** Null until create() has been given a URL. */
    public static TelemetryManager get() {
        return connectUrl == null ? null : instance;
    }

    /** The sensors' web socket base: the server's host with ws (or wss for https) and /ws/mobile. */
    public static String getSocketUrl() {
        HttpUrl url = HttpUrl.get(requireUrl());
        return (url.isHttps() ? "wss://" : "ws://") + authority(url) + "/ws/mobile";
    }

    /** The Origin the sensors' web socket is opened with: the server's scheme and host. */
    public static String getSocketOrigin() {
        HttpUrl url = HttpUrl.get(requireUrl());
        return url.scheme() + "://" + authority(url);
    }

    private static String requireUrl() {
        if (connectUrl == null) {
            throw new IllegalStateException("TelemetryManager.create was not called");
        }
        return connectUrl;
    }

    private static String authority(HttpUrl url) {
        return url.port() == HttpUrl.defaultPort(url.scheme()) ? url.host() : url.host() + ":" + url.port();
    }

    /** The authorization header value for an access token of the auth server: "JWT <token>". */
    public static String authorization(String token) {
        return token != null && token.startsWith("JWT ") ? token : "JWT " + token;
    }

    public SensorsApi getSensorsApi() {
        return sensorsApi;
    }

    /** The cached meters; updated whenever loadTelemetryDevices stores a new list. */
    public LiveData<List<TelemetryDeviceModel>> getTelemetryDevicesLD() {
        return database.telemetersDao().getDevicesAllLD();
    }

    /**
     * Loads the user's meters and replaces the cache with them, then answers on a background
     * thread: the list, or the HTTP code (or the failure's message) as the error.
     */
    public void loadTelemetryDevices(String token, TelemetryCallbacks.TelemetryLoadCallback callback) {
        telemetryService.getTelemetryDevices(authorization(token)).enqueue(new Callback<List<TelemetryDeviceModel>>() {
            @Override
            public void onResponse(Call<List<TelemetryDeviceModel>> call, Response<List<TelemetryDeviceModel>> response) {
                List<TelemetryDeviceModel> devices = response.body();
                if (!response.isSuccessful() || devices == null) {
                    Utils.printError("loadTelemetryDevices: HTTP " + response.code());
                    callback.onError(String.valueOf(response.code()));
                    return;
                }
                TelemetryModuleDatabase.ITelemetersDao dao = database.telemetersDao();
                database.runInTransaction(() -> {
                    dao.removeAllTelemetryDevices();
                    dao.insertAll(devices);
                });
                callback.onSuccess(devices);
            }

            @Override
            public void onFailure(Call<List<TelemetryDeviceModel>> call, Throwable t) {
                Utils.printError("loadTelemetryDevices: " + t);
                callback.onError(t.getMessage());
            }
        });
    }
}
