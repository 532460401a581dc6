/*
 * Gson model of one archive stretch, read from the "start" and "end" JSON fields.
 */
package ru.sybetra.ucamsmodule.Models;

import com.google.gson.annotations.SerializedName;

/** One continuous stretch of a camera's archive, in epoch milliseconds. */
public class ArchivePart {
    @SerializedName("start")
    private long timeStartMs;
    @SerializedName("end")
    private long timeEndMs;

    public ArchivePart(long timeStartMs, long timeEndMs) {
        this.timeStartMs = timeStartMs;
        this.timeEndMs = timeEndMs;
    }

    public long getTimeStartMs() {
        return timeStartMs;
    }

    public long getTimeEndMs() {
        return timeEndMs;
    }

    /**
     * The range is half-open. With start 1000 and end 2000, 1999 is inside and 2000 is not.
     */
    public boolean contains(long ms) {
        return ms >= timeStartMs && ms < timeEndMs;
    }
}
