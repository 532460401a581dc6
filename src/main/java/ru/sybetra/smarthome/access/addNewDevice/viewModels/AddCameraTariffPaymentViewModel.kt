/*
 * Holds the state for paying for a device's tariff and forwards each request to the camera agent
 * manager, authenticated with the active user's access token. Callers set device and the tariff
 * matching its type before calling updateTariff. getPaymentLink reports through urlLiveData, while
 * the other calls return their Result directly.
 */
package ru.sybetra.smarthome.access.addNewDevice.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.Billing
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.models.TariffCamera
import ru.dalmevia.camagentmodule.models.TariffIntercom
import ru.dalmevia.camagentmodule.models.UserType
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.Event

class AddCameraTariffPaymentViewModel : ViewModel() {

    var user: UserModel?
    var tariffCamera: TariffCamera? = null
    var tariffIntercom: TariffIntercom? = null
    var isNewDevice: Boolean
    lateinit var device: Device
    val urlLiveData = MutableLiveData<Event<Billing>>()
    init {
        // The user is read once, at construction; with no active user, calls send an empty token.
        user = UserManager.get()?.activeUser
        isNewDevice = true
    }

    suspend fun updateTariff(): Result<Any?> {
        return when(device.type) {
            // An unset camera tariff is sent as id -1.
            DeviceType.CAMERA -> CamAgentManager.getInstance().updateTariffCamera(user?.tokenAccess ?: "", device.number, tariffCamera?.id ?: -1)
            // Intercom devices require tariffIntercom to be set, or this throws.
            DeviceType.INTERCOM -> CamAgentManager.getInstance().updateTariffIntercom(user?.tokenAccess ?: "", device.number, tariffIntercom!!)
            else -> CamAgentManager.getInstance().updateTariffCamera("", "", -1)
        }
    }

    suspend fun getUserType(): Result<UserType?> {
        // Unlike the other calls, the token is passed as null when absent.
        return CamAgentManager.getInstance().getUserType(user?.tokenAccess)
    }

    fun getPaymentLink() {
        viewModelScope.launch {
            val response = CamAgentManager.getInstance().getPaymentLink(user?.tokenAccess ?: "")

            response.onSuccess { urlLiveData.postValue(Event.success(it)) }
            // A failure is posted as an error event carrying the exception and its message.
            response.exceptionOrNull()?.let { urlLiveData.postValue(Event.error(it.message, it)) }
        }
    }

    suspend fun sendPaymentInvoice() : Result<String> {
        return CamAgentManager.getInstance().sendPaymentInvoice(user?.tokenAccess ?: "")
    }

}
