/*
 * Holds the two paths and writes them into a JSON object under the keys externalPath and
 * internalPath.
 */
package request;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Where the core keeps its data: the external folder and the internal one that holds the
 * database.
 */
public class InitParams {
    public final String externalPath;
    public final String internalPath;

    public InitParams(String externalPath, String internalPath) {
        this.externalPath = externalPath;
        this.internalPath = internalPath;
    }

    public JSONObject toJson() {
        // Each call builds a new object, so changes to one result never reach later calls.
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "externalPath", externalPath);
        JsonUtils.put(json, "internalPath", internalPath);
        return json;
    }
}
