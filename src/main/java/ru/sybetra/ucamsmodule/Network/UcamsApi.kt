/*
 * Retrofit interface for the camera server, together with its small JSON body and answer classes.
 * Most calls carry an Authorization header. auth, the public groups and cameras calls, and preview
 * do not; preview passes a token as a query parameter instead. Camera and barrier lists arrive in
 * pages, each answer carrying the page count. events returns a raw JsonArray that the caller turns
 * into event objects.
 */
package ru.sybetra.ucamsmodule.Network

import com.google.gson.JsonArray
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import ru.sybetra.ucamsmodule.Models.ArchivePart
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.Models.CameraPublic
import ru.sybetra.ucamsmodule.Models.CameraSettings
import ru.sybetra.ucamsmodule.Models.GroupModel
import ru.sybetra.ucamsmodule.Models.ShareModel

/**
 * The camera server. auth is "Bearer <session>", the session the server gave for the user's
 * token (POST cams/api/auth).
 */
interface UcamsApi {

    /**
     * Takes no Authorization header; the user's token travels in the JSON body as {"token": ...}.
     */
    @POST("cams/api/auth")
    fun auth(@Body body: TokenBody): Call<AuthAnswer>

    /**
     * Answers with the same AuthAnswer shape as auth, for the session already held.
     */
    @GET("cams/api/me")
    fun me(@Header("Authorization") auth: String): Call<AuthAnswer>

    /** The accounts that share their cameras with the user. */
    @GET("cams/api/sharing/parents")
    fun parentAccounts(@Header("Authorization") auth: String): Call<List<ShareModel>>

    /** The accounts the user shares his cameras with. */
    @GET("cams/api/sharing/children")
    fun childAccounts(@Header("Authorization") auth: String): Call<List<ShareModel>>

    /**
     * The body names the account and its password; the answer describes the new share.
     */
    @POST("cams/api/sharing/children")
    fun addChildAccount(@Header("Authorization") auth: String, @Body body: AccountBody): Call<ShareModel>

    /**
     * Retrofit URL-encodes username before putting it into the path.
     */
    @DELETE("cams/api/sharing/children/{username}")
    fun deleteChildAccount(@Header("Authorization") auth: String, @Path("username") username: String): Call<ShareModel>

    /**
     * sort takes CameraSorting.value, and groups takes a comma-joined list of group ids. Retrofit
     * leaves a null query value out of the URL.
     */
    @GET("cams/api/cameras")
    fun cameras(
        @Header("Authorization") auth: String,
        @Query("page") page: Int,
        @Query("sort") sort: String?,
        @Query("groups") groups: String?,
        @Query("search") search: String?,
    ): Call<CamerasPage>

    @GET("cams/api/cameras/favourites")
    fun favouriteCameras(@Header("Authorization") auth: String, @Query("page") page: Int): Call<CamerasPage>

    @GET("cams/api/cameras/{number}")
    fun camera(@Header("Authorization") auth: String, @Path("number") number: String): Call<CameraModel>

    /**
     * The body sets the mark to the given value rather than toggling it. The answer's favourite
     * field is what callers copy into their caches.
     */
    @PUT("cams/api/cameras/{number}/favourite")
    fun setFavourite(
        @Header("Authorization") auth: String,
        @Path("number") number: String,
        @Body body: FavouriteBody,
    ): Call<FavouriteBody>

    @PUT("cams/api/cameras/{number}/title")
    fun rename(
        @Header("Authorization") auth: String,
        @Path("number") number: String,
        @Body body: TitleBody,
    ): Call<CameraModel>

    @GET("cams/api/cameras/{number}/archive")
    fun archive(@Header("Authorization") auth: String, @Path("number") number: String): Call<List<ArchivePart>>

    /**
     * start is in epoch milliseconds and duration in seconds. The answer's url may be null.
     */
    @GET("cams/api/cameras/{number}/archive/download")
    fun archiveDownload(
        @Header("Authorization") auth: String,
        @Path("number") number: String,
        @Query("start") startMs: Long,
        @Query("duration") durationSec: Int,
    ): Call<UrlAnswer>

    /**
     * No Authorization header; access rests on the token query value.
     */
    @GET("cams/api/cameras/{number}/preview")
    fun preview(
        @Path("number") number: String,
        @Query("token") token: String,
        @Query("size") size: String,
    ): Call<ResponseBody>

    @GET("cams/api/cameras/{number}/settings")
    fun settings(@Header("Authorization") auth: String, @Path("number") number: String): Call<CameraSettings>

    /**
     * Answers with the camera's settings after the change.
     */
    @PATCH("cams/api/cameras/{number}/settings")
    fun changeSettings(
        @Header("Authorization") auth: String,
        @Path("number") number: String,
        @Body settings: CameraSettings,
    ): Call<CameraSettings>

    @GET("cams/api/groups")
    fun groups(@Header("Authorization") auth: String): Call<List<GroupModel>>

    @GET("cams/api/public/groups")
    fun publicGroups(): Call<List<GroupModel>>

    /**
     * Needs no session; groups is a comma-joined list of group ids.
     */
    @GET("cams/api/public/cameras")
    fun publicCameras(@Query("groups") groups: String): Call<List<CameraPublic>>

    @GET("cams/api/barriers")
    fun barriers(@Header("Authorization") auth: String, @Query("page") page: Int): Call<BarriersPage>

    /**
     * The answer is the barrier after opening, and its state feeds the open button.
     */
    @POST("cams/api/barriers/{id}/open")
    fun openBarrier(@Header("Authorization") auth: String, @Path("id") id: Int): Call<Barrier>

    @PUT("cams/api/barriers/{id}/favourite")
    fun setBarrierFavourite(
        @Header("Authorization") auth: String,
        @Path("id") id: Int,
        @Body body: FavouriteBody,
    ): Call<Barrier>

    /**
     * start and end are epoch milliseconds. A null types is left out of the query.
     */
    @GET("cams/api/events")
    fun events(
        @Header("Authorization") auth: String,
        @Query("cameras") cameras: String,
        @Query("types") types: String?,
        @Query("start") startMs: Long,
        @Query("end") endMs: Long,
        @Query("asc") asc: Boolean,
    ): Call<JsonArray>
}

class TokenBody(val token: String)

/**
 * Both fields are nullable, since a successful answer may lack either.
 */
class AuthAnswer(val session: String?, val login: String?)

class AccountBody(val username: String, val password: String)

/**
 * Serves as the request body of both favourite calls and as the answer type of the camera one.
 */
class FavouriteBody(val favourite: Boolean)

class TitleBody(val title: String)

class UrlAnswer(val url: String?)

/** One page of cameras; pages is the number of pages there are. */
class CamerasPage(val cameras: List<CameraModel>?, val page: Int, val pages: Int)

/**
 * Same shape as CamerasPage. barriers may be null, which callers read as an empty list.
 */
class BarriersPage(val barriers: List<Barrier>?, val page: Int, val pages: Int)
