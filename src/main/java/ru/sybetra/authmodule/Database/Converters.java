/*
 * Converts lists to JSON text and back for single text columns, using one shared Gson instance.
 */
package ru.sybetra.authmodule.Database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ru.sybetra.authmodule.Models.Contact;
import ru.sybetra.authmodule.Models.Office;

/** Lists kept in one text column as JSON; a null or unreadable column reads back as an empty list. */
public class Converters {
    private static final Gson gson = new Gson();

    /**
     * Returns a new empty list when the text is null, when Gson yields null (for example for the
     * text "null") or when parsing throws, so a reader never gets null.
     */
    private static <T> List<T> fromJson(String value, Type type) {
        if (value == null) return new ArrayList<>();
        try {
            List<T> list = gson.fromJson(value, type);
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static String fromArrayList(List<String> list) {
        // A null list is stored as NULL and not as "[]", yet both read back as an empty list.
        return list == null ? null : gson.toJson(list);
    }

    public static List<String> fromString(String value) {
        // The anonymous TypeToken subclass keeps the element type, so Gson builds a list of
        // Strings and not of generic maps.
        return fromJson(value, new TypeToken<ArrayList<String>>() {}.getType());
    }

    public static String contactFromArrayList(List<Contact> list) {
        return list == null ? null : gson.toJson(list);
    }

    public static List<Contact> contactsFromString(String value) {
        return fromJson(value, new TypeToken<ArrayList<Contact>>() {}.getType());
    }

    public static String officesFromArrayList(List<Office> list) {
        return list == null ? null : gson.toJson(list);
    }

    public static List<Office> officesFromString(String value) {
        return fromJson(value, new TypeToken<ArrayList<Office>>() {}.getType());
    }
}
