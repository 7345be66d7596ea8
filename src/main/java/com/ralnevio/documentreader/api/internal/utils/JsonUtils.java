/*
 * Writes values into org.json objects and reads them back without ever letting JSONException reach
 * the caller. The array writers build a JSONArray and then go through put, so every write shares
 * its rule of dropping whatever org.json rejects. The readers use org.json's opt methods, which
 * return a fallback instead of throwing, and turn that fallback into null or 0.
 */
package com.ralnevio.documentreader.api.internal.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers that never throw: a failed put is dropped, a null value removes the key, and a
 * missing or unreadable value reads as null.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // NaN, infinities and a null key are left out
        }
    }

    public static void putObject(JSONObject json, String key, JSONObject value) {
        put(json, key, value);
    }

    /**
     * A null array leaves the key as it was, unlike put with a null value, which removes it.
     */
    public static void putIntArray(JSONObject json, String key, int[] values) {
        if (values == null)
            return;
        JSONArray array = new JSONArray();
        for (int value : values)
            array.put(value);
        put(json, key, array);
    }

    public static void putStringArray(JSONObject json, String key, String[] values) {
        if (values == null)
            return;
        JSONArray array = new JSONArray();
        for (String value : values)
            array.put(value);
        put(json, key, array);
    }

    public static String getString(JSONObject json, String key) {
        // isNull is true both for a missing key and for JSON null, so both give null rather than
        // the text "null"; another non-string value comes back as its string form, e.g. 5 gives
        // "5".
        return json.isNull(key) ? null : json.optString(key, null);
    }

    public static Integer getInteger(JSONObject json, String key) {
        // Any Number is truncated by intValue, so 2.9 gives 2; a numeric string such as "2" is not
        // a Number and gives null.
        Object value = json.opt(key);
        return value instanceof Number ? ((Number) value).intValue() : null;
    }

    public static int[] getIntArray(JSONObject json, String key) {
        JSONArray array = json.optJSONArray(key);
        if (array == null)
            return null;
        int[] values = new int[array.length()];
        for (int i = 0; i < values.length; i++)
            values[i] = array.optInt(i);
        return values;
    }
}
