/*
 * Decodes the challenge bytes from the Base64 text in the JSON's "Data" field.
 */
package pkd;

import android.util.Base64;

import org.json.JSONObject;

/**
 * The Terminal Authentication challenge: the bytes to be signed.
 */
public class TaChallenge {
    public byte[] data;

    /**
     * Returns null for null input. "Data" holds the bytes as Base64.
     */
    public static TaChallenge fromJson(JSONObject json) {
        if (json == null) return null;
        TaChallenge challenge = new TaChallenge();
        // Text that is not valid Base64 makes decode throw IllegalArgumentException.
        challenge.data = Base64.decode(json.optString("Data"), Base64.NO_WRAP);
        return challenge;
    }
}
