/*
 * Runs a password change through UserManager and reports its progress as one-shot Event values:
 * loading first, then success, or error carrying the failure cause.
 */
package ru.sybetra.smarthome.profile.passwordChange.presenter.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event

class PasswordChangeViewModel : ViewModel() {

    private val _changePasswordResponse: MutableLiveData<Event<Unit>> = MutableLiveData()
    val changePasswordResponse: LiveData<Event<Unit>> = _changePasswordResponse

    fun changePassword(oldPassword: String, newPassword: String) {
        // postValue works from any thread, so the callbacks can report from wherever UserManager
        // invokes them.
        _changePasswordResponse.postValue(Event.loading())
        // If UserManager.get() returns null, no request is made and the state stays at loading.
        UserManager.get()?.changePassword(oldPassword, newPassword, object: Callback.CallbackU{
            override fun OnSuccess() {
                _changePasswordResponse.postValue(Event.success())
            }

            override fun OnFail(code: Int, cause: String?) {
                _changePasswordResponse.postValue(Event.error(cause))
            }

        })
    }

}
