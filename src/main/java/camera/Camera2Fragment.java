/*
 * Implements the BaseCameraFragment contract on camera2. startPreview picks a camera, reads its
 * characteristics into the base class's fields and opens it. The session starts only once the
 * device has opened and the surface has reported a size, and whichever of these happens second
 * calls startSession. One repeating request, held in the request builder, feeds both the preview
 * surface and a YUV reader, so every setter edits that builder and calls repeat to resend it.
 * Stills go through a separate JPEG reader, and releaseCamera closes everything and resets the
 * flags so the camera can be opened again.
 */
package camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cameraconfig.CameraFacing;
import device.FocusAreaCalculator;
import util.Logger2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drives a camera through camera2: previews on the SurfaceView, hands each YUV frame to the host
 * as NV21, and sets focus areas, torch, zoom, exposure and ISO on the repeating request; a still
 * is a JPEG capture decoded to a Bitmap. Every callback runs on the main looper.
 */
public class Camera2Fragment extends BaseCameraFragment implements SurfaceHolder.Callback {

    /**
     * Filled in by startPreview; the focus, zoom and size code reads it, so those calls need
     * startPreview to have run first.
     */
    public CameraCharacteristics characteristics;
    public CameraDevice device;
    /**
     * Non-null from onConfigured until releaseCamera; most operations return early while it is
     * null.
     */
    public CameraCaptureSession session;
    /**
     * The single builder that all setters edit. repeat rebuilds the repeating request from it, so
     * each setting persists across later changes.
     */
    public CaptureRequest.Builder request;
    /**
     * Written on every repeating frame. The exposure, ISO, aperture and AE-state getters read it,
     * and they return null or false before the first frame arrives.
     */
    public CaptureResult lastResult;
    /**
     * YUV reader sized to previewSize and holding up to bufferCount images; its frames go to the
     * host as NV21.
     */
    public ImageReader frameReader;
    /**
     * JPEG reader holding a single image; only takePhoto targets it.
     */
    public ImageReader pictureReader;
    public Size previewSize;
    public Size pictureSize;
    /**
     * Set by the first surfaceChanged; together with a non-null device it decides when
     * startSession runs.
     */
    public boolean surfaceReady;
    public boolean torchOn;
    /**
     * True from takePhoto until its JPEG arrives or the capture call throws; it blocks a second
     * still in the meantime.
     */
    public boolean capturing;
    /**
     * Set after an auto-focus trigger; the repeating callback clears it at the first locked AF
     * state.
     */
    public boolean focusTriggered;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Later code casts this to SurfaceView, so the layout must put a SurfaceView at this id.
        this.previewView = view.findViewById(ViewIds.previewViewId);
    }

    @Override
    public int getLayoutId() {
        return IntegerIds.camera2FragmentLayout;
    }

    /**
     * Camera ids are indexes into the camera2 id list; an id out of range opens the first back
     * camera.
     */
    @Override
    public void startPreview() {
        // Returns when there is no callback to report to, or when a camera is already open.
        if (callback == null || cameraOpen) return;
        CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            // For example, with ids [front, back, back], the descending loop sets cameraId to 2
            // and then to 1, so the lowest-index back camera wins; if no back camera exists, 0 is
            // kept.
            if (cameraId < 0 || cameraId >= ids.length) {
                cameraId = 0;
                for (int i = ids.length - 1; i >= 0; i--)
                    if (facingOf(manager, ids[i]) == CameraFacing.BACK) cameraId = i;
            }
            characteristics = manager.getCameraCharacteristics(ids[cameraId]);
            readCharacteristics();
            // Set before openCamera so that a second startPreview during the asynchronous open
            // returns early.
            cameraOpen = true;
            SurfaceHolder holder = ((SurfaceView) previewView).getHolder();
            // Registering the holder callback is what delivers surfaceChanged, which starts the
            // session if the device is already open.
            holder.addCallback(this);
            holder.setKeepScreenOn(true);
            manager.openCamera(ids[cameraId], new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    device = camera;
                    // If the surface is not ready yet, surfaceChanged starts the session later
                    // instead.
                    if (surfaceReady) startSession(((SurfaceView) previewView).getHolder());
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    Logger2.log("Camera error " + error);
                    camera.close();
                    if (callback != null) callback.onCameraOpened(false);
                }
            }, mainHandler);
        } catch (Exception e) {
            Logger2.logError(e);
            cameraOpen = false;
            if (callback != null) callback.onCameraOpened(false);
        }
    }

    public void readCharacteristics() {
        Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        // A missing orientation counts as 0.
        sensorOrientation = orientation == null ? 0 : orientation;
        Integer afRegions = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        // setFocusAreas relies on this, and it needs at least one AF region.
        meteringSupported = afRegions != null && afRegions > 0;
        int[] afModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        autoFocusSupported = false;
        // Only a listed CONTROL_AF_MODE_AUTO counts; continuous modes alone leave this false.
        for (int mode : afModes == null ? new int[0] : afModes)
            autoFocusSupported |= mode == CaptureRequest.CONTROL_AF_MODE_AUTO;
        Float maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        List<Integer> ratios = new ArrayList<>();
        // Zoom ratios in hundredths, stepping by 10. A max zoom of 4.0 gives 100..400, which is 31
        // entries and maxZoomLevel 30; no max gives just [100], so zoom is unsupported.
        for (int z = 100; z <= (maxZoom == null ? 1f : maxZoom) * 100; z += 10) ratios.add(z);
        zoomRatios = ratios;
        maxZoomLevel = ratios.size() - 1;
        zoomSupported = maxZoomLevel > 0;
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // Without a configuration map, the preview falls back to targetWidth by targetHeight and
        // the picture uses the same size.
        previewSize = map == null ? new Size(targetWidth, targetHeight) : chooseSize(map.getOutputSizes(ImageFormat.YUV_420_888));
        pictureSize = map == null ? previewSize : chooseBestSize(map.getOutputSizes(ImageFormat.JPEG), true);
    }

    public void startSession(SurfaceHolder holder) {
        try {
            // Makes the surface buffer match the preview stream size.
            holder.setFixedSize(previewSize.getWidth(), previewSize.getHeight());
            frameReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, bufferCount);
            frameReader.setOnImageAvailableListener(reader -> {
                // acquireLatestImage skips older queued frames, and closing the image before the
                // callback frees the reader's limited buffers so frames keep flowing.
                Image image = reader.acquireLatestImage();
                if (image == null) return;
                byte[] nv21 = toNv21(image);
                image.close();
                fireFrameCallback(nv21);
            }, mainHandler);
            pictureReader = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(), ImageFormat.JPEG, 1);
            pictureReader.setOnImageAvailableListener(reader -> {
                Image image = reader.acquireLatestImage();
                if (image == null) return;
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] jpeg = new byte[buffer.remaining()];
                buffer.get(jpeg);
                image.close();
                // Cleared before the capture callback fires, so the host may take another photo
                // from inside it.
                capturing = false;
                fireCaptureCallback(FocusAreaCalculator.decodeBitmap(jpeg, pictureSize.getWidth(), pictureSize.getHeight()));
            }, mainHandler);
            // Every output must be declared when the session is created; a still can target
            // pictureReader only because it is listed here.
            device.createCaptureSession(Arrays.asList(holder.getSurface(), frameReader.getSurface(), pictureReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession captureSession) {
                            session = captureSession;
                            try {
                                request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                                request.addTarget(holder.getSurface());
                                // The repeating request targets only the preview and frame reader,
                                // so JPEGs come solely from takePhoto.
                                request.addTarget(frameReader.getSurface());
                                // Continuous auto-focus is the default; setFocusAreas switches to
                                // AUTO and startFocus switches back.
                                request.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                // Set before repeat; isPreviewActive and setTorch depend on it.
                                streaming = true;
                                repeat();
                                if (callback != null) callback.onCameraOpened(true);
                            } catch (Exception e) {
                                // A failure here is only logged, and the callback is not told.
                                Logger2.logError(e);
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession captureSession) {
                            if (callback != null) callback.onCameraOpened(false);
                        }
                    }, mainHandler);
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    /**
     * Sends the current request as the repeating one; each result is kept for the ISO and
     * exposure getters and ends a pending focus sweep once the lens is locked.
     */
    public void repeat() {
        // Does nothing before onConfigured or after releaseCamera.
        if (session == null || request == null) return;
        try {
            // setRepeatingRequest replaces the previous repeating request, so each call installs
            // the builder's current state with a fresh callback.
            session.setRepeatingRequest(request.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest r, TotalCaptureResult result) {
                    lastResult = result;
                    Integer state = result.get(CaptureResult.CONTROL_AF_STATE);
                    // Either locked state ends the sweep, and scheduleFocusReset is told whether
                    // focus succeeded; clearing the flag first stops later frames in the same
                    // locked state from firing again.
                    if (focusTriggered && state != null && (state == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                            || state == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED)) {
                        focusTriggered = false;
                        scheduleFocusReset(state == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED);
                    }
                }
            }, mainHandler);
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    /**
     * The image's Y plane then its V and U samples interleaved, whatever the planes' strides.
     */
    public static byte[] toNv21(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // Full-size Y plus quarter-size V and U; for example, 640x480 gives 307200 + 153600 =
        // 460800 bytes.
        byte[] out = new byte[width * height * 3 / 2];
        Image.Plane[] planes = image.getPlanes();
        int pos = 0;
        for (int row = 0; row < height; row++) {
            ByteBuffer y = planes[0].getBuffer();
            for (int col = 0; col < width; col++)
                out[pos++] = y.get(row * planes[0].getRowStride() + col * planes[0].getPixelStride());
        }
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                // NV21 order puts V (plane 2) before U (plane 1); chroma is halved in each
                // direction, hence the loop over height/2 by width/2.
                out[pos++] = planes[2].getBuffer().get(row * planes[2].getRowStride() + col * planes[2].getPixelStride());
                out[pos++] = planes[1].getBuffer().get(row * planes[1].getRowStride() + col * planes[1].getPixelStride());
            }
        }
        return out;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only the first call acts; later size changes are ignored until surfaceDestroyed clears
        // surfaceReady.
        if (holder.getSurface() == null || surfaceReady) return;
        surfaceReady = true;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Orders the display sides by orientation: a 1080x2340 screen is passed as 1080x2340 in
        // portrait and as 2340x1080 in landscape, together with the preview stream size.
        layoutPreview(previewView, portrait ? shortSide : longSide, portrait ? longSide : shortSide,
                previewSize.getWidth(), previewSize.getHeight());
        // If the device is not open yet, onOpened starts the session instead.
        if (device != null) startSession(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing surfaceReady lets the next surfaceChanged run its setup again.
        surfaceReady = false;
        streaming = false;
    }

    @Override
    public void releaseCamera() {
        // The session is closed before the device and readers it streams into; nulling the fields
        // afterwards turns repeat and the setters into no-ops.
        if (session != null) session.close();
        if (device != null) device.close();
        if (frameReader != null) frameReader.close();
        if (pictureReader != null) pictureReader.close();
        session = null;
        device = null;
        request = null;
        frameReader = null;
        pictureReader = null;
        cameraOpen = false;
        surfaceReady = false;
        torchOn = false;
        capturing = false;
        takingPhoto = false;
        focusTriggered = false;
        // Stops surface events from reaching a released fragment; startPreview adds the callback
        // again.
        if (previewView != null) ((SurfaceView) previewView).getHolder().removeCallback(this);
    }

    @Override
    public void takePhoto(final ShutterCallback shutterCallback) {
        // Allows one still at a time and needs a configured session.
        if (session == null || capturing) return;
        try {
            CaptureRequest.Builder still = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // Only the JPEG reader is targeted, so the preview keeps running from the repeating
            // request.
            still.addTarget(pictureReader.getSurface());
            // Uses only the sensor's mounting angle, not the device's current rotation.
            still.set(CaptureRequest.JPEG_ORIENTATION, sensorOrientation);
            capturing = true;
            session.capture(still.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureStarted(CameraCaptureSession s, CaptureRequest r, long timestamp, long frameNumber) {
                    // Fires when capture starts, before the JPEG reaches pictureReader.
                    if (shutterCallback != null) shutterCallback.onShutter();
                }
            }, mainHandler);
        } catch (Exception e) {
            // Reset so that a failed capture does not block later photos.
            capturing = false;
            Logger2.logError(e);
        }
    }

    /**
     * The areas come in preview pixels, turned to the sensor's landscape orientation; they are
     * scaled to the sensor's active array, and an auto-focus sweep is started on them.
     */
    @Override
    public void setFocusAreas(List<MeteringArea> areas) {
        if (!meteringSupported || session == null) {
            fireFocusCallback(false);
            return;
        }
        Rect active = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        // Long and short sides of the preview, matching the sensor's landscape frame.
        int width = Math.max(getPreviewWidth(), getPreviewHeight());
        int height = Math.min(getPreviewWidth(), getPreviewHeight());
        if (active == null || width == 0 || height == 0) {
            fireFocusCallback(false);
            return;
        }
        MeteringRectangle[] regions = new MeteringRectangle[areas.size()];
        for (int i = 0; i < regions.length; i++) {
            Rect r = areas.get(i).bounds;
            // Multiplying before dividing keeps integer precision; with a 1920x1080 preview and a
            // 4000x3000 array, left 960 maps to 960*4000/1920 = 2000 and top 540 maps to 1500.
            regions[i] = new MeteringRectangle(new Rect(r.left * active.width() / width, r.top * active.height() / height,
                    r.right * active.width() / width, r.bottom * active.height() / height), areas.get(i).weight);
        }
        // The regions and AUTO mode stay in the builder, so the repeating request keeps them after
        // the trigger.
        request.set(CaptureRequest.CONTROL_AF_REGIONS, regions);
        request.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        focusing = true;
        focusEnabled = false;
        try {
            // START goes out in a single capture and is then reset to IDLE before repeat, so the
            // repeating request does not retrigger on every frame.
            request.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            session.capture(request.build(), null, mainHandler);
            request.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            // Tells repeat's callback to watch for the locked AF state.
            focusTriggered = true;
            repeat();
        } catch (Exception e) {
            focusing = false;
            Logger2.logError(e);
        }
    }

    @Override
    public void startFocus() {
        if (request == null) return;
        // Returns to continuous auto-focus; any AF regions set earlier stay in the builder.
        request.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        repeat();
    }

    @Override
    public void setTorch(boolean on) {
        // Needs a flash unit and a streaming preview.
        if (request == null || !hasFlash() || !streaming) return;
        request.set(CaptureRequest.FLASH_MODE, on ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
        // Records the requested state, not one confirmed by a capture result.
        torchOn = on;
        repeat();
    }

    @Override
    public boolean hasFlash() {
        Boolean flash = characteristics == null ? null : characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        return flash != null && flash;
    }

    @Override
    public boolean isTorchOn() {
        return torchOn;
    }

    @Override
    public void lockSettings(boolean lockExposure, boolean lockWhiteBalance) {
        if (request == null) return;
        // Both locks go out in a single repeat.
        request.set(CaptureRequest.CONTROL_AE_LOCK, lockExposure);
        request.set(CaptureRequest.CONTROL_AWB_LOCK, lockWhiteBalance);
        repeat();
    }

    @Override
    public void setAutoExposureLock(boolean locked) {
        if (request == null) return;
        request.set(CaptureRequest.CONTROL_AE_LOCK, locked);
        repeat();
    }

    @Override
    public void lockExposure() {
        setAutoExposureLock(true);
    }

    @Override
    public void unlockExposure() {
        setAutoExposureLock(false);
    }

    /**
     * Manual exposure: auto-exposure goes off, so the ISO last measured is kept with it.
     */
    @Override
    public void setExposureTime(long exposureTime) {
        if (request == null) return;
        // Read before auto-exposure is switched off, while lastResult still holds the automatic
        // value.
        Integer iso = getIso();
        request.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
        request.set(CaptureRequest.SENSOR_EXPOSURE_TIME, exposureTime);
        // Only fills the sensitivity when the builder has none, so an ISO set manually earlier is
        // kept.
        if (request.get(CaptureRequest.SENSOR_SENSITIVITY) == null && iso != null)
            request.set(CaptureRequest.SENSOR_SENSITIVITY, iso);
        repeat();
    }

    @Override
    public void setIso(int iso) {
        if (request == null) return;
        Float exposure = getExposureTime();
        request.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
        request.set(CaptureRequest.SENSOR_SENSITIVITY, iso);
        // Converts the measured seconds to the nanoseconds this key takes: 0.01 s becomes
        // 10,000,000.
        if (request.get(CaptureRequest.SENSOR_EXPOSURE_TIME) == null && exposure != null)
            request.set(CaptureRequest.SENSOR_EXPOSURE_TIME, (long) (exposure * 1e9f));
        repeat();
    }

    /**
     * Crops the sensor's active array around its centre by the zoom table's ratio at index.
     */
    @Override
    public void setZoomLevel(int index) {
        if (request == null || !zoomSupported) return;
        Rect active = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (active == null) return;
        zoomIndex = index;
        // For example, ratio 2.0 on a 4000x3000 array gives w 2000, h 1500, left 1000 and top 750,
        // so the crop is (1000,750)-(3000,2250).
        float ratio = ((Integer) zoomRatios.get(index)) / 100f;
        int w = (int) (active.width() / ratio);
        int h = (int) (active.height() / ratio);
        int left = active.left + (active.width() - w) / 2;
        int top = active.top + (active.height() - h) / 2;
        request.set(CaptureRequest.SCALER_CROP_REGION, new Rect(left, top, left + w, top + h));
        repeat();
    }

    @Override
    public void pausePreview() {
        try {
            // Stops the repeating request but keeps the session, so repeat can resume it.
            if (session != null) session.stopRepeating();
            // Clearing this disables setTorch and makes isPreviewActive false.
            streaming = false;
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    @Override
    public CameraFacing resolveCameraFacing(Context context, int cameraId) {
        // Falls back to the fragment's context; an id out of range or any failure yields BACK,
        // matching startPreview's default choice.
        CameraManager manager = (CameraManager) (context != null ? context : getContext()).getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            return cameraId >= 0 && cameraId < ids.length ? facingOf(manager, ids[cameraId]) : CameraFacing.BACK;
        } catch (Exception e) {
            return CameraFacing.BACK;
        }
    }

    public static CameraFacing facingOf(CameraManager manager, String id) throws Exception {
        Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
        // Anything other than front, including an unreported facing, counts as BACK.
        return facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT ? CameraFacing.FRONT : CameraFacing.BACK;
    }

    /**
     * Seconds.
     */
    @Override
    public Float getExposureTime() {
        Long time = lastResult == null ? null : lastResult.get(CaptureResult.SENSOR_EXPOSURE_TIME);
        // Converts nanoseconds to seconds: 10,000,000 becomes 0.01.
        return time == null ? null : time / 1e9f;
    }

    @Override
    public Integer getIso() {
        return lastResult == null ? null : lastResult.get(CaptureResult.SENSOR_SENSITIVITY);
    }

    @Override
    public Float getAperture() {
        return lastResult == null ? null : lastResult.get(CaptureResult.LENS_APERTURE);
    }

    @Override
    public Float getHorizontalViewAngle() {
        // This class never reports a view angle.
        return null;
    }

    @Override
    public int getImageFormat() {
        // Matches the byte arrays toNv21 produces.
        return ImageFormat.NV21;
    }

    @Override
    public int getVideoWidth() {
        // Stays 0 until readCharacteristics has run.
        return previewSize == null ? 0 : previewSize.getWidth();
    }

    @Override
    public int getVideoHeight() {
        return previewSize == null ? 0 : previewSize.getHeight();
    }

    @Override
    public int getBitmapWidth() {
        return pictureSize == null ? 0 : pictureSize.getWidth();
    }

    @Override
    public int getBitmapHeight() {
        return pictureSize == null ? 0 : pictureSize.getHeight();
    }

    @Override
    public boolean isPreviewActive() {
        // False after pausePreview or surfaceDestroyed even while the session still exists.
        return session != null && streaming;
    }

    @Override
    public boolean isCaptureReady() {
        // False only while a JPEG is pending.
        return !capturing;
    }

    @Override
    public boolean isBitmapPreview() {
        // Frames reach the host as byte arrays rather than bitmaps.
        return false;
    }

    @Override
    public boolean isExposureStable() {
        // Reads lastResult once into a local so both checks use the same result; before the first
        // frame the state is null and this returns false.
        CaptureResult result = lastResult;
        Integer state = result != null ? result.get(CaptureResult.CONTROL_AE_STATE) : null;
        return state != null && (state == CaptureResult.CONTROL_AE_STATE_CONVERGED
                || state == CaptureResult.CONTROL_AE_STATE_LOCKED);
    }
}
