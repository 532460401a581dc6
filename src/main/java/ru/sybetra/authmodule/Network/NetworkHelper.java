/*
 * Turns the DataAPI endpoints into blocking methods that each return an Echo. Every public method
 * builds its Call, often with a JSON body from the body helper, and passes it to execute. execute
 * runs the call on the current thread and folds success, HTTP errors and exceptions into one
 * result. The service is read from Network on every call, so Network.createService must have run
 * first.
 */
package ru.sybetra.authmodule.Network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import ru.sybetra.authmodule.Helpers.Utils;

/**
 * Blocking calls to the auth server, one per UserManager job, run on networkQueue. Each returns an
 * Echo: a 2xx answer with its JSON, an HTTP error with its body text as the cause, or 700 when
 * the server could not be reached.
 */
public class NetworkHelper {
    /**
     * One daemon thread shared by all tasks posted here; they run one after another, so a slow
     * call delays the tasks behind it.
     */
    public final DispatchQueue networkQueue = new DispatchQueue("authmodule-network");

    /**
     * Runs the call synchronously, so it blocks the calling thread until the answer arrives or the
     * timeout is reached.
     */
    private static Echo execute(Call<JsonElement> call) {
        try {
            Response<JsonElement> response = call.execute();
            // Any 2xx counts as success, and the parsed body, which may be null, becomes the
            // payload.
            if (response.isSuccessful())
                return new Echo(true, response.code(), null, response.body());
            // string() consumes the error body, so it can be read only once; with no error body
            // the HTTP reason phrase is used.
            String cause = response.errorBody() != null ? response.errorBody().string() : response.message();
            // An empty error text also falls back to the reason phrase, so the cause reflects what
            // the server sent.
            return new Echo(false, response.code(), cause.isEmpty() ? response.message() : cause);
        } catch (IOException | RuntimeException e) {
            // Reached on IOException, such as a timeout or no connection, and on RuntimeException,
            // such as a failed JSON conversion; both give code 700 with the exception text as
            // cause.
            Utils.printError(":: NetworkHelper :: " + call.request().url(), e);
            // 700 lies outside the HTTP status range, so callers can tell a missing answer from
            // any server answer.
            return new Echo(false, 700, String.valueOf(e));
        }
    }

    /**
     * Reads the volatile service on each call, so a later createService takes effect for the next
     * request; before the first createService this gives null and the caller's api() use throws
     * NullPointerException.
     */
    private static DataAPI api() {
        return Network.getDataAPI();
    }

    /**
     * Takes alternating keys and values: ("phone", "123", "country_id", 7) gives
     * {"phone":"123","country_id":7}. An odd count of arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    private static JsonObject body(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            // Numbers and booleans keep their JSON type, other values become their toString text,
            // and null is stored as JSON null.
            if (value instanceof Number) json.addProperty((String) pairs[i], (Number) value);
            else if (value instanceof Boolean) json.addProperty((String) pairs[i], (Boolean) value);
            else json.addProperty((String) pairs[i], value == null ? null : value.toString());
        }
        return json;
    }

    public Echo getCountries() {
        return execute(api().getCountries());
    }

    public Echo getAuthTypes(String appID, int countryId) {
        return execute(api().getAuthTypes(appID, countryId));
    }

    public Echo authSMSRequest(String destination, String appID, int countryId) {
        return execute(api().authSMSRequest(body("phone", destination, "app_id", appID, "country_id", countryId)));
    }

    public Echo authGetContracts(String phone, String smsCode) {
        return execute(api().authGetContracts(body("phone", phone, "code", smsCode)));
    }

    public Echo authSmsApply(String smsRequestID, String smsCode, Integer contractId) {
        return execute(api().authSmsApply(body("request_id", smsRequestID, "code", smsCode, "contract_id", contractId)));
    }

    public Echo loadNotifications(String token, int page) {
        return execute(api().loadNotifications(token, page));
    }

    public Echo getSettings() {
        return execute(api().getSettings());
    }

    public Echo authLoginPass(String login, String password) {
        return execute(api().authLoginPass(body("username", login, "password", password)));
    }

    /** The old call-back log-in: with a phone it opens a request, with a request id it asks for the tokens. */
    public Echo authByPhone(String phone, String code, String requestId, String packageName) {
        return execute(api().authByPhone(body("phone", phone, "code", code, "request_id", requestId, "package", packageName)));
    }

    public Echo authCallV4Request(String phone, String packageName, int countryId) {
        return execute(api().authCallV4Request(body("phone", phone, "package", packageName, "country_id", countryId)));
    }

    public Echo authCallV4Check(String requestId) {
        return execute(api().authCallV4Check(requestId));
    }

    public Echo authCallV4GetContracts(String requestId) {
        return execute(api().authCallV4GetContracts(requestId));
    }

    /** contractId 0 lets the server pick the default contract. */
    public Echo authCallV4Apply(String requestId, int contractId) {
        // Mapping 0 to null makes body store a JSON null for "contract_id" instead of the number
        // 0.
        return execute(api().authCallV4Apply(body("request_id", requestId, "contract_id", contractId == 0 ? null : contractId)));
    }

    public Echo getContractInfo(String token) {
        return execute(api().getContractInfo(token));
    }

    public Echo getContractObjects(String token) {
        return execute(api().getContractObjects(token));
    }

    /** Verifies the stored access token (sent without its "JWT " prefix). */
    public Echo checkTokenAccess(String token) {
        // A null token returns code 701 without any request, so a missing token is told apart from
        // a failed call (700) and from server answers.
        if (token == null) return new Echo(false, 701, "Token NULL");
        // Uses the verify endpoint and strips every "JWT " occurrence, e.g. "JWT abc" becomes
        // "abc"; a token without the prefix is sent unchanged.
        return execute(api().verifyAccessToken(body("token", token.replace("JWT ", ""))));
    }

    public Echo getNewTokens(String refreshToken) {
        if (refreshToken == null) return new Echo(false, 701, "Token NULL");
        // The refresh token is sent unchanged, with no prefix stripping.
        return execute(api().getNewTokenByRefresh(body("token", refreshToken)));
    }

    public Echo changePassword(String token, Integer scope, String oldPass, String newPass) {
        return execute(api().changePassword(token, body("scope", scope, "old_password", oldPass, "new_password", newPass)));
    }

    public Echo registerDevice(String token, String regToken, String deviceUUID, String deviceName, String packageName, boolean isHMS) {
        // isHMS goes into the body as a JSON boolean through body's Boolean branch.
        return execute(api().registerDevice(token, body("registration_id", regToken, "device_id", deviceUUID,
                "name", deviceName, "package", packageName, "is_hms", isHMS)));
    }

    public Echo unregisterDevice(String token, String deviceUUID) {
        return execute(api().unregisterDevice(token, deviceUUID));
    }

    public Echo getAuthorizedDevices(String token) {
        return execute(api().getAuthorizedDevices(token));
    }

    public Echo unauthorizeDevice(String token, String deviceId) {
        return execute(api().unauthorizeDevice(token, deviceId));
    }

    public Echo getContractInfoBilling(String token) {
        return execute(api().getContractInfoBilling(token));
    }

    public Echo getContractBalanceBilling(String token, Integer contractID, String billingID) {
        // Null ids pass straight through to DataAPI, which leaves them out of the query.
        return execute(api().getContractBalanceBilling(token, contractID, billingID));
    }

    public Echo initPayment(Integer contractID, String billingID, float sum, String email) {
        // The float sum is boxed and stays a JSON number, e.g. 150.5f is sent as 150.5.
        return execute(api().initPayment(body("contract_id", contractID, "billing_id", billingID, "sum", sum, "email", email)));
    }

    public Echo creatingRequest(String text, String phone) {
        return execute(api().creatingRequest(body("text", text, "phone", phone)));
    }
}
