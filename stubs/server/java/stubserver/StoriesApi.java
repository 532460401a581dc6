// The VideoDozor stories server (ru.dalmevia.videodozor.Network.IDozorAPI): the stories with their
// pages, the files those pages show, and the service's contacts; and the provider's own stories
// (banners) by provider id. Seed: stories.json. While the state's "maintenance" holds a text, every
// list answers 503 with that text as its detail.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Base64;

final class StoriesApi implements StubServer.Api {

    @Override
    public void register(StubServer server) {
        JsonObject data = server.seed("stories");
        server.route("GET", "/stories", request -> {
            StubServer.Reply closed = closed(data);
            if (closed != null) return closed;
            String base = base(request);
            JsonObject detail = new JsonObject();
            detail.add("tutorial", story(data.getAsJsonObject("tutorial"), data, base));
            detail.add("info", story(data.getAsJsonObject("info"), data, base));
            JsonArray stories = new JsonArray();
            for (JsonElement el : data.getAsJsonArray("stories")) {
                JsonObject story = el.getAsJsonObject();
                if (story.get("published").getAsBoolean()) stories.add(story(story, data, base));
            }
            detail.add("stories", stories);
            return StubServer.Reply.ok(wrap(detail));
        });
        server.route("GET", "/contacts", request -> {
            StubServer.Reply closed = closed(data);
            if (closed != null) return closed;
            return StubServer.Reply.ok(wrap(data.getAsJsonObject("contacts").deepCopy()));
        });
        server.route("GET", "/api/v1/isp/{id}/stories/", request -> {
            StubServer.Reply closed = closed(data);
            if (closed != null) return closed;
            JsonArray all = data.getAsJsonObject("provider_stories").getAsJsonArray(request.params.get("id"));
            if (all == null) return StubServer.Reply.error(404, "no provider " + request.params.get("id"));
            JsonArray stories = new JsonArray();
            for (JsonElement el : all) {
                JsonObject story = el.getAsJsonObject().deepCopy();
                if (!story.remove("published").getAsBoolean()) continue;
                String image = story.get("image").getAsString();
                if (data.getAsJsonObject("files").has(image)) story.addProperty("image", base(request) + "files/" + image);
                else story.add("image", null);
                stories.add(story);
            }
            JsonObject body = new JsonObject();
            body.add("results", stories);
            return StubServer.Reply.ok(body);
        });
        server.route("GET", "/files/{name}", request -> {
            JsonObject file = data.getAsJsonObject("files").getAsJsonObject(request.params.get("name"));
            if (file == null) return StubServer.Reply.error(404, "no file " + request.params.get("name"));
            return StubServer.Reply.bytes(200, Base64.getDecoder().decode(file.get("base64").getAsString()),
                    file.get("content_type").getAsString());
        });
    }

    private static StubServer.Reply closed(JsonObject data) {
        JsonElement maintenance = data.get("maintenance");
        return maintenance == null || maintenance.isJsonNull() ? null
                : StubServer.Reply.error(503, maintenance.getAsString());
    }

    /** The base URL the request came to, so file URLs point back at this server. */
    private static String base(StubServer.Request request) {
        return "http://" + request.header("Host") + "/";
    }

    /** A story as the app reads it: files named in the state become URLs; pages whose file is gone are left out. */
    private static JsonObject story(JsonObject story, JsonObject data, String base) {
        JsonObject files = data.getAsJsonObject("files");
        JsonObject out = new JsonObject();
        out.add("id", story.get("id"));
        out.add("title", story.get("title"));
        out.addProperty("is_add", story.has("is_add") && story.get("is_add").getAsBoolean());
        String preview = story.get("preview").getAsString();
        if (files.has(preview)) out.addProperty("preview", base + "files/" + preview);
        JsonArray pages = new JsonArray();
        for (JsonElement el : story.getAsJsonArray("pages")) {
            JsonObject page = el.getAsJsonObject();
            String file = page.get("file").getAsString();
            if (!files.has(file)) continue;
            JsonObject p = new JsonObject();
            p.add("type", page.get("type"));
            p.addProperty("url", base + "files/" + file);
            p.add("duration", page.get("duration"));
            pages.add(p);
        }
        out.add("pages", pages);
        return out;
    }

    private static JsonObject wrap(JsonObject detail) {
        JsonObject body = new JsonObject();
        body.add("detail", detail);
        return body;
    }
}
