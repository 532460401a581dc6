package ru.sybetra.smarthome.access.cameras.ucamsSharing.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.ucamsmodule.Models.ShareModel
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * The camera access screen: the accounts that share their cameras with the user (parents), the
 * accounts the user shares them with (children) and the devices the user added by QR code. The
 * user is the active one unless setUser picks another.
 */
class UcamsSharingViewModel : ViewModel() {

    private var user: UserModel? = UserManager.get().activeUser

    private val _parentAccountsResponse = MutableLiveData<Event<List<ShareModel>>>()
    val parentAccountsResponse: LiveData<Event<List<ShareModel>>> = _parentAccountsResponse
    private val _childrenAccountsResponse = MutableLiveData<Event<List<ShareModel>>>()
    val childrenAccountsResponse: LiveData<Event<List<ShareModel>>> = _childrenAccountsResponse
    private val _addedDeviceResponse = MutableLiveData<Event<List<Device>>>()
    val addedDeviceResponse: LiveData<Event<List<Device>>> = _addedDeviceResponse

    fun getUser(): UserModel? = user

    fun setUser(user: UserModel?) {
        this.user = user
    }

    fun getUsername(): String = user?.login.orEmpty()

    /** Loads the three lists; each answers LOADING, then SUCCESS with its items or ERROR. */
    fun loadData() {
        val user = user ?: return
        _parentAccountsResponse.value = Event.loading()
        _childrenAccountsResponse.value = Event.loading()
        _addedDeviceResponse.value = Event.loading()
        viewModelScope.launch {
            ensureSession(user)
            _parentAccountsResponse.value = UcamsManager.withUser().loadParentAccounts(user.login).toEvent()
            _childrenAccountsResponse.value = UcamsManager.withUser().loadChildAccounts(user.login).toEvent()
            _addedDeviceResponse.value = CamAgentManager.getInstance().getDevices(user.tokenAccess.orEmpty()).toEvent()
        }
    }

    /** Shares the user's cameras with the account login/password. */
    fun addChildAccount(login: String, password: String): LiveData<Event<ShareModel>> = run {
        UcamsManager.withUser().addChildAccount(user?.login, login, password)
    }

    /** Stops sharing the user's cameras with child. */
    fun deleteChildAccount(child: ShareModel): LiveData<Event<ShareModel>> = run {
        UcamsManager.withUser().deleteChildAccount(user?.login, child)
    }

    /**
     * Removes a device added by QR code. The camera agent server has no call for it (its module
     * offers none), so the answer is an error that says so.
     */
    fun deleteAddedCamera(device: Device): LiveData<Event<Unit>> =
        MutableLiveData(Event.error("the camera agent server cannot remove device ${device.number}"))

    private fun <T> run(call: suspend () -> Result<T>): LiveData<Event<T>> {
        val answer = MutableLiveData<Event<T>>(Event.loading())
        viewModelScope.launch {
            user?.let { ensureSession(it) }
            answer.value = call().toEvent()
        }
        return answer
    }

    private suspend fun ensureSession(user: UserModel) = withContext(Dispatchers.IO) {
        if (!UcamsManager.withUser().authServerCheck(user.login)) {
            UcamsManager.withUser().authByTokenBlockingNoResult(user.tokenAccess)
        }
    }

    private fun <T> Result<T>.toEvent(): Event<T> =
        fold({ Event.success(it) }, { Event.error(it.message, it) })
}
