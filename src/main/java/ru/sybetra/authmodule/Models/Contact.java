/*
 * Holds one contact group of a provider as Gson reads it from JSON and as Room stores it in the
 * Contact table. Getters and setters simply expose the fields; the offices list crosses the
 * database as JSON through Converters.
 */
package ru.sybetra.authmodule.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A provider office group from isp_org.contacts (table Contact). */
public class Contact {
    /**
     * Boxed so that an absent id can stay null; the table's INTEGER PRIMARY KEY then gets a value
     * from SQLite.
     */
    private Integer id;
    /**
     * Starts as an empty list, so a contact whose JSON has no offices key has an empty list and
     * not null.
     */
    private List<Office> offices = new ArrayList<>();
    private String title;
    private String tel;
    /**
     * Reads either "email" or "eMail" from JSON and always writes "email".
     */
    @SerializedName(value = "email", alternate = {"eMail"})
    private String eMail;
    private String vk;
    private String facebook;
    private String od;
    private String instagram;
    private String site;
    /**
     * Reads either "default" or "_default"; it is boxed, so null means the key was absent.
     */
    @SerializedName(value = "default", alternate = {"_default"})
    private Boolean _default;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<Office> getOffices() {
        return offices;
    }

    public void setOffices(List<Office> offices) {
        this.offices = offices;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEMail() {
        return eMail;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    public String getVk() {
        return vk;
    }

    public void setVk(String vk) {
        this.vk = vk;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getOd() {
        return od;
    }

    public void setOd(String od) {
        this.od = od;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public Boolean getDefault() {
        return _default;
    }

    public void setDefault(Boolean _default) {
        this._default = _default;
    }

}
