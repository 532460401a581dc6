// The smart-home server of the stand-in backend: hubs per user with their devices, guard state,
// device rename / camera binding / removal (refused while the hub is on guard), temperature
// thresholds and the event log; pairing answers with the hub's events as pushes through PushApi.
// State: home.json, under "home".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class HomeApi implements StubServer.Api {

    static final float UNSET = -999f;

    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        long now = System.currentTimeMillis(); // the seed's events are dated back from the server's start
        for (JsonElement e : home().getAsJsonArray("events")) {
            JsonObject event = e.getAsJsonObject();
            if (event.has("hours_ago")) event.addProperty("date_created", now - event.remove("hours_ago").getAsLong() * 3600_000L);
        }
        server.route("GET", "/smarthome/hubs", r -> withUser(r, user -> {
            JsonArray hubs = new JsonArray();
            for (JsonElement hub : home().getAsJsonArray("hubs")) {
                if (owner(hub).equals(user)) hubs.add(hubView(hub.getAsJsonObject()));
            }
            return StubServer.Reply.ok(hubs);
        }));
        server.route("GET", "/smarthome/hubs/{hub}", r -> withHub(r, hub -> StubServer.Reply.ok(hubView(hub))));
        server.route("POST", "/smarthome/hubs/{hub}/guard", r -> withHub(r, hub -> {
            String state = r.field("on_guard");
            if (state == null) return StubServer.Reply.error(400, "on_guard is required");
            boolean onGuard = Boolean.parseBoolean(state);
            if (hub.get("on_guard").getAsBoolean() != onGuard) {
                hub.addProperty("on_guard", onGuard);
                JsonObject hubDevice = hubDevice(hub.get("id").getAsInt());
                if (hubDevice != null) {
                    logEvent(hubDevice.get("id").getAsInt(), onGuard ? "Поставлен на охрану" : "Снят с охраны");
                }
            }
            return StubServer.Reply.ok(hubView(hub));
        }));
        server.route("POST", "/smarthome/hubs/{hub}/pairing", r -> withHub(r, hub -> {
            hub.addProperty("pairing_since", System.currentTimeMillis());
            push(hub, "pairing_mode", 0);
            JsonObject body = new JsonObject();
            body.addProperty("pairing", true);
            return StubServer.Reply.ok(body);
        }));
        // The hub's side: a new device's button is pressed near it (field "type"). It joins a hub
        // that pairs (for a minute after the request), else the hub reports the failure.
        server.route("POST", "/smarthome/hubs/{hub}/zone", r -> {
            JsonObject hub = find("hubs", Integer.parseInt(r.params.get("hub")));
            if (hub == null) return StubServer.Reply.error(404, "Not found");
            JsonElement since = hub.remove("pairing_since");
            if (since == null || System.currentTimeMillis() - since.getAsLong() > 60_000) {
                push(hub, "guard_add_zone_fail", 0);
                return StubServer.Reply.ok(new JsonObject());
            }
            JsonObject ids = home().getAsJsonObject("next_id");
            JsonObject device = hubDevice(hub.get("id").getAsInt()).deepCopy();
            device.addProperty("id", ids.get("device").getAsInt());
            ids.addProperty("device", device.get("id").getAsInt() + 1);
            device.addProperty("type", Integer.parseInt(r.field("type") == null ? "1" : r.field("type")));
            device.addProperty("name", "");
            device.addProperty("number", Integer.toHexString(0x5A0000 + device.get("id").getAsInt()).toUpperCase());
            home().getAsJsonArray("devices").add(device);
            push(hub, "guard_add_zone", device.get("id").getAsInt());
            return StubServer.Reply.ok(deviceView(device));
        });
        server.route("PATCH", "/smarthome/devices/{device}", r -> withDevice(r, true, device -> {
            String name = r.field("name");
            if (name != null) {
                name = name.trim();
                if (name.length() > 30) return StubServer.Reply.error(400, "name is longer than 30 characters");
                device.addProperty("name", name);
            }
            device.addProperty("camera", r.field("camera"));
            return StubServer.Reply.ok(deviceView(device));
        }));
        server.route("DELETE", "/smarthome/devices/{device}", r -> withDevice(r, true, device -> {
            if (device.get("type").getAsInt() == 8) return StubServer.Reply.error(400, "the hub itself cannot be removed");
            home().getAsJsonArray("devices").remove(device);
            JsonObject body = new JsonObject();
            body.addProperty("deleted", device.get("id").getAsInt());
            return StubServer.Reply.ok(body);
        }));
        server.route("PATCH", "/smarthome/devices/{device}/temperature", r -> withDevice(r, false, device -> {
            if (!device.get("thermo").getAsBoolean()) return StubServer.Reply.error(400, "the device measures no temperature");
            float max = number(r.field("temp_max"));
            float min = number(r.field("temp_min"));
            if (!threshold(max) || !threshold(min) || (max != UNSET && min != UNSET && max <= min)) {
                return StubServer.Reply.error(400, "thresholds must be -999 or within -100..200, max above min");
            }
            device.addProperty("temp_max", max);
            device.addProperty("temp_min", min);
            return StubServer.Reply.ok(deviceView(device));
        }));
        server.route("GET", "/smarthome/events", r -> withUser(r, user -> {
            Set<Integer> hubs = idSet(r.field("hubs"));
            Set<Integer> devices = idSet(r.field("devices"));
            long from = r.field("from") == null ? 0 : Long.parseLong(r.field("from"));
            long to = r.field("to") == null ? Long.MAX_VALUE : Long.parseLong(r.field("to"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : home().getAsJsonArray("events")) {
                JsonObject event = e.getAsJsonObject();
                JsonObject device = find("devices", event.get("device").getAsInt());
                if (device == null) continue;
                JsonObject hub = find("hubs", device.get("hub").getAsInt());
                long date = event.get("date_created").getAsLong();
                if (hub == null || !owner(hub).equals(user) || date < from || date > to) continue;
                if (hubs != null && !hubs.contains(hub.get("id").getAsInt())) continue;
                if (devices != null && !devices.contains(device.get("id").getAsInt())) continue;
                found.add(event);
            }
            found.sort(Comparator.comparingLong((JsonObject e) -> e.get("date_created").getAsLong()).reversed());
            JsonArray events = new JsonArray();
            found.forEach(events::add);
            return StubServer.Reply.ok(events);
        }));
    }

    private JsonObject home() {
        return server.seed("home");
    }

    interface UserHandler {
        StubServer.Reply handle(String user) throws Exception;
    }

    interface ObjectHandler {
        StubServer.Reply handle(JsonObject object) throws Exception;
    }

    private StubServer.Reply withUser(StubServer.Request r, UserHandler handler) throws Exception {
        String user = username(r.header("Authorization"));
        return user == null ? StubServer.Reply.error(401, "Authentication credentials were not provided or are invalid")
                : handler.handle(user);
    }

    /** The hub named in the path, if it is the user's. */
    private StubServer.Reply withHub(StubServer.Request r, ObjectHandler handler) throws Exception {
        return withUser(r, user -> {
            JsonObject hub = find("hubs", Integer.parseInt(r.params.get("hub")));
            return hub == null || !owner(hub).equals(user) ? StubServer.Reply.error(404, "hub not found") : handler.handle(hub);
        });
    }

    /** The device named in the path, if its hub is the user's; guarded: refused while on guard. */
    private StubServer.Reply withDevice(StubServer.Request r, boolean guarded, ObjectHandler handler) throws Exception {
        return withUser(r, user -> {
            JsonObject device = find("devices", Integer.parseInt(r.params.get("device")));
            JsonObject hub = device == null ? null : find("hubs", device.get("hub").getAsInt());
            if (hub == null || !owner(hub).equals(user)) return StubServer.Reply.error(404, "device not found");
            if (guarded && hub.get("on_guard").getAsBoolean()) return StubServer.Reply.error(409, "the hub is on guard: disarm it first");
            return handler.handle(device);
        });
    }

    /**
     * The "username" claim of the auth server's token: "JWT " or "Bearer " prefix, then
     * header.payload.signature with a base64url JSON payload. Null if it can't be read.
     */
    static String username(String authorization) {
        JsonObject claims = StubServer.claims(authorization);
        if (claims == null || claims.has("exp") && claims.get("exp").getAsLong() * 1000 < System.currentTimeMillis()) return null;
        return claims.has("username") ? claims.get("username").getAsString() : null;
    }

    private JsonObject find(String table, int id) {
        for (JsonElement e : home().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static String owner(JsonElement hub) {
        return hub.getAsJsonObject().get("owner").getAsString();
    }

    private JsonObject hubDevice(int hubId) {
        for (JsonElement e : home().getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("hub").getAsInt() == hubId && d.get("type").getAsInt() == 8) return d;
        }
        return null;
    }

    /** The hub as the app reads it, with its devices. */
    private JsonObject hubView(JsonObject hub) {
        JsonObject view = hub.deepCopy();
        view.remove("owner");
        view.remove("pairing_since");
        JsonArray devices = new JsonArray();
        for (JsonElement e : home().getAsJsonArray("devices")) {
            if (e.getAsJsonObject().get("hub").getAsInt() == hub.get("id").getAsInt()) devices.add(deviceView(e.getAsJsonObject()));
        }
        view.add("devices", devices);
        return view;
    }

    /** The device with its type's readable name. */
    private JsonObject deviceView(JsonObject device) {
        JsonObject view = device.deepCopy();
        JsonElement type = home().getAsJsonObject("types").get(device.get("type").getAsString());
        view.addProperty("readable_name", type == null ? "Устройство" : type.getAsString());
        return view;
    }

    private void logEvent(int deviceId, String message) {
        JsonObject ids = home().getAsJsonObject("next_id");
        int id = ids.get("event").getAsInt();
        ids.addProperty("event", id + 1);
        JsonObject event = new JsonObject();
        event.addProperty("id", id);
        event.addProperty("device", deviceId);
        event.addProperty("message", message);
        event.addProperty("date_created", System.currentTimeMillis());
        event.addProperty("is_active", false);
        home().getAsJsonArray("events").add(event);
    }

    /** The hub's event as a push to its owner's devices, through the push host's own entry. */
    private void push(JsonObject hub, String event, int deviceId) throws IOException {
        JsonObject data = new JsonObject();
        data.addProperty("login", owner(hub));
        data.addProperty("reason", "smarthome");
        data.addProperty("event", event);
        data.addProperty("hub_id", hub.get("id").getAsString());
        data.addProperty("dev_id", String.valueOf(deviceId));
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "push/events").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(data.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200) throw new IOException("push host: " + c.getResponseCode());
    }

    private static float number(String value) {
        return value == null ? UNSET : Float.parseFloat(value);
    }

    private static boolean threshold(float value) {
        return value == UNSET || (value >= -100 && value <= 200);
    }

    private static Set<Integer> idSet(String csv) {
        if (csv == null || csv.isBlank()) return null;
        Set<Integer> ids = new HashSet<>();
        for (String id : csv.split(",")) ids.add(Integer.parseInt(id.trim()));
        return ids;
    }
}
