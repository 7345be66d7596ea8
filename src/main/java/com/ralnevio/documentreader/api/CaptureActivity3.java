/*
 * Runs the live document capture screen. Camera frames arrive in onFrame, are filtered by
 * shouldSkipFrame, are wrapped into FrameData by createFrameData, and are handed to ReaderCore on
 * short-lived single-thread executors. Results come back through onProcessResult, which updates
 * hints, starts white-light or flash sequences, and ends the screen through processResult and
 * finishWithResult. A BLE torch callback or ChameleonFlash drives a multi-frame UV, white and IR
 * sequence whose frames collect in frameState and go out together through recognizeSerialImages.
 * Sensor listeners feed motion and orientation state, and an optional encoder records the preview
 * as video.
 */
package com.ralnevio.documentreader.api;

import camera.BaseCameraFragment;
import camera.CameraPreviewFragment;
import camera.Camera2Fragment;
import camera.ColorIds;
import camera.DimenIds;
import camera.PictureListener;
import camera.StringLookup;

import frames.DetectedRegion;
import frames.FrameParams;
import processing.ProcessingContext;
import processing.RequestHelper;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import callbacks.ProcessCallback;
import callbacks.VideoFileListener;
import callback.ResultHandler;

import chameleon.ChameleonFlash;

import checks.ListenerChecks;
import checks.ScenarioChecks;

import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.internal.utils.CameraCounter;
import com.ralnevio.documentreader.api.internal.utils.FileUtils;
import com.ralnevio.documentreader.api.internal.utils.FrameParamsFactory;
import com.ralnevio.documentreader.api.internal.utils.ImageUtils;
import com.ralnevio.documentreader.api.internal.utils.RegionDetector;

import errors.ReaderError;

import helpers.FileBytes;
import device.FocusAreaCalculator;
import helpers.LogStorage;
import util.ZoomCalculator;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import remote.RequestConfig;

import results.AuthenticityResults;
import results.CheckGroup;
import results.CheckItem;
import geometry.DocumentPosition;
import results.DocumentResults;
import md.ScanRequest;

import org.json.JSONObject;

import rotation.RotationUtils;

import backend.BackendManager;

import bleadapter.BleCallbackAdapter;
import blecallback.BleCallback;

import video.FrameVideoRecorder;
import encoder.VideoEncoderBase;

public class CaptureActivity3 extends BleActivity implements PictureListener, DocumentOverlayFragment.OverlayListener,
        SensorEventListener, ProcessCallback {
    /**
     * Static monitor shared by every instance. It guards the skipped-frame counter, deviceMoving,
     * animationPaused, overlay creation, the status/completedPages pair and the
     * lastFrame/readyForFrame pair written by setStateFinished.
     */
    public static final Object LOCK = new Object();

    //Sensors
    public Sensor linearAccelSensor;
    /**
     * Registered at normal rate in onCameraOpened and unregistered in stopSensors. It stays null
     * when the device has no light sensor.
     */
    public Sensor lightSensor;
    /**
     * Used for one reading per onResume. It is registered only when configureOrientation enables
     * automatic rotation, and onSensorChanged unregisters it after its first event.
     */
    public Sensor accelerometerSensor;
    /**
     * Created in onCreate and set to null in onDestroy, which is why enableOrientation and
     * disableOrientation null-check it. It forwards raw angles to handleOrientation.
     */
    public OrientationEventListener orientationListener;
    /**
     * Created lazily by detectImageRegions on first use. It is reset on pause and on a failed
     * camera open, and released in onDestroy.
     */
    public RegionDetector imageProcessor;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    /**
     * Stamped by startFlashing. onFrame subtracts it to produce the test timing text and
     * irCaptureElapsed.
     */
    public long captureStartTime;
    /**
     * Result kept when more pages are expected. onNextClick and the close button copy it into
     * ReaderCore.documentResults before finishing.
     */
    public DocumentResults lastResult;
    /**
     * In locate mode, the scenario that was active before onCreate switched to "Locate".
     * finishWithResult puts it back, and so does the locate path in onProcessResult.
     */
    public String savedScenarioName;
    /**
     * Raw list of encoded pictures, created by queueBitmap on first use. It is appended under
     * pendingLock and sent as one online request once it reaches the page limit.
     */
    public ArrayList pendingBitmaps;
    /**
     * Built in onCreate only when a callback is configured, so sendOnlineRequest depends on that
     * configuration.
     */
    public RequestConfig onlineProcessor;
    /**
     * Set by sendOnlineRequest and cleared by the close button. onOnlineResult discards any reply
     * that arrives while it is false.
     */
    public boolean onlineRequestActive;
    /**
     * Set by addCameraFragment so that the next onCameraOpened does not recreate the recorder,
     * then cleared there.
     */
    public boolean fragmentCreated;
    public RelativeLayout previewLayout;
    /**
     * Saved by saveCameraState when white-light mode starts, and reapplied by applyCameraState
     * when it stops. Null means nothing was read.
     */
    public Integer savedIso;
    public RelativeLayout cameraLayout;
    /**
     * Exposure time saved together with savedIso. applyCameraState multiplies it by 1e9 before
     * setting it, so it is handled as seconds.
     */
    public Float savedExposureTime;
    public View backgroundView;
    /**
     * A new single-thread scheduler is created for each picture in onPictureTaken. It polls
     * recognizeTakenPicture every 100 ms until that method gets to run, and the method then shuts
     * it down.
     */
    public ScheduledExecutorService captureExecutor;
    /**
     * Replaced on each createOverlayFragment call. Other members read it without a lock, so code
     * running before the first creation must null-check it.
     */
    public DocumentOverlayFragment overlayFragment;
    public int cameraCount;
    /**
     * Taken from the scenario in onCreate. onCaptureClick turns 1 into 0 on the first press,
     * startVideo records only when it is 0, and the value 2 changes how recognizeFrames submits
     * images.
     */
    public int captureMode;
    /**
     * View visibility used for the top hint. applyCustomization sets it to VISIBLE or INVISIBLE.
     */
    public int topHintVisibility;
    public int bottomHintVisibility;
    public float lastAccelX;
    public float lastAccelY;
    public float lastAccelZ;
    /**
     * Written under LOCK by onSensorChanged. While it and frameState.motionCheck are both true,
     * shouldSkipFrame drops frames.
     */
    public boolean deviceMoving;
    /**
     * Set while the next-page hint or an overlay animation is running. Frames are skipped while it
     * is true.
     */
    public boolean animationPaused;
    /**
     * When set, showHintWithTimeout ignores top hints so that a style-supplied text stays on
     * screen. applyCustomization manages it.
     */
    public boolean topMessageLocked;
    public boolean bottomMessageLocked;
    /**
     * Stays true once the intro animation has started, so onViewReady does not replay it after
     * every camera reopen.
     */
    public boolean helpAnimationShown;
    /**
     * True from onViewReady until recreateOverlay or onDestroy. Hint, battery and frame paths
     * check it because the overlay may be missing or about to be replaced.
     */
    public boolean cameraActive;
    public boolean timerShown;
    public boolean skipButtonShown;
    /**
     * Set after a successful camera open. onViewReady needs it before reading preview geometry,
     * and handleOrientation needs it before creating a recorder.
     */
    public boolean cameraReady;
    /**
     * Means another page is expected. startWhiteCapture consumes it, and it stays set across a
     * camera switch so that onViewReady can continue the page.
     */
    public boolean finishPending;
    /**
     * Forces the next handleOrientation call to apply its reading even when the orientation value
     * is unchanged.
     */
    public boolean autoLandscape;
    /**
     * Set by startFlashing and cleared when the torch reports that flashing stopped. It blocks a
     * second flash request.
     */
    public boolean flashing;

    //Scenario
    public ScanRequest scenario;
    /**
     * Frame display mode string. The code compares it with "none" and "max", and the other values
     * come from ScanConfigUtils.
     */
    public String viewMode;
    public SensorManager sensorManager;
    /**
     * Screen orientation code. It is -1 until configureOrientation or handleOrientation sets it to
     * 0, 1 or 2, and the frame rotation, frame rectangle and tap mapping read it.
     */
    public int orientation = -1;
    /**
     * Raw angle that last changed the orientation, or -1 before the first reading.
     * handleOrientation compares against it for its 15-degree hysteresis.
     */
    public int lastOrientation = -1;
    /**
     * Number of pages started through startWhiteCapture.
     */
    public int completedPages = 0;
    /**
     * Time of the last accepted linear-acceleration sample. Because it starts at 0, the first
     * sample always yields a very large interval.
     */
    public long lastSensorTime = 0L;
    /**
     * Per-page capture state shared by the UI thread, sensor callbacks and the recognition
     * workers.
     */
    public final PageCaptureState frameState = new PageCaptureState();
    /**
     * True while camera settings are locked for a flash. onDeviceDisconnected uses it to unlock
     * the settings if the torch drops mid-flash.
     */
    public boolean flashInProgressFlag = false;
    /**
     * Set in onDestroy. Results that arrive afterwards are ignored by onProcessResult.
     */
    public boolean activityDestroyed = false;
    /**
     * Set by the back and close actions. shouldSkipFrame and onProcessResult stop work once it is
     * true.
     */
    public boolean processingCanceledFlag = false;
    /**
     * Reset by switchCamera. The camera-open and first-IR-frame logs measure from it.
     */
    public long startedAt = System.currentTimeMillis();
    /**
     * Time from flash start to the second IR frame. onProcessResult copies it into
     * results.elapsedTime for status 103.
     */
    public long irCaptureElapsed = 0L;
    /**
     * Device camera type from getDeviceCameraType. isIndexMatch compares it with the open camera
     * to detect when the torch camera is active.
     */
    public int cameraId = -1;
    /**
     * Guards pendingBitmaps between the worker that adds pictures and the worker that sends them.
     */
    public final Object pendingLock = new Object();
    /**
     * Registered only when isVideoProcessing is true. An error stops the encoder and finishes with
     * action 4. Success hides progress and unpauses frame intake that video processing had paused.
     */
    public ResultHandler resultCallback = new ResultHandler() {
        @Override
        public void onResult(ReaderError error) {
            if (error != null) {
                if (encoder != null) {
                    encoder.stop();
                }
                finishWithResult(4, error);
                return;
            }
            if (overlayFragment != null) {
                overlayFragment.setProgressVisible(false);
            }
            frameState.paused = false;
        }
    };
    /**
     * A confirmed single tap focuses at the touch point. Double taps are passed to the default
     * handling.
     */
    public final GestureDetector.SimpleOnGestureListener tapListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            return super.onDoubleTap(event);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            focusAt(event.getX(), event.getY());
            return super.onSingleTapConfirmed(event);
        }
    };
    /**
     * Each scale event computes a new zoom ratio from the current camera and the gesture factor,
     * then shows the result as debug text. Returning true tells the detector the event was
     * consumed.
     */
    public final ScaleGestureDetector.SimpleOnScaleGestureListener zoomListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            camera.setZoomRatio(ZoomCalculator.calculate(camera, detector.getScaleFactor()));
            showDebugInfo("Zoom: " + camera.getZoomValue() + "x");
            return true;
        }
    };
    /**
     * Hides the bottom hint. showHintWithTimeout schedules it for bottom hints shown with a delay.
     */
    public final Runnable hideMessageRunnable = new Runnable() {
        @Override
        public void run() {
            overlayFragment.setTextVisibility(false, View.INVISIBLE);
        }
    };
    /**
     * Restores the default top hint. It is scheduled after timed top hints and is also run
     * directly by stopWhiteLight.
     */
    public final Runnable showMessageRunnable;
    /**
     * Redraws the frame in the highlight color after a success color was shown.
     */
    public final Runnable restoreFrameColorRunnable;
    /**
     * Hides the debug text one second after showDebugInfo.
     */
    public final Runnable clearMessageRunnable;
    /**
     * Torch callback handed to the BLE service through createBleCallback and to
     * ChameleonFlash.start.
     */
    public final BleCallback bleListener;

    /**
     * The runnables and the BLE adapter are built here because they capture instance state.
     * restoreFrameColorRunnable is an anonymous class so it can reschedule itself through
     * CaptureActivity3.this.
     */
    public CaptureActivity3() {
        showMessageRunnable = () -> showDefaultHint();
        restoreFrameColorRunnable = new Runnable() {
            @Override
            public void run() {
                // While a recognition is in flight, the restore is postponed in 1000 ms steps
                // until the frame is free again.
                if (frameState.readyForFrame) {
                    overlayFragment.showResult(viewMode, ViewStyleUtils.getHighlightColor());
                } else {
                    handler.postDelayed(CaptureActivity3.this.restoreFrameColorRunnable, 1000L);
                }
            }
        };
        clearMessageRunnable = new Runnable() {
            @Override
            public void run() {
                overlayFragment.setDebugVisible(false);
            }
        };
        // Turns torch events into overlay updates and frameState flags. UI work goes through
        // handler.post or postTopHint.
        bleListener = new BleCallbackAdapter() {
            // Shown only while cameraActive, because the battery view belongs to the current
            // overlay.
            public final void onBatteryLevel(int batteryValue) {
                if (cameraActive) {
                    CaptureActivity3.this.showBatteryLevel(batteryValue, overlayFragment.getBatteryView());
                }
            }

            // Dismisses the BLE dialog, marks the torch as connected, and for non-infrared devices
            // pulls the battery value at once instead of waiting for a notification.
            public final void onConnectedOnUi() {
                Fragment popup = CaptureActivity3.this.bleDialog;
                if (popup != null && popup.isVisible()) {
                    CaptureActivity3.this.bleDialog.dismiss();
                }
                if (cameraActive) {
                    overlayFragment.setTorchConnected(true);
                }
                if (CaptureActivity3.this.bleWrapper != null && !FocusAreaCalculator.isInfraredDevice()) {
                    CaptureActivity3.this.bleListener
                            .onBatteryValueReceived(CaptureActivity3.this.bleWrapper.getBatteryValue());
                }
            }

            @Override
            public void onBatteryValueReceived(int batteryValue) {
                ReaderCore.getInstance().logger.debug("onCharacteristicNotified battery level: " + batteryValue);
                // A value of -1 is treated as "no reading" and is not shown.
                if (batteryValue != -1) {
                    CaptureActivity3.this.handler.post(() -> onBatteryLevel(batteryValue));
                }
            }

            @Override
            public void onDeviceConnected(BluetoothDevice device) {
                ReaderCore.getInstance().logger.debug("BLE has connected");
                postTopHint(ReaderCore.getInstance().getLocalizedString(CaptureActivity3.this, strings, StringIds.hintPlaceDocument));
                CaptureActivity3.this.handler.post(() -> onConnectedOnUi());
                postTopHint(ReaderCore.getInstance().getLocalizedString(CaptureActivity3.this, strings, StringIds.hintPlaceDocument));
            }

            @Override
            public void onDeviceConnecting(BluetoothDevice device) {
                ReaderCore.getInstance().logger.debug("onDeviceConnecting");
                postTopHint("Connecting to torch...");
            }

            @Override
            public void onDeviceDisconnected(BluetoothDevice device) {
                ReaderCore.getInstance().logger.debug("BLE has disconnected");
                // Shows the reconnect dialog and unlocks camera settings if a flash had locked
                // them. The torch indicator is updated on the handler.
                CaptureActivity3.this.showBleDialogWhenResumed();
                frameState.onFlashStarted();
                if (flashInProgressFlag) {
                    camera.lockSettings(false, false);
                }
                CaptureActivity3.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cameraActive) {
                            overlayFragment.setTorchConnected(false);
                        }
                    }
                });
            }

            @Override
            public void onDeviceReady() {
                ReaderCore.getInstance().logger.debug("BLE is ready");
            }

            @Override
            public void onDeviceSearching() {
                ReaderCore.getInstance().logger.debug("onDeviceSearching");
                postTopHint("Searching a torch...");
            }

            // Shows the place-document hint and the dialog only when the search ended without a
            // connection.
            @Override
            public void onDeviceStopSearching() {
                ReaderCore.getInstance().logger.debug("onDeviceStopSearching");
                if (!CaptureActivity3.this.bleWrapper.isConnected()) {
                    postTopHint(ReaderCore.getInstance().getLocalizedString(CaptureActivity3.this, strings, StringIds.hintPlaceDocument));
                    CaptureActivity3.this.showBleDialogWhenResumed();
                }
            }

            @Override
            public void onError(BluetoothDevice device, String message, int errorCode) {
                CaptureActivity3.this.showBleDialogWhenResumed();
                ReaderCore.getInstance().logger.debug("onError: " + message);
            }

            // A lost link goes through the same handling as a disconnect.
            @Override
            public void onLinkLossOccurred(BluetoothDevice device) {
                ReaderCore.getInstance().logger.debug("Connection loss");
                onDeviceDisconnected(device);
            }

            @Override
            public void onStartFlashing() {
                frameState.onFlashStarted();
            }

            @Override
            public void onStartFlashingWithDelay() {
                frameState.flashStartDelayed = true;
            }

            // Locks camera settings with (true, false) before the flash finishes and records that
            // the lock is held, so a later disconnect can release it.
            @Override
            public void onStopBeforeFinishFlashing() {
                camera.lockSettings(true, false);
                flashInProgressFlag = true;
                frameState.flashStopping = true;
            }

            @Override
            public void onStopFlashingWithDelay() {
                ReaderCore.getInstance().logger.debug("Device has stopped flashing");
                frameState.flashStopped = true;
                flashing = false;
            }
        };
    }

    /**
     * Null-safe because serial recognition may end before an overlay exists.
     */
    private void setButtonsEnabled(boolean enabled) {
        if (overlayFragment == null) {
            return;
        }
        overlayFragment.setButtonsEnabled(enabled);
    }

    /**
     * Static so it can run on a worker thread without the activity. handleOrientation calls it
     * after a real rotation.
     */
    public static void stopProcessing() {
        ReaderCore.getInstance().resetProcessing();
    }

    /**
     * Delays finishing while a recorder is running (state other than 4) and the video must be
     * processed before the result is returned. In that case it hides the buttons, shows progress
     * and pauses the preview. onVideoProcessed later finishes with frameState.finishAction.
     * Otherwise it finishes at once with the given action.
     */
    public final void finishOrAwaitVideo(int action) {
        VideoEncoderBase recorder = encoder;
        if (recorder != null && recorder.getState() != 4 && isVideoProcessing() && ScanConfigUtils.isRecordingEnabled()) {
            overlayFragment.setHelpVisible(false);
            overlayFragment.setRetryVisible(false);
            overlayFragment.setNextVisible(false);
            overlayFragment.setProgressVisible(true);
            showHint(false, ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.hintProcessingVideo));
            if (camera != null) {
                camera.pausePreview();
            }
            return;
        }
        finishWithResult(action, null);
    }

    /**
     * Sends one frame. When sending is not allowed, or the frame is null or has a zero width or
     * height, the frame is dropped and readyForFrame is re-armed. onProcessResult passes null on
     * purpose and lands in that branch. Otherwise it marks the pipeline busy, makes the frame
     * current and runs recognizeCurrentFrame on a new worker.
     */
    public final void callCoreImageRecognition(FrameData frame) {
        ReaderCore.getInstance().logger.debug("recognizeImageProcessing");
        if (!frameState.sendingAllowed) {
            frameState.readyForFrame = true;
            ReaderCore.getInstance().logger.debug("Do not send frame to core");
            return;
        }
        if (frame != null && frame.getBuffer() != null && frame.getInfo().width != 0 && frame.getInfo().height != 0) {
            ReaderCore.getInstance().logger.debug("Recognition process has started");
            frameState.readyForFrame = false;
            frameState.currentFrame = frame;
            Executors.newSingleThreadExecutor().execute(() -> recognizeCurrentFrame());
            return;
        }
        ReaderCore.getInstance().logger.debug("Empty data to recognition frame");
        frameState.readyForFrame = true;
    }

    /**
     * Stops frame intake, then toggles the torch only when its state differs from the request,
     * because toggleTorch flips the current state. Frame processing resumes with status 1 after
     * 700 ms when switching on and 300 ms when switching off.
     */
    public final void controlWhiteLight(boolean newValue) {
        ReaderCore.getInstance().logger.debug("controlWhiteLight: " + newValue);
        setStateFinished(false);
        int delay = newValue ? 700 : 300;
        if (newValue && !camera.isTorchOn()) {
            overlayFragment.toggleTorch();
        } else if (!newValue && camera.isTorchOn()) {
            overlayFragment.toggleTorch();
        }
        handler.postDelayed(() -> enableFrameProcessing(), delay);
    }

    /**
     * Sends a set of frames as one recognition. It is ignored unless readyForFrame is true.
     * serialRecognitionRunning blocks the back button until onProcessResult clears it.
     */
    public final void recognizeSerialImages(FrameData... frames) {
        ReaderCore.getInstance().logger.debug("recognizeSerialImages: starting recognizing serial images");
        if (!frameState.sendingAllowed) {
            ReaderCore.getInstance().logger.debug("Do not send frames to core");
            frameState.readyForFrame = true;
            return;
        }
        if (!frameState.readyForFrame) {
            ReaderCore.getInstance().logger.debug("Skip recognize image frames");
            return;
        }
        frameState.serialRecognitionRunning = true;
        frameState.readyForFrame = false;
        // Buttons stay disabled until onProcessResult restores them from areButtonsEnabled.
        setButtonsEnabled(false);
        Executors.newSingleThreadExecutor().execute(() -> recognizeFrames(frames));
    }

    /**
     * Also stops the sensors, so motion hints and orientation changes stop while results are being
     * shown.
     */
    public final void hideControls() {
        overlayFragment.setHelpVisible(false);
        overlayFragment.setNextVisible(false);
        overlayFragment.setProgressVisible(false);
        overlayFragment.setRetryVisible(false);
        stopSensors();
    }

    /**
     * Marks the camera inactive first so hints and frames are ignored until onViewReady. The new
     * overlay is posted to previewLayout so it is built on the UI thread after the current work.
     */
    public final void recreateOverlay() {
        cameraActive = false;
        previewLayout.post(() -> createOverlayFragment());
    }

    /**
     * Returns null when the camera is inactive, the camera or overlay is missing, the camera view
     * is absent, or a bitmap preview cannot be decoded. Format 254 is only used when building the
     * info for a bitmap preview, because the format is overwritten from the camera below.
     */
    public final FrameData createFrameData(byte[] capturedFrame, int light, int exposure, int pageIndex) {
        if (!cameraActive) {
            return null;
        }
        BaseCameraFragment camera = this.camera;
        if (camera != null && overlayFragment != null) {
            if (camera.getView() == null) {
                return null;
            }
            FrameParams frameInfo;
            if (camera.isBitmapPreview()) {
                Bitmap bitmap = FocusAreaCalculator.decodeBitmap(capturedFrame, camera.getBitmapWidth(), camera.getBitmapHeight());
                if (bitmap == null) {
                    return null;
                }
                frameInfo = createFrameInfo(bitmap.getWidth(), bitmap.getHeight(), 254);
            } else {
                frameInfo = createFrameInfo(camera.getVideoWidth(), camera.getVideoHeight(), camera.getImageFormat());
            }
            // A light of 0 keeps the value chosen by createFrameInfo. Callers pass 128 for UV
            // frames and 6 for white frames.
            if (light != 0) {
                frameInfo.light = light;
            }
            frameInfo.isBitmap = camera.isBitmapPreview() ? 1 : 0;
            frameInfo.uvTorch = isTorchConnected();
            frameInfo.format = camera.getImageFormat();
            applyFrameRect(frameInfo);
            // The rotation is the absolute difference between screen degrees and sensor
            // orientation, counted in quarter turns. For example, 90 and 270 give (90-270)/90 =
            // -2, which becomes 2. A result of 4 is folded to 0.
            int turns = (RotationUtils.toDegrees(orientation) - camera.getSensorOrientation()) / 90;
            if (turns < 0) {
                turns *= -1;
            }
            int rotation = turns == 4 ? 0 : turns;
            FrameData frame = new FrameData();
            // The bytes are copied, so the frame keeps its own array rather than sharing the one
            // passed in.
            frame.setBuffer(camera.wrapBuffer(Arrays.copyOf(capturedFrame, capturedFrame.length)));
            frame.setInfo(frameInfo);
            frame.setExposure(exposure);
            frame.setIndex(pageIndex);
            frame.setRotation(rotation);
            return frame;
        }
        return null;
    }

    /**
     * Stops any encoder and clears it, so startVideo builds a fresh one.
     */
    public final void recreateRecorder() {
        if (encoder != null) {
            encoder.stop();
        }
        encoder = null;
        startVideo();
    }

    /**
     * Returns null when the scenario turns region detection off. Otherwise the detector is created
     * on first use.
     */
    public final DetectedRegion[] detectImageRegions(ByteBuffer buffer, int width, int height, int format, int rotation) {
        if (!scenario.regionDetection) {
            return null;
        }
        if (imageProcessor == null) {
            imageProcessor = new RegionDetector(getApplicationContext());
        }
        return imageProcessor.detect(buffer, width, height, format, rotation, 0);
    }

    /**
     * Re-arms frame intake and sets status 1, which is the state onFrame treats as normal
     * recognition.
     */
    public final void enableFrameProcessing() {
        setStateFinished(true);
        frameState.status = 1;
    }

    public final Drawable getFrameModeIcon(String mode) {
        if (mode.equals("max")) {
            return ViewStyleUtils.getExpandedFrameIcon(this);
        }
        return ViewStyleUtils.getCollapsedFrameIcon(this);
    }

    /**
     * Called just before the exposure is locked for white light, so applyCameraState can restore
     * these values later.
     */
    public final void saveCameraState() {
        savedIso = camera.getIso();
        savedExposureTime = camera.getExposureTime();
        ReaderCore.getInstance().logger.debug("saveCameraState iso = " + savedIso + " exposureTime = " + savedExposureTime);
    }

    /**
     * Picks the light value for the frame. It is 24 when the torch camera is open and a torch is
     * connected (ChameleonFlash devices count as connected), 67108870 when the torch is on in
     * white-light mode, and 6 otherwise.
     */
    public final FrameParams createFrameInfo(int width, int height, int format) {
        boolean torchConnected;
        if (!FocusAreaCalculator.isChameleon()) {
            torchConnected = bleWrapper != null && bleWrapper.isConnected();
        } else {
            torchConnected = true;
        }
        int light = ScanConfigUtils.isIndexMatch(camera.getCameraId(), cameraId) && torchConnected ? 24
                : camera.isTorchOn() && frameState.whiteLightMode ? 67108870 : 6;
        return FrameParamsFactory.create(camera, width, height, format, orientation, light);
    }

    /**
     * Shows the online progress UI and marks the request active before building the base64 body.
     * The list elements are copied into a String[], so they must be Strings. The reply arrives in
     * onOnlineResult.
     */
    public final void sendOnlineRequest(List list) {
        handler.post(() -> onOnlineRequestStarted());
        onlineRequestActive = true;
        String body = RequestHelper.buildBase64Request(
                new ProcessingContext(null, ScanConfigUtils.getCallback().getDeviceInfo()),
                ReaderCore.getInstance().getRecognitionState(), ScanConfigUtils.getCallback(),
                (String[]) list.toArray(new String[0]));
        onlineProcessor.execute(body, (action, results, error) -> onOnlineResult(action, results, error));
    }

    /**
     * Recommended mode 2 selects Camera2Fragment. Any other value selects CameraPreviewFragment.
     */
    public final BaseCameraFragment createCameraFragment() {
        return ScanConfigUtils.getRecommendedCameraMode(ScanConfigUtils.getPreferredWidth(scenario),
                ScanConfigUtils.getPreferredHeight(scenario)) == 2 ? new Camera2Fragment() : new CameraPreviewFragment();
    }

    /**
     * Safe to call before the camera exists. It refreshes focus-pause and UV torch settings from
     * the configuration.
     */
    public void updateFrameParams() {
        if (camera == null) {
            return;
        }
        frameState.focusPause = ScanConfigUtils.isFocusPauseEnabled();
        camera.setUvTorchEnabled(ScanConfigUtils.isCameraSwitchRequired());
    }

    /**
     * Decides whether to continue with another page or to finish. White light is stopped first so
     * the camera state is restored. Reaching the page limit turns automatic multipage off: with a
     * limit of 2 and 2 processed pages, the screen finishes.
     */
    public final void processResult(DocumentResults results, int action) {
        if (frameState.whiteLightMode) {
            stopWhiteLight();
        }
        if (results != null) {
            Boolean automaticPageProcessing = ReaderCore.getInstance().getResultsState().multipageProcessing;
            if (ScanConfigUtils.getPageLimit() > 0
                    && results.processingStatus.getPageInfo().getProcessedCount() >= ScanConfigUtils.getPageLimit()) {
                automaticPageProcessing = Boolean.FALSE;
            }
            // Continuing requires a multi-page scenario, core results that are not skipped,
            // automatic multipage on, and the result reporting more pages. Orientation is frozen
            // and the help and next buttons are shown for the next page.
            if (!scenario.singlePage && !frameState.skipCoreResults && automaticPageProcessing != null
                    && automaticPageProcessing && results.morePagesAvailable != 0) {
                ReaderCore.getInstance().logger.debug("Visual Processing finished: More pages available for document");
                lastResult = results;
                ReaderCore.getInstance().reportToCurrentCallback(2, null);
                ReaderCore.getInstance().startNewPage();
                overlayFragment.setProgressVisible(false);
                if (orientationListener != null && orientationListener.canDetectOrientation()) {
                    orientationListener.disable();
                }
                overlayFragment.setHelpVisible(true);
                overlayFragment.setNextVisible(true);
                overlayFragment.setRetryVisible(false);
                finishPending = true;
                // For an IR torch in FullAuth on the torch camera, the start camera is reopened.
                // startWhiteCapture then runs from onViewReady after the camera opens, because
                // finishPending stays set.
                if (FocusAreaCalculator.isInfraredDevice() && ScanConfigUtils.isIndexMatch(camera.getCameraId(), cameraId)
                        && scenario.type.equals("FullAuth")) {
                    switchCamera(ScanConfigUtils.getCameraIdFromIntent(this, scenario));
                    return;
                }
                startWhiteCapture();
                return;
            }
        }
        // Finishing path. The video is closed first, and callback code 1 may start an online
        // request for missing scenarios instead of finishing.
        completeVideoEncode();
        if (ScanConfigUtils.getCallbackCode() == 1 && requestOnlineProcessing()) {
            return;
        }
        ProcessCallback completion = ReaderCore.getInstance().resultCallback;
        ReaderCore.getInstance().logger.debug("Processing finished: closing CaptureActivity");
        // Stored before finishOrAwaitVideo, which may delay finishing until the video is
        // processed. onVideoProcessed then uses this action.
        frameState.finishAction = action;
        finishOrAwaitVideo(action);
        startManualCrop(results, completion);
    }

    /**
     * Does nothing without an encoder. The new recorder takes the current orientation as its track
     * value.
     */
    public final void restartRecording() {
        VideoEncoderBase recorder = encoder;
        if (recorder == null) {
            return;
        }
        recorder.stop();
        videoTrackId = orientation;
        recreateRecorder();
    }

    /**
     * Builds the debug line from ISO, exposure time and, when a threshold exists, the last frame's
     * brightness. The exposure is multiplied by 1e9 for formatting, so 0.01 becomes 10,000,000.
     */
    public final void updateBrightnessInfo() {
        Integer iso = camera.getIso();
        Float exposureTime = camera.getExposureTime();
        StringBuilder str = new StringBuilder();
        if (iso != null) {
            str.append("iso: ");
            str.append(iso);
        }
        if (exposureTime != null) {
            str.append(" exp time: ");
            str.append(FocusAreaCalculator.formatDuration((long) (exposureTime.floatValue() * 1E09F)));
        }
        FrameData frame = frameState.currentFrame;
        if (frame != null && frame.getInfo() != null && frameState.currentFrame.getInfo().brightness != null
                && ReaderCore.getInstance().getResultsState().imageQa.brightnessThreshold != null) {
            str.append("\n");
            str.append(ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.labelBrightness));
            str.append(": ");
            str.append(frameState.currentFrame.getInfo().brightness);
        }
        showDebugInfo(str.toString());
    }

    /**
     * True when video processing is configured, no callback is set, and the run is not both
     * online-only and in capture mode 2.
     */
    public final boolean isVideoProcessing() {
        return ReaderCore.getInstance().getResultsState().videoProcessing != null && !ScanConfigUtils.isCallbackSet()
                && (!ReaderCore.getInstance().getRecognitionState().isOnlineOnly() || captureMode != 2);
    }

    public final void showHint(boolean top, String content) {
        showHintWithTimeout(top, content, 0);
    }

    public final boolean isUvTorchActive() {
        return isTorchConnected();
    }

    /**
     * Does nothing while the camera is inactive or the hint line is locked. With a positive delay
     * the matching timer is removed and reposted, so repeated hints extend the timeout. For
     * example, the motion hint passes 1000, and the bottom text hides one second after the last
     * call.
     */
    public final void showHintWithTimeout(boolean top, String content, int delay) {
        if (!cameraActive) {
            return;
        }
        if (topMessageLocked && top || bottomMessageLocked && !top) {
            return;
        }
        if (top) {
            overlayFragment.setTitleText(content);
        } else {
            overlayFragment.setSubtitleText(content);
        }
        int visibility = top ? topHintVisibility : bottomHintVisibility;
        overlayFragment.setTextVisibility(top, visibility);
        if (delay > 0) {
            if (top) {
                handler.removeCallbacks(showMessageRunnable);
                handler.postDelayed(showMessageRunnable, delay);
            } else {
                handler.removeCallbacks(hideMessageRunnable);
                handler.postDelayed(hideMessageRunnable, delay);
            }
        }
    }

    /**
     * Returns true to drop the frame. The first three frames after each camera open are skipped
     * because onCameraOpened resets the counter. After that it checks, in order, focus pause,
     * pause or inactivity, manual mode at status 1, status 0, motion, animation, cancellation and
     * brightness.
     */
    public final boolean shouldSkipFrame() {
        if (frameState.skippedFrames < 3) {
            ReaderCore.getInstance().logger.debug("Skipping frame " + frameState.skippedFrames + " of 3");
            synchronized (LOCK) {
                frameState.skippedFrames++;
                return true;
            }
        }
        if (frameState.focusPause && camera.isFocusing() && frameState.motionCheck) {
            ReaderCore.getInstance().logger.debug("Focusing pause, ignoring");
            return true;
        }
        // A paused pipeline or an inactive camera drops the frame, through the final return.
        if (!frameState.paused && cameraActive) {
            if (ScanConfigUtils.isManualMode(captureMode) && frameState.status == 1) {
                return true;
            }
            if (frameState.status == 0) {
                ReaderCore.getInstance().logger.debug("onFrame: Preview frame when completed already, ignoring");
                return true;
            }
            if (deviceMoving && frameState.motionCheck) {
                ReaderCore.getInstance().logger.debug("onFrame: Device is moving, ignoring");
                return true;
            }
            if (animationPaused) {
                ReaderCore.getInstance().logger.debug("onFrame: Animation pause, ignoring");
                return true;
            }
            if (processingCanceledFlag) {
                ReaderCore.getInstance().logger.debug("onFrame: Processing canceled");
                return true;
            }
            int[] expectedChecks = ReaderCore.getInstance().getResultsState().imageQa.expectedPass;
            // Only the first check with value 9 decides. Without one the frame passes. For
            // example, a threshold of 3.0 and a computed value of 2.5 drops the frame and shows
            // the too-dark hint.
            if (expectedChecks != null) {
                for (int check : expectedChecks) {
                    // 9 is the brightness check
                    if (check == 9) {
                        Integer iso = camera.getIso();
                        Float brightnessValue = FocusAreaCalculator.calculateBrightness(camera.getExposureTime(), iso,
                                camera.getAperture());
                        Double brightnessThreshold = ReaderCore.getInstance().getResultsState().imageQa.brightnessThreshold;
                        if (brightnessValue != null && brightnessThreshold != null) {
                            if (brightnessValue.floatValue() < brightnessThreshold) {
                                ReaderCore.getInstance().logger
                                        .debug("Skip frame by brightness, current brightnessValue: " + brightnessValue
                                        + ", brightnessThreshold: " + brightnessThreshold);
                                showDebugInfo(ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.labelBrightness)
                                        + ": " + brightnessValue);
                                showHint(false, ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.hintTooDark));
                                return true;
                            }
                            return false;
                        }
                        ReaderCore.getInstance().logger.debug("Skip brightness check, brightnessValue=" + brightnessValue
                                + ", brightnessThreshold=" + brightnessThreshold);
                        return false;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Lets BLE callbacks set the top hint through the handler.
     */
    public final void postTopHint(String content) {
        handler.post(() -> showTopHint(content));
    }

    /**
     * Modes 1, 3 and 4 fix the orientation at 0, 1 and 2. Mode 2 starts at 2 with autoLandscape
     * set so the first sensor reading is applied. Automatic rotation needs an accelerometer, a
     * listener that can detect orientation, and system auto-rotate on. The method returns true
     * only when the listener was enabled, which tells onResume to take a one-shot accelerometer
     * reading.
     */
    public final boolean configureOrientation() {
        int mode = OrientationConfig.getMode(scenario);
        if (mode == 1) {
            orientation = 0;
            videoTrackId = 0;
            return false;
        }
        if (mode == 3) {
            orientation = 1;
            videoTrackId = 1;
            return false;
        }
        if (mode == 4) {
            orientation = 2;
            videoTrackId = 2;
            return false;
        }
        if (mode == 2) {
            orientation = 2;
            videoTrackId = 2;
            autoLandscape = true;
        }
        if (accelerometerSensor != null && orientationListener.canDetectOrientation() && isAutoRotateOn()) {
            orientationListener.enable();
            return true;
        }
        orientation = 0;
        videoTrackId = 0;
        return false;
    }

    /**
     * Each call while the button is hidden posts another delayed showSkipButton. The delay is
     * given in seconds, so 5 becomes 5000 ms.
     */
    public final void scheduleSkipButton(long sec) {
        if (!skipButtonShown && ScanConfigUtils.isSkipTimeoutEnabled(scenario.timeoutConfig)) {
            handler.postDelayed(() -> showSkipButton(), sec * 1000L);
        }
    }

    /**
     * Outside ChameleonFlash devices a connected BLE wrapper is required. The final answer then
     * comes from shouldBindBleService.
     */
    public final boolean isTorchConnected() {
        if (!FocusAreaCalculator.isChameleon()) {
            if (bleWrapper == null || !bleWrapper.isConnected()) {
                return false;
            }
        }
        if (shouldBindBleService()) {
            return true;
        }
        return false;
    }

    /**
     * Runs only when finishPending is set and clears it. It locks exposure, shows the next-page
     * hint for three animation durations (1500 ms for a 500 ms animation) and pauses frames for
     * that time.
     */
    public final void startWhiteCapture() {
        if (!finishPending) {
            return;
        }
        camera.lockExposure();
        finishPending = false;
        synchronized (LOCK) {
            String content = ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.hintNextPage);
            Resources resources = getResources();
            showHintWithTimeout(false, content, resources.getInteger(IntegerIds.animationDuration) * 3);
            animationPaused = true;
        }
        Runnable runnable;
        if (ViewStyleUtils.isAnimationEnabled()) {
            int[] pageTypes;
            if (ReaderCore.getInstance().documentResults != null) {
                pageTypes = ReaderCore.getInstance().documentResults.pageTypes;
            } else {
                pageTypes = null;
            }
            overlayFragment.showDocumentImages(ViewStyleUtils.getPreviewDrawable(this, pageTypes),
                    ViewStyleUtils.getPreviewScaleType(), ViewStyleUtils.getPreviewMatrix(),
                    ViewStyleUtils.getThumbnailDrawable(this, pageTypes), ViewStyleUtils.getThumbnailScaleType(),
                    ViewStyleUtils.getThumbnailMatrix());
            // With the page animation, animationPaused is cleared by onBusyChanged, and
            // the timer only refocuses. Without it, resumeAnimation clears the pause.
            runnable = () -> triggerFocus();
        } else {
            runnable = () -> resumeAnimation();
        }
        // The runnable is scheduled for the same three animation durations as the hint.
        handler.postDelayed(runnable, getResources().getInteger(IntegerIds.animationDuration) * 3L);
        if (ScanConfigUtils.isTimerEnabled()) {
            timerShown = true;
            overlayFragment.showTimer();
        }
        // completedPages selects the documentPositions entry that onProcessResult reads
        // for hints.
        synchronized (LOCK) {
            // Status 1 re-enables normal recognition for the new page.
            frameState.status = 1;
            completedPages++;
        }
        overlayFragment.showResult(viewMode, ViewStyleUtils.getHighlightColor());
        frameState.readyForFrame = true;
    }

    public final void unlockExposure() {
        camera.unlockExposure();
    }

    /**
     * Disables Next, hides the images and shows progress. With a callback and a callback code
     * other than 1, pending pictures are sent on a worker and the online reply finishes the
     * screen. With code 1, a started online request also defers finishing.
     */
    public final void onNextClick() {
        overlayFragment.setNextEnabled(false);
        overlayFragment.setImagesVisible(false);
        overlayFragment.setProgressVisible(true);
        completeVideoEncode();
        ReaderCore.getInstance().documentResults = lastResult;
        if (ScanConfigUtils.isCallbackSet()) {
            if (ScanConfigUtils.getCallbackCode() != 1) {
                Executors.newSingleThreadExecutor().execute(() -> sendPendingBitmaps());
                return;
            }
            if (requestOnlineProcessing()) {
                return;
            }
        }
        finishWithResult(0, null);
    }

    /**
     * Polled by captureExecutor until the previous recognition has finished. captureScenario, when
     * present, overrides the scenario name. The executor is shut down after the first run.
     */
    public final void recognizeTakenPicture(Bitmap bitmap) {
        if (!frameState.readyForFrame) {
            ReaderCore.getInstance().logger.debug("Wait until recognition frame will finish");
            return;
        }
        ReaderCore.getInstance().logger.debug("Started recognition bitmap from picture");
        String scenarioName = ReaderCore.getInstance().getResultsState().getScenario();
        ReaderCore.getInstance().logger.debug("Picture taken, scenario: " + scenarioName);
        if (ReaderCore.getInstance().getResultsState().captureScenario != null) {
            scenarioName = ReaderCore.getInstance().getResultsState().captureScenario;
            ReaderCore.getInstance().logger.debug("Updated capture scenario to:" + scenarioName);
        }
        recognizeBitmap(bitmap, scenarioName);
        captureExecutor.shutdown();
    }

    /**
     * Manual crop starts only when it is configured and a result exists. Otherwise the method only
     * logs.
     */
    public final void startManualCrop(DocumentResults results, ProcessCallback callback) {
        if (ReaderCore.getInstance().getResultsState().isManualCrop() && results != null) {
            ReaderCore.getInstance().logger.debug("Processing finished: start Manual Crop process");
            ReaderCore.getInstance().startCropImage(this, callback);
            return;
        }
        ReaderCore.getInstance().logger
                .debug("Processing finished: skip manual crop, results is null: " + (results == null));
    }

    /**
     * A null picture shows the capture button again. sendingAllowed is cleared before polling
     * starts, so a second picture is ignored while the first one waits.
     */
    public final void onPictureTaken(Bitmap capturedImage) {
        ReaderCore.getInstance().logger.debug("Picture has taken");
        if (capturedImage == null) {
            overlayFragment.setHelpVisible(true);
            return;
        }
        if (!frameState.sendingAllowed) {
            ReaderCore.getInstance().logger.debug("Skip duplicated take picture");
            return;
        }
        frameState.sendingAllowed = false;
        captureExecutor = Executors.newScheduledThreadPool(1);
        captureExecutor.scheduleAtFixedRate(() -> recognizeTakenPicture(capturedImage), 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * Registers the callback for a new session only when video processing is active.
     */
    public final void registerResultCallback(ResultHandler resultCallback) {
        if (isVideoProcessing()) {
            ReaderCore.getInstance().startNewSession(resultCallback);
        }
    }

    public final void showDefaultHint() {
        showHint(true, ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.hintPlaceDocument));
    }

    public final void enableOrientation() {
        if (orientationListener == null) {
            return;
        }
        orientationListener.enable();
    }

    public final void resumeFrames() {
        frameState.paused = false;
    }

    /**
     * Returns false when a flash is already running, when the BLE wrapper is missing, or when no
     * current or last frame exists. Otherwise it resets the flash frames, locks camera settings
     * with (true, true), turns motion checks off, and asks the flash source to start.
     */
    public final boolean startFlashing() {
        if (FocusAreaCalculator.isChameleon()) {
            if (ChameleonFlash.busy || ChameleonFlash.flashing) {
                ReaderCore.getInstance().logger.debug("Already flashing chameleon");
                return false;
            }
        } else {
            if (bleWrapper == null || flashing || bleWrapper.isFlashing() || bleWrapper.isCommandWriting()) {
                ReaderCore.getInstance().logger.debug("Already flashing using 1120 or 1110");
                return false;
            }
        }
        ReaderCore.getInstance().logger.debug("Start request flashing");
        frameState.resetFlash();
        flashing = true;
        // Falls back to the last cached frame so later steps have a frame to work with.
        if (frameState.currentFrame == null) {
            frameState.currentFrame = frameState.lastFrame;
        }
        if (frameState.currentFrame == null) {
            flashing = false;
            return false;
        }
        captureStartTime = System.currentTimeMillis();
        if (camera != null) {
            camera.lockSettings(true, true);
            flashInProgressFlag = true;
        }
        frameState.motionCheck = false;
        if (FocusAreaCalculator.isChameleon()) {
            ChameleonFlash.start(bleListener);
        } else {
            bleWrapper.requestFlashing();
        }
        return true;
    }

    public final void recognizeLocatedBitmap(Bitmap bitmap) {
        recognizeBitmap(bitmap, ReaderCore.getInstance().getResultsState().scenario);
    }

    /**
     * Order matters: orientation, focus pause and motion checks are restored, then the saved ISO
     * and exposure are applied before the torch goes off. The two runnables run directly to reset
     * the hints, and whiteLightMode is cleared last.
     */
    public final void stopWhiteLight() {
        enableOrientation();
        frameState.focusPause = ScanConfigUtils.isFocusPauseEnabled();
        frameState.motionCheck = true;
        overlayFragment.setHelpVisible(true);
        overlayFragment.setNextVisible(true);
        applyCameraState();
        controlWhiteLight(false);
        overlayFragment.releaseHologram();
        hideMessageRunnable.run();
        showMessageRunnable.run();
        frameState.whiteLightMode = false;
    }

    /**
     * Redraws the frame only when the overlay container's bottom edge moved.
     */
    public final void onLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        if (overlayFragment != null && bottom != oldBottom) {
            overlayFragment.showResult(viewMode, ViewStyleUtils.getHighlightColor());
        }
    }

    public final void disableOrientation() {
        if (orientationListener == null) {
            return;
        }
        orientationListener.disable();
    }

    public final void resumeFramesAfterIr() {
        frameState.paused = false;
    }

    /**
     * Resets startedAt so the camera-open log measures the switch time.
     */
    public final void switchCamera(int newCameraId) {
        startedAt = System.currentTimeMillis();
        updateFrameParams();
        camera.switchCamera(newCameraId);
    }

    /**
     * Draws the focus marker in the success or failure color.
     */
    public final void onFocusResult(boolean success) {
        if (success) {
            overlayFragment.drawFrame(getResources().getColor(ColorIds.focusSuccess),
                    (int) getResources().getDimension(DimenIds.focusMarkerWidth), true);
        } else {
            overlayFragment.drawFrame(getResources().getColor(ColorIds.focusFailed),
                    (int) getResources().getDimension(DimenIds.focusMarkerWidth), true);
        }
    }

    /**
     * Replaces the camera fragment with one opened on cameraId, the torch camera. fragmentCreated
     * stops the next onCameraOpened from recreating the recorder. The buffer count is 3 on API 26
     * and later and 4 before that.
     */
    public final void addCameraFragment() {
        fragmentCreated = true;
        camera = createCameraFragment();
        Bundle args = new Bundle();
        args.putInt("cameraID", cameraId);
        camera.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(ViewIds.cameraContainer, camera, "cameraFragmentTag").commit();
        updateFrameParams();
        camera.setTargetResolution(ScanConfigUtils.getPreferredWidth(scenario), ScanConfigUtils.getPreferredHeight(scenario));
        camera.setZoomRatio(ScanConfigUtils.getZoomFactor());
        camera.setBufferCount(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 3 : 4);
    }

    /**
     * Turns off the orientation listener, the motion sensor and the light sensor. The
     * accelerometer is unregistered by onSensorChanged itself.
     */
    public final void stopSensors() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (linearAccelSensor != null) {
            sensorManager.unregisterListener(this, linearAccelSensor);
        }
        if (lightSensor != null) {
            sensorManager.unregisterListener(this, lightSensor);
        }
    }

    public final void requestMissingScenarios(List list) {
        sendOnlineRequest(list);
    }

    /**
     * Passes the overlay's frame rectangle to the frame info in camera coordinates. Nothing is set
     * when viewMode is "none", when the view or overlay is missing, or when the bounds are null. A
     * sensor orientation of 270 is passed as true to mapToPreview.
     */
    public final void applyFrameRect(FrameParams frameInfo) {
        BaseCameraFragment camera = this.camera;
        View view = camera.getView();
        DocumentOverlayFragment overlay = overlayFragment;
        if (!viewMode.equals("none") && view != null && overlay != null) {
            Rect rect;
            if (orientation == 0) {
                rect = new Rect(overlay.getPreviewBounds());
            } else {
                Rect frameRect = overlay.getPreviewBounds();
                if (frameRect != null) {
                    // landscape: the frame rectangle is transposed
                    rect = new Rect(frameRect.top, frameRect.left, frameRect.bottom, frameRect.right);
                } else {
                    rect = null;
                }
            }
            if (rect == null) {
                return;
            }
            int sensorOrientation = camera.getSensorOrientation();
            FrameParamsFactory.applyFrameRect(frameInfo,
                    ImageUtils.mapToPreview(rect, previewLayout, cameraLayout, sensorOrientation == 270),
                    camera.getVideoWidth(), camera.getVideoHeight(), view.getWidth(), view.getHeight());
        }
    }

    /**
     * Restores the scenario that recognizeBitmap replaced, but only when a capture scenario caused
     * the replacement. processResult receives 0 as the finishing action.
     */
    public final void onRecognizeResult(String scenarioBefore, int action, DocumentResults results, ReaderError error) {
        ReaderCore.getInstance().logger.debug("Recognize bitmap result: action=" + action + " error=" + error);
        if (ReaderCore.getInstance().getResultsState().captureScenario != null) {
            ReaderCore.getInstance().getResultsState().setScenario(scenarioBefore);
        }
        processResult(results, 0);
    }

    /**
     * Shows debug text only when debug info is enabled. Removing the pending clear first keeps
     * each message up for a full second.
     */
    public final void showDebugInfo(String message) {
        if (!ScanConfigUtils.isDebugInfoEnabled()) {
            return;
        }
        overlayFragment.setDebugText(message);
        handler.removeCallbacks(clearMessageRunnable);
        handler.postDelayed(clearMessageRunnable, 1000L);
    }

    /**
     * When the overlay is no longer busy, the current orientation is reapplied through
     * handleOrientation.
     */
    @Override
    public void onBusyChanged(boolean paused) {
        this.animationPaused = paused;
        if (!paused) {
            handleOrientation(RotationUtils.toDegrees(orientation));
        }
    }

    /**
     * Runs on a worker thread. Once the number of encoded pictures reaches the page limit, they
     * are all sent. For example, with a limit of 2, the second picture triggers the request.
     */
    public final void addBitmapToQueue(Bitmap bitmap) {
        synchronized (pendingLock) {
            pendingBitmaps.add(FileUtils.encodeBitmap(bitmap, ScanConfigUtils.getCallback()));
        }
        if (ScanConfigUtils.getPageLimit() <= pendingBitmaps.size()) {
            sendOnlineRequest(pendingBitmaps);
        }
    }

    /**
     * Hands the recorded file and session id to the listener, if the stored reference still yields
     * one.
     */
    public final void notifyVideoFile(File videoFile) {
        VideoFileListener videoFileListener;
        if (ReaderCore.getInstance().videoFileListenerRef != null) {
            videoFileListener = (VideoFileListener) ReaderCore.getInstance().videoFileListenerRef.get();
        } else {
            videoFileListener = null;
        }
        if (videoFileListener != null) {
            videoFileListener.onVideoFile(ReaderCore.getInstance().sessionId.toString(), videoFile);
        }
    }

    /**
     * Posted by queueBitmap. A pending page continues through startWhiteCapture, otherwise the
     * controls are hidden while the queue is sent.
     */
    public final void onCaptureReady() {
        if (finishPending) {
            overlayFragment.setProgressVisible(false);
            startWhiteCapture();
        } else {
            hideControls();
        }
    }

    @Override
    public void onFrame(byte[] capturedFrame) {
        // Video frames are fed before the skip check, so the recording keeps skipped frames.
        if (videoTrackId != -1) {
            onVideoFrame(capturedFrame);
        }
        if (shouldSkipFrame()) {
            ReaderCore.getInstance().logger.debug("Skip frame");
            return;
        }
        if (this.camera.isExposureStable()) {
            ReaderCore.getInstance().logger.debug("exposure stable");
        }
        // Every frame that passes is cached as lastFrame. Normal recognition and flash sequences
        // both read from this cache.
        frameState.lastFrame = createFrameData(capturedFrame, 0, 0, 0);
        ReaderCore.getInstance().logger.debug("onFrame: last frame saved to memory");
        // A frame takes part in a flash sequence during a manual white/UV capture with the
        // pipeline ready, or at status 102, which onProcessResult sets from action 102.
        boolean flashingFrame = frameState.manualWhiteUv && frameState.readyForFrame || frameState.status == 102;
        // Gate for starting a flash. For BLE torches the frame is dropped while the wrapper is
        // missing, a device search is running, or the connection state is 0 or 1. A flash is
        // requested only for a flashing frame in state 2. Leaving the block continues with normal
        // handling.
        torchCheck: {
            if (shouldBindBleService()) {
                if (FocusAreaCalculator.isChameleon()) {
                    if (!flashingFrame) {
                        break torchCheck;
                    }
                } else {
                    if (bleWrapper == null) {
                        return;
                    }
                    if (isSearchingDevice()) {
                        ReaderCore.getInstance().logger.debug("Searching BLE device, pausing");
                        return;
                    }
                    if (bleWrapper.getConnectionState() == 1 || bleWrapper.getConnectionState() == 0) {
                        ReaderCore.getInstance().logger.debug("BLE device is connecting, pausing");
                        return;
                    }
                    if (!flashingFrame || bleWrapper.getConnectionState() != 2) {
                        break torchCheck;
                    }
                }
                // Starts the flash while either UV frame is missing. A successful request consumes
                // this frame.
                if ((frameState.firstUvFrame == null || frameState.secondUvFrame == null) && startFlashing()) {
                    return;
                }
            }
        }
        if (this.camera.isPreviewActive() && this.camera.isCaptureReady()) {
            if (flashingFrame) {
                if (!frameState.readyForFrame) {
                    return;
                }
                // Keeps collecting UV and white frames until frameState reports a complete pair.
                if (!processFindingCoupleImages(capturedFrame)) {
                    return;
                }
                frameState.whiteFrame = frameState.currentFrame;
                // Regular BLE torches send four frames at once. IR and ChameleonFlash devices set
                // status 103, start IR flashing and reopen the torch camera, so the IR frames
                // arrive in the status 103 branch.
                if (!FocusAreaCalculator.isInfraredDevice() && !FocusAreaCalculator.isChameleon()) {
                    overlayFragment.setProgressVisible(true);
                    recognizeSerialImages(frameState.currentFrame, frameState.firstUvFrame, frameState.secondUvFrame,
                            frameState.secondWhiteFrame);
                } else {
                    frameState.status = 103;
                    if (ReaderCore.getInstance().getResultsState().scenario.equals("Test3")) {
                        frameState.whiteFrame = frameState.lastFrame;
                        if (!FocusAreaCalculator.isChameleon()) {
                            bleWrapper.requestFlashingFullIR();
                        }
                    } else if (!FocusAreaCalculator.isChameleon()) {
                        bleWrapper.requestFlashingLeftIR();
                    }
                    frameState.manualWhiteUv = false;
                    frameState.skipCoreResults = false;
                    addCameraFragment();
                }
                frameState.motionCheck = true;
            } else if (frameState.status == 1) {
                // Test scenarios on the torch camera finish at once with a single check item
                // holding the time since the flash started.
                if (ScanConfigUtils.isIndexMatch(this.camera.getCameraId(), cameraId)
                        && (ReaderCore.getInstance().getResultsState().scenario.equals("Test")
                        || ReaderCore.getInstance().getResultsState().scenario.equals("Test2"))) {
                    frameState.status = 0;
                    if (ReaderCore.getInstance().documentResults == null) {
                        ReaderCore.getInstance().documentResults = new DocumentResults();
                    }
                    long currentTime = System.currentTimeMillis();
                    ReaderCore.getInstance().documentResults.authenticity = new AuthenticityResults();
                    CheckGroup stepResult = new CheckGroup();
                    stepResult.type = 25;
                    CheckItem testAlert = new CheckItem();
                    testAlert.status = 3;
                    testAlert.text = "Time: " + (currentTime - captureStartTime) + " ms";
                    stepResult.elements.add(testAlert);
                    if (ReaderCore.getInstance().documentResults.authenticity == null) {
                        ReaderCore.getInstance().documentResults.authenticity = new AuthenticityResults();
                    }
                    ReaderCore.getInstance().documentResults.authenticity.checks.add(stepResult);
                    finishWithResult(0, null);
                    return;
                }
                // Normal path: the cached frame is sent only when no recognition is in flight.
                // Otherwise it waits in lastFrame for onProcessResult.
                if (frameState.readyForFrame) {
                    ReaderCore.getInstance().logger.debug("onFrame: starting frame processing from camera");
                    callCoreImageRecognition(frameState.lastFrame);
                }
            } else if (ScanConfigUtils.isIndexMatch(this.camera.getCameraId(), cameraId) && frameState.status == 103) {
                if (ReaderCore.getInstance().getResultsState().scenario.equals("Test3")) {
                    frameState.status = 0;
                    if (ReaderCore.getInstance().documentResults == null) {
                        ReaderCore.getInstance().documentResults = new DocumentResults();
                    }
                    long currentTime = System.currentTimeMillis();
                    ReaderCore.getInstance().documentResults.authenticity = new AuthenticityResults();
                    CheckGroup stepResult = new CheckGroup();
                    stepResult.type = 25;
                    CheckItem testAlert = new CheckItem();
                    testAlert.status = 3;
                    testAlert.text = "Time: " + (currentTime - captureStartTime) + " ms";
                    stepResult.elements.add(testAlert);
                    ReaderCore.getInstance().documentResults.authenticity.checks.add(stepResult);
                    bleWrapper.requestTurnOffAll();
                    this.camera.pausePreview();
                    finishWithResult(0, null);
                    return;
                }
                // The first IR frame is tagged with light 8, the right IR light is requested, and
                // intake pauses for 100 ms. The next frame becomes the left IR frame, tagged 16.
                if (frameState.rightIrFrame == null) {
                    long currentTime = System.currentTimeMillis();
                    ReaderCore.getInstance().logger.debug("first IR frame, ms: " + (currentTime - startedAt));
                    this.camera.lockSettings(false, true);
                    frameState.rightIrFrame = frameState.lastFrame;
                    frameState.rightIrFrame.getInfo().light = 8;
                    if (!FocusAreaCalculator.isChameleon()) {
                        bleWrapper.requestFlashingRightIR();
                    }
                    frameState.paused = true;
                    handler.postDelayed(() -> resumeFramesAfterIr(), 100L);
                } else if (frameState.leftIrFrame == null) {
                    // After the second IR frame the flash is turned off, the preview is paused,
                    // and all six frames are sent as one serial recognition.
                    irCaptureElapsed = System.currentTimeMillis() - captureStartTime;
                    String time = "Time: " + irCaptureElapsed + " ms";
                    ReaderCore.getInstance().logger.debug("FullAuth time: " + time);
                    frameState.leftIrFrame = frameState.lastFrame;
                    frameState.leftIrFrame.getInfo().light = 16;
                    frameState.paused = true;
                    overlayFragment.setProgressVisible(true);
                    BaseCameraFragment camera = this.camera;
                    if (camera != null) {
                        camera.lockSettings(false, false);
                        flashInProgressFlag = false;
                        if (FocusAreaCalculator.isChameleon()) {
                            ChameleonFlash.turnOff();
                        } else {
                            bleWrapper.requestTurnOffAll();
                        }
                        this.camera.pausePreview();
                    }
                    completeVideoEncode();
                    FrameData[] frames = new FrameData[]{
                            frameState.whiteFrame,
                            frameState.firstUvFrame,
                            frameState.secondUvFrame,
                            frameState.secondWhiteFrame,
                            frameState.rightIrFrame,
                            frameState.leftIrFrame
                    };
                    recognizeSerialImages(frames);
                }
            }
        }
    }

    /**
     * Runs on a worker thread. Region detection runs first so the regions are stored in the
     * results state before the core sees the frame. For a bitmap preview, a core result of true at
     * status 1 turns continuous focus off.
     */
    public final void recognizeCurrentFrame() {
        FrameParams frameInfo = frameState.currentFrame.getInfo();
        frameInfo.uvTorch = isTorchConnected();
        ReaderCore.getInstance().getResultsState().regions = detectImageRegions(frameState.currentFrame.getBuffer(),
                frameInfo.width, frameInfo.height, frameInfo.format, frameState.currentFrame.getRotation());
        if (frameInfo.isBitmap == 1) {
            Bitmap bitmap = FocusAreaCalculator.decodeBitmap(frameState.currentFrame.getBuffer().array(),
                    camera.getBitmapWidth(), camera.getBitmapHeight());
            if (bitmap == null) {
                return;
            }
            if (ReaderCore.getInstance().processBitmaps(bitmap, frameInfo, this) && frameState.status == 1) {
                camera.setContinuousFocus(false);
            }
        } else {
            ReaderCore.getInstance().processBytes(frameState.currentFrame.getBuffer().array(), frameInfo, this);
        }
    }

    /**
     * Entry point for every core result. It ignores results after destroy or cancel, makes the
     * action the new status, and re-enables buttons when a serial recognition has ended.
     */
    @Override
    public void onProcessResult(int action, DocumentResults results, ReaderError error) {
        ReaderCore.getInstance().logger.debug("onFrameProcessingCompleted: action, " + action + ", error: " + error
                + ", isActivityDestroyed: " + activityDestroyed);
        if (!activityDestroyed && !processingCanceledFlag) {
            frameState.status = action;
            boolean documentFound = false;
            if (frameState.serialRecognitionRunning) {
                frameState.serialRecognitionRunning = false;
                setButtonsEnabled(ScanConfigUtils.areButtonsEnabled());
            }
            updateBrightnessInfo();
            if (results != null && ScanConfigUtils.isRecordingEnabled() && ReaderCore.getInstance().sessionId != null) {
                results.sessionId = ReaderCore.getInstance().sessionId.toString();
            }
            int status = frameState.status;
            // Statuses 0 and 6 leave through finishProcessing to the finishing path. Status 4
            // finishes with the error. Statuses 1, 5 and 102 go through the flash and white-light
            // handling. Status 103 records the IR time. Any other status goes straight to the hint
            // handling.
            finishProcessing: {
                if (status != 0) {
                    handleStatus: {
                        if (status != 1) {
                            if (status == 4) {
                                completeVideoEncode();
                                finishWithResult(4, error);
                                return;
                            }
                            if (status != 5) {
                                if (status == 6) {
                                    break finishProcessing;
                                }
                                if (status != 102) {
                                    if (status != 103 || results == null) {
                                        break handleStatus;
                                    }
                                    results.elapsedTime = (int) irCaptureElapsed;
                                    break handleStatus;
                                }
                            }
                        }
                        // statuses 1, 5 and 102
                        if (frameState.skipCoreResults) {
                            // While core results are skipped, for example after a manual capture,
                            // intake is simply re-armed.
                            ReaderCore.getInstance().logger.debug("Skip analyzing core results");
                            enableFrameProcessing();
                            return;
                        }
                        if (results != null) {
                            if (camera != null) {
                                camera.setContinuousFocus(results.focusRequired);
                            }
                        }
                        // Action 102 starts the UV flash sequence that onFrame completes.
                        if (action == 102) {
                            overlayFragment.setHelpVisible(false);
                            overlayFragment.setNextVisible(false);
                            frameState.resetFlash();
                            frameState.focusPause = ScanConfigUtils.isFocusPauseEnabled();
                            startFlashing();
                        } else {
                            // With a flash available, the first status 5 enters white-light mode:
                            // it locks exposure, saves ISO and exposure, turns the torch on, shows
                            // the hologram hint, and returns. A later status 5 with the torch
                            // already on falls back to status 1. Status 1 while white light is on
                            // stops white light.
                            if (camera != null && camera.hasFlash()) {
                                int currentStatus = frameState.status;
                                if (currentStatus != 1) {
                                    if (currentStatus == 5) {
                                        disableOrientation();
                                        overlayFragment.setHelpVisible(false);
                                        overlayFragment.setNextVisible(false);
                                        ReaderCore.getInstance().reportToCurrentCallback(action, error);
                                        overlayFragment.setRetryVisible(false);
                                        frameState.motionCheck = false;
                                        frameState.focusPause = true;
                                        if (!frameState.whiteLightMode || !this.camera.isTorchOn()) {
                                            frameState.whiteLightMode = true;
                                            this.camera.lockExposure();
                                            saveCameraState();
                                            controlWhiteLight(true);
                                            if (results != null) {
                                                overlayFragment.showHologram(results.hintAnimation,
                                                        ViewStyleUtils.getFallbackDrawable(this, results.hintStyle),
                                                        ViewStyleUtils.getPortraitScale(),
                                                        ViewStyleUtils.getBackgroundScaleType(),
                                                        ViewStyleUtils.getBackgroundMatrix());
                                            }
                                            showHint(false, ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.hintWhiteLight));
                                            return;
                                        }
                                        frameState.status = 1;
                                        if (results != null) {
                                            overlayFragment.setHintText(results.hintMessage);
                                        }
                                    }
                                } else if (frameState.whiteLightMode && this.camera.isTorchOn()) {
                                    stopWhiteLight();
                                    return;
                                }
                            } else {
                                // Without a flash, status 5 cannot be served, so it is lowered to
                                // 1.
                                frameState.focusPause = ScanConfigUtils.isFocusPauseEnabled();
                                frameState.status = 1;
                            }
                        }
                    }
                    if (results != null) {
                        int size = results.documentPositions.size();
                        int page = this.completedPages;
                        boolean warningShown;
                        // documentPositions is indexed by completedPages. An area below 50 asks
                        // the user to move closer, or shows the white-light hint in that mode.
                        // Otherwise a tilt above 5 with the torch off asks to hold straight. For
                        // example, area 40 gives "move closer", and area 80 at angle 10 gives
                        // "hold straight".
                        if (size > page) {
                            DocumentPosition position = results.documentPositions.get(page);
                            showHint(true, ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.hintHoldStill));
                            StringBuilder builder = new StringBuilder();
                            builder.append(ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.labelAngle));
                            builder.append(": ");
                            builder.append(position.angle);
                            if (frameState.currentFrame.getInfo().brightness != null
                                    && ReaderCore.getInstance().getResultsState().imageQa.brightnessThreshold != null) {
                                builder.append("\n");
                                builder.append(ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.labelBrightness));
                                builder.append(": ");
                                builder.append(frameState.currentFrame.getInfo().brightness);
                            }
                            showDebugInfo(builder.toString());
                            ReaderCore.getInstance().logger.debug("Document tilt angle:" + position.angle);
                            ReaderCore.getInstance().logger.debug("Document occupied area:" + position.area);
                            ReaderCore.getInstance().logger.debug("Brightness:" + frameState.currentFrame.getInfo().brightness);
                            documentFound = true;
                            if (position.area < 50) {
                                showHint(false, ReaderCore.getInstance().getLocalizedString(this, strings,
                                        frameState.whiteLightMode ? StringIds.hintWhiteLight : StringIds.hintMoveCloser));
                                warningShown = true;
                            } else if (position.angle <= 5 || this.camera.isTorchOn()) {
                                warningShown = false;
                            } else {
                                showHint(false, ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.hintHoldStraight));
                                warningShown = true;
                            }
                        } else {
                            warningShown = false;
                        }
                        // The no-document hint appears only when no other warning was shown, white
                        // light is off, and the result status for this page is 0.
                        if (!warningShown && !frameState.whiteLightMode && results.getStatus(0, -1, this.completedPages) == 0) {
                            showHint(false, ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.hintNoDocument));
                        }
                    }
                    // The frame is drawn in the detected color; restoreFrameColorRunnable restores
                    // the default color after 1 s, or later if a recognition is still in flight.
                    if (documentFound) {
                        overlayFragment.showResult(viewMode, ViewStyleUtils.getSuccessColor());
                        handler.removeCallbacks(restoreFrameColorRunnable);
                        handler.postDelayed(restoreFrameColorRunnable, 1000L);
                        scheduleSkipButton(ScanConfigUtils.getRetryDelaySeconds(scenario.timeoutConfig));
                    }
                    ReaderCore.getInstance().logger.debug("onCompleted: finished with status " + action);
                    if (action == 1) {
                        // In a manual white/UV capture, status 5 is set and both frame slots are
                        // cleared so the next frames start the white-light step.
                        if (frameState.manualWhiteUv) {
                            ReaderCore.getInstance().logger.debug("onCompleted: changed processing status to PROCESS_WHITE_FLASHLIGHT");
                            frameState.status = 5;
                            frameState.readyForFrame = true;
                            frameState.lastFrame = null;
                            frameState.currentFrame = null;
                            return;
                        }
                        if (results != null) {
                            ReaderCore.getInstance().reportToCurrentCallback(action, error);
                        }
                        // The frame cached while the previous one was processed is sent now; when
                        // no newer frame came, the cache still holds the frame just answered, so
                        // nothing is sent. It is then cleared so the same frame is never sent twice.
                        FrameData frame = frameState.lastFrame;
                        ReaderCore.getInstance().logger.debug("onCompleted: starting to process frame from memory");
                        callCoreImageRecognition(frame != frameState.currentFrame ? frame : null);
                        frameState.lastFrame = null;
                    } else {
                        // Action 5 is not reported to the callback here.
                        if (action != 5) {
                            ReaderCore.getInstance().reportToCurrentCallback(action, error);
                        }
                        ReaderCore.getInstance().logger.debug("onCompleted: finished with status " + action);
                        frameState.readyForFrame = true;
                    }
                    return;
                }
            }
            // Finishing path. In locate mode it restores the saved scenario, sets skipCoreResults,
            // and takes a full picture for recognition instead of finishing. Otherwise
            // processResult decides whether to finish.
            handler.removeCallbacks(restoreFrameColorRunnable);
            if (ScanConfigUtils.isLocateMode()) {
                if (ScanConfigUtils.isLocateMode()) {
                    String scenarioName = savedScenarioName;
                    if (scenarioName != null && !scenarioName.isEmpty()) {
                        ReaderCore.getInstance().getResultsState().scenario = savedScenarioName;
                        frameState.status = 1;
                    }
                    hideControls();
                    frameState.skipCoreResults = true;
                    this.camera.takePicture(() -> onCaptureStarted(), bitmap -> recognizeLocatedBitmap(bitmap));
                }
            } else {
                processResult(results, frameState.status);
            }
        }
    }

    /**
     * Builds one core image per frame. Null frames leave null slots, and each entry keeps its
     * frame's array index. IR frames from ChameleonFlash devices (light 8 or 16) are converted
     * first. Region detection runs per frame, so the last non-null frame's regions remain.
     */
    public final void recognizeFrames(FrameData[] frames) {
        CoreImageData[] data = new CoreImageData[frames.length];
        for (int i = 0; i < frames.length; i++) {
            FrameData frame = frames[i];
            if (frame != null) {
                int width = frame.getInfo().width;
                int height = frames[i].getInfo().height;
                CoreImageData imageData = new CoreImageData();
                byte[] bytes = frames[i].getBuffer().array();
                if (FocusAreaCalculator.isChameleon() && (frames[i].getInfo().light == 8 || frames[i].getInfo().light == 16)) {
                    bytes = FocusAreaCalculator.convertChameleonFrame(bytes, width, height);
                }
                imageData.imgBytes = bytes;
                imageData.height = height;
                imageData.width = width;
                imageData.pageIndex = frames[i].getIndex();
                imageData.light = frames[i].getInfo().light;
                imageData.exposure = frames[i].getExposure();
                imageData.type = frames[i].getInfo().imageType;
                imageData.iso = frames[i].getInfo().iso;
                imageData.exposureTime = frames[i].getInfo().exposureTime;
                data[i] = imageData;
                FrameParams frameInfo = frames[i].getInfo();
                ReaderCore.getInstance().getResultsState().regions = detectImageRegions(camera.wrapBuffer(bytes), width,
                        height, frameInfo.format, frames[i].getRotation());
            }
        }
        // Shared frame info comes from the first frame, or from lastFrame when the first slot is
        // null.
        FrameData firstFrame = frames[0];
        FrameParams frameInfo;
        if (firstFrame == null) {
            frameInfo = frameState.lastFrame.getInfo();
        } else {
            frameInfo = firstFrame.getInfo();
        }
        if (ReaderCore.getInstance().documentResults != null) {
            frameInfo.frameOptions = ReaderCore.getInstance().documentResults.frameOptions;
        }
        frameInfo.uvTorch = isTorchConnected();
        if (FocusAreaCalculator.isChameleon()) {
            frameInfo.rotation = -90;
            frameInfo.chameleonMode = FocusAreaCalculator.isChameleon();
            frameInfo.regularMode = !FocusAreaCalculator.isChameleon();
        }
        // UV torch captures in mode 2 or with a "Capture" scenario use processCoreImages. All
        // other cases use processCoreImageBatch.
        if (isUvTorchActive() && (captureMode == 2 || scenario.type.equals("Capture"))) {
            ReaderCore.getInstance().processCoreImages(data, frameInfo, this);
        } else {
            ReaderCore.getInstance().processCoreImageBatch(data, frameInfo, this);
        }
    }

    /**
     * Runs when the overlay is ready, and again from onCameraOpened after a camera switch. It
     * needs both a scenario and an overlay. Start hints are shown only when the open camera is not
     * the torch camera. The call ends with startWhiteCapture, which continues a pending page.
     */
    @Override
    public void onViewReady() {
        if (scenario == null) {
            return;
        }
        if (overlayFragment == null) {
            return;
        }
        startVideo();
        DocumentOverlayFragment overlay = overlayFragment;
        cameraActive = true;
        animationPaused = false;
        applyCustomization();
        if (isVideoProcessing() && frameState.paused) {
            overlayFragment.setProgressVisible(true);
        }
        if (!ScanConfigUtils.isIndexMatch(camera.getCameraId(), cameraId)) {
            if (ScanConfigUtils.isManualMode(captureMode)) {
                showHint(true, ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.hintManualCapture));
            } else if (shouldBindBleService()) {
                if (bleWrapper != null && bleWrapper.isConnected()) {
                    showHint(true, ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.hintPlaceDocument));
                }
            } else {
                showHint(true, ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.hintPlaceDocument));
            }
        }
        overlay.setDocumentData(scenario);
        overlay.setLiveMode(ReaderCore.getInstance().getResultsState().displayOption);
        // Preview geometry and the intro animation need an opened camera.
        if (cameraReady) {
            overlay.setPreviewSize(camera.getSensorOrientation(), camera.getPreviewWidth(), camera.getPreviewHeight());
            overlay.setMirrored(camera.isFrontCamera());
            overlay.showResult(viewMode, ViewStyleUtils.getHighlightColor());
            if (ViewStyleUtils.isAnimationEnabled() && !helpAnimationShown) {
                helpAnimationShown = overlay.animateImageIn(ViewStyleUtils.getDocumentTypeDrawable(this, scenario),
                        ViewStyleUtils.getOverlayScaleType(), ViewStyleUtils.getOverlayMatrix());
            }
        }
        if (timerShown) {
            overlay.showTimer();
        }
        scheduleSkipButton(ScanConfigUtils.getShutterDelaySeconds(scenario.timeoutConfig));
        overlay.setRetryVisible(ScanConfigUtils.canShowMultiPage(this, scenario, cameraCount, camera));
        overlay.setFlipVisible(camera.hasFlash() && ScanConfigUtils.isFlashPermitted(true));
        overlay.setButtonsEnabled(ScanConfigUtils.areButtonsEnabled());
        overlay.setPrevVisible(ScanConfigUtils.isAutoFrameEnabled() && !viewMode.equals("none"));
        overlay.setNextVisible(skipButtonShown);
        if (shouldBindBleService()) {
            if (!FocusAreaCalculator.isChameleon()) {
                overlay.setTorchStatusVisible(true);
            }
            if (bleWrapper != null && bleWrapper.isConnected()) {
                overlay.setTorchConnected(true);
                if (!FocusAreaCalculator.isInfraredDevice() && ScanConfigUtils.isLegacyReader(bleWrapper)) {
                    showBatteryLevel(bleWrapper.getBatteryValue(), overlay.getBatteryView());
                }
            } else {
                overlay.setTorchConnected(false);
            }
        } else {
            overlay.setTorchStatusVisible(false);
        }
        startWhiteCapture();
    }

    /**
     * Starts recording only when video is enabled, the orientation is known and capture mode is 0.
     * One recorder is created per instance; recreateRecorder nulls it to force a new one.
     */
    public void startVideo() {
        if (ScanConfigUtils.isRecordingEnabled() && videoTrackId != -1) {
            if (captureMode != 0) {
                return;
            }
            if (encoder == null) {
                encoder = new FrameVideoRecorder(this, false, ReaderCore.getInstance().videoPath);
                startVideoEncode();
                // When recording ends, onVideoFinished decides between processing and notifying.
                encoder.setFinishListener((state, path) -> onVideoFinished(state, path));
                recording = true;
            }
        }
    }

    /**
     * The overlay is created under LOCK. Its arguments carry the orientation and previewLayout's
     * measured size and edges. commitAllowingStateLoss is used because this runs from a posted
     * task that can come after the state has been saved.
     */
    public final void createOverlayFragment() {
        synchronized (LOCK) {
            overlayFragment = new DocumentOverlayFragment();
        }
        Bundle args = new Bundle();
        args.putInt("Orientation", orientation);
        args.putInt("Width", previewLayout.getMeasuredWidth());
        args.putInt("Height", previewLayout.getMeasuredHeight());
        args.putInt("Top", previewLayout.getTop());
        args.putInt("Bottom", previewLayout.getBottom());
        args.putInt("Left", previewLayout.getLeft());
        args.putInt("Right", previewLayout.getRight());
        overlayFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(ViewIds.overlayContainer, overlayFragment).commitAllowingStateLoss();
    }

    /**
     * Missing intent extras default to true and so pass. A denied permission finishes with error
     * 29, and no camera finishes with error 30. Without a callback, an invalid result listener
     * cancels the scenario.
     */
    @Override
    public boolean checkLaunchConditions() {
        if (!super.checkLaunchConditions()) {
            return false;
        }
        Intent intent = getIntent();
        if (intent != null) {
            if (!intent.getBooleanExtra("PermissionGranted", true)) {
                ReaderCore.getInstance().logger.debug("Don't have permissions to use camera");
                finishWithResult(4, new ReaderError(29, ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.errorNoPermission)));
                return false;
            }
            if (!intent.getBooleanExtra("AnyCameraAvailable", true)) {
                ReaderCore.getInstance().logger.debug("Camera is not available");
                finishWithResult(4, new ReaderError(30, ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.errorNoCamera)));
                return false;
            }
        }
        if (!ScanConfigUtils.isCallbackSet() && !ListenerChecks.isValid(ReaderCore.getInstance().resultCallback)) {
            ReaderCore.getInstance().logger.debug("Scenario is invalid");
            ReaderCore.getInstance().cancelScenario();
            return false;
        }
        return true;
    }

    /**
     * Hides capture controls, shows progress, and reports code 7 to the current callback.
     */
    public final void onOnlineRequestStarted() {
        hideControls();
        overlayFragment.setImagesVisible(false);
        overlayFragment.setProgressVisible(true);
        ReaderCore.getInstance().reportToCurrentCallback(7, null);
    }

    /**
     * Applies the style to the current overlay. A style hint text is written by briefly unlocking
     * the line and then locking it, so later hints cannot replace it. The pending restore timer is
     * removed first so it cannot overwrite the text. The frame border is 0 when the display is not
     * allowed on this camera.
     */
    @Override
    public void applyCustomization() {
        DocumentOverlayFragment overlay = overlayFragment;
        if (overlay == null) {
            return;
        }
        String topText = ViewStyleUtils.getTopHintText();
        if (topText != null) {
            if (!topMessageLocked) {
                handler.removeCallbacks(showMessageRunnable);
            }
            topMessageLocked = false;
            showHint(true, topText);
            topMessageLocked = true;
        } else {
            topMessageLocked = false;
        }
        String bottomText = ViewStyleUtils.getBottomHintText();
        if (bottomText != null) {
            if (!bottomMessageLocked) {
                handler.removeCallbacks(hideMessageRunnable);
            }
            bottomMessageLocked = false;
            showHint(false, bottomText);
            bottomMessageLocked = true;
        } else {
            bottomMessageLocked = false;
        }
        // VISIBLE when the style shows the hint, INVISIBLE otherwise. showHintWithTimeout passes these
        // values on every hint.
        if (ViewStyleUtils.isTopHintVisible()) {
            topHintVisibility = View.VISIBLE;
        } else {
            topHintVisibility = View.INVISIBLE;
        }
        overlay.setTextVisibility(true, topHintVisibility);
        if (!ViewStyleUtils.isBottomHintVisible()) {
            handler.removeCallbacks(hideMessageRunnable);
            bottomHintVisibility = View.INVISIBLE;
        } else {
            bottomHintVisibility = View.VISIBLE;
        }
        overlay.setBottomHintAnimated(ViewStyleUtils.isBottomHintAnimated());
        overlay.setTextVisibility(false, bottomHintVisibility);
        overlay.setTextColor(true, ViewStyleUtils.getTopHintColor());
        overlay.setTextSize(true, ViewStyleUtils.getPrimaryTextSize());
        overlay.setTitleBackgroundTint(true, ViewStyleUtils.getTopHintBackground());
        overlay.setTypeface(true, ViewStyleUtils.getPrimaryTypeface());
        overlay.setTextColor(false, ViewStyleUtils.getBottomHintColor());
        overlay.setTextSize(false, ViewStyleUtils.getSecondaryTextSize());
        overlay.setTitleBackgroundTint(false, ViewStyleUtils.getBottomHintBackground());
        overlay.setTypeface(false, ViewStyleUtils.getSecondaryTypeface());
        overlay.setStatusIcon(ViewStyleUtils.getStatusIcon(this));
        overlay.setCloseIcon(ViewStyleUtils.getCloseIcon(this));
        overlay.setCaptureIcon(ViewStyleUtils.getCaptureIcon(this));
        overlay.setStatusPosition(ViewStyleUtils.getStatusPosition());
        overlay.setResultStatusPosition(ViewStyleUtils.getResultStatusPosition());
        overlay.setBackgroundMask(ViewStyleUtils.getBackgroundDrawable(this), ViewStyleUtils.getDimOpacity(), ViewStyleUtils.getTertiaryColor(this));
        overlay.setStrokeCap(ViewStyleUtils.getStrokeCap());
        overlay.setFrameLineLength(ViewStyleUtils.getFrameLineLength());
        overlay.setBorderWidth(ViewStyleUtils.isDisplayAllowed(scenario, camera.getCameraId(), cameraId)
                ? ViewStyleUtils.getFrameBorderWidth(this) : 0);
        overlay.setFrameWidthRatio(ViewStyleUtils.getFrameWidthRatio());
        overlay.setFrameHeightRatio(ViewStyleUtils.getFrameHeightRatio());
        overlay.setFrameAspectRatio(ViewStyleUtils.getFrameAspectRatio());
        overlay.setGuidelinePercent(ViewStyleUtils.getFrameVerticalOffset());
        overlay.setShapeType(ViewStyleUtils.getFrameShape(this));
        overlay.setCornerRadius(ViewStyleUtils.getCornerRadius(this));
        overlay.setBorderBackground(ViewStyleUtils.getBorderBackground(this));
        overlay.setRetryImage(ViewStyleUtils.getCameraSwitchIcon(this));
        overlay.setHelpImage(ViewStyleUtils.getHelpIcon(this));
        if (camera.isTorchOn()) {
            overlay.setFlipImage(ViewStyleUtils.getTorchOnIcon(this));
        } else {
            overlay.setFlipImage(ViewStyleUtils.getTorchOffIcon(this));
        }
        overlay.setPrevImage(getFrameModeIcon(viewMode));
        overlay.setNextImage(ViewStyleUtils.getSkipIcon(this));
        overlay.setButtonSize((int) ViewStyleUtils.getToolbarSize(this));
    }

    /**
     * Runs on the UI thread, posted by onOnlineResult.
     */
    public final void notifyCompletion(int action, ReaderError error) {
        ReaderCore.getInstance().logger.debug("Notify document reader completion with action: " + action);
        finishWithResult(action, error);
    }

    /**
     * Maps overlay button ids to actions. The help id starts a capture. Close cancels online work,
     * closes the video, keeps the last result, and finishes with action 3.
     */
    @Override
    public void onButtonClick(int id) {
        if (id == ViewIds.next) {
            onNextClick();
        } else if (id == ViewIds.retry) {
            switchCameraClick();
        } else if (id == ViewIds.help) {
            onCaptureClick();
        } else if (id == ViewIds.close) {
            ReaderCore.getInstance().logger.debug("Click on close button");
            onlineRequestActive = false;
            videoStatus = 1;
            completeVideoEncode();
            ReaderCore.getInstance().documentResults = lastResult;
            processingCanceledFlag = true;
            finishWithResult(3, null);
        } else if (id == ViewIds.flip) {
            toggleTorch();
        } else if (id == ViewIds.prev) {
            toggleFrameMode();
        }
    }

    @Override
    public void onRequestResponse(RequestResponseData data, boolean success, String message) {}

    /**
     * Replies arriving after close are dropped. Otherwise the result is stored and finishing is
     * posted to the UI thread.
     */
    public final void onOnlineResult(int action, DocumentResults results, ReaderError error) {
        if (!onlineRequestActive) {
            return;
        }
        ReaderCore.getInstance().documentResults = results;
        handler.post(() -> notifyCompletion(action, error));
    }

    /**
     * Pinch zoom is fed only when zoom is allowed for the camera's maximum level. Taps always
     * reach the gesture detector when it exists.
     */
    @Override
    public void onPreviewTouch(MotionEvent event) {
        if (ScanConfigUtils.isZoomEnabled(camera.getMaxZoomLevel())) {
            ScaleGestureDetector detector = scaleDetector;
            if (detector != null) {
                detector.onTouchEvent(event);
            }
        }
        GestureDetector detector = gestureDetector;
        if (detector != null) {
            detector.onTouchEvent(event);
        }
    }

    /**
     * The torch lights are turned off, and ChameleonFlash is released, before the base class
     * disconnects.
     */
    @Override
    public void disconnectBleDevice() {
        if (bleWrapper != null) {
            bleWrapper.requestTurnOffAll();
        }
        if (FocusAreaCalculator.isChameleon()) {
            ChameleonFlash.turnOff();
            ChameleonFlash.release();
        }
        super.disconnectBleDevice();
    }

    public final void showTopHint(String content) {
        showHint(true, content);
    }

    /**
     * Resets the skip counter so the first three frames are dropped, and keeps the pause only
     * during video processing. A failed open finishes with error 30. viewMode is recomputed for
     * the camera that actually opened. ChameleonFlash devices on the torch camera pause intake for
     * 300 ms while the flash is prepared.
     */
    @Override
    public void onCameraOpened(boolean opened) {
        ReaderCore.getInstance().logger.debug("switch camera, ms: " + (System.currentTimeMillis() - startedAt));
        frameState.skippedFrames = 0;
        frameState.paused = isVideoProcessing() && frameState.paused;
        if (!opened) {
            if (imageProcessor != null) {
                imageProcessor.reset();
            }
            finishWithResult(4, new ReaderError(30, ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.errorNoCamera)));
            return;
        }
        int openedCameraId = camera.getCameraId();
        viewMode = ScanConfigUtils.resolveScanModeForIndex(scenario, ReaderCore.getInstance().getResultsState().isManualCrop(),
                openedCameraId, cameraId);
        if (FocusAreaCalculator.isChameleon() && openedCameraId == cameraId) {
            ChameleonFlash.prepare();
            frameState.paused = true;
            handler.postDelayed(() -> resumeFrames(), 300L);
        }
        cameraReady = true;
        if (linearAccelSensor != null && sensorManager != null) {
            sensorManager.registerListener(this, linearAccelSensor, SensorManager.SENSOR_DELAY_UI);
        }
        if (lightSensor != null && sensorManager != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // fragmentCreated means that the camera fragment was replaced
        if (videoTrackId != -1 && !fragmentCreated) {
            recreateRecorder();
            recording = ScanConfigUtils.isRecordingEnabled();
        }
        fragmentCreated = false;
        // After a camera switch the overlay already exists, so onViewReady is called again here.
        if (cameraActive) {
            onViewReady();
        }
    }

    @Override
    public BleCallback createBleCallback() {
        return bleListener;
    }

    /**
     * Null-safe, since the delayed call may run after the overlay was replaced.
     */
    public final void showSkipButton() {
        if (overlayFragment == null) {
            return;
        }
        overlayFragment.setNextVisible(true);
        skipButtonShown = true;
    }

    /**
     * Finishes with the action saved by processResult, not with the action from the upload.
     */
    public final void onVideoProcessed(File file, int action, ReaderError error) {
        notifyVideoFile(file);
        finishWithResult(frameState.finishAction, error);
    }

    /**
     * Runs on a worker thread. It attaches the video bytes and metadata to the processing package
     * under "processingVideo".
     */
    public final void processVideoFile(File file) {
        byte[] byteArray = FileBytes.read(file);
        JSONObject metadata = LogStorage.readMetadata(file);
        ReaderCore.getInstance().processor.addDataToPackage(byteArray, metadata, "processingVideo",
                (action, error) -> onVideoProcessed(file, action, error));
    }

    /**
     * State 2 and a missing file end the flow. Otherwise the file is processed when video
     * processing is on, and only handed to the listener when it is off.
     */
    public final void onVideoFinished(int state, String path) {
        ReaderCore.getInstance().logger.debug("Video finish with state = " + state);
        if (state == 2) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (isVideoProcessing()) {
            Executors.newSingleThreadExecutor().execute(() -> processVideoFile(file));
        } else {
            notifyVideoFile(file);
        }
    }

    /**
     * A torch is used only when the configuration requires the camera switch and the scenario
     * supports a torch.
     */
    @Override
    public boolean shouldBindBleService() {
        return ScanConfigUtils.isCameraSwitchRequired() && scenario.torchSupported;
    }

    public final void triggerFocus() {
        if (camera != null) {
            camera.startFocus();
        }
    }

    /**
     * Back is ignored during a serial recognition. Otherwise the cancel flag stops further frames
     * and results.
     */
    @Override
    public void onBackPressed() {
        if (frameState.serialRecognitionRunning) {
            return;
        }
        processingCanceledFlag = true;
        super.onBackPressed();
    }

    /**
     * Returns early when the base class failed to create. In locate mode the current scenario is
     * saved and replaced with "Locate". The start camera comes from the intent, while cameraId
     * holds the device camera type.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (creationFailed) {
            return;
        }
        if (ScanConfigUtils.isLocateMode()) {
            savedScenarioName = ReaderCore.getInstance().getResultsState().getScenario();
            ReaderCore.getInstance().getResultsState().setScenario("Locate");
        }
        long started = System.currentTimeMillis();
        scenario = BackendManager.getScanMode(ScanConfigUtils.getCallback());
        if (ScanConfigUtils.isCallbackSet()) {
            onlineProcessor = new RequestConfig.Builder(ScanConfigUtils.getCallback()).build();
        }
        setContentView(LayoutIds.activityCapture);
        previewLayout = findViewById(ViewIds.overlayContainer);
        int cameraContainerId = ViewIds.cameraContainer;
        cameraLayout = findViewById(cameraContainerId);
        backgroundView = findViewById(ViewIds.background);
        previewLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        int startCameraId = ScanConfigUtils.getCameraIdFromIntent(this, scenario);
        cameraId = ScanConfigUtils.getDeviceCameraType();
        viewMode = ScanConfigUtils.resolveScanModeForIndex(scenario, ReaderCore.getInstance().getResultsState().isManualCrop(),
                startCameraId, cameraId);
        captureMode = ScanConfigUtils.getRequiredScanMode(scenario);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            accelerometerSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (ScanConfigUtils.isMotionDetectionEnabled()) {
                linearAccelSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
            }
        }
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                handleOrientation(orientation);
            }
        };
        FragmentManager fm = getSupportFragmentManager();
        // An existing fragment with the tag is reused after recreation, so no second camera is
        // added.
        if ((camera = (BaseCameraFragment) fm.findFragmentByTag("cameraFragmentTag")) == null) {
            camera = createCameraFragment();
            Bundle args = new Bundle();
            args.putInt("cameraID", startCameraId);
            camera.setArguments(args);
            LogStorage.cameraId = String.valueOf(startCameraId);
            fm.beginTransaction().add(cameraContainerId, camera, "cameraFragmentTag").commit();
            updateFrameParams();
        }
        cameraCount = CameraCounter.getCameraCount(this, ScanConfigUtils.getRecommendedCameraMode(ScanConfigUtils.getPreferredWidth(scenario),
                ScanConfigUtils.getPreferredHeight(scenario)));
        camera.setTargetResolution(ScanConfigUtils.getPreferredWidth(scenario), ScanConfigUtils.getPreferredHeight(scenario));
        camera.setZoomRatio(ScanConfigUtils.getZoomForPage(startCameraId));
        camera.setBufferCount(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 3 : 4);
        gestureDetector = new GestureDetector(this, tapListener);
        scaleDetector = new ScaleGestureDetector(this, zoomListener);
        long innerFinished = System.currentTimeMillis();
        LogStorage.init(getApplicationContext());
        registerResultCallback(resultCallback);
        ReaderCore.getInstance().logger.debug("API version: 7.4.10181");
        ReaderCore.getInstance().logger.debug("OnCreate finished, ms: " + (innerFinished - started));
    }

    /**
     * Stops callbacks before releasing resources. Clearing the handler drops pending runnables
     * that would otherwise touch released objects.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraActive) {
            Fragment overlay = overlayFragment;
            if (overlay != null) {
                overlay.onDestroy();
            }
        }
        cameraActive = false;
        activityDestroyed = true;
        disconnectBleDevice();
        if (imageProcessor != null) {
            imageProcessor.release();
            imageProcessor = null;
        }
        handler.removeCallbacksAndMessages(null);
        gestureDetector = null;
        scaleDetector = null;
        orientationListener = null;
        if (captureExecutor != null) {
            captureExecutor.shutdown();
            captureExecutor = null;
        }
    }

    /**
     * Stops sensors and frame intake and turns the torch off while the screen is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopSensors();
        setStateFinished(false);
        if (overlayFragment != null) {
            overlayFragment.setProgressVisible(false);
        }
        if (camera != null) {
            camera.setTorch(false);
        }
        if (imageProcessor != null) {
            imageProcessor.reset();
        }
    }

    /**
     * When automatic rotation is on, one accelerometer reading sets the start orientation.
     * Otherwise the overlay is built at once with the fixed orientation. Intake resumes unless the
     * BLE dialog is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        backgroundView.setBackgroundColor(ViewStyleUtils.getBackgroundColor(this));
        if (configureOrientation()) {
            sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        } else {
            recreateOverlay();
        }
        Fragment popup = bleDialog;
        if (popup == null || !popup.isVisible()) {
            setStateFinished(true);
        }
    }

    /**
     * Linear acceleration is sampled at most once per 30 ms. The change in x+y+z divided by the
     * interval, times 10000, above 150 marks motion. For example, a change of 0.9 over 40 ms gives
     * 225 and counts as moving, while 0.6 gives 150 and does not. Samples closer than 30 ms clear
     * the flag.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        int accelerometerRotation = 0;
        if (type != Sensor.TYPE_ACCELEROMETER) {
            if (type == Sensor.TYPE_LINEAR_ACCELERATION) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                long curTime = System.currentTimeMillis();
                long previousTime = this.lastSensorTime;
                if (curTime - previousTime > 30L) {
                    this.lastSensorTime = curTime;
                    if (Math.abs(x + y + z - lastAccelX - lastAccelY - lastAccelZ) / (curTime - previousTime) * 10000.0F > 150.0F) {
                        synchronized (LOCK) {
                            deviceMoving = true;
                        }
                        showHintWithTimeout(false, ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.hintDeviceMoving), 1000);
                    } else {
                        synchronized (LOCK) {
                            deviceMoving = false;
                        }
                    }
                    lastAccelX = x;
                    lastAccelY = y;
                    lastAccelZ = z;
                } else {
                    synchronized (LOCK) {
                        deviceMoving = false;
                    }
                }
            }
        } else {
            float x = event.values[0];
            float y = event.values[1];
            // A one-shot accelerometer reading: x below -5 with |y| below 5 gives 90, x above 5
            // gives -90, anything else gives 0. The listener is then unregistered.
            if (x < -5.0F && y < 5.0F && y > -5.0F) {
                accelerometerRotation = 90;
            } else if (x > 5.0F && y < 5.0F && y > -5.0F) {
                accelerometerRotation = -90;
            }
            handleOrientation(accelerometerRotation);
            sensorManager.unregisterListener(this, accelerometerSensor);
        }
    }

    public final void resumeAnimation() {
        synchronized (LOCK) {
            animationPaused = false;
        }
    }

    /**
     * Sends whatever has been queued. An empty or null list sends nothing.
     */
    public final void sendPendingBitmaps() {
        synchronized (pendingLock) {
            ArrayList list = pendingBitmaps;
            if (list != null && list.size() > 0) {
                sendOnlineRequest(pendingBitmaps);
            }
        }
    }

    public final void toggleTorch() {
        boolean value = !camera.isTorchOn();
        camera.setTorch(value);
        if (value) {
            overlayFragment.setFlipImage(ViewStyleUtils.getTorchOnIcon(this));
        } else {
            overlayFragment.setFlipImage(ViewStyleUtils.getTorchOffIcon(this));
        }
    }

    /**
     * ReaderCore finishes with the given status, and the scenario saved in locate mode is then
     * restored.
     */
    public final void finishWithResult(int action, ReaderError error) {
        ReaderCore.getInstance().finishWithStatus(this, action, error);
        if (savedScenarioName != null) {
            ReaderCore.getInstance().getResultsState().setScenario(savedScenarioName);
        }
    }

    /**
     * Converts a tap into a camera focus point. Orientation 1 measures from the right and bottom
     * bounds, and orientation 2 offsets from the left and top bounds: bounds (10, 20) and tap
     * (100, 50) give (110, 70). Orientation 0 rotates the offset point by the sensor orientation.
     * Any other value keeps the raw tap point.
     */
    public final void focusAt(float x, float y) {
        if (!camera.isTapFocusSupported()) {
            return;
        }
        Rect rect = overlayFragment.getPreviewBounds();
        if (rect == null) {
            return;
        }
        int pointX;
        int pointY;
        if (orientation == 1) {
            pointX = rect.right - (int) x;
            pointY = rect.bottom - (int) y;
        } else {
            pointX = rect.left + (int) x;
            pointY = rect.top + (int) y;
        }
        Point point = new Point((int) x, (int) y);
        int currentOrientation = orientation;
        if (currentOrientation != 2 && currentOrientation != 1) {
            if (currentOrientation == 0) {
                point = FocusAreaCalculator.rotatePoint(new Point(pointX, pointY), camera.getSensorOrientation(),
                        camera.getPreviewHeight(), camera.getPreviewWidth());
            }
        } else {
            point = new Point(pointX, pointY);
        }
        overlayFragment.drawFrame(Color.YELLOW, (int) getResources().getDimension(DimenIds.focusMarkerWidth), false);
        camera.focusAtPoint(point, success -> onFocusResult(success));
    }

    /**
     * Maps an angle to an orientation: (45, 135] gives 1, (225, 315] or (-135, -45) gives 2, and
     * anything else gives 0. So 100 gives 1, -90 gives 2, and 0 gives 0. The -1 value from
     * OrientationEventListener is ignored. When clamping applies, 0 keeps the current orientation.
     */
    public final void handleOrientation(int angle) {
        if (angle == -1) {
            return;
        }
        int newOrientation = 1;
        boolean firstReading;
        if (lastOrientation == -1) {
            lastOrientation = angle;
            firstReading = true;
        } else {
            firstReading = false;
        }
        if (angle <= 45 || angle > 135) {
            if (angle > 225 && angle <= 315 || angle < -45 && angle > -135) {
                newOrientation = 2;
            } else {
                newOrientation = 0;
            }
        }
        if ((ScanConfigUtils.getClampedMode() == 2 || scenario.orientation == 2) && newOrientation == 0) {
            newOrientation = orientation;
        }
        if (orientation != newOrientation || autoLandscape) {
            autoLandscape = false;
            // A change is applied only on the first reading or after at least 15 degrees of
            // movement. It rebuilds the overlay, drops the cached frame, and restarts recording.
            // Later changes in capture mode 0 also reset core processing, unless the run is
            // online-only.
            if (Math.abs(lastOrientation - angle) > 15 || firstReading) {
                orientation = newOrientation;
                if (videoTrackId == -1) {
                    videoTrackId = newOrientation;
                }
                if (!recording && cameraReady) {
                    recreateRecorder();
                    recording = ScanConfigUtils.isRecordingEnabled();
                }
                handler.post(() -> recreateOverlay());
                lastOrientation = angle;
                frameState.lastFrame = null;
                restartRecording();
                if (!firstReading && !ReaderCore.getInstance().getRecognitionState().isOnlineOnly()) {
                    if (captureMode != 0) {
                        return;
                    }
                    Executors.newSingleThreadExecutor().execute(() -> stopProcessing());
                }
            }
        }
    }

    /**
     * Restores the ISO and exposure saved for white light, then unlocks exposure 1200 ms later.
     */
    public final void applyCameraState() {
        ReaderCore.getInstance().logger.debug("applyCameraState iso = " + savedIso + " exposureTime = " + savedExposureTime);
        Integer iso = savedIso;
        if (iso != null) {
            camera.setIso(iso);
        }
        Float exposureTime = savedExposureTime;
        if (exposureTime != null) {
            long exposureNanos = (long) (exposureTime * 1E09F);
            camera.setExposureTime(exposureNanos);
        }
        handler.postDelayed(() -> unlockExposure(), 1200L);
    }

    /**
     * Returns true when a request for missing scenarios was started on a worker, so the caller
     * must not finish yet.
     */
    public final boolean requestOnlineProcessing() {
        if (ReaderCore.getInstance().documentResults != null && ReaderCore.getInstance().documentResults.onlineData != null) {
            List scenarios = ScenarioChecks.getMissingScenarios(ReaderCore.getInstance().documentResults);
            if (scenarios.size() > 0) {
                Executors.newSingleThreadExecutor().execute(() -> requestMissingScenarios(scenarios));
                return true;
            }
        }
        return false;
    }

    public final void onCaptureStarted() {
        showHint(true, ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.hintCapturing));
        overlayFragment.setProgressVisible(true);
        overlayFragment.fadeOverlay();
    }

    /**
     * While the torch flashes, the first needed UV frame (light 128, index 0) is stored and the
     * camera settings are unlocked. The second UV frame (index 1) is stored next and resets the
     * second white frame. Outside a flash a white frame (light 6, index 1) is stored. The result
     * tells whether a full pair has been collected.
     */
    public final boolean processFindingCoupleImages(byte[] capturedFrame) {
        if (FocusAreaCalculator.isChameleon() ? ChameleonFlash.flashing : bleWrapper.isFlashing()) {
            if (frameState.needsFirstUv()) {
                ReaderCore.getInstance().logger.debug("processFindingCoupleImages: Stored UV Image with pageIndex: 0");
                frameState.firstUvFrame = createFrameData(capturedFrame, 128, 0, 0);
                ReaderCore.getInstance().logger.debug("Unlock camera settings");
                camera.lockSettings(false, false);
                flashInProgressFlag = false;
            } else if (frameState.needsSecondUv()) {
                ReaderCore.getInstance().logger.debug("processFindingCoupleImages: Stored UV Image with pageIndex: 1");
                frameState.secondUvFrame = createFrameData(capturedFrame, 128, 0, 1);
                frameState.secondWhiteFrame = null;
            }
        } else if (frameState.needsWhite()) {
            ReaderCore.getInstance().logger.debug("processFindingCoupleImages: Stored White with pageIndex: 1");
            frameState.secondWhiteFrame = createFrameData(capturedFrame, 6, 0, 1);
        }
        return frameState.hasCoupleImages();
    }

    /**
     * Opens the next camera chosen from the current scan mode, shows the torch-off icon, resets
     * core processing, and restarts recording.
     */
    public final void switchCameraClick() {
        switchCamera(ScanConfigUtils.getNextPageIndex(this, BackendManager.getScanMode(ScanConfigUtils.getCallback()),
                cameraCount, camera));
        overlayFragment.setFlipImage(ViewStyleUtils.getTorchOffIcon(this));
        ReaderCore.getInstance().resetProcessing();
        restartRecording();
    }

    /**
     * Ignored while the camera is inactive. With callback code 0 the picture is queued for an
     * online request. Otherwise the scenario is switched for this recognition and the result
     * arrives in onRecognizeResult.
     */
    public final void recognizeBitmap(Bitmap bitmap, String scenarioName) {
        if (!cameraActive) {
            return;
        }
        if (ScanConfigUtils.getCallbackCode() == 0) {
            queueBitmap(bitmap);
            return;
        }
        if (bitmap == null) {
            finishWithResult(4, new ReaderError(500, "Bitmap taken by the camera is null"));
            return;
        }
        FrameParams imageDataFrame = createFrameInfo(bitmap.getWidth(), bitmap.getHeight(), 254);
        applyFrameRect(imageDataFrame);
        String previousScenario = ReaderCore.getInstance().getResultsState().getScenario();
        ReaderCore.getInstance().getResultsState().setScenario(scenarioName);
        ReaderCore.getInstance().logger.debug("Recognize bitmap");
        ReaderCore.getInstance().processBitmap(bitmap,
                new ProcessingContext(imageDataFrame, ReaderCore.getInstance().getResultsState()),
                (action, results, error) -> onRecognizeResult(previousScenario, action, results, error));
    }

    /**
     * With capture mode 1, the first press switches to mode 0 and starts video instead of
     * capturing. With a UV torch it starts a manual white/UV sequence that onFrame carries out.
     * Otherwise it takes a picture.
     */
    public final void onCaptureClick() {
        if (captureMode == 1) {
            captureMode = 0;
            startVideo();
            showHint(true, ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.hintPlaceDocument));
            return;
        }
        if (!ScanConfigUtils.isCallbackSet()) {
            hideControls();
        }
        frameState.skipCoreResults = true;
        overlayFragment.setHelpVisible(false);
        if (isUvTorchActive()) {
            ReaderCore.getInstance().logger.debug("captureBtnClick - isManualWhiteUvProcess");
            frameState.manualWhiteUv = true;
            frameState.resetFlash();
            if (captureMode == 2) {
                ReaderCore.getInstance().resetProcessing();
            }
            captureMode = 0;
            showHint(true, ReaderCore.getInstance().getLocalizedString(this, strings, StringIds.hintHoldStill));
            return;
        }
        camera.takePicture(() -> onCaptureStarted(), bitmap -> onPictureTaken(bitmap));
    }

    /**
     * finishPending is set while more pages remain after this one. For a limit of 3, queue sizes 0
     * and 1 keep it set, and size 2 does not. onCaptureReady then continues with the next page or
     * hides the controls.
     */
    public final void queueBitmap(Bitmap bitmap) {
        if (pendingBitmaps == null) {
            pendingBitmaps = new ArrayList<>();
        }
        if (ScanConfigUtils.getPageLimit() > pendingBitmaps.size() + 1) {
            finishPending = true;
        }
        Executors.newSingleThreadExecutor().execute(() -> addBitmapToQueue(bitmap));
        handler.post(() -> onCaptureReady());
    }

    /**
     * Switches from "max" back to the scenario's display mode, and from any other mode to "max".
     * The frame is redrawn with color -1.
     */
    public final void toggleFrameMode() {
        String mode = "max";
        if (viewMode.equals("max")) {
            mode = ScanConfigUtils.resolveDisplayScanMode(scenario, ReaderCore.getInstance().getResultsState().isManualCrop());
        }
        viewMode = mode;
        overlayFragment.setPrevImage(getFrameModeIcon(mode));
        overlayFragment.showResult(viewMode, -1);
    }

    /**
     * Clears the cached frame and sets readiness under LOCK, so frame handlers see both changes
     * together.
     */
    public final void setStateFinished(boolean ready) {
        ReaderCore.getInstance().logger.debug("Recognition task frame finished without frame: " + ready);
        synchronized (LOCK) {
            frameState.lastFrame = null;
            frameState.readyForFrame = ready;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
