/*
 * Collects small helpers for the module: logging that also goes to an optional catcher, reading
 * the username from a JWT, a per-installation id, the device name and saving a response body to
 * the cache directory. All failures are logged through printError and end in a null or false
 * return, never in an exception.
 */
package ru.sybetra.authmodule.Helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import okhttp3.ResponseBody;
import ru.sybetra.authmodule.UserManager;

public class Utils {
    /**
     * Every log line of the module is written under this one tag.
     */
    private static final String TAG = "authmodule";
    /**
     * This key lives in the "authmodule" preferences file, not in DbManager's "authmodule_prefs".
     */
    private static final String PREF_DEVICE_UUID = "authmodule_device_uuid";

    /** Receives every log line of the module when set (UserManager.addLogCatcher). */
    public static UserManager.LogCatcher catcher;

    public static void printInfo(String text) {
        Log.i(TAG, text);
        // The catcher is read without a lock, so it must be set before logging starts to receive
        // every line.
        if (catcher != null) catcher.onLog(text);
    }

    public static void printError(String text) {
        Log.e(TAG, text);
        if (catcher != null) catcher.onLog(text);
    }

    public static void printError(String text, Exception e) {
        Log.e(TAG, text, e);
        if (catcher != null) catcher.onLog(text, e);
    }

    /** The "username" claim of a JWT ("JWT " prefix allowed); null when it can't be read. */
    public static String getUserenameFromJWT(String token) {
        if (token == null) return null;
        // Every "JWT " in the token is removed and the rest is split on dots; for example "JWT
        // aaa.bbb.ccc" gives ["aaa","bbb","ccc"], and the payload is "bbb".
        String[] parts = token.replace("JWT ", "").trim().split("\\.");
        if (parts.length < 2) return null;
        try {
            // The payload is base64url without padding, so it is decoded with the URL-safe,
            // no-padding flags.
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            JsonObject json = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
            // A missing username and a JSON null username both return null; a value that is not a
            // string throws and lands in the catch.
            return json.has("username") && !json.get("username").isJsonNull() ? json.get("username").getAsString() : null;
        } catch (Exception e) {
            printError(":: getUserenameFromJWT :: " + e);
            return null;
        }
    }

    /** A random id made once per installation and kept in the module's preferences. */
    public static synchronized String getDeviceUUID(Context context) {
        // synchronized, so two first calls cannot create and store two different ids.
        SharedPreferences sp = context.getSharedPreferences("authmodule", Context.MODE_PRIVATE);
        String uuid = sp.getString(PREF_DEVICE_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply() writes in the background, but the id returned is already the one stored.
            sp.edit().putString(PREF_DEVICE_UUID, uuid).apply();
        }
        return uuid;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        // A model name that already starts with the maker is used as it is; for example maker
        // "Maker" with model "Maker X1" gives "Maker X1", and with model "X1" it also gives "Maker
        // X1".
        return model.toLowerCase().startsWith(manufacturer.toLowerCase()) ? model : (manufacturer + " " + model).trim();
    }

    /** Writes the body to cacheDir/auth_cache/fileName; false on any failure. */
    public static boolean writeResponseBodyToDisk(Context context, ResponseBody body, String fileName) {
        File dir = new File(context.getCacheDir(), "auth_cache");
        // A directory that cannot be created returns false before any stream is opened.
        if (!dir.exists() && !dir.mkdirs()) return false;
        // An existing file with this name is overwritten; try-with-resources closes both streams
        // on success and on failure.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            return true;
        } catch (Exception e) {
            printError(":: writeResponseBodyToDisk :: " + fileName, e);
            return false;
        }
    }
}
