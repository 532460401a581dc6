/*
 * Loads the favourites on the IO dispatcher and publishes them, with the loading and failed flags,
 * on the main thread. collect fetches the intercom favourites and fills the intercom cache if
 * needed by blocking on a latch. It then renews the camera server session and pages through
 * cameras and barriers with collectPages. Each step records its failure in a shared errors list
 * instead of stopping.
 */
package ru.sybetra.smarthome.services.favorites.presenter

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.services.favorites.helpers.FavCollectedItem
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * The favourites screen's data: the active user's favourite intercoms, cameras and barriers,
 * collected from the intercom and camera servers into one FavCollectedItem. A server that fails
 * leaves its part empty; failed tells whether any did.
 */
class FavouriteViewModel : ViewModel() {

    val favourites = MutableLiveData<FavCollectedItem>()
    val loading = MutableLiveData<Boolean>()
    val failed = MutableLiveData<Boolean>()

    val user: UserModel? get() = UserManager.get().activeUser

    fun load() {
        // Without an active user nothing loads, and loading is never set.
        val user = user ?: return
        loading.value = true
        viewModelScope.launch {
            val errors = mutableListOf<Throwable>()
            // collect blocks its thread on the latch and the session call, so it runs off the main
            // thread; errors is read only after it returns.
            val collected = withContext(Dispatchers.IO) { collect(user, errors) }
            failed.value = errors.isNotEmpty()
            favourites.value = collected
            loading.value = false
        }
    }

    private suspend fun collect(user: UserModel, errors: MutableList<Throwable>): FavCollectedItem {
        // A failure yields an empty intercom list and is recorded.
        val skud = runCatching { SkudManager.get().withSkud().loadSkudFavs(user.tokenAccess) }
            .onFailure { errors.add(it) }.getOrNull().orEmpty()
        // The player finds an intercom in SkudManager's cache, which only the intercom list fills.
        if (skud.any { SkudManager.get().withSkud().getSkudById(it.id) == null }) {
            val done = CountDownLatch(1)
            SkudManager.get().withSkud().loadSkudObjects(user.tokenAccess, object : Callback.SkudListResult {
                override fun OnSuccess(list: List<SkudModel>) = done.countDown()
                override fun OnFail(code: Int, cause: String) = done.countDown()
            })
            // Success and failure both release the latch; after 20 seconds the collection goes on
            // regardless.
            done.await(20, TimeUnit.SECONDS)
        }
        if (!UcamsManager.withUser().authServerCheck(user.login)) {
            UcamsManager.withUser().authByTokenBlockingNoResult(user.tokenAccess)
        }
        val cameras = collectPages(errors) { UcamsManager.withCameras().loadFavCamerasPaged(user.login, it) }
        val barriers = collectPages(errors) { UcamsManager.withBarrier().loadBarriers(user.login, it) }
            .filter { it.isFavourite }
        return FavCollectedItem(skud, cameras, emptyList(), barriers)
    }

    /** All pages from 1 up to the first empty one. */
    private suspend fun <T> collectPages(errors: MutableList<Throwable>, page: suspend (Int) -> Result<List<T>>): List<T> {
        val all = mutableListOf<T>()
        for (number in 1..MAX_PAGES) {
            val items = page(number).onFailure { errors.add(it) }.getOrNull()
            // A failed page gives null and, like an empty page, ends the loop. With pages 1 and 2
            // full and page 3 empty, two pages are returned, and at most MAX_PAGES pages are read.
            if (items.isNullOrEmpty()) break
            all.addAll(items)
        }
        return all
    }

    private companion object {
        const val MAX_PAGES = 50
    }
}
