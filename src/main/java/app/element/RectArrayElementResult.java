/*
 * Parses one element JSON object into a RectArrayElementResult. After the shared codes, it reads a
 * list of rectangles from "RectArray", four integer arrays from "Width", "Length", "Area" and
 * "ColorValues", and two counts. Rectangles that Rect.fromJson returns as null are dropped, so
 * rects may be shorter than the JSON array. Each int array is allocated only when its JSON array
 * is present and non-empty; otherwise it stays null, so callers must check it before indexing.
 */
package app.element;

import java.util.ArrayList;
import java.util.List;

import model.Rect;

import org.json.JSONArray;
import org.json.JSONObject;

public class RectArrayElementResult extends ElementResult {
    public List rects = new ArrayList();
    public int[] widths, lengths, areas, colorValues;
    public int rectCount, expectedCount;

    public static RectArrayElementResult fromJson(JSONObject elObj) {
        if (elObj == null) return null;
        ElementResult baseRes = ElementResult.fromJson(elObj);
        RectArrayElementResult res = new RectArrayElementResult();
        if (baseRes != null) {
            res.result = baseRes.result;
            res.type = baseRes.type;
            res.diagnose = baseRes.diagnose;
        }

        JSONArray arr = elObj.optJSONArray("RectArray");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                Rect rect = Rect.fromJson(arr.optJSONObject(i));
                if (rect != null) res.rects.add(rect);
            }
        }

        arr = elObj.optJSONArray("Width");
        if (arr != null && arr.length() > 0) {
            res.widths = new int[arr.length()];
            for (int i = 0; i < arr.length(); i++) {
                // optInt gives 0 for an entry that is not a number, e.g. [3, "x"] becomes {3, 0}.
                res.widths[i] = arr.optInt(i);
            }
        }

        arr = elObj.optJSONArray("Length");
        if (arr != null && arr.length() > 0) {
            res.lengths = new int[arr.length()];
            for (int i = 0; i < arr.length(); i++) {
                res.lengths[i] = arr.optInt(i);
            }
        }

        arr = elObj.optJSONArray("Area");
        if (arr != null && arr.length() > 0) {
            res.areas = new int[arr.length()];
            for (int i = 0; i < arr.length(); i++) {
                res.areas[i] = arr.optInt(i);
            }
        }

        arr = elObj.optJSONArray("ColorValues");
        if (arr != null && arr.length() > 0) {
            res.colorValues = new int[arr.length()];
            for (int i = 0; i < arr.length(); i++) {
                res.colorValues[i] = arr.optInt(i);
            }
        }

        // Both counts are stored as given and are not checked against rects.size() or the array
        // lengths; missing keys give 0.
        res.expectedCount = elObj.optInt("ExpectedCount");
        res.rectCount = elObj.optInt("RectCount");
        return res;
    }
}
