/*
 * Assembles the licence request's JSON text from the identity the caller read. A binary result
 * adds its payload as the licence and a BLE result adds its device's hardware id. Any other or
 * empty identity adds neither. The user id, device model and both paths are then written through
 * JsonUtils.
 */
package license;

import android.os.Build;
import android.util.Base64;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import docreader.model.BinaryReaderResult;
import docreader.model.BleReaderResult;
import docreader.model.ReaderResult;

import org.json.JSONObject;

/**
 * Builds the licence request the core checks at initialisation: the licence (Base64) or the BLE
 * reader's hardware id, the install's user id, the device and the data folders.
 */
public final class LicenseRequestBuilder {
    private LicenseRequestBuilder() {
    }

    public static String build(String externalPath, String internalPath, ReaderResult identity, String userId) {
        JSONObject request = new JSONObject();
        if (identity instanceof BinaryReaderResult && ((BinaryReaderResult) identity).getPayload() != null)
            JsonUtils.put(request, "license", Base64.encodeToString(((BinaryReaderResult) identity).getPayload(), Base64.NO_WRAP));
        if (identity instanceof BleReaderResult && ((BleReaderResult) identity).getBleWrapper() != null)
            JsonUtils.put(request, "hardwareId", ((BleReaderResult) identity).getBleWrapper().getHardwareId());
        JsonUtils.put(request, "userId", userId);
        JsonUtils.put(request, "deviceModel", Build.MODEL);
        JsonUtils.put(request, "externalPath", externalPath);
        JsonUtils.put(request, "internalPath", internalPath);
        return request.toString();
    }
}
