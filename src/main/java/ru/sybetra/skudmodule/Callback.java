/*
 * Groups the listener interfaces that SkudManager's requests report through. Each request type has
 * its own interface, so the success method can carry a typed payload such as a list of intercoms
 * or a link string. Every interface except OnNewSkudKeyListener pairs a success method with a
 * failure method that takes an error code and a cause.
 */
package ru.sybetra.skudmodule;

import java.util.List;

import ru.sybetra.skudmodule.Models.PhotoModel;
import ru.sybetra.skudmodule.Models.SkudHistory;
import ru.sybetra.skudmodule.Models.SkudKey;
import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.skudmodule.Models.SkudRequestModel;
import ru.sybetra.skudmodule.Models.SkudShareGuestModel;
import ru.sybetra.skudmodule.Models.TemporaryKey;

/**
 * Result listeners of SkudManager. They are called on the manager's network thread, not on the
 * main thread. OnFail gets the HTTP status (or 701 for a local failure) and a readable cause.
 */
public class Callback {

    public interface SkudListResult {
        void OnSuccess(List<SkudModel> list);

        void OnFail(int ErrorCode, String Cause);
    }

    /**
     * For requests whose success has nothing to return.
     */
    public interface Result {
        void OnSuccess();

        void OnFail(int ErrorCode, String Cause);
    }

    public interface SkudResult {
        void OnSuccess(SkudModel Skud);

        void OnFail(int ErrorCode, String Cause);
    }

    public interface SkudHistoryListResult {
        void OnSuccess(List<SkudHistory> list);

        void OnFail(int ErrorCode, String Cause);
    }

    public interface SkudHistoryResult {
        void OnSuccess(SkudHistory history);

        void OnFail(int ErrorCode, String Cause);
    }

    public interface ResultFav {
        void OnSuccess(boolean isAdd);

        void OnFail(int ErrorCode, String Cause);
    }

    public interface ResultTemporaryKey {
        void OnSuccess(String link);

        void OnFail(int ErrorCode, String Cause);
    }

    public interface ResultAllTemporaryKeys {
        void OnSuccess(List<TemporaryKey> keys);

        void OnFail(int ErrorCode, String Cause);
    }

    public interface AccessShareResult {
        void OnSuccess(boolean isUpload);

        void OnFail(int ErrorCode, String Cause);
    }

    public interface GuestsResult {
        void OnSuccess(List<SkudShareGuestModel> guests);

        void OnFail(int ErrorCode, String Cause);
    }

    /**
     * On success this passes an access token and a refresh token along with the intercom list.
     */
    public interface SkudQRListResult {
        void OnSuccess(List<SkudModel> list, String accessToken, String refreshToken);

        void OnFail(int ErrorCode, String Cause);
    }

    public interface PhotosResult {
        void OnSuccess(List<PhotoModel> photos);

        void OnFail(int ErrorCode, String Cause);
    }

    public interface ApplicationsResult {
        void OnSuccess(List<SkudRequestModel> applications);

        void OnFail(int ErrorCode, String Cause);
    }

    /**
     * From here on the method names start in lower case, and InviteCallback names its failure
     * onError rather than onFail, so each implementation must match its own interface's spelling.
     */
    public interface InviteCallback {
        void onSuccess(String url);

        void onError(int errorCode, String cause);
    }

    public interface ResultListInt {
        void onSuccess(List<Integer> list);

        void onFail(int errorCode, String cause);
    }

    public interface ResultAllKeys {
        void onSuccess(List<SkudKey> keys);

        void onFail(int errorCode, String cause);
    }

    public interface OnNewSkudKeyListener {
        /**
         * This listener has no failure method; keyId is a boxed Integer and so may be null, while
         * status cannot.
         */
        void onNewKeyReceived(int status, Integer keyId, String title, String body);
    }
}
