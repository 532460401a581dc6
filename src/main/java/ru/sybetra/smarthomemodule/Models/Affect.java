package ru.sybetra.smarthomemodule.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One event of a device. Stored in the Affect table, which the event log queries with its own SQL
 * (columns isActive, dateCreated in ms, deviceId).
 */
public class Affect {
    private int id;
    @SerializedName("device")
    private int deviceId;
    private String message;
    @SerializedName("date_created")
    private long dateCreated;
    @SerializedName("is_active")
    private boolean isActive;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }
}
