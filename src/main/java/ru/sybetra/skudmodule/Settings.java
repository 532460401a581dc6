package ru.sybetra.skudmodule;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The intercom call settings, kept in the module's own preferences: silent mode (no calls at all
 * when silentModeFrom is negative, else between the two minutes of the day) and whether the call
 * screen shows the camera's video rather than a still picture.
 */
public class Settings {
    private static final String PREFS = "skud_settings";
    private static final String SILENT_MODE = "silent_mode";
    private static final String SILENT_MODE_FROM = "silent_mode_from";
    private static final String SILENT_MODE_TO = "silent_mode_to";
    private static final String VIDEO_PREVIEW = "video_preview";

    private static Settings instance;

    private final SharedPreferences preferences;

    private Settings(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized Settings getInstance(Context context) {
        if (instance == null) {
            instance = new Settings(context);
        }
        return instance;
    }

    public boolean getSilentMode() {
        return preferences.getBoolean(SILENT_MODE, false);
    }

    public void setSilentMode(boolean silentMode) {
        preferences.edit().putBoolean(SILENT_MODE, silentMode).apply();
    }

    /** Minute of the day the silence starts; negative means all day. */
    public int getSilentModeFrom() {
        return preferences.getInt(SILENT_MODE_FROM, -1);
    }

    public void setSilentModeFrom(int minuteOfDay) {
        preferences.edit().putInt(SILENT_MODE_FROM, minuteOfDay).apply();
    }

    public int getSilentModeTo() {
        return preferences.getInt(SILENT_MODE_TO, -1);
    }

    public void setSilentModeTo(int minuteOfDay) {
        preferences.edit().putInt(SILENT_MODE_TO, minuteOfDay).apply();
    }

    public boolean isVideoPreviewEnabled() {
        return preferences.getBoolean(VIDEO_PREVIEW, true);
    }

    public void setVideoPreviewEnabled(boolean enabled) {
        preferences.edit().putBoolean(VIDEO_PREVIEW, enabled).apply();
    }
}
