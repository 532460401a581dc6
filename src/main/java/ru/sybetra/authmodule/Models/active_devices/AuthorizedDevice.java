/*
 * Holds one session's id, display title and last-update text as Gson reads them, with value
 * equality over all three so two parsed copies of the same session compare equal.
 */
package ru.sybetra.authmodule.Models.active_devices;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/** A session of the account on some device. */
public class AuthorizedDevice {
    private String id;
    @SerializedName("definitive_title")
    private String definitiveTitle = "";
    @SerializedName("last_update_date")
    private String lastUpdateDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDefinitiveTitle() {
        return definitiveTitle;
    }

    public void setDefinitiveTitle(String definitiveTitle) {
        this.definitiveTitle = definitiveTitle;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AuthorizedDevice)) return false;
        AuthorizedDevice that = (AuthorizedDevice) o;
        // All three fields must match, so the same id with a newer last-update text counts as a
        // different device.
        return Objects.equals(id, that.id) && Objects.equals(definitiveTitle, that.definitiveTitle)
                && Objects.equals(lastUpdateDate, that.lastUpdateDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, definitiveTitle, lastUpdateDate);
    }

}
