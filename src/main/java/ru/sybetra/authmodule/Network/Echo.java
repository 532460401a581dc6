package ru.sybetra.authmodule.Network;

import com.google.gson.JsonElement;

/**
 * The outcome of one server call: success flag, HTTP code (700 = no answer), the error text (never
 * null on failure) and the parsed JSON body of a successful answer.
 */
public class Echo {
    private final boolean success;
    private final int code;
    private final String cause;
    private JsonElement payload;

    public Echo(boolean success, int code, String cause) {
        this.success = success;
        this.code = code;
        this.cause = cause == null ? "" : cause;
    }

    public Echo(boolean success, int code, String cause, JsonElement payload) {
        this(success, code, cause);
        this.payload = payload;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getCause() {
        return cause;
    }

    public JsonElement getPayload() {
        return payload;
    }
}
