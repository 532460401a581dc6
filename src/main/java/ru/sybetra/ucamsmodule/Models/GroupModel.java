package ru.sybetra.ucamsmodule.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A group of cameras; layout is the key of the city the group belongs to. */
public class GroupModel {
    private int id;
    private String name;
    private String title;
    private String layout;
    @SerializedName("cameras")
    private List<String> camerasList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getLayout() {
        return layout;
    }

    public List<String> getCamerasList() {
        return camerasList;
    }
}
