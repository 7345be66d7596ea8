/*
 * Builds a fresh JSON object on each call, reading the OS release and device model from Build at
 * call time and passing the caller's parts and flag straight through JsonUtils under fixed keys.
 */
package support;

import android.os.Build;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Builds the metadata of a backend transaction: the device it runs on, what the app adds (its
 * application, user and custom parts, each left out when null), the core's own info and whether
 * the chip is read.
 */
public final class MetadataUtils {
    private MetadataUtils() {
    }

    public static JSONObject build(Object application, Object user, Object custom, String coreInfo, boolean rfid) {
        JSONObject metadata = new JSONObject();
        JsonUtils.put(metadata, "platform", "android");
        JsonUtils.put(metadata, "osVersion", Build.VERSION.RELEASE);
        JsonUtils.put(metadata, "deviceModel", Build.MODEL);
        // The three app parts are taken as arbitrary objects; their JSON form depends on what
        // JsonUtils does with each type.
        JsonUtils.put(metadata, "application", application);
        JsonUtils.put(metadata, "user", user);
        JsonUtils.put(metadata, "custom", custom);
        JsonUtils.put(metadata, "coreInfo", coreInfo);
        JsonUtils.put(metadata, "rfid", rfid);
        return metadata;
    }
}
