package ru.sybetra.smarthome.services.smartHome;

import android.widget.Toast;

import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthomemodule.Callback;

/**
 * The answer to removing the device DeviceInfoActivity shows: the screen closes once the device
 * is gone, or shows the server's message.
 */
public class DeviceRemoveResult implements Callback.Result {
    private final DeviceInfoActivity activity;

    public DeviceRemoveResult(DeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnSuccess() {
        activity.runOnUiThread(activity::finish);
    }

    @Override
    public void OnFail(int errorCode, String errorMessage) {
        activity.runOnUiThread(() -> UtilsUI.CoolToast(errorMessage, Toast.LENGTH_LONG));
    }
}
