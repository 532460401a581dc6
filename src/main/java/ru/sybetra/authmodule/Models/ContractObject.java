/*
 * Holds one object of a contract, with its address and its security and alarm flags, as stored in
 * the ContractObject table. The class is a plain bean of getters and setters; the only logic is
 * isOwnerObject, which decides ownership from the scope text.
 */
package ru.sybetra.authmodule.Models;

/** An address (object) of the contract (table ContractObject, key id). */
public class ContractObject {
    /**
     * The primary key of the table; a second object with the same id replaces the first only if it
     * is written with a replacing insert.
     */
    private int id;
    private String scope;
    /**
     * Primitive ints and booleans match the NOT NULL columns of the table, so they can never be
     * null when read back.
     */
    private int contract;
    private String login;
    private String address;
    private int houseId;
    /**
     * Column names such as city_alias and is_active keep their underscores, so the getters and
     * setters carry them too.
     */
    private String city_alias;
    private String porch;
    private String floor;
    private String flat;
    private String room;
    /**
     * Stored as the integer column is_active, where 1 means true and 0 means false.
     */
    private boolean is_active;
    private boolean security;
    private boolean alarm;
    private boolean photoUploadEnabled;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public int getContract() {
        return contract;
    }

    public void setContract(int contract) {
        this.contract = contract;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getCity_alias() {
        return city_alias;
    }

    public void setCity_alias(String city_alias) {
        this.city_alias = city_alias;
    }

    public String getPorch() {
        return porch;
    }

    public void setPorch(String porch) {
        this.porch = porch;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getFlat() {
        return flat;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public boolean isIs_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public boolean isSecurity() {
        return security;
    }

    public void setSecurity(boolean security) {
        this.security = security;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public boolean isPhotoUploadEnabled() {
        return photoUploadEnabled;
    }

    public void setPhotoUploadEnabled(boolean photoUploadEnabled) {
        this.photoUploadEnabled = photoUploadEnabled;
    }

    /** Objects of the contract's owner have no scope or scope "owner"; the others are guest accesses. */
    public boolean isOwnerObject() {
        // The check is case-sensitive: a null scope and "owner" give true, while "Owner" or
        // "guest" give false.
        return scope == null || scope.equals("owner");
    }

}
