/*
 * Holds one meter as the devices endpoint returns it: Gson builds a list of these from the JSON
 * array by matching keys to field names, and TelemetryManager.loadTelemetryDevices replaces the
 * whole cached table with that list inside one transaction. The nested type, model, place and
 * contract arrive as full objects, while ispOrg and house are bare numbers. Fields typed Object
 * keep whatever JSON value came, so readers must check the runtime type. The accessors add no
 * logic.
 */
package ru.sybetra.telemetrymodule.Models;

/**
 * A legacy telemetry device (meter) with its latest readings; one row of the TelemetryDeviceModel table.
 */
public class TelemetryDeviceModel {
    /**
     * Stays 0 when the answer lacks it or sends null, since Gson leaves a primitive at its
     * default.
     */
    private int id;
    private String uuid;
    private String number;
    private String dateInstallation;
    /**
     * Typed Object so the server may send text, a number or null; Gson yields a String, a Double
     * or null, and a caller has to check which.
     */
    private Object dateNextColibration;
    /**
     * Wrapper Booleans such as this stay null when omitted; unboxing one into a boolean throws
     * NullPointerException.
     */
    private Boolean odn;
    private int externalId;
    private String lastUpdateUgin;
    private String ip;
    private String identifier;
    private Object note;
    private Boolean ping;
    private Boolean zabbixPing;
    /**
     * A missing quality reads as 0, indistinguishable from a real 0.
     */
    private int pingQuality;
    private Object link;
    private String checkLinkDate;
    private Object firmware;
    /**
     * A day sent as the JSON number 15 arrives as the Double 15.0, not an Integer, because Gson
     * maps untyped numbers to Double.
     */
    private Object reportDay;
    private Boolean needReload;
    private Boolean inOperation;
    private String inOperationDate;
    /**
     * Wrapper Doubles keep null apart from 0.0, so arithmetic on them must check for null first.
     */
    private Double initValue;
    private Double factor;
    /**
     * A bare number, while the contract nests a full IspOrg object under the same name.
     */
    private int ispOrg;
    private int house;
    /**
     * Gson fills this only when the answer has a key of this exact name; otherwise it stays null,
     * not an empty list.
     */
    private java.util.List<TelemetryReadOutModel> readOutModelList;
    /**
     * Resolves to this package's Type, not java.lang.reflect.Type, since nothing here imports the
     * latter.
     */
    private Type type;
    private Model model;
    /**
     * Gson reads the JSON key cObj, matching this field name exactly, whatever the accessor
     * spelling.
     */
    private CObj cObj;
    private Contract contract;

    public TelemetryDeviceModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDateInstallation() {
        return dateInstallation;
    }

    public void setDateInstallation(String dateInstallation) {
        this.dateInstallation = dateInstallation;
    }

    public Object getDateNextColibration() {
        return dateNextColibration;
    }

    public void setDateNextColibration(Object dateNextColibration) {
        this.dateNextColibration = dateNextColibration;
    }

    public Boolean getOdn() {
        return odn;
    }

    public void setOdn(Boolean odn) {
        this.odn = odn;
    }

    public int getExternalId() {
        return externalId;
    }

    public void setExternalId(int externalId) {
        this.externalId = externalId;
    }

    public String getLastUpdateUgin() {
        return lastUpdateUgin;
    }

    public void setLastUpdateUgin(String lastUpdateUgin) {
        this.lastUpdateUgin = lastUpdateUgin;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public Object getNote() {
        return note;
    }

    public void setNote(Object note) {
        this.note = note;
    }

    public Boolean getPing() {
        return ping;
    }

    public void setPing(Boolean ping) {
        this.ping = ping;
    }

    public Boolean getZabbixPing() {
        return zabbixPing;
    }

    public void setZabbixPing(Boolean zabbixPing) {
        this.zabbixPing = zabbixPing;
    }

    public int getPingQuality() {
        return pingQuality;
    }

    public void setPingQuality(int pingQuality) {
        this.pingQuality = pingQuality;
    }

    public Object getLink() {
        return link;
    }

    public void setLink(Object link) {
        this.link = link;
    }

    public String getCheckLinkDate() {
        return checkLinkDate;
    }

    public void setCheckLinkDate(String checkLinkDate) {
        this.checkLinkDate = checkLinkDate;
    }

    public Object getFirmware() {
        return firmware;
    }

    public void setFirmware(Object firmware) {
        this.firmware = firmware;
    }

    public Object getReportDay() {
        return reportDay;
    }

    public void setReportDay(Object reportDay) {
        this.reportDay = reportDay;
    }

    public Boolean getNeedReload() {
        return needReload;
    }

    public void setNeedReload(Boolean needReload) {
        this.needReload = needReload;
    }

    public Boolean getInOperation() {
        return inOperation;
    }

    public void setInOperation(Boolean inOperation) {
        this.inOperation = inOperation;
    }

    public String getInOperationDate() {
        return inOperationDate;
    }

    public void setInOperationDate(String inOperationDate) {
        this.inOperationDate = inOperationDate;
    }

    public Double getInitValue() {
        return initValue;
    }

    public void setInitValue(Double initValue) {
        this.initValue = initValue;
    }

    public Double getFactor() {
        return factor;
    }

    public void setFactor(Double factor) {
        this.factor = factor;
    }

    public int getIspOrg() {
        return ispOrg;
    }

    public void setIspOrg(int ispOrg) {
        this.ispOrg = ispOrg;
    }

    public int getHouse() {
        return house;
    }

    public void setHouse(int house) {
        this.house = house;
    }

    public java.util.List<TelemetryReadOutModel> getReadOutModelList() {
        return readOutModelList;
    }

    public void setReadOutModelList(java.util.List<TelemetryReadOutModel> readOutModelList) {
        this.readOutModelList = readOutModelList;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public CObj getCObj() {
        return cObj;
    }

    public void setCObj(CObj cObj) {
        this.cObj = cObj;
    }

    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }
}
