package ru.sybetra.skudmodule.Models;

import java.util.Objects;

/**
 * A flat whose intercom calls are blocked (the FlatModel table): the user's login, the intercom,
 * the house and flat, a readable address, and an id made of house and flat.
 */
public class FlatModel {
    private final String login;
    private final int skud;
    private final int house;
    private final String flat;
    private final String addr;
    private final String id;

    public FlatModel(String login, int skud, int house, String flat, String addr, String id) {
        this.login = login;
        this.skud = skud;
        this.house = house;
        this.flat = flat;
        this.addr = addr;
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public int getSkud() {
        return skud;
    }

    public int getHouse() {
        return house;
    }

    public String getFlat() {
        return flat;
    }

    public String getAddr() {
        return addr;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FlatModel)) return false;
        FlatModel that = (FlatModel) o;
        return skud == that.skud && house == that.house && Objects.equals(login, that.login)
                && Objects.equals(flat, that.flat) && Objects.equals(addr, that.addr)
                && Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(login, skud, house, flat, addr, id);
    }
}
