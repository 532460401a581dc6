package ru.sybetra.simpleplayer;

import android.os.Build;
import android.util.Log;

/**
 * Logging and the user agent the player sends with its HTTP requests.
 */
public class Utils {
    private static final String TAG = "SimplePlayer";

    public static void printInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void printError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /** The system's HTTP agent (e.g. "Dalvik/2.1.0 (Linux; U; Android 14; Pixel Build/…)"), or one built from Build. */
    public static String getDeviceUserAgent() {
        String agent = System.getProperty("http.agent");
        if (agent != null && !agent.isEmpty()) {
            return agent;
        }
        return "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                + " Build/" + Build.ID + ")";
    }
}
