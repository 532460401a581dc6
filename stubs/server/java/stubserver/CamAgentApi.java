// The CamAgent server (adding cameras and intercoms): the device catalog with its instructions,
// tariffs, the devices a user adds, Wi-Fi hand-over (answered as the camera would), payment,
// legal-entity onboarding, applications for service and the address suggestions. Seed: camagent.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Serves the CamAgent routes from one mutable seed JSON object: all routes are registered through
 * route(), so each handler runs under a lock on that object, and a Fail thrown inside a handler is
 * turned into its error reply. Most handlers first resolve the token's username to a seed user,
 * then read or change the seed arrays in place. Adding a device moves it from free to owned, and
 * choosing a tariff sets an unpaid sum on it. bill() totals those sums for the payment link or the
 * e-mailed invoice. One counter, next_id, numbers Wi-Fi tasks, devices, requests, tickets, bills
 * and e-mail codes alike.
 */
final class CamAgentApi implements StubServer.Api {
    private static final String V1 = "/camagent/v1/";

    private StubServer server;
    private JsonObject s;

    @Override
    public void register(StubServer server) {
        this.server = server;
        s = server.seed("camagent");
        route(server, "GET", V1 + "catalog", this::catalog);
        route(server, "GET", V1 + "tariffs/camera", r -> { user(r); return StubServer.Reply.ok(s.get("tariffs_camera")); });
        route(server, "GET", V1 + "tariffs/intercom", r -> { user(r); return StubServer.Reply.ok(s.get("tariffs_intercom")); });
        route(server, "GET", V1 + "devices", this::devices);
        route(server, "GET", V1 + "devices/search", this::searchDevice);
        route(server, "POST", V1 + "devices/wifi", this::connectWifi);
        route(server, "GET", V1 + "devices/wifi/{task}", this::wifiTask);
        route(server, "POST", V1 + "devices", this::addDevice);
        route(server, "PUT", V1 + "devices/{number}/tariff/camera", this::tariffCamera);
        route(server, "PUT", V1 + "devices/{number}/tariff/intercom", this::tariffIntercom);
        route(server, "GET", V1 + "user/type", r -> StubServer.Reply.ok(userType(user(r))));
        route(server, "GET", V1 + "customers", this::customers);
        route(server, "POST", V1 + "customers/request", this::customerRequest);
        route(server, "POST", V1 + "customers/email", this::emailCode);
        route(server, "POST", V1 + "customers/email/confirm", this::confirmEmail);
        route(server, "GET", V1 + "providers/search", this::searchProvider);
        route(server, "POST", V1 + "tickets", this::ticket);
        route(server, "GET", "/suggestions/api/4_1/rs/suggest/address", this::suggestions);
        route(server, "GET", V1 + "billing/payment-link", this::paymentLink);
        route(server, "GET", V1 + "billing/pay/{bill}", this::pay);
        route(server, "POST", V1 + "billing/invoice", this::invoice);
    }

    /** Thrown to answer with an error status. */
    private static final class Fail extends Exception {
        final StubServer.Reply reply;

        Fail(int status, String detail) {
            reply = StubServer.Reply.error(status, detail);
        }

        Fail(int status, JsonObject body) {
            reply = StubServer.Reply.json(status, body);
        }
    }

    private interface Body {
        StubServer.Reply handle(StubServer.Request r) throws Fail;
    }

    /** Requests change one shared state: one at a time. */
    private void route(StubServer server, String method, String path, Body body) {
        server.route(method, path, r -> {
            synchronized (s) {
                try {
                    return body.handle(r);
                } catch (Fail f) {
                    return f.reply;
                }
            }
        });
    }

    // ---- auth: the auth server's token, JWT-like; the user is its "username" claim

    private JsonObject user(StubServer.Request r) throws Fail {
        String auth = r.header("Authorization");
        if (auth == null || auth.isBlank()) throw new Fail(401, "Authentication credentials were not provided.");
        JsonObject claims = StubServer.claims(auth);
        if (claims == null) throw new Fail(401, "Invalid token.");
        if (claims.has("exp") && claims.get("exp").getAsLong() <= server.now()) {
            throw new Fail(401, "Token has expired.");
        }
        String username = claims.has("username") ? claims.get("username").getAsString() : null;
        JsonObject users = s.getAsJsonObject("users");
        if (username == null || !users.has(username)) throw new Fail(401, "User not found.");
        JsonObject user = users.getAsJsonObject(username);
        user.addProperty("username", username);
        return user;
    }

    // ---- catalog and devices

    private StubServer.Reply catalog(StubServer.Request r) throws Fail {
        user(r);
        String type = r.field("device_type");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("catalog")) {
            JsonObject item = e.getAsJsonObject();
            if (type == null || item.get("device_type").getAsString().equals(type)) out.add(item);
        }
        return StubServer.Reply.ok(out);
    }

    private StubServer.Reply devices(StubServer.Request r) throws Fail {
        JsonObject user = user(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("inventory")) {
            JsonObject hw = e.getAsJsonObject();
            if (isOwner(hw, user)) out.add(device(hw));
        }
        return StubServer.Reply.ok(out);
    }

    private StubServer.Reply searchDevice(StubServer.Request r) throws Fail {
        JsonObject user = user(r);
        JsonObject hw = hardware(r.field("mac"), user);
        String catalogId = r.field("catalog_id");
        if (catalogId != null && !hw.get("catalog_id").getAsString().equals(catalogId)) {
            throw new Fail(404, "This device is not of the chosen model.");
        }
        if (isOwner(hw, user)) throw new Fail(409, "The device is already added.");
        return StubServer.Reply.ok(device(hw));
    }

    /** The camera joins the network if it sees the SSID and the password is right. */
    private StubServer.Reply connectWifi(StubServer.Request r) throws Fail {
        JsonObject user = user(r);
        JsonObject hw = hardware(r.field("mac"), user);
        if (!hw.get("is_wifi_support").getAsBoolean()) throw new Fail(400, "The device has no Wi-Fi.");
        String ssid = required(r, "ssid");
        String password = r.field("password") == null ? "" : r.field("password");
        String failure = "Network not found.";
        for (JsonElement e : s.getAsJsonArray("wifi_networks")) {
            JsonObject net = e.getAsJsonObject();
            if (!net.get("ssid").getAsString().equals(ssid)) continue;
            failure = net.get("password").getAsString().equals(password) ? null : "Wrong Wi-Fi password.";
        }
        JsonObject task = new JsonObject();
        task.addProperty("id", "task-" + nextId());
        task.addProperty("user", user.get("username").getAsString());
        task.addProperty("mac", hw.get("mac").getAsString());
        task.addProperty("ssid", ssid);
        task.addProperty("connected", failure == null);
        if (failure != null) task.addProperty("error", failure);
        s.getAsJsonArray("wifi_tasks").add(task);
        if (failure == null) {
            hw.addProperty("ssid", ssid);
            if (r.field("time_zone") != null) hw.addProperty("time_zone", r.field("time_zone"));
        }
        JsonObject out = device(hw);
        out.addProperty("taskId", task.get("id").getAsString());
        out.addProperty("isWifiConnected", false);
        out.addProperty("ssid", ssid);
        return StubServer.Reply.ok(out);
    }

    private StubServer.Reply wifiTask(StubServer.Request r) throws Fail {
        JsonObject user = user(r);
        for (JsonElement e : s.getAsJsonArray("wifi_tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (!task.get("id").getAsString().equals(r.params.get("task"))
                    || !task.get("user").getAsString().equals(user.get("username").getAsString())) continue;
            if (task.has("error")) throw new Fail(409, task.get("error").getAsString());
            JsonObject out = device(hardware(task.get("mac").getAsString(), user));
            out.addProperty("taskId", task.get("id").getAsString());
            out.addProperty("isWifiConnected", task.get("connected").getAsBoolean());
            return StubServer.Reply.ok(out);
        }
        throw new Fail(404, "No such task.");
    }

    private StubServer.Reply addDevice(StubServer.Request r) throws Fail {
        JsonObject user = user(r);
        JsonObject hw = hardware(r.field("mac"), user);
        if (isOwner(hw, user)) throw new Fail(409, "The device is already added.");
        if (hw.get("is_wifi_support").getAsBoolean() && !hw.has("ssid")) {
            throw new Fail(409, "The camera is not connected to Wi-Fi.");
        }
        hw.addProperty("owner", user.get("username").getAsString());
        hw.addProperty("number", String.valueOf(nextId()));
        String name = r.field("name");
        if (name != null && !name.isBlank()) hw.addProperty("name", name.trim());
        return StubServer.Reply.json(201, device(hw));
    }

    private StubServer.Reply tariffCamera(StubServer.Request r) throws Fail {
        JsonObject user = user(r);
        JsonObject hw = owned(r.params.get("number"), user, "CAMERA");
        String id = required(r, "tariff_id");
        for (JsonElement e : s.getAsJsonArray("tariffs_camera")) {
            JsonObject t = e.getAsJsonObject();
            if (!t.get("id").getAsString().equals(id) || t.get("is_deleted").getAsBoolean()) continue;
            hw.addProperty("tariff_camera_id", t.get("id").getAsInt());
            hw.addProperty("unpaid", t.get("cost").getAsInt());
            return StubServer.Reply.ok(device(hw));
        }
        throw new Fail(400, "No such tariff.");
    }

    /** Takes the states of the offered options; an enabled option needs one option of each of its require groups. */
    private StubServer.Reply tariffIntercom(StubServer.Request r) throws Fail {
        JsonObject user = user(r);
        JsonObject hw = owned(r.params.get("number"), user, "INTERCOM");
        if (!r.json.isJsonObject()) throw new Fail(400, "No tariff.");
        JsonObject asked = r.json.getAsJsonObject();
        JsonObject offer = s.getAsJsonArray("tariffs_intercom").get(0).getAsJsonObject().deepCopy();
        Set<String> enabled = new HashSet<>();
        enabled.add(offer.getAsJsonObject("main_option").get("id").getAsString());
        JsonArray askedExtras = asked.has("extra_options") ? asked.getAsJsonArray("extra_options") : new JsonArray();
        for (JsonElement e : askedExtras) {
            JsonObject o = e.getAsJsonObject();
            String id = o.has("id") && !o.get("id").isJsonNull() ? o.get("id").getAsString() : null;
            JsonObject offered = option(offer, id);
            if (offered == null) throw new Fail(400, "No such option: " + id);
            if (!o.has("state") || !"ENABLED".equals(o.get("state").getAsString())) continue;
            if ("UNAVAILABLE".equals(offered.get("state").getAsString())) throw new Fail(400, "Option unavailable: " + id);
            enabled.add(id);
        }
        int cost = offer.getAsJsonObject("main_option").get("cost").getAsInt();
        for (JsonElement e : offer.getAsJsonArray("extra_options")) {
            JsonObject o = e.getAsJsonObject();
            if ("UNAVAILABLE".equals(o.get("state").getAsString())) continue;
            boolean on = enabled.contains(o.get("id").getAsString());
            if (on) {
                for (JsonElement group : o.getAsJsonArray("require")) {
                    boolean met = false;
                    for (JsonElement need : group.getAsJsonArray()) met |= enabled.contains(need.getAsString());
                    if (!met) throw new Fail(400, "Option " + o.get("id").getAsString() + " needs one of " + group);
                }
                cost += o.get("cost").getAsInt();
            }
            o.addProperty("state", on ? "ENABLED" : "DISABLED");
        }
        hw.add("tariff_intercom", offer);
        hw.addProperty("unpaid", cost);
        return StubServer.Reply.ok(device(hw));
    }

    // ---- who the user is: person, legal entity, entrepreneur

    private static JsonObject userType(JsonObject user) {
        JsonObject out = new JsonObject();
        out.add("user_type", user.get("user_type"));
        out.add("email", user.get("email"));
        return out;
    }

    private StubServer.Reply customers(StubServer.Request r) throws Fail {
        user(r);
        String inn = inn(r.field("inn"));
        JsonObject out = new JsonObject();
        JsonArray legal = new JsonArray();
        JsonArray entrepreneurs = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("inn").getAsString().equals(inn)) continue;
            JsonObject copy = c.deepCopy();
            copy.remove("type");
            ("ul".equals(c.get("type").getAsString()) ? legal : entrepreneurs).add(copy);
        }
        out.add("legal_entities", legal);
        out.add("entrepreneurs", entrepreneurs);
        return StubServer.Reply.ok(out);
    }

    private StubServer.Reply customerRequest(StubServer.Request r) throws Fail {
        JsonObject user = user(r);
        String inn = inn(r.field("inn"));
        String customerId = r.field("customer_id");
        JsonObject customer = null;
        for (JsonElement e : s.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("inn").getAsString().equals(inn)
                    && (customerId == null || c.get("customerId").getAsString().equals(customerId))) customer = c;
        }
        if (customer == null) throw new Fail(404, "Customer not found.");
        JsonObject request = new JsonObject();
        String id = "R-" + nextId();
        request.addProperty("id", id);
        request.addProperty("user", user.get("username").getAsString());
        request.add("customer", customer);
        s.getAsJsonArray("requests").add(request);
        user.addProperty("request", id);
        return text(id);
    }

    private StubServer.Reply emailCode(StubServer.Request r) throws Fail {
        JsonObject user = user(r);
        if (!user.has("request")) throw new Fail(409, "Choose the customer first.");
        String email = email(r.field("email"));
        String code = String.format(Locale.ROOT, "%04d", (nextId() * 7919) % 10000);
        JsonObject mail = new JsonObject();
        mail.addProperty("user", user.get("username").getAsString());
        mail.addProperty("to", email);
        mail.addProperty("code", code);
        s.getAsJsonArray("outbox").add(mail);
        return text("Код отправлен на " + email);
    }

    /** The right code makes the user the customer of their request, with this e-mail. */
    private StubServer.Reply confirmEmail(StubServer.Request r) throws Fail {
        JsonObject user = user(r);
        String email = email(r.field("email"));
        String code = required(r, "code");
        String username = user.get("username").getAsString();
        boolean sent = false;
        for (JsonElement e : s.getAsJsonArray("outbox")) {
            JsonObject mail = e.getAsJsonObject();
            sent |= mail.get("user").getAsString().equals(username) && mail.get("to").getAsString().equals(email)
                    && mail.get("code").getAsString().equals(code);
        }
        if (!sent) throw new Fail(400, "Wrong code.");
        for (JsonElement e : s.getAsJsonArray("requests")) {
            JsonObject request = e.getAsJsonObject();
            if (!request.get("id").getAsString().equals(user.get("request").getAsString())) continue;
            user.addProperty("user_type", request.getAsJsonObject("customer").get("type").getAsString());
            user.addProperty("email", email);
        }
        return StubServer.Reply.ok(userType(user));
    }

    // ---- applications for service by address

    private StubServer.Reply searchProvider(StubServer.Request r) throws Fail {
        user(r);
        String address = normalize(r.field("address"));
        for (JsonElement e : s.getAsJsonArray("houses")) {
            JsonObject house = e.getAsJsonObject();
            if (!normalize(house.get("address").getAsString()).equals(address)) continue;
            JsonObject provider = byId(s.getAsJsonArray("providers"), house.get("provider_id"));
            if (provider == null) throw new Fail(404, searchError("NO_PROVIDER", "No provider serves this house."));
            JsonObject out = new JsonObject();
            out.add("phone", provider.get("phone"));
            out.add("create_ticket", provider.get("create_ticket"));
            out.add("house_id", house.get("id"));
            return StubServer.Reply.ok(out);
        }
        throw new Fail(404, searchError("ADDRESS_NOT_FOUND", "Address not found."));
    }

    /** The address suggestions (the app's DadataRepository): the known houses holding every word typed. */
    private StubServer.Reply suggestions(StubServer.Request r) {
        // This stub differs from the Dadata suggestion service it imitates. Dadata needs an API
        // key in the Authorization header, ranks fuzzy matches, returns a limited count and gives
        // each suggestion a data object with the address parts. Here no header is checked, and
        // only seed houses whose normalized address contains every typed word are returned, all of
        // them. Each suggestion carries only value and unrestricted_value.
        String[] words = normalize(r.field("query")).split(" ");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("houses")) {
            String address = e.getAsJsonObject().get("address").getAsString();
            String known = normalize(address);
            boolean all = true;
            for (String w : words) all &= known.contains(w);
            if (!all) continue;
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("value", address);
            suggestion.addProperty("unrestricted_value", address);
            out.add(suggestion);
        }
        JsonObject body = new JsonObject();
        body.add("suggestions", out);
        return StubServer.Reply.ok(body);
    }

    private StubServer.Reply ticket(StubServer.Request r) throws Fail {
        JsonObject user = user(r);
        if (!r.json.isJsonObject()) throw new Fail(400, "No ticket.");
        JsonObject t = r.json.getAsJsonObject();
        JsonObject house = byId(s.getAsJsonArray("houses"), t.get("house_id"));
        if (house == null) throw new Fail(404, "No such house.");
        JsonObject provider = byId(s.getAsJsonArray("providers"), house.get("provider_id"));
        if (provider == null || !provider.get("create_ticket").getAsBoolean()) throw new Fail(409, "The provider takes no applications here.");
        if (!t.has("porch") || t.get("porch").getAsInt() < 1) throw new Fail(400, "Porch is required.");
        if (!t.has("flat") || t.get("flat").isJsonNull() || t.get("flat").getAsString().isBlank()) throw new Fail(400, "Flat is required.");
        JsonObject ticket = t.deepCopy();
        String id = "T-" + nextId();
        ticket.addProperty("id", id);
        ticket.addProperty("user", user.get("username").getAsString());
        s.getAsJsonArray("tickets").add(ticket);
        return text(id);
    }

    // ---- payment

    /** A bill for everything the user has not paid, and the page where it is paid. */
    private StubServer.Reply paymentLink(StubServer.Request r) throws Fail {
        JsonObject user = user(r);
        JsonObject bill = bill(user);
        bill.addProperty("url", "http://" + r.header("Host") + V1 + "billing/pay/" + bill.get("bill_id").getAsString());
        s.getAsJsonArray("bills").add(bill);
        return StubServer.Reply.ok(bill);
    }

    /**
     * The billing host's card page. The stand-in takes no card: the bill stays unpaid and the page
     * sends the payer on to the failure address the app watches for (Constants.DOMAIN_WEB_FAIL).
     */
    private StubServer.Reply pay(StubServer.Request r) throws Fail {
        for (JsonElement e : s.getAsJsonArray("bills")) {
            JsonObject bill = e.getAsJsonObject();
            if (!bill.get("bill_id").getAsString().equals(r.params.get("bill"))) continue;
            return StubServer.Reply.bytes(302, new byte[0], "text/html")
                    .header("Location", "https://failure.com/?bill=" + bill.get("bill_id").getAsString());
        }
        throw new Fail(404, "No such bill.");
    }

    /** Legal entities and entrepreneurs get the bill by e-mail instead. */
    private StubServer.Reply invoice(StubServer.Request r) throws Fail {
        JsonObject user = user(r);
        String type = user.get("user_type").isJsonNull() ? "fl" : user.get("user_type").getAsString();
        if ("fl".equals(type)) throw new Fail(403, "Invoices are for legal entities only.");
        if (user.get("email").isJsonNull()) throw new Fail(409, "No confirmed e-mail.");
        JsonObject bill = bill(user);
        String email = user.get("email").getAsString();
        JsonObject mail = new JsonObject();
        mail.addProperty("user", user.get("username").getAsString());
        mail.addProperty("to", email);
        mail.add("invoice", bill);
        s.getAsJsonArray("outbox").add(mail);
        return text("Счёт на " + bill.get("cost").getAsInt() + " ₽ отправлен на " + email);
    }

    private JsonObject bill(JsonObject user) throws Fail {
        int cost = 0;
        JsonArray macs = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("inventory")) {
            JsonObject hw = e.getAsJsonObject();
            if (isOwner(hw, user) && hw.has("unpaid") && hw.get("unpaid").getAsInt() > 0) {
                cost += hw.get("unpaid").getAsInt();
                macs.add(hw.get("mac").getAsString());
            }
        }
        if (cost == 0) throw new Fail(409, "Nothing to pay.");
        JsonObject bill = new JsonObject();
        bill.addProperty("bill_id", "B-" + nextId());
        bill.addProperty("cost", cost);
        bill.add("devices", macs);
        bill.addProperty("paid", false);
        return bill;
    }

    // ---- helpers

    /** The app's Device, from an inventory entry. */
    private JsonObject device(JsonObject hw) {
        JsonObject d = new JsonObject();
        boolean camera = "CAMERA".equals(hw.get("type").getAsString());
        d.addProperty("number", hw.has("number") ? hw.get("number").getAsString() : "");
        d.add("mac", hw.get("mac"));
        d.add("name", hw.get("name"));
        d.add("type", hw.get("type"));
        d.add("address", hw.has("address") ? hw.get("address") : JsonNull.INSTANCE);
        d.add("serial_number", hw.get("serial_number"));
        d.add("contractId", hw.has("contract_id") ? hw.get("contract_id") : JsonNull.INSTANCE);
        d.add("motion_detect", hw.get("motion_detect"));
        d.add("is_wifi_support", hw.get("is_wifi_support"));
        d.addProperty("isWifiConnected", hw.has("ssid"));
        d.add("ssid", hw.has("ssid") ? hw.get("ssid") : JsonNull.INSTANCE);
        d.add("timeZone", hw.has("time_zone") ? hw.get("time_zone") : JsonNull.INSTANCE);
        if (camera) {
            JsonArray available = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("tariffs_camera")) {
                JsonObject t = e.getAsJsonObject();
                if (!t.get("is_deleted").getAsBoolean()) available.add(t);
                if (hw.has("tariff_camera_id") && t.get("id").getAsInt() == hw.get("tariff_camera_id").getAsInt()) d.add("tariffCamera", t);
            }
            d.add("availableTariffCameras", available);
        } else {
            d.add("availableTariffIntercom", s.getAsJsonArray("tariffs_intercom"));
            if (hw.has("tariff_intercom")) d.add("tariffIntercom", hw.get("tariff_intercom"));
        }
        return d;
    }

    /** The device with this MAC that is free or the user's own. */
    private JsonObject hardware(String mac, JsonObject user) throws Fail {
        JsonObject hw = hardwareByMac(mac);
        if (hw == null) throw new Fail(404, "Device not found.");
        if (hw.has("owner") && !isOwner(hw, user)) throw new Fail(409, "The device belongs to another account.");
        return hw;
    }

    private JsonObject hardwareByMac(String mac) {
        String wanted = mac == null ? "" : mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.ROOT);
        for (JsonElement e : s.getAsJsonArray("inventory")) {
            JsonObject hw = e.getAsJsonObject();
            if (hw.get("mac").getAsString().replace(":", "").equals(wanted) && !wanted.isEmpty()) return hw;
        }
        return null;
    }

    private JsonObject owned(String number, JsonObject user, String type) throws Fail {
        for (JsonElement e : s.getAsJsonArray("inventory")) {
            JsonObject hw = e.getAsJsonObject();
            if (isOwner(hw, user) && hw.get("number").getAsString().equals(number)) {
                if (!hw.get("type").getAsString().equals(type)) throw new Fail(400, "The device is not a " + type.toLowerCase(Locale.ROOT) + ".");
                return hw;
            }
        }
        throw new Fail(404, "Device not found.");
    }

    private static boolean isOwner(JsonObject hw, JsonObject user) {
        return hw.has("owner") && hw.get("owner").getAsString().equals(user.get("username").getAsString());
    }

    private static JsonObject option(JsonObject tariff, String id) {
        for (JsonElement e : tariff.getAsJsonArray("extra_options")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject byId(JsonArray list, JsonElement id) {
        if (id == null || id.isJsonNull()) return null;
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id.getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject searchError(String code, String detail) {
        JsonObject body = new JsonObject();
        body.addProperty("error", code);
        body.addProperty("detail", detail);
        return body;
    }

    private static String inn(String inn) throws Fail {
        if (inn == null || !inn.trim().matches("\\d{10}|\\d{12}")) throw new Fail(400, "INN must have 10 or 12 digits.");
        return inn.trim();
    }

    private static String email(String email) throws Fail {
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "Invalid e-mail.");
        return email.trim();
    }

    private static String required(StubServer.Request r, String name) throws Fail {
        String value = r.field(name);
        if (value == null || value.isBlank()) throw new Fail(400, name + " is required.");
        return value;
    }

    private static String normalize(String address) {
        return address == null ? "" : address.toLowerCase(Locale.ROOT).replaceAll("[\\s,.]+", " ").trim();
    }

    private int nextId() {
        int id = s.get("next_id").getAsInt();
        s.addProperty("next_id", id + 1);
        return id;
    }

    private static StubServer.Reply text(String body) {
        return StubServer.Reply.bytes(200, body.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }
}
