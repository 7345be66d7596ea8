/*
 * Base of reader results. Each constructor sets either a tag or raw data and leaves the other
 * null, and subclasses choose which one to call. json, valid and success are filled in afterwards
 * through setters.
 */
package docreader.model;

import org.json.JSONObject;

public abstract class ReaderResult {
    public final String tag;
    /**
     * Boxed so null can mean not yet checked; setValid takes a primitive, so it cannot reset the
     * value to null.
     */
    public Boolean valid;
    public final byte[] data;
    public JSONObject json;
    public boolean success;

    public ReaderResult(final byte[] data) {
        this.data = data;
        tag = null;
    }

    public ReaderResult(final String tag) {
        this.tag = tag;
        data = null;
    }

    public JSONObject getJson() {
        return json;
    }

    public byte[] getData() {
        return data;
    }

    public String getTag() {
        return tag;
    }

    public boolean getSuccess() {
        return success;
    }

    public Boolean getValid() {
        return valid;
    }

    public void setJson(final JSONObject json) {
        this.json = json;
    }

    public void setSuccess(final boolean success) {
        this.success = success;
    }

    public void setValid(final boolean valid) {
        this.valid = valid;
    }
}
