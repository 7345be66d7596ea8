package docreader.model;

import com.ralnevio.documentreader.api.internal.utils.e_2;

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
        e_2.h(result, "checkOVI", ovi);
        e_2.h(result, "checkMLI", mli);
        e_2.h(result, "checkHolo", hologram);
        e_2.h(result, "checkED", electronicDocument);
        // Returns null when no check was written, so LivenessCheckParams.toJson may receive null
        // from this call.
        return result.length() > 0 ? result : null;
    }
}
