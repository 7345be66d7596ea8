/*
 * Shared state and logic for a camera preview fragment, while subclasses supply the camera API
 * through the abstract hooks. onResume calls startPreview and onPause calls stopCapture, which
 * clears pending main-handler posts, turns the torch off, releases the camera and drops any focus
 * reset. A tap focus goes through focusAtPoint to setFocusAreas, and scheduleFocusReset reports
 * the result once and later calls startFocus. takePicture sets takingPhoto, focuses through
 * FocusRetryCallback and ends in takePhoto, and fireCaptureCallback clears that state.
 * chooseBestSize picks a camera size, and layoutPreview fits the view and records the preview size
 * that focus areas and the capture centre point use.
 */
package camera;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cameraconfig.CameraFacing;
import device.FocusAreaCalculator;
import util.Logger2;
import util.ZoomCalculator;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base fragment for camera preview, focus, zoom and picture capture.
 */
public abstract class BaseCameraFragment extends Fragment {

    /**
     * Stays -1 until onCreate reads the "cameraID" argument; when arguments exist but lack that
     * key, Bundle.getInt yields 0.
     */
    public int cameraId = -1;
    public View previewView;

    public boolean focusing;
    public int sensorOrientation;

    /**
     * Monitor held by onAttach while it swaps the listener and clears takingPhoto.
     */
    public final Object lock = new Object();
    /**
     * Runs FocusResetRunnable on the main thread; cancelFocusReset removes the posted runnable
     * from this handler.
     */
    public final Handler focusHandler = new Handler(Looper.getMainLooper());
    public boolean uvTorchEnabled;
    /**
     * Set by takePicture and cleared by fireCaptureCallback, onAttach and FocusRetryRunnable;
     * while it is true, takePicture returns at once and fireFrameCallback withholds frames.
     */
    public boolean takingPhoto;
    /**
     * FocusRetryCallback increments this on each failed focus, and the third failure (count 3 > 2)
     * takes the photo without focus; fireCaptureCallback resets it to 0.
     */
    public int focusRetryCount = 0;
    public boolean videoStarted;
    public boolean focusPending;
    public boolean manualFocusSupported;

    public boolean focusEnabled = true;

    public int displayRotation;

    public int targetWidth = 1920;
    public int targetHeight = 1080;
    /**
     * Selects the rule chooseBestSize uses among same-aspect sizes: 1 largest, 2 smallest, 3
     * smallest at least the target, 4 largest within the target; any other value keeps the widest.
     */
    public int previewSizeType = 1;
    /**
     * stopCapture calls removeCallbacksAndMessages on this handler, which also drops a queued
     * FocusRetryRunnable.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public FocusCallback focusCallback;
    public PictureListener callback;
    public PictureCallback pictureCallback;
    public Runnable focusResetRunnable;

    public float horizontalViewAngle;
    public float verticalViewAngle;
    public float focalLength;

    public boolean zoomSupported;
    public boolean streaming;

    public int previewWidth;
    public int previewHeight;

    public boolean meteringSupported;
    public boolean cameraOpen;
    public boolean autoFocusSupported;

    public int bufferCount = 4; // preview callback buffers queued to the camera
    public int pictureCount;
    public float fpsTarget;
    public int maxZoomLevel = 0;
    public int zoomIndex = 0;
    public float zoomRatio = 1f;
    public List zoomRatios = new ArrayList<>();
    public boolean aspectMatched; // set when the preview already matches the parent's aspect ratio

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A retained instance keeps these fields across configuration changes such as rotation.
        setRetainInstance(true);
        Logger2.log("Common version: 7.4.1909");

        if (getArguments() != null) {
            cameraId = getArguments().getInt("cameraID");
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException when the activity is not a PictureListener. takingPhoto
        // is cleared so that a capture flag left over from a previous attach cannot block
        // takePicture.
        synchronized (lock) {
            this.callback = (PictureListener) getActivity();
            this.takingPhoto = false;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup parent, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the parent
        // itself.
        return inflater.inflate(getLayoutId(), parent, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.callback = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on every pause and reopened by startPreview in onResume.
        stopCapture();
    }

    @Override
    public void onResume() {
        super.onResume();

        startPreview();
    }

    public final boolean isUvTorchEnabled() {
        return uvTorchEnabled;
    }

    public void setZoomSupported(boolean zoomSupported) {
        this.zoomSupported = zoomSupported;
    }

    /**
     * Return the camera facing for the current camera id.
     */
    public final CameraFacing getCameraFacing() {
        return this.resolveCameraFacing(null, getCameraId());
    }

    /**
     * Check whether the current camera id is the front camera.
     */
    public boolean isFrontCamera() {
        return getCameraFacing() == CameraFacing.FRONT;
    }

    public final int getCameraId() {
        return cameraId;
    }

    public final int getSensorOrientation() {
        return sensorOrientation;
    }

    /**
     * stopCapture runs while cameraId still names the old camera, then startPreview runs with the
     * new id; focus and video flags are reset to their defaults afterwards.
     */
    public final void switchCamera(int cameraId) {
        stopCapture();
        this.cameraId = cameraId;
        startPreview();
        this.videoStarted = false;
        this.focusing = false;
        this.focusEnabled = true;
    }

    public void scheduleFocusReset(final boolean success) {

        // Sets focusing false and focusEnabled true before the callback runs, so the callback sees
        // continuous focus state.
        setContinuousFocus(true);
        fireFocusCallback(success);

        // call the runnable after 2 seconds
        this.focusResetRunnable = new FocusResetRunnable();
        // The 2000 ms delay keeps the tapped focus area in effect before FocusResetRunnable calls
        // startFocus.
        this.focusHandler.postDelayed(this.focusResetRunnable, 2000L);

    }

    /**
     * Cancel any pending focus reset that exists.
     */
    public void cancelFocusReset() {
        // With no pending reset there is nothing to remove from focusHandler.
        if (focusResetRunnable == null)
            return;

        this.focusHandler.removeCallbacks(focusResetRunnable);
        this.focusResetRunnable = null;
    }

    public void cancelFocus() {
        cancelFocusReset();
        // The callback is dropped without being called, so an abandoned focus request never
        // reports a result.
        this.focusCallback = null;
        this.focusEnabled = true;
    }

    public void fireFocusCallback(boolean success) {
        if (this.focusCallback != null)
            this.focusCallback.onFocusResult(success);

        // Clearing after the call means each focus request reports at most once, even if a result
        // arrives twice.
        this.focusCallback = null;
    }

    public final void focusAtPoint(Point point, FocusCallback callback) {
        // Cancels the earlier request first, so its delayed startFocus cannot run during this one
        // and its callback is not called.
        cancelFocus();
        this.focusCallback = callback;
        setFocusAreas(computeFocusAreas(point));
    }

    public List computeFocusAreas(Point point) {

        // The preview size comes from layoutPreview; before a preview view exists both values are
        // 0.
        return FocusAreaCalculator.computeFocusAreas(point.x, point.y,
                getPreviewHeight(), getPreviewWidth(), isFrontCamera(), this instanceof Camera2Fragment,
                this.displayRotation, this.sensorOrientation);
    }

    public void setContinuousFocus(boolean enabled) {

        // After this call, focusing is always the inverse of focusEnabled.
        this.focusing = !enabled;
        this.focusEnabled = enabled;
    }

    public final boolean isFocusAvailable() {
        // True when either flag is set.
        return manualFocusSupported || focusPending;
    }

    /**
     * True when a tap can set the focus area: the camera has an auto-focus mode with metering.
     */
    public boolean isTapFocusSupported() {
        return meteringSupported;
    }

    /**
     * True when the camera reports its auto exposure settled; a camera that cannot tell says
     * false.
     */
    public boolean isExposureStable() {
        return false;
    }

    public Size chooseSize(Size[] choices) {
        // Non-max mode returns an exact targetWidth x targetHeight match as soon as the scan
        // reaches it.
        return chooseBestSize(choices, false);
    }

    public Size chooseBestSize(Size[] choices, boolean maxSize) {

        Logger2.log("Getting best suitable size for video frames");

        Logger2.log("Looking for: " + this.targetWidth + "x" + this.targetHeight + " previewSizeType=" + previewSizeType + " isMax=" + maxSize);

        // Only options whose float ratio equals this one exactly are kept; for example, 1280x720
        // and 1920x1080 both give 16/9 for a 1920x1080 target, while 640x480 is dropped.
        float idealAspectRatio = this.targetWidth / (float) this.targetHeight;

        List<Size> list = new ArrayList<>();

        Logger2.log("List of available sizes: ");
        for (Size option : choices) {
            Logger2.log(option.getWidth() + "*" + option.getHeight());

            float aspectRatio = option.getWidth() / (float) option.getHeight();
            if (idealAspectRatio == aspectRatio) {
                list.add(option);
                if (!maxSize) {
                    if (option.getWidth() == this.targetWidth && option.getHeight() == this.targetHeight) {
                        // this is the perfect size
                        return option;
                    }
                }
            }
        }

        // sort in descending order of width
        Collections.sort(list, BaseCameraFragment::compareSizesDescending);

        Size bestSize = null;
        // Trace with the sorted list [3840x2160, 1920x1080, 1280x720] and a 1920x1080 target: type
        // 1 ends on 3840x2160, type 2 on 1280x720, type 3 returns 1920x1080 when it reaches
        // 1280x720, and type 4 returns 1920x1080 as the first size that fits.
        for (Size option : list) {

            // init with first result
            if (bestSize == null) {
                bestSize = option;
            }

            switch (previewSizeType) {
                case 1: {
                    if (option.getHeight() < bestSize.getHeight() || option.getWidth() < bestSize.getWidth()) {
                        continue;
                    }
                    break;
                }
                case 2: {
                    if (option.getHeight() > bestSize.getHeight() || option.getWidth() > bestSize.getWidth()) {
                        continue;
                    }
                    break;
                }
                case 3: {
                    // stop at the first size smaller than the target
                    if (option.getWidth() < this.targetWidth || option.getHeight() < this.targetHeight) {
                        // If the very first, widest option is already below the target, it is
                        // returned because bestSize was just set to it.
                        return bestSize;
                    }
                    break;
                }
                case 4: {
                    // get the first one that fits within the target
                    if (option.getWidth() <= this.targetWidth && option.getHeight() <= this.targetHeight) {
                        return option;
                    }
                    break;
                }
                default:
                    // Unknown types skip every update, so bestSize stays the first and widest
                    // matching size.
                    continue;
            }

            bestSize = option;

        }

        // Reached only when no option matched the aspect ratio; an empty choices array throws
        // here.
        if (bestSize == null) {
            // just return the first choice
            bestSize = choices[0];
        }

        return bestSize;

    }

    public final void setTargetResolution(int videoWidth, int videoHeight) {
        // Zero or negative values leave the previous target in place.
        if (videoWidth > 0)
            this.targetWidth = videoWidth;
        if (videoHeight > 0)
            this.targetHeight = videoHeight;
    }

    // Stops any current capture
    public void reset() {
        stopCapture();
    }

    public void setPreviewSizeType(int previewSizeType) {
        this.previewSizeType = previewSizeType;
    }

    public void setBufferCount(int count) {
        this.bufferCount = count;
    }

    /**
     * Kept until the camera opens: a UV torch needs the fixed 30 fps preview range.
     */
    public void setUvTorchEnabled(boolean enabled) {
        this.uvTorchEnabled = enabled;
    }

    public void setZoomRatio(float ratio) {
        // Clamps to the range 1 to 10: 0.5 becomes 1, 25 becomes 10 and 2.5 stays 2.5; while the
        // camera is closed, the ratio is only stored.
        this.zoomRatio = ratio >= 1f ? Math.min(ratio, 10f) : 1f;
        if (cameraOpen) {
            setZoomLevel(computeZoomIndex());
        }

    }

    public int computeZoomIndex() {

        if (this.zoomRatio <= 1)
            return 0;
        else {

            int index = ZoomCalculator.findZoomIndex(this, zoomRatio);

            // An index of 0 or 1 maps to 0, and so does a missing or empty ratio list.
            if (index <= 1f || zoomRatios == null || zoomRatios.size() == 0)
                return 0;

            // should never be larger than max number
            return Math.min(index, getMaxZoomLevel());
        }
    }

    public final boolean isAutoFocus() {
        return (autoFocusSupported);
    }

    public boolean isFocusing() {
        return focusing;
    }

    public boolean isVideoStarted() {
        return videoStarted;
    }

    public final boolean isAspectMatched() {
        return aspectMatched;
    }

    public void fireFrameCallback(byte[] data) {
        // Frames reach the listener only when one is attached, streaming is on and no picture is
        // being taken.
        if (this.callback != null && streaming && !takingPhoto)
            this.callback.onFrame(data);
    }

    public final float getZoomValue() {
        // Entries are read as Integer hundredths, so 250 at zoomIndex gives 2.5; a null or empty
        // list gives 1.
        return getZoomRatios() == null || getZoomRatios().size() == 0 ? 1f : ((Integer) getZoomRatios().get(getZoomIndex())).intValue() / 100f;
    }

    public void fireCaptureCallback(Bitmap picture) {
        if (this.pictureCallback != null)
            this.pictureCallback.onPictureReady(picture);

        // Clearing the callback, the retry count and takingPhoto lets the next takePicture start
        // fresh.
        this.pictureCallback = null;
        this.focusRetryCount = 0;
        this.takingPhoto = false;
    }

    // Focuses on the preview centre first when auto focus is supported
    public void takePicture(ShutterCallback callback) {
        // A second request during a capture is ignored.
        if (takingPhoto)
            return;

        takingPhoto = true;
        if (autoFocusSupported) {
            // FocusRetryCallback calls takePhoto on success or on the third failure; otherwise it
            // posts FocusRetryRunnable, which clears takingPhoto and calls takePicture again, so
            // focusing repeats.
            focusAtPoint(new Point(getPreviewHeight() / 2, getPreviewWidth() / 2), new FocusRetryCallback(this, callback));
        } else {
            takePhoto(callback);
        }
    }

    public final void takePicture(ShutterCallback callback, PictureCallback pictureCallback) {
        // Checking before storing keeps a second call from replacing the pictureCallback of a
        // capture in progress.
        if (takingPhoto)
            return;

        this.pictureCallback = pictureCallback;
        takePicture(callback);
    }

    public void stopCapture() {
        mainHandler.removeCallbacksAndMessages(null);
        streaming = false;
        setTorch(false);
        releaseCamera();
        // Done after releaseCamera, so the delayed startFocus is not run once the camera is
        // released.
        cancelFocusReset();
    }

    public ByteBuffer createBuffer(int width, int height) {
        // Bytes are width*height*bitsPerPixel/8; for a 12-bit format at 1920x1080, that is
        // 1920*1080*12/8 = 3,110,400.
        return ByteBuffer.wrap(new byte[width * height * ImageFormat.getBitsPerPixel(getImageFormat()) / 8]);
    }

    public final ByteBuffer wrapBuffer(byte[] buffer) {
        return ByteBuffer.wrap(buffer);
    }

    public final int getPreviewWidth() {
        // Returns 0 whenever previewView is null, even if layoutPreview stored a size.
        if (previewView == null)
            return 0;
        return previewWidth;
    }

    public final int getPreviewHeight() {
        if (previewView == null)
            return 0;
        return previewHeight;
    }

    public void layoutPreview(View previewView, int parentWidth, int parentHeight, int width, int height) {

        // Refreshes the rotation that computeFocusAreas reads.
        this.displayRotation = this.getDisplayRotation();

        int orientation = this.getResources().getConfiguration().orientation;

        int newWidth;
        int newHeight;
        aspectMatched = false;

        double aspectRatio = width / (double) height;
        // In portrait the parent ratio is height/width, so both ratios compare long side over
        // short side when the camera size is wider than tall.
        double parentAspectRatio = orientation == Configuration.ORIENTATION_PORTRAIT ?
                (double) parentHeight / (double) parentWidth : (double) parentWidth / (double) parentHeight;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            newWidth = parentWidth;
            newHeight = parentHeight;

            // only resize when the aspect ratios differ beyond a threshold
            if (!(Math.abs(aspectRatio - parentAspectRatio) > 0.1)) {
                aspectMatched = true;
            } else {
                // Portrait example: parent 1080x2400 with preview 1920x1080 (1.778) gives 2400 >=
                // 1920, so the height becomes 1920; a 2:1 preview in a 1080x1800 parent instead
                // narrows the width to 1800/2 = 900.
                if (newHeight >= parentWidth * aspectRatio) {
                    newHeight = (int) (parentWidth * aspectRatio);
                } else {
                    newWidth = (int) (parentHeight / aspectRatio);
                }
            }

        } else {

            newWidth = parentWidth;
            newHeight = parentHeight;

            if (!(Math.abs(aspectRatio - parentAspectRatio) > 0.1)) {
                aspectMatched = true;
            } else {
                // Landscape example: parent 2400x1080 with a 1.778 preview gives 2400 >= 1920, so
                // the width becomes 1920 and the height stays 1080.
                if (newWidth >= parentHeight * aspectRatio) {
                    newWidth = (int) (parentHeight * aspectRatio);
                } else {
                    newHeight = (int) (parentWidth / aspectRatio);
                }
            }

        }

        ViewGroup.LayoutParams layoutParams = previewView.getLayoutParams();

        layoutParams.width = newWidth;
        // The stored size is the view's laid-out size, which getPreviewWidth and getPreviewHeight,
        // focus areas and the capture centre point use.
        this.previewWidth = layoutParams.width;
        layoutParams.height = newHeight;
        this.previewHeight = layoutParams.height;

        Logger2.log("previewParentWidth " + this.previewWidth);
        Logger2.log("previewParentHeight " + this.previewHeight);

        previewView.setLayoutParams(layoutParams);

    }

    public final int getDisplayRotation() {

        Activity activity = getActivity();
        if (activity == null)
            return 0;

        // Maps Surface rotation constants to degrees; ROTATION_0 and any other value give 0, as
        // does a detached fragment.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int output = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                output = 90;
                break;
            case Surface.ROTATION_180:
                output = 180;
                break;
            case Surface.ROTATION_270:
                output = 270;
                break;
        }

        return output;
    }

    /**
     * A rectangle with a weight, passed as a list to setFocusAreas.
     */
    public static class MeteringArea {

        public final Rect bounds;

        public final int weight;

        public MeteringArea(Rect bounds, int weight) {

            this.bounds = bounds;
            this.weight = weight;

        }

    }

    public interface PictureCallback {
        void onPictureReady(Bitmap result);
    }

    public interface FocusCallback {
        void onFocusResult(boolean success);
    }

    public interface ShutterCallback {
        void onShutter();
    }

    public static int compareSizesDescending(Size size, Size size2) {
        // Orders by width only; sizes of equal width compare equal, and the stable
        // Collections.sort keeps them in their order from choices.
        return Integer.compare(size2.getWidth(), size.getWidth());
    }

    public final int getMaxZoomLevel() {
        return maxZoomLevel;

    }

    public final int getZoomIndex() {
        return zoomIndex;
    }

    public final List getZoomRatios() {
        return zoomRatios;
    }

    /**
     * The base class calls startPreview, releaseCamera, setTorch, startFocus, setFocusAreas,
     * setZoomLevel, takePhoto, resolveCameraFacing, getImageFormat and getLayoutId from the flows
     * above.
     */
    public abstract boolean hasFlash();

    public abstract boolean isTorchOn();

    public abstract void lockExposure();

    public abstract void takePhoto(ShutterCallback callback);

    public abstract void startPreview();

    public abstract void releaseCamera();

    public abstract void lockSettings(boolean lockExposure, boolean lockWhiteBalance);

    public abstract void unlockExposure();

    public abstract void setExposureTime(long exposureTime);

    public abstract void setIso(int iso);

    public abstract void startFocus();

    public abstract void setZoomLevel(int level);

    public abstract void setTorch(boolean on);

    public abstract Float getExposureTime();

    public abstract CameraFacing resolveCameraFacing(Context context, int cameraId);

    public abstract void setFocusAreas(List<MeteringArea> areas);

    public abstract void pausePreview();

    public abstract void setAutoExposureLock(boolean locked);

    public abstract int getImageFormat();

    public abstract int getVideoHeight();

    public abstract int getVideoWidth();

    public abstract int getBitmapWidth();

    public abstract int getBitmapHeight();

    public abstract Float getAperture();

    public abstract Float getHorizontalViewAngle();

    public abstract Integer getIso();

    public abstract int getLayoutId();

    public abstract boolean isPreviewActive();

    public abstract boolean isCaptureReady();

    public abstract boolean isBitmapPreview();

    /**
     * A class for resetting to continuous focus mode after a setting a manual focus area.
     */
    private class FocusResetRunnable implements Runnable {
        @Override
        public void run() {

            Logger2.log("Reset continuous focus");

            // The field is cleared first so a later cancelFocusReset has nothing stale to remove.
            focusResetRunnable = null;
            startFocus();
        }
    }

}
