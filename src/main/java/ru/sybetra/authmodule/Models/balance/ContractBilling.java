/*
 * Holds one billing-list contract: id, title, address text, billing id, services and type. The
 * JSON key "address" is kept as addressString, and "billing_id" maps to billingId.
 */
package ru.sybetra.authmodule.Models.balance;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A contract of the billing list; type 1 = own, 2 = added, 3 = guest. */
public class ContractBilling {
    private int id;
    private String title;
    @SerializedName("address")
    private String addressString;
    @SerializedName("billing_id")
    private String billingId;
    /**
     * Has no default, so it is null when the JSON lacks the key.
     */
    private List<String> services;
    /**
     * One of 1, 2 or 3 as the class says; 0 when the key is missing.
     */
    private int type;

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

    public String getAddressString() {
        return addressString;
    }

    public void setAddressString(String addressString) {
        this.addressString = addressString;
    }

    public String getBillingId() {
        return billingId;
    }

    public void setBillingId(String billingId) {
        this.billingId = billingId;
    }

    public List<String> getServices() {
        return services;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
