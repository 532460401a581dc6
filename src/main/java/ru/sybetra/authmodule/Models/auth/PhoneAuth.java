/*
 * Holds one country's phone log-in options: allowed log-in types, accepted number prefixes, and
 * the code length and type. AUTH_CALL and AUTH_SMS are the values to look for in authType.
 */
package ru.sybetra.authmodule.Models.auth;

import java.util.ArrayList;
import java.util.List;

/** The phone log-in types a country offers. */
public class PhoneAuth {
    /**
     * Each entry is a type string such as AUTH_SMS; an empty list means the country offers none.
     */
    private List<String> authType = new ArrayList<>();
    private List<String> phonePrefixes = new ArrayList<>();
    /**
     * Left at 0 when the answer omits the length.
     */
    private int codeLen;
    private String codeType;

    public List<String> getAuthType() {
        return authType;
    }

    public void setAuthType(List<String> authType) {
        this.authType = authType;
    }

    public List<String> getPhonePrefixes() {
        return phonePrefixes;
    }

    public void setPhonePrefixes(List<String> phonePrefixes) {
        this.phonePrefixes = phonePrefixes;
    }

    public int getCodeLen() {
        return codeLen;
    }

    public void setCodeLen(int codeLen) {
        this.codeLen = codeLen;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public static final String AUTH_CALL = "call_auth";
    public static final String AUTH_SMS = "sms_auth";

}
