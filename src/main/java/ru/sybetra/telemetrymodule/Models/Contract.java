/*
 * Describes the contract behind a meter as Gson parses it from the devices answer, with the
 * serving provider nested in full. Plain accessors only.
 */
package ru.sybetra.telemetrymodule.Models;

/**
 * The contract a meter is installed under. Stored embedded under the contract_ prefix.
 */
public class Contract {
    private int id;
    /**
     * Null when the answer omits it, so it needs a null check before use as a boolean.
     */
    private Boolean isMc;
    private String title;
    private String erpId;
    private Boolean status;
    /**
     * A full object here, while the device itself carries its provider only as a number.
     */
    private IspOrg ispOrg;

    public Contract() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Boolean getIsMc() {
        return isMc;
    }

    public void setIsMc(Boolean isMc) {
        this.isMc = isMc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getErpId() {
        return erpId;
    }

    public void setErpId(String erpId) {
        this.erpId = erpId;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public IspOrg getIspOrg() {
        return ispOrg;
    }

    public void setIspOrg(IspOrg ispOrg) {
        this.ispOrg = ispOrg;
    }
}
