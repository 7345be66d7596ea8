/*
 * Static holder of the app package and camera id. readMetadata combines them with a video file's
 * attributes and the device's build fields into one JSON object. init must run first, or the app
 * entry is left out.
 */
package helpers;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * What is stored with a capture's video for the core: the app, the device and the camera the
 * video was recorded with.
 */
public final class LogStorage {
    /**
     * The camera the capture started with, as text.
     */
    public static String cameraId;
    private static String appPackage;

    private LogStorage() {
    }

    public static void init(Context context) {
        appPackage = context.getPackageName();
    }

    /**
     * The metadata of a recorded video file; null when it cannot be written.
     */
    public static JSONObject readMetadata(File file) {
        // A missing file still gets an object, with its size and recorded time reading as 0.
        JSONObject metadata = new JSONObject();
        try {
            metadata.put("fileName", file.getName());
            metadata.put("fileSize", file.length());
            metadata.put("recordedAt", file.lastModified());
            // JSONObject.put with a null value drops the key, so an unset cameraId is left out.
            metadata.put("cameraId", cameraId);
            metadata.put("app", appPackage);
            metadata.put("device", Build.MANUFACTURER + " " + Build.MODEL);
            metadata.put("osVersion", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            return null;
        }
        return metadata;
    }
}
