package ru.sybetra.skudmodule.Models;

/**
 * A temporary access link to one intercom: the intercom id, when the link ends (the server's UTC
 * "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'" text, empty when open-ended) and the link itself.
 */
public class TemporaryKey {
    private final int skudId;
    private final String timeEnd;
    private final String link;

    public TemporaryKey(int skudId, String timeEnd, String link) {
        this.skudId = skudId;
        this.timeEnd = timeEnd;
        this.link = link;
    }

    public int getSkudId() {
        return skudId;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public String getLink() {
        return link;
    }
}
