package ru.sybetra.skudmodule.Helpers;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import ru.sybetra.skudmodule.SkudManager;

/** Logging through the app's catcher, and waking the screen for an incoming intercom call. */
public class Utils {
    private static final String TAG = "SkudModule";

    /** Set by SkudManager.addLogCatcher; when null, messages go to logcat only. */
    public static SkudManager.LogCatcher catcher;

    public static void printError(String message) {
        Log.e(TAG, message);
        if (catcher != null) {
            catcher.onLog(message);
        }
    }

    /** Turns the screen on for a few seconds so the call screen can be seen. */
    @SuppressWarnings("deprecation")
    public static void wakeDevice(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null || powerManager.isInteractive()) {
            return;
        }
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "skudmodule:incoming_call");
        wakeLock.acquire(10_000L);
    }
}
