package ru.sybetra.authmodule.Models;

import java.util.Locale;

/** A country offered for phone log-in. */
public class CountryModel {
    private int id;
    private String name_en;
    private String name_ru;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getName_ru() {
        return name_ru;
    }

    public void setName_ru(String name_ru) {
        this.name_ru = name_ru;
    }

    /** The Russian name on a Russian-language device, the English one otherwise. */
    public String getNameWithDefaultLocale() {
        if ("ru".equals(Locale.getDefault().getLanguage()) && name_ru != null) return name_ru;
        return name_en;
    }

}
