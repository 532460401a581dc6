package ru.sybetra.skudmodule.Models;

import com.google.gson.annotations.SerializedName;

/** A face photo uploaded for intercom face recognition; status is the server's review state. */
public class PhotoModel {
    private int id;
    private String status;
    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
