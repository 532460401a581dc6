/*
 * Writes error messages to the Android log under the tag CamAgent.
 */
package ru.dalmevia.camagentmodule;

import android.util.Log;

public class Utils {
    private static final String TAG = "CamAgent";

    public static void printError(String text) {
        Log.e(TAG, text);
    }
}
