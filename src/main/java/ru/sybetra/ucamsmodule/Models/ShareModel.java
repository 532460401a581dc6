package ru.sybetra.ucamsmodule.Models;

/** An account the cameras are shared with (or shared from); date is ISO-8601. */
public class ShareModel {
    private String username;
    private String date;

    public String getUsername() {
        return username;
    }

    public String getDate() {
        return date;
    }
}
