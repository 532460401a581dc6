// The intercom (SKUD) server's endpoints: the user's intercoms, door opening, call history with
// previews, favourites, temporary keys, guests and share links, face photos, applications and
// keys. State: skud.json: the intercoms (each of one contract), the users by contract title (their
// contracts, the intercoms shared with them, favourites, calls, keys...), the openings and share tokens.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.UUID;

public final class SkudApi implements StubServer.Api {
    private static final DateTimeFormatter KEY_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZone(ZoneOffset.UTC);
    private static final int HISTORY_PAGE = 20;
    /** The app's link host: invite links are made on it, as the provider's server makes them. */
    private static final String LINK_HOST = "https://app-links.example/";

    private StubServer server;
    private JsonObject db;
    /** The auth area's state: the contract objects (addresses) carry the photo upload flag. */
    private JsonObject auth;

    @Override
    public void register(StubServer server) {
        this.server = server;
        db = server.seed("skud");
        auth = server.seed("auth");
        server.route("GET", "/skud/objects", authed(this::objects));
        server.route("POST", "/skud/objects/{id}/open", authed(this::open));
        server.route("GET", "/skud/history", authed(this::history));
        server.route("GET", "/skud/history/{uuid}/preview", authed(this::preview));
        // the pictures are plain links, fetched with no token
        server.route("GET", "/skud/history/{uuid}/preview.jpg", r -> picture("history", "uuid", r.params.get("uuid")));
        server.route("GET", "/skud/photos/{pk}.jpg", r -> picture("photos", "pk", r.params.get("pk")));
        server.route("GET", "/skud/favourites", authed(this::favourites));
        server.route("POST", "/skud/favourites", authed(this::changeFavourites));
        server.route("POST", "/skud/temporary-keys", authed(this::createTemporaryKey));
        server.route("GET", "/skud/temporary-keys", authed(this::temporaryKeys));
        server.route("DELETE", "/skud/temporary-keys/{uuid}", authed(this::deleteTemporaryKey));
        server.route("POST", "/skud/addresses/{id}/photo-upload", authed(this::photoUpload));
        server.route("POST", "/skud/objects/{id}/guest-token", authed(this::guestToken));
        server.route("GET", "/skud/guests", authed((r, u) -> data(u.getAsJsonArray("guests"))));
        server.route("DELETE", "/skud/guests/{id}", authed(this::deleteGuest));
        server.route("POST", "/skud/share/{shareToken}", authed(this::share));
        server.route("GET", "/skud/photos", authed(this::photos));
        server.route("POST", "/skud/photos", authed(this::uploadPhoto));
        server.route("DELETE", "/skud/photos/{id}", authed((r, u) -> removeById(u.getAsJsonArray("photos"), "pk", r.params.get("id"))));
        server.route("POST", "/skud/photos/{id}/confirm", authed(this::confirmPhoto));
        server.route("GET", "/skud/applications", authed(this::applications));
        server.route("GET", "/skud/contracts/{id}/objects", authed(this::contractObjects));
        server.route("POST", "/skud/objects/{id}/keys-collection", authed(this::keysCollection));
        server.route("GET", "/skud/keys", authed(this::keys));
        server.route("DELETE", "/skud/keys/{id}", authed((r, u) -> removeById(u.getAsJsonArray("keys"), "id", r.params.get("id"))));
        server.route("PATCH", "/skud/keys/{id}", authed(this::renameKey));
    }

    private interface UserHandler {
        StubServer.Reply handle(StubServer.Request request, JsonObject user) throws Exception;
    }

    /** Finds the user by the access token's "username" claim; 401 without a valid, unexpired token. */
    private StubServer.Handler authed(UserHandler handler) {
        return request -> {
            JsonObject claims = StubServer.claims(request.header("Authorization"));
            if (claims == null || !claims.has("username")) {
                return StubServer.Reply.error(401, "Authentication credentials were not provided or are invalid");
            }
            if (claims.has("exp") && claims.get("exp").getAsLong() <= server.now()) {
                return StubServer.Reply.error(401, "Token is expired");
            }
            String login = claims.get("username").getAsString();
            JsonObject users = db.getAsJsonObject("users");
            if (!users.has(login)) {
                return StubServer.Reply.error(401, "User not found");
            }
            JsonObject user = users.getAsJsonObject(login);
            user.addProperty("login", login);
            synchronized (db) {
                return handler.handle(request, user);
            }
        };
    }


    private static boolean contains(JsonArray array, int id) {
        for (JsonElement e : array) if (e.getAsInt() == id) return true;
        return false;
    }

    private static void remove(JsonArray array, int id) {
        for (int i = array.size() - 1; i >= 0; i--) if (array.get(i).getAsInt() == id) array.remove(i);
    }

    private JsonObject object(int id) {
        for (JsonElement e : db.getAsJsonArray("objects")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** Whether the intercom belongs to one of the user's contracts. */
    private boolean owns(JsonObject user, int id) {
        JsonObject object = object(id);
        if (object == null) return false;
        for (JsonElement c : user.getAsJsonArray("contracts")) {
            if (c.getAsJsonObject().get("id").getAsInt() == object.get("contract_id").getAsInt()) return true;
        }
        return false;
    }

    /** The intercom if the user has it, own or shared; else null. */
    private JsonObject userObject(JsonObject user, int id) {
        if (!owns(user, id) && !contains(user.getAsJsonArray("shared"), id)) return null;
        return object(id);
    }

    private static int intParam(StubServer.Request request, String name) {
        try {
            return Integer.parseInt(request.params.get(name));
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    /** The intercom as the app reads it: with its favourite flag for this user. */
    private JsonObject view(JsonObject user, JsonObject object) {
        JsonObject copy = object.deepCopy();
        copy.addProperty("is_fav", contains(user.getAsJsonArray("favourites"), object.get("id").getAsInt()));
        return copy;
    }

    private static StubServer.Reply ok(JsonElement body) {
        return StubServer.Reply.ok(body);
    }

    private static StubServer.Reply data(JsonElement data) {
        JsonObject body = new JsonObject();
        body.add("data", data);
        return ok(body);
    }

    private static StubServer.Reply result(boolean value) {
        JsonObject body = new JsonObject();
        body.addProperty("result", value);
        return ok(body);
    }

    private static StubServer.Reply unknownIntercom(String id) {
        return StubServer.Reply.error(404, "Intercom " + id + " not found");
    }

    private static String base(StubServer.Request request) {
        return "http://" + request.header("Host") + "/";
    }

    private StubServer.Reply objects(StubServer.Request request, JsonObject user) {
        boolean shared = "true".equals(request.field("shared"));
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("objects")) {
            int id = e.getAsJsonObject().get("id").getAsInt();
            if (shared ? contains(user.getAsJsonArray("shared"), id) : owns(user, id)) {
                list.add(view(user, e.getAsJsonObject()));
            }
        }
        return ok(list);
    }

    /** Opens the door: a disabled intercom answers result false; each opening is recorded. */
    private StubServer.Reply open(StubServer.Request request, JsonObject user) {
        JsonObject object = userObject(user, intParam(request, "id"));
        if (object == null) return unknownIntercom(request.params.get("id"));
        if (!"http".equals(object.get("open_type").getAsString())) {
            return StubServer.Reply.error(400, "This intercom opens by DTMF only");
        }
        boolean opened = !object.get("is_disabled").getAsBoolean();
        JsonObject record = new JsonObject();
        record.addProperty("object_id", object.get("id").getAsInt());
        record.addProperty("login", user.get("login").getAsString());
        record.addProperty("at", Instant.now().toString());
        record.addProperty("opened", opened);
        db.getAsJsonArray("openings").add(record);
        return result(opened);
    }

    /** The user's calls, newest first, HISTORY_PAGE a page; skip is the page number from 1. */
    private StubServer.Reply history(StubServer.Request request, JsonObject user) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(request.field("skip")));
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        JsonArray calls = user.getAsJsonArray("history");
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * HISTORY_PAGE; i < Math.min(calls.size(), page * HISTORY_PAGE); i++) {
            JsonObject call = calls.get(i).getAsJsonObject();
            JsonObject object = object(call.get("object_id").getAsInt());
            JsonObject row = new JsonObject();
            row.addProperty("uuid", call.get("uuid").getAsString());
            row.addProperty("called_at", call.get("called_at").getAsString());
            row.add("address", object == null ? null : object.get("address"));
            row.add("porch", call.get("porch"));
            row.add("flat", call.get("flat"));
            row.add("camera_number", object == null ? null : object.get("camera_number"));
            row.addProperty("timezone", object == null ? "UTC" : object.get("timezone").getAsString());
            results.add(row);
        }
        JsonObject body = new JsonObject();
        body.add("results", results);
        return ok(body);
    }

    private StubServer.Reply preview(StubServer.Request request, JsonObject user) {
        String uuid = request.params.get("uuid");
        for (JsonElement e : user.getAsJsonArray("history")) {
            if (e.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
                JsonObject body = new JsonObject();
                body.addProperty("preview", base(request) + "skud/history/" + uuid + "/preview.jpg");
                body.addProperty("url", base(request) + "skud/history/" + uuid + "/clip.mp4");
                return ok(body);
            }
        }
        return StubServer.Reply.error(404, "Call " + uuid + " not found");
    }

    /** A call's preview or a face photo that some user has, drawn as the camera server draws its previews. */
    private StubServer.Reply picture(String list, String key, String value) throws java.io.IOException {
        synchronized (db) {
            for (JsonElement user : db.getAsJsonObject("users").asMap().values()) {
                for (JsonElement e : user.getAsJsonObject().getAsJsonArray(list)) {
                    if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                        return StubServer.Reply.bytes(200, CamsApi.image(list + value, 160, 90), "image/png");
                    }
                }
            }
        }
        return StubServer.Reply.error(404, "No picture " + value);
    }

    private StubServer.Reply favourites(StubServer.Request request, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("favourites")) {
            JsonObject object = userObject(user, id.getAsInt());
            if (object != null) list.add(view(user, object));
        }
        return ok(list);
    }

    /** Adds or removes all the ids, or none when one of them is not the user's intercom. */
    private StubServer.Reply changeFavourites(StubServer.Request request, JsonObject user) {
        JsonObject body = request.json.isJsonObject() ? request.json.getAsJsonObject() : new JsonObject();
        if (!body.has("ids") || !body.has("is_add")) return StubServer.Reply.error(400, "ids and is_add are required");
        JsonArray ids = body.getAsJsonArray("ids");
        for (JsonElement id : ids) {
            if (userObject(user, id.getAsInt()) == null) return unknownIntercom(id.getAsString());
        }
        JsonArray favourites = user.getAsJsonArray("favourites");
        for (JsonElement id : ids) {
            remove(favourites, id.getAsInt());
            if (body.get("is_add").getAsBoolean()) favourites.add(id.getAsInt());
        }
        return result(true);
    }

    /** time: hours the link lives. */
    private StubServer.Reply createTemporaryKey(StubServer.Request request, JsonObject user) {
        String skudId = request.field("skud_id");
        String time = request.field("time");
        int hours;
        try {
            hours = Integer.parseInt(time);
        } catch (NumberFormatException | NullPointerException e) {
            return StubServer.Reply.error(400, "time must be a number of hours");
        }
        if (skudId == null || !owns(user, Integer.parseInt(skudId))) {
            return unknownIntercom(skudId);
        }
        String uuid = UUID.randomUUID().toString();
        JsonObject key = new JsonObject();
        key.addProperty("uuid", uuid);
        key.addProperty("skud_id", Integer.parseInt(skudId));
        key.addProperty("time_end", KEY_TIME.format(Instant.now().plus(hours, ChronoUnit.HOURS)));
        key.addProperty("link", base(request) + "skud/share/" + uuid);
        user.getAsJsonArray("temporary_keys").add(key);
        shareToken(uuid, Integer.parseInt(skudId), user);
        JsonObject body = new JsonObject();
        body.addProperty("link", key.get("link").getAsString());
        return ok(body);
    }

    private StubServer.Reply temporaryKeys(StubServer.Request request, JsonObject user) {
        JsonArray live = new JsonArray();
        String now = KEY_TIME.format(Instant.now());
        for (JsonElement e : user.getAsJsonArray("temporary_keys")) {
            if (e.getAsJsonObject().get("time_end").getAsString().compareTo(now) > 0) live.add(e);
        }
        JsonObject body = new JsonObject();
        body.add("result", live);
        return ok(body);
    }

    private StubServer.Reply deleteTemporaryKey(StubServer.Request request, JsonObject user) {
        JsonArray keys = user.getAsJsonArray("temporary_keys");
        for (int i = 0; i < keys.size(); i++) {
            JsonObject key = keys.get(i).getAsJsonObject();
            if (key.get("uuid").getAsString().equals(request.params.get("uuid"))
                    && key.get("skud_id").getAsString().equals(request.field("skud_id"))) {
                keys.remove(i);
                db.getAsJsonObject("share_tokens").remove(request.params.get("uuid"));
                return result(true);
            }
        }
        return StubServer.Reply.error(404, "Temporary key not found");
    }

    /** Lets the intercoms of one of the user's addresses (contract objects) upload face photos, or not. */
    private StubServer.Reply photoUpload(StubServer.Request request, JsonObject user) {
        for (JsonElement e : auth.getAsJsonArray("objects")) {
            JsonObject address = e.getAsJsonObject();
            if (address.get("id").getAsInt() == intParam(request, "id")
                    && address.get("username").getAsString().equals(user.get("login").getAsString())) {
                if (request.field("enable") == null) return StubServer.Reply.error(400, "enable is required");
                address.addProperty("is_beward_photo_allowed", Boolean.parseBoolean(request.field("enable")));
                JsonObject body = new JsonObject();
                body.add("is_beward_photo_allowed", address.get("is_beward_photo_allowed"));
                return ok(body);
            }
        }
        return StubServer.Reply.error(404, "Address " + request.params.get("id") + " not found");
    }

    private void shareToken(String token, int objectId, JsonObject owner) {
        JsonObject share = new JsonObject();
        share.addProperty("object_id", objectId);
        share.addProperty("owner", owner.get("login").getAsString());
        db.getAsJsonObject("share_tokens").add(token, share);
    }

    private StubServer.Reply guestToken(StubServer.Request request, JsonObject user) {
        int id = intParam(request, "id");
        if (!owns(user, id)) return unknownIntercom(request.params.get("id"));
        String token = UUID.randomUUID().toString().replace("-", "");
        shareToken(token, id, user);
        JsonObject url = new JsonObject();
        url.addProperty("url", LINK_HOST + "share?token=" + token);
        return data(url);
    }

    /** Gives the user the shared intercom and lists them among the owner's guests. */
    private StubServer.Reply share(StubServer.Request request, JsonObject user) {
        JsonObject share = db.getAsJsonObject("share_tokens").getAsJsonObject(request.params.get("shareToken"));
        if (share == null) return StubServer.Reply.error(404, "Invalid share token");
        int id = share.get("object_id").getAsInt();
        JsonObject object = object(id);
        if (!owns(user, id) && !contains(user.getAsJsonArray("shared"), id)) {
            user.getAsJsonArray("shared").add(id);
            JsonObject owner = db.getAsJsonObject("users").getAsJsonObject(share.get("owner").getAsString());
            JsonArray guests = owner.getAsJsonArray("guests");
            JsonObject guest = new JsonObject();
            guest.addProperty("id", guestAddress(user, object));
            guest.addProperty("title", user.get("login").getAsString());
            guest.addProperty("created", StubServer.dateTime(Instant.now()));
            guest.addProperty("house_id", object.get("house").getAsInt());
            guest.add("flat", object.get("flat"));
            guests.add(guest);
        }
        JsonArray devices = new JsonArray();
        devices.add(view(user, object));
        JsonObject body = new JsonObject();
        body.add("devices", devices);
        return data(body);
    }

    /** Adds the user's guest address (a contract object of scope "guest") of the intercom's house; its id. */
    private int guestAddress(JsonObject user, JsonObject object) {
        JsonArray addresses = auth.getAsJsonArray("objects");
        int id = 1;
        for (JsonElement e : addresses) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        JsonObject address = addresses.get(0).getAsJsonObject().deepCopy();
        address.addProperty("id", id);
        address.addProperty("contract", user.getAsJsonArray("contracts").get(0).getAsJsonObject().get("id").getAsInt());
        address.addProperty("username", user.get("login").getAsString());
        address.addProperty("scope", "guest");
        address.add("string_view", object.get("address"));
        address.add("house", object.get("house"));
        address.add("flat", object.get("flat"));
        addresses.add(address);
        return id;
    }

    /**
     * An owner takes a guest's access away, or a guest gives up their own: id is the guest address's
     * (its owner's guest entry has the same id). The guest loses the shared intercoms of that house.
     */
    private StubServer.Reply deleteGuest(StubServer.Request request, JsonObject user) {
        String id = request.params.get("id");
        JsonArray addresses = auth.getAsJsonArray("objects");
        for (int i = 0; i < addresses.size(); i++) {
            JsonObject address = addresses.get(i).getAsJsonObject();
            if (!address.get("id").getAsString().equals(id) || !"guest".equals(address.get("scope").getAsString())) continue;
            JsonObject guest = db.getAsJsonObject("users").getAsJsonObject(address.get("username").getAsString());
            if (guest != user && removeById(user.getAsJsonArray("guests"), "id", id).status != 200) break;
            addresses.remove(i);
            JsonArray shared = guest.getAsJsonArray("shared");
            for (int j = shared.size() - 1; j >= 0; j--) {
                if (object(shared.get(j).getAsInt()).get("house").equals(address.get("house"))) shared.remove(j);
            }
            for (java.util.Map.Entry<String, JsonElement> owner : db.getAsJsonObject("users").entrySet()) {
                removeById(owner.getValue().getAsJsonObject().getAsJsonArray("guests"), "id", id);
            }
            return result(true);
        }
        return removeById(user.getAsJsonArray("guests"), "id", id);
    }

    /** Removes the element whose key equals id; 404 when there is none. */
    private static StubServer.Reply removeById(JsonArray array, String key, String id) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).getAsJsonObject().get(key).getAsString().equals(id)) {
                array.remove(i);
                return result(true);
            }
        }
        return StubServer.Reply.error(404, key + " " + id + " not found");
    }

    /** JSON {name, photo: base64 JPEG}; the photo waits for the user's confirmation. */
    private StubServer.Reply uploadPhoto(StubServer.Request request, JsonObject user) {
        String name = request.field("name");
        String photo = request.field("photo");
        if (name == null || photo == null || Base64.getDecoder().decode(photo).length == 0) {
            return StubServer.Reply.error(400, "name and photo are required");
        }
        JsonArray photos = user.getAsJsonArray("photos");
        int pk = 1;
        for (JsonElement e : photos) pk = Math.max(pk, e.getAsJsonObject().get("pk").getAsInt() + 1);
        JsonObject model = new JsonObject();
        model.addProperty("pk", pk);
        model.addProperty("name", name);
        model.addProperty("status", "new");
        model.addProperty("url", base(request) + "skud/photos/" + pk + ".jpg");
        photos.add(model);
        return result(true);
    }

    /** The user's face photos, each with the link to its picture. */
    private StubServer.Reply photos(StubServer.Request request, JsonObject user) {
        JsonArray photos = user.getAsJsonArray("photos").deepCopy();
        for (JsonElement e : photos) {
            e.getAsJsonObject().addProperty("url", base(request) + "skud/photos/" + e.getAsJsonObject().get("pk").getAsString() + ".jpg");
        }
        return ok(photos);
    }

    private StubServer.Reply confirmPhoto(StubServer.Request request, JsonObject user) {
        for (JsonElement e : user.getAsJsonArray("photos")) {
            if (e.getAsJsonObject().get("pk").getAsString().equals(request.params.get("id"))) {
                e.getAsJsonObject().addProperty("status", "confirmed");
                return result(true);
            }
        }
        return StubServer.Reply.error(404, "Photo not found");
    }

    private StubServer.Reply applications(StubServer.Request request, JsonObject user) {
        JsonObject tickets = new JsonObject();
        tickets.add("tickets", user.getAsJsonArray("applications"));
        return data(tickets);
    }

    /** The intercoms of one of the user's contracts; mobile_key=true keeps those opened by a phone key. */
    private StubServer.Reply contractObjects(StubServer.Request request, JsonObject user) {
        int contract = intParam(request, "id");
        boolean found = false;
        for (JsonElement c : user.getAsJsonArray("contracts")) found |= c.getAsJsonObject().get("id").getAsInt() == contract;
        if (!found) return StubServer.Reply.error(404, "Contract " + request.params.get("id") + " not found");
        boolean mobileKey = "true".equals(request.field("mobile_key"));
        JsonArray ids = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("objects")) {
            JsonObject object = e.getAsJsonObject();
            if (object.get("contract_id").getAsInt() == contract && (!mobileKey || object.get("mobile_key").getAsBoolean())) {
                ids.add(object.get("id").getAsInt());
            }
        }
        JsonObject body = new JsonObject();
        body.add("results", ids);
        return ok(body);
    }

    private StubServer.Reply keysCollection(StubServer.Request request, JsonObject user) {
        int id = intParam(request, "id");
        if (!owns(user, id)) return unknownIntercom(request.params.get("id"));
        JsonArray collecting = user.getAsJsonArray("keys_collection");
        remove(collecting, id);
        collecting.add(id);
        return result(true);
    }

    private StubServer.Reply keys(StubServer.Request request, JsonObject user) {
        JsonObject keys = new JsonObject();
        keys.add("keys", user.getAsJsonArray("keys"));
        return data(keys);
    }

    private StubServer.Reply renameKey(StubServer.Request request, JsonObject user) {
        String title = request.field("title");
        if (title == null || title.isBlank()) return StubServer.Reply.error(400, "title is required");
        for (JsonElement e : user.getAsJsonArray("keys")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(request.params.get("id"))) {
                e.getAsJsonObject().addProperty("title", title);
                return result(true);
            }
        }
        return StubServer.Reply.error(404, "Key not found");
    }
}
