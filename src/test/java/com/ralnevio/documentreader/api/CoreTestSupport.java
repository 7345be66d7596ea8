package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;

import docreader.model.BinaryReaderResult;

import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.shadows.ShadowCamera;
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
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * A new reader, initialised: the core is loaded and has refused the licence.
     */
    static DocumentReaderApi initialised(Context context) {
        DocumentReaderApi.instance = null;
        CoreWrapper.resetInstance();
        ScanConfigUtils.setCallback(null);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        DocumentReaderApi api = DocumentReaderApi.getInstance();
        AtomicBoolean done = new AtomicBoolean();
        api.initRecognizer(context, new BinaryReaderResult(new byte[]{1, 2, 3}), (success, error) -> done.set(true));
        await(done::get);
        return api;
    }

    /**
     * A reader past the refused initialisation, set to the licensed state.
     */
    static DocumentReaderApi licensed(Context context) {
        DocumentReaderApi api = initialised(context);
        api.mLicenseInfo.licenseValid = true;
        return api;
    }

    /**
     * A device with one back camera turned by the given angle, which reports its fixed properties
     * with its parameters.
     */
    static void backCamera(Context context, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(0, info);
        Camera device = Camera.open(0);
        Camera.Parameters parameters = device.getParameters();
        parameters.set("horizontal-view-angle", "60");
        parameters.set("vertical-view-angle", "45");
        parameters.set("focal-length", "4.0");
        device.setParameters(parameters);
        device.release();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
    }

    /**
     * A white image with a dark document at the given place.
     */
    static Bitmap document(int width, int height, Rect place) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(30, 40, 90));
        canvas.drawRect(place, paint);
        return bitmap;
    }
}
