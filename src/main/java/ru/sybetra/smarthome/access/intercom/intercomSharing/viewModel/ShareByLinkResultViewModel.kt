package ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.Event

/**
 * Claims the intercoms of a share link for the active user. When the server answers with new
 * tokens (the link widened the account), they replace the user's and the app must restart.
 */
class ShareByLinkResultViewModel(application: Application) : AndroidViewModel(application) {

    var needRestart: Boolean = false
        private set

    /** LOADING at once, then SUCCESS with the granted intercoms or ERROR with the cause. */
    fun gainAccess(shareToken: String): LiveData<Event<*>> {
        val result = MutableLiveData<Event<*>>(Event.loading<List<SkudModel>>())
        val user = UserManager.get()?.activeUser
        if (user == null) {
            result.value = Event.error<List<SkudModel>>(loginRequired())
            return result
        }
        SkudManager.get().withShare().skudAccessGetting(user.tokenAccess, shareToken,
            object : Callback.SkudQRListResult {
                override fun OnSuccess(list: List<SkudModel>, accessToken: String?, refreshToken: String?) {
                    if (accessToken != null && refreshToken != null) {
                        user.tokenAccess = accessToken
                        user.tokenRefresh = refreshToken
                        UserManager.get().insertUser(user)
                        needRestart = true
                    }
                    result.postValue(Event.success(list))
                }

                override fun OnFail(code: Int, cause: String?) {
                    // 401: the session is gone, the activity asks to log in again.
                    result.postValue(Event.error<List<SkudModel>>(if (code == 401) loginRequired() else cause))
                }
            })
        return result
    }

    /** Reloads the user's contracts so the new addresses show; nothing without a login. */
    fun updateContractInfo(login: String) {
        if (login.isEmpty() || UserManager.get()?.getUserByLogin(login) == null) return
        UserManager.get().getContractInfo(login, null)
    }

    private fun loginRequired(): String = getApplication<Application>().getString(R.string.login_required)
}
