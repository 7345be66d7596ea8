/*
 * Reports how many cameras the device exposes, counting through either the camera2 service or the
 * legacy Camera API depending on the version argument.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

public abstract class CameraCounter {
    // version 2 counts cameras via the camera2 API, anything else via the legacy Camera API
    @SuppressWarnings("deprecation")
    public static int getCameraCount(Context context, int version) {
        int camerasCount;
        if (version == 2) {
            CameraManager cm = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            try {
                camerasCount = cm.getCameraIdList().length;
            } catch (CameraAccessException e) {
                // If the camera2 service throws CameraAccessException, the count falls back to
                // zero instead of propagating the error.
                camerasCount = 0;
            }
        } else {
            camerasCount = Camera.getNumberOfCameras();
        }
        return camerasCount;
    }
}
