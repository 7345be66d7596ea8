/*
 * Parses one element JSON object into a FieldElementResult. fromJson first copies result, type and
 * diagnose from ElementResult.fromJson, then reads two rectangles, two OCR strings and several
 * integer codes from their own keys. Missing integer keys become 0, and absent rectangle objects
 * reach Rect.fromJson as null.
 */
package app.element;

import model.Rect;

import org.json.JSONObject;

public class FieldElementResult extends ElementResult {
    /**
     * Start empty, and optString never returns Java null, so these strings are never null after
     * fromJson.
     */
    public String etalonResultOcr = "", securityTextResultOcr = "";
    public int etalonResultType, etalonLightType, etalonFieldType, lightType;
    public int reserved1, reserved2;
    public Rect etalonFieldRect, fieldRect;

    public static FieldElementResult fromJson(JSONObject elObj) {
        if (elObj == null) return null;
        ElementResult baseRes = ElementResult.fromJson(elObj);
        FieldElementResult res = new FieldElementResult();
        if (baseRes != null) {
            res.result = baseRes.result;
            res.type = baseRes.type;
            res.diagnose = baseRes.diagnose;
        }
        res.etalonFieldRect = Rect.fromJson(elObj.optJSONObject("EtalonFieldRect"));
        res.fieldRect = Rect.fromJson(elObj.optJSONObject("FieldRect"));
        res.etalonFieldType = elObj.optInt("EtalonFieldType");
        res.etalonLightType = elObj.optInt("EtalonLightType");
        res.etalonResultOcr = elObj.optString("EtalonResultOCR");
        res.etalonResultType = elObj.optInt("EtalonResultType");
        res.lightType = elObj.optInt("LightType");
        res.reserved1 = elObj.optInt("Reserved1");
        res.reserved2 = elObj.optInt("Reserved2");
        res.securityTextResultOcr = elObj.optString("SecurityTextResultOCR");
        return res;
    }
}
