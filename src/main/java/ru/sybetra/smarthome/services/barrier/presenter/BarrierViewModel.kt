package ru.sybetra.smarthome.services.barrier.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.services.barrier.paging.BarrierDataSourceFactory
import ru.sybetra.ucamsmodule.Callback
import ru.sybetra.ucamsmodule.Helpers.StateOpenButton
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.UcamsManager
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The barriers tab: the active user's barriers as a paged list, their loading state and opening
 * one of them on the camera server.
 */
class BarrierViewModel : ViewModel() {

    private val user = UserManager.get().activeUser
    val login: String = user?.login.orEmpty()

    private val executor: Executor = Executors.newSingleThreadExecutor()
    private val factory = BarrierDataSourceFactory(login, user?.tokenAccess.orEmpty())

    val barriers: LiveData<PagedList<Barrier>> = LivePagedListBuilder(
        factory,
        PagedList.Config.Builder().setPageSize(PAGE_SIZE).setEnablePlaceholders(false).build()
    ).setFetchExecutor(executor).build()

    /** The loading state of the current source's pages. */
    val networkState: LiveData<Status> = factory.source.switchMap { it.networkState }

    /** Each answer to openBarrier: the barrier with its new state, or null after a failure. */
    val openResult = MutableLiveData<Pair<Barrier, String?>>()

    /** Loads the list again from its first page. */
    fun refresh() = factory.update()

    /** Repeats the page load that failed. */
    fun retry() {
        factory.source.value?.retryFailed(executor)
    }

    /**
     * Opens the barrier; its state becomes the one the server answers (ACTIONED while it works).
     * openResult gets the barrier and null on success, or the failure's cause.
     */
    fun openBarrier(barrier: Barrier) {
        UcamsManager.withBarrier().openBarrier(login, barrier.id, object : Callback.Result {
            override fun onSuccess(data: String) {
                barrier.setState(StateOpenButton.valueOf(data))
                openResult.postValue(barrier to null)
            }

            override fun onError(code: Int, cause: String) {
                openResult.postValue(barrier to cause)
            }
        })
    }

    /** The picture URL of camera number, empty when its details are not at hand. */
    fun getCameraPreview(number: String?): String {
        val camera = UcamsManager.withCameras().getCameraByNumber(number) ?: return ""
        return UcamsManager.withMedia().getPreviewURL(camera, true)
    }

    override fun onCleared() {
        super.onCleared()
        (executor as? ExecutorService)?.shutdown()
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
