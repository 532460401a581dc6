/*
 * Wraps the callback through which device loads report back.
 */
package ru.sybetra.telemetrymodule;

import java.util.List;

import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel;

public class TelemetryCallbacks {

    /** Answers of TelemetryManager.loadTelemetryDevices, on a network thread. */
    public interface TelemetryLoadCallback {
        void onSuccess(List<TelemetryDeviceModel> list);

        /**
         * Receives an HTTP code as text, or a failure message, possibly null.
         */
        void onError(String errorCode);
    }
}
