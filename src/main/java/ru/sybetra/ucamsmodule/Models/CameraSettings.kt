/*
 * Camera settings read by Gson under snake_case JSON names, plus an operator that overlays one
 * partial settings object on another. Every field is nullable with a null default, so keys missing
 * from a payload stay null.
 */
package ru.sybetra.ucamsmodule.Models

import com.google.gson.annotations.SerializedName

data class CameraSettings(
    @SerializedName("night_mode_enable") val nightModeEnabled: Boolean? = null,
    @SerializedName("timezone") val timezone: String? = null,
    @SerializedName("audio_enable") val audioEnabled: Boolean? = null,
    @SerializedName("video_enable") val videoEnabled: Boolean? = null,
    @SerializedName("video_bitrate") val videoBitrate: VideoBitrate? = null,
    @SerializedName("video_resolution") val videoResolution: VideoResolution? = null,
    @SerializedName("firmware_version") val firmwareVersion: String? = null,
    @SerializedName("new_firmware_available") val isNewFirmwareAvailable: String? = null,
    @SerializedName("status") val cameraStatus: String? = null,
) {
    companion object {
        internal const val READY = "ready"
    }

    /**
     * Each non-null field of itemTwo wins; otherwise this object's value is kept, and a null
     * itemTwo copies all six. Firmware and status fields are not passed, so the result holds null
     * for them.
     */
    operator fun plus(itemTwo: CameraSettings?): CameraSettings {
        return CameraSettings(
            nightModeEnabled = itemTwo?.nightModeEnabled ?: this.nightModeEnabled,
            timezone = itemTwo?.timezone ?: this.timezone,
            audioEnabled = itemTwo?.audioEnabled ?: this.audioEnabled,
            videoEnabled = itemTwo?.videoEnabled ?: this.videoEnabled,
            videoBitrate = itemTwo?.videoBitrate ?: this.videoBitrate,
            videoResolution = itemTwo?.videoResolution ?: this.videoResolution,
        )
    }

    /**
     * SerializedName maps JSON values such as "1024" to MEDIUM, whose kbPerSecond is 1024.
     */
    enum class VideoBitrate(val kbPerSecond: Int) {
        @SerializedName("512") LOW(512),
        @SerializedName("1024") MEDIUM(1024),
        @SerializedName("1536") HIGH(1536),
        @SerializedName("2048") MAX(2048)
    }

    enum class VideoResolution(val stringRepr: String) {
        @SerializedName("856x480") LOW("856x480"),
        @SerializedName("1280x720") MEDIUM("1280x720"),
        @SerializedName("1920x1080") HIGH("1920x1080")
    }
}
