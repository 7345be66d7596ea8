/*
 * Builds remote requests in two steps. base turns a core request from RequestBuilder into a JSON
 * object, which is cached per kind of request until a different context arrives. withImages then
 * copies that base and adds the images array. Because it copies, the cached base never holds
 * images, so one base serves every call with the same context. The caches are static, so all
 * callers share them.
 */
package processing;

import android.graphics.Bitmap;
import android.util.Base64;

import com.ralnevio.documentreader.api.internal.utils.FileUtils;
import com.ralnevio.documentreader.api.internal.utils.JsonUtils;
import com.ralnevio.documentreader.api.params.ImageInputData;

import docreader.model.ReaderConfig;
import docreader.model.ReaderSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import request.CoreParams;
import request.RequestBuilder;

/**
 * Builds the request body of the remote processing service: the same parameters as a core
 * request plus "images", each {"image": Base64, "page_idx", "light", "type", "width", "height"}
 * (width and height only for raw RGBA pixels). The part without the images is cached per context
 * for each kind of request.
 */
public final class RequestHelper {
    /**
     * A null cache is rebuilt on the next call.
     */
    public static JSONObject imageRequestCache;
    public static JSONObject binaryRequestCache;
    /**
     * Contexts are compared by identity, so an equal but distinct context still rebuilds the
     * cache.
     */
    private static CoreParams imageContext;
    private static CoreParams binaryContext;

    private RequestHelper() {
    }

    public static String buildBase64Request(CoreParams context, ReaderConfig config, ReaderSettings settings, String[] images) {
        if (binaryRequestCache == null || binaryContext != context) {
            binaryRequestCache = base(context, config);
            binaryContext = context;
        }
        JSONArray list = new JSONArray();
        // Page indexes follow array order, starting at 0.
        for (int i = 0; i < images.length; i++) {
            JSONObject image = new JSONObject();
            JsonUtils.put(image, "image", images[i]);
            JsonUtils.put(image, "page_idx", i);
            list.put(image);
        }
        return withImages(binaryRequestCache, list);
    }

    public static String buildImageRequest(CoreParams context, ReaderConfig config, ReaderSettings settings, ImageInputData[] inputs) {
        if (imageRequestCache == null || imageContext != context) {
            imageRequestCache = base(context, config);
            imageContext = context;
        }
        JSONArray list = new JSONArray();
        for (ImageInputData input : inputs) {
            // Null inputs are skipped.
            if (input == null)
                continue;
            JSONObject image = new JSONObject();
            Bitmap bitmap = input.getBitmap();
            // A bitmap wins over raw bytes, and FileUtils encodes it using the settings.
            if (bitmap != null) {
                JsonUtils.put(image, "image", FileUtils.encodeBitmap(bitmap, settings));
            } else if (input.getImgBytes() != null) {
                // Raw pixels carry no size of their own, so width and height are sent with them.
                JsonUtils.put(image, "image", Base64.encodeToString(input.getImgBytes(), Base64.NO_WRAP));
                JsonUtils.put(image, "width", input.getWidth());
                JsonUtils.put(image, "height", input.getHeight());
            } else {
                // An input with neither a bitmap nor bytes is dropped.
                continue;
            }
            // Unlike the Base64 path, the index comes from the input itself, not from its position
            // in the array.
            JsonUtils.put(image, "page_idx", input.getPageIndex());
            JsonUtils.put(image, "light", input.getLight());
            JsonUtils.put(image, "type", input.getType());
            list.put(image);
        }
        return withImages(imageRequestCache, list);
    }

    private static JSONObject base(CoreParams context, ReaderConfig config) {
        try {
            return new JSONObject(RequestBuilder.build(context, config, null));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static String withImages(JSONObject base, JSONArray images) {
        JSONObject request;
        try {
            // The base is copied by a round trip through text, so adding images never changes the
            // cache.
            request = new JSONObject(base.toString());
        } catch (JSONException e) {
            request = new JSONObject();
        }
        JsonUtils.put(request, "images", images);
        return request.toString();
    }
}
