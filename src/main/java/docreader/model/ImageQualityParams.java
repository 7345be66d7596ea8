/*
 * Collects optional image-quality settings and turns them into a JSONObject through the JsonUtils
 * helpers. Boxed fields stay null until set, and toJson hands each one to JsonUtils.put whether
 * set or not. It always returns an object and nests GlaresParams only when present. expectedPass
 * holds integer check codes that toPassNames converts to string keys before they are written.
 */
package docreader.model;

import app.text.CheckLabels;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Image quality parameters
 */
public class ImageQualityParams {
    public Integer dpiThreshold;
    public Integer angleThreshold;
    public Boolean focusCheck;
    public GlaresParams glaresCheckParams;
    public Boolean glaresCheck;
    public Double brightnessThreshold;
    public Boolean colornessCheck;
    public Boolean moireCheck;
    public Integer documentPositionIndent;
    public int[] expectedPass;

    /**
     * Maps each code through CheckLabels.getCheckKey and drops codes that have no key, so the
     * output keeps input order but can be shorter than the input; null input gives an empty array.
     * For example, codes {x, y} where only y has a key yield a single name.
     */
    public static String[] toPassNames(int[] passes) {
        if (passes == null) return new String[0];
        List<String> result = new ArrayList<>();
        for (int pass : passes) {
            String name = CheckLabels.getCheckKey(pass);
            if (name != null) {
                result.add(name);
            }
        }
        return result.toArray(new String[0]);
    }

    public JSONObject toJson() {
        final JSONObject result = new JSONObject();
        JsonUtils.put(result, "dpiThreshold", dpiThreshold);
        JsonUtils.put(result, "angleThreshold", angleThreshold);
        JsonUtils.put(result, "focusCheck", focusCheck);
        JsonUtils.put(result, "glaresCheck", glaresCheck);
        JsonUtils.put(result, "colornessCheck", colornessCheck);
        JsonUtils.put(result, "moireCheck", moireCheck);
        JsonUtils.put(result, "documentPositionIndent", documentPositionIndent);
        JsonUtils.put(result, "brightnessThreshold", brightnessThreshold);
        // Written even when expectedPass is null, because toPassNames turns null into an empty
        // array.
        JsonUtils.putStringArray(result, "expectedPass", toPassNames(expectedPass));
        // Unlike the flat fields, the nested object is built and written only when
        // glaresCheckParams is set.
        if (glaresCheckParams != null) {
            JsonUtils.put(result, "glaresCheckParams", glaresCheckParams.toJson());
        }
        return result;
    }

    /**
     * Glare settings written as a nested object under glaresCheckParams; its toJson returns an
     * object even when both fields are null.
     */
    public static class GlaresParams {
        public Double imgMarginPart;
        public Double maxGlaringPart;

        public JSONObject toJson() {
            final JSONObject result = new JSONObject();
            JsonUtils.put(result, "imgMarginPart", imgMarginPart);
            JsonUtils.put(result, "maxGlaringPart", maxGlaringPart);
            return result;
        }
    }
}
