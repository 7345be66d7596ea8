package com.ralnevio.documentreader.api;

import device.FocusAreaCalculator;
import cameraconfig.CameraFacing;
import camera.BaseCameraFragment;
import readers.ReaderModels;
import sensors.SensorTypes;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.ralnevio.documentreader.api.ble.BLEWrapper;

import docreader.model.ReaderSettings;

import md.ScanRequest;

/**
 * Provides lookups of configurable scan parameters.
 * Values are resolved from the app's configuration
 * with fallback defaults when not set.
 */
public abstract class ScanConfigUtils {
    public static ReaderSettings callback;

    public static ReaderSettings getCallback() {
        return callback;
    }

    public static boolean isCallbackSet() {
        return callback != null;
    }

    /**
     * Checks if document auto capture is allowed
     */
    public static boolean isAutoCaptureAllowed() {
        // The results scenario must not be null, because equals is called on it.
        return ReaderCore.getInstance().getRecognitionState().getAutoCapture() &&
                !ReaderCore.getInstance().getResultsState().getScenario().equals("Capture") &&
                ReaderCore.getInstance().getRecognitionState().getCaptureMode() != 2;
    }

    /**
     * Checks if multi-page flow should be used based on custom configuration
     */
    public static boolean canShowMultiPage(Context context,
        ScanRequest request, int pagesNumber, BaseCameraFragment cameraFragment) {
        if (request.type.equals("FullAuth")) {
            int facesCount = 0;
            for (int i = 0; i < pagesNumber; i++) {
                if (cameraFragment.resolveCameraFacing(context, i) == CameraFacing.FRONT) {
                    facesCount++;
                }
            }
            // For example, 3 FullAuth pages with 2 front-facing leave 1 other page, so multi-page
            // is off even though there are 3 pages.
            if (pagesNumber - facesCount == 1) {
                return false;
            }
        }
        if (pagesNumber <= 1) {
            return false;
        } else {
            return ReaderCore.getInstance().getRecognitionState().isMultipageProcessingEnabled();
        }
    }

    /**
     * Checks if flash button should be shown based on custom configuration
     */
    public static boolean isFlashPermitted(boolean flag) {
        if (flag) {
            // Flash is refused only when the flag is set, capture mode is 0 and flash is not
            // allowed; every other case permits it.
            if (ReaderCore.getInstance().getRecognitionState().getCaptureMode() == 0) {
                return ReaderCore.getInstance().getRecognitionState().isFlashAllowed();
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Checks whether video recording is allowed by the custom configuration.
     */
    public static boolean isRecordingEnabled() {
        return ReaderCore.getInstance().getRecognitionState().isVideoRecordingEnabled();
    }

    /**
     * Checks whether auto-framing is enabled by the custom configuration.
     */
    public static boolean isAutoFrameEnabled() {
        return ReaderCore.getInstance().getRecognitionState().isAutoFrameEnabled();
    }

    /**
     * Checks whether capture sounds are enabled by the custom configuration.
     */
    public static boolean isSoundEnabled() {
        return ReaderCore.getInstance().getRecognitionState().getSound();
    }

    /**
     * Checks whether vibration feedback is enabled by the custom configuration.
     */
    public static boolean isVibrationEnabled() {
        return ReaderCore.getInstance().getRecognitionState().getVibration();
    }

    /**
     * Checks whether orientation lock is applied by the custom configuration.
     */
    public static boolean isOrientationLocked() {
        return ReaderCore.getInstance().getRecognitionState().isOrientationLocked();
    }

    /**
     * Returns false for excluded device models, otherwise whether high resolution is supported.
     */
    public static boolean isDeviceNotExcluded() {
        boolean isModelExcluded = false;
        // A null exclusion list excludes nothing; otherwise Build.MODEL must appear in the list
        // exactly.
        if (ReaderCore.getInstance().getRecognitionState().getExcludedDeviceModels() != null) {
            isModelExcluded = ReaderCore.getInstance().getRecognitionState()
                    .getExcludedDeviceModels().contains(Build.MODEL);
        }
        return !isModelExcluded && FocusAreaCalculator.isHighResolutionSupported();
    }

    /**
     * Checks whether the camera switch is required based on custom configuration.
     */
    public static boolean isCameraSwitchRequired() {
        return ReaderCore.getInstance().getRecognitionState().isCameraSwitchEnabled()
                || FocusAreaCalculator.isInfraredDevice();
    }

    /**
     * Checks whether a secondary camera scan is required during scan processing.
     */
    public static boolean isSecondaryCameraRequired() {
        // isCameraSwitchRequired is also true on every infrared device, but infrared devices are
        // excluded here, so on them this is always false.
        return isExposureLocked() && isCameraSwitchRequired() && !FocusAreaCalculator.isInfraredDevice();
    }

    /**
     * Checks whether document cropping is enabled by the custom configuration.
     */
    public static boolean isDocumentCropEnabled() {
        return ReaderCore.getInstance().getRecognitionState().isDocumentCropEnabled();
    }

    /**
     * Checks whether document crop option should be forwarded.
     */
    public static boolean isCropOptionEnabled(boolean cropFromIntent) {
        return cropFromIntent && ReaderCore.getInstance().getRecognitionState().isCropOptionEnabled();
    }

    /**
     * Sets the callback object
     *
     * @param object - object of type {@link ReaderSettings}
     */
    public static void setCallback(ReaderSettings object) {
        callback = object;
    }

    /**
     * Checks whether auto-rotate is active.
     */
    public static boolean isAutoRotateEnabled() {
        return ReaderCore.getInstance().getRecognitionState().getAutoRotate();
    }

    /**
     * Resolves the scan mode based on configuration, device capabilities, and request parameters.
     */
    public static String resolveScanMode(ScanRequest request, boolean isInitiator, int pageIndex) {
        return resolveScanModeForIndex(request, isInitiator, pageIndex, -1);
    }

    public static String resolveScanModeForIndex(
            ScanRequest request, boolean isInitiator, int pageIndex, int cameraId) {
        // Because && binds tighter than ||, isInitiator alone gives "none" once request and its
        // type are non-null. Otherwise the type must be Capture or FullAuth, pageIndex must equal
        // cameraId, and the device must be multi-camera or infrared. resolveScanMode passes
        // cameraId -1, so there only a pageIndex of -1 can match.
        boolean autoRotationOverlay = request != null && request.type != null
            && (isInitiator || (request.type.equals("Capture") ||
                request.type.equals("FullAuth"))
            && isIndexMatch(pageIndex, cameraId)
            && (FocusAreaCalculator.isMultiCameraDevice()
            || FocusAreaCalculator.isInfraredDevice()));
        if (autoRotationOverlay) {
            return "none";
        }
        String scanMode;
        if (ReaderCore.getInstance().getRecognitionState().getCameraFrameMode() != null) {
            scanMode = ReaderCore.getInstance().getRecognitionState().getCameraFrameMode();
        } else {
            scanMode = "id1";
        }
        // Only id1 is rewritten, whether it was configured or defaulted. A preferred document with
        // camera switching enabled becomes "document", and a request with both ratios at 0 becomes
        // "max".
        if ("id1".equals(scanMode) && request != null) {
            if (request.documentPreferred && ReaderCore.getInstance().getRecognitionState().isCameraSwitchEnabled()) {
                scanMode = "document";
            } else if (request.widthRatio == 0 && request.heightRatio == 0) {
                scanMode = "max";
            }
        }
        // Any configured mode outside these four names falls back to id1.
        switch (scanMode) {
            case "id1":
            case "max":
            case "none":
            case "document":
                return scanMode;
            default:
                return "id1";
        }
    }

    /**
     * Calculates the recommended camera mode based on resolution and device capabilities.
     */
    public static int getRecommendedCameraMode(int width, int height) {
        // Both dimensions must fit within 2560x1920 to take this branch; 3840x2160 returns 2 at
        // once.
        if (width <= 2560 && height <= 1920) {
            boolean isFullAuth = ReaderCore.getInstance().getResultsState().getScenario()
                    .equals("FullAuth");
            boolean isCaptureCameraSwitch = ReaderCore.getInstance()
                    .getResultsState().getScenario().equals("Capture")
                    && isCameraSwitchRequired();

            if (isFullAuth || isCaptureCameraSwitch) {
                if (FocusAreaCalculator.isMultiCameraDevice()) {
                    return 2;
                } else {
                    return 1;
                }
            }
            // Any preview size mode other than 0 or 2 forces mode 1 before the device exclusion
            // check.
            if ((ReaderCore.getInstance().getRecognitionState().getPreviewSizeMode() != 0) &&
                (ReaderCore.getInstance().getRecognitionState().getPreviewSizeMode() != 2)) {
                return 1;
            }
            if (isDeviceNotExcluded()) {
                return 2;
            }
            return 1;
        }

        return 2;
    }

    /**
     * Returns the required scan mode based on the request.
     */
    public static int getRequiredScanMode(ScanRequest request) {
        if (request.modeAllowed) {
            return ReaderCore.getInstance().getRecognitionState().getCaptureMode();
        } else {
            return 2;
        }
    }

    /**
     * Retrieves the camera ID from the activity intent.
     */
    public static int getCameraIdFromIntent(Activity activity, ScanRequest request) {
        // FullAuth, or Capture with a required camera switch on a multi-camera device, starts on
        // camera 0. Otherwise the activity's "cameraID" extra is used, or -1 when it is absent.
        // request.type must not be null.
        if (activity != null && request != null && !request.type.equals("FullAuth")
                && (!ReaderCore.getInstance().getResultsState()
                .getScenario().equals("Capture")
                || !isCameraSwitchRequired()
                || !FocusAreaCalculator.isMultiCameraDevice())) {
            return activity.getIntent().getIntExtra("cameraID", -1);
        } else {
            return 0;
        }
    }

    /**
     * Resolves the scan mode string suitable for UI display, translating "max" to "id1".
     */
    public static String resolveDisplayScanMode(ScanRequest request, boolean stopWithResult) {
        // Page index and camera id are both -1 here, so the index check always passes.
        // stopWithResult, or a Capture or FullAuth request on a multi-camera or infrared device,
        // therefore gives "none".
        String mode = resolveScanMode(request, stopWithResult, -1);
        if ("max".equals(mode)) {
            return "id1";
        }
        return mode;
    }

    /**
     * Returns app default mode if set, else 1 when the callback code is 0, otherwise 0
     *
     * @return recommended id
     */
    public static int getDefaultCameraMode() {
        Integer userDefaultCameraMode = ReaderCore.getInstance().getRecognitionState().getDefaultCameraMode();
        if (userDefaultCameraMode == null) {
            // With no callback the code is -1, so only a callback mode of exactly 0 yields 1.
            final boolean callbackModeIsZero = getCallbackCode() == 0;
            userDefaultCameraMode = callbackModeIsZero ? 1 : 0;
        }
        return userDefaultCameraMode;
    }

    /**
     * Returns type of camera
     *
     * @return recommended type, or -1 if none
     */
    public static int getDeviceCameraType() {
        // Infrared is checked first, so a device that is both infrared and multi-camera reports
        // the infrared type.
        if (FocusAreaCalculator.isInfraredDevice()) {
            return SensorTypes.idOf("infrared");
        } else if (FocusAreaCalculator.isMultiCameraDevice()) {
            return 2;
        } else {
            return -1;
        }
    }

    /**
     * Calculates next page dynamically and skips front pages if it is needed
     *
     * @return next page id
     */
    public static int getNextPageIndex(Context context, ScanRequest request,
        int pagesCount, BaseCameraFragment cameraFragment) {
        // Wraps past the last page; for example, camera id 2 with 3 pages gives page 0.
        int nextPage = cameraFragment.getCameraId() + 1;
        if (nextPage >= pagesCount) {
            nextPage = 0;
        }
        if (request.type.equals("FullAuth")) {
            // The loop stops only on a page that is not front-facing, so a FullAuth request needs
            // at least one such page.
            while (cameraFragment.resolveCameraFacing(context, nextPage) == CameraFacing.FRONT) {
                nextPage++;
                if (nextPage >= pagesCount) {
                    nextPage = 0;
                }
            }
        }
        return nextPage;
    }

    /**
     * Returns current scan callback code
     *
     * @return scan callback code, or -1 if no callback is set
     */
    public static int getCallbackCode() {
        return getCallback() != null ? getCallback().getMode() : -1;
    }

    /**
     * Returns the configured mode, or 0 if it is outside 0..4
     */
    public static int getClampedMode() {
        final int mode = ReaderCore.getInstance().getRecognitionState().getMode();
        // For example, 7 and -1 both give 0.
        return (mode < 0 || mode > 4) ? 0 : mode;
    }

    /**
     * Returns the configured preferred width, or the request's one if not set
     */
    public static int getPreferredWidth(ScanRequest request) {
        final Integer width = ReaderCore.getInstance().getRecognitionState().getPreferredWidth();
        // A configured value, even 0, takes precedence over the request's value.
        return width != null ? width : request.preferredWidth;
    }

    /**
     * Returns the configured preferred height, or the request's one if not set
     */
    public static int getPreferredHeight(ScanRequest request) {
        final Integer height = ReaderCore.getInstance().getRecognitionState().getPreferredHeight();
        return height != null ? height : request.preferredHeight;
    }

    /**
     * Gets shutter delay from the configuration.
     * Returns seconds.
     */
    public static long getShutterDelaySeconds(boolean repeatedScan) {
        // Capture modes 1 and 2, and a scan that is not repeated, never wait.
        if (ReaderCore.getInstance().getRecognitionState().getCaptureMode() == 2 ||
            ReaderCore.getInstance().getRecognitionState().getCaptureMode() == 1 ||
            !repeatedScan) {
            return 0;
        }
        final long shutterDelay = ReaderCore.getInstance().getRecognitionState().getCaptureTimeout();
        // Accepted range is 0 to 29 seconds; 45 or -1 both give the default of 5.
        return (shutterDelay < 0 || shutterDelay >= 30) ? 5 : shutterDelay;
    }

    /**
     * Gets reader retry delay from the configuration.
     * Returns seconds.
     */
    public static long getRetryDelaySeconds(boolean repeatedScan) {
        if (ReaderCore.getInstance().getRecognitionState().getCaptureMode() == 2 ||
            ReaderCore.getInstance().getRecognitionState().getCaptureMode() == 1 ||
            !repeatedScan) {
            return 0;
        }
        final long retryDelay = ReaderCore.getInstance().getRecognitionState().getSessionTimeout();
        // Accepted range is 0 to 59 seconds; 60 or -3 both give the default of 10.
        return (retryDelay < 0 || retryDelay >= 60) ? 10 : retryDelay;
    }

    public static float getZoomFactor() {
        return ReaderCore.getInstance().getRecognitionState().getZoom();
    }

    /**
     * Returns the zoom factor for the given page; 1.3 for page 0 of a FullAuth scan
     * on infrared devices, otherwise the configured zoom factor.
     */
    public static float getZoomForPage(int cameraId) {
        // On infrared devices, page 0 of a FullAuth scan uses a fixed 1.3 zoom whatever the
        // configuration says.
        if (FocusAreaCalculator.isInfraredDevice() &&
            ReaderCore.getInstance().getResultsState().getScenario().equals("FullAuth")
            && cameraId == 0) {
            return 1.3F;
        } else {
            return getZoomFactor();
        }
    }

    /**
     * Checks whether exposure compensation is locked by the custom configuration.
     */
    public static boolean isExposureLocked() {
        return ReaderCore.getInstance().getRecognitionState().isExposureLocked();
    }

    /**
     * Checks whether the connected reader is a legacy model.
     */
    public static boolean isLegacyReader(BLEWrapper bleWrapper) {
        boolean isLegacy = false;

        if (bleWrapper != null &&
            bleWrapper.isConnected()) {
            String modelNumber = bleWrapper.getModelNumber();
            // A connected reader that reports no model number is treated as not legacy.
            if (modelNumber == null) {
                return false;
            }
            isLegacy = modelNumber.contains(ReaderModels.legacyModel);
        }

        return isLegacy;
    }

    /**
     * Checks the connected reader's hardware revision. Returns false if no reader is connected;
     * for the revision-checked model, revisions below 10 are not supported.
     */
    public static boolean isHardwareRevisionSupported(BLEWrapper bleWrapper) {
        if (bleWrapper != null && bleWrapper.isConnected()) {
            String modelNumber = bleWrapper.getModelNumber();
            if (modelNumber != null && modelNumber.contains(ReaderModels.revisionCheckedModel)) {
                try {
                    final String sHardwareRevision = bleWrapper.getHardwareRevision();
                    // Integer.parseInt throws NumberFormatException for null or non-numeric text,
                    // so an unreadable revision counts as supported. For example, "9" is rejected
                    // and "10" is accepted.
                    final int revision = Integer.parseInt(sHardwareRevision);
                    return revision >= 10;
                } catch (NumberFormatException e) {
                    ReaderCore.getInstance().logger.logMessage("Cannot parse hardware revision: " + e.getMessage());
                    return true;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns whether auto flash is enabled
     */
    public static boolean isAutoFlashEnabled() {
        return ReaderCore.getInstance().getRecognitionState().isAutoFlashEnabled();
    }

    /**
     * Checks whether a page side value is valid (1 or 2).
     */
    public static boolean isPageSideValid(int imageSide) {
        return imageSide == 1 || imageSide == 2;
    }

    /**
     * Checks whether the given index matches the target index.
     */
    public static boolean isIndexMatch(int index, int selectedIndex) {
        return index == selectedIndex;
    }

    /**
     * Checks whether frames are held back while the camera focuses.
     */
    public static boolean isFocusPauseEnabled() {
        return ReaderCore.getInstance().getRecognitionState().isFocusPauseEnabled();
    }

    /**
     * Returns the number of pages after which automatic paging stops, or 0 for no limit.
     */
    public static int getPageLimit() {
        return ReaderCore.getInstance().getRecognitionState().getPageLimit();
    }

    /**
     * Checks whether the camera screen locates the document before it takes the picture.
     */
    public static boolean isLocateMode() {
        return ReaderCore.getInstance().getRecognitionState().isLocateMode();
    }

    /**
     * Checks whether the camera screen's buttons take presses.
     */
    public static boolean areButtonsEnabled() {
        return ReaderCore.getInstance().getRecognitionState().areButtonsEnabled();
    }

    /**
     * Checks whether pinch zoom applies: it must be on and the camera must zoom.
     */
    public static boolean isZoomEnabled(int maxZoom) {
        return maxZoom > 0 && ReaderCore.getInstance().getRecognitionState().isZoomEnabled();
    }

    /**
     * Checks whether the timer is shown while a next page is captured.
     */
    public static boolean isTimerEnabled() {
        return ReaderCore.getInstance().getRecognitionState().isTimerEnabled();
    }

    /**
     * Checks whether frames taken while the device moves are dropped.
     */
    public static boolean isMotionDetectionEnabled() {
        return ReaderCore.getInstance().getRecognitionState().isMotionDetectionEnabled();
    }

    /**
     * Checks whether the camera's exposure and the frame's values are shown on the camera screen.
     */
    public static boolean isDebugInfoEnabled() {
        return ReaderCore.getInstance().getRecognitionState().getDebug();
    }

    /**
     * Checks whether frames wait for the capture button: capture mode 1, or manual capture.
     */
    public static boolean isManualMode(int captureMode) {
        return captureMode == 1 || ReaderCore.getInstance().getRecognitionState().getManualCapture();
    }

    /**
     * Checks whether the skip button may be offered after its delay: only for a repeated scan in
     * capture mode 0, the same cases in which the delays are not 0.
     */
    public static boolean isSkipTimeoutEnabled(boolean repeatedScan) {
        return repeatedScan && ReaderCore.getInstance().getRecognitionState().getCaptureMode() == 0;
    }
}
