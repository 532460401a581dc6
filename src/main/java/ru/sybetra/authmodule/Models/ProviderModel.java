/*
 * Holds the provider details of the active contract: contact channels, feature flags, branding
 * image URLs, social links, a service list and a contact list. Getters and setters pass values
 * through unchanged. The only logic is the null-to-zero mapping of the contract id and the choice
 * of a default contact among the contacts.
 */
package ru.sybetra.authmodule.Models;

import java.util.ArrayList;
import java.util.List;

/** The provider (ISP) of the active contract, cached from the contract info (table ProviderModel). */
public class ProviderModel {
    private int id;
    private String title;
    private String phone;
    private String phoneSupport;
    private String emailSupport;
    private String address;
    private String email;
    private String site;
    private boolean hasDozor;
    private boolean isUserCanChangePassword;
    private String mobileContent;
    private boolean hasAdds;
    private int colorTheme;
    private boolean hasSharing;
    private String splashUrl;
    private String logoUrl;
    private String logoWhiteUrl;
    private String soc_vk;
    private String soc_fb;
    private String soc_inst;
    private String soc_ok;
    private String soc_ldin;
    private String cams_server;
    /**
     * Starts as an empty list so callers can iterate without a null check, though setServices can
     * still replace it with null.
     */
    private List<String> services = new ArrayList<>();
    /**
     * Starts empty; setContacts may store null, and getDefaultContact guards against both a null
     * and an empty list.
     */
    private List<Contact> contacts = new ArrayList<>();
    private String soc_telegram;
    private String chatBotUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneSupport() {
        return phoneSupport;
    }

    public void setPhoneSupport(String phoneSupport) {
        this.phoneSupport = phoneSupport;
    }

    public String getEmailSupport() {
        return emailSupport;
    }

    public void setEmailSupport(String emailSupport) {
        this.emailSupport = emailSupport;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public boolean isHasDozor() {
        return hasDozor;
    }

    public void setHasDozor(boolean hasDozor) {
        this.hasDozor = hasDozor;
    }

    public boolean isUserCanChangePassword() {
        return isUserCanChangePassword;
    }

    public void setUserCanChangePassword(boolean isUserCanChangePassword) {
        this.isUserCanChangePassword = isUserCanChangePassword;
    }

    public String getMobileContent() {
        return mobileContent;
    }

    public void setMobileContent(String mobileContent) {
        this.mobileContent = mobileContent;
    }

    public boolean isHasAdds() {
        return hasAdds;
    }

    public void setHasAdds(boolean hasAdds) {
        this.hasAdds = hasAdds;
    }

    public int getColorTheme() {
        return colorTheme;
    }

    public void setColorTheme(int colorTheme) {
        this.colorTheme = colorTheme;
    }

    public boolean isHasSharing() {
        return hasSharing;
    }

    public void setSharing(boolean hasSharing) {
        this.hasSharing = hasSharing;
    }

    public String getSplashUrl() {
        return splashUrl;
    }

    public void setSplashUrl(String splashUrl) {
        this.splashUrl = splashUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLogoWhiteUrl() {
        return logoWhiteUrl;
    }

    public void setLogoWhiteUrl(String logoWhiteUrl) {
        this.logoWhiteUrl = logoWhiteUrl;
    }

    public String getSoc_vk() {
        return soc_vk;
    }

    public void setSoc_vk(String soc_vk) {
        this.soc_vk = soc_vk;
    }

    public String getSoc_fb() {
        return soc_fb;
    }

    public void setSoc_fb(String soc_fb) {
        this.soc_fb = soc_fb;
    }

    public String getSoc_inst() {
        return soc_inst;
    }

    public void setSoc_inst(String soc_inst) {
        this.soc_inst = soc_inst;
    }

    public String getSoc_ok() {
        return soc_ok;
    }

    public void setSoc_ok(String soc_ok) {
        this.soc_ok = soc_ok;
    }

    public String getSoc_ldin() {
        return soc_ldin;
    }

    public void setSoc_ldin(String soc_ldin) {
        this.soc_ldin = soc_ldin;
    }

    public String getCams_server() {
        return cams_server;
    }

    public void setCams_server(String cams_server) {
        this.cams_server = cams_server;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes alter this object.
     */
    public List<String> getServices() {
        return services;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }

    /**
     * Returns the stored list itself, so adding or removing contacts through it changes what
     * getDefaultContact sees.
     */
    public List<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public String getSoc_telegram() {
        return soc_telegram;
    }

    public void setSoc_telegram(String soc_telegram) {
        this.soc_telegram = soc_telegram;
    }

    public String getChatBotUrl() {
        return chatBotUrl;
    }

    public void setChatBotUrl(String chatBotUrl) {
        this.chatBotUrl = chatBotUrl;
    }

    /**
     * A primitive int, so 0 stands for "no contract id" rather than null.
     */
    private int contractId;

    public int getContractId() {
        return contractId;
    }

    /** The contract info may carry no contract id: null is kept as 0. */
    public void setContractId(Integer contractId) {
        // Unboxing a null Integer would throw NullPointerException, hence the check; for example
        // null stores 0 and 42 stores 42.
        this.contractId = contractId == null ? 0 : contractId;
    }

    /** The contact marked default, else the first one, else null. */
    public Contact getDefaultContact() {
        // A null or empty list gives null, so callers must handle having no contact at all.
        if (contacts == null || contacts.isEmpty()) return null;
        // Scans in list order, so when several contacts are marked default the first marked one
        // wins.
        for (Contact contact : contacts) {
            // Boolean.TRUE.equals treats a null or false flag alike as not default, without
            // unboxing anything.
            if (Boolean.TRUE.equals(contact.getDefault())) return contact;
        }
        // No contact is marked, so the first one is used; for example contacts [A, B] with neither
        // marked give A.
        return contacts.get(0);
    }

}
