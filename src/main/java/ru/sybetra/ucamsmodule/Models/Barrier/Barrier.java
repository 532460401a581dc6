/*
 * Gson model of a barrier. UcamsBarriers keeps loaded barriers by id and replaces its copy with
 * the server's answer after opening or switching the favourite mark.
 */
package ru.sybetra.ucamsmodule.Models.Barrier;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import ru.sybetra.ucamsmodule.Helpers.StateOpenButton;

/** A barrier the user may open, with the cameras that look at it. */
public class Barrier {
    private int id;
    private String title;
    /**
     * Numbers of the cameras that look at the barrier; getBarrierByCameraNumber searches these.
     * The list is null when the JSON has none.
     */
    private List<String> cameras;
    private StateOpenButton state;
    private boolean favourite;
    /**
     * A boxed Integer, so it stays null when the JSON has no module_id.
     */
    @SerializedName("module_id")
    private Integer moduleId;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getCameras() {
        return cameras;
    }

    /** The state of the open button; DISABLED when the server names none. */
    public StateOpenButton isState() {
        return state == null ? StateOpenButton.DISABLED : state;
    }

    public void setState(StateOpenButton state) {
        this.state = state;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public Integer getModuleId() {
        return moduleId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Barrier)) return false;
        Barrier that = (Barrier) o;
        // Compares every field, so a copy whose state or favourite mark has changed is not equal
        // to the old one.
        return id == that.id && favourite == that.favourite && state == that.state
                && Objects.equals(title, that.title) && Objects.equals(cameras, that.cameras)
                && Objects.equals(moduleId, that.moduleId);
    }

    @Override
    public int hashCode() {
        // Hashes only the id, which agrees with equals, since equal barriers share an id.
        return id;
    }
}
