package ru.dalmevia.videodozor.Models;

/** One page of a story: an image or a video file and how long it is shown. */
public class StoryFile {
    private String type;
    private String url;
    private int duration;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }
}
