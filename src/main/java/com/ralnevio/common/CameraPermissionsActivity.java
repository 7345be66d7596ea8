/*
 * Stands between the caller and the camera screen. It checks the camera permission or requests it,
 * then starts the screen class passed in the intent and finishes itself, so only the camera screen
 * stays on the back stack. The already-granted path and the request's answer both end in
 * startCameraActivity.
 */
package com.ralnevio.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the CAMERA permission when it is missing, then starts the camera screen named by the
 * "camActivityType" extra with "cameraID" and whether the permission was granted and any camera
 * exists; the camera screen reports a refusal or a missing camera to the recognition completion.
 */
public class CameraPermissionsActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a recreation the permission request is already pending and its answer still reaches
        // onRequestPermissionsResult, so requesting again here would issue a second request.
        if (savedInstanceState != null)
            return;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCameraActivity(true);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. An empty grantResults, as happens when the request is
        // interrupted, counts as refused.
        startCameraActivity(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    @SuppressWarnings("deprecation")
    private void startCameraActivity(boolean granted) {
        Intent intent = new Intent(this, (Class<?>) getIntent().getSerializableExtra("camActivityType"));
        // -1 is passed on when the caller set no cameraID.
        intent.putExtra("cameraID", getIntent().getIntExtra("cameraID", -1));
        intent.putExtra("PermissionGranted", granted);
        intent.putExtra("AnyCameraAvailable", Camera.getNumberOfCameras() > 0);
        startActivity(intent);
        finish();
    }
}
