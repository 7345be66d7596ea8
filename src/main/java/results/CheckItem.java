/*
 * Adapts a generic element result into an authenticity check item by copying the parsed fields and
 * mirroring result into status, which getResult then returns.
 */
package results;

import app.element.ElementResult;

import org.json.JSONObject;

/**
 * One check of an authenticity list: an element result with the verdict it reports and an
 * optional text the SDK writes for it.
 */
public class CheckItem extends ElementResult {
    /**
     * The item's verdict; fromJson takes it from "ElementResult".
     */
    public int status = 2;
    public String text;

    /**
     * Returns null for a null object.
     */
    public static CheckItem fromJson(JSONObject json) {
        // Parsing is left to ElementResult; a null base ends the call before any item is created.
        ElementResult base = ElementResult.fromJson(json);
        if (base == null) return null;
        CheckItem item = new CheckItem();
        item.result = base.result;
        item.type = base.type;
        item.diagnose = base.diagnose;
        // status is copied from result only at parse time, so later changes to result do not reach
        // getResult; text stays null.
        item.status = base.result;
        return item;
    }

    public int getResult() {
        return status;
    }
}
