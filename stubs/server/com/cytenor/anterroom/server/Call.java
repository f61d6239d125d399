package com.cytenor.anterroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * One request to the backend stand-in: its form params and, past the token check, the caller's
 * user id.
 */
public class Call {
    final Map<String, String> params;
    String userId;

    Call(Map<String, String> params) {
        this.params = params;
    }

    public String userId() {
        return userId;
    }

    /** A param's text, "" when it was not sent. */
    public String p(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public int i(String name) {
        String value = p(name).trim();
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /** A JSON param (row, entities, suite, a JSON condition); "{}" when it was not sent. */
    public JsonObject json(String name) {
        String value = p(name).trim();
        return value.isEmpty() ? new JsonObject() : JsonParser.parseString(value).getAsJsonObject();
    }

    public JsonObject row() {
        return json("row");
    }

    public JsonArray array(String name) {
        String value = p(name).trim();
        if (value.isEmpty()) {
            return new JsonArray();
        }
        JsonElement element = JsonParser.parseString(value);
        if (element.isJsonArray()) {
            return element.getAsJsonArray();
        }
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }
}
