/*
 * Pages through the user's notifications by page number for the Paging library, fetching each page
 * through UserManager with the current access token. loadInitial asks for FIRST_PAGE and hands the
 * list on with no previous key, and the page number the callback reports becomes the next key.
 * loadAfter fetches the page named by that key and again passes the reported page on as the
 * following key, so paging only moves forward. Every request posts LOADING, then SUCCESS or ERROR,
 * to networkState for the UI to watch.
 */
package ru.sybetra.smarthome.profile.notification.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Status

class NotificationDataSource(var accessToken: String): PageKeyedDataSource<Int, NotificationModel>() {

    val networkState = MutableLiveData<Status>()

    /**
     * Invalidating marks this source as finished, so Paging asks its factory for a fresh source,
     * which then loads from the first page again.
     */
    fun update(accessToken: String){
        this.accessToken = accessToken
        invalidate()
    }

    /**
     * Left empty: the initial load gives no previous key, so there is never an earlier page to
     * load.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, NotificationModel>) {
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, NotificationModel>) {
        // A negative key stops paging. No request is made and the callback is not called.
        if (params.key < 0) return
        networkState.postValue(Status.LOADING)
        UserManager.get()?.loadNotifications(accessToken, params.key, object : Callback.NotificationsResult {
            override fun OnSuccess(notificationModels: MutableList<NotificationModel>, page: Int) {
                networkState.postValue(Status.SUCCESS)
                callback.onResult(notificationModels, page)
            }
            // Only ERROR is posted here. The paging callback is left uncalled.
            override fun OnFail(code: Int, cause: String?) {
                networkState.postValue(Status.ERROR)
            }

        })
    }

    override fun loadInitial(params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, NotificationModel>) {
        networkState.postValue(Status.LOADING)

        UserManager.get()?.loadNotifications(accessToken, FIRST_PAGE, object : Callback.NotificationsResult {
            override fun OnSuccess(notificationModels: List<NotificationModel>, page: Int) {
                networkState.postValue(Status.SUCCESS)
                callback.onResult(notificationModels, null, page)
            }
            override fun OnFail(code: Int, cause: String?) {
                networkState.postValue(Status.ERROR)
            }

        })
    }



    companion object {
        private const val FIRST_PAGE = 1
    }
}
