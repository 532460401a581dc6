package ru.sybetra.smarthome.services.favorites.presenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.services.favorites.data.CameraFavSelectionPagingDataSource
import ru.sybetra.ucamsmodule.Callback
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager
import kotlin.coroutines.resume

/**
 * The favourites selection screen's data: the cameras or barriers that can be added to the
 * favourites (those not in them) or removed from them (those in them), and the change of the
 * picked ones on the camera server.
 */
class FavouriteSelectionViewModel : ViewModel() {

    val cameras = MutableLiveData<List<CameraModel>>()
    val barriers = MutableLiveData<List<Barrier>>()
    /** The cause of the last failure, null after success. */
    val error = MutableLiveData<String?>()
    /** True once apply has changed every picked item. */
    val applied = MutableLiveData<Boolean>()

    private val login: String? get() = UserManager.get().activeUser?.login

    fun loadCameras(isAdding: Boolean) = viewModelScope.launch {
        val login = login ?: return@launch
        ensureSession()
        runCatching {
            // Adding picks among the private cameras that are not favourites yet.
            val source = CameraFavSelectionPagingDataSource(login, !isAdding)
            allPages(source).filter { !isAdding || !it.isFav }
        }.onSuccess { cameras.value = it; error.value = null }
            .onFailure { error.value = it.message }
    }

    fun loadBarriers(isAdding: Boolean) = viewModelScope.launch {
        val login = login ?: return@launch
        ensureSession()
        val all = mutableListOf<Barrier>()
        for (page in 1..MAX_PAGES) {
            val result = UcamsManager.withBarrier().loadBarriers(login, page)
            val items = result.getOrElse { error.value = it.message; return@launch }
            if (items.isEmpty()) break
            all.addAll(items)
        }
        error.value = null
        barriers.value = all.filter { it.isFavourite != isAdding }
    }

    /** Turns the favourite mark of each camera number and barrier over; applied tells when done. */
    fun apply(cameraNumbers: List<String>, barrierIds: List<Int>) = viewModelScope.launch {
        val login = login
        var failure: String? = null
        for (number in cameraNumbers) {
            toggle { UcamsManager.withCameras().switchFavourite(login, number, it) }?.let { failure = it }
        }
        for (id in barrierIds) {
            toggle { UcamsManager.withBarrier().switchFavourite(login, id, it) }?.let { failure = it }
        }
        error.value = failure
        applied.value = failure == null
    }

    /** Runs one favourite switch; null on success, else the cause. */
    private suspend fun toggle(call: (Callback.CallbackIs) -> Unit): String? =
        suspendCancellableCoroutine { continuation ->
            call(object : Callback.CallbackIs {
                override fun onSuccess(value: Boolean) = continuation.resume(null)
                override fun onError(code: Int, cause: String) = continuation.resume(cause)
            })
        }

    private suspend fun allPages(source: CameraFavSelectionPagingDataSource): List<CameraModel> {
        val all = mutableListOf<CameraModel>()
        var key: Int? = null
        for (i in 1..MAX_PAGES) {
            val params = if (key == null) PagingSource.LoadParams.Refresh<Int>(null, PAGE_SIZE, false)
            else PagingSource.LoadParams.Append(key, PAGE_SIZE, false)
            when (val page = source.load(params)) {
                is PagingSource.LoadResult.Page -> {
                    all.addAll(page.data)
                    key = page.nextKey ?: break
                }
                is PagingSource.LoadResult.Error -> throw page.throwable
                else -> break
            }
        }
        return all
    }

    private suspend fun ensureSession() = withContext(Dispatchers.IO) {
        val user = UserManager.get().activeUser ?: return@withContext
        if (!UcamsManager.withUser().authServerCheck(user.login)) {
            UcamsManager.withUser().authByTokenBlockingNoResult(user.tokenAccess)
        }
    }

    private companion object {
        const val MAX_PAGES = 50
        const val PAGE_SIZE = 20
    }
}
