/*
 * Decodes one Base64 image field of a result object into bytes.
 */
package model;

import android.util.Base64;

import org.json.JSONObject;

/**
 * An image of a result: the encoded image bytes the core's result JSON carries as Base64 under
 * "image".
 */
public class ImageData {
    public byte[] image;

    /**
     * Returns null for a null object, or one without an image, or whose image is not Base64.
     */
    public static ImageData fromJson(JSONObject json) {
        if (json == null) return null;
        // optString gives an empty string for a missing key, so the isEmpty test covers both
        // absent and empty images.
        String encoded = json.optString("image");
        if (encoded.isEmpty()) return null;
        ImageData data = new ImageData();
        try {
            // DEFAULT accepts line-wrapped Base64; malformed input throws
            // IllegalArgumentException, which is caught below.
            data.image = Base64.decode(encoded, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return data;
    }
}
