// The camera server (the provider's cams_server): users' cameras, public cameras by group, stream
// tokens, archive, previews, barriers and analytics events. A user signs in with the auth server's
// token: it is taken as it comes (the auth server's signature is not checked here) and its
// "username" claim names the user, who must be one of cams.json's.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.imageio.ImageIO;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class CamsApi implements StubServer.Api {

    static final int PAGE_SIZE = 20;
    /** How long a stream token lives, seconds. */
    static final long TOKEN_TTL = 3600;
    /** How long a barrier shows as working after it is opened, ms. */
    static final long BARRIER_ACTION_MS = 5000;
    static final Set<String> BITRATES = Set.of("512", "1024", "1536", "2048");
    static final Set<String> RESOLUTIONS = Set.of("856x480", "1280x720", "1920x1080");

    /** A refusal: handlers throw it, the route turns it into the error reply. */
    static final class Refused extends Exception {
        final int status;

        Refused(int status, String detail) {
            super(detail);
            this.status = status;
        }
    }

    interface Body {
        Reply handle(JsonObject cams, Request request) throws Exception;
    }

    @Override
    public void register(StubServer server) {
        on(server, "POST", "/cams/api/auth", this::auth);
        on(server, "GET", "/cams/api/me", (cams, r) -> {
            JsonObject out = new JsonObject();
            out.addProperty("login", login(cams, r));
            return Reply.ok(out);
        });
        on(server, "GET", "/cams/api/sharing/parents", (cams, r) -> Reply.ok(shares(cams, login(cams, r), "child", "parent")));
        on(server, "GET", "/cams/api/sharing/children", (cams, r) -> Reply.ok(shares(cams, login(cams, r), "parent", "child")));
        on(server, "POST", "/cams/api/sharing/children", this::addChild);
        on(server, "DELETE", "/cams/api/sharing/children/{username}", this::deleteChild);
        on(server, "GET", "/cams/api/cameras", this::cameras);
        on(server, "GET", "/cams/api/cameras/favourites", this::favourites);
        on(server, "GET", "/cams/api/cameras/{number}", (cams, r) -> {
            String login = login(cams, r);
            return Reply.ok(cameraJson(cams, r, login, visible(cams, login, r.params.get("number"))));
        });
        on(server, "PUT", "/cams/api/cameras/{number}/favourite", this::favourite);
        on(server, "PUT", "/cams/api/cameras/{number}/title", this::rename);
        on(server, "GET", "/cams/api/cameras/{number}/archive", (cams, r) ->
                Reply.ok(archive(cams, visible(cams, login(cams, r), r.params.get("number")))));
        on(server, "GET", "/cams/api/cameras/{number}/archive/download", this::download);
        on(server, "GET", "/cams/api/cameras/{number}/preview", this::preview);
        on(server, "GET", "/cams/api/cameras/{number}/settings", (cams, r) ->
                Reply.ok(settings(cams, owned(cams, login(cams, r), r.params.get("number")))));
        on(server, "PATCH", "/cams/api/cameras/{number}/settings", this::changeSettings);
        on(server, "GET", "/cams/api/groups", (cams, r) -> Reply.ok(groups(cams, userCameras(cams, login(cams, r)))));
        on(server, "GET", "/cams/api/public/groups", (cams, r) -> Reply.ok(groups(cams, publicCameras(cams))));
        on(server, "GET", "/cams/api/public/cameras", this::publicCamerasOfGroups);
        on(server, "GET", "/cams/api/barriers", this::barriers);
        on(server, "POST", "/cams/api/barriers/{id}/open", this::openBarrier);
        on(server, "PUT", "/cams/api/barriers/{id}/favourite", this::favouriteBarrier);
        on(server, "GET", "/cams/api/events", this::events);
        on(server, "GET", "/cams/api/events/{id}/screenshot", this::screenshot);
    }

    private static void on(StubServer server, String method, String path, Body body) {
        server.route(method, path, request -> {
            JsonObject cams = server.seed("cams");
            synchronized (cams) {
                try {
                    return body.handle(cams, request);
                } catch (Refused e) {
                    return Reply.error(e.status, e.getMessage());
                }
            }
        });
    }

    // --- sign-in ---

    private Reply auth(JsonObject cams, Request r) throws Refused {
        String token = r.field("token");
        JsonObject claims = StubServer.claims(token);
        if (claims == null || !claims.has("username")) throw new Refused(401, "token refused");
        if (claims.has("exp") && claims.get("exp").getAsLong() * 1000 < System.currentTimeMillis()) {
            throw new Refused(401, "token expired");
        }
        String login = claims.get("username").getAsString();
        if (!cams.getAsJsonObject("users").has(login)) throw new Refused(401, "no cameras account for " + login);
        String session = UUID.randomUUID().toString();
        obj(cams, "sessions").addProperty(session, login);
        JsonObject out = new JsonObject();
        out.addProperty("session", session);
        out.addProperty("login", login);
        return Reply.ok(out);
    }


    /** The user of the request's "Bearer <session>". */
    private static String login(JsonObject cams, Request r) throws Refused {
        String login = loginOrNull(cams, r);
        if (login == null) throw new Refused(401, "not authorised");
        return login;
    }

    private static String loginOrNull(JsonObject cams, Request r) {
        String header = r.header("Authorization");
        if (header == null || !header.startsWith("Bearer ")) return null;
        JsonElement login = obj(cams, "sessions").get(header.substring(7).trim());
        return login == null ? null : login.getAsString();
    }

    // --- sharing ---

    /** The shares whose side is login, each as {username: the other side, date}. */
    private static JsonArray shares(JsonObject cams, String login, String side, String other) {
        JsonArray out = new JsonArray();
        for (JsonElement e : cams.getAsJsonArray("shares")) {
            JsonObject share = e.getAsJsonObject();
            if (login.equals(str(share, side))) out.add(shareJson(str(share, other), str(share, "date")));
        }
        return out;
    }

    private static JsonObject shareJson(String username, String date) {
        JsonObject out = new JsonObject();
        out.addProperty("username", username);
        out.addProperty("date", date);
        return out;
    }

    private Reply addChild(JsonObject cams, Request r) throws Exception {
        String login = login(cams, r);
        String child = r.field("username");
        String password = r.field("password");
        if (child == null || password == null) throw new Refused(400, "username and password are required");
        JsonObject account = cams.getAsJsonObject("users").getAsJsonObject(child);
        if (account == null || !password.equals(str(account, "password"))) throw new Refused(403, "wrong login or password");
        if (child.equals(login)) throw new Refused(400, "cannot share with yourself");
        for (JsonElement e : shares(cams, login, "parent", "child")) {
            if (child.equals(str(e.getAsJsonObject(), "username"))) throw new Refused(409, child + " already has access");
        }
        JsonObject share = new JsonObject();
        share.addProperty("parent", login);
        share.addProperty("child", child);
        share.addProperty("date", StubServer.dateTime(java.time.Instant.now()));
        cams.getAsJsonArray("shares").add(share);
        return Reply.ok(shareJson(child, str(share, "date")));
    }

    private Reply deleteChild(JsonObject cams, Request r) throws Exception {
        String login = login(cams, r);
        String child = r.params.get("username");
        JsonArray all = cams.getAsJsonArray("shares");
        for (int i = 0; i < all.size(); i++) {
            JsonObject share = all.get(i).getAsJsonObject();
            if (login.equals(str(share, "parent")) && child.equals(str(share, "child"))) {
                all.remove(i);
                return Reply.ok(shareJson(child, str(share, "date")));
            }
        }
        throw new Refused(404, child + " has no access to your cameras");
    }

    // --- cameras ---

    private static JsonObject user(JsonObject cams, String login) {
        return cams.getAsJsonObject("users").getAsJsonObject(login);
    }

    private static JsonObject camera(JsonObject cams, String number) throws Refused {
        JsonObject camera = cams.getAsJsonObject("cameras").getAsJsonObject(number);
        if (camera == null) throw new Refused(404, "unknown camera " + number);
        return camera;
    }

    /** login's cameras in login's order, then the cameras owned by the accounts sharing with login. */
    private static List<String> userCameras(JsonObject cams, String login) {
        List<String> list = strings(user(cams, login).getAsJsonArray("cameras"));
        for (JsonElement e : cams.getAsJsonArray("shares")) {
            JsonObject share = e.getAsJsonObject();
            if (!login.equals(str(share, "child"))) continue;
            for (String n : strings(user(cams, str(share, "parent")).getAsJsonArray("cameras"))) {
                JsonObject c = cams.getAsJsonObject("cameras").getAsJsonObject(n);
                if (c != null && str(share, "parent").equals(str(c, "owner")) && !list.contains(n)) list.add(n);
            }
        }
        list.removeIf(n -> !cams.getAsJsonObject("cameras").has(n));
        return list;
    }

    private static List<String> publicCameras(JsonObject cams) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : cams.getAsJsonObject("cameras").entrySet()) {
            if (bool(e.getValue().getAsJsonObject(), "public")) list.add(e.getKey());
        }
        return list;
    }

    /** A camera login may watch: one of login's, one of login's intercoms or a public one. */
    private static String visible(JsonObject cams, String login, String number) throws Refused {
        JsonObject camera = camera(cams, number);
        if (!bool(camera, "public") && !userCameras(cams, login).contains(number)
                && !strings(user(cams, login).getAsJsonArray("intercom_cameras")).contains(number)) {
            throw new Refused(403, "camera " + number + " is not yours");
        }
        return number;
    }

    private static String owned(JsonObject cams, String login, String number) throws Refused {
        visible(cams, login, number);
        if (!login.equals(str(camera(cams, number), "owner"))) {
            throw new Refused(403, "only the owner may change camera " + number);
        }
        return number;
    }

    /** The camera as login sees it (login null: someone not signed in), with fresh stream tokens. */
    private static JsonObject cameraJson(JsonObject cams, Request r, String login, String number) throws Refused {
        JsonObject c = camera(cams, number);
        JsonObject out = new JsonObject();
        out.addProperty("number", number);
        out.addProperty("title", str(c, "title"));
        out.addProperty("owner", str(c, "owner"));
        out.addProperty("is_owner", login != null && login.equals(str(c, "owner")));
        out.addProperty("favourite", login != null && strings(user(cams, login).getAsJsonArray("favourites")).contains(number));
        out.addProperty("public", bool(c, "public"));
        out.addProperty("llhls", bool(c, "llhls"));
        out.addProperty("streams", c.get("streams").getAsInt());
        String who = login == null ? "public" : login;
        out.addProperty("token_live", token(cams, who, number, "live"));
        boolean hasArchive = c.getAsJsonArray("archive").size() > 0;
        if (hasArchive) out.addProperty("token_arch", token(cams, who, number, "arch"));
        out.addProperty("archive", hasArchive);
        out.addProperty("stream_server", r.header("Host"));
        out.add("analytics", c.get("analytics").deepCopy());
        out.addProperty("timezone", str(c, "timezone"));
        if (c.has("inactivity_reason")) {
            out.addProperty("inactivity_reason", str(c, "inactivity_reason"));
            out.addProperty("inactivity_start", c.get("inactivity_start").getAsLong());
        }
        out.addProperty("latitude", c.get("latitude").getAsDouble());
        out.addProperty("longitude", c.get("longitude").getAsDouble());
        out.addProperty("marker_id", c.get("marker_id").getAsInt());
        return out;
    }

    /** A signed stream token of one camera: JWT-shaped, its signature remembered by the server. */
    private static String token(JsonObject cams, String who, String number, String kind) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        JsonObject header = new JsonObject();
        header.addProperty("alg", "none");
        JsonObject payload = new JsonObject();
        payload.addProperty("username", who);
        payload.addProperty("camera", number);
        payload.addProperty("kind", kind);
        payload.addProperty("exp", System.currentTimeMillis() / 1000 + TOKEN_TTL);
        String signature = UUID.randomUUID().toString().replace("-", "");
        obj(cams, "signatures").addProperty(signature, number);
        return b64.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)) + "." + signature;
    }

    /** Whether token is a live stream token this server gave for camera number, not expired. */
    private static void checkLiveToken(JsonObject cams, String token, String number) throws Refused {
        JsonObject claims = StubServer.claims(token);
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (claims == null || parts.length != 3 || !number.equals(str(claims, "camera"))
                || !"live".equals(str(claims, "kind"))
                || !number.equals(str(obj(cams, "signatures"), parts[2]))) {
            throw new Refused(403, "bad token");
        }
        if (claims.get("exp").getAsLong() * 1000 < System.currentTimeMillis()) throw new Refused(403, "token expired");
    }

    private Reply cameras(JsonObject cams, Request r) throws Exception {
        String login = login(cams, r);
        List<String> numbers = userCameras(cams, login);
        String groups = r.field("groups");
        if (groups != null && !groups.isEmpty()) {
            Set<String> inGroups = new HashSet<>();
            Set<String> ids = Set.of(groups.split(","));
            for (JsonElement g : cams.getAsJsonArray("groups")) {
                if (ids.contains(g.getAsJsonObject().get("id").getAsString())) {
                    inGroups.addAll(strings(g.getAsJsonObject().getAsJsonArray("cameras")));
                }
            }
            numbers.removeIf(n -> !inGroups.contains(n));
        }
        String search = r.field("search");
        if (search != null && !search.isEmpty()) {
            String q = search.toLowerCase();
            numbers.removeIf(n -> !str(cams.getAsJsonObject("cameras").getAsJsonObject(n), "title").toLowerCase().contains(q));
        }
        String sort = r.field("sort");
        Comparator<String> order = null;
        JsonObject all = cams.getAsJsonObject("cameras");
        if ("address".equals(sort)) order = Comparator.comparing(n -> str(all.getAsJsonObject(n), "address"));
        else if ("title".equals(sort)) order = Comparator.comparing(n -> str(all.getAsJsonObject(n), "title"));
        else if ("created".equals(sort)) {
            order = Comparator.comparingLong((String n) -> all.getAsJsonObject(n).get("created").getAsLong()).reversed();
        } else if (sort != null && !"user".equals(sort)) throw new Refused(400, "unknown sort " + sort);
        if (order != null) numbers.sort(order);
        return page(cams, r, login, numbers);
    }

    private Reply favourites(JsonObject cams, Request r) throws Exception {
        String login = login(cams, r);
        List<String> numbers = strings(user(cams, login).getAsJsonArray("favourites"));
        List<String> mine = userCameras(cams, login);
        List<String> open = publicCameras(cams);
        numbers.removeIf(n -> !mine.contains(n) && !open.contains(n));
        return page(cams, r, login, numbers);
    }

    /** Page "page" (from 1) of numbers, PAGE_SIZE a page; past the end it is empty. */
    private static Reply page(JsonObject cams, Request r, String login, List<String> numbers) throws Refused {
        int page = intField(r, "page", 1);
        if (page < 1) throw new Refused(400, "page starts at 1");
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(numbers.size(), page * PAGE_SIZE); i++) {
            list.add(cameraJson(cams, r, login, numbers.get(i)));
        }
        JsonObject out = new JsonObject();
        out.add("cameras", list);
        out.addProperty("page", page);
        out.addProperty("pages", Math.max(1, (numbers.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return Reply.ok(out);
    }

    private Reply favourite(JsonObject cams, Request r) throws Exception {
        String login = login(cams, r);
        String number = visible(cams, login, r.params.get("number"));
        String value = r.field("favourite");
        if (value == null) throw new Refused(400, "favourite is required");
        boolean fav = Boolean.parseBoolean(value);
        JsonArray favs = user(cams, login).getAsJsonArray("favourites");
        List<String> list = strings(favs);
        if (fav && !list.contains(number)) favs.add(number);
        if (!fav) favs.remove(new JsonPrimitive(number));
        JsonObject out = new JsonObject();
        out.addProperty("favourite", strings(favs).contains(number));
        return Reply.ok(out);
    }

    private Reply rename(JsonObject cams, Request r) throws Exception {
        String login = login(cams, r);
        String number = owned(cams, login, r.params.get("number"));
        String title = r.field("title");
        if (title == null || title.isBlank()) throw new Refused(400, "title is required");
        if (title.length() > 30) throw new Refused(400, "title is longer than 30 characters");
        camera(cams, number).addProperty("title", title.trim());
        return Reply.ok(cameraJson(cams, r, login, number));
    }

    private static JsonArray archive(JsonObject cams, String number) throws Refused {
        return camera(cams, number).getAsJsonArray("archive").deepCopy();
    }

    private Reply download(JsonObject cams, Request r) throws Exception {
        String login = login(cams, r);
        String number = visible(cams, login, r.params.get("number"));
        long start = longField(r, "start");
        long duration = longField(r, "duration");
        if (duration < 1 || duration > 86400) throw new Refused(400, "duration must be 1 to 86400 seconds");
        for (JsonElement e : archive(cams, number)) {
            JsonObject part = e.getAsJsonObject();
            if (start >= part.get("start").getAsLong() && start < part.get("end").getAsLong()) {
                long end = Math.min(start + duration * 1000, part.get("end").getAsLong());
                JsonObject out = new JsonObject();
                out.addProperty("url", "http://" + r.header("Host") + "/cams/files/" + number + "/" + start + "-" + end
                        + ".mp4?token=" + token(cams, login, number, "arch"));
                return Reply.ok(out);
            }
        }
        throw new Refused(404, "no archive at " + start);
    }

    private Reply preview(JsonObject cams, Request r) throws Exception {
        String number = r.params.get("number");
        camera(cams, number);
        checkLiveToken(cams, r.field("token"), number);
        boolean small = !"full".equals(r.field("size"));
        return Reply.bytes(200, image(number, small ? 32 : 160, small ? 18 : 90), "image/png");
    }

    /** A plain picture in a colour of the camera's own. */
    static byte[] image(String seed, int w, int h) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(seed.hashCode() & 0xFFFFFF).getRGB();
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, y < h / 2 ? rgb : ~rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static JsonObject settings(JsonObject cams, String number) throws Refused {
        JsonObject c = camera(cams, number);
        if (!c.has("settings")) throw new Refused(404, "camera " + number + " has no settings");
        return c.getAsJsonObject("settings");
    }

    private Reply changeSettings(JsonObject cams, Request r) throws Exception {
        String login = login(cams, r);
        JsonObject settings = settings(cams, owned(cams, login, r.params.get("number")));
        if (!r.json.isJsonObject()) throw new Refused(400, "settings are a JSON object");
        JsonObject change = r.json.getAsJsonObject();
        for (String key : List.of("night_mode_enable", "audio_enable", "video_enable")) {
            if (change.has(key) && !change.get(key).isJsonNull()) settings.addProperty(key, change.get(key).getAsBoolean());
        }
        if (change.has("timezone") && !change.get("timezone").isJsonNull()) {
            String tz = change.get("timezone").getAsString();
            try {
                ZoneId.of(tz);
            } catch (RuntimeException e) {
                throw new Refused(400, "unknown timezone " + tz);
            }
            settings.addProperty("timezone", tz);
            camera(cams, r.params.get("number")).addProperty("timezone", tz);
        }
        if (change.has("video_bitrate") && !change.get("video_bitrate").isJsonNull()) {
            String v = change.get("video_bitrate").getAsString();
            if (!BITRATES.contains(v)) throw new Refused(400, "unknown bitrate " + v);
            settings.addProperty("video_bitrate", v);
        }
        if (change.has("video_resolution") && !change.get("video_resolution").isJsonNull()) {
            String v = change.get("video_resolution").getAsString();
            if (!RESOLUTIONS.contains(v)) throw new Refused(400, "unknown resolution " + v);
            settings.addProperty("video_resolution", v);
        }
        return Reply.ok(settings);
    }

    // --- groups and public cameras ---

    /** The groups holding any of numbers, each listing only those. */
    private static JsonArray groups(JsonObject cams, List<String> numbers) {
        JsonArray out = new JsonArray();
        for (JsonElement e : cams.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            JsonArray kept = new JsonArray();
            for (String n : strings(g.getAsJsonArray("cameras"))) if (numbers.contains(n)) kept.add(n);
            if (kept.size() == 0) continue;
            g.add("cameras", kept);
            out.add(g);
        }
        return out;
    }

    private Reply publicCamerasOfGroups(JsonObject cams, Request r) throws Exception {
        String ids = r.field("groups");
        if (ids == null) throw new Refused(400, "groups is required");
        Set<String> wanted = Set.of(ids.split(","));
        List<String> open = publicCameras(cams);
        Map<String, Boolean> numbers = new LinkedHashMap<>();
        for (JsonElement e : cams.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (!wanted.contains(g.get("id").getAsString())) continue;
            for (String n : strings(g.getAsJsonArray("cameras"))) if (open.contains(n)) numbers.put(n, true);
        }
        String login = loginOrNull(cams, r);
        JsonArray out = new JsonArray();
        for (String n : numbers.keySet()) out.add(cameraJson(cams, r, login, n));
        return Reply.ok(out);
    }

    // --- barriers ---

    private static JsonObject barrier(JsonObject cams, String login, String id) throws Refused {
        JsonObject b = cams.getAsJsonObject("barriers").getAsJsonObject(id);
        if (b == null) throw new Refused(404, "unknown barrier " + id);
        if (!strings(user(cams, login).getAsJsonArray("barriers")).contains(id)) {
            throw new Refused(403, "barrier " + id + " is not yours");
        }
        return b;
    }

    private static JsonObject barrierJson(JsonObject cams, String login, String id) {
        JsonObject b = cams.getAsJsonObject("barriers").getAsJsonObject(id);
        JsonObject out = new JsonObject();
        out.addProperty("id", Integer.parseInt(id));
        out.addProperty("title", str(b, "title"));
        out.add("cameras", b.get("cameras").deepCopy());
        String state = !bool(b, "enabled") ? "DISABLED"
                : b.has("opened_at") && System.currentTimeMillis() - b.get("opened_at").getAsLong() < BARRIER_ACTION_MS
                ? "ACTIONED" : "OPENED";
        out.addProperty("state", state);
        out.addProperty("favourite", strings(user(cams, login).getAsJsonArray("favourite_barriers")).contains(id));
        out.add("module_id", b.has("module_id") ? b.get("module_id") : JsonNull.INSTANCE);
        return out;
    }

    private Reply barriers(JsonObject cams, Request r) throws Exception {
        String login = login(cams, r);
        int page = intField(r, "page", 1);
        List<String> ids = strings(user(cams, login).getAsJsonArray("barriers"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(ids.size(), page * PAGE_SIZE); i++) {
            list.add(barrierJson(cams, login, ids.get(i)));
        }
        JsonObject out = new JsonObject();
        out.add("barriers", list);
        out.addProperty("page", page);
        out.addProperty("pages", Math.max(1, (ids.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return Reply.ok(out);
    }

    private Reply openBarrier(JsonObject cams, Request r) throws Exception {
        String login = login(cams, r);
        String id = r.params.get("id");
        JsonObject b = barrier(cams, login, id);
        if (!bool(b, "enabled")) throw new Refused(409, "barrier " + id + " is disabled");
        b.addProperty("opened_at", System.currentTimeMillis());
        b.addProperty("opened_by", login);
        b.addProperty("opened", b.has("opened") ? b.get("opened").getAsInt() + 1 : 1);
        return Reply.ok(barrierJson(cams, login, id));
    }

    private Reply favouriteBarrier(JsonObject cams, Request r) throws Exception {
        String login = login(cams, r);
        String id = r.params.get("id");
        barrier(cams, login, id);
        String value = r.field("favourite");
        if (value == null) throw new Refused(400, "favourite is required");
        JsonArray favs = user(cams, login).getAsJsonArray("favourite_barriers");
        favs.remove(new JsonPrimitive(Integer.parseInt(id)));
        if (Boolean.parseBoolean(value)) favs.add(Integer.parseInt(id));
        return Reply.ok(barrierJson(cams, login, id));
    }

    // --- events ---

    private Reply events(JsonObject cams, Request r) throws Exception {
        String login = login(cams, r);
        String cameras = r.field("cameras");
        if (cameras == null || cameras.isEmpty()) throw new Refused(400, "cameras is required");
        Set<String> wanted = new HashSet<>(List.of(cameras.split(",")));
        wanted.removeIf(n -> !cams.getAsJsonObject("cameras").has(n));
        wanted.retainAll(userCameras(cams, login));
        String types = r.field("types");
        Set<String> typeSet = types == null || types.isEmpty() ? null : Set.of(types.split(","));
        long start = longField(r, "start");
        long end = longField(r, "end");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : cams.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            long time = ev.get("time").getAsLong();
            if (!wanted.contains(str(ev, "camera")) || time < start || time > end) continue;
            if (typeSet != null && !typeSet.contains(str(ev, "type"))) continue;
            JsonObject out = ev.deepCopy();
            out.remove("id");
            out.addProperty("protocol", "http");
            if (bool(ev, "screenshot")) {
                out.addProperty("screenshot", "//" + r.header("Host") + "/cams/api/events/" + ev.get("id").getAsInt() + "/screenshot");
            } else {
                out.remove("screenshot");
            }
            found.add(out);
        }
        Comparator<JsonObject> byTime = Comparator.comparingLong(o -> o.get("time").getAsLong());
        found.sort("true".equals(r.field("asc")) ? byTime : byTime.reversed());
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return Reply.ok(out);
    }

    private Reply screenshot(JsonObject cams, Request r) throws Exception {
        String id = r.params.get("id");
        for (JsonElement e : cams.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            if (ev.get("id").getAsString().equals(id) && bool(ev, "screenshot")) {
                checkLiveToken(cams, r.field("token"), str(ev, "camera"));
                return Reply.bytes(200, image(str(ev, "camera") + id, 160, 90), "image/png");
            }
        }
        throw new Refused(404, "no screenshot for event " + id);
    }

    // --- helpers ---

    private static JsonObject obj(JsonObject parent, String key) {
        if (!parent.has(key)) parent.add(key, new JsonObject());
        return parent.getAsJsonObject(key);
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) for (JsonElement e : array) list.add(e.getAsString());
        return list;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static int intField(Request r, String name, int fallback) throws Refused {
        String v = r.field(name);
        if (v == null) return fallback;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Refused(400, name + " is not a number");
        }
    }

    private static long longField(Request r, String name) throws Refused {
        String v = r.field(name);
        if (v == null) throw new Refused(400, name + " is required");
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new Refused(400, name + " is not a number");
        }
    }
}
