package docreader.model;

import com.ralnevio.documentreader.api.internal.utils.e_2;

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

    public static LivenessCheckParams create() {
        return new LivenessCheckParams();
    }

    /**
     * JSON keys differ from field names; for example, irb900 is written as checkIRB900.
     */
    public JSONObject toJson() {
        final JSONObject result = new JSONObject();
        e_2.h(result, "checkLiveness", checkLiveness);
        // livenessParams is written only when checkLiveness is null or true, and checkLiveness is
        // then forced to true. With checkLiveness false, livenessParams is left out.
        if (livenessParams != null && (checkLiveness == null || checkLiveness)) {
            e_2.h(result, "livenessParams", livenessParams.toJson());
            e_2.d(result, "checkLiveness", true);
        }
        e_2.h(result, "checkUVLuminiscence", uvLuminescence);
        e_2.h(result, "checkIRB900", irb900);
        e_2.h(result, "checkImagePatterns", imagePatterns);
        e_2.h(result, "checkFibers", fibers);
        e_2.h(result, "checkExtMRZ", extMrz);
        e_2.h(result, "checkExtOCR", extOcr);
        e_2.h(result, "checkAxial", axial);
        e_2.h(result, "checkBarcodeFormat", barcodeFormat);
        e_2.h(result, "checkIRVisibility", irVisibility);
        e_2.h(result, "checkIPI", ipi);
        e_2.h(result, "checkPhotoEmbedding", photoEmbedding);
        e_2.h(result, "checkPhotoComparison", photoComparison);
        e_2.h(result, "checkLetterScreen++", letterScreen);
        // Returns null rather than an empty object when nothing was written.
        return result.length() > 0 ? result : null;
    }
}
