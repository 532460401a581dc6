/*
 * Result interfaces for the camera server's asynchronous calls. Each pairs a success method with
 * an error method that takes a numeric code and a cause text. The caller invokes one of the two,
 * depending on how the request went.
 */
package ru.sybetra.ucamsmodule;

import java.util.List;

import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent;
import ru.sybetra.ucamsmodule.Models.ArchivePart;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.Models.GroupModel;

/**
 * Answers of the camera server. They are called on a worker thread, never on the main one.
 */
public interface Callback {

    interface CallbackIs {
        /**
         * Gets a favourite mark after it has been switched, or whether the archive holds a given
         * moment.
         */
        void onSuccess(boolean value);

        void onError(int code, String cause);
    }

    interface Result {
        /**
         * Gets a new camera title, or the name of a barrier's button state after opening it.
         */
        void onSuccess(String data);

        void onError(int code, String cause);
    }

    interface CameraCallback {
        void onSuccess(CameraModel camera);

        void onError(int code, String cause);
    }

    interface CameraListCallback {
        /**
         * pages is the server's page count; loadCamerasDetails fetches cameras one by one and
         * always passes 1.
         */
        void onSuccess(List<CameraModel> cameras, int pages);

        void onError(int code, String cause);
    }

    interface GroupListCallback {
        void onSuccess(List<GroupModel> groups);

        void onError(int code, String cause);
    }

    interface ArchivePartsCallback {
        void onSuccess(List<ArchivePart> parts);

        void onError(int code, String cause);
    }

    interface EventsCallback {
        void onSuccess(List<BaseEvent> events);

        void onError(int code, String cause);
    }

    /**
     * Unlike the other interfaces, its methods are capitalised as OnSuccess and OnFail, and
     * implementations must use exactly these names.
     */
    interface CallbackU {
        void OnSuccess();

        void OnFail(int code, String cause);
    }
}
