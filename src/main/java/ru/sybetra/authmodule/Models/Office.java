/*
 * Holder for one office's title, address, working hours and phone, bound by Gson so that server
 * JSON and JSON text written back by Gson both map onto it.
 */
package ru.sybetra.authmodule.Models;

import com.google.gson.annotations.SerializedName;

/** One office of a Contact; stored inside the Contact row as JSON text. */
public class Office {
    private String title;
    private String address;
    /**
     * Gson writes the primary name "working_hours" but also reads "workingHours", so text in
     * either spelling fills this field.
     */
    @SerializedName(value = "working_hours", alternate = {"workingHours"})
    private String workingHours;
    private String tel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWorkingHours() {
        return workingHours;
    }

    public void setWorkingHours(String workingHours) {
        this.workingHours = workingHours;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

}
