package ru.sybetra.telemetrymodule.Models;

/**
 * One reading of a meter: the value and the field it was read from.
 */
public class TelemetryReadOutModel {
    private Double value;
    private String date;
    private ZabbixField zabbixField;

    public TelemetryReadOutModel() {
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ZabbixField getZabbixField() {
        return zabbixField;
    }

    public void setZabbixField(ZabbixField zabbixField) {
        this.zabbixField = zabbixField;
    }
}
