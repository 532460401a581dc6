/*
 * Gson model of a camera. UcamsCameras caches these by number and answers from the cache while
 * isTokenValid holds. Some getters supply defaults for missing JSON: an empty analytics list and a
 * UTC time zone. streamsCount keeps its initial value of 1 when no streams field arrives.
 */
package ru.sybetra.ucamsmodule.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ru.sybetra.ucamsmodule.Helpers.Utils;

/**
 * A camera as the camera server describes it to one user. The live and archive tokens are the
 * server's signed tokens; streamServer is the host:port the streams are served from.
 */
public class CameraModel {
    private String number;
    private String title;
    private String owner;
    @SerializedName("is_owner")
    private boolean ownedByUser;
    @SerializedName("favourite")
    private boolean fav;
    @SerializedName("public")
    private boolean isPublic;
    @SerializedName("llhls")
    private boolean llhlsEnabled;
    @SerializedName("streams")
    private int streamsCount = 1;
    @SerializedName("token_live")
    private String tokenLive;
    @SerializedName("token_arch")
    private String tokenArch;
    @SerializedName("stream_server")
    private String streamServer;
    private List<String> analytics;
    @SerializedName("archive")
    private boolean canArchive;
    private String timezone;
    @SerializedName("inactivity_reason")
    private String inactivityReason;
    @SerializedName("inactivity_start")
    private long inactivityStart;
    private double latitude;
    private double longitude;
    @SerializedName("marker_id")
    private int markerId;

    public String getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    /**
     * UcamsCameras calls this on its cached copy after a rename, so later lookups by number see
     * the new title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getOwner() {
        return owner;
    }

    public boolean isOwner() {
        return ownedByUser;
    }

    public boolean isFav() {
        return fav;
    }

    /**
     * Set on cached copies after a favourite switch, from the value the server answered.
     */
    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public boolean isLlhlsEnabled() {
        return llhlsEnabled;
    }

    public int getStreamsCount() {
        return streamsCount;
    }

    public String getTokenLive() {
        return tokenLive;
    }

    public String getTokenArch() {
        return tokenArch;
    }

    public String getStreamServer() {
        return streamServer;
    }

    /** True while the live token has not expired. */
    public boolean isTokenValid() {
        // checkJWT returns 0 for an expired token, and also for a null or unparsable one. So a
        // camera with no token_live counts as invalid, while a token without an exp claim stays
        // valid forever.
        return Utils.checkJWT(tokenLive) != 0;
    }

    public List<String> getAnalytics() {
        // When the server sent no analytics, each call returns a new empty list, so adding to it
        // stores nothing.
        return analytics == null ? new ArrayList<>() : analytics;
    }

    public boolean canArchive() {
        return canArchive;
    }

    /** A time zone id, e.g. Europe/Moscow; UTC when the server names none. */
    public String getTimezone() {
        // An empty timezone string also falls back to UTC.
        return timezone == null || timezone.isEmpty() ? "UTC" : timezone;
    }

    public String getInactivityReason() {
        return inactivityReason;
    }

    public long getInactivityStart() {
        return inactivityStart;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** 1 marks a bus stop on the map. */
    public int getMarkerId() {
        return markerId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraModel)) return false;
        CameraModel that = (CameraModel) o;
        // Looks only at number, title, favourite mark, public flag and live token. A refreshed
        // token therefore makes two copies unequal, while differences in other fields do not.
        return fav == that.fav && isPublic == that.isPublic
                && Objects.equals(number, that.number) && Objects.equals(title, that.title)
                && Objects.equals(tokenLive, that.tokenLive);
    }

    @Override
    public int hashCode() {
        // Hashes only the number, which any two cameras equal by equals share.
        return Objects.hashCode(number);
    }
}
