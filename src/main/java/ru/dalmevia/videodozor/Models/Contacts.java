package ru.dalmevia.videodozor.Models;

import com.google.gson.annotations.SerializedName;

/** The service's contacts: a Telegram link, an e-mail address and a WhatsApp phone number in digits. */
public class Contacts {
    private String telegram;
    private String email;
    @SerializedName("phone_number")
    private String phoneNumber;

    public Contacts() {
    }

    public String getTelegram() {
        return telegram;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
