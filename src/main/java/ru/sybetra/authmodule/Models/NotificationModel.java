/*
 * Plain holder for one notification as Gson reads it from JSON; the date stays as the server's
 * text and is never parsed here.
 */
package ru.sybetra.authmodule.Models;

import com.google.gson.annotations.SerializedName;

/** A server notification (date: ISO text). */
public class NotificationModel {
    private int id;
    private String title;
    private String body;
    private String date;
    /**
     * Gson reads the flag from "is_read" and also accepts "read"; when neither key is present the
     * field stays false, so the notification counts as unread.
     */
    @SerializedName(value = "is_read", alternate = {"read"})
    private boolean read;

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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

}
