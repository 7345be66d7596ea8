package docreader.model;

import app.text.CheckLabels;

import com.ralnevio.documentreader.api.internal.utils.e_2;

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
     * Maps pass codes to names via CheckLabels.getCheckKey and drops codes that have no name.
     * Example: three codes with one unnamed give two names. Null input gives an empty array.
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
        e_2.h(result, "dpiThreshold", dpiThreshold);
        e_2.h(result, "angleThreshold", angleThreshold);
        e_2.h(result, "focusCheck", focusCheck);
        e_2.h(result, "glaresCheck", glaresCheck);
        e_2.h(result, "colornessCheck", colornessCheck);
        e_2.h(result, "moireCheck", moireCheck);
        e_2.h(result, "documentPositionIndent", documentPositionIndent);
        e_2.h(result, "brightnessThreshold", brightnessThreshold);
        // expectedPass is always converted, so a null field still yields an empty array here.
        e_2.g(result, "expectedPass", toPassNames(expectedPass));
        if (glaresCheckParams != null) {
            e_2.h(result, "glaresCheckParams", glaresCheckParams.toJson());
        }
        // Always returns an object, even when empty, unlike LivenessCheckParams and
        // SecurityFeatureParams, which return null in that case.
        return result;
    }

    public static class GlaresParams {
        public Double imgMarginPart;
        public Double maxGlaringPart;

        public JSONObject toJson() {
            final JSONObject result = new JSONObject();
            e_2.h(result, "imgMarginPart", imgMarginPart);
            e_2.h(result, "maxGlaringPart", maxGlaringPart);
            return result;
        }
    }
}
