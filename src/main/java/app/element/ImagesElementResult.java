/*
 * Parses one element JSON object into an ImagesElementResult that holds two image lists. After
 * copying the shared codes from ElementResult.fromJson, it reads several integers and an area.
 * Then, for each of "ResultImages" and "SourceImage", it looks for an object with an "Images"
 * array. Each entry that ImageData.fromJson turns into a non-null ImageData is added; an absent
 * object or array leaves that list empty rather than null.
 */
package app.element;

import java.util.ArrayList;
import java.util.List;

import model.ImageData;
import model.Rect;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImagesElementResult extends ElementResult {
    public int reserved1, reserved2, reserved3, lightIndex, result2;
    public List resultImages = new ArrayList();
    public Rect area;
    public List sourceImages = new ArrayList();

    public static ImagesElementResult fromJson(JSONObject elObj) {
        if (elObj == null) return null;
        ElementResult baseRes = ElementResult.fromJson(elObj);
        ImagesElementResult res = new ImagesElementResult();
        if (baseRes != null) {
            res.result = baseRes.result;
            res.type = baseRes.type;
            res.diagnose = baseRes.diagnose;
        }
        res.reserved1 = elObj.optInt("Reserved1");
        res.reserved2 = elObj.optInt("Reserved2");
        res.reserved3 = elObj.optInt("Reserved3");
        res.lightIndex = elObj.optInt("LightIndex");
        // Reads the key "Result", which is separate from the inherited result taken from
        // "ElementResult"; a missing key gives 0 here.
        res.result2 = elObj.optInt("Result");
        res.area = Rect.fromJson(elObj.optJSONObject("Area"));

        // Replaces the list from the field initializer, so each parse starts from an empty list.
        res.resultImages = new ArrayList();
        if (elObj.optJSONObject("ResultImages") != null) {
            JSONArray imagesA = elObj.optJSONObject("ResultImages").optJSONArray("Images");
            if (imagesA != null) {
                for (int i = 0; i < imagesA.length(); i++) {
                    ImageData img = ImageData.fromJson(imagesA.optJSONObject(i));
                    if (img != null) res.resultImages.add(img);
                }
            }
        }

        res.sourceImages = new ArrayList();
        if (elObj.optJSONObject("SourceImage") != null) {
            JSONArray imagesA = elObj.optJSONObject("SourceImage").optJSONArray("Images");
            if (imagesA != null) {
                for (int i = 0; i < imagesA.length(); i++) {
                    ImageData img = ImageData.fromJson(imagesA.optJSONObject(i));
                    if (img != null) res.sourceImages.add(img);
                }
            }
        }
        return res;
    }
}
