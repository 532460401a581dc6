package ru.sybetra.skudmodule.Models;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

/**
 * One intercom call of the call history: where it rang, when (milliseconds since the epoch, with
 * the intercom's time zone kept apart), its camera, and the preview picture and clip URLs.
 */
public class SkudHistory {
    private String id;
    private String uuid;
    private String address;
    private String timeZone;
    private long time;
    private String cameraNum;
    private String preview;
    private String url;

    public SkudHistory() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public long getTime() {
        return time;
    }

    /** Takes an ISO 8601 date-time, e.g. "2024-03-01T10:15:30Z"; a zone-less one is read as UTC. */
    public void setTime(String isoTime) {
        this.time = DateTime.parse(isoTime, ISODateTimeFormat.dateTimeParser().withZoneUTC()).getMillis();
    }

    public String getCameraNum() {
        return cameraNum;
    }

    public void setCameraNum(String cameraNum) {
        this.cameraNum = cameraNum;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
