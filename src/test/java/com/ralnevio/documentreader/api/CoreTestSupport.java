/*
 * Provides the steps the core-layer tests share. await drives the main looper while polling a
 * condition against a wall-clock limit. initialised resets the reader's singletons and waits for
 * initialisation, and licensed forces the licence flag on afterwards. backCamera must run before
 * any screen opens a camera, and startPreview after the capture screen exists. frame and document
 * build the NV21 and bitmap images that the core is shown.
 */
package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;
import android.view.Surface;

import camera.CameraPreviewFragment;

import docreader.model.BinaryReaderResult;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the core-layer tests: a fresh reader, its initialisation against the stand-in
 * core (which refuses the licence) and made document images.
 */
final class CoreTestSupport {
    private CoreTestSupport() {
    }

    /**
     * Runs the main looper until done holds, for at most 30 s (the machine may be busy).
     */
    static void await(BooleanSupplier done) {
        // Each step runs only the tasks already due, without moving the looper clock forward.
        await(done, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    /**
     * As await, moving the clock a frame (16 ms) at a time: screens whose animations loop draw
     * only as the clock moves.
     */
    static void awaitFrames(BooleanSupplier done) {
        // Each step moves the looper clock 16 ms forward, so animations that loop get frames to
        // draw.
        await(done, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)));
    }

    /**
     * The 30 s limit is measured on the real clock, so background threads get time to answer; each
     * pass runs one step and then sleeps 5 ms. The final check reads the condition once more, so a
     * condition that turns true on the last pass still passes, and an interrupt becomes a test
     * failure.
     */
    private static void await(BooleanSupplier done, Runnable step) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            step.run();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Gives the capture screen's camera its preview surface, a device: this holder has one, so
     * the camera starts its preview. Frames wait while the help animation that the opened camera
     * starts plays.
     */
    static void startPreview(CaptureActivity3 activity) {
        Surface surface = new Surface();
        ((CameraPreviewFragment) activity.camera).surfaceChanged(new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        }, ImageFormat.NV21, 480, 640);
        // The 5 s of looper time lets the help animation that opening the camera starts finish, so
        // the frames sent afterwards are not held back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /**
     * An NV21 frame of the camera's preview size: light grey, with a dark document at place
     * when one is given.
     */
    static byte[] frame(CameraPreviewFragment camera, Rect place) {
        int width = camera.getVideoWidth();
        int height = camera.getVideoHeight();
        // NV21 holds a full-size luma plane followed by interleaved chroma at a quarter
        // resolution, so its size is width × height × 3 / 2: 640 × 480 gives 307200 + 153600 =
        // 460800 bytes.
        byte[] data = new byte[width * height * 3 / 2];
        // The luma plane is set to 200, a light grey.
        Arrays.fill(data, 0, width * height, (byte) 200);
        // Chroma of 128 is neutral, so the frame carries no colour.
        Arrays.fill(data, width * height, data.length, (byte) 128);
        // The loop runs only when a place is given, and it darkens each row's luma from left up to
        // right (exclusive) to 40; the place must lie inside the frame, or the fills land in other
        // rows or throw.
        for (int y = place != null ? place.top : 0; place != null && y < place.bottom; y++) {
            Arrays.fill(data, y * width + place.left, y * width + place.right, (byte) 40);
        }
        return data;
    }

    /**
     * A new reader, initialised: the core is loaded and has refused the licence.
     */
    static DocumentReaderApi initialised(Context context) {
        // The reader singleton, the core wrapper and the callback setting are cleared so that
        // nothing from an earlier test reaches the new reader.
        DocumentReaderApi.instance = null;
        CoreWrapper.resetInstance();
        ScanConfigUtils.setCallback(null);
        // A fixed device id is written to the secure settings before the reader starts.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        DocumentReaderApi api = DocumentReaderApi.getInstance();
        AtomicBoolean done = new AtomicBoolean();
        // The callback sets done whether initialisation succeeded or failed, so await returns
        // either way.
        api.initRecognizer(context, new BinaryReaderResult(new byte[]{1, 2, 3}), (success, error) -> done.set(true));
        await(done::get);
        return api;
    }

    /**
     * A reader past the refused initialisation, set to the licensed state.
     */
    static DocumentReaderApi licensed(Context context) {
        DocumentReaderApi api = initialised(context);
        // Sets the licence flag directly after initialisation, because initialisation itself ends
        // with the licence refused.
        api.mLicenseInfo.licenseValid = true;
        return api;
    }

    /**
     * A device with one back camera turned by the given angle, which reports its fixed properties
     * with its parameters.
     */
    static void backCamera(Context context, int orientation) {
        // Registers camera 0 as a back camera through ShadowCamera, so Camera.open(0) succeeds.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(0, info);
        // The camera is opened once to store the view angles and the focal length in its
        // parameters, then released so the code under test can open it.
        Camera device = Camera.open(0);
        Camera.Parameters parameters = device.getParameters();
        parameters.set("horizontal-view-angle", "60");
        parameters.set("vertical-view-angle", "45");
        parameters.set("focal-length", "4.0");
        device.setParameters(parameters);
        device.release();
        // The package manager reports a camera, for code that checks for that feature.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
    }

    /**
     * A white image with a dark document at the given place.
     */
    static Bitmap document(int width, int height, Rect place) {
        // The image is white, with a dark blue rectangle drawn at place; a place outside the image
        // is simply clipped.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(30, 40, 90));
        canvas.drawRect(place, paint);
        return bitmap;
    }
}
