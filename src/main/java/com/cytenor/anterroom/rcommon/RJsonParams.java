/*
 * Collects request parameters as strings in insertion order and joins them into an
 * application/x-www-form-urlencoded body for RBaseService.execute. A repeated key keeps its first
 * position but takes the last value.
 */
package com.cytenor.anterroom.rcommon;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The parameters of one request, kept in the order they are put. RBaseService sends each as one
 * form field: text as it is, numbers as decimal text, a JSONObject or JSONArray as its JSON text.
 */
public class RJsonParams {
    private LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        // A null of any kind is sent as an empty field rather than left out.
        params.put(key, value == null ? "" : value);
    }

    public void put(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public void put(String key, JSONObject value) {
        params.put(key, value == null ? "" : value.toString());
    }

    public void put(String key, JSONArray value) {
        params.put(key, value == null ? "" : value.toString());
    }

    /**
     * The form body: key=value pairs joined by '&', both URL-encoded as UTF-8.
     */
    String toFormBody() throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // URLEncoder turns spaces into '+' and other unsafe bytes into %XX; for example, the
            // key "a b" becomes "a+b".
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return body.toString();
    }
}
