/*
 * Stores the parameters as text at construction, which snapshots them: later changes to the
 * JSONObject passed in do not affect this object.
 */
package tccparams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters of the TCC service that the core uses while reading a chip, as the JSON object
 * the core takes.
 */
public class TccParams {
    private final String json;

    public TccParams(JSONObject params) {
        this.json = params.toString();
    }

    /**
     * A fresh copy each time, so a caller cannot change the stored parameters.
     */
    public JSONObject toJson() {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            // Text that cannot be parsed gives an empty object.
            return new JSONObject();
        }
    }
}
