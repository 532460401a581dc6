/*
 * Holds a log-in contract's id, title and address list; Gson fills each nested Address from its
 * "string_view" key.
 */
package ru.sybetra.authmodule.Models.auth;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A contract offered for phone log-in, with its addresses. */
public class AuthContract {
    private int id;
    private String title;
    /**
     * Starts empty and stays empty when the JSON has no "addresses" key.
     */
    private List<Address> addresses = new ArrayList<>();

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

    public List<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    @Override
    public String toString() {
        return title;
    }

    public static class Address {
        @SerializedName("string_view")
        private String stringView;

        public String getStringView() {
            return stringView;
        }
    }

}
