/*
 * Holds the state and the server flows behind the splash and sign-in screens. These flows pick the
 * start user, load countries and auth methods, and sign in by password, by SMS code or by phone
 * call. Each request goes through the UserManager singleton, and results come back through
 * callbacks or LiveData. Many of those callbacks are posted to BaseApp's handler first. After a
 * sign-in succeeds, a provider with a camera server gets UcamsManager created for that server and
 * authorized with the user's access token. The phone-call flow uses reqId and countdown, which
 * this class never sets from responses. runTimer counts the countdown down, and checkCallStatus
 * polls and reports through creatingRequestResponse.
 */
package ru.sybetra.smarthome.splash.viewModels;

import android.graphics.Bitmap;
import android.os.CountDownTimer;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import ru.sybetra.authmodule.Callback;
import ru.sybetra.authmodule.Models.CountryModel;
import ru.sybetra.authmodule.Models.ProviderModel;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.Models.auth.AuthContracts;
import ru.sybetra.authmodule.Models.auth.PhoneAuth;
import ru.sybetra.authmodule.Models.auth.SMSrequest;
import ru.sybetra.authmodule.ResponseWrapper;
import ru.sybetra.authmodule.Status;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.skudmodule.SkudManager;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.helpers.Event;
import ru.sybetra.smarthome.push.PushUtils;
import ru.sybetra.ucamsmodule.UcamsManager;

public class SplashViewModel extends ViewModel {

    /**
     * Set by getStart and read by getLogo, so getLogo returns null until getStart has run.
     */
    UserModel user;
    /**
     * Cache for loadCountries: once the list is non-empty, later calls answer from it without
     * asking the server.
     */
    List<CountryModel> countriesList = new ArrayList<>();
    public CountryModel currentCountry;
    MutableLiveData<Boolean> callResponse = new MutableLiveData<>();
    /**
     * The last SMSrequest returned by authSMSRequest, exposed through getSmsRequest.
     */
    private SMSrequest request;
    private PhoneAuth currentAuthType;
    public AuthContracts authContracts;
    /**
     * The login that getUser looks up: captured in the constructor, or filled lazily from the
     * active user.
     */
    private String username;
    public String reqId;
    public boolean canStart = false;
    public CountDownTimer timer;
    /**
     * Seconds left in the call countdown. runTimer reads it as the timer length, so it must be set
     * first, and each tick overwrites it.
     */
    public int countdown = -1;
    /**
     * Cleared when the timer finishes, which makes checkCallStatus return without sending a
     * request.
     */
    private boolean canCheck = true;
    public MutableLiveData requests = new MutableLiveData<>();

    public SplashViewModel() {
        UserModel activeUser = UserManager.get().getActiveUser();
        if (activeUser != null)
            username = activeUser.getLogin();

    }

    int currentLoginType = 0;
    /**
     * The selected tab is kept here so that it outlives the view across configuration changes, as
     * ViewModel instances do.
     */
    private int currentTab = 0;

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int tabId) {
        this.currentTab = tabId;
    }


    public UserModel getUser() {
        // If no login was captured, the active user's login is used, and the method returns null
        // when there is no active user. The user is then looked up by that login.
        if (username == null
                & UserManager.get() != null) {
            UserModel activeUser = UserManager.get().getActiveUser();
            if (activeUser == null)
                return null;
            username = activeUser.getLogin();
        }
        return UserManager.get().getUserByLogin(username);
    }


    /**
     * Reports through exactly one IUser method. An active user is first checked with the server;
     * without one, stored users are reported, or Failed(0) is reported when there are none.
     */
    public void getStart(IUser callback) {
        user = UserManager.get().getActiveUser();
        // The stored-user list is read before the server check, so the failure path falls back to
        // this snapshot.
        List<UserModel> userList = UserManager.get().getStoredUsers();
        if (user != null) {
            UserManager.get().checkUser(user.getLogin(), new Callback.CallbackU() {
                @Override
                public void OnSuccess() {
                    // Provider settings (camera server and colour theme) are applied before
                    // HasActiveUser, so the next screen starts with them in place.
                    ProviderModel providerModel = UserManager.get().getProviderInfo(user.getLogin());
                    if (providerModel != null) {
                        UcamsManager.create(BaseApp.getInstance(), providerModel.getCams_server());
                        UcamsManager.get().setNeedAuth(BaseApp.getInstance());
                        BaseApp.getInstance().setCurrentTheme(providerModel.getColorTheme());
                    }
                    user = UserManager.get().getActiveUser();
                    callback.HasActiveUser(user);
                }

                @Override
                public void OnFail(int code, String cause) {
                    // Only the failure path is posted to the handler; HasActiveUser runs on
                    // whatever thread checkUser reports success on.
                    BaseApp.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Code 700 goes to Failed even when stored users exist. Any other code
                            // falls back to the stored users if there are any.
                            if (code == 700)
                                callback.Failed(code);
                            else if (!userList.isEmpty()) {
                                callback.HasStoredUsers(userList);
                            } else
                                callback.Failed(code);

                        }
                    });
                }
            });
        } else if (!userList.isEmpty())
            callback.HasStoredUsers(userList);
        else callback.Failed(0);
    }

    /**
     * Makes the login active only after the server check passes, then runs BaseApp.checkAuth. If
     * BaseApp has no instance, it returns without notifying. The callback may be null.
     */
    public void activateUser(String login, Callback.CallbackU callback) {
        UserManager.get().checkUser(login, new Callback.CallbackU() {
            @Override
            public void OnSuccess() {
                if (BaseApp.getInstance() == null)
                    return;
                UserManager.get().activateUser(login);
                BaseApp.checkAuth();
                if (callback != null)
                    callback.OnSuccess();
            }

            @Override
            public void OnFail(int code, String cause) {
                BaseApp.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.OnFail(code, cause);
                    }
                });
            }
        });
    }


    public void loadCountries(Callback.CountriesResult countiesCallback) {
        // A cache hit answers synchronously, on the caller's thread.
        if (!countriesList.isEmpty()) {
            countiesCallback.OnSuccess(countriesList);
            return;
        }
        UserManager.get().getCountries(new Callback.CountriesResult() {
            @Override
            public void OnSuccess(List<CountryModel> countriesList) {
                // Replaces the cache and preselects the country whose English name is "Armenia".
                // If several match, the last one wins; if none matches, currentCountry stays as it
                // was.
                SplashViewModel.this.countriesList = countriesList;
                for (CountryModel model :
                        countriesList) {
                    if ("Armenia".equals(model.getName_en())) {
                        currentCountry = model;
                    }
                }
                if (countiesCallback != null)
                    countiesCallback.OnSuccess(countriesList);
            }

            @Override
            public void OnFail(int code, String cause) {
                if (countiesCallback != null)
                    countiesCallback.OnFail(code, cause);
            }
        });
    }

    public List<CountryModel> getCountriesList() {
        return countriesList;
    }

    public CountryModel getCurrentCountry() {
        return currentCountry;
    }

    public void setCurrentCountry(CountryModel currentCountry) {
        this.currentCountry = currentCountry;
    }

    public void getAuthMethods(int id, ResponseWrapper wrapper) {
        // SUCCESS keeps the PhoneAuth as currentAuthType before passing it on, LOADING is passed
        // with nulls, and ERROR passes through unchanged. Nothing is posted to the handler.
        UserManager.get().getAuthTypes("am.fnet.smarthome", id, new ResponseWrapper() {
            @Override
            public void onResponse(Status status, @Nullable Object data, @Nullable String message, int errCode) {
                switch (status) {
                    case LOADING:
                        wrapper.onResponse(status, null, null, 0);
                        break;
                    case SUCCESS:
                        currentAuthType = (PhoneAuth) data;
                        wrapper.onResponse(status, currentAuthType, null, errCode);
                        break;
                    case ERROR:
                        wrapper.onResponse(status, data, message, errCode);
                        break;
                }
            }
        });
    }

    public PhoneAuth getCurrentAuthType() {
        return currentAuthType;
    }

    public List<UserModel> getStoredAccounts() {
        return UserManager.get().getStoredUsers();
    }


    public void authByLogin(String login, String password, Callback.UserAuthResult callback) {
        UserManager.get().authorizeByLoginPassword(login, password, new Callback.UserAuthResult() {

            @Override
            public void OnSuccess(UserModel userModel) {
                // The provider is found by the user's provider id. Camera setup and the Skud
                // clearing happen only when the provider has a camera server, and they run before
                // callback.OnSuccess.
                ProviderModel providerModel = UserManager.get().getProviderById(userModel.getProviderId());
                if (providerModel != null && providerModel.getCams_server() != null) {
                    UcamsManager.create(BaseApp.getInstance(), providerModel.getCams_server());
                    UcamsManager.get().setNeedAuth(BaseApp.getInstance());
                    UcamsManager.get().withUser().authByTokenBlockingNoResult(userModel.getTokenAccess());
                    SkudManager.get().withSkud().clearAllSkud();
                }
                callback.OnSuccess(userModel);


            }

            @Override
            public void OnFail(int code, String cause) {
                callback.OnFail(code, cause);
            }
        });
    }

    public void authPhoneApply(int contractId, ResponseWrapper wrapper) {
        // The request id sent is the public reqId field, which is not assigned in this class.
        UserManager.get().authByPhoneV4Apply(reqId, contractId, wrapper);
    }

    public void authSMSRequest(String phone, int countryId, ResponseWrapper wrapper) {
        UserManager.get().authSMSRequest(phone, "am.fnet.smarthome", countryId, new ResponseWrapper() {
            @Override
            public void onResponse(Status status, @Nullable Object data, @Nullable String message, int errCode) {

                switch (status) {
                    case LOADING:
                        // Every status of the SMS request is posted to BaseApp's handler before
                        // the wrapper sees it.
                        BaseApp.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                wrapper.onResponse(status, null, null, 0);
                            }
                        });
                        break;
                    case SUCCESS:
                        // The SMSrequest is stored before the post, so getSmsRequest already
                        // returns it when the wrapper runs.
                        request = (SMSrequest) data;
                        BaseApp.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                wrapper.onResponse(status, request, null, errCode);
                            }
                        });
                        break;
                    case ERROR:
                        BaseApp.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                wrapper.onResponse(status, data, message, errCode);
                            }
                        });
                        break;
                }
            }
        });
    }

    public void authGetContracts(String phone, String smsCode, ResponseWrapper wrapper) {
        UserManager.get().authGetContracts(phone, smsCode, new ResponseWrapper() {
            @Override
            public void onResponse(Status status, @Nullable Object data, @Nullable String message, int errCode) {
                switch (status) {
                    case LOADING:
                        BaseApp.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                wrapper.onResponse(Status.LOADING, null, null, 0);
                            }
                        });
                        break;
                    case SUCCESS:
                        // Each status is posted to the handler. SUCCESS reports errCode 0, and
                        // ERROR drops the data but keeps the message and code.
                        BaseApp.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                wrapper.onResponse(Status.SUCCESS, data, null, 0);
                            }
                        });
                        break;
                    case ERROR:
                        BaseApp.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                wrapper.onResponse(Status.ERROR, null, message, errCode);

                            }
                        });
                        break;
                }
            }
        });
    }


    public void authSmsApply(String request, String code, Integer contract, ResponseWrapper wrapper) {
        UserManager.get().authSmsApply(request, code, contract, new ResponseWrapper() {
            @Override
            public void onResponse(Status status, @Nullable Object data, @Nullable String message, int errCode) {
                switch (status) {
                    case LOADING:
                        wrapper.onResponse(Status.LOADING, null, null, 0);
                        break;
                    case SUCCESS:
                        // Not posted to the handler. The provider here is looked up by the user's
                        // login, not by provider id as in authByLogin. Camera setup runs before
                        // the SUCCESS is passed on.
                        UserModel userModel = (UserModel) data;

                        ProviderModel providerModel = UserManager.get().getProviderByUser(userModel.getLogin());
                        if (providerModel != null
                                && providerModel.getCams_server() != null) {
                            UcamsManager.create(BaseApp.getInstance(), providerModel.getCams_server());
                            UcamsManager.get().setNeedAuth(BaseApp.getInstance());
                            UcamsManager.get().withUser().authByTokenBlockingNoResult(userModel.getTokenAccess());
                            SkudManager.get().withSkud().clearAllSkud();
                        }
                        wrapper.onResponse(Status.SUCCESS, data, null, 0);
                        break;
                    case ERROR:
                        // On error the data is dropped and only the message and code reach the
                        // wrapper.
                        wrapper.onResponse(Status.ERROR, null, message, errCode);
                        break;
                }
            }
        });
    }

    public SMSrequest getSmsRequest() {
        return request;
    }

    public MutableLiveData<Boolean> getCallResponse() {
        // Each call replaces the field with a new LiveData and returns it, so observers of an
        // earlier instance get no values set on the later one.
        return callResponse = new MutableLiveData<>();
    }


    /**
     * getStart reports its outcome through one of these methods.
     */
    public interface IUser {
        void HasActiveUser(UserModel model);

        void HasStoredUsers(List<UserModel> users);

        void Failed(int code);
    }

    /**
     * Phone-call progress: loading on each tick, an error at one second left, on a 408, success
     * carrying the AuthContracts.
     */
    public MutableLiveData<Event> creatingRequestResponse = new MutableLiveData<>();


    public void runTimer() {
        // timer is assigned only here and never cleared in this class, so each ViewModel starts at
        // most one countdown this way.
        if (timer != null)
            return;
        canCheck = true;
        // With countdown 60, the timer runs for 60000 ms and ticks every 1000 ms.
        timer = new CountDownTimer(countdown * 1000L, 1000) {
            @Override
            public void onTick(long l) {
                // The remaining milliseconds are floored to seconds: for example, 59500 becomes
                // 59.
                countdown = (int) (l / 1000);
                creatingRequestResponse.postValue(Event.Companion.loading());

                // At one second left, an error is posted right after the tick's loading. With
                // postValue, if both arrive before the main thread runs, observers see only the
                // error.
                if (countdown == 1) {
                    creatingRequestResponse.postValue(Event.Companion.error(null, null));
                }

            }


            @Override
            public void onFinish() {
                // After the timer ends, no further polling is done even if a delayed check is
                // still queued.
                canCheck = false;
            }
        }.start();
    }

    public void checkCallStatus() {
        // Polling happens only while the event is observed and the timer has not finished.
        if (!creatingRequestResponse.hasActiveObservers()
                | !canCheck)
            return;
        UserManager.get().authByPhoneV4Check(reqId, new ResponseWrapper() {
            @Override
            public void onResponse(Status status, @Nullable Object data, @Nullable String message, int errCode) {
                switch (status) {
                    case SUCCESS:
                        // On success the device is registered for push, the contracts are stored
                        // and posted, and the countdown is stopped.
                        PushUtils.registerDevice(BaseApp.getInstance());
                        authContracts = ((AuthContracts) data);
                        creatingRequestResponse.postValue(Event.Companion.success(authContracts));
                        timer.cancel();

                        break;
                    case ERROR:
                        // A 408 posts the message as an error and stops the timer, and no further
                        // check is scheduled.
                        if (errCode == 408) {
                            creatingRequestResponse.postValue(Event.Companion.error(message, null));
                            timer.cancel();

                        }
                        // A 306 schedules another check 2000 ms later, and only while observers
                        // remain. Other error codes end polling without posting anything.
                        if (errCode == 306) {
                            if (!creatingRequestResponse.hasActiveObservers())
                                return;
                            // Poll the call status again after a delay
                            BaseApp.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkCallStatus();
                                }
                            }, 2000);

                        }
                        break;
                }
            }
        });
    }

    public interface OnTick {
        void onTick(int seconds);
    }

    public void authPhone(String phone, ResponseWrapper wrapper) {
        // With no selected country, the country id sent is 1.
        UserManager.get().authByPhoneV4(phone, "am.fnet.smarthome", currentCountry != null ? currentCountry.getId() : 1, wrapper);


    }

    /**
     * Uses the user from getStart, so it returns null before getStart has set one.
     */
    public Bitmap getLogo() {
        if (user == null)
            return null;
        return UserManager.get().getProviderLogo(user.getProviderId(), true);
    }

    /**
     * Sets up the camera module from the active user's provider, as the sign-in paths do. Here the
     * Skud clearing runs whether or not the provider has a camera server.
     */
    public void preStart() {
        UserModel userModel = UserManager.get().getActiveUser();
        ProviderModel providerModel = UserManager.get().getProviderById(userModel.getProviderId());
        if (providerModel != null && providerModel.getCams_server() != null) {
            UcamsManager.create(BaseApp.getInstance(), providerModel.getCams_server());
            UcamsManager.get().setNeedAuth(BaseApp.getInstance());
            UcamsManager.get().withUser().authByTokenBlockingNoResult(userModel.getTokenAccess());
        }
        SkudManager.get().withSkud().clearAllSkud();
    }
}
