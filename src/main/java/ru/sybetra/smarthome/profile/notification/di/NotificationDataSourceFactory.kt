/*
 * Creates a new NotificationDataSource with the stored token each time Paging calls create(), and
 * publishes it through source so that update can reach the live instance. update saves the token
 * first, so the source built after invalidation starts with it.
 */
package ru.sybetra.smarthome.profile.notification.di

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.smarthome.profile.notification.data.NotificationDataSource

class NotificationDataSourceFactory(var accessToken: String): DataSource.Factory<Int, NotificationModel>() {
    var source: MutableLiveData<NotificationDataSource> = MutableLiveData()
    override fun create(): DataSource<Int, NotificationModel> {
        val src = NotificationDataSource(accessToken)
        source.postValue(src)
        return src
    }



    fun update(accessToken: String){
        this.accessToken = accessToken
        source.value?.update(accessToken)
    }
}
