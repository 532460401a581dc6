package ru.dalmevia.camagentmodule

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import ru.dalmevia.camagentmodule.models.Billing
import ru.dalmevia.camagentmodule.models.CustomerTypeInfoINN
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.models.SearchProvErrors
import ru.dalmevia.camagentmodule.models.SearchProvRequestError
import ru.dalmevia.camagentmodule.models.SearchProvResponse
import ru.dalmevia.camagentmodule.models.TariffCamera
import ru.dalmevia.camagentmodule.models.TariffIntercom
import ru.dalmevia.camagentmodule.models.TicketForApplication
import ru.dalmevia.camagentmodule.models.UserType
import ru.dalmevia.camagentmodule.network.IAgentAPI
import ru.dalmevia.camagentmodule.network.Network
import ru.dalmevia.camagentmodule.network.response.ApiError
import ru.dalmevia.camagentmodule.network.response.NetworkResult
import ru.dalmevia.camagentmodule.network.response.SearchProvErrorResponse
import ru.dalmevia.camagentmodule.network.response.toResult
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Entry point of the CamAgent module: adding cameras and intercoms, their tariffs and payment,
 * legal-entity onboarding and applications for service. Every call takes the auth server's access
 * token; failures come back as Result.failure carrying a [RequestError] (or a
 * [SearchProvRequestError] for the provider search).
 */
class CamAgentManager {

    /** Asked for a fresh token when the server answers 401; null gives the 401 to the caller. */
    interface NeedNewToken {
        fun needNewToken(): String?
    }

    /** Told whenever a device is added or its tariff changes. */
    interface NewDeviceAdded {
        fun onDeviceChanged()
    }

    /** The server refused the request: its HTTP code and message. */
    class RequestError(val code: Int, message: String?) : Exception(message)

    var needNewTokenListener: NeedNewToken? = null

    private val newDeviceListeners = CopyOnWriteArrayList<NewDeviceAdded>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Points the module at the CamAgent server. */
    fun create(baseUrl: String) {
        Network.createService(baseUrl)
    }

    fun addNewDeviceListener(listener: NewDeviceAdded) {
        if (!newDeviceListeners.contains(listener)) newDeviceListeners.add(listener)
    }

    fun removeNewDeviceListener(listener: NewDeviceAdded) {
        newDeviceListeners.remove(listener)
    }

    /** Listeners are views: they hear of the change on the main thread. */
    private fun notifyDeviceChanged() {
        mainHandler.post { newDeviceListeners.forEach { it.onDeviceChanged() } }
    }

    private val api: IAgentAPI
        get() = Network.getDataAPI() ?: throw IllegalStateException("CamAgentManager.create was not called")

    private fun <T : Any> NetworkResult<T>.asResult(): Result<T> =
        toResult(transformError = { code, message, _ -> RequestError(code, message) })

    /** Catalog models of a device type, each marked with that type. */
    suspend fun getCatalog(token: String, devType: DeviceType): Result<List<DeviceCatalog>> =
        api.getCatalog(token, devType.id).asResult().map { list -> list.onEach { it.devType = devType } }

    suspend fun getTariffsCamera(token: String): Result<List<TariffCamera>> =
        api.getTariffsCamera(token).asResult()

    suspend fun getTariffsIntercom(token: String): Result<List<TariffIntercom>> =
        api.getTariffsIntercom(token).asResult()

    suspend fun getDevices(token: String): Result<List<Device>> =
        api.getDevices(token).asResult()

    /** Finds the device with this MAC among those the catalog model can be. */
    suspend fun searchDevice(token: String, mac: String, catalog: DeviceCatalog): Result<Device> =
        api.searchDevice(token, mac, catalog.id).asResult()

    /** Gives the camera the home Wi-Fi; the returned device carries the taskId to follow. */
    suspend fun connectToWifi(token: String, device: Device, ssid: String, password: String): Result<Device> =
        api.connectWifi(token, device.mac, ssid, password, device.timeZone).asResult()

    /** The state of a Wi-Fi hand-over: isWifiConnected once the camera has joined the network. */
    suspend fun getWifiConnectionState(token: String, taskId: String): Result<Device> =
        api.getWifiTask(token, taskId).asResult()

    /** Adds the found device to the user's account and tells the listeners. */
    suspend fun addDevice(token: String, device: Device, name: String?): Result<Device> =
        api.addDevice(token, device.mac, name).asResult().onSuccess { notifyDeviceChanged() }

    suspend fun updateTariffCamera(token: String, deviceNumber: String, tariffId: Int): Result<Device> =
        api.updateTariffCamera(token, deviceNumber, tariffId).asResult().onSuccess { notifyDeviceChanged() }

    suspend fun updateTariffIntercom(token: String, deviceNumber: String, tariff: TariffIntercom): Result<Device> =
        api.updateTariffIntercom(token, deviceNumber, tariff).asResult().onSuccess { notifyDeviceChanged() }

    /** Null while the user has not said whether they are a person, a legal entity or an entrepreneur. */
    suspend fun getUserType(token: String?): Result<UserType?> =
        api.getUserType(token).asResult().map { it.userType }

    /** Legal entities and entrepreneurs registered under this INN; empty if none. */
    suspend fun searchCustomersByInn(token: String, inn: String): Result<List<CustomerTypeInfoINN>> =
        api.searchCustomersByInn(token, inn).asResult().map { it.legalEntities + it.entrepreneurs }

    suspend fun createCustomerRequest(token: String, customer: CustomerTypeInfoINN): Result<String> =
        api.createCustomerRequest(token, customer.inn, customer.customerID).asResult()

    suspend fun sendEmailCode(token: String, email: String): Result<String> =
        api.sendEmailCode(token, email).asResult()

    /** Confirms the e-mail with the code it received; the answer is the user's type from then on. */
    suspend fun confirmEmailCode(token: String, email: String, code: String): Result<UserType?> =
        api.confirmEmailCode(token, email, code).asResult().map { it.userType }

    /** Who serves the address; fails with SearchProvRequestError when nobody does. */
    suspend fun searchProvider(token: String, address: String): Result<SearchProvResponse> {
        val result = api.searchProvider(token, address)
        if (result is ApiError && result.code == 404) {
            val error = runCatching { Gson().fromJson(result.errorBody, SearchProvErrorResponse::class.java)?.error }.getOrNull()
            when (error) {
                SearchProvErrors.ADDRESS_NOT_FOUND.name -> return Result.failure(SearchProvRequestError.AddressNotFound)
                SearchProvErrors.NO_PROVIDER.name -> return Result.failure(SearchProvRequestError.ProviderNotFound)
            }
        }
        return result.asResult()
    }

    /** Applies for service at a house; the answer is the ticket's number. */
    suspend fun createTicket(token: String, ticket: TicketForApplication): Result<String> =
        api.createTicket(token, ticket).asResult()

    suspend fun getPaymentLink(token: String): Result<Billing> =
        api.getPaymentLink(token).asResult()

    suspend fun sendPaymentInvoice(token: String): Result<String> =
        api.sendPaymentInvoice(token).asResult()

    companion object {
        @JvmField
        val instance = CamAgentManager()

        fun getInstance() = instance
    }
}
