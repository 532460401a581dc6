/*
 * Manages user accounts, tokens and provider data for an Android client that talks to a remote
 * auth API. One shared instance is set up by create with a server URL and a context, then fetched
 * with get. Network work is wrapped in runnables posted to networkHelper's queue, and results are
 * passed to Callback or ResponseWrapper listeners from inside those runnables. Every login step
 * that receives tokens stores a UserModel in DbManager and then refreshes provider info and
 * contract objects for that login. checkTokens and getNewTokens keep tokens fresh and report a
 * rejected signature through needLogaut, while remote settings go into a string map read by the
 * inner Settings class.
 */
package ru.sybetra.authmodule;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.ResponseBody;

import retrofit2.Response;

import ru.sybetra.authmodule.Database.DbManager;
import ru.sybetra.authmodule.Helpers.TypeStories;
import ru.sybetra.authmodule.Helpers.Utils;
import ru.sybetra.authmodule.Models.Contact;
import ru.sybetra.authmodule.Models.ContractObject;
import ru.sybetra.authmodule.Models.CountryModel;
import ru.sybetra.authmodule.Models.NotificationModel;
import ru.sybetra.authmodule.Models.ProviderModel;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevice;
import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevicesResponse;
import ru.sybetra.authmodule.Models.auth.AuthContracts;
import ru.sybetra.authmodule.Models.auth.CallRequest;
import ru.sybetra.authmodule.Models.auth.PhoneAuth;
import ru.sybetra.authmodule.Models.auth.SMSrequest;
import ru.sybetra.authmodule.Models.balance.ContractBilling;
import ru.sybetra.authmodule.Models.balance.ContractSimple;
import ru.sybetra.authmodule.Network.Echo;
import ru.sybetra.authmodule.Network.Network;
import ru.sybetra.authmodule.Network.NetworkHelper;

/**
 * instance and connectUrl are static and volatile, so every caller of get shares one manager;
 * context, listeners and networkHelper are per-instance fields on that one object.
 */
public class UserManager {
    /**
     * SharedPreferences key for the billing contract the user picked; getCurrentBillingContract
     * reads it with a default of -1 when nothing has been saved.
     */
    private String PREF_CURRENT_CONTRACT = "PrefCurrentContract";
    private static volatile UserManager instance;
    /**
     * A non-null value marks the manager as created: get returns null until create has been given
     * a URL, and create points the Network service at this URL on every call.
     */
    private static volatile String connectUrl;
    /**
     * Set only by create, never by get; it is needed by clearNotification, registerDevice,
     * unregisterDevice, the provider logo helpers and Settings.
     */
    private Context context;
    /**
     * Filled by getRemoteSettings(callback) with each top-level key of the settings payload mapped
     * to the JSON text of its value, so a JSON false is stored as "false" and a JSON string keeps
     * its quotes; Settings reads from this map.
     */
    private Map<String, String> globalVars = new ConcurrentHashMap<>();
    /**
     * Assigned only inside get(); the methods that post work dereference it, so get() must have
     * run at least once after create before any of them is called.
     */
    private NetworkHelper networkHelper;
    private final Gson gson = new Gson();
    /**
     * Called with the login when the token server rejects a token's signature; checkTokens and
     * getNewTokens are the only places that call it.
     */
    private Callback.NeedLogaut needLogaut;
    /**
     * Called with login and new access token after getNewTokens stores refreshed tokens, and after
     * chechAuthByPhone and authByPhoneV4Apply store a new user; authSmsApply and
     * authorizeByLoginPassword do not call it.
     */
    private Callback.OnNewToken onNewToken;

    private Settings settings;

    /**
     * Receives log lines from Utils once registered through addLogCatcher; the second overload
     * also carries the caught exception.
     */
    public interface LogCatcher{
        void onLog(String log);
        void onLog(String log, Exception excaption);
    }

    /**
     * A null URL is logged and yields null without touching any state. Otherwise each call
     * re-creates the Network service for the URL, reuses or creates the single instance, replaces
     * its context and creates DbManager only if none exists yet.
     */
    public static UserManager create(Context context, String connectUrl) {
        if (connectUrl == null) {
            Utils.printError(":: create ::  Ошибка создания менеджера учетных записей");
            return null;
        }
        UserManager.connectUrl = connectUrl;
        Network.createService(UserManager.connectUrl);
        if (instance==null)
            instance = new UserManager();
        instance.context = context;
        if (DbManager.get()==null){
            DbManager.create(context);
        }

        return instance;
    }

    /**
     * Returns null until create has stored a URL. The first call here also creates networkHelper,
     * which create itself never does.
     */
    public static UserManager get() {
        if (connectUrl == null)
            return null;
        if (instance==null)
            instance = new UserManager();
        if (instance.networkHelper==null)
            instance.networkHelper = new NetworkHelper();
        return instance;
    }



    /**
     * Utils.catcher is one static slot, so registering a second catcher replaces the first.
     */
    public static void addLogCatcher(LogCatcher logCatcher){
        Utils.catcher = logCatcher;
    }

    public void setNeedLogaut(Callback.NeedLogaut needLogaut){
        this.needLogaut = needLogaut;
    }

    public Callback.NeedLogaut getNeedLogout(){
        return this.needLogaut;
    }

    public void setNewTokenListener(Callback.OnNewToken listener){
        this.onNewToken = listener;
    }

    public Callback.OnNewToken getOnNewToken(){
        return this.onNewToken;
    }

    /**
     * Depends on DbManager having been created, which create does; before that DbManager.get() is
     * null.
     */
    public SharedPreferences getSharedPreferences(){
        return DbManager.get().sp;
    }

    /**
     * Defaults to true when the flag was never written.
     */
    public Boolean isEnableVideoDozor(){
        return getSharedPreferences().getBoolean("isEnableVideoDozor", true);
    }

    public void setEnableVideoDozor(Boolean isEnable){
        // commit writes synchronously and returns only after the value is stored, unlike the apply
        // used by setCurrentBillingContract.
        getSharedPreferences().edit().putBoolean("isEnableVideoDozor", isEnable).commit();
    }

    /**
     * Posts one countries request; the payload is parsed into a CountryModel list and passed to
     * OnSuccess, or the Echo code and cause go to OnFail. A null listener only skips the report.
     */
    public void getCountries(Callback.CountriesResult resultListener){
        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                Echo result = instance.networkHelper.getCountries();

                Type listType = new TypeToken<ArrayList<CountryModel>>(){}.getType();
                List<CountryModel> list = gson.fromJson(result.getPayload(), listType);

                if (resultListener!=null){
                    if (result.isSuccess())
                        resultListener.OnSuccess(list);
                    else
                        resultListener.OnFail(result.getCode(), result.getCause());
                }
            }
        });
    }

    /**
     * Reports LOADING with code 0 before the request, then SUCCESS with a PhoneAuth or ERROR with
     * the Echo cause and code. With a null result the request still runs but nothing is parsed.
     */
    public void getAuthTypes(String appID, int countryId, ResponseWrapper result){
        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                Utils.printInfo(":: getAuthTypes ::  Запрос доступных типов авторизации");

                if (result!=null)
                    result.onResponse(Status.LOADING, null, null, 0);
                Echo authResult = instance.networkHelper.getAuthTypes(appID, countryId);
                if (result!=null){
                    if (authResult.isSuccess()){
                        PhoneAuth phoneAuth = new PhoneAuth();

                        // The payload must hold a data object containing both call_auth and
                        // sms_auth keys; a JSON null under a key marks that method as unavailable.
                        JsonObject list = authResult.getPayload().getAsJsonObject().getAsJsonObject("data");

                        Type listType = new TypeToken<List<String>>(){}.getType();
                        if (!list.get("call_auth").isJsonNull()) {
                            phoneAuth.getAuthType().add(PhoneAuth.AUTH_CALL);

                            phoneAuth.setPhonePrefixes(
                                    gson.fromJson(list.getAsJsonObject("call_auth").getAsJsonArray("country_phone_prefix"), listType) );
                        }
                        // When both methods are offered, setPhonePrefixes is called a second time
                        // with the SMS prefix list after the call one, and only SMS carries
                        // code_length and code_type.
                        if (!list.get("sms_auth").isJsonNull()){
                            phoneAuth.getAuthType().add(PhoneAuth.AUTH_SMS);

                            phoneAuth.setPhonePrefixes(
                                    gson.fromJson(list.getAsJsonObject("sms_auth").getAsJsonArray("country_phone_prefix"), listType) );
                            phoneAuth.setCodeLen( list.getAsJsonObject("sms_auth").get("code_length").getAsInt() );
                            phoneAuth.setCodeType( list.getAsJsonObject("sms_auth").get("code_type").getAsString() );
                        }

                        Utils.printInfo(":: getAuthTypes :: "+gson.toJson(phoneAuth));

                        result.onResponse(Status.SUCCESS, phoneAuth, null, 0);
                    } else {
                        Utils.printError(":: getAuthTypes :: Ошибка запроса: Код: "+authResult.getCode()+"  "+authResult.getCause()+" ");

                        result.onResponse(Status.ERROR,null, authResult.getCause(), authResult.getCode());
                    }
                }
            }
        });
    }

    /**
     * Follows the same LOADING, then SUCCESS or ERROR pattern; on success the whole payload is
     * mapped onto an SMSrequest.
     */
    public void authSMSRequest(String destination, String appID, int countryId, ResponseWrapper result){
        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                Utils.printInfo(":: authSMSRequest ::  Запрос авторизации по СМС");

                if (result!=null)
                    result.onResponse(Status.LOADING, null, null, 0);
                Echo resultEcho = instance.networkHelper.authSMSRequest(destination, appID, countryId);
                if (result!=null){
                    if (resultEcho.isSuccess()){
                        SMSrequest request = gson.fromJson(resultEcho.getPayload(), SMSrequest.class);
                        result.onResponse( Status.SUCCESS, request, null, 0);
                    } else {
                        Utils.printError(":: authSMSRequest :: Ошибка запроса: Код: "+resultEcho.getCode()+"  "+resultEcho.getCause()+" ");

                        result.onResponse(Status.ERROR, null, resultEcho.getCause(), resultEcho.getCode());
                    }
                }
            }
        });
    }

    /**
     * On success only the data object of the payload is mapped to AuthContracts, so the list of
     * contracts reaches the caller before any tokens are issued.
     */
    public void authGetContracts(String phone, String smsCode, ResponseWrapper result){
        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                Utils.printInfo(":: authGetContracts ::  Запрос договоров");

                if (result!=null)
                    result.onResponse(Status.LOADING, null, null, 0);
                Echo resultEcho = instance.networkHelper.authGetContracts(phone, smsCode);
                if (result!=null){
                    if (resultEcho.isSuccess()){
                        AuthContracts authContracts = gson.fromJson(
                                resultEcho.getPayload().getAsJsonObject().get("data").getAsJsonObject().toString(),
                                AuthContracts.class
                        );
                        result.onResponse(Status.SUCCESS, authContracts, null, 0);
                    } else {
                        Utils.printError(":: authGetContracts :: Ошибка запроса: Код: "+resultEcho.getCode()+"  "+resultEcho.getCause()+" ");

                        result.onResponse(Status.ERROR, null, resultEcho.getCause(), resultEcho.getCode());
                    }
                }
            }
        });
    }

    /**
     * Final SMS step: sends the request id, code and chosen contract and, on success, builds the
     * active user from the data object's access and refresh tokens.
     */
    public void authSmsApply(String smsRequestID, String smsCode, Integer contractId, ResponseWrapper result){
        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                Utils.printInfo(":: authSmsApply :: Запрос токенов");

                if (result!=null)
                    result.onResponse(Status.LOADING, null, null, 0);
                Echo resultEcho = instance.networkHelper.authSmsApply(smsRequestID, smsCode, contractId);
                if (result!=null){
                    if (resultEcho.isSuccess()){
                        UserModel user = new UserModel();
                        user.setActive(true);
                        user.setTokenAccess(resultEcho.getPayload().getAsJsonObject().getAsJsonObject("data").get("access").getAsString());
                        user.setTokenRefresh(resultEcho.getPayload().getAsJsonObject().getAsJsonObject("data").get("refresh").getAsString());
                        // The login is not taken from a parameter here; Utils derives it from the
                        // new access token.
                        user.setLogin(Utils.getUserenameFromJWT(user.getTokenAccess()));

                        // The user is stored before the two loaders below because they read the
                        // user and its token back from DbManager by login.
                        DbManager.get().getUserClass().insertUserWithReset(user);  //Сохраняем новый токен текущего пользователя

                        // Both loaders run inline in this runnable, so SUCCESS is reported only
                        // after provider info and contract objects have been fetched; their
                        // failures are logged and do not turn this result into ERROR.
                        getContractInfo(user.getLogin());
                        loadContractObjects(user.getLogin());

                        result.onResponse(Status.SUCCESS, user, null, 0);
                    } else {
                        Utils.printError(":: authSmsApply :: Ошибка запроса: Код: "+resultEcho.getCode()+"  "+resultEcho.getCause()+" ");

                        result.onResponse(Status.ERROR, null, resultEcho.getCause(), resultEcho.getCode());
                    }
                }
            }
        });
    }

    /**
     * notificationsResult is called without a null check, so it must be given.
     */
    public void loadNotifications(String token, int page, Callback.NotificationsResult notificationsResult){
        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                Echo result = instance.networkHelper.loadNotifications(token, page);

                if (result.isSuccess()){
                    JsonArray jsonArray = result.getPayload().getAsJsonObject().getAsJsonArray("results");
                    List<NotificationModel> models = new ArrayList<>();
                    for (JsonElement e : jsonArray){
                        models.add( gson.fromJson(e, NotificationModel.class) );
                    }

                    JsonElement json = result.getPayload().getAsJsonObject().get("next");
                    // A null "next" link marks the last page and is reported as -1; otherwise the
                    // next page number is returned, e.g. page 2 with a next link gives 3.
                    int returnPage = json.isJsonNull() ? -1 : page+1;

                    notificationsResult.OnSuccess(models, returnPage);
                } else
                    notificationsResult.OnFail(result.getCode(), result.getCause());
            }
        });
    }

    /**
     * Each setting is stored as String.valueOf of its JsonElement, i.e. its JSON text, and
     * Settings later parses these strings. On failure the map keeps its earlier values.
     */
    public void getRemoteSettings(Callback.CallbackU result){
        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                Echo echo = instance.networkHelper.getSettings();
                if (echo.isSuccess()){
                    for (Map.Entry<String, JsonElement> setting: echo.getPayload().getAsJsonObject().entrySet()) {
                        if (globalVars!=null)
                            globalVars.put(setting.getKey(), String.valueOf(setting.getValue()) );
                    }
                }

                if (result!=null){
                    if (echo.isSuccess())
                        result.OnSuccess();
                    else
                        result.OnFail(echo.getCode(), echo.getCause() );
                }
            }
        });
    }

    /**
     * Unlike the phone flows, the login is the caller's parameter and the tokens sit under a
     * "token" object instead of "data".
     */
    public void authorizeByLoginPassword(String login, String password, Callback.UserAuthResult result) {
        networkHelper.networkQueue.postRunnable(()->{
            Utils.printInfo("::authorizeByLoginPassword:: авторизация пользователя "+login);
            Echo echo = instance.networkHelper.authLoginPass(login, password);

            UserModel user = new UserModel();
            JsonObject jsonData;
            if (echo.isSuccess()) {
                jsonData = echo.getPayload().getAsJsonObject().get("token").getAsJsonObject();

                user.setLogin(login);
                user.setActive(true);
                user.setTokenAccess(jsonData.get("access").getAsString());
                user.setTokenRefresh(jsonData.get("refresh").getAsString());

                // Must precede getContractInfo and loadContractObjects, which look the user up by
                // this login.
                DbManager.get().getUserClass().insertUserWithReset(user);  //Сохраняем нового текущего пользователя

                getContractInfo(login);
                loadContractObjects(login);

                Utils.printInfo("::authorizeByLoginPassword:: Пользователь "+login+" авторизован");
            } else {
                Utils.printInfo("::authorizeByLoginPassword:: Авторизация пользователя "+login+" не удалась: "+echo.getCause());
            }


            if (result!=null){
                if (echo.isSuccess())
                    result.OnSuccess( DbManager.get().getUserClass().getUserByLogin(login) );
                else
                    result.OnFail(echo.getCode(), echo.getCause() );
            }
        });
    }

    /**
     * First step of the older phone flow: sends only the phone and package name and returns the
     * server's request_id, which chechAuthByPhone later passes back.
     */
    public void authByPhone(String phone, String packageName, Callback.CallbackAuth callback){
        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                Echo echo = networkHelper.authByPhone(phone, null, null, packageName);
                if (callback!=null){
                    if (echo.isSuccess())
                        callback.OnSuccess(echo.getPayload().getAsJsonObject().get("request_id").getAsString());
                    else
                        callback.OnFail(echo.getCode(), echo.getCause() );
                }
            }
        });
    }

    /**
     * cleanupQueue on the network queue runs on the caller's thread before the check is posted;
     * authByPhoneV4Check and clearQuery make the same call.
     */
    public void chechAuthByPhone(String requestId, String packageName, Callback.CallbackAuth callback){
        networkHelper.networkQueue.cleanupQueue();
        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                Echo echo = networkHelper.authByPhone(null, null, requestId, packageName);
                UserModel user = new UserModel();
                if (echo.isSuccess()) {
                    JsonObject json = echo.getPayload().getAsJsonObject();

                    user.setActive(true);
                    user.setTokenAccess(json.get("access").getAsString());
                    user.setTokenRefresh(json.get("refresh").getAsString());
                    user.setLogin(Utils.getUserenameFromJWT(user.getTokenAccess()));

                    DbManager.get().getUserClass().insertUserWithReset(user);  //Сохраняем нового текущего пользователя

                    // Here onNewToken fires before provider info and contract objects are loaded;
                    // authByPhoneV4Apply fires it after them.
                    if (onNewToken!=null)
                        onNewToken.TokenUpdated(user.getLogin(), user.getTokenAccess());

                    getContractInfo(user.getLogin());
                    loadContractObjects(user.getLogin());

                    Utils.printInfo(":: authByPhone :: Пользователь "+user.getLogin()+" авторизован");
                }

                if (callback!=null){
                    if (echo.isSuccess())
                        callback.OnSuccess(user.getLogin());
                    else
                        callback.OnFail(echo.getCode(), echo.getCause() );
                }
            }
        });
    }

    /**
     * Авторизация по номеру телефона и звонку.
     * метод с новым методом авторизации (v4)
     */
    public void authByPhoneV4(String phoneNumber, String packageName, int countryId, ResponseWrapper callback) {
        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onResponse(Status.LOADING, null, null, 0);

                // On success the data object becomes a CallRequest and SUCCESS is reported with
                // code 200; failures pass the Echo cause and code.
                Echo echo = networkHelper.authCallV4Request(phoneNumber, packageName, countryId);
                if (callback != null) {
                    if (echo.isSuccess()) {
                        CallRequest authResponse = gson.fromJson(
                                echo.getPayload().getAsJsonObject().getAsJsonObject("data").toString(), CallRequest.class);
                        callback.onResponse(Status.SUCCESS, authResponse, null,200);
                    } else
                        callback.onResponse(Status.ERROR, null, echo.getCause(), echo.getCode());
                }
            }
        });
    }

    /**
     * Метод для проверки получения звонка для авторизации по номеру телефона.
     * Метод для нового способа авторизации (v4)
     */
    public void authByPhoneV4Check(String requestID, ResponseWrapper callback) {
        networkHelper.networkQueue.cleanupQueue();
        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onResponse(Status.LOADING, null, null, 0);

                // Two requests run in sequence with the same requestID: first confirm the call
                // arrived, then fetch the contracts to choose from. Either failure reports ERROR
                // with a null cause and only the status code.
                Echo checkResult = networkHelper.authCallV4Check(requestID);
                if (checkResult.isSuccess()) {
                    Utils.printInfo(":: checkAuthByPhoneV4 :: получение договоров пользователя");

                    Echo contractsResult = networkHelper.authCallV4GetContracts(requestID);
                    if (contractsResult.isSuccess()) {
                        AuthContracts authContracts = gson.fromJson(
                                contractsResult.getPayload().getAsJsonObject().get("data").getAsJsonObject().toString(),
                                AuthContracts.class
                        );

                        Utils.printInfo(":: checkAuthByPhoneV4 :: найдено "+authContracts.getContracts().size()+" договоров");
                        if (callback != null)
                            callback.onResponse(Status.SUCCESS, authContracts,null, contractsResult.getCode() );

                    } else {
                        Utils.printError(":: checkAuthByPhoneV4 :: ошибка получение договоров пользователя, code: "+contractsResult.getCode()+", "+contractsResult.getCause());

                        if (callback != null)
                            callback.onResponse(Status.ERROR, null, null, contractsResult.getCode());
                    }
                } else {
                    Utils.printInfo(":: checkAuthByPhoneV4 :: code: "+checkResult.getCode());
                    if (callback != null) {
                        callback.onResponse(Status.ERROR, null, null, checkResult.getCode());
                    }
                }
            }
        });
    }


    /**
     * Авторизация по номеру телефона, получение токенов по выбранному договору.
     * Метод для нового способа авторизации (v4)
     * @param requestID ID предыдущего запроса
     * @param contractID ID договора, который выбрал пользователь. Если 0, то будет применен
     *                   договор по умолчанию
     */
    public void authByPhoneV4Apply(String requestID, int contractID, ResponseWrapper callback){
        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onResponse(Status.LOADING, null, null, 0);

                // A contractID of 0 selects the default contract on the server side, which is why
                // it is only logged differently here.
                Utils.printInfo(":: authByPhoneV4Apply :: Авторизация " + (contractID==0 ? " по дефолтному договору" : "по договору " + contractID));
                Echo authResult = networkHelper.authCallV4Apply(requestID, contractID);
                if (authResult.isSuccess()) {
                    UserModel user = new UserModel();

                    JsonObject jsonData = authResult.getPayload().getAsJsonObject().getAsJsonObject("data");

                    user.setActive(true);
                    user.setTokenAccess(jsonData.get("access").getAsString());
                    user.setTokenRefresh(jsonData.get("refresh").getAsString());
                    // As in authSmsApply, the login comes from the access token, and the user is
                    // stored before the contract loaders read it back.
                    user.setLogin(Utils.getUserenameFromJWT(user.getTokenAccess()));

                    DbManager.get().getUserClass().insertUserWithReset(user);  //Сохраняем нового текущего пользователя

                    getContractInfo(user.getLogin());
                    loadContractObjects(user.getLogin());

                    Utils.printInfo(":: authByPhoneV4Apply :: Пользователь "+user.getLogin()+" авторизован");

                    if (onNewToken!=null)
                        onNewToken.TokenUpdated(user.getLogin(), user.getTokenAccess());

                    if (callback != null)
                        callback.onResponse(Status.SUCCESS, user,null, 0);
                } else {
                    Utils.printInfo(":: authByPhoneV4Apply :: ошибка авторизации. Code: "+authResult.getCode()+ ", " + authResult.getCause());

                    if (callback != null)
                        callback.onResponse(Status.ERROR, null,authResult.getCause(), authResult.getCode());
                }
            }
        });
    }

    /**
     * Returns whatever DbManager marks as active; synchronized on the manager, as is
     * getUserByLogin.
     */
    public synchronized UserModel getActiveUser(){
        return DbManager.get().getUserClass().getActiveUser();
    }

    /**
     * Returns null rather than failing when DbManager does not exist yet or login is null.
     */
    public synchronized UserModel getUserByLogin(String login){
        if (DbManager.get()==null || login==null)
            return null;
        else
            return DbManager.get().getUserClass().getUserByLogin(login);
    }

    public LiveData<UserModel> getActiveUserLD(){
        return DbManager.get().getUserClass().getActiveUserLD();
    }

    /**
     * Clears the active user's session: unregisters the device, drops the active marker, wipes
     * stored contract objects and all notifications, and with withDelete also removes the given
     * login's stored account and user. Only OnSuccess is ever reported.
     */
    public void logout(String login, boolean withDelete, Callback.CallbackU callback) {
        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {

                // unregisterDevice looks up the active user and its token itself, so it has to run
                // before that user is deactivated below.
                unregisterDevice();

                UserModel user = getActiveUser();
                if (user!=null) {
                    user.setActive(false);
                    DbManager.get().getUserClass().insertUser(user); //Убираем маркер у текущего пользователя
                }

                DbManager.get().getContractObjectsClass().clearAllCObjects();

                clearNotification();

                // The deactivation above applies to the active user, whereas deletion applies to
                // the login argument, so both may differ if the caller passes another login.
                if (withDelete){
                    DbManager.get().getUserClass().removeStoredAccount(login);
                    DbManager.get().getUserClass().removeUser(login);
                }

                if (callback!=null) {
                    callback.OnSuccess();

                }
            }
        });
    }

    /**
     * 701 is a local code for a missing user or provider; the provider's contract id is sent as
     * the scope of the password change.
     */
    public void changePassword(String oldPass, String newPass, Callback.CallbackU result){
        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                UserModel user = getActiveUser();
                if (user==null){
                    if (result!=null){
                        result.OnFail(701, "User Null");
                    }
                    return;
                }

                ProviderModel providerModel = get().getProviderById(user.getProviderId());
                if (providerModel==null){
                    if (result!=null)
                        result.OnFail(701, "Provider Null");
                    return;
                }
                Integer scope = providerModel.getContractId();
                Echo echo = instance.networkHelper.changePassword(user.getTokenAccess(), scope, oldPass, newPass);
                if (result!=null){
                    if (echo.isSuccess())
                        result.OnSuccess();
                    else
                        result.OnFail(echo.getCode(), echo.getCause());
                }
            }
        });
    }

    /**
     * Cancels every notification this app has shown, using the stored context.
     */
    private void clearNotification(){
        (( NotificationManager )context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public void insertUser(UserModel user){
        DbManager.get().getUserClass().insertUser(user);
    }

    public List<ContractObject> getContractObjectsByCurrentUser(){
        return DbManager.get().getContractObjectsClass().getAllContractsByLogin();
    }

    /**
     * OnSuccess is reported after the inner load even when that load failed, because the private
     * getContractInfo only logs its errors.
     */
    public void getContractInfo(String login, Callback.CallbackU callback){
        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                getContractInfo(login);
                if (callback!=null)
                    callback.OnSuccess();
            }
        });
    }

    private void getContractInfo(String login){
        getContractInfo(login, false);
    }

    /**
     * checkTokens runs first and may store refreshed tokens, so the user row is read only
     * afterwards to send the current access token. A 4xx response triggers one forced refresh and
     * one retry with retried set to true, which stops a loop; any other non-200 code is logged.
     */
    private void getContractInfo(String login, boolean retried){

        Utils.printInfo("::getContractInfo:: Обновляю модель провайдера "+login);

        checkTokens(login, false);

        UserModel userModel = DbManager.get().getUserClass().getUserByLogin(login);
        Echo echo = instance.networkHelper.getContractInfo(userModel.getTokenAccess());
        if (echo.getCode()==200) {
            if (echo.getPayload().isJsonArray()){
                JsonArray payload = echo.getPayload().getAsJsonArray();

                ProviderModel provider = new ProviderModel();
                List<String> services = new ArrayList<>();
                try {
                    // договор, название которого совпадает с логином, иначе первый
                    int activContract = 0;
                    for (int i=0; i<payload.size(); i++){
                        // When several titles equal the login the loop keeps the last one, e.g.
                        // titles [x, L, L] with login L select index 2.
                        if (payload.get(i).getAsJsonObject().getAsJsonPrimitive("title").getAsString().equals(login))
                            activContract = i;
                    }

                    JsonObject jsonISP = payload.get(activContract).getAsJsonObject().getAsJsonObject("isp_org");
                    JsonObject jsonContractInfo = payload.get(activContract).getAsJsonObject();

                    // Services are optional: without a services array the provider and user get an
                    // empty list.
                    if (jsonContractInfo.has("services") && jsonContractInfo.get("services").isJsonArray()){
                        Utils.printInfo(":: getContractInfo :: Доступны услуги:");
                        for (JsonElement service: jsonContractInfo.get("services").getAsJsonArray() ) {
                            Utils.printInfo("    - "+service.getAsString());
                            services.add(service.getAsString());
                            provider.getServices().add(service.getAsString());
                        }
                    }
                    provider.setServices(services);
                    provider.setId(jsonISP.get("id").getAsInt());
                    if (jsonISP.has("skud_sharing"))
                        provider.setSharing(jsonISP.get("skud_sharing").getAsBoolean());

                    provider.setLogoUrl(jsonISP.get("logo").isJsonNull() ? null :jsonISP.get("logo").getAsString());
                    provider.setLogoWhiteUrl(jsonISP.get("logo_white").isJsonNull() ? null :jsonISP.get("logo_white").getAsString());
                    provider.setTitle( jsonISP.get("title").isJsonNull() ? "" : jsonISP.get("title").getAsString());
                    provider.setPhone( jsonISP.get("phone").isJsonNull() ? "" : jsonISP.get("phone").getAsString());
                    provider.setContractId(jsonContractInfo.get("id").isJsonNull() ? null : jsonContractInfo.get("id").getAsInt());
                    provider.setUserCanChangePassword(
                            jsonISP.get("user_can_change_password").isJsonNull() ? false : jsonISP.get("user_can_change_password").getAsBoolean()
                    );
                    provider.setPhoneSupport( jsonISP.get("phone_support").isJsonNull() ? "" : jsonISP.get("phone_support").getAsString());
                    provider.setEmailSupport( jsonISP.get("email_support").isJsonNull() ? "" : jsonISP.get("email_support").getAsString());
                    provider.setHasDozor(!jsonISP.get("video_watch_is_on").isJsonNull() && jsonISP.get("video_watch_is_on").getAsBoolean());

                    JsonElement mobileContent = jsonISP.get("mobile_content");
                    // The thrown NullPointerException sends a missing value down the same path as
                    // an unknown one: e.g. "abc" uppercases to "ABC", valueOf throws if
                    // TypeStories has no such constant, and UNAVAILABLE is stored.
                    try {
                        if (mobileContent!=null && !mobileContent.isJsonNull()){
                            provider.setMobileContent(
                                    TypeStories.valueOf(mobileContent.getAsString().toUpperCase(Locale.ENGLISH)).name());
                        } else throw new NullPointerException();
                    } catch (Exception e){
                        provider.setMobileContent(TypeStories.UNAVAILABLE.name());
                    }

                    provider.setHasAdds(!jsonISP.get("commercials_is_on").isJsonNull() && jsonISP.get("commercials_is_on").getAsBoolean());
                    provider.setEmail( jsonISP.get("email").isJsonNull() ? null : jsonISP.get("email").getAsString());
                    provider.setCams_server( jsonISP.get("cams_server").isJsonNull() ? null : jsonISP.get("cams_server").getAsJsonObject().get("url").getAsString());

                    if (!jsonISP.get("contacts").isJsonNull()){
                        List <Contact> contacts = new ArrayList<>();
                        // A bad entry stops the loop, but contacts parsed before it are kept and
                        // stored.
                        try {
                            for (JsonElement json: jsonISP.getAsJsonArray("contacts")) {
                                contacts.add(gson.fromJson(json, Contact.class));
                            }
                        } catch (Exception e){
                            Utils.printError(":: getContractInfo :: Не могу записать контакты", e);
                        }
                        provider.setContacts(contacts);
                    }

                    if (jsonISP.has("app_colour_scheme"))
                        provider.setColorTheme(jsonISP.get("app_colour_scheme").getAsJsonObject().get("colour_scheme_id").getAsInt());

                    provider.setSoc_vk( jsonISP.get("vk").isJsonNull() ? null : jsonISP.get("vk").getAsString());
                    if (jsonISP.has("linkedin"))
                        provider.setSoc_ldin( jsonISP.get("linkedin").isJsonNull() ? null : jsonISP.get("linkedin").getAsString());
                    provider.setSoc_fb( jsonISP.get("facebook").isJsonNull() ? null : jsonISP.get("facebook").getAsString());
                    provider.setSoc_ok( jsonISP.get("od").isJsonNull() ? null : jsonISP.get("od").getAsString());
                    provider.setSoc_inst( jsonISP.get("instagram").isJsonNull() ? null : jsonISP.get("instagram").getAsString());
                    provider.setSoc_telegram( jsonISP.get("telegram").isJsonNull() ? null : jsonISP.get("telegram").getAsString());
                    provider.setSite( jsonISP.get("site").isJsonNull() ? null : jsonISP.get("site").getAsString());
                    provider.setChatBotUrl( jsonISP.get("chatbot").isJsonNull() ? null : jsonISP.get("chatbot").getAsString());

                    // The user row gets the provider id and services so that getProviderById and
                    // related lookups can find this provider later.
                    userModel.setServices(provider.getServices());
                    userModel.setProviderId(provider.getId());
                    userModel.setUK(jsonContractInfo.get("is_mc").getAsBoolean());
                    userModel.setCityID(jsonContractInfo.get("external_id").isJsonNull() ? null : jsonContractInfo.get("external_id").getAsInt());
                    userModel.setCityName(jsonContractInfo.get("city_name").isJsonNull() ? null : jsonContractInfo.get("city_name").getAsString());

                    // Logos are downloaded synchronously inside this method, so the caller's
                    // runnable waits for both images.
                    if (provider.getLogoUrl()!=null)
                        _saveProviderLogo(provider.getId(), provider.getLogoUrl(), false);

                    if (provider.getLogoWhiteUrl()!=null)
                        _saveProviderLogo(provider.getId(), provider.getLogoWhiteUrl(), true);

                    // The user is rewritten only when it differs from the stored row as judged by
                    // UserModel.equals.
                    if (!Objects.equals(DbManager.get().getUserClass().getUserByLogin(userModel.getLogin()), userModel))
                        DbManager.get().getUserClass().insertUser(userModel);

                    // Any exception in the parsing above lands in the catch before these writes,
                    // so a malformed field leaves the stored user and provider unchanged.
                    DbManager.get().getProviderClass().insertProvider(provider);
                    Utils.printInfo(":: getContractInfo :: Данные провайдера обновлены");
                } catch (Exception e) {
                    Utils.printError(":: getContractInfo :: Ошибка данных", e);
                }
            } else
                Utils.printError(":: getContractInfo :: Не верный формат данных");
        } else if (!retried && echo.getCode()>=400 && echo.getCode()<500 && checkTokens(login, true)){
            getContractInfo(login, true);
        }
        else Utils.printError(":: getContractInfo :: Ошибка получения данных, код "+echo.getCode()+" "+echo.getCause());
    }

    private void loadContractObjects(String login){
        loadContractObjects(login, false);
    }

    /**
     * Same token check and single 4xx retry as getContractInfo. A non-empty array replaces all
     * stored contract objects; an empty array leaves them untouched and is only logged.
     */
    private void loadContractObjects(String login, boolean retried){

        Utils.printInfo(":: getContractObjects :: Получаю объекты договора "+login);
        checkTokens(login, false);
        UserModel userModel = DbManager.get().getUserClass().getUserByLogin(login);
        Echo echo = instance.networkHelper.getContractObjects(userModel.getTokenAccess());
        if (echo.getCode()==200){
            if (echo.getPayload().isJsonArray()){
                JsonArray array = echo.getPayload().getAsJsonArray();
                if (array.size()>0){
                    List<ContractObject> objects = new ArrayList<>();
                    for (JsonElement e : array){
                        objects.add(parseContractObject(e));
                    }
                    DbManager.get().getContractObjectsClass().clearAllCObjects();
                    DbManager.get().getContractObjectsClass().insertCObjects(objects);
                } else
                    Utils.printInfo(":: getContractObjects :: Нет объектов договора");
                Utils.printInfo(":: getContractObjects :: Объекты договора загружены");
            } else
                Utils.printError(":: getContractObjects :: Не верный формат данных");
        } else if (!retried && echo.getCode()>=400 && echo.getCode()<500 && checkTokens(login, true)){
            loadContractObjects(login, true);
        } else Utils.printError(":: getContractInfo :: Ошибка получения данных, код "+echo.getCode()+" "+echo.getCause());
    }


    /**
     * Adds one parsed object to the stored set without clearing the existing ones.
     */
    public void addContractObject(JsonElement objectE){
        List<ContractObject> objects = new ArrayList<>();
        objects.add(parseContractObject(objectE));
        DbManager.get().getContractObjectsClass().insertCObjects(objects);
    }

    /**
     * id, contract, username, is_active, security and alarm are required and throw if missing;
     * null address parts become empty strings, a null house becomes -1, and scope and the photo
     * flag are read only when present.
     */
    private ContractObject parseContractObject(JsonElement strE){
        ContractObject object = new ContractObject();
        JsonObject json = strE.getAsJsonObject();
        object.setId(json.get("id").getAsInt());
        if (json.has("scope"))
            object.setScope(json.get("scope").getAsString());
        object.setContract(json.get("contract").getAsInt());
        object.setLogin(json.get("username").getAsString());
        object.setAddress(json.get("string_view").isJsonNull() ? "" : json.get("string_view").getAsString());
        object.setHouseId(json.get("house").isJsonNull() ? -1 : json.get("house").getAsInt());
        object.setCity_alias(json.get("city_alias").isJsonNull() ? "" : json.get("city_alias").getAsString());
        object.setPorch(json.get("porch").isJsonNull() ? "" : json.get("porch").getAsString());
        object.setFloor(json.get("floor").isJsonNull() ? "" : json.get("floor").getAsString());
        object.setFlat(json.get("flat").isJsonNull() ? "" : json.get("flat").getAsString());
        object.setRoom(!json.get("room").isJsonNull() ? json.get("room").getAsString() : "");
        object.setIs_active(json.get("is_active").getAsBoolean());
        object.setSecurity(json.get("security").getAsBoolean());
        object.setAlarm(json.get("alarm").getAsBoolean());
        if (json.has("is_beward_photo_allowed"))
            object.setPhotoUploadEnabled(json.get("is_beward_photo_allowed").getAsBoolean());
        return object;
    }

    /**
     * Runs the provider refresh on the calling thread with no posting, and does nothing for an
     * unknown login.
     */
    public void loadProviderInfoNoTh(String login){
        UserModel userModel = DbManager.get().getUserClass().getUserByLogin(login);
        if (userModel!=null)
            getContractInfo(userModel.getLogin());
    }

    /**
     * The active user is read on the caller's thread before posting; its token is what the request
     * uses, while login drives the token check and the retry. result is used without a null check
     * on the missing-token path, so it must be given.
     */
    public void loadContractObjects(String login, Callback.ContractObjectsResult result){
        Utils.printInfo(":: loadContractObjects :: Получаю объекты договора "+login);
        UserModel activeUser = DbManager.get().getUserClass().getActiveUser();
        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (activeUser==null || activeUser.getTokenAccess()==null){
                    result.OnFail(701, "Token NULL");
                    return;
                }
                checkTokens(login, false);
                Echo echo = instance.networkHelper.getContractObjects(getAccessToken(activeUser.getLogin()));
                List<ContractObject> objects = new ArrayList<>();
                if (echo.getCode()==200){
                    if (echo.getPayload().isJsonArray()){
                        // Unlike the private loader, an empty array here clears the stored
                        // contract objects. The token is read again for the user captured on the
                        // caller's thread, after checkTokens has run.
                        JsonArray array = echo.getPayload().getAsJsonArray();
                        for (JsonElement e : array){
                            objects.add(parseContractObject(e));
                        }
                        DbManager.get().getContractObjectsClass().clearAllCObjects();
                        DbManager.get().getContractObjectsClass().insertCObjects(objects);
                        result.OnSuccess(objects);
                        Utils.printInfo(":: loadContractObjects :: Объекты договора загружены");
                    } else {
                        Utils.printError(":: getContractObjects :: Не верный формат данных");
                        result.OnFail(echo.getCode(), echo.getCause() );
                    }
                } else {
                    // Any code of 400 or more counts here, including 5xx. The retry goes through
                    // the private one-argument loader, and the caller still gets OnFail with the
                    // first response's code even if that retry stores objects.
                    if (echo.getCode()>=400 && checkTokens(login, true ))
                        loadContractObjects(login);
                    else
                        Utils.printError(":: loadContractObjects :: Ошибка получения данных, код "+echo.getCode()+" "+echo.getCause());
                    if (result!=null)
                        result.OnFail(echo.getCode(), echo.getCause() );
                }
            }
        });
    }

    /**
     * Refreshes provider info synchronously on the calling thread, then reads the provider by the
     * id the user row held before that refresh; the login must exist or model is null.
     */
    public ProviderModel getProviderInfo(String login){
        UserModel model = DbManager.get().getUserClass().getUserByLogin(login);
        getContractInfo(login);

        return DbManager.get().getProviderClass().getProvider(model.getProviderId());
    }

    public String getAccessToken(String login){
        return DbManager.get().getUserClass().getTokenAccessForUser(login);
    }

    /**
     * A missing user is reported at once on the caller's thread with code 701. Otherwise the
     * access token is checked remotely and, after a failure, checked once more when checkTokens
     * returns true.
     */
    public void checkUser(String login, Callback.CallbackU callback){
        if(DbManager.get().getUserClass().getUserByLogin(login)==null) {
            if (callback!=null){
                Utils.printError(":: checkUser :: Пользователь  "+login+" не найден");
                callback.OnFail(701, "Пользователь не найден");
            }
            return;
        }

        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                Echo echo = networkHelper.checkTokenAccess(DbManager.get().getUserClass().getTokenAccessForUser(login));
                if (!echo.isSuccess() && checkTokens(login, false))
                    echo = networkHelper.checkTokenAccess(DbManager.get().getUserClass().getTokenAccessForUser(login));

                if (echo.isSuccess()) {
                    getContractInfo(login);
                    loadContractObjects(login);
                }

                if (callback!=null){
                    if (echo.isSuccess())
                        callback.OnSuccess();
                    else {
                        // The non-short-circuit | evaluates both contains calls but gives the same
                        // result as ||: signature errors pass through as the cause, any other
                        // failure becomes a generic message.
                        callback.OnFail(echo.getCode(), (echo.getCause().contains("Error decoding signature") |
                                echo.getCause().contains("Signature has expired"))? echo.getCause() : "Авторизация не удалась");
                    }
                }
            }
        });
    }

    /**
     * Runs on the calling thread; an unknown login yields a failed Echo with code 401 and an empty
     * cause instead of a request.
     */
    public Echo checkTokenAccessNoThread(String login){
        UserModel user = getUserByLogin(login);

        if (user!=null)
            return networkHelper.checkTokenAccess(user.getTokenAccess());
        else {
            return new Echo(false, 401, "");
        }
    }

    /**
     * Without an active user the registration is skipped with a log line. isHMS only switches the
     * log label here and is passed on to networkHelper.
     */
    public void registerDevice(String regToken, boolean isHMS){
        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                UserModel model = DbManager.get().getUserClass().getActiveUser();
                if (model==null) {
                    Utils.printInfo("Registration token aborted:  no users");
                    return;
                }

                Utils.printInfo("Registration device "+ (isHMS?" HMS" : "FCM")+": "+regToken);

                networkHelper.registerDevice(
                        model.getTokenAccess(),
                        regToken,
                        Utils.getDeviceUUID(context),
                        Utils.getDeviceName(),
                        context.getPackageName(),
                        isHMS);
            }
        });
    }

    /**
     * Runs on the calling thread, which logout relies on since it calls this from inside its own
     * posted runnable.
     */
    public void unregisterDevice(){
        UserModel model = DbManager.get().getUserClass().getActiveUser();
        if (model==null) {
            return;
        }

        networkHelper.unregisterDevice(
                model.getTokenAccess(),
                Utils.getDeviceUUID(context));
    }

    /**
     * callback is used without a null check; on success the data object is mapped to
     * AuthorizedDevicesResponse.
     */
    public void getAuthorizedDevices(String token, Callback.AuthorizedDevicesResult callback) {
        networkHelper.networkQueue.postRunnable(()->{
            Echo echo = networkHelper.getAuthorizedDevices(token);
            if (echo.isSuccess()) {
                callback.onSuccess(gson.fromJson(echo.getPayload().getAsJsonObject().get("data"), AuthorizedDevicesResponse.class));
            } else
                callback.onFail(echo.getCode(), echo.getCause());
        });
    }

    public void unauthorizeDevice(String token, String deviceId, Callback.CallbackU callback) {
        networkHelper.networkQueue.postRunnable(()->{
            Echo echo = networkHelper.unauthorizeDevice(token, deviceId);
            if (echo.isSuccess())
                callback.OnSuccess();
            else
                callback.OnFail(echo.getCode(), echo.getCause());
        });
    }

    /**
     * Every device in the list is unauthorized in turn, and failures do not stop the loop. One
     * failure makes the whole result OnFail(701, ""); an empty list reports OnSuccess.
     */
    public void terminateAllOtherSessions(String accessToken, List<AuthorizedDevice> devices, Callback.CallbackU callback){
        networkHelper.networkQueue.postRunnable(()->{
            boolean isSuccess = true;
            for (AuthorizedDevice element: devices) {
                Echo echo = networkHelper.unauthorizeDevice(accessToken, element.getId());
                if (!echo.isSuccess())
                    isSuccess = false;
            }

            if (isSuccess)
                callback.OnSuccess();
            else
                callback.OnFail(701, "");
        });
    }


    public Integer getCurrentBillingContract(){
        return getSharedPreferences().getInt(PREF_CURRENT_CONTRACT, -1);
    }

    /**
     * scope is unboxed to int, so it must not be null. apply writes in the background, unlike the
     * commit in setEnableVideoDozor.
     */
    public void setCurrentBillingContract(Integer scope){
        getSharedPreferences().edit().putInt(PREF_CURRENT_CONTRACT, scope).apply();
    }


    /**
     * OnLoad fires on the caller's thread before the request is posted. The three arrays under
     * detail are merged into one list in the order main, additional, guest.
     */
    public void getContractsBilling(String login, Callback.CallbackBalance callback){
        if (callback!=null)
            callback.OnLoad();

        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                checkTokens(login, false);
                UserModel userModel = DbManager.get().getUserClass().getUserByLogin(login);

                List<ContractBilling> contracts = new ArrayList<>();
                Echo echo = networkHelper.getContractInfoBilling(userModel.getTokenAccess());
                if (echo.isSuccess()){
                    JsonObject jsonObject = echo.getPayload().getAsJsonObject().get("detail").getAsJsonObject();

                    Type listType = new TypeToken<List<ContractBilling>>(){}.getType();
                    List<ContractBilling> mainContracts = gson.fromJson(jsonObject.getAsJsonArray("contracts"), listType);
                    List<ContractBilling> additionalContracts = gson.fromJson(jsonObject.getAsJsonArray("add_contracts"), listType);
                    List<ContractBilling> guestContracts = gson.fromJson(jsonObject.getAsJsonArray("guest_contracts"), listType);

                    // тип: 1 - основной, 2 - дополнительный, 3 - гостевой
                    for (ContractBilling contract: mainContracts){
                        contract.setType(1);
                        contracts.add(contract);
                    }
                    for (ContractBilling contract: additionalContracts){
                        contract.setType(2);
                        contracts.add(contract);
                    }
                    for (ContractBilling contract: guestContracts){
                        contract.setType(3);
                        contracts.add(contract);
                    }
                }

                if (callback!=null){
                    if (echo.isSuccess())
                        callback.OnSuccess(contracts);
                    else
                        callback.OnFail(echo.getCode(), echo.getCause());
                }
            }
        });
    }

    /**
     * Only the first entry of the detail list is returned; an empty list still reports OnSuccess
     * with null.
     */
    public void loadContractBalance(String token, Integer contractID, String billingID, Callback.CallbackBalanceBilling callback){
        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                Echo echo = networkHelper.getContractBalanceBilling(token, contractID, billingID);
                ContractSimple contractInfo = null;
                if (echo.isSuccess()){
                    JsonArray contractsList = echo.getPayload().getAsJsonObject().get("detail").getAsJsonArray();

                    Type listType = new TypeToken<List<ContractSimple>>(){}.getType();
                    List<ContractSimple> contract = gson.fromJson(contractsList, listType);
                    if (contract.size() > 0)
                        contractInfo = contract.get(0);
                }

                if (callback!=null){
                    if (echo.isSuccess())
                        callback.OnSuccess(contractInfo);
                    else
                        callback.OnFail(echo.getCode(), echo.getCause());
                }
            }
        });
    }

    /**
     * A missing or null payment_url still reports OnSuccess, with a null URL. A returned value X
     * is handed back as X?isPaid=true.
     */
    public void initPayment(Integer contractID, String billingID, float sum, String email, Callback.CallbackPayment callback) {
        if (callback!=null)
            callback.OnLoad();

        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                Echo echo = networkHelper.initPayment(contractID, billingID, sum, email);
                String url = null;

                if (echo.isSuccess()){
                    JsonObject result = echo.getPayload().getAsJsonObject();
                    if (result.has("payment_url") && !result.get("payment_url").isJsonNull()){
                        url = result.get("payment_url").getAsString() + "?isPaid=true";
                    }
                }

                if (callback!=null){
                    if (echo.isSuccess())
                        callback.OnSuccess(url);
                    else
                        callback.OnFail(echo.getCode(), echo.getCause());
                }
            }
        });
    }

    public void creatingRequest(String fullName, String phone, Callback.CallbackU callback){
        networkHelper.networkQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                // An active user is required, since its login is embedded in the text, e.g. name A
                // and login u1 give "A, [u1] ".
                String text = fullName +", ["+getActiveUser().getLogin()+"] ";
                Echo echo = networkHelper.creatingRequest(text, phone);

                if (callback!=null){
                    if (echo.isSuccess())
                        callback.OnSuccess();
                    else
                        callback.OnFail(echo.getCode(), echo.getCause());
                }
            }
        });
    }

    /**
     * Runs on the calling thread: false for an unknown login, otherwise the result of checkTokens
     * without a forced refresh.
     */
    public boolean checkUserNoTh(String login){
        if(DbManager.get().getUserClass().getUserByLogin(login)==null) {
            Utils.printError(":: checkUserNoTh :: Пользователь  " + login + " не найден");
            return false;
        } else {
            return checkTokens(login, false);
        }
    }

    /**
     * Stores the user as active through insertUserWithReset; an unknown login is only logged.
     */
    public void activateUser(String login){
        UserModel userModel = DbManager.get().getUserClass().getUserByLogin(login);
        if (userModel==null) {
            Utils.printError(":: activateUser :: Не удалось активировать пользователя "+login);
            return;
        }
        userModel.setActive(true);
        DbManager.get().getUserClass().insertUserWithReset(userModel);
    }

    public List<UserModel> getStoredUsers(){
        return DbManager.get().getUserClass().getStoredAccounts();
    }

    public List<UserModel> getAllUsers(){
        return DbManager.get().getUserClass().getAllUsers();
    }

    public void removeStoredUser(String login, Callback.CallbackU callback){
        DbManager.get().getUserClass().removeStoredAccount(login, callback);
    }

    /**
     * Returns null when the provider is absent, with only a log line as a signal; getProviderLD
     * and getProviderByUser follow the same pattern.
     */
    public ProviderModel getProviderById(int providerId){
        ProviderModel model = DbManager.get().getProviderClass().getProvider(providerId);
        if (model==null){
            Utils.printError(":: getProviderById :: Провайдер не найден");
        }
        return model;
    }

    public LiveData<ProviderModel> getProviderLD(int providerId){
        LiveData<ProviderModel> model = DbManager.get().getProviderClass().getProviderLD(providerId);
        if (model==null){
            Utils.printError(":: getProviderById :: Провайдер не найден");
        }
        return model;
    }

    public ProviderModel getProviderByUser(String login){
        ProviderModel model = DbManager.get().getProviderClass().getProvider(login);
        if (model==null){
            Utils.printError(":: getProviderById :: Провайдер не найден");
        }
        return model;
    }

    /**
     * With refreshToken set, a refresh is forced. Otherwise the access token is checked remotely,
     * and only a 400 whose cause names a bad or expired signature leads to a refresh. Every other
     * response, including network failures, returns true, and an unknown login returns false.
     */
    private boolean checkTokens(String login, boolean refreshToken){
        UserModel user = DbManager.get().getUserClass().getUserByLogin(login);
        if (user==null)
            return false;

        if (refreshToken){
            return getNewTokens(user);
        } else {
            Echo echo = get().checkTokenAccessNoThread(user.getLogin());
            if (echo.getCode()==400){
                if (echo.getCause().contains("Error decoding signature")){
                    // getNewTokens may already have called OnBadSignature for a 400 or 401, and
                    // this branch calls it again for any failed refresh.
                    if (!getNewTokens(user)){
                        if (needLogaut!=null)
                            needLogaut.OnBadSignature(user.getLogin());
                        return false;
                    } else {
                        return true;
                    }
                } else if (echo.getCause().contains("Signature has expired")) {
                    return getNewTokens(user);
                }
            }
            return true;
        }
    }

    /**
     * Changes the passed UserModel in place and stores it on 200, then fires onNewToken. A 401, or
     * a 400 naming a bad signature, notifies needLogaut; every other code returns false with no
     * notification.
     */
    private boolean getNewTokens(UserModel user){
        Utils.printInfo(":: getNewTokens :: Запрос новых токенов для  "+user.getLogin());
        Echo echo = networkHelper.getNewTokens(user.getTokenRefresh());
        switch (echo.getCode()){
            case 200:
                JsonObject json = echo.getPayload().getAsJsonObject();
                user.setTokenAccess(json.get("access").getAsString());
                user.setTokenRefresh(json.get("refresh").getAsString());

                DbManager.get().getUserClass().insertUser(user);
                if (onNewToken!=null)
                    onNewToken.TokenUpdated(user.getLogin(), user.getTokenAccess());

                Utils.printInfo(":: getNewTokens :: Токен пользователя "+user.getLogin()+" обновлен");
                return true;
            case 400:
                if (echo.getCause().contains("Error decoding signature")){
                    Utils.printInfo(":: getNewTokens :: проверка токена - отозван");
                    if (needLogaut!=null)
                        needLogaut.OnBadSignature(user.getLogin());
                }
                return false;
            case 401:
                Utils.printInfo(":: getNewTokens ::  проверка токена - совсем отозван");
                if (needLogaut!=null)
                    needLogaut.OnBadSignature(user.getLogin());
                return false;
            default:
                return false;
        }
    }

    /**
     * Synchronous Retrofit call. Failures are only printed, and a body is written under logo-<id>
     * or logo-white-<id>, e.g. provider 7 gives logo-7 and logo-white-7.
     */
    private void _saveProviderLogo(int providerId, String url, boolean isMonochrome){
        Response<ResponseBody> response = null;
        try {
            response = Network.getDataAPI().anyUrl(url).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (response != null && response.body() != null) {
            Utils.writeResponseBodyToDisk(context, response.body(), (isMonochrome ? "logo-white-" : "logo-") + String.valueOf(providerId));
        } else if (response != null && response.errorBody() != null) {
            try {
                Utils.printError(response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the file names written by _saveProviderLogo from the auth_cache folder of the cache
     * dir; returns null when the file is absent.
     */
    public Bitmap getProviderLogo(int providerId, boolean isMonochrome) {
        File logoFile = new File(context.getCacheDir()+ File.separator+"auth_cache"+ File.separator+
                (isMonochrome ? "logo-white-" : "logo-")+ providerId);
        if (!logoFile.exists())
            return null;

        return BitmapFactory.decodeFile( logoFile.getPath() );
    }

    /**
     * Settings is created lazily on first call and reused; the overload taking a callback is the
     * one that loads the values it reads.
     */
    public Settings getRemoteSettings() {
        if (settings==null) settings = new Settings();
        return settings;
    }

    /**
     * As an inner class it reads the outer context and globalVars, so the values reflect the last
     * successful getRemoteSettings(callback).
     */
    public class Settings{
        public static final String SP_LAST_CONTRACT = "usermanager_last_contract";

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        public boolean useGmaps(){
            String useGmaps = globalVars.get("use_gmaps");
            // When the key is absent the result is true; otherwise only the text "true", ignoring
            // case, gives true.
            return useGmaps!=null ? Boolean.valueOf(useGmaps) : true;
        }

        public boolean hasNewVersion(){
            String version = globalVars.get("android_last_version");
            if (version!=null){
                try {
                    // A JSON number such as 120 is stored as 120 and parses, and newer means
                    // greater than the installed versionCode. A quoted value keeps its quotes and
                    // fails to parse, and that exception, like any other, returns false.
                    int versionNum = Integer.parseInt(version);
                    if (versionNum > context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode)
                        return true;
                } catch (Exception ignored){}
            }
            return false;
        }
    }

    /**
     * Exposes the same cleanupQueue call that both phone check methods make before posting.
     */
    public void clearQuery(){
        networkHelper.networkQueue.cleanupQueue();
    }
}
