// The auth server of the start-up and log-in work (ru.sybetra.authmodule.Network.DataAPI): accounts
// (contract + password), phone log-in by call-back and SMS, JWT-like tokens, the contract's provider
// and objects, sessions, push devices, notifications and billing. Seed data: auth.json.
//
// Tokens are header.payload.signature (base64url JSON, HMAC-SHA256 with the seed's secret); the
// payload names the contract title as "username", the session ("sid"), the kind and the expiry. The
// access token is handed out as "JWT <token>" and expected so in Authorization. The server's clock is
// the machine's plus the seed's "clock_shift" seconds, so a test can let tokens expire.
// Refused tokens get 400 on the token endpoints and 401 only on the endpoints that need a valid access
// token: the app's OkHttp authenticator answers a 401 by verifying and refreshing, through these very
// endpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.Base64;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * All state lives in the seed object s and is changed in place, so a change made by one request
 * shows up in every later one until the server is restarted. Sessions and payments are only ever
 * appended, never removed, so ids built from their counts stay unique.
 */
public final class AuthApi implements StubServer.Api {
    private static final String BAD_SIGNATURE = "Error decoding signature.";
    private static final String EXPIRED = "Signature has expired.";
    /**
     * Source of the four-digit SMS codes.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    private StubServer server;
    /**
     * Also the lock that route() takes around every handler of this class.
     */
    private JsonObject s;

    @Override
    public void register(StubServer server) {
        this.server = server;
        // The seed must be loaded before any route can run, because each handler reads s and
        // route() synchronizes on it.
        s = server.seed("auth");
        route(server, "POST", "/api/v1/auth/login/", this::login);
        // Both token endpoints share one handler: verify also refuses expired tokens, while check
        // only asks whether the token is genuine.
        route(server, "POST", "/api/v1/token/verify/", r -> verify(r, true));
        route(server, "POST", "/api/v1/token/check/", r -> verify(r, false));
        route(server, "POST", "/api/v1/token/refresh/", this::refresh);
        route(server, "GET", "/api/v1/countries/", r -> ok(s.get("countries")));
        route(server, "GET", "/api/v4/auth/types/", this::authTypes);
        // The v4 call-back request wraps its answer in {"data": ...}; the old /api/v1/auth/phone/
        // endpoint opens the same kind of request without that wrapper.
        route(server, "POST", "/api/v4/auth/call/request/", r -> callRequest(r, true));
        route(server, "POST", "/api/v4/auth/call/incoming/", this::incomingCall);
        route(server, "GET", "/api/v4/auth/call/{id}/check/", this::callCheck);
        route(server, "GET", "/api/v4/auth/call/{id}/contracts/", this::callContracts);
        route(server, "POST", "/api/v4/auth/call/apply/", this::callApply);
        route(server, "POST", "/api/v1/auth/phone/", this::oldPhoneAuth);
        route(server, "POST", "/api/v4/auth/sms/request/", this::smsRequest);
        route(server, "POST", "/api/v4/auth/sms/contracts/", this::smsContracts);
        route(server, "POST", "/api/v4/auth/sms/apply/", this::smsApply);
        route(server, "GET", "/api/v1/contract/info/", this::contractInfo);
        route(server, "GET", "/api/v1/contract/objects/", this::contractObjects);
        // The logo and payment-page routes take no token, so plain image and web views can load
        // them.
        route(server, "GET", "/logos/{name}", this::logo);
        route(server, "GET", "/api/v1/notifications/", this::notifications);
        route(server, "GET", "/api/v1/settings/", r -> ok(s.get("settings")));
        route(server, "POST", "/api/v1/auth/password/", this::changePassword);
        route(server, "POST", "/api/v1/devices/", this::registerDevice);
        route(server, "DELETE", "/api/v1/devices/{uuid}/", this::unregisterDevice);
        route(server, "GET", "/api/v1/sessions/", this::sessions);
        route(server, "DELETE", "/api/v1/sessions/{id}/", this::endSession);
        route(server, "GET", "/api/v1/billing/contracts/", this::billingContracts);
        route(server, "GET", "/api/v1/billing/balance/", this::billingBalance);
        route(server, "POST", "/api/v1/billing/payment/", this::payment);
        route(server, "GET", "/pay/{id}", this::paymentPage);
        route(server, "POST", "/api/v1/requests/", this::connectionRequest);
    }

    private static Reply json(int status, JsonElement body) {
        return Reply.json(status, body);
    }

    private static Reply ok(JsonElement body) {
        return Reply.ok(body);
    }

    /** Handlers change the shared state: one at a time. */
    private void route(StubServer server, String method, String path, StubServer.Handler handler) {
        // Every handler reads and changes the same Gson tree, which has no locking of its own, so
        // taking the seed's monitor makes concurrent requests run one after another.
        server.route(method, path, r -> {
            synchronized (s) {
                return handler.handle(r);
            }
        });
    }

    // ---- tokens and sessions

    private long now() {
        return server.now();
    }

    private static String b64(byte[] bytes) {
        // These are the URL-safe Base64 segments without '=' padding that JWT-style tokens use.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private String sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        // The key is the seed's "secret" string. A new Mac is made for each call, so nothing is
        // shared between calls.
        mac.init(new SecretKeySpec(s.get("secret").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The payload carries the contract's title and id, the session id and the kind. A random "jti"
     * makes two tokens issued in the same second differ. Example: now() = 1000 and ttl = 300 give
     * exp = 1300, and at 1300 the token already counts as expired because the checks use exp <=
     * now.
     */
    private String token(JsonObject contract, String sid, String kind, long ttl) throws Exception {
        JsonObject payload = new JsonObject();
        payload.addProperty("token_type", kind);
        payload.addProperty("username", contract.get("title").getAsString());
        payload.addProperty("user_id", contract.get("id").getAsInt());
        payload.addProperty("sid", sid);
        payload.addProperty("jti", UUID.randomUUID().toString());
        payload.addProperty("exp", now() + ttl);
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64(payload.toString().getBytes(StandardCharsets.UTF_8));
        // The signature covers "header.payload" exactly as encoded here; genuine() recomputes it
        // over the first two dot-separated parts.
        return head + "." + sign(head);
    }

    /** A new session of the contract with its tokens: {"access": "JWT ...", "refresh": "..."}. */
    private JsonObject newSession(JsonObject contract) throws Exception {
        JsonObject session = new JsonObject();
        // Sessions are only marked revoked and never removed, so the count only grows: the first
        // session is "s1", the next "s2", and so on.
        String sid = "s" + (s.getAsJsonArray("sessions").size() + 1);
        session.addProperty("id", sid);
        session.addProperty("contract", contract.get("id").getAsInt());
        // This placeholder stays until registerDevice renames the session after the device's name.
        session.addProperty("definitive_title", "Unknown device");
        session.addProperty("last_update_date", Instant.ofEpochSecond(now()).toString());
        session.addProperty("revoked", false);
        s.getAsJsonArray("sessions").add(session);
        return tokens(contract, sid);
    }

    private JsonObject tokens(JsonObject contract, String sid) throws Exception {
        JsonObject tokens = new JsonObject();
        // Only the access token carries the "JWT " prefix; the refresh token is the bare token.
        tokens.addProperty("access", "JWT " + token(contract, sid, "access", s.get("access_ttl").getAsLong()));
        tokens.addProperty("refresh", token(contract, sid, "refresh", s.get("refresh_ttl").getAsLong()));
        return tokens;
    }

    /** The payload of a genuine token of this kind whose session is open, else null (expiry not checked). */
    private JsonObject genuine(String token, String kind) {
        if (token == null) return null;
        // Removing "JWT " lets both the Authorization header value and a bare token from a form
        // field be checked the same way.
        String[] parts = token.replace("JWT ", "").trim().split("\\.");
        try {
            // The signature is recomputed over the first two parts and compared as a string, so
            // any change to the header or payload makes the token fail.
            if (parts.length != 3 || !sign(parts[0] + "." + parts[1]).equals(parts[2])) return null;
            JsonObject payload = StubServer.claims(token);
            JsonObject session = session(payload.get("sid").getAsString());
            // Checking the kind keeps a refresh token from being used as an access token and the
            // other way round. Requiring an open session means that ending a session disables both
            // of its tokens at once.
            if (!kind.equals(payload.get("token_type").getAsString()) || session == null
                    || session.get("revoked").getAsBoolean()) return null;
            return payload;
        } catch (Exception e) {
            // Any malformed token (bad Base64, bad JSON, a missing claim) is treated like a forged
            // one and gives null.
            return null;
        }
    }

    /**
     * Linear search by session id; null when no session has that id.
     */
    private JsonObject session(String sid) {
        for (JsonElement e : s.getAsJsonArray("sessions")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(sid)) return e.getAsJsonObject();
        }
        return null;
    }

    /** verify: genuine and not expired; check: genuine (the app's authenticator asks before refreshing). */
    private Reply verify(Request r, boolean withExpiry) {
        JsonObject payload = genuine(r.field("token"), "access");
        // A missing, forged, revoked or wrong-kind token all get the same 400 with BAD_SIGNATURE.
        if (payload == null) return Reply.error(400, BAD_SIGNATURE);
        // Only the verify route reaches this check, so the check route accepts an expired but
        // genuine access token. That lets the caller tell a token that can still be refreshed from
        // one that is invalid.
        if (withExpiry && payload.get("exp").getAsLong() <= now()) return Reply.error(400, EXPIRED);
        return ok(new JsonObject());
    }

    /** New tokens for a valid refresh token, in the same session; the old refresh token stays usable until it expires. */
    private Reply refresh(Request r) throws Exception {
        JsonObject payload = genuine(r.field("token"), "refresh");
        // genuine() does not look at expiry, so the refresh token's exp is checked here.
        if (payload == null || payload.get("exp").getAsLong() <= now())
            return Reply.error(400, BAD_SIGNATURE + " Refresh token is invalid or expired.");
        // This session is never null: genuine() has already required it to exist and not be
        // revoked.
        JsonObject session = session(payload.get("sid").getAsString());
        session.addProperty("last_update_date", Instant.ofEpochSecond(now()).toString());
        // The new pair keeps the same sid, so refreshing adds no entry to the sessions list and
        // only moves its last_update_date.
        return ok(tokens(contract(payload.get("user_id").getAsInt()), payload.get("sid").getAsString()));
    }

    /** The contract of a valid access token in Authorization, else null (answer 401). */
    private JsonObject authorized(Request r) {
        String header = r.header("Authorization");
        // The header must begin with exactly "JWT "; a "Bearer" header or a bare token gets null,
        // and so a 401.
        if (header == null || !header.startsWith("JWT ")) return null;
        JsonObject payload = genuine(header, "access");
        if (payload == null || payload.get("exp").getAsLong() <= now()) return null;
        // The contract is found by the token's user_id claim, not by its title.
        return contract(payload.get("user_id").getAsInt());
    }

    private static Reply unauthorized() {
        return Reply.error(401, "Given token not valid for any token type");
    }

    private String sidOf(Request r) {
        // Meant only for requests that authorized() has already accepted; otherwise genuine()
        // returns null and this line throws.
        return genuine(r.header("Authorization"), "access").get("sid").getAsString();
    }

    // ---- seed look-ups

    private JsonObject contract(int id) {
        // Linear search through the seed's contracts; null when no contract has that id.
        for (JsonElement e : s.getAsJsonArray("contracts")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject contractByTitle(String title) {
        for (JsonElement e : s.getAsJsonArray("contracts")) {
            // Log-in looks contracts up by title, which is what the token's "username" claim
            // holds.
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject isp(int id) {
        for (JsonElement e : s.getAsJsonArray("isp_orgs")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static String base(Request r) {
        return "http://" + r.header("Host") + "/";
    }

    private static Integer intField(Request r, String name) {
        String value = r.field(name);
        // The value is parsed as a double and truncated, so "5" and "5.0" give 5 and "5.9" gives
        // 5. A missing or empty field gives null, and non-numeric text throws
        // NumberFormatException.
        return value == null || value.isEmpty() ? null : (int) Double.parseDouble(value);
    }

    private static JsonObject data(JsonElement value) {
        JsonObject body = new JsonObject();
        // Several endpoints wrap their answer as {"data": value}.
        body.add("data", value);
        return body;
    }

    /** The contracts of a phone number as the phone log-in lists them. */
    private JsonObject phoneContracts(String phone) {
        JsonArray list = new JsonArray();
        // The seed's "phones" maps a phone number to an array of contract ids. An unknown number
        // gives an empty "contracts" list rather than an error.
        JsonArray ids = s.getAsJsonObject("phones").getAsJsonArray(phone);
        if (ids != null) {
            for (JsonElement id : ids) {
                JsonObject contract = contract(id.getAsInt());
                JsonObject item = new JsonObject();
                item.addProperty("id", contract.get("id").getAsInt());
                item.addProperty("title", contract.get("title").getAsString());
                JsonArray addresses = new JsonArray();
                // Each contract's addresses are the string_view values of the seed objects that
                // belong to it.
                for (JsonElement o : s.getAsJsonArray("objects")) {
                    if (o.getAsJsonObject().get("contract").getAsInt() == contract.get("id").getAsInt()) {
                        JsonObject address = new JsonObject();
                        address.add("string_view", o.getAsJsonObject().get("string_view"));
                        addresses.add(address);
                    }
                }
                item.add("addresses", addresses);
                list.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add("contracts", list);
        return body;
    }

    /** The chosen contract of the phone (null/absent: its first), or null when it isn't the phone's. */
    private JsonObject phoneContract(String phone, Integer contractId) {
        JsonArray ids = s.getAsJsonObject("phones").getAsJsonArray(phone);
        // A phone that is unknown or has no contracts gives null.
        if (ids == null || ids.isEmpty()) return null;
        if (contractId == null) return contract(ids.get(0).getAsInt());
        for (JsonElement id : ids) {
            // A contract id that is not listed under this phone gives null, even if the contract
            // exists, so a phone log-in cannot pick another phone's contract.
            if (id.getAsInt() == contractId) return contract(contractId);
        }
        return null;
    }

    // ---- log-in

    private Reply login(Request r) throws Exception {
        // A missing username becomes the text "null", which is looked up as a title like any
        // other. A missing password never equals a stored one, so the request fails with 400.
        JsonObject contract = contractByTitle(String.valueOf(r.field("username")));
        if (contract == null || !contract.get("password").getAsString().equals(r.field("password")))
            return Reply.error(400, "No active account found with the given credentials");
        JsonObject body = new JsonObject();
        // The answer is {"token": {"access": "JWT ...", "refresh": "..."}}, which also opens a new
        // session.
        body.add("token", newSession(contract));
        return ok(body);
    }

    private Reply authTypes(Request r) {
        // Auth types are looked up by app_id, then by country_id, both as strings. If either level
        // is missing, both methods are answered as null.
        JsonObject byApp = s.getAsJsonObject("auth_types").getAsJsonObject(String.valueOf(r.field("app_id")));
        JsonObject types = byApp == null ? null : byApp.getAsJsonObject(String.valueOf(r.field("country_id")));
        if (types == null) {
            types = new JsonObject();
            types.add("call_auth", JsonNull.INSTANCE);
            types.add("sms_auth", JsonNull.INSTANCE);
        }
        return ok(data(types));
    }

    /** Opens a call-back request: the user is to call call_number from the phone within call_timeout s. */
    private Reply callRequest(Request r, boolean v4) {
        String phone = r.field("phone");
        if (phone == null || !s.getAsJsonObject("phones").has(phone)) return Reply.error(404, "Phone number not found");
        String id = UUID.randomUUID().toString();
        JsonObject request = new JsonObject();
        request.addProperty("phone", phone);
        // The request can be confirmed only until now() plus call_timeout seconds; incomingCall
        // ignores it after that.
        request.addProperty("expires", now() + s.get("call_timeout").getAsLong());
        request.addProperty("called", false);
        request.addProperty("used", false);
        // Requests are keyed by a random UUID, which the client uses as request_id in the later
        // calls.
        s.getAsJsonObject("call_requests").add(id, request);
        if (!v4) {
            JsonObject body = new JsonObject();
            body.addProperty("request_id", id);
            return ok(body);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("request_id", id);
        answer.addProperty("phone_for_call", s.get("call_number").getAsString());
        answer.addProperty("timeout", s.get("call_timeout").getAsInt());
        return ok(data(answer));
    }

    /** The telephony side: a call from "from" reached call_number; it confirms that phone's open requests. */
    private Reply incomingCall(Request r) {
        int confirmed = 0;
        // Every unexpired request of the calling number is confirmed, not just the newest, and the
        // count is returned. For example, two open requests from the same phone give {"confirmed":
        // 2}. A number with no requests gives 0.
        for (var e : s.getAsJsonObject("call_requests").entrySet()) {
            JsonObject request = e.getValue().getAsJsonObject();
            if (request.get("phone").getAsString().equals(r.field("from")) && request.get("expires").getAsLong() > now()) {
                request.addProperty("called", true);
                confirmed++;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("confirmed", confirmed);
        return ok(body);
    }

    /** 200 once called, 306 while waiting, 408 after the timeout, 404 unknown. */
    private Reply callState(String id) {
        // A null return means success; otherwise the caller returns this reply as it is.
        JsonElement e = s.getAsJsonObject("call_requests").get(id);
        // A request that has already been used counts as unknown, so one call-back yields tokens
        // only once.
        if (e == null || e.getAsJsonObject().get("used").getAsBoolean()) return Reply.error(404, "Request not found");
        JsonObject request = e.getAsJsonObject();
        // Being called is checked before expiry, so a request confirmed in time stays usable after
        // its timeout.
        if (request.get("called").getAsBoolean()) return null;
        if (request.get("expires").getAsLong() <= now()) return Reply.error(408, "The call was not received in time");
        // 306 is the status the client polls on while the call has not arrived yet.
        return Reply.error(306, "Waiting for the call");
    }

    private Reply callCheck(Request r) {
        Reply state = callState(r.params.get("id"));
        return state != null ? state : ok(data(new JsonObject()));
    }

    private Reply callContracts(Request r) {
        Reply state = callState(r.params.get("id"));
        if (state != null) return state;
        // This lookup cannot miss: callState returned null, so the request exists.
        String phone = s.getAsJsonObject("call_requests").getAsJsonObject(r.params.get("id")).get("phone").getAsString();
        return ok(data(phoneContracts(phone)));
    }

    private Reply callApply(Request r) throws Exception {
        String id = r.field("request_id");
        // A missing request_id gets the same 404 as an unknown one.
        Reply state = id == null ? Reply.error(404, "Request not found") : callState(id);
        if (state != null) return state;
        JsonObject request = s.getAsJsonObject("call_requests").getAsJsonObject(id);
        // The contract_id is optional: without it the phone's first contract is chosen.
        JsonObject contract = phoneContract(request.get("phone").getAsString(), intField(r, "contract_id"));
        if (contract == null) return Reply.error(400, "The contract is not one of this phone's");
        // The request is marked used only after the contract check, so a request sent with a wrong
        // contract_id can be retried.
        request.addProperty("used", true);
        return ok(data(newSession(contract)));
    }

    /** The old call-back log-in: a phone opens a request; a request id gets the tokens (306 while waiting). */
    private Reply oldPhoneAuth(Request r) throws Exception {
        String id = r.field("request_id");
        // Without a request_id this endpoint opens a call-back request, answered as a bare
        // {"request_id": ...}. With one, it works as the second step.
        if (id == null) return callRequest(r, false);
        Reply state = callState(id);
        if (state != null) return state;
        JsonObject request = s.getAsJsonObject("call_requests").getAsJsonObject(id);
        request.addProperty("used", true);
        // The old log-in cannot choose a contract and always takes the phone's first one. The
        // tokens come back without the "data" wrapper.
        return ok(newSession(phoneContract(request.get("phone").getAsString(), null)));
    }

    /** Sends a code to the phone (kept in sms_outbox, where the phone would show it). */
    private Reply smsRequest(Request r) {
        String phone = r.field("phone");
        if (phone == null || !s.getAsJsonObject("phones").has(phone)) return Reply.error(404, "Phone number not found");
        // The code is zero-padded to four digits; for example, 42 becomes "0042".
        String code = String.format("%04d", RANDOM.nextInt(10000));
        String id = UUID.randomUUID().toString();
        JsonObject request = new JsonObject();
        request.addProperty("phone", phone);
        request.addProperty("code", code);
        request.addProperty("expires", now() + s.get("sms_timeout").getAsLong());
        s.getAsJsonObject("sms_requests").add(id, request);
        // The outbox keeps only the latest code for each phone, so a new request replaces the code
        // a test would read.
        s.getAsJsonObject("sms_outbox").addProperty(phone, code);
        JsonObject answer = new JsonObject();
        answer.addProperty("request_id", id);
        answer.addProperty("timeout", s.get("sms_timeout").getAsInt());
        return ok(data(answer));
    }

    private JsonObject smsMatch(String phone, String id, String code) {
        for (var e : s.getAsJsonObject("sms_requests").entrySet()) {
            JsonObject request = e.getValue().getAsJsonObject();
            // A null phone or id means that filter is skipped. The code must match and must not
            // have expired, and the first match in insertion order is returned.
            if ((id == null || id.equals(e.getKey())) && (phone == null || request.get("phone").getAsString().equals(phone))
                    && request.get("code").getAsString().equals(code) && request.get("expires").getAsLong() > now())
                return request;
        }
        return null;
    }

    private Reply smsContracts(Request r) {
        // Listing contracts goes by phone and code and does not use up the request, so the same
        // code then works for smsApply.
        JsonObject request = smsMatch(r.field("phone"), null, r.field("code"));
        if (request == null) return Reply.error(400, "Wrong or expired code");
        return ok(data(phoneContracts(request.get("phone").getAsString())));
    }

    private Reply smsApply(Request r) throws Exception {
        String id = r.field("request_id");
        // Applying goes by request id and code. A missing request_id gets the same 400 as a wrong
        // code.
        JsonObject request = id == null ? null : smsMatch(null, id, r.field("code"));
        if (request == null) return Reply.error(400, "Wrong or expired code");
        JsonObject contract = phoneContract(request.get("phone").getAsString(), intField(r, "contract_id"));
        if (contract == null) return Reply.error(400, "The contract is not one of this phone's");
        // The request is removed only after success, so its code works once. Older requests of the
        // same phone stay open until they expire.
        s.getAsJsonObject("sms_requests").remove(id);
        return ok(data(newSession(contract)));
    }

    // ---- contract

    private static String absolute(String base, JsonElement path) {
        // A missing or JSON-null path gives null.
        if (path == null || path.isJsonNull()) return null;
        String value = path.getAsString();
        return value.startsWith("http") ? value : base + value;
    }

    private Reply contractInfo(Request r) {
        JsonObject contract = authorized(r);
        if (contract == null) return unauthorized();
        // The copy leaves the seed's relative paths untouched, so each request gets links built
        // from its own Host.
        JsonObject isp = isp(contract.get("isp").getAsInt()).deepCopy();
        String base = base(r);
        isp.addProperty("logo", absolute(base, isp.get("logo")));
        isp.addProperty("logo_white", absolute(base, isp.get("logo_white")));
        // The camera server URL is rewritten only when cams_server is a JSON object.
        if (isp.get("cams_server").isJsonObject())
            isp.getAsJsonObject("cams_server").addProperty("url", absolute(base, isp.getAsJsonObject("cams_server").get("url")));
        JsonObject info = new JsonObject();
        // Only these keys are copied, so the password and billing fields stay out of the answer. A
        // key missing from the seed comes out as JSON null.
        for (String key : new String[]{"id", "title", "is_mc", "external_id", "city_name", "services"}) {
            info.add(key, contract.get(key));
        }
        info.add("isp_org", isp);
        JsonArray list = new JsonArray();
        list.add(info);
        // The answer is a list holding the single contract of the token.
        return ok(list);
    }

    private Reply contractObjects(Request r) {
        JsonObject contract = authorized(r);
        if (contract == null) return unauthorized();
        JsonArray list = new JsonArray();
        for (JsonElement o : s.getAsJsonArray("objects")) {
            // The seed's own object entries are returned whole, for the caller's contract only.
            if (o.getAsJsonObject().get("contract").getAsInt() == contract.get("id").getAsInt()) list.add(o);
        }
        return ok(list);
    }

    private Reply logo(Request r) {
        JsonElement image = s.getAsJsonObject("logos").get(r.params.get("name"));
        if (image == null) return Reply.error(404, "No such logo");
        // Logos are kept in the seed as Base64 text and decoded on every request.
        return Reply.bytes(200, Base64.getDecoder().decode(image.getAsString()), "image/png");
    }

    /** Ten a page, newest first; "next" is null on the last page. */
    private Reply notifications(Request r) {
        JsonObject contract = authorized(r);
        if (contract == null) return unauthorized();
        // Notifications are keyed by the contract id as a string, and the seed order is the order
        // served.
        JsonArray all = s.getAsJsonObject("notifications").getAsJsonArray(contract.get("id").getAsString());
        if (all == null) all = new JsonArray();
        Integer page = intField(r, "page");
        // A missing page means page 1, and each page starts 10 items further on. Page 0 gives from
        // = -10 and so a 404.
        int from = ((page == null ? 1 : page) - 1) * 10;
        // A page that starts past the end is refused, except page 1 of an empty list, which gives
        // empty results.
        if (from < 0 || (from >= all.size() && from > 0)) return Reply.error(404, "Invalid page.");
        JsonArray results = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + 10); i++) results.add(all.get(i));
        JsonObject body = new JsonObject();
        body.addProperty("count", all.size());
        // Example with 23 notifications: page 2 gives from = 10 and items 10 to 19; since 20 < 23,
        // next names page 3 (10/10 + 2). Page 3 gives items 20 to 22 and next null, since 30 >=
        // 23.
        body.addProperty("next", from + 10 < all.size() ? base(r) + "api/v1/notifications/?page=" + (from / 10 + 2) : null);
        body.add("results", results);
        return ok(body);
    }

    private Reply changePassword(Request r) {
        JsonObject contract = authorized(r);
        if (contract == null) return unauthorized();
        Integer scope = intField(r, "scope");
        // The scope must be the caller's own contract id; anything else, or no scope, gets 403.
        if (scope == null || scope != contract.get("id").getAsInt()) return Reply.error(403, "Not your contract");
        if (!contract.get("password").getAsString().equals(r.field("old_password"))) return Reply.error(400, "Wrong password");
        String newPassword = r.field("new_password");
        if (newPassword == null || newPassword.length() < 6) return Reply.error(400, "The new password is too short");
        // The new password is stored in the seed, so later log-ins need it. Tokens that were
        // already issued stay valid.
        contract.addProperty("password", newPassword);
        return ok(new JsonObject());
    }

    // ---- devices and sessions

    private Reply registerDevice(Request r) {
        JsonObject contract = authorized(r);
        if (contract == null) return unauthorized();
        String uuid = r.field("device_id");
        if (uuid == null || r.field("registration_id") == null) return Reply.error(400, "device_id and registration_id are required");
        JsonArray devices = s.getAsJsonArray("devices");
        // one entry a device, and one a push token: a token names one installation of the app
        for (int i = devices.size() - 1; i >= 0; i--) {
            JsonObject old = devices.get(i).getAsJsonObject();
            if (old.get("device_id").getAsString().equals(uuid) || old.get("registration_id").getAsString().equals(r.field("registration_id"))) devices.remove(i);
        }
        JsonObject device = new JsonObject();
        for (String key : new String[]{"registration_id", "device_id", "name", "package", "is_hms"}) {
            // Each field is stored as the string sent, including is_hms.
            device.addProperty(key, r.field(key));
        }
        device.addProperty("contract", contract.get("id").getAsInt());
        devices.add(device);
        // A device name also renames the caller's session, which the sessions list then shows.
        if (r.field("name") != null) session(sidOf(r)).addProperty("definitive_title", r.field("name"));
        // The answer is 201 with the stored entry, including the caller's contract id.
        return json(201, device);
    }

    private Reply unregisterDevice(Request r) {
        JsonObject contract = authorized(r);
        if (contract == null) return unauthorized();
        JsonArray devices = s.getAsJsonArray("devices");
        for (int i = 0; i < devices.size(); i++) {
            JsonObject device = devices.get(i).getAsJsonObject();
            // Only the first entry with that device_id that belongs to the caller's contract is
            // removed; another contract's device gives 404.
            if (device.get("device_id").getAsString().equals(r.params.get("uuid"))
                    && device.get("contract").getAsInt() == contract.get("id").getAsInt()) {
                devices.remove(i);
                return ok(new JsonObject());
            }
        }
        return Reply.error(404, "Device not found");
    }

    private static JsonObject sessionView(JsonObject session) {
        JsonObject view = new JsonObject();
        // Only these three session fields are exposed; the contract and the revoked flag are not.
        for (String key : new String[]{"id", "definitive_title", "last_update_date"}) view.add(key, session.get(key));
        return view;
    }

    private Reply sessions(Request r) {
        JsonObject contract = authorized(r);
        if (contract == null) return unauthorized();
        // The caller's own session is found through the sid of its access token.
        String sid = sidOf(r);
        JsonObject answer = new JsonObject();
        JsonArray others = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("sessions")) {
            JsonObject session = e.getAsJsonObject();
            // Revoked sessions and sessions of other contracts are skipped. Of the rest, the
            // token's own session goes to current_device and the others to other_devices.
            if (session.get("revoked").getAsBoolean() || session.get("contract").getAsInt() != contract.get("id").getAsInt()) continue;
            if (session.get("id").getAsString().equals(sid)) answer.add("current_device", sessionView(session));
            else others.add(sessionView(session));
        }
        answer.add("other_devices", others);
        return ok(data(answer));
    }

    private Reply endSession(Request r) {
        JsonObject contract = authorized(r);
        if (contract == null) return unauthorized();
        JsonObject session = session(r.params.get("id"));
        if (session == null || session.get("revoked").getAsBoolean()
                || session.get("contract").getAsInt() != contract.get("id").getAsInt()) return Reply.error(404, "Session not found");
        // The caller may end its own session, which makes its tokens fail from the next request
        // on.
        session.addProperty("revoked", true);
        return ok(new JsonObject());
    }

    // ---- billing

    private JsonObject billingView(JsonObject contract) {
        JsonObject view = new JsonObject();
        view.add("id", contract.get("id"));
        view.add("title", contract.get("title"));
        view.add("address", contract.get("address"));
        view.add("billing_id", contract.get("billing_id"));
        JsonArray services = new JsonArray();
        // Billing services are reduced to their titles.
        for (JsonElement service : contract.getAsJsonArray("billing_services")) services.add(service.getAsJsonObject().get("title"));
        view.add("services", services);
        return view;
    }

    /** The own contract, and as added contracts the others of the same phone number(s). */
    private Reply billingContracts(Request r) {
        JsonObject contract = authorized(r);
        if (contract == null) return unauthorized();
        JsonArray own = new JsonArray();
        own.add(billingView(contract));
        JsonArray added = new JsonArray();
        // Every phone entry that lists this contract adds its other contracts. contains() compares
        // content, so a contract listed under two phones appears once. For example, phones
        // {"a":[1,2], "b":[1,2,3]} give contract 1 the added contracts 2 and 3.
        for (var e : s.getAsJsonObject("phones").entrySet()) {
            JsonArray ids = e.getValue().getAsJsonArray();
            if (!ids.contains(contract.get("id"))) continue;
            for (JsonElement id : ids) {
                JsonObject view = billingView(contract(id.getAsInt()));
                if (id.getAsInt() != contract.get("id").getAsInt() && !added.contains(view)) added.add(view);
            }
        }
        JsonObject detail = new JsonObject();
        detail.add("contracts", own);
        detail.add("add_contracts", added);
        // Guest contracts are always an empty list.
        detail.add("guest_contracts", new JsonArray());
        JsonObject body = new JsonObject();
        body.add("detail", detail);
        return ok(body);
    }

    private Reply billingBalance(Request r) {
        // A valid token is required, but the contract is chosen by contract_id and billing_id,
        // which must both match the seed.
        if (authorized(r) == null) return unauthorized();
        Integer id = intField(r, "contract_id");
        JsonObject contract = id == null ? null : contract(id);
        // A missing contract_id and a wrong billing_id both give 404.
        if (contract == null || !contract.get("billing_id").getAsString().equals(r.field("billing_id")))
            return Reply.error(404, "Contract not found");
        JsonObject balance = new JsonObject();
        balance.add("balance", contract.get("balance"));
        balance.add("services", contract.get("billing_services"));
        JsonArray detail = new JsonArray();
        detail.add(balance);
        JsonObject body = new JsonObject();
        body.add("detail", detail);
        return ok(body);
    }

    /** Opens a payment (no token: the contract and its billing id identify it) and names its page. */
    private Reply payment(Request r) {
        Integer id = intField(r, "contract_id");
        // No token is read: a matching contract_id and billing_id are enough.
        JsonObject contract = id == null ? null : contract(id);
        String sum = r.field("sum");
        if (contract == null || !contract.get("billing_id").getAsString().equals(r.field("billing_id")))
            return Reply.error(404, "Contract not found");
        // A sum of zero or below is refused; text that is not a number throws
        // NumberFormatException.
        if (sum == null || Double.parseDouble(sum) <= 0) return Reply.error(400, "The sum must be positive");
        JsonObject payment = new JsonObject();
        // Payments are only appended, so ids run "p1", "p2", and so on.
        String paymentId = "p" + (s.getAsJsonArray("payments").size() + 1);
        payment.addProperty("id", paymentId);
        payment.addProperty("contract", id);
        payment.addProperty("sum", Double.parseDouble(sum));
        payment.addProperty("email", r.field("email"));
        payment.addProperty("paid", false);
        s.getAsJsonArray("payments").add(payment);
        JsonObject body = new JsonObject();
        // The page link is built from the request's Host, so it points back at this server's /pay/
        // route.
        body.addProperty("payment_url", base(r) + "pay/" + paymentId);
        return ok(body);
    }

    /**
     * The provider's payment page. The stand-in takes no card: whatever the query says (the app adds
     * ?isPaid=true), the payment stays as it is, unpaid, and the balance unchanged.
     */
    private Reply paymentPage(Request r) {
        for (JsonElement e : s.getAsJsonArray("payments")) {
            JsonObject payment = e.getAsJsonObject();
            // The payment is found by the id in the path; an unknown id falls through to 404.
            if (!payment.get("id").getAsString().equals(r.params.get("id"))) continue;
            String html = "<html><body>Payment " + payment.get("id").getAsString() + ": " + payment.get("sum").getAsDouble()
                    + (payment.get("paid").getAsBoolean() ? " paid" : " pending") + "</body></html>";
            return Reply.bytes(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
        return Reply.error(404, "Payment not found");
    }

    private Reply connectionRequest(Request r) {
        String text = r.field("text");
        String phone = r.field("phone");
        // The text may be empty, but it and a non-blank phone must both be present.
        if (text == null || phone == null || phone.isBlank()) return Reply.error(400, "text and phone are required");
        JsonObject request = new JsonObject();
        // Requests are numbered from 1 by their count, and the stored entry is returned with 201.
        request.addProperty("id", s.getAsJsonArray("requests").size() + 1);
        request.addProperty("text", text);
        request.addProperty("phone", phone);
        s.getAsJsonArray("requests").add(request);
        return json(201, request);
    }
}
