package ru.sybetra.smarthomemodule.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A device of a hub (type 8 is the hub itself). Stored in the Device table (id, hub, ...).
 * A blank name means the user has not named it; deviceReadableName is its type's name.
 * tempMax and tempMin are the temperature notification thresholds, -999 when unset.
 */
public class Device {
    public static final float TEMP_UNSET = -999f;

    private int id;
    private int hub;
    private int type;
    private String name;
    @SerializedName("readable_name")
    private String deviceReadableName;
    private String camera;
    private String number;
    @SerializedName("signal_level")
    private int signalLevel;
    @SerializedName("battery_level")
    private int batteryLevel;
    private String icon;
    @SerializedName("temp_max")
    private float tempMax = TEMP_UNSET;
    @SerializedName("temp_min")
    private float tempMin = TEMP_UNSET;
    private boolean thermo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHub() {
        return hub;
    }

    public void setHub(int hub) {
        this.hub = hub;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceReadableName() {
        return deviceReadableName;
    }

    public void setDeviceReadableName(String deviceReadableName) {
        this.deviceReadableName = deviceReadableName;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    /**
     * The icon's URL, handed to Glide as is.
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public float getTempMax() {
        return tempMax;
    }

    public void setTempMax(float tempMax) {
        this.tempMax = tempMax;
    }

    public float getTempMin() {
        return tempMin;
    }

    public void setTempMin(float tempMin) {
        this.tempMin = tempMin;
    }

    /**
     * True for devices that measure temperature and so can carry thresholds.
     */
    public boolean isThermo() {
        return thermo;
    }

    public void setThermo(boolean thermo) {
        this.thermo = thermo;
    }
}
