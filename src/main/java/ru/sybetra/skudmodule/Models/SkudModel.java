/*
 * A plain holder for one intercom as the server lists it, filled by Gson and read through its
 * accessors. Gson binds each annotated field to its snake_case key. Fields without an annotation
 * (roleType, isShared, openTypeInTalk, openType) are matched only by their Java names, so the
 * usual way to fill them is through their setters. Every field keeps its own default (0, false or
 * null) when the answer lacks its key.
 */
package ru.sybetra.skudmodule.Models;

import com.google.gson.annotations.SerializedName;

/**
 * An intercom (SKUD object) as the server lists it and as the SkudModel table stores it. The
 * server's "role", "open_type" and "open_in_talk" are read by SkudManager into roleType, openType
 * and openTypeInTalk; no field binds to those keys.
 */
public class SkudModel {
    /**
     * Public and without accessors, so callers read and write it directly.
     */
    @SerializedName("scope")
    public String scope;
    /**
     * The id NetworkHelper.openDoor puts into the path of skud/objects/{id}/open.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("contract_id")
    private int contractId;
    /**
     * No serialized name: Gson fills it only from a key spelled exactly "roleType", otherwise
     * setRoleType does.
     */
    private int roleType;
    @SerializedName("camera_number")
    private String cameraNumber;
    @SerializedName("camera_disabled")
    private boolean cameraDisabled;
    @SerializedName("address")
    private String address;
    @SerializedName("is_disabled")
    private boolean isDisabled;
    /**
     * Like roleType, bound only to a literal "isShared" key or set through setShared.
     */
    private boolean isShared;
    @SerializedName("no_sound")
    private boolean noSound;
    /**
     * Neither open-type field has a serialized name, so a server "open_type" or "open_in_talk" key
     * never reaches them by itself.
     */
    private int openTypeInTalk;
    private int openType;
    @SerializedName("dtmf_code")
    private String dtmfCode;
    @SerializedName("inactivity_reason")
    private String inactivityReason;
    @SerializedName("house")
    private int house;
    @SerializedName("has_face_detect")
    private boolean hasFaceDetect;
    @SerializedName("is_fav")
    private boolean isFav;

    /**
     * With this no-argument constructor in place, Gson creates the object through it, so the field
     * defaults above hold for keys missing from the JSON.
     */
    public SkudModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getCameraNumber() {
        return cameraNumber;
    }

    public void setCameraNumber(String cameraNumber) {
        this.cameraNumber = cameraNumber;
    }

    public boolean isCameraDisabled() {
        return cameraDisabled;
    }

    public void setCameraDisabled(boolean cameraDisabled) {
        this.cameraDisabled = cameraDisabled;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The field is named isDisabled, so the bean pair drops the prefix: isDisabled() and
     * setDisabled().
     */
    public boolean isDisabled() {
        return isDisabled;
    }

    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public boolean isNoSound() {
        return noSound;
    }

    public void setNoSound(boolean noSound) {
        this.noSound = noSound;
    }

    public int getOpenTypeInTalk() {
        return openTypeInTalk;
    }

    public void setOpenTypeInTalk(int openTypeInTalk) {
        this.openTypeInTalk = openTypeInTalk;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getDtmfCode() {
        return dtmfCode;
    }

    public void setDtmfCode(String dtmfCode) {
        this.dtmfCode = dtmfCode;
    }

    public String getInactivityReason() {
        return inactivityReason;
    }

    public void setInactivityReason(String inactivityReason) {
        this.inactivityReason = inactivityReason;
    }

    public int getHouse() {
        return house;
    }

    public void setHouse(int house) {
        this.house = house;
    }

    /**
     * The getter keeps the field's "has" inside the bean "is" prefix, hence isHasFaceDetect.
     */
    public boolean isHasFaceDetect() {
        return hasFaceDetect;
    }

    public void setHasFaceDetect(boolean hasFaceDetect) {
        this.hasFaceDetect = hasFaceDetect;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }
}
