/*
 * Names a meter's hardware model by id, uuid and name; Gson fills it by field name, and a missing
 * id reads as 0.
 */
package ru.sybetra.telemetrymodule.Models;

/**
 * A meter's hardware model. Stored embedded under the model_ prefix.
 */
public class Model {
    private int id;
    private String uuid;
    private String name;

    public Model() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
