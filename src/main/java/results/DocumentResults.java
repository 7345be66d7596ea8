/*
 * Parses the core's results object once into public fields plus three private JSON arrays, and
 * answers lookups on those arrays by linear search at call time. fromJson converts positions, page
 * info, page types and the scalar fields at once, while status, image and text entries stay as raw
 * JSON until getStatus, getImage or getTextValue scans them. clear returns every field to the
 * value a fresh instance has, so one object can be reused between recognitions. authenticity is
 * not filled by fromJson.
 */
package results;

import com.ralnevio.documentreader.api.internal.utils.DocReaderBitmap;

import geometry.Coordinate;
import geometry.DocumentPosition;

import java.util.ArrayList;
import java.util.List;

import model.ImageData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The results of one recognition, parsed from the "results" object of the core's answer:
 * "documentPosition" (corners, angle, area per page), "status" ({type, source, page_idx, result}
 * entries), "images" ({fieldType, light, page_idx, source, image} entries, the image in Base64),
 * "text" ({fieldType, value} entries), "processingStatus" ({pageInfo: {processedCount}}),
 * "morePagesAvailable", "pageTypes", "rfidResultCode", "onlineData", "frameOptions", "focusRequired",
 * "elapsedTime" and the hint ("hintMessage", "hintStyle", "hintAnimation").
 */
public class DocumentResults {
    public String sessionId;
    public int rfidResultCode;
    public List<DocumentPosition> documentPositions = new ArrayList<>();
    public AuthenticityResults authenticity;
    public ProcessingStatus processingStatus = new ProcessingStatus();
    public int morePagesAvailable;
    public int[] pageTypes;
    public JSONObject onlineData;
    public String frameOptions;
    public boolean focusRequired;
    public int elapsedTime;
    public String hintMessage;
    public int hintStyle;
    public int hintAnimation;
    /**
     * Start as empty arrays, not null, so the lookup loops work even when the answer lacks these
     * keys.
     */
    private JSONArray status = new JSONArray();
    private JSONArray images = new JSONArray();
    private JSONArray text = new JSONArray();

    /**
     * Null for a null object; every missing key keeps its default.
     */
    public static DocumentResults fromJson(JSONObject json) {
        if (json == null)
            return null;
        DocumentResults results = new DocumentResults();
        // The null fallback keeps a missing key as null instead of the empty string.
        results.sessionId = json.optString("sessionId", null);
        results.rfidResultCode = json.optInt("rfidResultCode");
        JSONArray positions = json.optJSONArray("documentPosition");
        // The null check sits in the loop condition so a missing array yields no positions;
        // non-object entries are skipped, so list indices need not match the JSON indices.
        for (int i = 0; positions != null && i < positions.length(); i++) {
            JSONObject p = positions.optJSONObject(i);
            if (p == null)
                continue;
            DocumentPosition position = new DocumentPosition();
            // A missing corner becomes a default Coordinate rather than null, so callers can read
            // every corner without null checks.
            position.topLeft = toCoordinate(p.optJSONObject("topLeft"));
            position.topRight = toCoordinate(p.optJSONObject("topRight"));
            position.bottomLeft = toCoordinate(p.optJSONObject("bottomLeft"));
            position.bottomRight = toCoordinate(p.optJSONObject("bottomRight"));
            position.angle = p.optDouble("angle", 0);
            position.area = p.optInt("area");
            results.documentPositions.add(position);
        }
        // Both levels are optional; only when pageInfo exists is processedCount overwritten,
        // otherwise the fresh status keeps its default.
        JSONObject pageInfo = json.optJSONObject("processingStatus") != null ? json.optJSONObject("processingStatus").optJSONObject("pageInfo") : null;
        if (pageInfo != null)
            results.processingStatus.pageInfo.processedCount = pageInfo.optInt("processedCount");
        results.morePagesAvailable = json.optInt("morePagesAvailable");
        JSONArray types = json.optJSONArray("pageTypes");
        if (types != null) {
            // pageTypes stays null when the key is absent, unlike an empty array for an empty
            // list; non-numeric entries become 0 through optInt.
            results.pageTypes = new int[types.length()];
            for (int i = 0; i < types.length(); i++)
                results.pageTypes[i] = types.optInt(i);
        }
        results.onlineData = json.optJSONObject("onlineData");
        results.frameOptions = json.optString("frameOptions", null);
        results.focusRequired = json.optBoolean("focusRequired");
        results.elapsedTime = json.optInt("elapsedTime");
        results.hintMessage = json.optString("hintMessage", null);
        results.hintStyle = json.optInt("hintStyle");
        results.hintAnimation = json.optInt("hintAnimation");
        // The arrays are kept by reference, not copied, and replace the empty defaults only when
        // present.
        if (json.optJSONArray("status") != null)
            results.status = json.optJSONArray("status");
        if (json.optJSONArray("images") != null)
            results.images = json.optJSONArray("images");
        if (json.optJSONArray("text") != null)
            results.text = json.optJSONArray("text");
        return results;
    }

    private static Coordinate toCoordinate(JSONObject json) {
        // A missing x or y reads as 0.
        return json == null ? new Coordinate() : new Coordinate(json.optInt("x"), json.optInt("y"));
    }

    /**
     * The result of status check type on page pageIndex, from the given source or, for -1, from any:
     * 0 failed, 1 passed, 2 (also when the core reported none) not done.
     */
    public int getStatus(int type, int source, int pageIndex) {
        // The first match wins. Example: with the entry {type 3, page_idx 0, source 1, result 1},
        // getStatus(3, -1, 0) returns 1, while getStatus(3, 2, 0) skips it and returns 2.
        for (int i = 0; i < status.length(); i++) {
            JSONObject s = status.optJSONObject(i);
            if (s != null && s.optInt("type") == type && s.optInt("page_idx") == pageIndex
                    && (source == -1 || s.optInt("source") == source))
                return s.optInt("result", 2);
        }
        return 2;
    }

    /**
     * The image of the given field type, source, page and light, or null when the results hold
     * none.
     */
    public DocReaderBitmap getImage(int fieldType, int source, int pageIndex, int light) {
        // All four keys must match exactly, and a missing key reads as 0, so an entry without
        // light matches only light 0.
        for (int i = 0; i < images.length(); i++) {
            JSONObject image = images.optJSONObject(i);
            if (image == null || image.optInt("fieldType") != fieldType || image.optInt("light") != light
                    || image.optInt("page_idx") != pageIndex || image.optInt("source") != source)
                continue;
            // The first matching entry decides: if ImageData cannot decode it, the result is null.
            ImageData decoded = ImageData.fromJson(image);
            if (decoded == null)
                return null;
            // An anonymous subclass sets the inherited data field from the decoded bytes in an
            // instance initializer.
            return new DocReaderBitmap() {
                {
                    this.data = decoded.image;
                }
            };
        }
        return null;
    }

    /**
     * The value of the text field of the given type, or null when the results hold none.
     */
    public String getTextValue(int fieldType) {
        // Returns the first entry of the type; a matching entry without value yields null.
        for (int i = 0; i < text.length(); i++) {
            JSONObject field = text.optJSONObject(i);
            if (field != null && field.optInt("fieldType") == fieldType)
                return field.optString("value", null);
        }
        return null;
    }

    /**
     * processingStatus and the three arrays are replaced by new objects, so objects handed out
     * earlier keep their contents, whereas documentPositions is emptied in place, which also
     * empties any reference to that list a caller kept.
     */
    public void clear() {
        sessionId = null;
        rfidResultCode = 0;
        documentPositions.clear();
        authenticity = null;
        processingStatus = new ProcessingStatus();
        morePagesAvailable = 0;
        pageTypes = null;
        onlineData = null;
        frameOptions = null;
        focusRequired = false;
        elapsedTime = 0;
        hintMessage = null;
        hintStyle = 0;
        hintAnimation = 0;
        status = new JSONArray();
        images = new JSONArray();
        text = new JSONArray();
    }
}
