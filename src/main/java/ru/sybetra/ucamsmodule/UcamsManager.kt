package ru.sybetra.ucamsmodule

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.Network.CameraLoadingError
import ru.sybetra.ucamsmodule.Network.UcamsApi
import ru.sybetra.ucamsmodule.Network.response.ApiError
import ru.sybetra.ucamsmodule.Network.response.ApiException
import ru.sybetra.ucamsmodule.Network.response.ApiSuccess
import ru.sybetra.ucamsmodule.Network.response.NetworkResult
import ru.sybetra.ucamsmodule.Network.response.executeForResult
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The camera server client: one per app, pointed by create() at the provider's camera server.
 * A user's requests go with the session the server gave for that user's token
 * (withUser().authByTokenBlocking); several users can be signed in at once, the last one is the
 * default. Callback methods answer on a worker thread; suspend ones switch to Dispatchers.IO.
 */
object UcamsManager {

    enum class StreamType { STREAM_TYPE_HLS, STREAM_TYPE_LLHLS, STREAM_TYPE_RTSP }

    interface CamerasChangeListener {
        fun onRenamed(serial: String, name: String)
        fun onFavoriteChanged(serials: List<String>, favorite: Boolean)
    }

    /** Code given to callbacks when there is no server, no session or no answer. */
    const val NO_CONNECTION = -1
    const val NOT_AUTHORISED = 401
    /** Code given when the archive has no records at the asked time (the player's "records not found"). */
    const val NO_RECORDS = 700

    private var context: Context? = null
    internal var baseUrl: String? = null
        private set
    internal var api: UcamsApi? = null
        private set

    /** login → session of the camera server. */
    private val sessions = ConcurrentHashMap<String, String>()
    @Volatile
    private var activeLogin: String? = null
    private val listeners = CopyOnWriteArrayList<CamerasChangeListener>()
    internal val executor: ExecutorService = Executors.newCachedThreadPool()

    private val user = UcamsUser()
    private val cameras = UcamsCameras()
    private val media = UcamsMedia()
    private val barriers = UcamsBarriers()
    private val groups = UcamsGroups()
    private val events = UcamsEvents()

    internal val gson = GsonBuilder().create()

    /** Points the client at the camera server at url (null: no server; every request fails). */
    @JvmStatic
    fun create(context: Context, url: String?) {
        this.context = context.applicationContext ?: context
        val base = url?.trim()?.takeIf { it.isNotEmpty() }?.let { if (it.endsWith("/")) it else "$it/" }
        if (base == baseUrl && api != null) return
        baseUrl = base
        sessions.clear()
        activeLogin = null
        cameras.clear()
        barriers.clear()
        api = base?.let {
            Retrofit.Builder()
                .baseUrl(it)
                .client(
                    OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build()
                )
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(UcamsApi::class.java)
        }
    }

    @JvmStatic
    fun get(): UcamsManager = this

    @JvmStatic
    fun getContext(): Context? = context

    @JvmStatic
    fun hasUrl(): Boolean = baseUrl != null

    /** Drops every session: the users must authenticate again (withUser()). */
    fun setNeedAuth(context: Context) {
        this.context = context.applicationContext ?: context
        sessions.clear()
        activeLogin = null
    }

    fun withUser(): UcamsUser = user
    fun withCameras(): UcamsCameras = cameras
    fun withMedia(): UcamsMedia = media
    fun withBarrier(): UcamsBarriers = barriers
    fun withGroups(): UcamsGroups = groups
    fun withEvents(): UcamsEvents = events

    fun addFavoriteCamerasChangeListener(listener: CamerasChangeListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeCamerasChangeListener(listener: CamerasChangeListener) {
        listeners.remove(listener)
    }

    internal fun notifyRenamed(number: String, title: String) = listeners.forEach { it.onRenamed(number, title) }

    internal fun notifyFavourite(numbers: List<String>, fav: Boolean) =
        listeners.forEach { it.onFavoriteChanged(numbers, fav) }

    internal fun putSession(login: String, session: String) {
        sessions[login] = session
        activeLogin = login
    }

    internal fun hasSession(login: String?): Boolean = login != null && sessions.containsKey(login)

    /** "Bearer <session>" of login, or of the last signed-in user when login has none. */
    internal fun authFor(login: String?): String? =
        (login?.let { sessions[it] } ?: activeLogin?.let { sessions[it] })?.let { "Bearer $it" }

    /**
     * Runs one request of login's session: request gets the Authorization header. Without a server
     * or a session it is an ApiError (NO_CONNECTION / NOT_AUTHORISED).
     */
    internal fun <T> call(login: String?, request: (UcamsApi, String) -> Call<T>): NetworkResult<T> {
        val api = api ?: return ApiError(NO_CONNECTION, "no camera server", null)
        val auth = authFor(login) ?: return ApiError(NOT_AUTHORISED, "not authorised", null)
        return request(api, auth).executeForResult()
    }

    internal fun <T> callOpen(request: (UcamsApi) -> Call<T>): NetworkResult<T> {
        val api = api ?: return ApiError(NO_CONNECTION, "no camera server", null)
        return request(api).executeForResult()
    }

    internal suspend fun <T> callIO(login: String?, request: (UcamsApi, String) -> Call<T>): NetworkResult<T> =
        withContext(Dispatchers.IO) { call(login, request) }

    /** The server's reason: "detail" of a JSON error body, else the body or the HTTP message. */
    internal fun reason(error: ApiError<*>): String =
        error.errorBody?.let {
            try {
                JsonParser.parseString(it).asJsonObject.get("detail")?.asString ?: it
            } catch (e: Exception) {
                it
            }
        } ?: error.message ?: "error ${error.code}"

    /** NetworkResult → Result; a refusal becomes CameraLoadingError with the server's reason. */
    internal fun <T> NetworkResult<T>.asResult(): Result<T> = when (this) {
        is ApiSuccess -> Result.success(data)
        is ApiError -> Result.failure(CameraLoadingError(reason(this), code))
        is ApiException -> Result.failure(throwable)
    }

    /** Hands a NetworkResult to a callback pair: onError gets (code, reason). */
    internal inline fun <T> NetworkResult<T>.deliver(onError: (Int, String) -> Unit, onSuccess: (T) -> Unit) {
        when (this) {
            is ApiSuccess -> onSuccess(data)
            is ApiError -> onError(code, reason(this))
            is ApiException -> onError(NO_CONNECTION, throwable.toString())
        }
    }

    internal fun async(block: () -> Unit) {
        executor.execute(block)
    }

    internal fun cacheCamera(camera: CameraModel) = cameras.remember(camera)
}
