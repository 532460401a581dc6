/*
 * Describes a meter's type as sent in the devices answer: two display names and two integer codes,
 * filled by Gson by field name.
 */
package ru.sybetra.telemetrymodule.Models;

/**
 * A meter's type (water, electricity, heat). Stored embedded under the type_ prefix.
 */
public class Type {
    private int id;
    private String verboseName;
    private String longName;
    /**
     * Both int codes read 0 when the server omits them, so a 0 cannot be told apart from an absent
     * value.
     */
    private int type;
    private int order;

    public Type() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVerboseName() {
        return verboseName;
    }

    public void setVerboseName(String verboseName) {
        this.verboseName = verboseName;
    }

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
