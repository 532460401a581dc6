/*
 * Builds paging flows of cameras for a login, private or favourite, each in pages of 20 without
 * placeholders.
 */
package ru.sybetra.smarthome.services.favorites.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ru.sybetra.ucamsmodule.Models.CameraModel

class CamerasPagingRepository() {

    fun getPrivateCamerasStream(login: String): Flow<PagingData<CameraModel>> =
        Pager(
            config = PagingConfig(pageSize = CAMERAS_PAGE_SIZE, enablePlaceholders = false),
            pagingSourceFactory = { CameraFavSelectionPagingDataSource(login, false) }
        ).flow

    fun getFavCamerasStream(login: String): Flow<PagingData<CameraModel>> =
        Pager(
            config = PagingConfig(pageSize = CAMERAS_PAGE_SIZE, enablePlaceholders = false),
            pagingSourceFactory = { CameraFavSelectionPagingDataSource(login, true) }
        ).flow

    private companion object {
        const val CAMERAS_PAGE_SIZE = 20
    }
}
