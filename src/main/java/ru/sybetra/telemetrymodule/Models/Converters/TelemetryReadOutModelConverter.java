package ru.sybetra.telemetrymodule.Models.Converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import ru.sybetra.telemetrymodule.Models.TelemetryReadOutModel;

/**
 * Keeps a device's readings in one text column as a JSON array. Null stays null.
 */
public class TelemetryReadOutModelConverter {
    private static final Gson gson = new Gson();
    private static final Type LIST_TYPE = new TypeToken<List<TelemetryReadOutModel>>() {}.getType();

    public String fromType(List<TelemetryReadOutModel> value) {
        return value == null ? null : gson.toJson(value, LIST_TYPE);
    }

    public List<TelemetryReadOutModel> toType(String value) {
        return value == null ? null : gson.fromJson(value, LIST_TYPE);
    }
}
