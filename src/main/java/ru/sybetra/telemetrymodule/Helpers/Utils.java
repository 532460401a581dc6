/*
 * Logs errors under one tag; a null message is logged as "null".
 */
package ru.sybetra.telemetrymodule.Helpers;

import android.util.Log;

public class Utils {
    private static final String TAG = "TELEMETRY";

    public static void printError(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
