/*
 * Parses the core's answer about a database update into its two fields.
 */
package model;

import org.json.JSONObject;

/**
 * The description of an available database update, as the core answers it for the server's
 * db.json: where the database file is and its SHA-256 digest.
 */
public class DbResponse {
    public String url;
    public String hashSha;

    /**
     * Returns null when the answer is not a JSON object.
     */
    public static DbResponse parse(String json) {
        JSONObject object;
        try {
            // Text that is not a JSON object throws here and makes parse return null.
            object = new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
        DbResponse response = new DbResponse();
        // optString with a null fallback leaves a missing key as null rather than an empty string.
        response.url = object.optString("url", null);
        response.hashSha = object.optString("hash_sha", null);
        return response;
    }
}
