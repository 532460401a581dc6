/*
 * Wraps the SMS code answer, whose fields sit under a "data" object: the request id for the later
 * steps and the timeout.
 */
package ru.sybetra.authmodule.Models.auth;

import com.google.gson.annotations.SerializedName;

/** The answer to an SMS code request. */
public class SMSrequest {
    /**
     * Null when the answer has no "data" key, so check getData before reading it.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        @SerializedName("request_id")
        private String requestId;
        private int timeout;

        public String getRequestId() {
            return requestId;
        }

        public int getTimeout() {
            return timeout;
        }
    }

}
