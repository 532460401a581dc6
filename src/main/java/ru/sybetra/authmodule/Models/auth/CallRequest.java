/*
 * Holds the server's answer to a call-back request: the request id that the later check, contracts
 * and apply calls take, the number to call and the timeout.
 */
package ru.sybetra.authmodule.Models.auth;

import com.google.gson.annotations.SerializedName;

/** A call-back log-in request: the user calls phoneForCall within timeout seconds. */
public class CallRequest {
    @SerializedName("request_id")
    private String requestId;
    @SerializedName("phone_for_call")
    private String phoneForCall;
    /**
     * Seconds, as the class says; a missing key leaves 0.
     */
    private int timeout;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getPhoneForCall() {
        return phoneForCall;
    }

    public void setPhoneForCall(String phoneForCall) {
        this.phoneForCall = phoneForCall;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

}
