/*
 * Stores typed values as strings in Tray AppPreferences, through a shared instance that is created
 * lazily. putValue writes strings and boxed primitives as their String.valueOf text and anything
 * else as Gson JSON. getValue reverses this, using the runtime type of the default to choose the
 * parser. getJson parses stored JSON into a given class.
 */
package com.brineno.libstorage;

import android.content.Context;

import com.google.gson.Gson;

import net.grandcentrix.tray.AppPreferences;
import net.grandcentrix.tray.core.TrayItem;

public class Storage {

    public final AppPreferences preferences;
    public static Storage instance;

    public Storage(Context context) {
        preferences = new AppPreferences(context);
    }

    public static Storage getInstance(Context context) {
        // Only the first caller's context builds the instance; contexts passed on later calls are
        // ignored.
        if (instance == null) {
            synchronized (Storage.class) {
                if (instance == null) {
                    instance = new Storage(context);
                }
            }
        }
        return instance;
    }

    public <E> E getValue(String key, E dft) {
        TrayItem item = preferences.getPref(key);

        // A missing key falls back to the serialized default and takes the same parsing path. For
        // example, an absent key with dft 5 gives "5", and Integer.valueOf then returns 5.
        String value = serialize(dft);

        if (item != null) {
            value = item.value();
        }

        // A stored null value returns null whatever the default is, and so does a null default,
        // which names no type to parse with.
        if (value == null || dft == null) {
            return null;
        }
        if (dft instanceof String) {
            return (E) value;
        } else if (dft instanceof Integer) {
            // Stored text that is not a valid number makes valueOf throw NumberFormatException,
            // and nothing here catches it.
            return (E) Integer.valueOf(value);
        } else if (dft instanceof Boolean) {
            // Boolean.valueOf gives true only for "true" in any letter case; any other text
            // becomes false.
            return (E) Boolean.valueOf(value);
        } else if (dft instanceof Float) {
            return (E) Float.valueOf(value);
        } else if (dft instanceof Long) {
            return (E) Long.valueOf(value);
        } else if (dft instanceof Double) {
            return (E) Double.valueOf(value);
        } else {
            // Gson parses into the raw class of the default, so a generic default such as a List
            // carries no element type.
            Gson gson = new Gson();
            return (E) gson.fromJson(value, dft.getClass());
        }
    }

    public <E> void putValue(String key, E value) {
        String data = serialize(value);
        preferences.put(key, data);
    }

    public final <E> String serialize(E value) {
        // Boxed primitives and strings become plain text, for example 3.5f becomes "3.5". Any
        // other value goes through Gson.
        if (value instanceof String
                || value instanceof Integer
                || value instanceof Boolean
                || value instanceof Float
                || value instanceof Long
                || value instanceof Double) {
            return String.valueOf(value);
        } else {
            Gson gson = new Gson();
            return gson.toJson(value);
        }
    }

    public void remove(String key) {
        preferences.remove(key);
    }

    public <E> E getJson(String key, Class clazz) {
        TrayItem item = preferences.getPref(key);

        String value = null;
        if (item != null) {
            value = item.value();
        }
        if (value == null) {
            return null;
        }
        // Unlike getValue, which lets parse errors propagate, this method prints them and returns
        // null.
        try {
            Gson gson = new Gson();
            return (E) gson.fromJson(value, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
