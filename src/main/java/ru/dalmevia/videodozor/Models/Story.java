package ru.dalmevia.videodozor.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One story as the server sends it; its pages are parsed apart and added to getVideos().
 */
public class Story {
    private int id;
    private String title;
    private String preview;
    @SerializedName("is_add")
    private boolean add;
    // transient: Gson leaves it alone, so it stays the list made here
    private transient List<StoryFile> videos = new ArrayList<>();

    public Story() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPreview() {
        return preview;
    }

    public boolean isAdd() {
        return add;
    }

    public List<StoryFile> getVideos() {
        return videos;
    }
}
