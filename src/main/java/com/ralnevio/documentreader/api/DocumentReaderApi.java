/*
 * Lazily created singleton front end of the document reader. Its constructor builds fresh result,
 * config and license holders. Most operations first check isReady, which needs the core wrapper to
 * be present and a valid license. They then hand work to the processor, the validators, the core
 * wrapper or BackendManager. Session methods replace sessionId and clear documentResults under
 * sessionLock before asking the processor for a backend session or its log folder. Camera and RFID
 * starts store the completion and open an activity in a new task; a failure reports action code 4
 * with a ReaderError and resets state.
 */
package com.ralnevio.documentreader.api;

import callback.ActionCallback;
import callback.FinalizeCallback;
import callback.ResultHandler;
import callbacks.CertificateSourceProvider;
import callbacks.DbCallback;
import callbacks.InitCompletion;
import callbacks.ProcessCallback;
import callbacks.ResultCallback;
import callbacks.VideoFileListener;

import android.content.Context;
import android.content.Intent;
import android.nfc.tech.IsoDep;
import android.view.View;

import backend.BackendManager;

import camera.StringLookup;

import com.ralnevio.common.CameraPermissionsActivity;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.nfc.IsoDepTag;

import errors.ReaderError;
import com.ralnevio.documentreader.api.internal.utils.FileUtils;
import imaging.ProcessingOptions;

import docreader.model.BinaryReaderResult;
import docreader.model.BleReaderResult;
import docreader.model.ProcessingScreenConfig;
import docreader.model.ReaderConfig;
import model.ResultsState;
import model.RfidState;

import params.CameraRecognizeParams;
import params.RecognizeParams;

import rfid.RfidCallback;

import tcc.TccCallback;

import tccparams.TccParams;

import validation.Validator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import model.CoreInfo;
import md.ScanRequest;
import results.DocumentResults;

import org.json.JSONObject;

public final class DocumentReaderApi extends DocumentReaderBase {

    /**
     * Created by getInstance on its first call and returned by every later call.
     */
    public static DocumentReaderApi instance;

    /**
     * Guards the paired change of sessionId and documentResults in startNewSession and
     * clearSession.
     */
    public final Object sessionLock = new Object();

    /**
     * resetSession replaces this with a new empty list instead of clearing it.
     */
    public List availableScenarios;

    /**
     * These four state holders are replaced wholesale by resetConfigs, so references taken earlier
     * keep pointing at the old objects.
     */
    public ReaderConfig recognitionState;
    public ProcessingScreenConfig cameraState;
    public ResultsState resultsState;
    public RfidState rfidState;
    public String scenario, deviceInfo, language;

    public CoreInfo backendCache;

    /**
     * The app's localisation callback: its text for a string's resource name replaces the SDK's.
     * Held weakly, so the app keeps it alive while it is wanted.
     */
    public WeakReference<StringLookup> localization;

    /**
     * clearCoreState runs last, after every holder exists, and verbose logging starts off.
     */
    public DocumentReaderApi() {
        documentResults = new DocumentResults();
        availableScenarios = new ArrayList();
        recognitionState = new ReaderConfig();
        cameraState = new ProcessingScreenConfig();
        resultsState = new ResultsState();
        rfidState = new RfidState();
        mLicenseInfo = new LicenseInfo();
        mLicenseRestrictions = new LicenseRestrictions();
        logger.verbose = false;
        clearCoreState();
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static DocumentReaderApi getInstance() {
        if (instance == null)
            instance = new DocumentReaderApi();
        return instance;
    }

    public void setListener(VideoFileListener listener) {
        // Held weakly, so the listener stops receiving events once the app drops its own
        // reference.
        this.videoFileListenerRef = new WeakReference(listener);
    }

    public void setClickListener(View.OnClickListener listener) {
        // Unlike the video listener, this listener is held strongly.
        this.clickListener = listener;
    }

    /**
     * The text of string resource resId: the lookup's text for the resource's name when the
     * lookup gives one, else the resource's own text.
     */
    public String getLocalizedString(Context context, StringLookup lookup, int resId) {
        if (lookup != null) {
            // getResourceEntryName gives the bare resource name without package or type, and that
            // name is the key passed to the lookup.
            String text = lookup.lookup(context.getResources().getResourceEntryName(resId));
            if (text != null)
                return text;
        }
        // Reached when there is no lookup or when it returns null for this name.
        return context.getString(resId);
    }

    /**
     * Hands the results of a chip reading to the reader settings' result listener.
     */
    public void deliverResult(DocumentResults results) {
        // Passes action code 0 and no error.
        getRecognitionState().resultListener.onProcessResult(0, results, null);
    }

    public void processBytes(byte[] data, JSONObject metadata, String dataGroup, final ActionCallback completion) {
        // Adds to the package that startProcessing later finalizes.
        processor.addDataToPackage(data, metadata, dataGroup, completion);
    }

    public void startAnalyze(Context context, String dbId, ResultCallback completion) {
        // The validator is told whether a database download is already running, so a second start
        // can be refused.
        if (!Validator.canStartAnalyze(context, dbId, completion, dbDownloader != null))
            return;
        initAndUpdate(context, dbId, completion);
    }

    public void startNewSession(ResultHandler completion) {
        if (!isReady()) {
            logger.debug("Start new session failed: DocumentReader not init");
            return;
        }
        // While loggingEnabled is set, no new session starts: the completion receives null and the
        // flag stays set.
        if (loggingEnabled) {
            if (completion != null)
                completion.onResult(null);
            return;
        }
        // sessionId and documentResults change together under sessionLock, so readers holding the
        // lock never see a new id paired with old results.
        synchronized (sessionLock) {
            sessionId = UUID.randomUUID();
            if (documentResults != null)
                documentResults.clear();
            else
                documentResults = new DocumentResults();
            documentResults.sessionId = sessionId.toString();
            // Both result snapshots are dropped in the same assignment.
            getResultsState().latestResults = getResultsState().previousResults = null;
            getInstance().logger.debug("Start new backend session, results cleared");
        }
        // Cleared outside the lock, after the results were reset.
        loggingEnabled = false;
        // notifySessionStarted starts the file log once the core has named the session's folder.
        processor.startBackendSession(getResultsState(), completion);
    }

    public boolean initCore(Context context) {
        // A null context fails at once, before the application path is set.
        if (context == null)
            return false;
        initApplicationPath(context);
        try {
            // Returns whether database files exist under internalPath, which initApplicationPath
            // has just set; any exception counts as false.
            return hasDbFiles(internalPath);
        } catch (Exception e) {
            getInstance().logger.error(e);
            return false;
        }
    }

    public boolean cancelDatabaseUpdate(Context context) {
        // Succeeds only while a download runs; clearing the reference lets checkDatabaseUpdate or
        // startAnalyze start another.
        if (context != null && dbDownloader != null) {
            dbDownloader.cancel();
            dbDownloader = null;
            return true;
        }
        return false;
    }

    public void checkDatabaseUpdate(Context context, String dbId, DbCallback completion) {
        // Every guard returns after a log line without calling the completion; a null completion
        // is checked first.
        if (completion == null) {
            getInstance().logger.debug("Completion is null, ignore");
            return;
        }
        if (context == null) {
            getInstance().logger.debug("Failed: Context cannot be null");
            return;
        }
        if (dbId == null) {
            getInstance().logger.debug("Failed: Database cannot be null");
            return;
        }
        // Only one database check or download runs at a time.
        if (dbDownloader != null) {
            getInstance().logger.warn("CheckDatabaseUpdate already in progress");
            return;
        }
        initDatabase(context, dbId, completion);
    }

    /**
     * The old results are cleared before being replaced, so anything still holding them sees empty
     * values.
     */
    public void resetSession() {
        // The processor is stopped before its video folder is deleted and the license holders are
        // replaced.
        processor.shutdown();
        if (videoPath != null)
            FileUtils.deleteDirectory(videoPath);
        mLicenseInfo = new LicenseInfo();
        mLicenseRestrictions = new LicenseRestrictions();
        availableScenarios = new ArrayList();
        if (documentResults != null)
            documentResults.clear();
        documentResults = new DocumentResults();
        getResultsState().latestResults = getResultsState().previousResults = null;
        // Backend state is reset last, after all local session data is cleared.
        BackendManager.reset();
    }

    public void initRecognizer(Context context, BleReaderResult config, final InitCompletion completion) {
        // Both initRecognizer overloads reach the same initialize, differing only in the config
        // type.
        initialize(context, config, completion);
    }

    public void initRecognizer(Context context, BinaryReaderResult config, final InitCompletion completion) {
        initialize(context, config, completion);
    }

    public String getStatusMessage() {
        // Before initialization this returns fixed text instead of the license message.
        return isReady() ? mLicenseInfo.getMessage() : "Not initialized";
    }

    public void startProcessing(final FinalizeCallback completion) {
        // Finalizes, asynchronously, the package built by processBytes.
        processor.finalizePackageAsync(completion);
    }

    public void applyCoreList(List list) {
        // No-op while the core wrapper is absent.
        if (CoreWrapper.getInstance() != null)
            CoreWrapper.getInstance().addPkdCertificates(list);
    }

    /**
     * Unlike startNewSession, this ignores loggingEnabled. The new id reaches documentResults only
     * when auto-rotate is on.
     */
    public void clearSession() {
        if (!isReady()) {
            getInstance().logger.debug("Start new session failed: DocumentReader not init");
            return;
        }
        synchronized (sessionLock) {
            sessionId = UUID.randomUUID();
            if (documentResults != null)
                documentResults.clear();
            else
                documentResults = new DocumentResults();
            if (ScanConfigUtils.isAutoRotateEnabled()) {
                documentResults.sessionId = sessionId.toString();
            }
            // As in startNewSession, both result snapshots are cleared while the lock is held.
            getResultsState().latestResults = getResultsState().previousResults = null;
            getInstance().logger.debug("Start new session, results cleared");
        }
        // The log folder is fetched outside the lock, before file logging starts.
        processor.fetchSessionLogFolder(getResultsState());
        startLogging(false);
    }

    public ProcessingScreenConfig getCameraState() {
        return cameraState;
    }

    public void startNewPage() {
        if (!isReady()) {
            getInstance().logger.debug("Start new page failed: DocumentReader not init");
            return;
        }
        // Not initialized means only a log line; otherwise the processor finishes the current
        // session's page.
        processor.finishSession(getResultsState());
    }

    public void startTccParams(TccParams input, final TccCallback completion) {
        // A null completion ends the call silently; after that a null input is checked before a
        // busy processor, and each failure goes to the completion as false plus a ReaderError.
        if (completion == null) {
            getInstance().logger.debug("===ITccParamsCompletion is null===");
            return;
        }
        if (input == null) {
            completion.onTccResult(false, new ReaderError("Input params cannot be null"));
        } else if (processor.isBusy()) {
            completion.onTccResult(false, new ReaderError("Already in process"));
        } else {
            processor.startTccProcessing(input, completion);
        }
    }

    public void startNfcTag(final IUniversalNfcTag tag, RfidCallback completion, final CertificateSourceProvider certificateSource) {
        // The validator checks the completion and tag first; startNfcReading runs only if both
        // pass.
        if (!Validator.canStartNfc(completion, tag))
            return;
        startNfcReading(tag, completion, certificateSource);
    }

    public boolean isReadyForStart() {
        // Needs an initialized RFID license, RFID allowed by the restrictions, and either
        // SessionState.isEnabled or the reader config's Bluetooth device API.
        return mLicenseInfo.isRfidInitialized() && mLicenseRestrictions.isRfidEnabled() &&
                (SessionState.isEnabled || getInstance().getRecognitionState().hasBtDeviceApi());
    }

    public ReaderConfig getRecognitionState() {
        return recognitionState;
    }

    public LicenseRestrictions getSecondaryState() {
        return mLicenseRestrictions;
    }

    public void releaseCore() {
        // Only the PKD certificates are cleared; nothing else is released here.
        if (CoreWrapper.getInstance() != null)
            CoreWrapper.getInstance().clearPkdCertificates();
    }

    public void startRfid(final Context context, final RfidCallback completion, CertificateSourceProvider certificateSource) {
        // cropActive is passed so a start can be refused while one is already active; it becomes
        // true only after startActivity returns.
        if (!Validator.canStartRfid(context, completion, cropActive))
            return;
        try {
            // The callback, the certificate source and the transceiver listener are set before the
            // activity launches, so its events have a target.
            setCallbackInternal(completion);
            startLogging(false);
            mTransceiver.certificateSource = certificateSource;
            mTransceiver.eventListener = completion;
            Intent intent = new Intent(context, RfidActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // In Android, FLAG_ACTIVITY_CLEAR_TASK takes effect only alongside
            // FLAG_ACTIVITY_NEW_TASK, which is already set.
            if (getRecognitionState().isClearTask())
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            cropActive = true;
        } catch (Exception e) {
            getInstance().logger.critical(e);
            completion.onProcessResult(4, null, new ReaderError(e));
            resetState();
        }
    }

    public boolean isReadyToRecognize() {
        // Needs the backend enabled and the Bluetooth device API, plus either RFID readiness or a
        // configured backend.
        return BackendManager.isEnabled() && getRecognitionState().hasBtDeviceApi() &&
                (isReadyForStart() || BackendManager.isConfigured());
    }

    public void recognize(RecognizeParams input, ProcessCallback completion) {
        getInstance().logger.debug("Called recognize method");
        if (Validator.isRecognizeInputInvalid(completion, input)) {
            return;
        }
        // The label, callback and processing options are stored before the input type is checked,
        // so they stay set even when the input turns out empty.
        getResultsState().setLabel(input.getLabel());
        ScanConfigUtils.setCallback(input.getCallback());
        ProcessingOptions.primaryOption = input.getPrimaryOption();
        ProcessingOptions.secondaryOption = input.getSecondaryOption();
        // The first non-null input wins, in this order: bitmap, data, bitmaps, image input data.
        // If both a bitmap and data are set, only the bitmap is processed.
        if (input.getBitmap() != null) {
            getInstance().logger.debug("recognize | Called recognize bitmap method");
            processBitmapInput(input, completion);
        } else if (input.getData() != null) {
            getInstance().logger.debug("recognize | Called recognize pdf method");
            processBytesInput(input, completion);
        } else if (input.getBitmaps() != null) {
            getInstance().logger.debug("recognize | Called recognize bitmaps method");
            processBitmapsInput(input, completion);
        } else if (input.getImageInputData() != null) {
            getInstance().logger.debug("recognize | Called recognize image input data method");
            processImageBatch(input, completion);
        } else {
            clearCoreState();
            getInstance().logger.debug("recognize | Called error: recognize parameters are empty");
            // Empty input clears the core state and reports action code 4 with error 400.
            completion.onProcessResult(4, null, new ReaderError(400, "The input data is incorrect"));
        }
    }

    public void resetConfigs() {
        // Fresh holders replace the old ones, and clearCoreState runs after them as in the
        // constructor.
        cameraState = new ProcessingScreenConfig();
        resultsState = new ResultsState();
        recognitionState = new ReaderConfig();
        rfidState = new RfidState();
        clearCoreState();
    }

    @Override
    public ResultsState getResultsState() {
        return resultsState;
    }

    public RfidState getRfidState() {
        return rfidState;
    }

    public void startAnalyzeCamera(Context context, String dbId, ResultCallback completion) {
        // Validated like startAnalyze, but starts the camera variant of the database downloader.
        if (!Validator.canStartAnalyzeCamera(context, dbId, completion, dbDownloader != null))
            return;
        initDbDownloader(context, dbId, completion);
    }

    public void recognizeCamera(Context context, CameraRecognizeParams input, ProcessCallback completion) {
        if (Validator.isCameraInputInvalid(completion, input, context)) {
            clearCoreState();
            return;
        }

        // A null label is stored as an empty string.
        getResultsState().setLabel(input.getLabel() == null ? "" : input.getLabel());
        ScanConfigUtils.setCallback(input.getCallback());
        // readyForProcessing is passed so the camera is not opened again while a scan is under
        // way.
        if (!Validator.canOpenCamera(context, completion, readyForProcessing, ScanConfigUtils.getCallback())) {
            clearCoreState();
            return;
        }
        // The scan mode comes from the callback just stored.
        ScanRequest mode = BackendManager.getScanMode(ScanConfigUtils.getCallback());

        if (!Validator.isCameraAvailable(context, mode, input.getCameraId())) {
            completion.onProcessResult(4, null, new ReaderError(40));
            return;
        }
        try {
            setCallbackInternal(completion);
            // Unless the config keeps the session, loggingEnabled is cleared. Required scan mode
            // 2, or previous results without a callback, keeps the current session and only starts
            // logging. Otherwise a new session is started, which is refused while the processor is
            // busy.
            if (!getInstance().getRecognitionState().isSessionKept()) {
                loggingEnabled = false;
                if (ScanConfigUtils.getRequiredScanMode(mode) == 2 ||
                        (getResultsState().previousResults != null && !ScanConfigUtils.isCallbackSet())) {
                    startLogging(true);
                } else {
                    if (processor.isBusy()) {
                        completion.onProcessResult(4, null, new ReaderError("Already in process"));
                        return;
                    }
                    restartSession();
                }
            }

            // The processing options are set only after the session decision, so an early return
            // leaves them unchanged.
            ProcessingOptions.primaryOption = input.getPrimaryOption();
            ProcessingOptions.secondaryOption = input.getSecondaryOption();
            Intent intent = new Intent(context, CameraPermissionsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("cameraID", input.getCameraId());
            // Passed as an extra, so the permission activity can open this capture activity once
            // access is granted.
            intent.putExtra("camActivityType", CaptureActivity3.class);
            context.startActivity(intent);
            // Set only after startActivity returned without throwing.
            readyForProcessing = true;
        } catch (Exception e) {
            getInstance().logger.critical(e);
            clearCoreState();
            completion.onProcessResult(4, null, new ReaderError(e));
            resetState();
        }
    }

    public void startNfc(final IsoDep tag, RfidCallback completion, final CertificateSourceProvider certificateSource) {
        // A null IsoDep stays null, so the validator in startNfcTag can report it.
        startNfcTag(tag == null ? null : new IsoDepTag(tag), completion, certificateSource);
    }

    @Override
    public void setVerbose(Boolean b) {
        // Null is treated as false for both the core logs and the logger.
        if (b == null) {
            if (CoreWrapper.getInstance() != null) {
                CoreWrapper.getInstance().setLogsEnabled(false);
            }
            getInstance().logger.verbose = false;
        } else {
            if (CoreWrapper.getInstance() != null) {
                CoreWrapper.getInstance().setLogsEnabled(b);
            }
            getInstance().logger.verbose = b;
        }
    }

    public void closeCamera(Context context) {
        // Ends the camera screen by sending the same finish broadcast as closeActivity.
        sendFinishBroadcast(context);
    }

    /**
     * The next camera frame starts a new recognition: the request cached for the frames so far is
     * dropped.
     */
    public void resetProcessing() {
        processor.clearCache();
    }

    /**
     * Ends a camera scan that cannot run: its callback and processing state are dropped.
     */
    public void cancelScenario() {
        clearCoreState();
        resetState();
    }

    @Override
    public boolean isReady() {
        // Both the core wrapper and a valid license are required.
        return CoreWrapper.getInstance() != null && mLicenseInfo.isLicenseValid();
    }

    @Override
    public void restartSession() {
        // The flag is cleared first; clearSession then issues a new session id and starts logging.
        loggingEnabled = false;
        clearSession();
    }

    public void closeActivity(Context context) {
        // The same broadcast as closeCamera.
        sendFinishBroadcast(context);
    }

}
