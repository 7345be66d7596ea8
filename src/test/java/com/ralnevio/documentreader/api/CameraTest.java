/*
 * Runs recognizeCamera the way an app would, then drives the permission screen, CaptureActivity3
 * and its camera fragment under Robolectric. Each test starts from a back camera registered before
 * it. The helpers grant the permission, build the capture screen from the intent the permission
 * screen starts and give its fragment a surface so the preview runs. They can first reopen the
 * camera with a torch or register a camera2 device. The tests then check frames, permission
 * refusal, torch, focus and exposure locks, a capture interrupted by a pause, landscape preview
 * sizing and which video frames reach the encoder.
 */
package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;

import camera.BaseCameraFragment;
import camera.Camera2Fragment;
import camera.CameraPreviewFragment;

import com.ralnevio.common.CameraPermissionsActivity;

import encoder.VideoEncoderBase;

import errors.ReaderError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSurfaceView;

import params.CameraRecognizeParams;

/**
 * The camera screen's start: the permission screen, the camera fragment's preview and frames, and
 * the camera's torch, focus areas and video frames.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Every completion in order: action, results, error.
     */
    private final List<Object[]> reports = new ArrayList<>();
    /**
     * Set by previewingCaptureScreen so tests can pause and resume the screen.
     */
    private ActivityController<CaptureActivity3> screen;

    @Before
    public void deviceWithACamera() {
        // Registers a back camera with orientation 90 before each test.
        CoreTestSupport.backCamera(context, 90);
    }

    /**
     * recognizeCamera as an app calls it; returns the permission screen it starts.
     */
    private CameraPermissionsActivity recognizeCamera() {
        // A licensed API with the Mrz scenario, so the scan gets past the licence.
        DocumentReaderApi api = CoreTestSupport.licensed(context);
        api.getResultsState().setScenario("Mrz");
        api.recognizeCamera(context, new CameraRecognizeParams(),
                (action, results, error) -> reports.add(new Object[]{action, results, error}));
        // The permission screen is only created; the next intent it starts is what the tests
        // examine.
        return Robolectric.buildActivity(CameraPermissionsActivity.class, shadowOf(context).getNextStartedActivity())
                .create().get();
    }

    /**
     * The capture screen with its camera previewing on a surface (the display is a device).
     */
    private CaptureActivity3 previewingCaptureScreen() {
        // Granted before the scan starts, so the permission screen moves straight on to the
        // capture screen without asking.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        CameraPermissionsActivity permissions = recognizeCamera();
        Intent capture = shadowOf(permissions).getNextStartedActivity();
        // The permission screen passes its outcome as extras; both must be true here.
        assertTrue(capture.getBooleanExtra("PermissionGranted", false));
        assertTrue(capture.getBooleanExtra("AnyCameraAvailable", false));
        screen = Robolectric.buildActivity(CaptureActivity3.class, capture).setup();
        CaptureActivity3 activity = screen.get();
        // Gives the fragment a surface so it can start its preview.
        startSurface(activity.camera);
        return activity;
    }

    /**
     * The capture screen's camera, reopened where it has a torch: such a camera focuses before it
     * takes a picture.
     */
    private CameraPreviewFragment cameraWithATorch() {
        CameraPreviewFragment camera = (CameraPreviewFragment) previewingCaptureScreen().camera;
        Camera.Parameters parameters = camera.cameraCopy.getParameters();
        // The camera now lists torch among its flash modes, and the device claims a flash.
        parameters.set("flash-mode-values", "off,torch");
        camera.cameraCopy.setParameters(parameters);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // Reopened so the fragment reads the changed parameters; the reopened camera needs a
        // surface again.
        camera.switchCamera(0);
        startSurface(camera);
        return camera;
    }

    /**
     * A back camera that camera2 reports at its full level, so the screen takes the camera2
     * fragment.
     */
    private void camera2Device() {
        // Camera id "0" is added as a back camera at the FULL hardware level with sensor
        // orientation 90.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
    }

    private static void startSurface(BaseCameraFragment camera) {
        // 480 by 640, a portrait surface.
        startSurface(camera, 480, 640);
    }

    private static void startSurface(BaseCameraFragment camera, int width, int height) {
        // The holder hands out a real Surface through getSurface, with NV21 as the format.
        Surface surface = new Surface();
        ((SurfaceHolder.Callback) camera).surfaceChanged(new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        }, ImageFormat.NV21, width, height);
        // Runs the work the fragment posted in response before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedPermissionOpensTheCameraWhoseFramesReachTheCaptureScreen() {
        CaptureActivity3 activity = previewingCaptureScreen();
        CameraPreviewFragment camera = (CameraPreviewFragment) activity.camera;
        assertTrue(shadowOf(camera.cameraCopy).isPreviewing());
        assertTrue(camera.isPreviewActive());

        // Sized as an NV21 frame, width × height × 3/2 bytes: 640×480 gives 460800.
        byte[] frame = new byte[camera.getVideoWidth() * camera.getVideoHeight() * 3 / 2];
        shadowOf(camera.cameraCopy).invokePreviewCallback(frame);
        // onFrame's first step counts the frames skipped after the camera opened.
        assertEquals(1, activity.frameState.skippedFrames);
    }

    @Test
    public void aCamera2DeviceGetsTheCamera2FragmentWhichPreviews() {
        // Registered before the screen is built, so the screen picks the camera2 fragment.
        camera2Device();
        CaptureActivity3 activity = previewingCaptureScreen();
        assertTrue(activity.camera instanceof Camera2Fragment);
        assertTrue(activity.camera.isPreviewActive());
        // The 90 set in camera2Device.
        assertEquals(90, activity.camera.getSensorOrientation());
    }

    @Test
    public void refusedPermissionEndsTheScanWithTheCameraPermissionError() {
        shadowOf(context).denyPermissions(Manifest.permission.CAMERA);
        CameraPermissionsActivity permissions = recognizeCamera();
        // Without the permission the screen asks for CAMERA, which Robolectric shows as a started
        // REQUEST_PERMISSIONS intent.
        assertEquals(Manifest.permission.CAMERA, shadowOf(permissions).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(permissions).getNextStartedActivity().getAction());

        // Delivers the user's refusal by hand.
        permissions.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent capture = shadowOf(permissions).getNextStartedActivity();
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(capture.getBooleanExtra("PermissionGranted", true));
        CaptureActivity3 activity = Robolectric.buildActivity(CaptureActivity3.class, capture).create().get();

        // The capture screen reports exactly once while it is created, and never builds a camera.
        assertEquals(1, reports.size());
        assertEquals(4, reports.get(0)[0]);
        assertEquals(29, ((ReaderError) reports.get(0)[2]).getCode());
        assertTrue(activity.isFinishing());
        assertNull(activity.camera);
    }

    @Test
    public void torchSwitchesOnWhereTheCameraHasOne() {
        CameraPreviewFragment camera = cameraWithATorch();

        // Both switches read back through isTorchOn.
        camera.setTorch(true);
        assertTrue(camera.isTorchOn());
        camera.setTorch(false);
        assertFalse(camera.isTorchOn());
    }

    @Test
    public void tapFocusOnACameraWithoutMeteringAreasSetsFocusAreasOnlyAndReportsTheResult() {
        CameraPreviewFragment camera = (CameraPreviewFragment) previewingCaptureScreen().camera;
        Camera.Parameters parameters = camera.cameraCopy.getParameters();
        // Declares that the camera supports no metering areas.
        parameters.set("max-num-metering-areas", 0);
        camera.cameraCopy.setParameters(parameters);
        List<Boolean> results = new ArrayList<>();
        // Each focus outcome is appended to results.
        camera.focusAtPoint(new Point(100, 100), results::add);

        parameters = camera.cameraCopy.getParameters();
        assertEquals(1, parameters.getFocusAreas().size());
        // Null because no metering area was set on a camera that has none.
        assertNull(parameters.getMeteringAreas());
        // The autofocus result reaches the callback once.
        shadowOf(camera.cameraCopy).invokeAutoFocusCallback(true, camera.cameraCopy);
        assertEquals(List.of(true), results);
    }

    @Test
    public void lockingTheExposureAloneLeavesTheWhiteBalanceAutomatic() {
        CameraPreviewFragment camera = (CameraPreviewFragment) previewingCaptureScreen().camera;
        // Exposure is locked and white balance left free.
        camera.lockSettings(true, false);
        Camera.Parameters parameters = camera.cameraCopy.getParameters();
        assertTrue(parameters.getAutoExposureLock());
        assertFalse(parameters.getAutoWhiteBalanceLock());

        // Registered now, so the second capture screen built below takes the camera2 fragment.
        camera2Device();
        Camera2Fragment camera2 = (Camera2Fragment) previewingCaptureScreen().camera;
        camera2.lockSettings(true, false);
        // The camera2 fragment's request builder holds both lock keys, read back as Boolean
        // values.
        assertEquals(true, camera2.request.get(CaptureRequest.CONTROL_AE_LOCK));
        assertEquals(false, camera2.request.get(CaptureRequest.CONTROL_AWB_LOCK));
    }

    @Test
    public void aCaptureCutShortByAPauseLeavesTheNextCaptureFreeToTakeItsPicture() {
        CameraPreviewFragment camera = cameraWithATorch();
        List<Bitmap> pictures = new ArrayList<>();
        camera.takePicture(null, pictures::add);
        // The focus before the picture fails, so a new try waits on the looper while the screen
        // pauses.
        shadowOf(camera.cameraCopy).invokeAutoFocusCallback(false, camera.cameraCopy);
        // Pausing while the focus retry is pending, then idling, lets the retry run against a
        // paused screen.
        screen.pause();
        shadowOf(Looper.getMainLooper()).idle();
        screen.resume();
        // The surface is given again after resume so the preview restarts.
        startSurface(camera);

        camera.takePicture(null, pictures::add);
        // The new capture asks for focus again rather than waiting on the one cut short.
        assertTrue(shadowOf(camera.cameraCopy).hasRequestedAutoFocus());
        shadowOf(camera.cameraCopy).invokeAutoFocusCallback(true, camera.cameraCopy);
        // Only the second capture delivered a picture.
        assertEquals(1, pictures.size());
    }

    /**
     * Runs with the landscape qualifier, so the display is wider than tall.
     */
    @Test
    @Config(qualifiers = "land")
    public void inLandscapeThePreviewKeepsTheFrameShapeWithinTheScreen() {
        CameraPreviewFragment camera = (CameraPreviewFragment) previewingCaptureScreen().camera;
        DisplayMetrics screenSize = context.getResources().getDisplayMetrics();
        // Reopened and given a surface the size of the whole screen.
        camera.switchCamera(0);
        startSurface(camera, screenSize.widthPixels, screenSize.heightPixels);

        assertEquals(screenSize.heightPixels, camera.getPreviewHeight());
        // Height fills the screen and width follows the frame's aspect with integer division: a
        // 320-pixel height and 640×480 frames give 426.
        assertEquals(screenSize.heightPixels * camera.getVideoWidth() / camera.getVideoHeight(), camera.getPreviewWidth());
    }

    @Test
    public void videoTakesOnlyFramesOfTheSizeItWasSetUpWith() {
        CaptureActivity3 activity = previewingCaptureScreen();
        List<byte[]> encoded = new ArrayList<>();
        // Records every frame handed to encodeFrame; the other methods do nothing and the state is
        // fixed at 1.
        activity.encoder = new VideoEncoderBase() {
            public void encodeFrame(byte[] data, long deltaMs, int trackId, boolean frontCamera) {
                encoded.add(data);
            }

            public void finish(int status) {
            }

            public void stop() {
            }

            public int getState() {
                return 1;
            }

            public void setFinishListener(FinishListener listener) {
            }
        };
        // Recording on track 0, so onVideoFrame passes frames on to the encoder.
        activity.recording = true;
        activity.videoTrackId = 0;
        // The content does not matter; only the size set on the encoder is compared with the
        // camera's.
        byte[] frame = new byte[16];
        // One row taller than the camera's frames, so the frame is dropped.
        activity.encoder.setSize(activity.camera.getVideoWidth(), activity.camera.getVideoHeight() + 1);
        activity.onVideoFrame(frame);
        assertTrue(encoded.isEmpty());

        // With matching sizes the same frame is encoded.
        activity.encoder.setSize(activity.camera.getVideoWidth(), activity.camera.getVideoHeight());
        activity.onVideoFrame(frame);
        assertEquals(1, encoded.size());
    }
}
