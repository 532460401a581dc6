package ru.sybetra.ucamsmodule.Models.Analytic;

import com.google.gson.annotations.SerializedName;

/**
 * An analytics event of a camera. type is one of face_recognition, helmet, car_number, crowd,
 * thermal_vision, motion_alarm; fullScreenshot starts with "//" and goes after protocol + ":".
 */
public class BaseEvent {
    @SerializedName("camera")
    private String cameraNumber;
    @SerializedName("screenshot")
    private String fullScreenshot;
    private String protocol;
    private String type;
    private String text;
    private long time;

    public String getCameraNumber() {
        return cameraNumber;
    }

    public String getFullScreenshot() {
        return fullScreenshot;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    /** Epoch milliseconds. */
    public long getTime() {
        return time;
    }
}
