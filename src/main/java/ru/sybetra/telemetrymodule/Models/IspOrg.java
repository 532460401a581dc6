/*
 * Describes the provider that serves a contract, filled by Gson from the nested JSON object by
 * matching keys to these field names. Plain accessors only.
 */
package ru.sybetra.telemetrymodule.Models;

/**
 * The provider that serves a contract. Stored embedded under the contract_ispOrg_ prefix.
 */
public class IspOrg {
    /**
     * Stays 0 when the answer lacks it, since a primitive int cannot hold null.
     */
    private int id;
    private String title;
    private String phone;
    private String address;
    private String email;
    /**
     * Typed Object, so any JSON value is kept in Gson's generic form: a String, a Double, a list
     * or a map.
     */
    private Object camsServer;

    public IspOrg() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Object getCamsServer() {
        return camsServer;
    }

    public void setCamsServer(Object camsServer) {
        this.camsServer = camsServer;
    }
}
