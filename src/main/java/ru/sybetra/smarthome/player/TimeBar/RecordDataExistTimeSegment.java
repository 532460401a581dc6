package ru.sybetra.smarthome.player.TimeBar;

/**
 * A stretch [start, end) of the timeline (ms, wall time) that holds a recording or an event. tag
 * is whatever the caller attached to it (the archive part or the event), may be null.
 */
public class RecordDataExistTimeSegment {
    private final Object tag;
    private final long startTimeInMillisecond;
    private final long endTimeInMillisecond;

    public RecordDataExistTimeSegment(Object tag, long startTimeInMillisecond, long endTimeInMillisecond) {
        this.tag = tag;
        this.startTimeInMillisecond = startTimeInMillisecond;
        this.endTimeInMillisecond = endTimeInMillisecond;
    }

    public Object getTag() {
        return tag;
    }

    public long getStartTimeInMillisecond() {
        return startTimeInMillisecond;
    }

    public long getEndTimeInMillisecond() {
        return endTimeInMillisecond;
    }
}
