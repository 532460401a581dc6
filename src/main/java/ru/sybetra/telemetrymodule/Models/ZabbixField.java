package ru.sybetra.telemetrymodule.Models;

/**
 * What a reading measures: its unit as shown next to the value.
 */
public class ZabbixField {
    private String unitString;

    public ZabbixField() {
    }

    public String getUnitString() {
        return unitString;
    }

    public void setUnitString(String unitString) {
        this.unitString = unitString;
    }
}
