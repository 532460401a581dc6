/*
 * Static helpers shared across the app: logging mirrored to an optional catcher, app restart,
 * device wake-up, runtime permission requests, file downloads and image saving, date formatting,
 * JSON parsing and JWT decoding. Most helpers catch their own failures and return an empty or
 * default value (an empty string, empty list, null or 0) instead of throwing. Several reach the
 * application context through BaseApp.getInstance(), so they need the app object to exist first.
 */
package ru.sybetra.smarthome.helpers;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.permissionx.guolindev.PermissionX;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.ISODateTimeFormat;

import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.MainActivity;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.profile.profile.model.LanguageModel;

public class Utils {
    /**
     * Optional sink that receives a copy of every message logged by the print methods. It stays
     * null until assigned, and while it is null only logcat gets the message.
     */
    public static BaseApp.LogCatcher catcher;

    /**
     * Starts MainActivity in a fresh task that clears the old one, then ends the process with
     * status 0. The activity start is requested before the exit, so the app comes back in a new
     * process.
     */
    public static void restartApp(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
        Runtime.getRuntime().exit(0);
    }

    /**
     * Masks the size bits out of screenLayout, so both LARGE and XLARGE screens count as tablets.
     */
    public static boolean isTablet() {
        return (BaseApp.getInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void printError(String mes, Exception ex) {
        Log.e("----- MainApp Error", mes, ex);
        if (catcher != null) catcher.onLog("----- MainApp Error: " + mes, ex);
    }

    public static void printError(String mes) {
        Log.e("----- MainApp Error", mes);
        if (catcher != null) catcher.onLog("----- MainApp Error: " + mes);
    }

    /**
     * Info messages are logged at error level, so they show up even when logcat filters for errors
     * only.
     */
    public static void printInfo(String mes) {
        Log.e("-- MainApp INFO", mes);
        if (catcher != null) catcher.onLog("-- MainApp INFO: " + mes);
    }

    /**
     * Uses a full wake lock with ACQUIRE_CAUSES_WAKEUP to turn the screen on, and ON_AFTER_RELEASE
     * to keep it lit briefly after release.
     */
    public static void wakeDevice(Context context) {
        PowerManager powerManager =
                (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        int flags = PowerManager.FULL_WAKE_LOCK;
        flags |= PowerManager.ACQUIRE_CAUSES_WAKEUP;
        flags |= PowerManager.ON_AFTER_RELEASE;

        try {
            PowerManager.WakeLock wakeLock =
                    powerManager.newWakeLock(flags, "WakeLock_app");
            // The 10000 ms timeout releases the lock by itself, so callers never have to release
            // it. Any failure is logged, not thrown.
            wakeLock.acquire(10000);
        } catch (Exception e) {
            printError("cant wake up device", e);
        }
    }

    public static final String GPLAY_SERVICE = "gplay";
    public static final String HUAWEI_SERVICE = "huawei";


    /**
     * Builds the permission list according to the running SDK level. For example, API 33 asks for
     * audio, overlay, foreground service, phone numbers, companion background start, notifications
     * and media images, while API 28 asks for audio, overlay, foreground service, phone state, and
     * write and read storage.
     */
    public static void checkAllPermissions(Fragment fragment) {
        List<String> allPerms = new ArrayList<>();
        allPerms.add(Manifest.permission.RECORD_AUDIO);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            allPerms.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            allPerms.add(Manifest.permission.FOREGROUND_SERVICE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            allPerms.add(Manifest.permission.READ_PHONE_NUMBERS);
        }else {
            allPerms.add(Manifest.permission.READ_PHONE_STATE);
            allPerms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            allPerms.add(Manifest.permission.REQUEST_COMPANION_START_FOREGROUND_SERVICES_FROM_BACKGROUND);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            allPerms.add(Manifest.permission.POST_NOTIFICATIONS);
            allPerms.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            allPerms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // The request is asynchronous. Its callback shows a toast and logs each denied permission
        // on its own line, with a message that reads "missing permission".
        PermissionX.init(fragment)
                .permissions(allPerms)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        UtilsUI.coolToast(fragment.requireContext().getString(R.string.all_perms_granted));
                    } else {
                        UtilsUI.coolToast(fragment.requireContext().getString(R.string.some_perms_denied));
                        for (String permission : deniedList) {
                            printError(":: checkAllPermissions :: отсутствует разрешение - "+permission);
                        }
                    }
                });

        // These settings screens open right after the request is made, without waiting for its
        // result. Each screen opens only if overlay drawing or the battery optimisation exemption
        // is still missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(fragment.requireContext())) {
                Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + fragment.requireContext().getPackageName()));
                fragment.requireContext().startActivity(i);
            }
            PowerManager pm = (PowerManager) fragment.requireContext().getSystemService(Context.POWER_SERVICE);
            if (!pm.isIgnoringBatteryOptimizations(fragment.requireContext().getPackageName())) {
                Intent i = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                        Uri.parse("package:" + fragment.requireContext().getPackageName()));
                fragment.requireContext().startActivity(i);
            }
        }
    }

    /**
     * Queues a download with DownloadManager into Downloads/Smarthome/. A receiver waits for the
     * matching completion broadcast and then builds a view intent whose MIME type depends on
     * dataType.
     */
    public static void downloadFile(String urlCheck, Context context, String name, final int dataType) {
        final String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/Smarthome/";
        // Removes slashes, colons and dashes, then drops the last character before adding .mp4.
        // For example, name "a-b:c/" becomes "abc" and then "ab.mp4".
        final String title = name.replace("/", "").replace(":", "").replace("-", "");
        final String fileName = title.substring(0, title.length() - 1) + ".mp4";

        printInfo("Downloading file at URL: " + urlCheck);

        File f = new File(savePath);
        if (!f.exists()) {
            // mkdir creates only the last directory level, and the Downloads directory above it
            // must already exist.
            f.mkdir();
        }

        // A one-element array lets the anonymous receiver read the ID that enqueue assigns after
        // the receiver has been registered.
        final long[] downloadId = {-1};
        BroadcastReceiver onComplete = new BroadcastReceiver() {
            public void onReceive(Context ctxt, Intent intent) {
                // ACTION_DOWNLOAD_COMPLETE fires for every download on the device, so other IDs
                // are ignored. The receiver unregisters after its own download finishes.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId[0]) return;
                context.unregisterReceiver(this);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        String type;
                        switch (dataType) {
                            case 1:
                                type = "resource/folder*"; //архив
                                break;
                            case 2:
                                type = "video/*"; //видео
                                break;
                            default:
                                type = ""; // смотрим что можно с файлом сделать
                                break;
                        }
                        File downloadDir = new File(savePath);
                        if (!downloadDir.exists()) downloadDir.mkdirs();

                        Intent i = new Intent();
                        i.setAction(android.content.Intent.ACTION_VIEW);

                        File downloadedFile = new File(savePath + fileName);

                        Uri uri;
                        // For an archive (dataType 1), the URI points at the Smarthome folder
                        // instead of the file. Other types point at the downloaded file itself.
                        if (dataType == 1) {
                            // если это zip то ищем открывалку в файловой системе
                            uri = FileProvider.getUriForFile(ctxt, ctxt.getPackageName() + ".provider", downloadedFile.getParentFile());
                        } else {
                            uri = FileProvider.getUriForFile(Objects.requireNonNull(ctxt), ctxt.getPackageName() + ".provider", downloadedFile);
                        }
                        i.setDataAndType(uri, type);
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                });
            }
        };

        //register receiver for when the download is complete
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registers the receiver before enqueueing, so it cannot miss the completion broadcast of
        // a fast download.
        if (!onComplete.isOrderedBroadcast()) {
            context.registerReceiver(onComplete, filter);
        }
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlCheck));
        request.setTitle(context.getString(R.string.arch_dwnld));
        request.setDescription(fileName);
        request.setAllowedOverRoaming(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // This destination resolves to the same savePath + fileName that the completion handler
        // later looks up.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Smarthome/" + fileName);
        //enqueue download
        downloadId[0] = dm.enqueue(request);
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to Downloads/<image_name>.jpg. Returns the saved
     * path on success and null on any failure.
     */
    public static String saveImage(Context context, String image_name, Bitmap bmp, boolean showDialog) {
        OutputStream fos = null;
        String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;
        File dir = new File(imagesDir);
        dir.mkdirs();
        String tempFilename = image_name;
        File image = new File(imagesDir + File.separator + tempFilename + ".jpg");
        String savedPath = null;
        try {
            fos = new FileOutputStream(image);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            savedPath = image.getPath();
            // Asks the media scanner to index the file so it appears in galleries.
            MediaScannerConnection.scanFile(context, new String[]{imagesDir + File.separator + tempFilename + ".jpg"},
                    null, null);
            if (showDialog)
                UtilsUI.CoolToast(context.getString(R.string.sc_image_success_download) + " " + imagesDir + File.separator + tempFilename + ".jpg", Toast.LENGTH_LONG);
        } catch (Exception e) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            try {
                e.printStackTrace();
                UtilsUI.CoolToast(context.getString(R.string.sc_image_wrong_download), Toast.LENGTH_LONG);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        return savedPath;
    }

    /**
     * A bitmap drawable's own bitmap is returned as is. A vector is drawn at its intrinsic size
     * with a 20 px inset on each side, so a 100x100 vector fills only the 60x60 area between 20
     * and 80. Any other type, including null, throws.
     */
    public static Bitmap getBitmapFromDrawable(Context context, int drawableId) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableId);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawableCompat || drawable instanceof VectorDrawable) {
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(20, 20, canvas.getWidth() - 20, canvas.getHeight() - 20);
            drawable.draw(canvas);

            return bitmap;
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    /**
     * Accepts any ISO-8601 date or date-time that Joda's parser understands. Formats with an
     * abbreviated month name and optional hours and minutes, and returns "" when parsing fails.
     */
    public static String ISOtoDateTime(String dt, boolean withTime) {
        String res = "";
        try {
            DateTime dateTime = ISODateTimeFormat.dateTimeParser().parseDateTime(dt);
            if (withTime)
                res = dateTime.toString("dd MMM YYYY HH:mm");
            else
                res = dateTime.toString("dd MMM YYYY");
        } catch (Exception e) {
        }
        return res;
    }

    public static String ISOtoDateTimeShort(String dt, boolean withTime) {
        String res = "";
        try {
            // Accepts only this exact shape, with six fractional digits and a zone offset. Any
            // other input returns "".
            DateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSSSSSZ").parseDateTime(dt);
            if (withTime)
                res = dateTime.toString("dd.MM.yy HH:mm");
            else
                res = dateTime.toString("dd.MM.yyyy");
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Formats epoch milliseconds as a short day.month.year text, in the given zone if Joda knows
     * its ID. An unknown ID throws, the exception is swallowed and the default zone is used
     * instead.
     */
    public static String millsToDateString(long timestamp, boolean withTime, String timeZone) {
        DateTimeZone zone = null;

        try {
            zone = DateTimeZone.forID(timeZone);
        } catch (Exception ignored) {
        }

        String res = "";
        DateTime dateTime = new DateTime(timestamp);

        if (zone != null) {
            dateTime = dateTime.withZone(zone);
        }

        if (withTime)
            res = dateTime.toString("dd.MM.yy HH:mm");
        else
            res = dateTime.toString("dd.MM.yyyy");

        return res;
    }

    /**
     * An invalid pattern makes toString throw, and the method then returns "".
     */
    public static String millsToDateStringWithPattern(long timestamp, String datePattern) {
        String res = "";
        try {
            DateTime dateTime = new DateTime(timestamp);
            res = dateTime.toString(datePattern);
        } catch (Exception ignored) {
        }
        return res;
    }

    /**
     * getActiveNetworkInfo is null when there is no default network, which yields false.
     */
    public static boolean hasConnection() {
        ConnectivityManager cm = (ConnectivityManager)
                BaseApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Starts with an empty list, so a parse exception returns that empty list. A successful parse
     * returns whatever Gson produced.
     */
    public static List<String> jsonToStringList(String json) {
        List<String> res = new ArrayList<>();
        try {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            res = new Gson().fromJson(json, type);
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Returns null when Gson throws. The cast only restates the type, and a null passes through
     * it.
     */
    public static <T> T jsonToObject(String json, Class<T> classOfT) {
        T jo = null;
        try {
            jo = new Gson().fromJson(json, classOfT);
        } catch (Exception e) {
        }
        return classOfT.cast(jo);
    }

    public static List<LanguageModel> getLanguages() {
        List<LanguageModel> languageModels = new ArrayList<>();
        String jsonString;
        try {
            // available() is taken as the full asset size and read in a single call, then decoded
            // as UTF-8.
            InputStream is = BaseApp.getInstance().getAssets().open("languages.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            Gson gson = new Gson();
            ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
            CharBuffer charBuffer = StandardCharsets.UTF_8.decode(byteBuffer);
            jsonString = charBuffer.toString();
            LanguageModel[] response = gson.fromJson(jsonString, LanguageModel[].class);
            for (LanguageModel language : response) {
                languageModels.add(language);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return languageModels;
    }

    /**
     * Parses the text with the default locale and returns epoch milliseconds. An unparseable date
     * returns 0.
     */
    public static long convertDateStringToLong(String date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        long timeInMilliseconds = 0;
        try {
            Date mDate = sdf.parse(date);
            timeInMilliseconds = mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMilliseconds;
    }


    /**
     * Merges the JSON fields of every token part into one flat map. Null input gives an empty map.
     */
    public static Map<String, String> parseJWT(String jwt) {

        Map<String, String> retvalue = new HashMap<>();

        try {

            if (jwt == null) return retvalue;

            // Strips a "JWT " or "Bearer " prefix so that only the dotted token is left.
            jwt = jwt.replace("JWT ", "").replace("Bearer ", "");

            String[] split = jwt.split("\\.");

            for (String part : split) {
                // Each part is decoded as URL-safe Base64. A part that is not a JSON object, such
                // as the signature, fails to parse and is skipped by the inner catch.
                String s = new String(Base64.decode(part, Base64.URL_SAFE));

                try {
                    JsonObject jsonObject = new JsonParser().parse(s).getAsJsonObject();

                    for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                        // Values are written as JSON text with every quote removed, so the string
                        // "abc" becomes abc and the number 5 becomes 5. A key that appears in both
                        // the header and the payload keeps the payload's value, because it is put
                        // later.
                        retvalue.put(entry.getKey().toString().replace("\"", ""), entry.getValue().toString().replace("\"", ""));
                    }
                } catch (Exception ignored) {

                }

            }
        } catch (Exception ignored) {

        }

        return retvalue;

    }
}
