// The telemetry server: the new telemetry's sensors and relays (REST under /api/rc/equipment/mobile/,
// live state over a web socket at /ws/mobile/{id}/) and the legacy meters (/api/rc/telemetry/devices/).
// Seed: telemetry.json. The user is the "username" claim of the auth server's token.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public final class TelemetryApi implements StubServer.Api {

    private static final String REST = "/api/rc/";
    private static final String SOCKET = "/ws/mobile/";

    private StubServer server;
    private JsonObject data;
    private SensorSockets sockets;
    private final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "telemetry-relay-timer");
        t.setDaemon(true);
        return t;
    });

    @Override
    public void register(StubServer server) {
        this.server = server;
        data = server.seed("telemetry");
        server.route("GET", REST + "equipment/mobile/interfaces", this::sensors);
        server.route("PATCH", REST + "equipment/mobile/interface/{id}", this::rename);
        server.route("GET", REST + "telemetry/devices", this::meters);
        server.route("GET", SOCKET + "{id}", this::socket);
    }

    /** The user named by a token ("JWT <token>", "Bearer <token>" or bare): its payload's username. */
    static String username(String token) {
        JsonObject claims = StubServer.claims(token);
        JsonElement name = claims == null ? null : claims.get("username");
        return name == null || name.isJsonNull() ? null : name.getAsString();
    }

    private StubServer.Reply sensors(StubServer.Request request) {
        String user = username(request.header("Authorization"));
        if (user == null) return StubServer.Reply.error(401, "Authentication credentials were not provided.");
        JsonArray list = new JsonArray();
        synchronized (data) {
            for (JsonElement e : data.getAsJsonArray("sensors")) {
                JsonObject sensor = e.getAsJsonObject();
                if (user.equals(sensor.get("owner").getAsString())) list.add(brief(sensor));
            }
        }
        return StubServer.Reply.ok(list);
    }

    private StubServer.Reply rename(StubServer.Request request) {
        String user = username(request.header("Authorization"));
        if (user == null) return StubServer.Reply.error(401, "Authentication credentials were not provided.");
        String title = request.field("title");
        if (title == null || title.isBlank()) return StubServer.Reply.error(400, "title: This field may not be blank.");
        JsonObject sensor;
        synchronized (data) {
            sensor = sensor(user, request.params.get("id"));
            if (sensor == null) return StubServer.Reply.error(404, "Interface not found.");
            sensor.addProperty("title", title.trim());
        }
        publish(sensor);
        return StubServer.Reply.ok(brief(sensor));
    }

    private StubServer.Reply meters(StubServer.Request request) {
        String user = username(request.header("Authorization"));
        if (user == null) return StubServer.Reply.error(401, "Authentication credentials were not provided.");
        JsonArray list = new JsonArray();
        synchronized (data) {
            for (JsonElement e : data.getAsJsonArray("meters")) {
                JsonObject meter = e.getAsJsonObject().deepCopy();
                if (user.equals(meter.remove("owner").getAsString())) list.add(meter);
            }
        }
        return StubServer.Reply.ok(list);
    }

    /**
     * The socket's handshake: checked here (token, Origin, sensor), then sent on with a redirect to
     * the web socket server, which this HTTP server can't be.
     */
    private StubServer.Reply socket(StubServer.Request request) throws InterruptedException {
        String user = username(request.query.get("JWT"));
        if (user == null) return StubServer.Reply.error(401, "Invalid token.");
        String origin = request.header("Origin");
        if (origin == null || !server.url().equals(origin + "/")) return StubServer.Reply.error(403, "Origin not allowed.");
        synchronized (data) {
            if (sensor(user, request.params.get("id")) == null) return StubServer.Reply.error(404, "Interface not found.");
        }
        String target = "http://127.0.0.1:" + sockets().getPort() + request.path + "?JWT=" + request.query.get("JWT");
        return StubServer.Reply.error(307, "See " + target).header("Location", target);
    }

    private synchronized SensorSockets sockets() throws InterruptedException {
        if (sockets == null) {
            sockets = new SensorSockets();
            sockets.start();
            sockets.started.await(10, TimeUnit.SECONDS);
        }
        return sockets;
    }

    private JsonObject sensor(String user, String id) {
        for (JsonElement e : data.getAsJsonArray("sensors")) {
            JsonObject sensor = e.getAsJsonObject();
            if (sensor.get("id").getAsString().equals(id) && user.equals(sensor.get("owner").getAsString())) return sensor;
        }
        return null;
    }

    private static JsonObject brief(JsonObject sensor) {
        JsonObject out = new JsonObject();
        out.add("id", sensor.get("id"));
        out.add("title", sensor.get("title"));
        out.add("type", sensor.get("type"));
        return out;
    }

    /** What the socket sends: title, state and the events, newest first. */
    private JsonObject state(JsonObject sensor) {
        synchronized (data) {
            JsonObject out = new JsonObject();
            out.add("title", sensor.get("title"));
            out.add("state", sensor.get("state"));
            JsonArray events = new JsonArray();
            JsonArray stored = sensor.getAsJsonArray("events");
            for (int i = stored.size() - 1; i >= 0; i--) events.add(stored.get(i));
            out.add("events", events);
            return out;
        }
    }

    /** Sets a relay's state and logs it as an event. */
    private void switchRelay(JsonObject sensor, int state) {
        synchronized (data) {
            sensor.addProperty("state", state);
            JsonArray events = sensor.getAsJsonArray("events");
            int id = 0;
            for (JsonElement e : events) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            JsonObject event = new JsonObject();
            event.addProperty("id", id + 1);
            event.addProperty("message", state == 1 ? "Relay on" : "Relay off");
            event.addProperty("created", String.valueOf(System.currentTimeMillis() / 1000));
            events.add(event);
        }
        publish(sensor);
    }

    /** Sends the sensor's state to every socket open on it. */
    private void publish(JsonObject sensor) {
        if (sockets == null) return;
        String text = StubServer.GSON.toJson(state(sensor));
        for (WebSocket conn : sockets.getConnections()) {
            if (conn.getAttachment() == sensor && conn.isOpen()) conn.send(text);
        }
    }

    /** The web socket server: one socket per opened sensor, attached to it. */
    private final class SensorSockets extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        SensorSockets() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            setDaemon(true);
            setReuseAddr(true);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            URI uri = URI.create(handshake.getResourceDescriptor());
            String token = null;
            if (uri.getRawQuery() != null) {
                for (String pair : uri.getRawQuery().split("&")) {
                    if (pair.startsWith("JWT=")) token = URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
                }
            }
            String user = username(token);
            String path = uri.getPath();
            String id = path.startsWith(SOCKET) ? path.substring(SOCKET.length()).replace("/", "") : null;
            JsonObject sensor;
            synchronized (data) {
                sensor = user == null ? null : sensor(user, id);
            }
            if (sensor == null) {
                conn.close(4004, "Interface not found.");
                return;
            }
            conn.setAttachment(sensor);
            conn.send(StubServer.GSON.toJson(state(sensor)));
        }

        /** {"requestData":{"interfaceID":N,"state":1|0,"relaySwitchingTime":ms}}: switch, and back after ms. */
        @Override
        public void onMessage(WebSocket conn, String message) {
            JsonObject sensor = conn.getAttachment();
            JsonObject request;
            try {
                request = JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("requestData");
            } catch (RuntimeException e) {
                request = null;
            }
            if (request == null || !request.has("state") || !request.has("interfaceID")) {
                conn.close(1003, "Expected requestData with interfaceID and state.");
                return;
            }
            if (request.get("interfaceID").getAsInt() != sensor.get("id").getAsInt()) {
                conn.close(1008, "This socket is for interface " + sensor.get("id"));
                return;
            }
            int state = request.get("state").getAsInt() == 1 ? 1 : 0;
            switchRelay(sensor, state);
            JsonElement time = request.get("relaySwitchingTime");
            if (time != null && !time.isJsonNull()) {
                timers.schedule(() -> switchRelay(sensor, 1 - state), time.getAsLong(), TimeUnit.MILLISECONDS);
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) started.countDown();
        }
    }
}
