package ru.sybetra.ucamsmodule.Models.Analytic;

/** A car_number event: the recognised plate and whether it let the car in. */
public class CarNumberEvent extends BaseEvent {
    private String number;
    private boolean access;

    public String getNumber() {
        return number;
    }

    public boolean isAccess() {
        return access;
    }
}
