package ru.dalmevia.camagentmodule.network

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import ru.dalmevia.camagentmodule.models.Billing
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.dalmevia.camagentmodule.models.SearchProvResponse
import ru.dalmevia.camagentmodule.models.TariffCamera
import ru.dalmevia.camagentmodule.models.TariffIntercom
import ru.dalmevia.camagentmodule.models.TicketForApplication
import ru.dalmevia.camagentmodule.network.response.CustomersInnResponse
import ru.dalmevia.camagentmodule.network.response.NetworkResult
import ru.dalmevia.camagentmodule.network.response.UserTypeResponse

/**
 * The CamAgent server (adding cameras and intercoms). The token is the auth server's access token,
 * sent as is in Authorization.
 */
interface IAgentAPI {

    /** Catalog models of one DeviceType id, each with its instruction menu. */
    @GET("camagent/v1/catalog")
    suspend fun getCatalog(
        @Header("Authorization") token: String?,
        @Query("device_type") deviceType: Int
    ): NetworkResult<List<DeviceCatalog>>

    @GET("camagent/v1/tariffs/camera")
    suspend fun getTariffsCamera(@Header("Authorization") token: String?): NetworkResult<List<TariffCamera>>

    @GET("camagent/v1/tariffs/intercom")
    suspend fun getTariffsIntercom(@Header("Authorization") token: String?): NetworkResult<List<TariffIntercom>>

    /** The user's cameras and intercoms with their tariffs. */
    @GET("camagent/v1/devices")
    suspend fun getDevices(@Header("Authorization") token: String?): NetworkResult<List<Device>>

    /** Looks a device up by the MAC printed on it, for a catalog model. */
    @GET("camagent/v1/devices/search")
    suspend fun searchDevice(
        @Header("Authorization") token: String?,
        @Query("mac") mac: String,
        @Query("catalog_id") catalogId: Int
    ): NetworkResult<Device>

    /** Hands the Wi-Fi network to the camera; the answer carries the task to follow. */
    @FormUrlEncoded
    @POST("camagent/v1/devices/wifi")
    suspend fun connectWifi(
        @Header("Authorization") token: String?,
        @Field("mac") mac: String,
        @Field("ssid") ssid: String,
        @Field("password") password: String,
        @Field("time_zone") timeZone: String?
    ): NetworkResult<Device>

    @GET("camagent/v1/devices/wifi/{task_id}")
    suspend fun getWifiTask(
        @Header("Authorization") token: String?,
        @Path("task_id") taskId: String
    ): NetworkResult<Device>

    @FormUrlEncoded
    @POST("camagent/v1/devices")
    suspend fun addDevice(
        @Header("Authorization") token: String?,
        @Field("mac") mac: String,
        @Field("name") name: String?
    ): NetworkResult<Device>

    @FormUrlEncoded
    @PUT("camagent/v1/devices/{number}/tariff/camera")
    suspend fun updateTariffCamera(
        @Header("Authorization") token: String?,
        @Path("number") deviceNumber: String,
        @Field("tariff_id") tariffId: Int
    ): NetworkResult<Device>

    @PUT("camagent/v1/devices/{number}/tariff/intercom")
    suspend fun updateTariffIntercom(
        @Header("Authorization") token: String?,
        @Path("number") deviceNumber: String,
        @Body tariff: TariffIntercom
    ): NetworkResult<Device>

    @GET("camagent/v1/user/type")
    suspend fun getUserType(@Header("Authorization") token: String?): NetworkResult<UserTypeResponse>

    @GET("camagent/v1/customers")
    suspend fun searchCustomersByInn(
        @Header("Authorization") token: String?,
        @Query("inn") inn: String
    ): NetworkResult<CustomersInnResponse>

    /** Asks to serve the user as the chosen customer; the answer is the request's number. */
    @FormUrlEncoded
    @POST("camagent/v1/customers/request")
    suspend fun createCustomerRequest(
        @Header("Authorization") token: String?,
        @Field("inn") inn: String,
        @Field("customer_id") customerId: Int?
    ): NetworkResult<String>

    /** Sends a confirmation code to the e-mail address. */
    @FormUrlEncoded
    @POST("camagent/v1/customers/email")
    suspend fun sendEmailCode(
        @Header("Authorization") token: String?,
        @Field("email") email: String
    ): NetworkResult<String>

    @FormUrlEncoded
    @POST("camagent/v1/customers/email/confirm")
    suspend fun confirmEmailCode(
        @Header("Authorization") token: String?,
        @Field("email") email: String,
        @Field("code") code: String
    ): NetworkResult<UserTypeResponse>

    @GET("camagent/v1/providers/search")
    suspend fun searchProvider(
        @Header("Authorization") token: String?,
        @Query("address") address: String
    ): NetworkResult<SearchProvResponse>

    /** An application for service at a house; the answer is the ticket's number. */
    @POST("camagent/v1/tickets")
    suspend fun createTicket(
        @Header("Authorization") token: String?,
        @Body ticket: TicketForApplication
    ): NetworkResult<String>

    @GET("camagent/v1/billing/payment-link")
    suspend fun getPaymentLink(@Header("Authorization") token: String?): NetworkResult<Billing>

    /** E-mails an invoice to a legal entity; the answer is the server's message. */
    @POST("camagent/v1/billing/invoice")
    suspend fun sendPaymentInvoice(@Header("Authorization") token: String?): NetworkResult<String>
}
