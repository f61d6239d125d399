/*
 * Hands out one lazily made instance whose getData serializes the current user with Gson on every
 * call and returns a single field as text.
 */
package com.cytenor.anterroom.common.global;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The signed-in user's profile, read by field name ("Token", "Id", ...) from GlobalData.user.
 */
public class UserProfileManager {
    private static UserProfileManager sInstance;

    public static UserProfileManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserProfileManager();
        }
        return sInstance;
    }

    public String getData(String key, String defValue) {
        if (GlobalData.getInstace().user == null) {
            return defValue;
        }
        JsonObject profile = new Gson().toJsonTree(GlobalData.getInstace().user).getAsJsonObject();
        JsonElement value = profile.get(key);
        // An absent field or a JSON null gives defValue; a number such as 42 comes back as "42".
        return value == null || value.isJsonNull() ? defValue : value.getAsString();
    }
}
