/*
 * Keeps the core's self-description as compact JSON text rather than as a parsed object.
 */
package model;

import org.json.JSONObject;

/**
 * What the core reported about itself at initialisation, kept as the JSON text it sent; it goes
 * with the metadata of each backend transaction.
 */
public class CoreInfo {
    public String value;

    /**
     * Null for a null object.
     */
    public static CoreInfo fromJson(JSONObject json) {
        if (json == null)
            return null;
        CoreInfo info = new CoreInfo();
        info.value = json.toString();
        return info;
    }
}
