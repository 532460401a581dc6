/*
 * Each method returns a Call of raw JsonElement, and the caller parses the answer's shape itself.
 * The token goes into the Authorization header exactly as passed; nothing here adds a scheme
 * prefix. Paths are relative to the base URL given to Network.createService. After a 401, the
 * OkHttp authenticator in Network may replace that header with a fresh token.
 */
package ru.sybetra.skudmodule.Network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The intercom server's endpoints. Every call carries the user's access token. */
public interface ISkudAPI {

    /**
     * The boolean is sent as text, e.g. skud/objects?shared=true.
     */
    @GET("skud/objects")
    Call<JsonElement> loadSkudObjects(@Header("Authorization") String token, @Query("shared") boolean shared);

    /**
     * POST with no body; the id is SkudModel.getId().
     */
    @POST("skud/objects/{id}/open")
    Call<JsonElement> openDoor(@Header("Authorization") String token, @Path("id") int id);

    /**
     * skip goes into the query string, e.g. skud/history?skip=20.
     */
    @GET("skud/history")
    Call<JsonElement> loadSkudHistory(@Header("Authorization") String token, @Query("skip") int skip);

    /**
     * Retrofit URL-encodes the uuid before putting it into the path.
     */
    @GET("skud/history/{uuid}/preview")
    Call<JsonElement> loadPreview(@Header("Authorization") String token, @Path("uuid") String uuid);

    @GET("skud/favourites")
    Call<JsonElement> loadFavs(@Header("Authorization") String token);

    /**
     * One endpoint serves both directions. NetworkHelper sends {"ids":[...],"is_add":true|false}.
     */
    @POST("skud/favourites")
    Call<JsonElement> addAndRemoveFav(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * Body built by NetworkHelper: {"time": ..., "skud_id": ...}.
     */
    @POST("skud/temporary-keys")
    Call<JsonElement> createTemporaryKey(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * skudId is boxed so it can be null; Retrofit then leaves skud_id out of the query string.
     */
    @DELETE("skud/temporary-keys/{uuid}")
    Call<JsonElement> deleteTemporaryKey(@Header("Authorization") String token, @Path("uuid") String uuid,
                                         @Query("skud_id") Integer skudId);

    @GET("skud/temporary-keys")
    Call<JsonElement> getAllTemporaryKeys(@Header("Authorization") String token);

    /** id: the contract object's (the address's) id. */
    @POST("skud/addresses/{id}/photo-upload")
    Call<JsonElement> setUploadPhotoEnable(@Header("Authorization") String token, @Path("id") int id,
                                           @Body JsonObject body);

    /**
     * POST without a body; the path id picks the intercom.
     */
    @POST("skud/objects/{id}/guest-token")
    Call<JsonElement> createGuestShareToken(@Header("Authorization") String token, @Path("id") int id);

    @GET("skud/guests")
    Call<JsonElement> loadSharedGuests(@Header("Authorization") String token);

    /**
     * The path id is the guest entry's id.
     */
    @DELETE("skud/guests/{id}")
    Call<JsonElement> deleteGuest(@Header("Authorization") String token, @Path("id") int guestId);

    /**
     * The share token travels in the path, URL-encoded, beside the caller's own Authorization
     * token.
     */
    @POST("skud/share/{shareToken}")
    Call<JsonElement> getAccessShareGuest(@Header("Authorization") String token, @Path("shareToken") String shareToken);

    @GET("skud/photos")
    Call<JsonElement> loadPhotos(@Header("Authorization") String token);

    /** Body: {name, photo: the JPEG in base64}. */
    @POST("skud/photos")
    Call<JsonElement> uploadPhoto(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * The same photo id serves both the delete and the confirm endpoints.
     */
    @DELETE("skud/photos/{id}")
    Call<JsonElement> deletePhoto(@Header("Authorization") String token, @Path("id") int id);

    @POST("skud/photos/{id}/confirm")
    Call<JsonElement> confirmPhoto(@Header("Authorization") String token, @Path("id") int id);

    @GET("skud/applications")
    Call<JsonElement> loadApplicationsByAddress(@Header("Authorization") String token);

    /**
     * mobile_key is sent as true or false in the query string.
     */
    @GET("skud/contracts/{id}/objects")
    Call<JsonElement> getSkudIDsByContract(@Header("Authorization") String token, @Path("id") int contractId,
                                           @Query("mobile_key") boolean isMobileKey);

    @POST("skud/objects/{id}/keys-collection")
    Call<JsonElement> enableKeysAutoCollection(@Header("Authorization") String token, @Path("id") Integer id);

    @GET("skud/keys")
    Call<JsonElement> getAllKeys(@Header("Authorization") String token);

    @DELETE("skud/keys/{id}")
    Call<JsonElement> deleteKey(@Header("Authorization") String token, @Path("id") int id);

    /**
     * PATCH with body {"title": newName}, built by NetworkHelper.renameKey.
     */
    @PATCH("skud/keys/{id}")
    Call<JsonElement> renameKey(@Header("Authorization") String token, @Path("id") int id, @Body JsonObject body);
}
