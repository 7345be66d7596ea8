/*
 * Parses one element JSON object into an ImageElementResult. The three shared codes come from
 * ElementResult.fromJson, then a percent value, a light index, an area rectangle and two images
 * are read from their own keys. Absent integers become 0; absent image and area objects reach
 * ImageData.fromJson and Rect.fromJson as null.
 */
package app.element;

import model.ImageData;
import model.Rect;

import org.json.JSONObject;

public class ImageElementResult extends ElementResult {
    public int percentValue;
    public ImageData image, etalonImage;
    public int lightIndex;
    public Rect area;

    public static ImageElementResult fromJson(JSONObject elObj) {
        if (elObj == null) return null;
        ElementResult baseRes = ElementResult.fromJson(elObj);
        ImageElementResult res = new ImageElementResult();
        if (baseRes != null) {
            res.result = baseRes.result;
            res.type = baseRes.type;
            res.diagnose = baseRes.diagnose;
        }
        res.percentValue = elObj.optInt("PercentValue");
        res.etalonImage = ImageData.fromJson(elObj.optJSONObject("EtalonImage"));
        res.image = ImageData.fromJson(elObj.optJSONObject("Image"));
        res.lightIndex = elObj.optInt("LightIndex");
        res.area = Rect.fromJson(elObj.optJSONObject("Area"));
        return res;
    }
}
