/*
 * Holds the mutable request parameters and the last results the reader works with, and turns part
 * of them into the JSON object sent to the core. toJson sends the scenario, label, logging flag,
 * manual crop, multipage processing, image quality, detected regions and crop corners. The log
 * folder, verbose flag, capture scenario, video and display options and both result sets are not
 * sent. Callers change the fields between requests, so each toJson reflects the state at that
 * moment.
 */
package model;

import docreader.model.ImageQualityParams;

import geometry.Coordinate;
import geometry.DocumentPosition;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import org.json.JSONObject;

import results.DocumentResults;

/**
 * The processing parameters sent to the core with each request (scenario, logging, crop, ...).
 * Not the results: those are {@link DocumentResults}.
 */
public class ResultsState {
    public Boolean loggingEnabled;
    public String logFolder;
    public DocumentResults previousResults;
    public DocumentResults latestResults;
    public String label;
    public String scenario;
    /**
     * The scenario the camera screen runs while it captures, in place of scenario; null for the
     * same one.
     */
    public String captureScenario;
    public Boolean verbose;
    public boolean manualCrop;
    public Boolean multipageProcessing;
    /**
     * Starts as a fresh ImageQualityParams, so the image quality object goes into every request
     * unless a caller clears it.
     */
    public ImageQualityParams imageQa = new ImageQualityParams();
    /**
     * The corners the user set in the crop screen; the core takes the document from them.
     */
    public DocumentPosition cropPosition;
    /**
     * The camera screen's options: the bright regions found in the frame being sent, video
     * processing of the capture's video (null for none) and the result view shown in the frame.
     */
    public frames.DetectedRegion[] regions;
    public Boolean videoProcessing;
    public Boolean displayOption;

    public void setLabel(String label) {
        this.label = label;
    }

    public String getScenario() {
        return scenario;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public Boolean isVerbose() {
        return verbose;
    }

    public boolean isManualCrop() {
        return manualCrop;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "scenario", scenario);
        JsonUtils.put(json, "label", label);
        // Sent under the key "logs", not under the field's name.
        JsonUtils.put(json, "logs", loggingEnabled);
        // manualCrop is a primitive, so it always has a value. The Boolean fields beside it can be
        // null.
        JsonUtils.put(json, "manualCrop", manualCrop);
        JsonUtils.put(json, "multipageProcessing", multipageProcessing);
        JsonUtils.putObject(json, "imageQa", imageQa != null ? imageQa.toJson() : null);
        // Regions are sent only while set. Each element's bounds is dereferenced, so the array
        // must hold no null region.
        if (regions != null) {
            org.json.JSONArray list = new org.json.JSONArray();
            for (frames.DetectedRegion region : regions) {
                JSONObject item = new JSONObject();
                JsonUtils.put(item, "left", region.bounds.left);
                JsonUtils.put(item, "top", region.bounds.top);
                JsonUtils.put(item, "right", region.bounds.right);
                JsonUtils.put(item, "bottom", region.bounds.bottom);
                JsonUtils.put(item, "area", region.area);
                list.put(item);
            }
            JsonUtils.put(json, "regions", list);
        }
        // Only the four corners are sent; the position's angle and area stay behind.
        if (cropPosition != null) {
            JSONObject crop = new JSONObject();
            JsonUtils.putObject(crop, "topLeft", toJson(cropPosition.topLeft));
            JsonUtils.putObject(crop, "topRight", toJson(cropPosition.topRight));
            JsonUtils.putObject(crop, "bottomLeft", toJson(cropPosition.bottomLeft));
            JsonUtils.putObject(crop, "bottomRight", toJson(cropPosition.bottomRight));
            JsonUtils.putObject(json, "cropPosition", crop);
        }
        return json;
    }

    /**
     * A null corner becomes an empty object rather than being dropped, so the crop always carries
     * all four keys.
     */
    private static JSONObject toJson(Coordinate point) {
        JSONObject json = new JSONObject();
        if (point != null) {
            JsonUtils.put(json, "x", point.x);
            JsonUtils.put(json, "y", point.y);
        }
        return json;
    }
}
