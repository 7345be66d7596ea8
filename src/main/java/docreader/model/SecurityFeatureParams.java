/*
 * Flags for single security features, written to JSON under check-prefixed keys; toJson returns
 * null instead of an empty object when it writes no key, and LivenessCheckParams nests that result
 * as its livenessParams value.
 */
package docreader.model;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Security feature parameters.
 */
public class SecurityFeatureParams {
    public Boolean ovi;
    public Boolean mli;
    public Boolean hologram;
    public Boolean electronicDocument;

    public static SecurityFeatureParams create() {
        return new SecurityFeatureParams();
    }

    public JSONObject toJson() {
        final JSONObject result = new JSONObject();
        JsonUtils.put(result, "checkOVI", ovi);
        JsonUtils.put(result, "checkMLI", mli);
        JsonUtils.put(result, "checkHolo", hologram);
        JsonUtils.put(result, "checkED", electronicDocument);
        return result.length() > 0 ? result : null;
    }
}
