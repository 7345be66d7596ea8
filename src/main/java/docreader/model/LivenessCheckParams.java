/*
 * Describes which liveness and authenticity checks to run and writes them to a JSONObject whose
 * keys carry a check prefix and differ from the field names. Only toJson adds logic. It forces
 * checkLiveness on when nested parameters are sent, and it reports a result with no keys as null.
 */
package docreader.model;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Liveness check parameters
 */
public class LivenessCheckParams {
    public Boolean checkLiveness;
    public SecurityFeatureParams livenessParams;
    public Boolean uvLuminescence;
    public Boolean irb900;
    public Boolean imagePatterns;
    public Boolean fibers;
    public Boolean extMrz;
    public Boolean extOcr;
    public Boolean axial;
    public Boolean barcodeFormat;
    public Boolean irVisibility;
    public Boolean ipi;
    public Boolean photoEmbedding;
    public Boolean photoComparison;
    public Boolean letterScreen;

    /**
     * Same as the no-argument constructor; every field starts null.
     */
    public static LivenessCheckParams create() {
        return new LivenessCheckParams();
    }

    public JSONObject toJson() {
        final JSONObject result = new JSONObject();
        JsonUtils.put(result, "checkLiveness", checkLiveness);
        // Nested parameters are sent only when checkLiveness is unset or true, and then
        // checkLiveness is overwritten with true. With checkLiveness null and livenessParams set,
        // the output holds checkLiveness true. With checkLiveness false, livenessParams is left
        // out and false stays. The nested value is itself null when SecurityFeatureParams writes
        // no key.
        if (livenessParams != null && (checkLiveness == null || checkLiveness)) {
            JsonUtils.put(result, "livenessParams", livenessParams.toJson());
            JsonUtils.put(result, "checkLiveness", true);
        }
        JsonUtils.put(result, "checkUVLuminiscence", uvLuminescence);
        JsonUtils.put(result, "checkIRB900", irb900);
        JsonUtils.put(result, "checkImagePatterns", imagePatterns);
        JsonUtils.put(result, "checkFibers", fibers);
        JsonUtils.put(result, "checkExtMRZ", extMrz);
        JsonUtils.put(result, "checkExtOCR", extOcr);
        JsonUtils.put(result, "checkAxial", axial);
        JsonUtils.put(result, "checkBarcodeFormat", barcodeFormat);
        JsonUtils.put(result, "checkIRVisibility", irVisibility);
        JsonUtils.put(result, "checkIPI", ipi);
        JsonUtils.put(result, "checkPhotoEmbedding", photoEmbedding);
        JsonUtils.put(result, "checkPhotoComparison", photoComparison);
        JsonUtils.put(result, "checkLetterScreen", letterScreen);
        // Callers get null instead of an empty object when no key was written, so they must check
        // for null.
        return result.length() > 0 ? result : null;
    }
}
