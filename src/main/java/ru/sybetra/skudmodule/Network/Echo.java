package ru.sybetra.skudmodule.Network;

import com.google.gson.JsonElement;

/**
 * The outcome of one request: success with the answer's JSON, or failure with the HTTP status (701
 * when no answer came) and a cause.
 */
public class Echo {
    public static final int LOCAL_ERROR = 701;

    private final boolean success;
    private final JsonElement payload;
    private final int code;
    private final String cause;

    private Echo(boolean success, JsonElement payload, int code, String cause) {
        this.success = success;
        this.payload = payload;
        this.code = code;
        this.cause = cause;
    }

    public static Echo success(int code, JsonElement payload) {
        return new Echo(true, payload, code, null);
    }

    public static Echo fail(int code, String cause) {
        return new Echo(false, null, code, cause);
    }

    public boolean isSuccess() {
        return success;
    }

    /** The answer's JSON; null on failure. */
    public JsonElement getPayload() {
        return payload;
    }

    public int getCode() {
        return code;
    }

    public String getCause() {
        return cause;
    }
}
