package ru.sybetra.smarthome.push;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.BaseApp;

/**
 * Push registration. The push service's messaging token is kept in the app preferences under
 * {@link #PREF_PUSH_TOKEN} by the service that receives it.
 */
public class PushUtils {
    public static final String PREF_PUSH_TOKEN = "push_token";

    /**
     * Registers this device for the active user's pushes. Nothing happens without an active user or
     * before a token was received; a received token is proof that the push service is there.
     */
    public static void registerDevice(Context context) {
        UserManager userManager = UserManager.get();
        if (userManager == null || userManager.getActiveUser() == null)
            return;
        String token = BaseApp.getSharedPreferences().getString(PREF_PUSH_TOKEN, null);
        if (token == null || token.isEmpty())
            return;
        userManager.registerDevice(token, false);
    }

    public static boolean hasGoogleServices(Context context) {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (Exception e) {
            return false;
        }
    }
}
