package ru.sybetra.smarthome;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.dalmevia.camagentmodule.CamAgentManager;
import ru.sybetra.authmodule.Models.ProviderModel;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.skudmodule.SkudManager;
import ru.sybetra.smarthome.helpers.AliveJobService;
import ru.sybetra.smarthome.helpers.LocaleUtils;
import ru.sybetra.smarthome.helpers.ThemeUtils;
import ru.sybetra.smarthome.helpers.Utils;
import ru.sybetra.smarthomemodule.HomeManager;
import ru.sybetra.telemetrymodule.TelemetryManager;
import ru.sybetra.ucamsmodule.UcamsManager;

/**
 * The application: holds the app-wide handler and preferences, points every module's manager at
 * the provider's server, and keeps the locale, night mode and colour theme. Its log catcher writes
 * the app's log lines to {@link #logFile} in the cache directory.
 */
public class BaseApp extends Application {
    /** System property that overrides the server_url setting (tests, a local start). */
    public static final String SERVER_URL_PROPERTY = "smarthome.server_url";
    private static final String PREF_COLOR_SCHEME = "color_scheme";
    private static final long LOG_FILE_LIMIT = 1024 * 1024;

    public static BaseApp instance;
    public static Handler handler;
    public static SharedPreferences sharedPreferences;
    /** Name of the log file in the cache directory. */
    public static String logFile = "app_log.txt";

    private int currentTheme = R.style.AppTheme;
    private final ExecutorService logExecutor = Executors.newSingleThreadExecutor();
    private final LogCatcher logCatcher = new FileLogCatcher();

    public interface LogCatcher {
        void onLog(String log);

        void onLog(String log, Exception exception);
    }

    /** Kotlin callers reach the preferences through BaseApp.Companion too. */
    public static final class Companion {
        private Companion() {
        }

        public static SharedPreferences getSharedPreferences() {
            return sharedPreferences;
        }
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public static String getLogFile() {
        return logFile;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        UserManager.addLogCatcher(new UserManager.LogCatcher() {
            @Override
            public void onLog(String log) {
                logCatcher.onLog(log);
            }

            @Override
            public void onLog(String log, Exception exception) {
                logCatcher.onLog(log, exception);
            }
        });

        setAndUpdateLocale();
        ThemeUtils.Companion.setNightMode(ThemeUtils.Companion.getPrefNightMode(), false);
        setCurrentTheme(sharedPreferences.getInt(PREF_COLOR_SCHEME, BuildConfig.DEFAULT_COLOR_SCHEME));

        Utils.catcher = logCatcher;

        initManagers();
        AppIconSelector.Companion.fixAppIconIfNeeded();
        AliveJobService.startJob();
    }

    /**
     * The provider's server: the server_url setting, or the system property
     * {@value #SERVER_URL_PROPERTY} when it is set.
     */
    public String getServerUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) url = getString(R.string.server_url);
        return url.trim();
    }

    /** Creates every module's manager against the server; no request is made here. */
    private void initManagers() {
        String url = getServerUrl();
        UserManager.create(this, url);
        UserManager.get().setNeedLogaut(this::onBadSignature);
        SkudManager.create(this, url);
        SkudManager.get().setNeedNewTokenListener(isComplete -> renewedAccessToken());
        HomeManager.create(this, url);
        TelemetryManager.create(this, url);
        CamAgentManager.instance.create(url);
        CamAgentManager.instance.setNeedNewTokenListener(BaseApp::renewedAccessToken);
        UcamsManager.create(this, activeProvider() != null ? activeProvider().getCams_server() : null);
    }

    /**
     * Asked by the intercom and add-device clients on a 401: the active user's access token, renewed
     * through the auth server when it refuses the stored one; null without a user or when renewal fails.
     */
    private static String renewedAccessToken() {
        UserModel user = UserManager.get().getActiveUser();
        if (user == null || !UserManager.get().checkUserNoTh(user.getLogin())) return null;
        return UserManager.get().getAccessToken(user.getLogin());
    }

    /** The tokens of a login were revoked: the active user is sent back to the log-in screens. */
    private void onBadSignature(String login) {
        UserModel user = UserManager.get().getActiveUser();
        if (user != null && !user.getLogin().equals(login)) return;
        Intent intent = new Intent("need_to_reauthorize");
        intent.setClassName(this, "ru.sybetra.smarthome.MainActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private static ProviderModel activeProvider() {
        UserModel user = UserManager.get() != null ? UserManager.get().getActiveUser() : null;
        return user != null ? UserManager.get().getProviderByUser(user.getLogin()) : null;
    }

    /**
     * For a process started by a job or a push: the managers are made if they are not there yet.
     */
    public static void postInitApp() {
        if (instance != null && (UserManager.get() == null || SkudManager.get() == null || HomeManager.get() == null))
            instance.initManagers();
    }

    /**
     * After a user was activated: the camera server and the colour theme become the active user's
     * provider's, and the device is registered for push.
     */
    public static void checkAuth() {
        ProviderModel provider = activeProvider();
        if (instance == null || provider == null) return;
        UcamsManager.create(instance, provider.getCams_server());
        UcamsManager.get().setNeedAuth(instance);
        instance.setCurrentTheme(provider.getColorTheme());
        ru.sybetra.smarthome.push.PushUtils.registerDevice(instance);
    }

    /** The style resource of the current colour scheme. */
    public int getCurrentTheme() {
        return currentTheme;
    }

    /**
     * Takes a provider's colour scheme id; unknown ids get the default scheme's theme. The id is
     * kept for the next start.
     */
    public void setCurrentTheme(int colourSchemeId) {
        switch (colourSchemeId) {
            case 1:
                currentTheme = R.style.AppTheme_Scheme1;
                break;
            case 3:
                currentTheme = R.style.AppTheme_Scheme3;
                break;
            default:
                currentTheme = R.style.AppTheme;
                break;
        }
        sharedPreferences.edit().putInt(PREF_COLOR_SCHEME, colourSchemeId).apply();
        setTheme(currentTheme);
    }

    /** Applies the saved language (or the system's) to the default locale and the resources. */
    public void setAndUpdateLocale() {
        LocaleUtils.INSTANCE.setLocale();
        LocaleUtils.INSTANCE.updateConfig(this, getResources().getConfiguration());
    }

    /** Whether the active user's provider offers the service (e.g. "public_cctv"). */
    public boolean hasProviderService(String service) {
        ProviderModel provider = activeProvider();
        if (provider == null) return false;
        List<String> services = provider.getServices();
        return services != null && services.contains(service);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleUtils.INSTANCE.updateConfig(this, newConfig);
    }

    /** Appends each line with its time to the log file; the file restarts past 1 MB. */
    private final class FileLogCatcher implements LogCatcher {
        @Override
        public void onLog(String log) {
            write(log, null);
        }

        @Override
        public void onLog(String log, Exception exception) {
            write(log, exception);
        }

        private void write(String log, Exception exception) {
            final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            logExecutor.execute(() -> {
                File file = new File(getCacheDir(), logFile);
                try (PrintWriter out = new PrintWriter(new FileWriter(file, file.length() < LOG_FILE_LIMIT))) {
                    out.println(time + " " + log);
                    if (exception != null) exception.printStackTrace(out);
                } catch (Exception e) {
                    Log.e("BaseApp", "log file not written", e);
                }
            });
        }
    }
}
