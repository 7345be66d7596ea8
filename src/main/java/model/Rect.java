/*
 * A result rectangle read from JSON. It shares its simple name with android.graphics.Rect, so the
 * imports decide which one a file means.
 */
package model;

import org.json.JSONObject;

/**
 * A rectangle of a result, in image pixels, as the core's result JSON gives it.
 */
public class Rect {
    public int left, top, right, bottom;

    /**
     * Returns null for a null object; a missing side becomes 0.
     */
    public static Rect fromJson(JSONObject json) {
        if (json == null) return null;
        Rect rect = new Rect();
        // optInt also turns a value that cannot be read as a number into 0, and truncates
        // decimals.
        rect.left = json.optInt("left");
        rect.top = json.optInt("top");
        rect.right = json.optInt("right");
        rect.bottom = json.optInt("bottom");
        return rect;
    }
}
