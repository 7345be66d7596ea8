package app.element;

import com.ralnevio.documentreader.api.O0_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import results.CheckItem;
import util.ResultUtils;

/**
 * Holds the CheckItem entries of one "List" array together with a combined verdict.
 */
public class ElementList {
    /**
     * Raw list. overallResult casts every entry to CheckItem, so adding any other type fails there
     * with ClassCastException.
     */
    public List elements = new ArrayList();

    public static ElementList fromJson(JSONObject marklObj) {
        if (marklObj == null) return null;
        ElementList elLists = new ElementList();
        JSONArray listsA = marklObj.optJSONArray("List");

        if (listsA != null) {
            for (int i = 0; i < listsA.length(); i++) {
                JSONObject elElLObj = listsA.optJSONObject(i);
                if (elElLObj == null) continue;
                // items inherit the page index of the enclosing list when they have none
                if (!elElLObj.has("page_idx")) {
                    try {
                        // This writes into the caller's JSONObject, so parsing changes the input.
                        // A list without "page_idx" gives its items 0.
                        elElLObj.put("page_idx", marklObj.optInt("page_idx"));
                    } catch (JSONException e) {
                        // A failed put is only logged, and the item is still parsed without the
                        // key.
                        O0_2.J0().logger.error(e);
                    }
                }
                CheckItem el = CheckItem.fromJson(elElLObj);
                if (el != null) elLists.elements.add(el);
            }
        }
        return elLists;
    }

    /**
     * Starts from 2, so an empty list, or one holding only nulls, reports 2.
     */
    public int overallResult() {
        int res = 2;

        for (Object element1 :  elements) {
            CheckItem el = (CheckItem) element1;
            if (el != null)
                res = ResultUtils.combine(res, el.getResult());
            // Stops at the first 0, so later items are never combined. This matches a full pass
            // only while combining anything with 0 yields 0.
            if (res == 0) break;
        }
        return res;
    }
}
