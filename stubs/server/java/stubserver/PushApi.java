// The push host (the messaging service's server) and the intercoms' SIP side. The provider's events
// (an intercom ringing, a key added, an info message...) become pushes queued for every device that
// the auth server registered for the contract; the app's push service fetches its device's queue.
// A ring also issues SIP credentials and an incoming call, which the app's SIP client takes when it
// registers with them, answers, sends the door's DTMF code on, and hangs up. State: push.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.Map;
import java.util.UUID;

public final class PushApi implements StubServer.Api {
    private JsonObject db;
    private JsonObject auth;
    private JsonObject skud;

    @Override
    public void register(StubServer server) {
        db = server.seed("push");
        auth = server.seed("auth");
        skud = server.seed("skud");
        server.route("POST", "/push/events", this::event);
        server.route("POST", "/push/ring/{skud_id}", this::ring);
        server.route("GET", "/push/{registration_id}/messages", this::deliver);
        server.route("POST", "/sip/register", this::sipRegister);
        server.route("GET", "/sip/calls/{id}", r -> callReply(call(r)));
        server.route("POST", "/sip/calls/{id}/{action}", this::callAction);
    }

    /** An event for one contract ("login"): every other field is the push's data. */
    private synchronized StubServer.Reply event(StubServer.Request r) {
        String login = r.field("login");
        if (login == null || r.field("reason") == null) return StubServer.Reply.error(400, "login and reason are required");
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet()) {
            if (!e.getKey().equals("login")) data.addProperty(e.getKey(), e.getValue().getAsString());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("sent", send(login, data));
        return StubServer.Reply.ok(answer);
    }

    /** Someone calls a flat from an intercom: each contract that owns or shares it gets a call. */
    private synchronized StubServer.Reply ring(StubServer.Request r) {
        JsonObject object = null;
        for (JsonElement e : skud.getAsJsonArray("objects")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(r.params.get("skud_id"))) object = e.getAsJsonObject();
        }
        if (object == null) return StubServer.Reply.error(404, "Unknown intercom");
        JsonArray calls = new JsonArray();
        for (Map.Entry<String, JsonElement> user : skud.getAsJsonObject("users").entrySet()) {
            JsonObject u = user.getValue().getAsJsonObject();
            boolean owns = false;
            for (JsonElement c : u.getAsJsonArray("contracts")) {
                owns |= c.getAsJsonObject().get("id").getAsInt() == object.get("contract_id").getAsInt();
            }
            if (!owns && !u.getAsJsonArray("shared").contains(object.get("id"))) continue;
            JsonObject call = new JsonObject();
            call.addProperty("id", UUID.randomUUID().toString());
            call.addProperty("username", "flat" + (db.getAsJsonArray("calls").size() + 1));
            call.addProperty("password", UUID.randomUUID().toString().substring(0, 8));
            call.addProperty("login", user.getKey());
            call.add("skud_id", object.get("id"));
            call.addProperty("state", "ringing");
            db.getAsJsonArray("calls").add(call);
            calls.add(call.get("id"));
            JsonObject data = new JsonObject();
            data.addProperty("reason", "sip");
            for (String key : new String[]{"username", "password", "skud_id"}) data.addProperty(key, call.get(key).getAsString());
            data.addProperty("server", r.header("Host"));
            data.addProperty("transport", "UDP");
            data.addProperty("contract", user.getKey());
            data.addProperty("house_id", object.get("house").getAsString());
            data.addProperty("flat", object.get("flat").getAsString());
            send(user.getKey(), data);
        }
        JsonObject answer = new JsonObject();
        answer.add("calls", calls);
        return StubServer.Reply.ok(answer);
    }

    /** Queues the data for each device registered for the contract titled login; how many. */
    private int send(String login, JsonObject data) {
        int sent = 0;
        for (JsonElement c : auth.getAsJsonArray("contracts")) {
            if (!c.getAsJsonObject().get("title").getAsString().equals(login)) continue;
            for (JsonElement d : auth.getAsJsonArray("devices")) {
                JsonObject device = d.getAsJsonObject();
                if (device.get("contract").getAsInt() != c.getAsJsonObject().get("id").getAsInt()) continue;
                String to = device.get("registration_id").getAsString();
                if (!db.getAsJsonObject("outbox").has(to)) db.getAsJsonObject("outbox").add(to, new JsonArray());
                db.getAsJsonObject("outbox").getAsJsonArray(to).add(data.deepCopy());
                sent++;
            }
        }
        return sent;
    }

    /** The device's queued pushes, handed over once. */
    private synchronized StubServer.Reply deliver(StubServer.Request r) {
        JsonElement queued = db.getAsJsonObject("outbox").remove(r.params.get("registration_id"));
        return StubServer.Reply.ok(queued == null ? new JsonArray() : queued);
    }

    /** A SIP REGISTER with a ring's credentials: the answer carries the calls still ringing for them. */
    private synchronized StubServer.Reply sipRegister(StubServer.Request r) {
        JsonArray ringing = new JsonArray();
        boolean known = false;
        for (JsonElement e : db.getAsJsonArray("calls")) {
            JsonObject call = e.getAsJsonObject();
            if (!call.get("username").getAsString().equals(r.field("username"))) continue;
            if (!call.get("password").getAsString().equals(r.field("password"))) return StubServer.Reply.error(403, "Forbidden");
            known = true;
            if (call.get("state").getAsString().equals("ringing")) ringing.add(callView(call));
        }
        if (!known) return StubServer.Reply.error(404, "Not found");
        JsonObject answer = new JsonObject();
        answer.add("calls", ringing);
        return StubServer.Reply.ok(answer);
    }

    private JsonObject call(StubServer.Request r) {
        for (JsonElement e : db.getAsJsonArray("calls")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(r.params.get("id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static StubServer.Reply callReply(JsonObject call) {
        return call == null ? StubServer.Reply.error(481, "Call does not exist") : StubServer.Reply.ok(callView(call));
    }

    private static JsonObject callView(JsonObject call) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"id", "skud_id", "state"}) view.add(key, call.get(key));
        return view;
    }

    /**
     * accept (the flat answers), terminate (either side hangs up; before an answer the call is
     * missed) and dtmf (digits: the intercom's code opens its door while talking).
     */
    private synchronized StubServer.Reply callAction(StubServer.Request r) {
        JsonObject call = call(r);
        if (call == null) return callReply(null);
        String state = call.get("state").getAsString();
        switch (r.params.get("action")) {
            case "accept":
                if (!state.equals("ringing")) return StubServer.Reply.error(409, "The call is " + state);
                call.addProperty("state", "talking");
                break;
            case "terminate":
                if (state.equals("ringing") || state.equals("talking")) call.addProperty("state", state.equals("ringing") ? "missed" : "ended");
                break;
            case "dtmf":
                if (!state.equals("talking")) return StubServer.Reply.error(409, "The call is " + state);
                for (JsonElement e : skud.getAsJsonArray("objects")) {
                    JsonObject object = e.getAsJsonObject();
                    if (!object.get("id").equals(call.get("skud_id")) || object.get("dtmf_code").isJsonNull()
                            || !object.get("dtmf_code").getAsString().equals(r.field("digits"))) continue;
                    JsonObject record = new JsonObject();
                    record.add("object_id", object.get("id"));
                    record.add("login", call.get("login"));
                    record.addProperty("at", Instant.now().toString());
                    record.addProperty("opened", !object.get("is_disabled").getAsBoolean());
                    skud.getAsJsonArray("openings").add(record);
                }
                break;
            default:
                return StubServer.Reply.error(404, "Unknown action");
        }
        return callReply(call);
    }
}
