/*
 * Builds a list of CheckItem objects from the "List" array of a JSON object and folds their
 * results into one code. fromJson skips entries that are not objects or that parse to null.
 * overallResult combines each result through ResultUtils.combine from a start of 2, stopping once
 * the value reaches 0; an empty list gives 2.
 */
package app.element;

import com.ralnevio.documentreader.api.O0_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import results.CheckItem;
import util.ResultUtils;

public class ElementList {
    /**
     * Raw list that overallResult casts entry by entry to CheckItem, so only CheckItem instances
     * may be added.
     */
    public List elements = new ArrayList();

    public static ElementList fromJson(JSONObject json) {
        if (json == null) return null;
        ElementList list = new ElementList();
        JSONArray items = json.optJSONArray("List");

        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject itemJson = items.optJSONObject(i);
                if (itemJson == null) continue;
                // items inherit the page index of the enclosing list when they have none
                if (!itemJson.has("page_idx")) {
                    try {
                        // This writes into the caller's JSON, and an outer object without page_idx
                        // gives 0 through optInt.
                        itemJson.put("page_idx", json.optInt("page_idx"));
                    } catch (JSONException e) {
                        O0_2.J0().logger.error(e);
                    }
                }
                CheckItem item = CheckItem.fromJson(itemJson);
                if (item != null) list.elements.add(item);
            }
        }
        return list;
    }

    public int overallResult() {
        int res = 2;

        for (Object element : elements) {
            CheckItem item = (CheckItem) element;
            if (item != null)
                res = ResultUtils.combine(res, item.getResult());
            if (res == 0) break;
        }
        return res;
    }
}
