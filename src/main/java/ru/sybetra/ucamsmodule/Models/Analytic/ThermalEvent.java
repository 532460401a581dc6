package ru.sybetra.ucamsmodule.Models.Analytic;

/** A thermal_vision event: the measured temperature and whether it raised the alarm. */
public class ThermalEvent extends BaseEvent {
    private float temperature;
    private boolean alarm;

    public float getTemperature() {
        return temperature;
    }

    public boolean isAlarm() {
        return alarm;
    }
}
