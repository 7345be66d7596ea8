/*
 * Produces one string per chip read: both inputs are optional, and each missing one is handed to
 * JsonUtils as null rather than being skipped here, so the call never fails on a null input.
 */
package request;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import model.ResultsState;
import model.RfidState;

import org.json.JSONObject;

import results.DocumentResults;

/**
 * Builds the JSON of a chip reading: the processing parameters and the session of the
 * recognition the chip belongs to, if any.
 */
public final class ProcessRequestBuilder {
    private ProcessRequestBuilder() {
    }

    public static String build(ResultsState params, RfidState rfid, DocumentResults results) {
        JSONObject request = new JSONObject();
        JsonUtils.putObject(request, "processParam", params != null ? params.toJson() : null);
        JsonUtils.put(request, "sessionId", results != null ? results.sessionId : null);
        return request.toString();
    }
}
