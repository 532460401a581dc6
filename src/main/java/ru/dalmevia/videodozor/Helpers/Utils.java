/*
 * Logs info and error messages to Logcat under one shared tag, so VideoDozor output can be
 * filtered.
 */
package ru.dalmevia.videodozor.Helpers;

import android.util.Log;

public class Utils {
    private static final String TAG = "VideoDozor";

    public static void printInfo(String message) {
        Log.i(TAG, message);
    }

    public static void printError(String message, Exception e) {
        Log.e(TAG, message, e);
    }
}
