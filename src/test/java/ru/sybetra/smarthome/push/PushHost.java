package ru.sybetra.smarthome.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubserver.StubServer;

/** The tests' side of the stub server's push host: raise events, fetch a device's pushes. */
public final class PushHost {
    private PushHost() {
    }

    public static JsonObject post(StubServer server, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The pushes queued for a registration id (each a push's data), handed over once. */
    static List<Map<String, String>> messages(StubServer server, String registrationId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "push/" + registrationId + "/messages").openConnection();
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8),
                new TypeToken<List<Map<String, String>>>() {}.getType());
    }

    /** The push service's delivery: the device's queued pushes, each to the app's messaging service. */
    static void deliver(StubServer server, String registrationId) throws Exception {
        for (Map<String, String> data : messages(server, registrationId)) deliver(data);
    }

    /**
     * Each in a millisecond of its own: PushBase numbers a shown notification by the JVM's clock
     * (Robolectric leaves the app's System.currentTimeMillis alone), so pushes of one millisecond
     * would share a notification.
     */
    public static void deliver(Map<String, String> data) throws InterruptedException {
        long last = System.currentTimeMillis();
        while (System.currentTimeMillis() == last) Thread.sleep(1);
        Bundle bundle = new Bundle();
        data.forEach(bundle::putString);
        Robolectric.buildService(FCMService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    /** Runs the main looper (its clock too, for frame callbacks) until the condition holds (10 s at most). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
