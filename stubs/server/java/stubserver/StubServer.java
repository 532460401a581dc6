// Stand-in for the provider's backend (auth, intercom, cameras, telemetry, smart home, add-device and
// stories servers): one small HTTP server on this machine. Its state lives in memory, loaded from
// seed.json; every answer is computed from the request and that state. Each area's endpoints are
// one Api class registered in API below.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** One area's endpoints: registers its routes on the server. */
    public interface Api {
        void register(StubServer server);
    }

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** Each server has Api objects of its own: they keep that server's state. */
    private final Api[] API = {
        new CamAgentApi(),
        new TelemetryApi(),
        new HomeApi(),
        new SkudApi(),
        new AuthApi(),
        new CamsApi(),
        new StoriesApi(),
        new PushApi(),
    };

    /** Answers keep their null members: the app requires many keys to be present even when null. */
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** The date-time form of the provider's servers (guests' and camera shares' dates), as the app parses it. */
    private static final DateTimeFormatter DATE_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSSSSZ").withZone(ZoneOffset.UTC);

    public static String dateTime(Instant at) {
        return DATE_TIME.format(at);
    }

    /** The server's state: the seed data, changed by the requests. */
    public final JsonObject state;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    public StubServer(JsonObject seed) {
        state = seed;
        for (Api api : API) api.register(this);
    }

    public static JsonObject loadSeed() {
        return read("seed.json");
    }

    /** An area's own seed data (stubserver/AREA.json beside this class), kept in the state under AREA. */
    public JsonObject seed(String area) {
        if (!state.has(area)) state.add(area, read(area + ".json"));
        return state.getAsJsonObject(area);
    }

    private static JsonObject read(String name) {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name);
        if (in == null) throw new IllegalStateException(name + " is not on the class path");
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The servers' clock in epoch seconds: the machine's plus the auth seed's "clock_shift", so a test can let tokens expire. */
    public long now() {
        return Instant.now().getEpochSecond() + seed("auth").get("clock_shift").getAsLong();
    }

    /** Adds a route; a path segment written {name} matches any segment and is handed on as a parameter. */
    public void route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuffer regex = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(regex, "([^/]+)");
        }
        m.appendTail(regex);
        routes.add(new Route(method, Pattern.compile(regex + "/?"), names, handler));
    }

    /** Starts on the loopback address; port 0 takes a free one. */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    /** The base URL, ending with a slash. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Exception e) {
            reply = Reply.error(500, e.toString());
        }
        byte[] body = reply.body;
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        reply.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < route.names.size(); i++) {
                params.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            }
            return route.handler.handle(new Request(exchange, params));
        }
        return Reply.error(pathKnown ? 405 : 404, method + " " + path);
    }

    /**
     * The claims of a token that the auth server issues: header.payload.signature with a base64url
     * JSON payload, bare or after a word such as "JWT " or "Bearer ". Null if it can't be read.
     */
    public static JsonObject claims(String token) {
        if (token == null) return null;
        String t = token.trim();
        int space = t.indexOf(' ');
        if (space >= 0) t = t.substring(space + 1).trim();
        String[] parts = t.split("\\.");
        if (parts.length != 3) return null;
        try {
            JsonElement payload = JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            return payload.isJsonObject() ? payload.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer(loadSeed()).start(port);
        System.out.println("stub server at " + server.url());
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    /** What a handler reads of a request: path parameters, query or form fields, JSON body, headers. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> query;
        public final Map<String, String> form = new HashMap<>();
        public final JsonElement json;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, Map<String, String> params) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.params = params;
            this.query = decode(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = header("Content-Type");
            if (type != null && type.contains("application/x-www-form-urlencoded")) {
                form.putAll(decode(body));
                json = JsonNull.INSTANCE;
            } else {
                json = body.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(body);
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A field from the query, the form or a JSON object body, in that order; null if absent. */
        public String field(String name) {
            if (query.containsKey(name)) return query.get(name);
            if (form.containsKey(name)) return form.get(name);
            if (json.isJsonObject() && json.getAsJsonObject().has(name)
                    && !json.getAsJsonObject().get(name).isJsonNull()) {
                JsonElement value = json.getAsJsonObject().get(name);
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return null;
        }

        private static Map<String, String> decode(String raw) {
            Map<String, String> map = new HashMap<>();
            if (raw == null || raw.isEmpty()) return map;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return map;
        }
    }

    public static final class Reply {
        public final int status;
        public final byte[] body;
        public final String contentType;
        public final Map<String, String> headers = new HashMap<>();

        private Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        public static Reply json(int status, JsonElement body) {
            return new Reply(status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        public static Reply ok(JsonElement body) {
            return json(200, body);
        }

        public static Reply error(int status, String detail) {
            JsonObject body = new JsonObject();
            body.addProperty("detail", detail);
            return json(status, body);
        }

        /** Adds a response header (e.g. Location of a redirect). */
        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public static Reply bytes(int status, byte[] body, String contentType) {
            return new Reply(status, body, contentType);
        }
    }
}
