/*
 * Groups UserManager's listener interfaces as nested types of one class. Most of them pair a
 * success method with OnFail(code, cause), and the balance, billing and payment listeners add an
 * argument-free OnLoad. NeedLogaut and OnNewToken have no fail method and carry a login, so one
 * listener can serve several accounts.
 */
package ru.sybetra.authmodule;

import java.util.List;

import ru.sybetra.authmodule.Models.ContractObject;
import ru.sybetra.authmodule.Models.CountryModel;
import ru.sybetra.authmodule.Models.NotificationModel;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevicesResponse;
import ru.sybetra.authmodule.Models.balance.ContractBilling;
import ru.sybetra.authmodule.Models.balance.ContractSimple;

/** Listeners of UserManager's calls. Code 700 = no connection, 701 = local failure (no user or token). */
public class Callback {

    public interface CallbackU {
        void OnSuccess();
        void OnFail(int code, String cause);
    }

    public interface CountriesResult {
        void OnSuccess(List<CountryModel> countries);
        void OnFail(int code, String cause);
    }

    public interface NotificationsResult {
        void OnSuccess(List<NotificationModel> notifications, int page);
        void OnFail(int code, String cause);
    }

    public interface UserAuthResult {
        void OnSuccess(UserModel user);
        void OnFail(int code, String cause);
    }

    public interface CallbackAuth {
        void OnSuccess(String result);
        void OnFail(int code, String cause);
    }

    public interface ContractObjectsResult {
        void OnSuccess(List<ContractObject> objects);
        void OnFail(int code, String cause);
    }

    public interface CallbackBalance {
        /**
         * Takes no data and only signals a stage of the call, apart from the result.
         */
        void OnLoad();
        void OnSuccess(List<ContractBilling> contracts);
        void OnFail(int code, String cause);
    }

    public interface CallbackBalanceBilling {
        void OnLoad();
        void OnSuccess(ContractSimple contract);
        void OnFail(int code, String cause);
    }

    public interface CallbackPayment {
        void OnLoad();
        void OnSuccess(String paymentUrl);
        void OnFail(int code, String cause);
    }

    public interface AuthorizedDevicesResult {
        /**
         * Unlike the other interfaces, these methods start with a lower-case letter, and
         * implementors must match that spelling.
         */
        void onSuccess(AuthorizedDevicesResponse response);
        void onFail(int code, String cause);
    }

    /** The tokens of this login are revoked: the user has to log in again. */
    public interface NeedLogaut {
        /**
         * Passes the login, so the listener knows which stored account has to log in again.
         */
        void OnBadSignature(String login);
    }

    public interface OnNewToken {
        /**
         * Passes both the login and the new token, so the listener can tell which account's token
         * changed.
         */
        void TokenUpdated(String login, String token);
    }
}
