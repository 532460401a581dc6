/*
 * Plain data holder for one hub, filled by Gson from the server's JSON. The snake_case keys reach
 * their fields through @SerializedName, and the other fields match by name.
 */
package ru.sybetra.smarthomemodule.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A smart-home hub of the user. Stored in the Hub table; its devices are in the Device table.
 */
public class Hub {
    private int id;
    private String address;
    private String firmware;
    /**
     * Without this mapping Gson would look for the key gsmLevel and leave the field at 0.
     */
    @SerializedName("gsm_level")
    private int gsmLevel;
    @SerializedName("is_virtual")
    private boolean virtual;
    /**
     * SettingsFragment uses this value as the starting position of the hub's guard switch.
     */
    @SerializedName("on_guard")
    private boolean onGuard;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public int getGsmLevel() {
        return gsmLevel;
    }

    public void setGsmLevel(int gsmLevel) {
        this.gsmLevel = gsmLevel;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public boolean isOnGuard() {
        return onGuard;
    }

    public void setOnGuard(boolean onGuard) {
        this.onGuard = onGuard;
    }
}
