/*
 * Builds a new BarrierDataSource on each paging create call and posts it to LiveData, so that
 * update can reach the latest source.
 */
package ru.sybetra.smarthome.services.barrier.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

class BarrierDataSourceFactory(var login: String, var accessToken: String) :
    DataSource.Factory<Int, Barrier>() {
    var source = MutableLiveData<BarrierDataSource>()

    override fun create(): DataSource<Int, Barrier> {
        val source = BarrierDataSource(login, accessToken)
        this.source.postValue(source)
        return source
    }

    fun update() {
        // Does nothing until a created source has been posted and delivered.
        source.value?.update()
    }
}
