/*
 * Feeds cameras to the Paging library page by page for the given login: private cameras, or
 * favourite cameras when isFav is set. load starts from page 1 when no key is given, and one of
 * two loaders turns the UcamsManager reply into a Page or an Error. Private pages take their
 * previous and next keys from the reply, while favourite pages derive them from the page number.
 */
package ru.sybetra.smarthome.services.favorites.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

class CameraFavSelectionPagingDataSource(
    private val login: String,
    private val isFav: Boolean = false
) : PagingSource<Int, CameraModel>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CameraModel> {
        val currentPage = params.key ?: CAMERAS_STARTING_PAGE_INDEX
        return if (isFav) {
            loadFavCamerasResult(currentPage)
        } else {
            loadPrivateCamerasResult(currentPage)
        }
    }

    private suspend fun loadPrivateCamerasResult(page: Int): LoadResult<Int, CameraModel> {
        return UcamsManager.withCameras()
            .loadPrivateCameras(login, null, page, null, null)
            .onFailure {
                return LoadResult.Error(it)
            }
            .onSuccess {
                return LoadResult.Page(
                    data = it.first,
                    prevKey = it.second,
                    nextKey = it.third
                )
            }
            .let { error("both branches return") }
    }

    private suspend fun loadFavCamerasResult(page: Int): LoadResult<Int, CameraModel> {
        return UcamsManager.withCameras()
            .loadFavCamerasPaged(login, page)
            .onSuccess { cameras ->
                val nextKey = if (cameras.isEmpty()) {
                    null
                } else {
                    page + 1
                }
                val previousKey = if (page > CAMERAS_STARTING_PAGE_INDEX) page - 1 else null
                return LoadResult.Page(
                    data = cameras,
                    prevKey = previousKey,
                    nextKey = nextKey
                )
            }
            .onFailure {
                return LoadResult.Error(it)
            }
            .let { error("both branches return") }
    }

    /**
     * Uses the page nearest the scroll anchor: a prevKey of 2 means refresh from page 3, and a
     * first page with nextKey 2 gives 1.
     */
    override fun getRefreshKey(state: PagingState<Int, CameraModel>): Int? =
        state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }


    private companion object {
        const val CAMERAS_STARTING_PAGE_INDEX = 1
    }
}
