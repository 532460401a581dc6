package ru.sybetra.smarthome.access.intercom.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.sybetra.authmodule.Models.ContractObject
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.Models.SkudRequestModel
import ru.sybetra.skudmodule.Models.SkudShareGuestModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.helpers.Event

/**
 * The intercom page of the access tab: the user's intercoms (whose houses pick the own and the
 * guest addresses among the contracts), the guests shared with and the applications by address.
 */
class IntercomListViewModel : ViewModel() {
    val intercoms: MutableLiveData<Event<List<SkudModel>>> = MutableLiveData()
    val guests: MutableLiveData<Event<List<SkudShareGuestModel>>> = MutableLiveData()
    val applications: MutableLiveData<Event<List<SkudRequestModel>>> = MutableLiveData()

    private val token: String? get() = UserManager.get()?.activeUser?.tokenAccess

    fun load() {
        intercoms.value = Event.loading()
        SkudManager.get().withSkud().loadSkudObjects(token, object : Callback.SkudListResult {
            override fun OnSuccess(list: List<SkudModel>) = intercoms.postValue(Event.success(list))
            override fun OnFail(code: Int, cause: String?) = intercoms.postValue(Event.error(cause))
        })
        SkudManager.get().withShare().loadSharedGuests(token, object : Callback.GuestsResult {
            override fun OnSuccess(list: List<SkudShareGuestModel>) = guests.postValue(Event.success(list))
            override fun OnFail(code: Int, cause: String?) = guests.postValue(Event.error(cause))
        })
        SkudManager.get().withApplications().loadApplicationsByAddress(token, object : Callback.ApplicationsResult {
            override fun OnSuccess(list: List<SkudRequestModel>) = applications.postValue(Event.success(list))
            override fun OnFail(code: Int, cause: String?) = applications.postValue(Event.error(cause))
        })
    }

    /** The contracts of the active user, the rows the address adapters filter by house. */
    fun contracts(): List<ContractObject> = UserManager.get()?.contractObjectsByCurrentUser.orEmpty()

    /** Houses of the intercoms the user owns (shared = false) or was given (shared = true). */
    fun houseIds(intercoms: List<SkudModel>, shared: Boolean): List<Int> =
        intercoms.filter { it.isShared == shared }.map { it.house }
}
