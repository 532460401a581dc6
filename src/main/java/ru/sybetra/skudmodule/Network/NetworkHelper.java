/*
 * Each public method builds its JSON body, if any, calls the matching ISkudAPI method and runs it
 * through execute. execute blocks until the answer arrives and turns every outcome into an Echo,
 * so no exception reaches the caller. The API is fetched anew from Network on every request, so a
 * later createService takes effect at once.
 */
package ru.sybetra.skudmodule.Network;

import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.sybetra.skudmodule.Helpers.Utils;
import ru.sybetra.skudmodule.Models.SkudModel;

/**
 * Blocking requests to the intercom server, each answered with an Echo. SkudManager runs them on
 * networkQueue (or its own threads), never on the main thread.
 */
public class NetworkHelper {

    /**
     * A single worker thread, so requests posted here finish in the order they were posted.
     */
    public final NetworkQueue networkQueue = new NetworkQueue();

    public NetworkHelper() {
    }

    /**
     * Not cached: each request picks up whatever API Network holds at that moment.
     */
    private static ISkudAPI api() {
        return Network.getDataAPI();
    }

    /** Runs the call; a 2xx answer is a success with its JSON (an empty object when it has none). */
    private Echo execute(Call<JsonElement> call) {
        try {
            // Blocks this thread. Each Call runs once, which is why every method builds a new one.
            Response<JsonElement> response = call.execute();
            if (response.isSuccessful()) {
                JsonElement body = response.body();
                // e.g. a 204 No Content answer has a null body and comes back as success with code
                // 204 and {}.
                return Echo.success(response.code(), body == null || body.isJsonNull() ? new JsonObject() : body);
            }
            // Any non-2xx, e.g. a 401 the authenticator could not recover, fails with its code and
            // the server's cause.
            return Echo.fail(response.code(), errorCause(response));
        } catch (Exception e) {
            Utils.printError(":: NetworkHelper :: " + e);
            // String.valueOf turns a null exception message into the text "null".
            return Echo.fail(Echo.LOCAL_ERROR, String.valueOf(e.getMessage()));
        }
    }

    /** The server's "detail" text when the error answer has one, else the HTTP reason. */
    private static String errorCause(Response<?> response) {
        try {
            if (response.errorBody() != null) {
                // The error body can be read only once, so the text is kept for both checks below.
                String text = response.errorBody().string();
                // e.g. {"detail":"Token expired"} yields "Token expired". Text that does not parse
                // as JSON jumps to the catch and yields the reason phrase.
                JsonElement json = JsonParser.parseString(text);
                if (json.isJsonObject() && json.getAsJsonObject().has("detail")) {
                    return json.getAsJsonObject().get("detail").getAsString();
                }
                // A JSON answer without "detail" is returned as raw text. An empty body parses to
                // JSON null and falls through to the reason phrase.
                if (!text.isEmpty()) {
                    return text;
                }
            }
        } catch (Exception ignored) {
        }
        return response.message();
    }

    public Echo loadSkudObjects(String token, boolean shared) {
        return execute(api().loadSkudObjects(token, shared));
    }

    public Echo openDoor(SkudModel model, String token) {
        return execute(api().openDoor(token, model.getId()));
    }

    public Echo loadSkudHistory(String token, int skip) {
        return execute(api().loadSkudHistory(token, skip));
    }

    public Echo loadPreview(String token, String uuid) {
        return execute(api().loadPreview(token, uuid));
    }

    public Echo loadFavs(String token) {
        return execute(api().loadFavs(token));
    }

    /**
     * e.g. ids [3, 7] with isAdd false sends {"ids":[3,7],"is_add":false}. An empty list sends
     * "ids":[].
     */
    public Echo addAndRemoveFav(String token, List<Integer> ids, boolean isAdd) {
        JsonObject body = new JsonObject();
        JsonArray array = new JsonArray();
        for (Integer id : ids) {
            array.add(id);
        }
        body.add("ids", array);
        body.addProperty("is_add", isAdd);
        return execute(api().addAndRemoveFav(token, body));
    }

    public Echo createTemporaryKey(String time, Integer skudId, String token) {
        JsonObject body = new JsonObject();
        body.addProperty("time", time);
        body.addProperty("skud_id", skudId);
        return execute(api().createTemporaryKey(token, body));
    }

    /**
     * A null skudId leaves skud_id out of the query string.
     */
    public Echo deleteTemporaryKey(String token, String uuid, Integer skudId) {
        return execute(api().deleteTemporaryKey(token, uuid, skudId));
    }

    public Echo getAllTemporaryKeys(String token) {
        return execute(api().getAllTemporaryKeys(token));
    }

    public Echo setUploadPhotoEnable(int objectId, boolean enable, String token) {
        JsonObject body = new JsonObject();
        body.addProperty("enable", enable);
        return execute(api().setUploadPhotoEnable(token, objectId, body));
    }

    public Echo createGuestShareToken(String token, int objectId) {
        return execute(api().createGuestShareToken(token, objectId));
    }

    public Echo loadSharedGuests(String token) {
        return execute(api().loadSharedGuests(token));
    }

    /** token is the user's access token: the guest's access is removed on the owner's behalf. */
    public Echo deleteGuest(int guestId, String token) {
        return execute(api().deleteGuest(token, guestId));
    }

    public Echo getAccessShareGuest(String token, String shareToken) {
        return execute(api().getAccessShareGuest(token, shareToken));
    }

    public Echo loadPhotos(String token) {
        return execute(api().loadPhotos(token));
    }

    public Echo uploadPhoto(String name, File file, String token) {
        byte[] bytes;
        // The whole file is read into memory. try-with-resources closes the stream on both paths.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException e) {
            // A missing or unreadable file fails here with 701, and no request is sent.
            return Echo.fail(Echo.LOCAL_ERROR, String.valueOf(e.getMessage()));
        }
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        // NO_WRAP keeps the base64 on one line. The text is about 4/3 of the file, e.g. 300 KB
        // becomes about 400 KB.
        body.addProperty("photo", Base64.encodeToString(bytes, Base64.NO_WRAP));
        return execute(api().uploadPhoto(token, body));
    }

    public Echo deletePhoto(int id, String token) {
        return execute(api().deletePhoto(token, id));
    }

    public Echo confirmPhoto(int id, String token) {
        return execute(api().confirmPhoto(token, id));
    }

    public Echo loadApplicationsByAddress(String token) {
        return execute(api().loadApplicationsByAddress(token));
    }

    public Echo getSkudIDsByContract(String token, int contractId, boolean isMobileKey) {
        return execute(api().getSkudIDsByContract(token, contractId, isMobileKey));
    }

    public Echo enableKeysAutoCollection(String token, Integer id) {
        return execute(api().enableKeysAutoCollection(token, id));
    }

    public Echo getAllKeys(String token) {
        return execute(api().getAllKeys(token));
    }

    public Echo deleteKey(String token, int keyId) {
        return execute(api().deleteKey(token, keyId));
    }

    public Echo renameKey(String token, int keyId, String newName) {
        JsonObject body = new JsonObject();
        body.addProperty("title", newName);
        return execute(api().renameKey(token, keyId, body));
    }
}
