/*
 * Turns the core's finalize answer into three fields; text that does not parse yields null, while
 * a valid object with missing keys gives a null transactionId and zero counts.
 */
package results;

import org.json.JSONObject;

/**
 * What a finalised backend package came to, as the core answers it: the transaction, the number of
 * data items and their total size in bytes.
 */
public class FinalizeResult {
    public String transactionId;
    public int itemCount;
    public long totalSize;

    /**
     * Null when the answer is not a JSON object.
     */
    public static FinalizeResult parse(String response) {
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            return null;
        }
        FinalizeResult result = new FinalizeResult();
        result.transactionId = json.optString("transactionId", null);
        result.itemCount = json.optInt("itemCount");
        // optLong keeps sizes beyond the int range.
        result.totalSize = json.optLong("totalSize");
        return result;
    }
}
