/*
 * Assembles per-image request text for the core in two layers: a shared part built once per
 * CoreParams object and kept in two static fields, and the per-call image added on a copy. build
 * reads cachedRequest and cachedParams together, fills them when stale, then copies the cached
 * object by re-parsing its text so the image key never lands in the shared part. toJson turns the
 * frame geometry into the nested frame object.
 */
package request;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import docreader.model.ReaderConfig;

import frames.FrameParams;

import imaging.ProcessingOptions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON that goes to the core with an image or frame: "processParam", "frame",
 * "config", "tag", the processing options and, for encoded images, "image" (Base64). The part
 * without the image is cached for the params object it was built from, so the frames of one
 * request do not build it again; ProcessManager drops the cache with each result.
 */
public final class RequestBuilder {
    /**
     * Shared by all callers with no locking and written only by build; any code that sets it to
     * null forces the next build to rebuild.
     */
    public static JSONObject cachedRequest;
    /**
     * Compared by reference, not equals, so a new CoreParams object with equal contents still
     * rebuilds the shared part.
     */
    public static CoreParams cachedParams;

    private RequestBuilder() {
    }

    public static String build(CoreParams params, ReaderConfig config, String base64Image) {
        JSONObject cached = cachedRequest;
        // Example: frames 1 to n of one request pass the same CoreParams, so only frame 1 builds;
        // config and ProcessingOptions are read only on a rebuilding call and reused for the rest.
        if (cached == null || cachedParams != params) {
            cached = new JSONObject();
            JsonUtils.putObject(cached, "processParam", params.params != null ? params.params.toJson() : null);
            JsonUtils.putObject(cached, "frame", toJson(params.imageInfo));
            // With a null config the config key is left out entirely.
            if (config != null) {
                JSONObject configJson = new JSONObject();
                JsonUtils.put(configJson, "minDocSize", config.minDocSize);
                JsonUtils.put(configJson, "rotation", config.rotation);
                JsonUtils.put(configJson, "autoRotate", config.autoRotate);
                JsonUtils.putObject(cached, "config", configJson);
            }
            JsonUtils.put(cached, "tag", params.requestId);
            JsonUtils.put(cached, "primaryOption", ProcessingOptions.primaryOption);
            JsonUtils.put(cached, "secondaryOption", ProcessingOptions.secondaryOption);
            cachedRequest = cached;
            cachedParams = params;
        }
        JSONObject request;
        try {
            // Copying through the text keeps the cached object free of the image; putting the
            // image on cached directly would carry one frame's image into every later request.
            request = new JSONObject(cached.toString());
        } catch (JSONException e) {
            // If the copy cannot be parsed, the request carries only the image.
            request = new JSONObject();
        }
        JsonUtils.put(request, "image", base64Image);
        return request.toString();
    }

    /**
     * Null for a null frame.
     */
    public static JSONObject toJson(FrameParams frame) {
        if (frame == null)
            return null;
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "width", frame.width);
        JsonUtils.put(json, "height", frame.height);
        JsonUtils.put(json, "format", frame.format);
        JsonUtils.put(json, "light", frame.light);
        JsonUtils.put(json, "isBitmap", frame.isBitmap);
        JsonUtils.put(json, "rotation", frame.rotation);
        JsonUtils.put(json, "orientation", frame.orientation);
        JsonUtils.put(json, "imageType", frame.imageType);
        JsonUtils.put(json, "frameOptions", frame.frameOptions);
        return json;
    }
}
