/*
 * Wraps JSON arrays into the entity and suite objects sent to the backend, and converts between
 * epoch values and date text. Dates use SimpleDateFormat in the default locale and time zone. The
 * objects made by makeEntitie are collected into the array that makeSuite wraps. The parsers
 * return seconds as text, or an empty string when the text does not parse.
 */
package com.cytenor.anterroom.common.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds the entities and suites sent to the backend, and converts dates. Times kept by the app
 * (CreateDate) are seconds since 1970 as text.
 */
public class Utils {

    /**
     * An entity of the suite: {"EntityName":name,"Rows":rows,"Total":rows.length()} put into entity.
     */
    public static JSONObject makeEntitie(JSONObject entity, String entityName, JSONArray rows) {
        // Fills the given object and returns it, so calls can be chained; on a JSONException the
        // trace is printed and the partly filled object is still returned.
        try {
            entity.put("EntityName", entityName);
            entity.put("Rows", rows);
            entity.put("Total", rows.length());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * A suite: {"Entities":entities,"Total":entities.length()} put into suite.
     */
    public static JSONObject makeSuite(JSONObject suite, JSONArray entities) {
        try {
            suite.put("Entities", entities);
            suite.put("Total", entities.length());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return suite;
    }

    /**
     * A new formatter per call means no SimpleDateFormat instance is shared between threads.
     */
    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static String toSecondString(String pattern, String text) {
        try {
            // Milliseconds are divided by 1000 with truncation; for example, "1970-01-02" in a UTC
            // zone gives "86400". Only ParseException is caught.
            return String.valueOf(new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * The date ("yyyy-MM-dd") of a time in milliseconds.
     */
    public static String secondToDate(long time) {
        return format("yyyy-MM-dd", new Date(time));
    }

    /**
     * "yyyy-MM-dd HH:mm" of a time given as seconds, milliseconds or "@Date@" milliseconds.
     */
    public static String secondToDateTime(String time) {
        try {
            // The "@Date@" marker and surrounding spaces are removed first. Values above
            // 100000000000 are taken as milliseconds, and smaller ones as seconds multiplied by
            // 1000, so 1500000000 becomes 1500000000000 ms. Text that is not a number is returned
            // unchanged.
            long value = Long.parseLong(time.replace("@Date@", "").trim());
            return format("yyyy-MM-dd HH:mm", new Date(value > 100000000000L ? value : value * 1000));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    public static String dateStringToSecondString(String date) {
        return toSecondString("yyyy-MM-dd", date);
    }

    public static String dateTimeStringToSecondString(String dateTime) {
        return toSecondString("yyyy-MM-dd HH:mm", dateTime);
    }

    public static String dateTimeStringToSecondStringSS(String dateTime) {
        return toSecondString("yyyy-MM-dd HH:mm:ss", dateTime);
    }

    /**
     * Now, in seconds, as the app stores CreateDate.
     */
    public static String getSaveCurrentDate() {
        // Truncated to whole seconds, the same unit the toSecondString parsers produce.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getCurrentDate() {
        return format("yyyy-MM-dd", new Date());
    }

    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    public static String getCurrentDateTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /**
     * Now, written as a photo's EXIF date ("yyyy:MM:dd HH:mm:ss").
     */
    public static String getCurrentPhotoDateTime() {
        return format("yyyy:MM:dd HH:mm:ss", new Date());
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 3 dp at density
        // 1.5 is 4.5 + 0.5, cast to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        // Same rounding in reverse; for example, 5 px at density 1.5 is 3.33 + 0.5, cast to 3.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
