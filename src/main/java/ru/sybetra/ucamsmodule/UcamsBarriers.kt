package ru.sybetra.ucamsmodule

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Network.FavouriteBody
import ru.sybetra.ucamsmodule.UcamsManager.asResult
import ru.sybetra.ucamsmodule.UcamsManager.deliver
import java.util.concurrent.ConcurrentHashMap

/** The barriers the user may open. Loaded ones are kept by id. */
class UcamsBarriers internal constructor() {

    private val barriers = ConcurrentHashMap<Int, Barrier>()

    internal fun clear() = barriers.clear()

    /** A loaded barrier that the camera looks at. */
    fun getBarrierByCameraNumber(number: String?): Barrier? =
        number?.let { n -> barriers.values.sortedBy { it.id }.firstOrNull { it.cameras?.contains(n) == true } }

    fun getBarrierById(id: Int): Barrier? = barriers[id]

    /** One page (from 1) of login's barriers; an empty page is past the end. */
    suspend fun loadBarriers(login: String?, page: Int): Result<List<Barrier>> = withContext(Dispatchers.IO) {
        UcamsManager.call(login) { api, auth -> api.barriers(auth, page) }
            .asResult()
            .map { answer -> answer.barriers.orEmpty().onEach { barriers[it.id] = it } }
    }

    /** Opens the barrier; callback gets the state of its button after that (StateOpenButton name). */
    fun openBarrier(login: String?, id: Int, callback: Callback.Result) = UcamsManager.async {
        UcamsManager.call(login) { api, auth -> api.openBarrier(auth, id) }
            .deliver(callback::onError) { barrier ->
                barriers[barrier.id] = barrier
                callback.onSuccess(barrier.isState().name)
            }
    }

    /** Turns the barrier's favourite mark over; callback gets the new mark. */
    fun switchFavourite(login: String?, id: Int, callback: Callback.CallbackIs) = UcamsManager.async {
        val current = barriers[id]?.isFavourite
        if (current == null) {
            callback.onError(404, "barrier $id is not loaded")
            return@async
        }
        UcamsManager.call(login) { api, auth -> api.setBarrierFavourite(auth, id, FavouriteBody(!current)) }
            .deliver(callback::onError) { barrier ->
                barriers[barrier.id] = barrier
                callback.onSuccess(barrier.isFavourite)
            }
    }
}
