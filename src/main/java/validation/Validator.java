/*
 * Pre-flight checks for the public API entry points, each testing its rules in a fixed order and
 * reporting only the first failure. ResultCallback-based checks call onResult(false, error), while
 * ProcessCallback-based ones go through fail, which reports status 4 with a null result and always
 * returns false so callers can write return fail(...). The is...Invalid methods invert that,
 * returning true to mean stop, hence the negated fail calls.
 */
package validation;

import android.content.Context;
import android.content.pm.PackageManager;

import callbacks.ProcessCallback;
import callbacks.ResultCallback;

import com.ralnevio.documentreader.api.DocumentReaderApi;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import docreader.model.ReaderSettings;

import errors.ReaderError;

import md.ScanRequest;

import params.CameraRecognizeParams;
import params.RecognizeParams;

import rfid.RfidCallback;

/**
 * Checks made before an API call starts its work. A failed check is reported to the completion
 * (status 4 with the error, or false with the error) and, with a null completion, only logged.
 */
public final class Validator {
    private Validator() {
    }

    public static boolean canStartAnalyze(Context context, String databaseId, ResultCallback completion, boolean downloadRunning) {
        // A null completion cannot receive an error, so it is only logged and the call is refused.
        if (completion == null) {
            DocumentReaderApi.getInstance().logger.debug("Completion is null, ignore");
            return false;
        }
        // Bad arguments report code 400 and a running preparation reports 500; the else-if chain
        // reports only the first that applies.
        if (context == null) {
            completion.onResult(false, new ReaderError(400, "Context cannot be null"));
        } else if (databaseId == null) {
            completion.onResult(false, new ReaderError(400, "Database cannot be null"));
        } else if (downloadRunning) {
            completion.onResult(false, new ReaderError(500, "Database preparation already in progress"));
        } else {
            return true;
        }
        return false;
    }

    public static boolean canStartAnalyzeCamera(Context context, String databaseId, ResultCallback completion, boolean downloadRunning) {
        // Applies exactly the canStartAnalyze rules.
        return canStartAnalyze(context, databaseId, completion, downloadRunning);
    }

    public static boolean canStartNfc(RfidCallback completion, IUniversalNfcTag tag) {
        if (completion == null) {
            DocumentReaderApi.getInstance().logger.debug("Completion is null, ignore");
            return false;
        }
        // RfidCallback is a ProcessCallback, so fail reports through onProcessResult.
        if (tag == null)
            return fail(completion, new ReaderError(400, "Tag cannot be null"));
        if (!DocumentReaderApi.getInstance().isReady())
            return fail(completion, notInitialized());
        return true;
    }

    public static boolean canStartRfid(Context context, RfidCallback completion, boolean screenActive) {
        if (completion == null) {
            DocumentReaderApi.getInstance().logger.debug("Completion is null, ignore");
            return false;
        }
        if (context == null)
            return fail(completion, new ReaderError(400, "Context cannot be null"));
        if (!DocumentReaderApi.getInstance().isReady())
            return fail(completion, notInitialized());
        // Checked last, so a reader that is not ready reports that error even while a screen is
        // active.
        if (screenActive)
            return fail(completion, new ReaderError("Already in process"));
        return true;
    }

    /**
     * True when the call must stop.
     */
    public static boolean isRecognizeInputInvalid(ProcessCallback completion, RecognizeParams params) {
        if (completion == null) {
            DocumentReaderApi.getInstance().logger.debug("Completion is null, ignore");
            return true;
        }
        if (params == null)
            return !fail(completion, new ReaderError(400, "The input data is incorrect"));
        return false;
    }

    /**
     * True when the call must stop.
     */
    public static boolean isCameraInputInvalid(ProcessCallback completion, CameraRecognizeParams params, Context context) {
        if (completion == null) {
            DocumentReaderApi.getInstance().logger.debug("Completion is null, ignore");
            return true;
        }
        // Context is checked before params, so a call with both null reports the context error.
        if (context == null)
            return !fail(completion, new ReaderError(400, "Context cannot be null"));
        if (params == null)
            return !fail(completion, new ReaderError(400, "The input data is incorrect"));
        return false;
    }

    /**
     * The camera screen opens once at a time, and only on a ready reader unless a remote service
     * does the processing.
     */
    public static boolean canOpenCamera(Context context, ProcessCallback completion, boolean screenOpen, ReaderSettings remote) {
        // completion must be non-null here, since fail calls it directly; the screen check runs
        // before readiness.
        if (screenOpen)
            return fail(completion, new ReaderError("Already in process"));
        if (remote == null && !DocumentReaderApi.getInstance().isReady())
            return fail(completion, notInitialized());
        return true;
    }

    /**
     * Whether the device has a camera for the scan; camera ids other than -1 (the default) must
     * be one of the device's.
     */
    public static boolean isCameraAvailable(Context context, ScanRequest mode, int cameraId) {
        // FEATURE_CAMERA_ANY counts front, back and external cameras.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY))
            return false;
        // Example: on a device with 2 cameras, ids -1, 0 and 1 pass while 2 and -2 fail.
        return cameraId == -1 || (cameraId >= 0 && cameraId < android.hardware.Camera.getNumberOfCameras());
    }

    /**
     * Package-private so InputValidator reports the same error.
     */
    static ReaderError notInitialized() {
        return new ReaderError(500, "Document Reader is not initialized");
    }

    static boolean fail(ProcessCallback completion, ReaderError error) {
        completion.onProcessResult(4, null, error);
        return false;
    }
}
