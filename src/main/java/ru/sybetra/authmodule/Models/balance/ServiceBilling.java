/*
 * Holds one billed service as Gson reads it: cost, status code and text, expiry, title and name,
 * with "status_code" mapped to statusCode.
 */
package ru.sybetra.authmodule.Models.balance;

import com.google.gson.annotations.SerializedName;

/** A service of a contract's balance; expires in epoch seconds, statusCode 0 = active. */
public class ServiceBilling {
    /**
     * Declared as Number so Gson accepts whole and fractional costs alike; callers choose intValue
     * or doubleValue.
     */
    private Number cost;
    @SerializedName("status_code")
    private int statusCode;
    /**
     * In seconds, so Java millisecond APIs need it multiplied by 1000.
     */
    private long expires;
    private String title;
    private String name;
    private String status;

    public Number getCost() {
        return cost;
    }

    public void setCost(Number cost) {
        this.cost = cost;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
