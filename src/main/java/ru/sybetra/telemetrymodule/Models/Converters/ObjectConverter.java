package ru.sybetra.telemetrymodule.Models.Converters;

import com.google.gson.Gson;

/**
 * Stores the loosely typed fields (dates, note, link, firmware, floor, room...) as their JSON text,
 * so a string, a number or an object comes back as it came from the server. Null stays null.
 */
public class ObjectConverter {
    private static final Gson gson = new Gson();

    public String fromType(Object value) {
        return value == null ? null : gson.toJson(value);
    }

    public Object toType(String value) {
        return value == null ? null : gson.fromJson(value, Object.class);
    }
}
