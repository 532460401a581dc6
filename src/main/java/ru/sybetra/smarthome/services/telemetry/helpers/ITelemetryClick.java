package ru.sybetra.smarthome.services.telemetry.helpers;

/**
 * A tap on a meter row: its position in the list and the name it is shown with.
 */
public interface ITelemetryClick {
    void onRowClick(int position, String devName);
}
