package ru.sybetra.ucamsmodule.Helpers;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

public final class Utils {
    private Utils() {
    }

    /**
     * The payload of a JWT (the base64url JSON between the dots, a leading "JWT " or "Bearer "
     * dropped), or null if the token is not one.
     */
    public static JsonObject jwtPayload(String token) {
        if (token == null) return null;
        String t = token.trim();
        int space = t.indexOf(' ');
        if (space >= 0) t = t.substring(space + 1);
        String[] parts = t.split("\\.");
        if (parts.length < 2) return null;
        try {
            byte[] json = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Seconds the token has left before its "exp" claim; 0 if it has expired or is no JWT. A
     * token without "exp" never expires (Long.MAX_VALUE).
     */
    public static long checkJWT(String token) {
        JsonObject payload = jwtPayload(token);
        if (payload == null) return 0;
        if (!payload.has("exp")) return Long.MAX_VALUE;
        long left = payload.get("exp").getAsLong() - System.currentTimeMillis() / 1000;
        return Math.max(left, 0);
    }
}
