/*
 * Holds one account's login, access and refresh tokens, active flag, provider id, service list,
 * city data, public-cams city and pin. Equality compares all of these fields, while the hash uses
 * only login, the two tokens, the active flag and the provider id.
 */
package ru.sybetra.authmodule.Models;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** A logged-in account (table UserModel, key login); at most one row is active. */
public class UserModel {
    private String login;
    private String tokenAccess;
    private String tokenRefresh;
    private boolean active;
    private int providerId;
    /**
     * Starts empty rather than null; setServices may replace it with null, which equals handles
     * through Objects.equals.
     */
    private List<String> services = new ArrayList<>();
    private boolean UK;
    /**
     * Boxed, so null means no city is set, unlike providerId where an unset value is 0.
     */
    private Integer cityID;
    private String cityName;
    private String publicCamsCity;
    private String pin;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getTokenAccess() {
        return tokenAccess;
    }

    public void setTokenAccess(String tokenAccess) {
        this.tokenAccess = tokenAccess;
    }

    public String getTokenRefresh() {
        return tokenRefresh;
    }

    public void setTokenRefresh(String tokenRefresh) {
        this.tokenRefresh = tokenRefresh;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getProviderId() {
        return providerId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public List<String> getServices() {
        return services;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }

    public boolean isUK() {
        return UK;
    }

    public void setUK(boolean UK) {
        this.UK = UK;
    }

    public Integer getCityID() {
        return cityID;
    }

    public void setCityID(Integer cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPublicCamsCity() {
        return publicCamsCity;
    }

    public void setPublicCamsCity(String publicCamsCity) {
        this.publicCamsCity = publicCamsCity;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserModel)) return false;
        UserModel that = (UserModel) o;
        // Primitives are compared directly and references with Objects.equals, so two nulls count
        // as equal; two accounts alike except for the pin are unequal.
        return active == that.active && providerId == that.providerId && UK == that.UK
                && Objects.equals(login, that.login) && Objects.equals(tokenAccess, that.tokenAccess)
                && Objects.equals(tokenRefresh, that.tokenRefresh) && Objects.equals(services, that.services)
                && Objects.equals(cityID, that.cityID) && Objects.equals(cityName, that.cityName)
                && Objects.equals(publicCamsCity, that.publicCamsCity) && Objects.equals(pin, that.pin);
    }

    @Override
    public int hashCode() {
        // Hashes a subset of what equals compares, which keeps the contract that equal objects
        // hash alike; objects differing only in services, city data or pin get the same hash.
        return Objects.hash(login, tokenAccess, tokenRefresh, active, providerId);
    }

}
