package app.element;

import model.Rect;

import org.json.JSONObject;

public class RectElementResult extends ElementResult {
    /**
     * The initial empty Rect is always replaced in fromJson by whatever Rect.fromJson returns for
     * "ElementRect".
     */
    public Rect elementRect = new Rect();

    public static RectElementResult fromJson(JSONObject elObj) {
        if (elObj == null) return null;
        ElementResult baseRes = ElementResult.fromJson(elObj);
        RectElementResult res = new RectElementResult();
        if (baseRes != null) {
            res.result = baseRes.result;
            res.type = baseRes.type;
            res.diagnose = baseRes.diagnose;
        }
        res.elementRect = Rect.fromJson(elObj.optJSONObject("ElementRect"));
        return res;
    }
}
