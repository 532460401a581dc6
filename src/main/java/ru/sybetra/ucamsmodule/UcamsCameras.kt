package ru.sybetra.ucamsmodule

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.sybetra.ucamsmodule.Models.ArchiveNotFoundException
import ru.sybetra.ucamsmodule.Models.ArchivePart
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.Models.CameraPublic
import ru.sybetra.ucamsmodule.Models.CameraSettings
import ru.sybetra.ucamsmodule.Network.FavouriteBody
import ru.sybetra.ucamsmodule.Network.TitleBody
import ru.sybetra.ucamsmodule.Network.response.ApiSuccess
import ru.sybetra.ucamsmodule.Network.response.NetworkResult
import ru.sybetra.ucamsmodule.UcamsManager.asResult
import ru.sybetra.ucamsmodule.UcamsManager.deliver
import java.util.concurrent.ConcurrentHashMap

/**
 * The user's cameras and the public ones. Every camera loaded is kept by number, so
 * getCameraByNumber / getPublicCameraByNumber find it afterwards without a request.
 */
class UcamsCameras internal constructor() {

    private val cameras = ConcurrentHashMap<String, CameraModel>()
    private val publicCameras = ConcurrentHashMap<String, CameraPublic>()

    internal fun clear() {
        cameras.clear()
        publicCameras.clear()
    }

    internal fun remember(camera: CameraModel) {
        camera.number?.let { cameras[it] = camera }
    }

    fun getCameraByNumber(number: String?): CameraModel? = number?.let { cameras[it] }

    fun getPublicCameraByNumber(number: String?): CameraPublic? = number?.let { publicCameras[it] }

    /**
     * The camera's details with fresh stream tokens. Without force a known camera whose live token
     * is still valid is answered from memory.
     */
    fun loadCameraDetails(login: String?, number: String, force: Boolean, callback: Callback.CameraCallback) =
        UcamsManager.async {
            val known = cameras[number]
            if (!force && known != null && known.isTokenValid) callback.onSuccess(known)
            else details(login, number).deliver(callback::onError) { callback.onSuccess(it) }
        }

    /** Details of several cameras, in the order given; the first refusal ends it. */
    fun loadCamerasDetails(login: String?, numbers: List<String>, callback: Callback.CameraListCallback) =
        UcamsManager.async {
            val list = ArrayList<CameraModel>()
            for (number in numbers) {
                var failed = false
                details(login, number).deliver({ code, cause ->
                    failed = true
                    callback.onError(code, cause)
                }) { list.add(it) }
                if (failed) return@async
            }
            callback.onSuccess(list, 1)
        }

    private fun details(login: String?, number: String): NetworkResult<CameraModel> {
        val result = UcamsManager.call(login) { api, auth -> api.camera(auth, number) }
        if (result is ApiSuccess) remember(result.data)
        return result
    }

    /**
     * One page (from 1) of login's cameras in sort order, only those of groups when given, only
     * titles containing search when given. The Triple is (cameras, previous page, next page),
     * a null page where there is none.
     */
    suspend fun loadPrivateCameras(
        login: String?,
        sort: CameraSorting?,
        page: Int,
        groups: List<Int>?,
        search: String?,
    ): Result<Triple<List<CameraModel>, Int?, Int?>> = withContext(Dispatchers.IO) {
        privatePage(login, sort, page, groups, search).asResult().map { answer ->
            val list = answer.cameras.orEmpty()
            Triple(list, if (page > 1) page - 1 else null, if (page < answer.pages) page + 1 else null)
        }
    }

    /** loadPrivateCameras for callbacks: the page's cameras and the number of pages. */
    fun loadCameras(
        login: String?,
        sort: CameraSorting?,
        page: Int,
        groups: List<Int>?,
        callback: Callback.CameraListCallback,
    ) = UcamsManager.async {
        privatePage(login, sort, page, groups, null)
            .deliver(callback::onError) { callback.onSuccess(it.cameras.orEmpty(), it.pages) }
    }

    private fun privatePage(login: String?, sort: CameraSorting?, page: Int, groups: List<Int>?, search: String?) =
        UcamsManager.call(login) { api, auth ->
            api.cameras(auth, page, sort?.value, groups?.joinToString(","), search?.takeIf { it.isNotBlank() })
        }.also { result -> if (result is ApiSuccess) result.data.cameras?.forEach(::remember) }

    /** One page (from 1) of login's favourite cameras; an empty page is past the end. */
    suspend fun loadFavCamerasPaged(login: String?, page: Int): Result<List<CameraModel>> =
        withContext(Dispatchers.IO) {
            UcamsManager.call(login) { api, auth -> api.favouriteCameras(auth, page) }
                .asResult()
                .map { answer -> answer.cameras.orEmpty().onEach(::remember) }
        }

    /** The public cameras of the groups given. */
    suspend fun loadPublicCamerasByGroups(login: String?, groups: List<Int>): Result<List<CameraPublic>> =
        withContext(Dispatchers.IO) {
            UcamsManager.callOpen { it.publicCameras(groups.joinToString(",")) }
                .asResult()
                .onSuccess { list -> list.forEach { c -> c.number?.let { publicCameras[it] = c } } }
        }

    /**
     * The loaded public cameras among numbers whose title or number contains query (any case), in
     * the order of numbers; null when none of numbers has been loaded.
     */
    fun searchCameras(query: String, numbers: List<String>): List<CameraPublic>? {
        val known = numbers.mapNotNull { publicCameras[it] }
        if (known.isEmpty()) return null
        val q = query.trim()
        return known.filter {
            it.title.orEmpty().contains(q, ignoreCase = true) || it.number.contains(q, ignoreCase = true)
        }
    }

    /** Renames the camera for its owner; callback gets the new title. */
    fun renameCamera(owner: String?, title: String, number: String, callback: Callback.Result) = UcamsManager.async {
        UcamsManager.call(owner) { api, auth -> api.rename(auth, number, TitleBody(title)) }
            .deliver(callback::onError) { camera ->
                cameras[number]?.title = camera.title
                UcamsManager.notifyRenamed(number, camera.title)
                callback.onSuccess(camera.title)
            }
    }

    /** Turns the camera's favourite mark over; callback gets the new mark. */
    fun switchFavourite(login: String?, number: String, callback: Callback.CallbackIs) = UcamsManager.async {
        val current = cameras[number]?.isFav
            ?: when (val d = details(login, number)) {
                is ApiSuccess -> d.data.isFav
                else -> {
                    d.deliver(callback::onError) {}
                    return@async
                }
            }
        UcamsManager.call(login) { api, auth -> api.setFavourite(auth, number, FavouriteBody(!current)) }
            .deliver(callback::onError) { answer ->
                cameras[number]?.isFav = answer.favourite
                publicCameras[number]?.isFav = answer.favourite
                UcamsManager.notifyFavourite(listOf(number), answer.favourite)
                callback.onSuccess(answer.favourite)
            }
    }

    /** The camera's archive stretches, oldest first. */
    fun loadArchiveParts(login: String?, number: String, callback: Callback.ArchivePartsCallback) =
        UcamsManager.async {
            UcamsManager.call(login) { api, auth -> api.archive(auth, number) }
                .deliver(callback::onError) { callback.onSuccess(it) }
        }

    /** Suspend loadArchiveParts; an empty archive fails with ArchiveNotFoundException. */
    suspend fun loadArchive(login: String?, number: String): Result<List<ArchivePart>> =
        UcamsManager.callIO(login) { api, auth -> api.archive(auth, number) }
            .asResult()
            .mapCatching { if (it.isEmpty()) throw ArchiveNotFoundException else it }

    /** Whether the archive holds the moment ms. */
    fun hasArchiveAtTime(login: String?, number: String, ms: Long, callback: Callback.CallbackIs) =
        UcamsManager.async {
            UcamsManager.call(login) { api, auth -> api.archive(auth, number) }
                .deliver(callback::onError) { parts -> callback.onSuccess(parts.any { it.contains(ms) }) }
        }

    suspend fun loadCameraSettings(login: String?, number: String): NetworkResult<CameraSettings> =
        UcamsManager.callIO(login) { api, auth -> api.settings(auth, number) }

    /** Sends the non-null fields of settings; the answer is the camera's settings after the change. */
    suspend fun changeCameraSettings(login: String?, number: String, settings: CameraSettings): NetworkResult<CameraSettings> =
        UcamsManager.callIO(login) { api, auth -> api.changeSettings(auth, number, settings) }
}
