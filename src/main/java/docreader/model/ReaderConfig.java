/*
 * Holds the options of a document-reading session as mutable public fields with getters and
 * setters, and copies them in bulk through the nested builder. toBuilder hands out a builder that
 * copies this object into a fresh instance and lets with-methods change that copy. Its build
 * writes the copy back into this same object, so changes arrive only after build and no new config
 * is returned. Only the fields listed in copyFrom travel through that round trip; the other public
 * fields are set directly and read through their getters.
 */
package docreader.model;

import com.ralnevio.documentreader.api.O0_2;

import java.util.ArrayList;
import java.util.List;

public class ReaderConfig {
    public boolean magnetic;
    /**
     * Placeholder label until setLabel or withLabel replaces it; copyFrom copies it as is, null
     * included.
     */
    public String label = "Reader 0000";
    public boolean cropEnabled = true;
    public boolean ledEnabled = true;
    public boolean vibration = true;
    public boolean debug = true;
    public String scenario;
    public boolean spotCheck;
    /**
     * Zero until set; no bound is enforced here.
     */
    public int maxAttempts;
    public boolean autoCapture;
    /**
     * Null means not chosen; setResolution takes a primitive and copyFrom skips null, so once set
     * it cannot be cleared through setters or the builder.
     */
    public Integer resolution;
    public boolean barcodeEnabled;
    public boolean bleEnabled;
    /**
     * Timeouts start at 5 and 10; their setters accept any long, including zero and negatives.
     */
    public long captureTimeout = 5L;
    public long sessionTimeout = 10L;
    public boolean photoCheck;
    public boolean btDeviceEnabled;
    /**
     * Stored as given, with no range check or normalising.
     */
    public int rotation;
    public boolean trainingMode = false;
    /**
     * Both bounds stay null until setWidthRange, which sets them together and may set either one
     * back to null.
     */
    public Integer minWidth;
    public Integer maxWidth;
    public boolean documentDetection;
    /**
     * Starts at 1 rather than 0.
     */
    public int processingMode = 1;
    public boolean faceCheck;
    public boolean manualCapture;
    /**
     * Starts as an empty list; setPages stores the given reference without copying, so after a
     * builder round trip this config and the builder's copy share one list.
     */
    public List pages = new ArrayList<>();
    public float zoom = 0;
    /**
     * Primitive, so 0 stands for unset; the Integer getter therefore never returns null, and
     * copyFrom copies only values above 0.
     */
    public int minDocSize;
    public boolean verboseLog;
    /**
     * Starts at 1, not 0; no range is enforced.
     */
    public float brightness = 1F;
    public boolean autoRotate;
    /**
     * Also gets the results of a chip reading on the RFID screen when no online processing is set.
     */
    public callbacks.ProcessCallback resultListener;
    /**
     * Camera-screen and session options read through ScanConfigUtils and DocumentReaderApi. They
     * have no setters or builder methods, so an app sets the fields directly.
     */
    public int captureMode;
    public int mode;
    public int previewSizeMode;
    public Integer defaultCameraMode;
    public Integer preferredWidth;
    public Integer preferredHeight;
    public String cameraFrameMode;
    public List<String> excludedDeviceModels;
    public boolean multipageProcessing;
    public boolean flashAllowed;
    public boolean autoFlash;
    public boolean videoRecording;
    public boolean autoFrame;
    public boolean orientationLocked;
    public boolean cameraSwitch;
    public boolean exposureLocked;
    public boolean cropOption;
    public boolean clearTask;
    public boolean sessionKept;
    /**
     * Camera-screen options of CaptureActivity3: processing only online, frames held back while
     * the camera focuses, pages after which automatic paging stops (0 for no limit), the locate
     * step before the picture, the buttons, pinch zoom, the timer and motion detection.
     */
    public boolean onlineOnly;
    public boolean focusPause;
    public int pageLimit;
    public boolean locateMode;
    /**
     * The only option of this group that starts enabled.
     */
    public boolean buttonsEnabled = true;
    public boolean zoomEnabled;
    public boolean timerEnabled;
    public boolean motionDetection;

    public boolean getLedEnabled() {
        return ledEnabled;
    }

    public boolean getVibration() {
        return vibration;
    }

    public boolean getSound() {
        return cropEnabled;
    }

    public boolean getDebug() {
        return debug;
    }

    public boolean getBtDeviceEnabled() {
        return btDeviceEnabled;
    }

    public boolean getDocumentDetection() {
        return documentDetection;
    }

    public boolean getFaceCheck() {
        return faceCheck;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setScenario(final String scenario) {
        this.scenario = scenario;
    }

    public void setProcessingMode(final int processingMode) {
        this.processingMode = processingMode;
    }

    public void setWidthRange(final Integer minWidth, final Integer maxWidth) {
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
    }

    public void setRotation(final int rotation) {
        this.rotation = rotation;
    }

    public void setSpotCheck(final boolean enabled) {
        spotCheck = enabled;
    }

    public void setTrainingMode(final boolean enabled) {
        trainingMode = enabled;
    }

    public void setManualCapture(final boolean enabled) {
        manualCapture = enabled;
    }

    public void setPages(final List pages) {
        this.pages = pages;
    }

    public void setZoom(final float zoom) {
        this.zoom = zoom;
    }

    /**
     * Unboxes into the int field, so a null argument throws NullPointerException.
     */
    public void setMinDocSize(final Integer minDocSize) {
        this.minDocSize = minDocSize;
    }

    public void setVerboseLog(final boolean verbose) {
        this.verboseLog = verbose;
    }

    public void setAutoRotate(final boolean enabled) {
        this.autoRotate = enabled;
    }

    public void setMaxAttempts(final int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public void setAutoCapture(final boolean enabled) {
        this.autoCapture = enabled;
    }

    public void setResolution(final int resolution) {
        this.resolution = resolution;
    }

    public void setBarcodeEnabled(final boolean enabled) {
        barcodeEnabled = enabled;
    }

    public void setRfidEnabled(final boolean enabled) {
        bleEnabled = enabled;
    }

    public void setCaptureTimeout(final long timeout) {
        this.captureTimeout = timeout;
    }

    public boolean getManualCapture() {
        return manualCapture;
    }

    public void setSessionTimeout(final long timeout) {
        this.sessionTimeout = timeout;
    }

    /**
     * Each call returns a new builder holding its own snapshot of this config; its changes come
     * back only when build is called.
     */
    public ReaderConfigBuilder toBuilder() {
        return new ReaderConfigBuilder(this);
    }

    public void setMagnetic(final boolean enabled) {
        this.magnetic = enabled;
    }

    public String getLabel() {
        return label;
    }

    public void setLedEnabled(final boolean enabled) {
        this.ledEnabled = enabled;
    }

    public String getScenario() {
        return scenario;
    }

    public void setVibration(final boolean enabled) {
        this.vibration = enabled;
    }

    public Integer getMaxWidth() {
        return maxWidth;
    }

    public void setSound(final boolean enabled) {
        this.cropEnabled = enabled;
    }

    public int getProcessingMode() {
        return processingMode;
    }

    public void setDebug(final boolean enabled) {
        this.debug = enabled;
    }

    public Integer getMinWidth() {
        return minWidth;
    }

    public void setPhotoCheck(final boolean enabled) {
        this.photoCheck = enabled;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * Enabling requires com.ralnevio.btdevice.RegulaBleManager to be loadable. If it is absent, this
     * throws NullPointerException and the field keeps its old value. Disabling never checks.
     */
    public void setBtDeviceEnabled(final boolean enabled) {
        if (enabled) {
            try {
                Class.forName("com.ralnevio.btdevice.RegulaBleManager");
            } catch (ClassNotFoundException e) {
                throw new NullPointerException("BTDevice API is absent. You should include BTDevice API to your project for " +
                        "working with Mobile Authenticator functionality in your project.");
            }
        }
        this.btDeviceEnabled = enabled;
    }

    public List getPages() {
        return pages;
    }

    public void setDocumentDetection(final boolean enabled) {
        this.documentDetection = enabled;
    }

    public float getZoom() {
        return zoom;
    }

    public void setFaceCheck(final boolean enabled) {
        this.faceCheck = enabled;
    }

    public Integer getMinDocSize() {
        return minDocSize;
    }

    public void setBrightness(final float brightness) {
        this.brightness = brightness;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public Integer getResolution() {
        return resolution;
    }

    public long getCaptureTimeout() {
        return captureTimeout;
    }

    public long getSessionTimeout() {
        return sessionTimeout;
    }

    public boolean getPhotoCheck() {
        return photoCheck;
    }

    public float getBrightness() {
        return brightness;
    }

    /**
     * Runs the same class lookup as setBtDeviceEnabled but reports the result instead of throwing,
     * so callers can test for the class before enabling the option.
     */
    public boolean hasBtDeviceApi() {
        try {
            Class.forName("com.ralnevio.btdevice.RegulaBleManager");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    public boolean getVerboseLog() {
        return verboseLog;
    }

    public boolean getSpotCheck() {
        return spotCheck;
    }

    public boolean getTrainingMode() {
        return trainingMode;
    }

    public boolean getAutoRotate() {
        return autoRotate;
    }

    public boolean getAutoCapture() {
        return autoCapture;
    }

    public boolean getBarcodeEnabled() {
        return barcodeEnabled;
    }

    public boolean getRfidEnabled() {
        return bleEnabled;
    }

    public boolean getMagnetic() {
        return magnetic;
    }

    public int getCaptureMode() {
        return captureMode;
    }

    public int getMode() {
        return mode;
    }

    public int getPreviewSizeMode() {
        return previewSizeMode;
    }

    public Integer getDefaultCameraMode() {
        return defaultCameraMode;
    }

    public Integer getPreferredWidth() {
        return preferredWidth;
    }

    public Integer getPreferredHeight() {
        return preferredHeight;
    }

    public String getCameraFrameMode() {
        return cameraFrameMode;
    }

    public List<String> getExcludedDeviceModels() {
        return excludedDeviceModels;
    }

    public boolean isMultipageProcessingEnabled() {
        return multipageProcessing;
    }

    public boolean isFlashAllowed() {
        return flashAllowed;
    }

    public boolean isAutoFlashEnabled() {
        return autoFlash;
    }

    public boolean isVideoRecordingEnabled() {
        return videoRecording;
    }

    public boolean isAutoFrameEnabled() {
        return autoFrame;
    }

    public boolean isOrientationLocked() {
        return orientationLocked;
    }

    public boolean isCameraSwitchEnabled() {
        return cameraSwitch;
    }

    public boolean isExposureLocked() {
        return exposureLocked;
    }

    public boolean isDocumentCropEnabled() {
        return cropEnabled;
    }

    public boolean isCropOptionEnabled() {
        return cropOption;
    }

    /**
     * True when the RFID screen is started as the only activity of a new task.
     */
    public boolean isClearTask() {
        return clearTask;
    }

    /**
     * True when a camera scan continues the current session instead of starting a new one.
     */
    public boolean isSessionKept() {
        return sessionKept;
    }

    public boolean isOnlineOnly() {
        return onlineOnly;
    }

    public boolean isFocusPauseEnabled() {
        return focusPause;
    }

    public int getPageLimit() {
        return pageLimit;
    }

    public boolean isLocateMode() {
        return locateMode;
    }

    public boolean areButtonsEnabled() {
        return buttonsEnabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public boolean isTimerEnabled() {
        return timerEnabled;
    }

    public boolean isMotionDetectionEnabled() {
        return motionDetection;
    }

    /**
     * Edits a working copy of a ReaderConfig and writes it back into the same object on build.
     * Fields outside copyFrom, such as the camera-screen options and resultListener, are neither
     * copied in nor written back, so they keep their values in the original.
     */
    public static class ReaderConfigBuilder {
        /**
         * Working copy changed by every with-method; it starts from class defaults, then takes the
         * original's copied fields.
         */
        public final ReaderConfig config;
        /**
         * Target of build; it is not touched before build runs.
         */
        public final ReaderConfig original;

        /**
         * The fresh config starts from class defaults, then copyFrom overwrites the listed fields;
         * if the original's Bluetooth option cannot be applied, the copy keeps false and the error
         * is logged.
         */
        public ReaderConfigBuilder(final ReaderConfig original) {
            this.original = original;
            this.config = new ReaderConfig();
            copyFrom(config, original);
        }

        /**
         * Unlike the step in copyFrom, this call is not guarded, so enabling without the device
         * class throws NullPointerException out of the chain and the copy keeps its old value.
         */
        public ReaderConfigBuilder withBtDeviceEnabled(final boolean enabled) {
            config.setBtDeviceEnabled(enabled);
            return this;
        }

        public ReaderConfigBuilder withDocumentDetection(final boolean enabled) {
            config.setDocumentDetection(enabled);
            return this;
        }

        public ReaderConfigBuilder withFaceCheck(final boolean enabled) {
            config.setFaceCheck(enabled);
            return this;
        }

        public ReaderConfigBuilder withBrightness(final float brightness) {
            config.setBrightness(brightness);
            return this;
        }

        /**
         * Writes the working copy back into the original and returns nothing; calling it again
         * repeats the copy, and with-calls made without a build never reach the original.
         */
        public void build() {
            copyFrom(original, config);
        }

        /**
         * The first argument is the target; inside this method config names the source argument,
         * not the builder's field. Each listed field is read through its getter and written
         * through its setter, so setter side effects such as the Bluetooth class check also apply
         * while copying.
         */
        public final void copyFrom(final ReaderConfig destination, final ReaderConfig config) {
            destination.setMagnetic(config.getMagnetic());
            destination.setLabel(config.getLabel());
            // Copied even when null, unlike resolution further down.
            destination.setScenario(config.getScenario());
            destination.setSpotCheck(config.getSpotCheck());
            destination.setMaxAttempts(config.getMaxAttempts());
            destination.setAutoCapture(config.getAutoCapture());
            destination.setBarcodeEnabled(config.getBarcodeEnabled());
            destination.setRfidEnabled(config.getRfidEnabled());
            destination.setCaptureTimeout(config.getCaptureTimeout());
            destination.setSessionTimeout(config.getSessionTimeout());
            destination.setLedEnabled(config.getLedEnabled());
            destination.setVibration(config.getVibration());
            destination.setSound(config.getSound());
            destination.setDebug(config.getDebug());
            destination.setPhotoCheck(config.getPhotoCheck());
            // A source with btDeviceEnabled true, for example set straight on the public field,
            // fails here when the device class is absent; the exception is logged, destination
            // keeps its previous value, and copying goes on.
            try {
                destination.setBtDeviceEnabled(config.getBtDeviceEnabled());
            } catch (Exception e) {
                O0_2.J0().logger.error(e);
            }
            destination.setDocumentDetection(config.getDocumentDetection());
            destination.setRotation(config.getRotation());
            destination.setTrainingMode(config.getTrainingMode());
            // Both bounds travel together, so a null bound in the source also sets the
            // destination's bound to null.
            destination.setWidthRange(config.getMinWidth(), config.getMaxWidth());
            destination.setFaceCheck(config.getFaceCheck());
            destination.setBrightness(config.getBrightness());
            // Null is skipped, so a source without a resolution leaves the destination's value
            // unchanged instead of clearing it.
            if (config.getResolution() != null) {
                destination.setResolution(config.getResolution());
            }
            destination.setZoom(config.getZoom());
            destination.setProcessingMode(config.getProcessingMode());
            // Copies the list reference, not its items.
            destination.setPages(config.getPages());
            destination.setVerboseLog(config.getVerboseLog());
            destination.setManualCapture(config.getManualCapture());
            destination.setAutoRotate(config.getAutoRotate());
            // Zero or negative values are not copied: with the original at 50, withMinDocSize(0)
            // followed by build leaves the original at 50.
            if (config.getMinDocSize() != null && config.getMinDocSize() > 0) {
                destination.setMinDocSize(config.getMinDocSize());
            }
        }

        public ReaderConfigBuilder withLabel(final String param) {
            config.setLabel(param);
            return this;
        }

        public ReaderConfigBuilder withScenario(final String param) {
            config.setScenario(param);
            return this;
        }

        public ReaderConfigBuilder withProcessingMode(final int param) {
            config.setProcessingMode(param);
            return this;
        }

        public ReaderConfigBuilder withWidthRange(final Integer minParam, final Integer maxParam) {
            config.setWidthRange(minParam, maxParam);
            return this;
        }

        public ReaderConfigBuilder withRotation(final int param) {
            config.setRotation(param);
            return this;
        }

        public ReaderConfigBuilder withTrainingMode(final boolean param) {
            config.setTrainingMode(param);
            return this;
        }

        public ReaderConfigBuilder withManualCapture(final boolean param) {
            config.setManualCapture(param);
            return this;
        }

        public ReaderConfigBuilder withPages(final List param) {
            config.setPages(param);
            return this;
        }

        public ReaderConfigBuilder withZoom(final float param) {
            config.setZoom(param);
            return this;
        }

        /**
         * Any int is accepted here, but build writes back only values above 0.
         */
        public ReaderConfigBuilder withMinDocSize(final int param) {
            config.setMinDocSize(param);
            return this;
        }

        public ReaderConfigBuilder withVerboseLog(final boolean param) {
            config.setVerboseLog(param);
            return this;
        }

        public ReaderConfigBuilder withAutoRotate(final boolean param) {
            config.setAutoRotate(param);
            return this;
        }

        public ReaderConfigBuilder withMaxAttempts(final int param) {
            config.setMaxAttempts(param);
            return this;
        }

        public ReaderConfigBuilder withAutoCapture(final boolean param) {
            config.setAutoCapture(param);
            return this;
        }

        /**
         * Boxes the value, so through the builder resolution can be set but never returned to
         * null.
         */
        public ReaderConfigBuilder withResolution(final int param) {
            config.setResolution(param);
            return this;
        }

        public ReaderConfigBuilder withBarcodeEnabled(final boolean param) {
            config.setBarcodeEnabled(param);
            return this;
        }

        public ReaderConfigBuilder withRfidEnabled(final boolean param) {
            config.setRfidEnabled(param);
            return this;
        }

        public ReaderConfigBuilder withCaptureTimeout(final long param) {
            config.setCaptureTimeout(param);
            return this;
        }

        public ReaderConfigBuilder withSessionTimeout(final long param) {
            config.setSessionTimeout(param);
            return this;
        }

        public ReaderConfigBuilder withMagnetic(final boolean param) {
            config.setMagnetic(param);
            return this;
        }

        public ReaderConfigBuilder withLedEnabled(final boolean param) {
            config.setLedEnabled(param);
            return this;
        }

        public ReaderConfigBuilder withVibration(final boolean param) {
            config.setVibration(param);
            return this;
        }

        public ReaderConfigBuilder withSound(final boolean param) {
            config.setSound(param);
            return this;
        }

        public ReaderConfigBuilder withDebug(final boolean param) {
            config.setDebug(param);
            return this;
        }
    }
}
