/*
 * Wraps the sessions answer: Gson maps "current_device" to a single entry and "other_devices" to a
 * list of entries.
 */
package ru.sybetra.authmodule.Models.active_devices;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The sessions of the account: this device's and the others. */
public class AuthorizedDevicesResponse {
    @SerializedName("current_device")
    private AuthorizedDevice currentDevice;
    @SerializedName("other_devices")
    private List<AuthorizedDevice> otherDevices;

    public AuthorizedDevice getCurrentDevice() {
        return currentDevice;
    }

    public void setCurrentDevice(AuthorizedDevice currentDevice) {
        this.currentDevice = currentDevice;
    }

    public List<AuthorizedDevice> getOtherDevices() {
        return otherDevices;
    }

    public void setOtherDevices(List<AuthorizedDevice> otherDevices) {
        this.otherDevices = otherDevices;
    }

}
