/*
 * Holds where a meter is fitted, as Gson builds it from the devices answer nested inside
 * TelemetryDeviceModel. Gson matches each JSON key to a field name here, so renaming a field
 * silently leaves it at its default. The getters and setters only copy values in and out.
 */
package ru.sybetra.telemetrymodule.Models;

/**
 * The connection object (flat, room) a meter belongs to. Stored embedded under the c_obj_ prefix.
 */
public class CObj {
    private int id;
    private String stringView;
    private String cityAlias;
    private String porch;
    /**
     * Typed Object so a floor sent as text or as a number both parse; Gson turns a number such as
     * 5 into the Double 5.0, so a reader has to check the runtime type.
     */
    private Object floor;
    private String flat;
    private Object room;
    /**
     * Wrapper Booleans stay null when the server omits them, so unboxing one without a check
     * throws NullPointerException.
     */
    private Boolean isActive;
    private Boolean security;
    private Boolean alarm;
    /**
     * A bare number here, unlike the full Contract object the device holds; a missing value reads
     * as 0.
     */
    private int contract;
    private int house;

    public CObj() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStringView() {
        return stringView;
    }

    public void setStringView(String stringView) {
        this.stringView = stringView;
    }

    public String getCityAlias() {
        return cityAlias;
    }

    public void setCityAlias(String cityAlias) {
        this.cityAlias = cityAlias;
    }

    public String getPorch() {
        return porch;
    }

    public void setPorch(String porch) {
        this.porch = porch;
    }

    public Object getFloor() {
        return floor;
    }

    public void setFloor(Object floor) {
        this.floor = floor;
    }

    public String getFlat() {
        return flat;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public Object getRoom() {
        return room;
    }

    public void setRoom(Object room) {
        this.room = room;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Boolean getSecurity() {
        return security;
    }

    public void setSecurity(Boolean security) {
        this.security = security;
    }

    public Boolean getAlarm() {
        return alarm;
    }

    public void setAlarm(Boolean alarm) {
        this.alarm = alarm;
    }

    public int getContract() {
        return contract;
    }

    public void setContract(int contract) {
        this.contract = contract;
    }

    public int getHouse() {
        return house;
    }

    public void setHouse(int house) {
        this.house = house;
    }
}
