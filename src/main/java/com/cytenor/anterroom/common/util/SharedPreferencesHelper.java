/*
 * Reads and writes the private preference file FILE_NAME through a single instance made on first
 * use. The typed getter or setter is chosen from the runtime class of the default or the value.
 * Anything that is not Boolean, Integer, Long or Float is stored and read as its String.valueOf
 * text. Writes are committed asynchronously with apply.
 */
package com.cytenor.anterroom.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytenor.anterroom.MyApplication;

/**
 * The app's settings file. getData returns the value of the default's type (String, Boolean,
 * Integer, Long or Float) or the default when the key is missing.
 */
public class SharedPreferencesHelper {
    private static final String FILE_NAME = "anterroom";
    private static SharedPreferencesHelper sInstance;

    public static SharedPreferencesHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreferencesHelper();
        }
        return sInstance;
    }

    /**
     * Fetched through the application instance on every call rather than kept in a field.
     */
    private SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public Object getData(String key, Object defValue) {
        SharedPreferences preferences = preferences();
        // The default's type must match the type the key was saved with; SharedPreferences throws
        // ClassCastException when it does not.
        if (defValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return preferences.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return preferences.getFloat(key, (Float) defValue);
        }
        // A Double or any other object default becomes its text, so getData(key, 1.5) returns the
        // String "1.5", not a Double.
        return preferences.getString(key, defValue == null ? null : String.valueOf(defValue));
    }

    public void saveData(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value is written as a null string, which SharedPreferences treats as removing
            // the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }
}
