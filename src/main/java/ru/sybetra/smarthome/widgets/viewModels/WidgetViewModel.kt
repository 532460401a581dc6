package ru.sybetra.smarthome.widgets.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Hub
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.UcamsManager

/** The objects the widgets' set-up screens offer: the active user's intercoms, hubs and barriers. */
class WidgetViewModel : ViewModel() {

    /** The active user, null before log-in. */
    val user: UserModel? get() = UserManager.get()?.activeUser

    /** The user's pass to the camera server; null when the provider has none. */
    val ucamsUser: CamsUser?
        get() = user?.takeIf { UcamsManager.hasUrl() }?.let { u -> u.tokenAccess?.let { CamsUser(u.login, it) } }

    class CamsUser(val login: String, val token: String)

    /** The hubs as the smart-home screens last loaded them. */
    val hubs: List<Hub> get() = HomeManager.get()?.withHubs()?.hubs.orEmpty()

    private val skuds = MutableLiveData<Event<List<SkudModel>>>()
    val skudsResponse: LiveData<Event<List<SkudModel>>> = skuds

    private val barriers = MutableLiveData<Event<List<Barrier>>>()
    val loadBarriersResponse: LiveData<Event<List<Barrier>>> = barriers

    /** Loads the user's own and shared intercoms from the intercom server. */
    fun loadSkudObject() {
        val token = user?.let { UserManager.get().getAccessToken(it.login) }
        skuds.value = Event.loading()
        SkudManager.get().withSkud().loadSkudObjects(token, object : Callback.SkudListResult {
            override fun OnSuccess(list: List<SkudModel>) = skuds.postValue(Event.success(list))
            override fun OnFail(code: Int, cause: String?) = skuds.postValue(Event.error(cause))
        })
    }

    /** Loads every page of the user's barriers; token signs in to the camera server when the session is gone. */
    fun loadBarriers(token: String) {
        val login = user?.login
        barriers.value = Event.loading()
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                if (!UcamsManager.withUser().authServerCheck(login)) UcamsManager.withUser().authByTokenBlockingNoResult(token)
                runCatching {
                    val all = mutableListOf<Barrier>()
                    for (page in 1..MAX_PAGES) {
                        val items = UcamsManager.withBarrier().loadBarriers(login, page).getOrThrow()
                        if (items.isEmpty()) break
                        all.addAll(items)
                    }
                    all
                }
            }
            barriers.value = result.fold({ Event.success(it) }, { Event.error(it.message, it) })
        }
    }

    private companion object {
        const val MAX_PAGES = 50
    }
}
