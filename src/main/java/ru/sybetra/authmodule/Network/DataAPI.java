/*
 * Declares the Retrofit endpoints of the auth server, each returning a Call that has not been run
 * yet, with paths relative to the base URL given to Network.createService. Token, log-in and
 * country calls take a JSON body. The v4 SMS and call flows chain a request step, a contracts step
 * and an apply step. Account calls send the access token in the Authorization header.
 */
package ru.sybetra.authmodule.Network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** The auth server's endpoints. Authorization carries the stored access token ("JWT ..."). */
public interface DataAPI {
    /**
     * A full URL replaces the base URL, so this fetches any address and returns the raw body.
     */
    @GET
    Call<ResponseBody> anyUrl(@Url String url);

    /** Is the token one the server issued and still honours (its expiry aside)? Body {"token"}. */
    @POST("api/v1/token/check/")
    Call<JsonElement> checkAccessToken(@Body JsonObject token);

    /** Is the access token valid now? 400 "Signature has expired" / "Error decoding signature". */
    @POST("api/v1/token/verify/")
    Call<JsonElement> verifyAccessToken(@Body JsonObject token);

    /** New access and refresh tokens for the refresh token in {"token"}. */
    @POST("api/v1/token/refresh/")
    Call<JsonElement> getNewTokenByRefresh(@Body JsonObject token);

    /**
     * NetworkHelper builds the body with "username" and "password" keys.
     */
    @POST("api/v1/auth/login/")
    Call<JsonElement> authLoginPass(@Body JsonObject credentials);

    @POST("api/v1/auth/phone/")
    Call<JsonElement> authByPhone(@Body JsonObject body);

    @GET("api/v1/countries/")
    Call<JsonElement> getCountries();

    /**
     * Both values go into the query string, e.g. app "x" and country 7 give
     * ?app_id=x&country_id=7.
     */
    @GET("api/v4/auth/types/")
    Call<JsonElement> getAuthTypes(@Query("app_id") String appID, @Query("country_id") int countryId);

    /**
     * First SMS step: the answer carries a request id and a timeout (see SMSrequest).
     */
    @POST("api/v4/auth/sms/request/")
    Call<JsonElement> authSMSRequest(@Body JsonObject body);

    /**
     * Second SMS step: the phone and the received code list the contracts the number may log in
     * to.
     */
    @POST("api/v4/auth/sms/contracts/")
    Call<JsonElement> authGetContracts(@Body JsonObject body);

    /**
     * Final SMS step: request id, code and the chosen contract id.
     */
    @POST("api/v4/auth/sms/apply/")
    Call<JsonElement> authSmsApply(@Body JsonObject body);

    /**
     * Opens a call-back request; its request id feeds the check, contracts and apply calls below.
     */
    @POST("api/v4/auth/call/request/")
    Call<JsonElement> authCallV4Request(@Body JsonObject body);

    /**
     * Retrofit puts the request id into the path, URL-encoding it.
     */
    @GET("api/v4/auth/call/{request_id}/check/")
    Call<JsonElement> authCallV4Check(@Path("request_id") String requestId);

    @GET("api/v4/auth/call/{request_id}/contracts/")
    Call<JsonElement> authCallV4GetContracts(@Path("request_id") String requestId);

    @POST("api/v4/auth/call/apply/")
    Call<JsonElement> authCallV4Apply(@Body JsonObject body);

    /**
     * The header value is sent whole, so the caller passes the full "JWT ..." text.
     */
    @GET("api/v1/contract/info/")
    Call<JsonElement> getContractInfo(@Header("Authorization") String token);

    @GET("api/v1/contract/objects/")
    Call<JsonElement> getContractObjects(@Header("Authorization") String token);

    /**
     * Each call fetches one page, chosen by the page query parameter.
     */
    @GET("api/v1/notifications/")
    Call<JsonElement> loadNotifications(@Header("Authorization") String token, @Query("page") int page);

    @GET("api/v1/settings/")
    Call<JsonElement> getSettings();

    @POST("api/v1/auth/password/")
    Call<JsonElement> changePassword(@Header("Authorization") String token, @Body JsonObject body);

    @POST("api/v1/devices/")
    Call<JsonElement> registerDevice(@Header("Authorization") String token, @Body JsonObject body);

    @DELETE("api/v1/devices/{device_id}/")
    Call<JsonElement> unregisterDevice(@Header("Authorization") String token, @Path("device_id") String deviceUUID);

    @GET("api/v1/sessions/")
    Call<JsonElement> getAuthorizedDevices(@Header("Authorization") String token);

    @DELETE("api/v1/sessions/{session_id}/")
    Call<JsonElement> unauthorizeDevice(@Header("Authorization") String token, @Path("session_id") String sessionId);

    @GET("api/v1/billing/contracts/")
    Call<JsonElement> getContractInfoBilling(@Header("Authorization") String token);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null contract or billing id
     * drops that key from the URL.
     */
    @GET("api/v1/billing/balance/")
    Call<JsonElement> getContractBalanceBilling(@Header("Authorization") String token,
                                                @Query("contract_id") Integer contractId,
                                                @Query("billing_id") String billingId);

    /**
     * Sent without an Authorization header, unlike the other billing calls.
     */
    @POST("api/v1/billing/payment/")
    Call<JsonElement> initPayment(@Body JsonObject body);

    @POST("api/v1/requests/")
    Call<JsonElement> creatingRequest(@Body JsonObject body);
}
