/*
 * Opens a legacy camera in startPreview, which picks preview and picture sizes, records capability
 * flags and registers for surface events. The rest of setup waits for surfaceChanged, which writes
 * parameters, sets display orientation, queues callback buffers and starts the stream.
 * onPreviewFrame then either passes each NV21 frame on or, in full mode, turns it into a still
 * capture, and always hands the buffer back to the camera. Focus, torch, zoom and lock methods
 * each read the current parameters through getCameraParameters, change them and write them back.
 * releaseCamera undoes this and resets the state flags so startPreview can run again.
 */
package camera;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.os.Bundle;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import cameraconfig.CameraFacing;
import device.FocusAreaCalculator;
import util.Logger2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Drives the legacy android.hardware.Camera API. It opens a camera, picks preview and picture
 * sizes, streams NV21 preview frames into reused callback buffers, and handles focus, metering,
 * torch and zoom. Fields written under cameraLock are also touched from surface and camera callbacks.
 */
@SuppressWarnings("deprecation")
public class CameraPreviewFragment extends BaseCameraFragment implements
        SurfaceHolder.Callback, Camera.PreviewCallback,
        Camera.AutoFocusMoveCallback {


    /**
     * Null whenever no camera is open. releaseCamera clears it under cameraLock, so methods copy it
     * into a local before use.
     */
    public Camera cameraCopy;

    /**
     * Set last in startPreview. takePicture clears it until the picture callback sets it again,
     * so captures cannot overlap.
     */
    public boolean captureReady = false;

    /**
     * Chosen in startPreview from the supported sizes; null until first chosen, and getVideoWidth
     * and getVideoHeight report 0 while it is null.
     */
    public Camera.Size previewSize;
    /**
     * Picture size used for captures and by getBitmapWidth and getBitmapHeight, which need it set
     * first; setFullMode replaces it when the mode changes.
     */
    public Camera.Size pictureSize;
    /**
     * When true, onPreviewFrame turns frames into still captures instead of passing them on;
     * chooseBestPictureSize also writes it.
     */
    public boolean fullModeOn = false;
    public boolean cameraParametersApplied = false;

    public boolean locksApplied = false;
    /**
     * Maps each queued callback array to the ByteBuffer that wraps it. Arrays compare by identity
     * as keys, so a lookup finds only the exact array handed to the camera; releaseCamera clears
     * it.
     */
    public final Map buffers = new HashMap();



    /**
     * Held while releasing the camera, while writing streaming in the surface callbacks, and while
     * writing the capability flags, cameraId and sensorOrientation.
     */
    public final Object cameraLock = new Object();

    /**
     * Reports whether parameters were last pushed successfully. It is cleared on release and while
     * setFullMode changes the picture size.
     */
    @Override
    public boolean isPreviewActive() {
        return cameraParametersApplied;
    }

    /**
     * Returns locksApplied. lockSettings clears it only while it changes the locks.
     */
    @Override
    public boolean isCaptureReady() {
        return locksApplied;
    }

    /**
     * Switches back to a continuous focus mode when the device lists one; otherwise the parameters
     * are written back unchanged.
     */
    @Override
    public void startFocus() {
        Camera engine = cameraCopy;
        if (engine == null) return;
        Parameters params = getCameraParameters();
        if (null == params) return;

        this.setContinuousFocus(params);
        engine.setParameters(params);
    }

    @Override
    public void setIso(int iso) {

    }

    /**
     * Does nothing unless hasFlash holds, a camera is open and frames are streaming, so a torch
     * request before surfaceChanged has run is dropped. A failure from setParameters is logged and
     * leaves both flags as they were.
     */
    @Override
    public void setTorch(boolean enabled) {
        if (!hasFlash()) return;
        final Camera engine = this.cameraCopy;
        if (null != engine && streaming) {

            try {
                Parameters params = getCameraParameters();

                if (null == params) return;

                if (enabled) {
                    params.setFlashMode("torch");
                } else {
                    params.setFlashMode("off");
                }

                // Both flags change under cameraLock together with the new parameters.
                synchronized (this.cameraLock) {
                    engine.setParameters(params);
                    this.cameraParametersApplied = true;
                    this.locksApplied = true;
                }
            } catch (Exception e) {
                Logger2.logError(e);
            }
        }
    }

    /**
     * Sets focus mode to auto, which ends continuous focusing, and clears focusing; the exposure
     * settings are not touched.
     */
    @Override
    public void lockExposure() {
        Logger2.log("lockFocus");
        final Parameters params = getCameraParameters();
        if (null == params) return;

        params.setFocusMode("auto");
        cameraCopy.setParameters(params);
        focusing = false;
    }

    /**
     * Restores a continuous focus mode through setContinuousFocus, reversing the auto mode set by
     * lockExposure when the device supports one.
     */
    @Override
    public void unlockExposure() {
        Logger2.log("unlockFocus");

        Parameters params = getCameraParameters();
        if (null == params) return;

        setContinuousFocus(params);

        cameraCopy.setParameters(params);
    }

    /**
     * Works only when captureReady is set and a camera is open; otherwise the call is ignored and
     * no callback fires. captureReady is cleared right after takePicture is issued and set again
     * in the picture callback, so a second call before the picture arrives does nothing.
     */
    @Override
    public void takePhoto(final ShutterCallback shutterCallback) {

        if (captureReady && this.cameraCopy != null) {

            this.cameraCopy.takePicture(new Camera.ShutterCallback() {
                @Override
                public void onShutter() {
                    if (null != shutterCallback) {
                        shutterCallback.onShutter();
                    }
                }
            }, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // The picture is decoded at the pictureSize dimensions and delivered; the
                    // preview is restarted because takePicture leaves it stopped.
                    Bitmap bitmap = FocusAreaCalculator.decodeBitmap(data, getBitmapWidth(), getBitmapHeight());
                    fireCaptureCallback(bitmap);
                    captureReady = true;
                    camera.startPreview();
                }
            });

            captureReady = false;
        }

    }

    /**
     * Only finds the preview view; startPreview later treats it as a SurfaceView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.previewView = view.findViewById(ViewIds.previewViewId);
    }

    @Override
    public Float getExposureTime() {
        return null;
    }

    @Override
    public void pausePreview() {

    }

    /**
     * locksApplied is false only while the locks are written. It is set true again both after
     * success and after a logged failure, but stays false if the parameters cannot be read.
     */
    @Override
    public void lockSettings(boolean lockExposure, boolean lockWhiteBalance) {
        try {
            if (null == this.cameraCopy) return;

            locksApplied = false;
            Parameters params = getCameraParameters();
            if (null == params) return;

            params.setAutoExposureLock(lockExposure);
            params.setAutoWhiteBalanceLock(lockWhiteBalance);

            this.cameraCopy.setParameters(params);

            locksApplied = true;

        } catch (Exception e) {
            Logger2.logError(e);
            locksApplied = true;
        }

    }

    /**
     * Returns autoFocusSupported, the torch-capability flag computed in startPreview; setTorch
     * depends on it.
     */
    @Override
    public boolean hasFlash() {
        return autoFocusSupported;
    }

    /**
     * Reads the flash mode fresh from the camera rather than from a cached value; a missing
     * camera, unreadable parameters or any exception give false.
     */
    @Override
    public boolean isTorchOn() {
        Parameters params = getCameraParameters();

        if (null == params) return false;

        try {
            Parameters focusParams = this.cameraCopy.getParameters();
            String fl = focusParams.getFlashMode();
            return fl != null && fl.equals("torch");
        } catch (Exception e) {
            Logger2.logError(e);
            return false;
        }
    }

    @Override
    public void releaseCamera() {
        synchronized (this.cameraLock) {
            Camera oldInstance = this.cameraCopy;
            if (oldInstance != null) {
                // The frame callback is removed first so no frame is delivered while the camera is
                // stopped and released.
                oldInstance.setPreviewCallbackWithBuffer(null);
                oldInstance.stopPreview();
                oldInstance.release();
                this.cameraCopy = null;
            }
            this.cameraOpen = false;
            // Clearing buffers drops the arrays of the released camera; surfaceChanged registers
            // new ones for the next session.
            this.buffers.clear();
            this.focusing = false;
            this.takingPhoto = false;
            this.captureReady = false;
            this.fullModeOn = false;
            this.cameraParametersApplied = false;
            this.locksApplied = false;
        }

        // Runs outside the lock; it detaches the surface callback, hides the view and clears
        // streaming.
        this.removePreviewView();

    }

    /**
     * Returns at once when no callback is set or a camera is already open, so repeated calls do
     * not reopen. On open failure the callback hears false; success is reported later from
     * surfaceChanged.
     */
    @Override
    public void startPreview() {
        if (null == this.callback || this.cameraOpen) return;

        boolean found = (this.cameraCopy = openCamera(cameraId)) != null;
        this.cameraOpen = found;
        if (!found) {
            callback.onCameraOpened(false);
            return;
        }

        final Camera.Parameters parameters = getCameraParameters();

        // Unreadable parameters end setup here with the camera open and no surface callback
        // registered.
        if (parameters == null) return;

        Logger2.log("Horizontal angle: "+parameters.getHorizontalViewAngle());
        Logger2.log("Vertical angle: "+parameters.getVerticalViewAngle());
        Logger2.log("Focal length: "+parameters.getFocalLength());

        List<String> focusModes = parameters.getSupportedFocusModes();

        List<String> flashModes = parameters.getSupportedFlashModes();

        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

        // chooseSize works on android.util.Size, so the supported sizes are converted, and the
        // loop maps the choice back to the first Camera.Size with the same width and height.
        if (sizes != null) {
            List<Size> choices = new ArrayList<Size>();
            for (Camera.Size s : sizes) {
                choices.add(new Size(s.width, s.height));
            }

            Size desired = this.chooseSize(choices.toArray(new Size[0]));

            Iterator iterator = sizes.iterator();

            while (iterator.hasNext()) {
                Camera.Size size = (Camera.Size) iterator.next();
                if (size.width == desired.getWidth() && size.height == desired.getHeight()) {
                    this.previewSize = size;
                    break;
                }
            }

            Logger2.log("Current preview size: " + previewSize.width + "*" + previewSize.height);
        }


        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();

        if (pictureSizes != null) {
            // Passing false lets an exact match to the preview size win; chooseBestPictureSize
            // also resets fullModeOn to false.
            this.pictureSize = chooseBestPictureSize(pictureSizes, previewSize, false);
            Logger2.log("Current picture size: " + pictureSize.width + "*" + pictureSize.height);
        }


        synchronized (this.cameraLock) {
            // Both flags are set under cameraLock so other threads see them as a pair.
            // autoFocusSupported needs torch mode and the flash system feature.
            this.meteringSupported = focusModes != null && focusModes.contains("auto");

            this.autoFocusSupported = flashModes != null && flashModes.contains("torch") && getContext().getPackageManager().hasSystemFeature("android.hardware.camera.flash");
        }

        // Cached from the same parameter snapshot: maximum zoom, current zoom index and ratios,
        // zoom support, view angles and focal length.
        this.maxZoomLevel = parameters.getMaxZoom();

        this.zoomIndex = parameters.getZoom();
        this.zoomRatios = parameters.getZoomRatios();

        this.zoomSupported = parameters.isZoomSupported();

        this.horizontalViewAngle = parameters.getHorizontalViewAngle();
        this.verticalViewAngle = parameters.getVerticalViewAngle();
        this.focalLength = parameters.getFocalLength();


        // Registering for surface events hands the remaining setup to surfaceCreated and
        // surfaceChanged.
        SurfaceHolder surfaceHolder = ((SurfaceView) previewView).getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setKeepScreenOn(true);

        previewView.setVisibility(View.INVISIBLE);
        previewView.setVisibility(View.VISIBLE);

        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
        animation.setStartOffset(100L);
        animation.setFillAfter(true);

        this.captureReady = true;

    }

    @Override
    public int getVideoWidth() {
        return previewSize == null ? 0 : previewSize.width;
    }

    @Override
    public int getVideoHeight() {
        return previewSize == null ? 0 : previewSize.height;
    }

    @Override
    public Integer getIso() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return IntegerIds.cameraFragmentLayout;
    }

    @Override
    public Float getAperture() {
        return null;
    }

    @Override
    public Float getHorizontalViewAngle() {
        return null;
    }

    @Override
    public CameraFacing resolveCameraFacing(Context context, int cameraId) {
        return FocusAreaCalculator.facingFor(cameraId);
    }

    @Override
    public boolean isBitmapPreview() {
        return fullModeOn;
    }

    /**
     * Without metering support or an open camera the focus callback fires with false at once.
     * Otherwise focusing is set before the parameters are read.
     */
    @Override
    public void setFocusAreas(List<MeteringArea> areas) {
        if (!this.meteringSupported||cameraCopy==null) {
            this.fireFocusCallback(false);
            return;
        }

        this.focusing = true;
        Parameters parameters = getCameraParameters();
        if (parameters==null) return;

        List<Camera.Area> imageAreas = new ArrayList<Camera.Area>();

        // Bounds and weight pass through unchanged, so callers must supply Camera.Area ranges:
        // coordinates from -1000 to 1000 and weight from 1 to 1000.
        for(MeteringArea area : areas){
            imageAreas.add(new Camera.Area(area.bounds, area.weight));
        }

        try {
            String focusMode = parameters.getFocusMode();
            // Focus areas are set only when the device accepts at least one and the current mode
            // is auto, macro or a continuous mode; metering areas are added whenever the device
            // accepts any. Example: in a fixed-focus mode with metering support, only metering
            // areas are set.
            if (parameters.getMaxNumFocusAreas() != 0 && focusMode != null && (focusMode.equals("auto") || focusMode.equals("macro") || focusMode.equals("continuous-picture") || focusMode.equals("continuous-video"))) {
                parameters.setFocusAreas(imageAreas);
                if (parameters.getMaxNumMeteringAreas() != 0) {
                    parameters.setMeteringAreas(imageAreas);
                }
            } else if (parameters.getMaxNumMeteringAreas() != 0) {
                parameters.setMeteringAreas(imageAreas);
            }

            // Auto mode is forced so autoFocus below runs a single focus scan; a RuntimeException
            // from the area setters is logged and the parameters are still written.
            parameters.setFocusMode("auto");
        }catch (RuntimeException e) {
            Logger2.logError(e);
        }

        try {
            cameraCopy.setParameters(parameters);
            // focusEnabled is cleared before the scan starts, and the scan result goes to
            // scheduleFocusReset.
            focusEnabled = false;
            cameraCopy.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    scheduleFocusReset(success);
                }
            });
        } catch (Exception e) {
            Logger2.log("AutoFocus exception");
            // A failed setParameters or autoFocus clears focusing so no scan appears to be
            // running.
            focusing = false;
            Logger2.logError(e);
        }
    }

    /**
     * The camera scan is cancelled only when metering is supported, the same condition under which
     * setFocusAreas starts one; errors are logged.
     */
    @Override
    public void cancelFocus() {
        super.cancelFocus();
        Camera engine = cameraCopy;
        if (null != engine && this.meteringSupported) {
            try {
                engine.cancelAutoFocus();
            } catch (Exception e) {
                Logger2.logError(e);
            }
        }
    }

    /**
     * index goes to the camera unchecked; Camera.Parameters.setZoom expects a value from 0 to
     * getMaxZoom.
     */
    @Override
    public void setZoomLevel(int index) {
        if (!this.zoomSupported) return;

        final Parameters parameters = getCameraParameters();
        if (parameters == null) return;

        this.applyZoom(parameters, index);

        cameraCopy.setParameters(parameters);
    }

    @Override
    public void setExposureTime(long exposureTime) {

    }

    /**
     * Reads the parameters, sets the lock and writes them back; unlike lockSettings, no state flag
     * changes here.
     */
    @Override
    public void setAutoExposureLock(boolean locked) {
        Parameters params = getCameraParameters();
        if (null == params) return;
        params.setAutoExposureLock(locked);
        cameraCopy.setParameters(params);
    }

    /**
     * Returns when the mode is unchanged. cameraParametersApplied is false while the new picture
     * size is chosen and written, so isPreviewActive reports false during the switch. In full mode
     * chooseBestPictureSize prefers 1920x1080 among sizes matching the preview ratio.
     */
    public void setFullMode(boolean fullModeOn) {
        if (fullModeOn == this.isBitmapPreview()) return;

        Camera camera = cameraCopy;

        if (null == camera) return;

        cameraParametersApplied = false;

        Parameters params = getCameraParameters();
        if (null == params) return;

        List<Camera.Size> sizes = params.getSupportedPictureSizes();
        if (sizes != null) {
            this.pictureSize = chooseBestPictureSize(sizes, previewSize, fullModeOn);
            Logger2.log("Current picture size: " + pictureSize.width + "*" + pictureSize.height);
            params.setPictureSize(pictureSize.width, pictureSize.height);
        }

        camera.setParameters(params);

        // Assigned again after setParameters; chooseBestPictureSize already wrote the same value.
        this.fullModeOn = fullModeOn;

        cameraParametersApplied = true;
    }

    /**
     * Matches the preview format set in surfaceChanged, so the frames onPreviewFrame delivers are
     * NV21.
     */
    @Override
    public int getImageFormat() {
        return ImageFormat.NV21;
    }

    @Override
    public int getBitmapWidth() {
        return pictureSize.width;
    }

    @Override
    public int getBitmapHeight() {
        return pictureSize.height;
    }

    /**
     * Attaches the holder as preview display and lets the preview view draw; it needs cameraCopy
     * to be open. An IOException is only logged, and surfaceChanged sets the display again.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger2.log("surfaceCreated");
        if (holder == null) return;

        Surface surface = holder.getSurface();
        if (surface == null) return;

        previewView.setWillNotDraw(false);

        try {
            this.cameraCopy.setPreviewDisplay(holder);
        } catch (IOException e) {
            Logger2.logError(e);
        }
    }

    /**
     * Runs full stream setup once per streaming session: while streaming is true, further size
     * changes are ignored, and surfaceDestroyed clears it so the next change sets up again.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger2.log("surfaceChanged");
        if (holder.getSurface() == null) return;

        if (streaming) {
            return;
        }

        try {
            Camera.Parameters params = this.getCameraParameters();

            if (null == params) return;

            setContinuousFocus(params);

            params.setPreviewFormat(ImageFormat.NV21);

            // The index from computeZoomIndex is applied, then read back from the parameters into
            // zoomIndex.
            applyZoom(params, computeZoomIndex());


            this.zoomIndex = params.getZoom();

            // With uvTorchEnabled the preview is held to a range inside 30 to 30 fps, if the
            // device offers one.
            if (uvTorchEnabled) {
                applyFpsRange(params, 30, 30);
            }

            // Each side is raised to at least the display's side along it. For a 1080x2340 display
            // and a 1080x2000 surface in portrait, layoutPreview gets 1080x2340; in landscape the
            // two values are swapped.
            int mOrientation = this.getResources().getConfiguration().orientation;
            int dw = Resources.getSystem().getDisplayMetrics().widthPixels;
            int dh = Resources.getSystem().getDisplayMetrics().heightPixels;
            int vw = mOrientation == Configuration.ORIENTATION_PORTRAIT ? Math.min(dw, dh) : Math.max(dw, dh);
            int vh = mOrientation == Configuration.ORIENTATION_PORTRAIT ? Math.max(dw, dh) : Math.min(dw, dh);
            if (width < vw) {
                width = vw;
            }
            if (height < vh) {
                height = vh;
            }

            int displayOrientation = 0;

            // Preview and picture sizes, layout and orientation are applied only when a preview
            // size was chosen; otherwise displayOrientation stays 0. pictureSize must be set
            // whenever previewSize is.
            if (this.previewSize != null) {
                params.setPreviewSize(this.previewSize.width, this.previewSize.height);
                params.setPictureSize(this.pictureSize.width, this.pictureSize.height);

                Camera.CameraInfo ci = new Camera.CameraInfo();
                Camera.getCameraInfo(this.cameraId, ci);
                this.layoutPreview(this.previewView, width, height, this.previewSize.width, this.previewSize.height);
                displayOrientation = this.getDisplayOrientation(ci);
            }



            Camera eng = this.cameraCopy;
            // Preview is stopped before setParameters because the preview size cannot change while
            // previewing.
            eng.stopPreview();

            eng.setParameters(params);
            this.cameraParametersApplied = true;
            this.locksApplied = true;
            eng.setDisplayOrientation(displayOrientation);
            eng.setPreviewDisplay(holder);
            eng.setAutoFocusMoveCallback(this);
            // The buffer callback is set before buffers are queued and before startPreview, so the
            // first frames already find buffers.
            eng.setPreviewCallbackWithBuffer(this);
            // bufferCount buffers are queued so the camera can fill one while others are in use.
            // Each is registered in buffers.
            for (int i = 0; i < bufferCount; i++)
                eng.addCallbackBuffer(this.createCallbackBuffer(this.previewSize));
            eng.enableShutterSound(true);
            // streaming turns true before startPreview, so later surfaceChanged calls return
            // early.
            synchronized (cameraLock) {
                streaming = true;
            }
            eng.startPreview();

            // Reports cameraOpen as set by startPreview.
            callback.onCameraOpened(this.cameraOpen);
        } catch (Exception e) {
            Logger2.logError(e);
            // locksApplied is set to true even when setup fails.
            locksApplied = true;
        }

    }

    /**
     * Prefers continuous-picture, then continuous-video; if neither is listed, or no list is
     * reported, the current focus mode is kept. Only params changes, and the caller writes it to
     * the camera.
     */
    public final void setContinuousFocus(Camera.Parameters params) {
        if (params.getSupportedFocusModes() != null) {
            if (params.getSupportedFocusModes().contains("continuous-picture")) {
                params.setFocusMode("continuous-picture");
            } else if (params.getSupportedFocusModes().contains("continuous-video")) {
                params.setFocusMode("continuous-video");
            }
        }

    }

    /**
     * Only clears streaming, so the next surfaceChanged repeats setup; the camera itself is not
     * stopped here.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger2.log("surfaceDestroyed");
        synchronized (this.cameraLock) {
            streaming = false;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
       // In full mode each frame triggers a capture instead of being delivered, unless a capture is
       // still pending.
       if (!this.fullModeOn) {
            this.fireFrameCallback(data);
       } else if (captureReady) {
           // Cleared before takePicture so frames arriving before the picture do not start another
           // capture.
           captureReady = false;
           this.cameraCopy.takePicture(null, null, new Camera.PictureCallback() {
               @Override
               public void onPictureTaken(byte[] pictureData, Camera pictureCamera) {
                   Logger2.log("onPictureTaken");
                   captureReady = true;
                   // takePicture leaves the preview stopped, so it is restarted before the picture
                   // data goes to the listener's onFrame.
                   cameraCopy.startPreview();
                   PictureListener mListener = CameraPreviewFragment.this.callback;
                   if (mListener != null) {
                       mListener.onFrame(pictureData);
                   }
               }
           });
       }

       // The array is re-queued after every frame in both modes; without it the camera runs out of
       // buffers and discards frames. A registered array and its ByteBuffer's backing array are
       // the same object, so both branches return the same array.
       ByteBuffer frameBuffer = (ByteBuffer)buffers.get(data);
        if (frameBuffer != null) {
            camera.addCallbackBuffer(frameBuffer.array());
        } else {
            camera.addCallbackBuffer(data);
        }

    }

    /**
     * Registered in surfaceChanged; focusing follows continuous-focus movement and is true while
     * the lens moves.
     */
    @Override
    public void onAutoFocusMoving(boolean start, Camera camera) {

        this.focusing = start;

    }

    /**
     * createBuffer sizes the buffer for width and height. The backing array is registered in
     * buffers before it is queued so onPreviewFrame can find it; a buffer whose array cannot be
     * confirmed raises IllegalStateException, which surfaceChanged logs.
     */
    public final byte[] createCallbackBuffer(Camera.Size size) {
        int width = size.width;
        int height = size.height;
        ByteBuffer buffer = this.createBuffer(width, height);
        byte[] array = buffer.array();
        if (buffer.hasArray() && buffer.array() == array) {
            this.buffers.put(array, buffer);
            return array;
        } else {
            throw new IllegalStateException("Failed to create valid buffer for camera source.");
        }
    }

    /**
     * Keeps sizes whose width/height ratio equals the desired ratio exactly as floats. Outside
     * full mode an exact size match returns at once; otherwise 1920x1080 among the matches wins,
     * then the first match, then the first supported size. Example: desired 1280x720 with sizes
     * 4000x3000, 1920x1080 and 1280x720 gives 1280x720 outside full mode and 1920x1080 in it.
     * sizes must be non-empty and desiredSize non-null.
     */
    public final Camera.Size chooseBestPictureSize(List<Camera.Size> sizes, Camera.Size desiredSize, boolean fullModeOn) {
        Logger2.log("Getting best suitable size for image capturing");

        this.fullModeOn = fullModeOn;
        // Both sides are int, so the ratio is computed in float; 1920/1080 and 1280/720 give the
        // same float, so exact comparison groups them.
        float pictRatio = (float) desiredSize.width / (float) desiredSize.height;
        Camera.Size best = null;
        List bestFit = new ArrayList();
        Logger2.log("List of available picture sizes: ");

        for (Camera.Size size : sizes) {
            Logger2.log(size.width+" * "+size.height);
            float ratio = (float)size.width / (float)size.height;

            if (pictRatio == ratio) {

                if (fullModeOn==false &&
                        size.width == desiredSize.width && size.height == desiredSize.height) {
                    return size;
                }

                bestFit.add(size);
            }
        }

        Iterator iterator = bestFit.iterator();

        while (iterator.hasNext()) {
            best = (Camera.Size) iterator.next();

            if (best.width == 1920 && best.height == 1080) {
                return best;
            }

        }

        if (!bestFit.isEmpty()) {
            best = (Camera.Size) bestFit.get(0);
            return best;
        }


        return sizes.get(0);
    }

    /**
     * Converts display rotation to degrees, using 0 when there is no window manager, and combines
     * it with the sensor orientation, which is also stored in sensorOrientation.
     */
    public int getDisplayOrientation(Camera.CameraInfo cameraInfo) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        int display_ax;
        if (null != wm) {
            display_ax = wm.getDefaultDisplay().getRotation();
        } else {
            display_ax = Surface.ROTATION_0;
        }

        int var3 = 0;
        switch (display_ax) {
            case Surface.ROTATION_90:
                var3 = 90;
                break;

            case Surface.ROTATION_180:
                var3 = 180;
                break;

            case Surface.ROTATION_270:
                var3 = 270;
                break;
        }

        synchronized (this.cameraLock) {
            this.sensorOrientation = cameraInfo.orientation;
            display_ax = this.sensorOrientation;
        }

        // Front cameras add the angles and negate them to undo mirroring: sensor 270 at rotation 0
        // gives (360-270)%360 = 90. Back cameras subtract: sensor 90 at rotation 90 gives 0.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int rot = (display_ax + var3) % 360;
            return (360 - rot) % 360;
        }

        return (display_ax - var3 + 360) % 360;
    }

    /**
     * Null means no open camera or a failed read, and callers stop at null instead of writing.
     * Changes to the returned object reach the camera only through setParameters.
     */
    public final Camera.Parameters getCameraParameters() {
        try {
            Camera engine = this.cameraCopy;
            return engine != null ? engine.getParameters() : null;
        } catch (Exception e) {
            Logger2.logError(e);
            return null;
        }
    }

    /**
     * Records the requested index in zoomIndex before it reaches the camera; the caller must still
     * call setParameters. Nothing changes when zoom is unsupported.
     */
    public final void applyZoom(final Camera.Parameters parameters, int index) {
        if (!this.zoomSupported) return;

        Logger2.log("zoom was: " + this.zoomIndex);
        this.zoomIndex = index;
        parameters.setZoom(this.zoomIndex);

    }

    /**
     * An index past the camera count becomes -1, which starts a search: the first back-facing
     * camera wins, else the last whose info could be read, and the result is stored as cameraId.
     * Example: front at 0, back at 1, index 5 picks 1. If no info is readable, -1 goes to
     * Camera.open; open failures are logged and give null.
     */
    public final Camera openCamera(int index) {
        int cameraNumber = Camera.getNumberOfCameras();

        if (index >= cameraNumber) {
            index = -1;
        }

        if (index == -1) {
            Logger2.log("Number of cameras found:" + cameraNumber);

            CameraInfo info;
            for (int i = 0; i < cameraNumber; ++i) {
                try {
                    info = new CameraInfo();
                    Camera.getCameraInfo(i, info);
                } catch (Exception e) {
                    Logger2.logError(e);
                    continue;
                }

                // Without a back-facing camera the last readable one is used
                index = i;
                if (info.facing == CameraInfo.CAMERA_FACING_BACK) {
                    break;
                }
            }

            synchronized (this.cameraLock) {
                this.cameraId = index;
            }
        }

        Camera eng = null;

        try {
            eng = Camera.open(index);
        } catch (Exception e) {
            Logger2.logError(e);
            return eng;
        }

        return eng;
    }

    /**
     * Detaching the surface callback keeps surfaceChanged from starting the stream again after
     * release; the drawing cache is destroyed only below API 28.
     */
    public final void removePreviewView() {
        if (this.previewView == null) return;

        ((SurfaceView) this.previewView).getHolder().removeCallback(this);
        if (Build.VERSION.SDK_INT < 28) {
            this.previewView.destroyDrawingCache();
        }

        this.previewView.setVisibility(View.INVISIBLE);
        this.streaming = false;
    }

    /**
     * Ranges are in thousandths of a frame per second, so min and max are scaled by 1000. The
     * first supported range inside min..max is chosen: for 30..30, [15000, 30000] is skipped and
     * [30000, 30000] chosen. If no range fits, params stay unchanged, and a range equal to the
     * current one is not set again.
     */
    public static void applyFpsRange(Camera.Parameters params, int min, int max) {
        List<int[]> supportedPreviewFpsRanges = params.getSupportedPreviewFpsRange();
        Logger2.log("Supported FPS ranges: " + fpsRangesToString(supportedPreviewFpsRanges));
        if (supportedPreviewFpsRanges != null && !supportedPreviewFpsRanges.isEmpty()) {
            int[] rangeToApply = null;
            Iterator selectedFpsRange = supportedPreviewFpsRanges.iterator();

            while (true) {
                if (!selectedFpsRange.hasNext()) {
                    break;
                }

                int[] range = (int[]) selectedFpsRange.next();
                if (range[0] >= min * 1000 && range[1] <= max * 1000) {
                    rangeToApply = range;
                    break;
                }
            }

            if (rangeToApply == null) {
                Logger2.log("No suitable FPS range?");
                return;
            }

            int[] selectedFpsRange1 = new int[2];
            params.getPreviewFpsRange(selectedFpsRange1);
            if (Arrays.equals(selectedFpsRange1, rangeToApply)) {
                Logger2.log("FPS range already set to " + Arrays.toString(rangeToApply));
            } else {
                Logger2.log("Setting FPS range to " + Arrays.toString(rangeToApply));
                params.setPreviewFpsRange(rangeToApply[0], rangeToApply[1]);
            }
        }
    }

    /**
     * Formats ranges like [[15000, 30000], [30000, 30000]]; null or empty gives [].
     */
    public static String fpsRangesToString(Collection<int[]> ranges) {
        if (ranges != null && !ranges.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            builder.append('[');
            Iterator iterator = ranges.iterator();

            while (iterator.hasNext()) {
                builder.append(Arrays.toString((int[]) iterator.next()));
                if (iterator.hasNext()) {
                    builder.append(", ");
                }
            }

            builder.append(']');
            return builder.toString();
        } else {
            return "[]";
        }
    }




}
