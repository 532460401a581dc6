package ru.sybetra.smarthome.services.barrier.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import kotlinx.coroutines.runBlocking
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.ucamsmodule.Callback
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The user's barriers, page by page (pages from 1; an empty page ends the list). Paging runs the
 * loads on its background executor, so the camera server is called on that thread. Before the
 * first page the camera server session of login is checked and, if gone, renewed with accessToken.
 * The cameras of each page get their details loaded, so their previews can be shown.
 */
class BarrierDataSource(
    private val login: String,
    private val accessToken: String
) : PageKeyedDataSource<Int, Barrier>() {

    /** LOADING while a page loads, ERROR after a failed one, SUCCESS otherwise. */
    val networkState = MutableLiveData<Status>()

    /** Set by a failed load: calling it tries that load again. */
    private var retry: (() -> Unit)? = null

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Barrier>) {
        if (!UcamsManager.withUser().authServerCheck(login)) {
            UcamsManager.withUser().authByTokenBlockingNoResult(accessToken)
        }
        load(FIRST_PAGE, { loadInitial(params, callback) }) { barriers ->
            callback.onResult(barriers, null, if (barriers.isEmpty()) null else FIRST_PAGE + 1)
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Barrier>) {
        load(params.key, { loadAfter(params, callback) }) { barriers ->
            callback.onResult(barriers, if (barriers.isEmpty()) null else params.key + 1)
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Barrier>) {
        // Loading starts at the first page, so there is never one before it.
    }

    private fun load(page: Int, again: () -> Unit, deliver: (List<Barrier>) -> Unit) {
        networkState.postValue(Status.LOADING)
        val result = runBlocking { UcamsManager.withBarrier().loadBarriers(login, page) }
        result.onSuccess { barriers ->
            loadCameras(barriers)
            retry = null
            networkState.postValue(Status.SUCCESS)
            deliver(barriers)
        }.onFailure {
            retry = again
            networkState.postValue(Status.ERROR)
        }
    }

    /** Loads, on this thread, the details of the barriers' cameras that are not at hand yet. */
    private fun loadCameras(barriers: List<Barrier>) {
        val numbers = barriers.flatMap { it.cameras.orEmpty() }.distinct()
            .filter { UcamsManager.withCameras().getCameraByNumber(it)?.isTokenValid != true }
        if (numbers.isEmpty()) return
        val done = CountDownLatch(1)
        UcamsManager.withCameras().loadCamerasDetails(login, numbers, object : Callback.CameraListCallback {
            override fun onSuccess(cameras: List<CameraModel>, pages: Int) = done.countDown()
            override fun onError(code: Int, cause: String) = done.countDown()
        })
        done.await(CAMERAS_TIMEOUT_S, TimeUnit.SECONDS)
    }

    /** Repeats the load that failed last, on the calling thread's executor. */
    fun retryFailed(executor: java.util.concurrent.Executor) {
        val again = retry ?: return
        retry = null
        executor.execute { again() }
    }

    /** Drops the loaded pages: the list loads again from the first page. */
    fun update() {
        invalidate()
    }

    private companion object {
        const val FIRST_PAGE = 1
        const val CAMERAS_TIMEOUT_S = 30L
    }
}
