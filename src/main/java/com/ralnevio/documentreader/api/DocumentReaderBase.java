/*
 * Runs local and remote document recognition, database setup and initialization around one
 * ProcessManager and the DocumentReaderApi singleton. The RecognizeParams process methods validate
 * input and refuse work while the processor is busy. They then either call the processor or, when
 * RemoteProcessing has a callback set, build an encoded request on a background thread and post
 * its result to the main thread. Initialization is staged: initialize stores the pending
 * completion, preparation sets paths, migrates files and cleans video data off the main thread,
 * initWithConfig creates the native wrapper and installs the database, and finishPreparation
 * checks the config before InitTask runs.
 */
package com.ralnevio.documentreader.api;

import logging.CrashHandler;
import logging.FileCleaner;
import logging.LogFormatter;
import logging.Logger2;

import frames.FrameParams;
import processing.ProcessingContext;
import processing.RequestHelper;
import request.CoreParams;
import request.InitParams;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import camera.CameraBase;

import com.ralnevio.documentreader.api.ble.BLEWrapper;
import com.ralnevio.documentreader.api.internal.utils.FileUtils;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.params.ImageInputData;

import androidx.core.content.ContextCompat;

import docreader.model.BinaryReaderResult;
import docreader.model.BleReaderResult;
import docreader.model.ReaderResult;

import params.RecognizeParams;

import remote.RequestConfig;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.logging.FileHandler;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import results.DocumentResults;

import validation.InputValidator;

/**
 * resetState clears the per-session state: callback, click listener, transceiver fields, flags,
 * file logging and crash handler. It leaves documentResults, paths, licence fields and
 * dbDownloader as they are.
 */
public abstract class DocumentReaderBase extends CameraBase implements SessionCallbacks {
    /**
     * externalPath, internalPath and videoPath are filled by initApplicationPath only while they
     * are null, so the first context used decides them for the object's lifetime.
     */
    public String externalPath;
    /**
     * Chosen by startLogging when null and set back to null by stopLogging once a handler was
     * open, so each logging session picks its file again.
     */
    public File logFile;
    public FileHandler logFileHandler;
    public boolean loggingEnabled;
    public LicenseInfo mLicenseInfo;
    public LicenseRestrictions mLicenseRestrictions;
    public UUID sessionId;
    public UniversalDataTransceiver mTransceiver;
    public String videoPath;
    public String internalPath;
    public DocumentResults documentResults;
    /**
     * Target of reportToHandler; finishWithActivity reads it before resetState clears it so the
     * last status still reaches it.
     */
    public callbacks.ProcessCallback resultCallback;
    /**
     * Non-null while an initialize is pending; a second initialize only replaces it and starts no
     * new preparation.
     */
    public callbacks.InitCompletion initCompletion;
    public WeakReference videoFileListenerRef;
    public View.OnClickListener clickListener;
    /**
     * The active downloader; it is assigned before start, cleared here when start throws, and
     * cleared by the download listeners when they complete.
     */
    public DbDownloader dbDownloader;
    /**
     * Passed to InputValidator.checkStart by startCropImage; resetState puts it back to false.
     */
    public boolean readyForProcessing;
    public boolean cropActive;
    /**
     * The BLE reader the app initialised with; BleActivity hands it to the screens that use one.
     */
    public BLEWrapper bleWrapper;
    /**
     * Shared by local recognition, RFID reading and core initialization; its isBusy result gates
     * new work in checkCanProcess and startNfcReading.
     */
    public final ProcessManager processor = new ProcessManager();
    public final Logger2 logger = new Logger2();

    /**
     * Makes no busy check and never takes the remote path; only checkImage stands between the
     * caller and recognizeFrame.
     */
    public void processBytes(byte[] data, FrameParams imageInfo, callbacks.ProcessCallback callback) {
        if (InputValidator.checkImage(callback, data, imageInfo)) {
            this.processor.recognizeFrame(data, imageInfo, callback);
        }
    }

    public void processBitmapsInput(RecognizeParams request, callbacks.ProcessCallback callback) {
        Bitmap[] bitmaps = request != null ? request.getBitmaps() : null;
        // slot 0 carries the request itself, followed by the bitmaps
        Object[] args;
        if (bitmaps != null) {
            // Two bitmaps give an array of length 3, with the request at index 0 and the bitmaps
            // at 1 and 2.
            args = new Object[bitmaps.length + 1];
            System.arraycopy(bitmaps, 0, args, 1, bitmaps.length);
        } else {
            args = new Object[1];
        }
        args[0] = request;
        // checkCanProcess runs only after validation passes; it reports status 4 when busy and may
        // restart the session first.
        if (InputValidator.checkInput(callback, RemoteProcessing.getCallback(), args) && checkCanProcess(callback)) {
            ProcessingContext context = new ProcessingContext(DocumentReaderApi.getInstance().getResultsState(), request.getRequestId());
            // With a remote callback set, the bitmaps go to processBitmapsAsync and the method
            // returns before the local processor is reached.
            if (RemoteProcessing.isCallbackSet()) {
                processBitmapsAsync(bitmaps, new ProcessingContext(request.getCallback().getDeviceInfo(), request.getRequestId()), callback);
                return;
            }
            this.processor.recognizeBitmaps(bitmaps, context, callback);
        }
    }

    public void processBytesInput(RecognizeParams request, callbacks.ProcessCallback callback) {
        byte[] data = request != null ? request.getData() : null;
        if (InputValidator.checkInput(callback, RemoteProcessing.getCallback(), data, request) && checkCanProcess(callback)) {
            ProcessingContext context = new ProcessingContext(DocumentReaderApi.getInstance().getResultsState(), request.getRequestId());
            if (RemoteProcessing.isCallbackSet()) {
                // The remote context carries the remote callback's device info in place of the
                // local results state.
                processBytesAsync(data, new ProcessingContext(RemoteProcessing.getCallback().getDeviceInfo(), request.getRequestId()), callback);
            } else {
                this.processor.recognizeBinaryAsync(data, context, callback);
            }
        }
    }

    public void processBitmapInput(RecognizeParams request, callbacks.ProcessCallback callback) {
        Bitmap image = request != null ? request.getBitmap() : null;
        // No busy check is made here, because processBitmap performs it. The FrameParams takes its
        // width and height from the bitmap itself.
        if (InputValidator.checkInput(callback, RemoteProcessing.getCallback(), image, request)) {
            processBitmap(image, new ProcessingContext(new FrameParams(image.getWidth(), image.getHeight(), 254), DocumentReaderApi.getInstance().getResultsState(), request.getRequestId()), callback);
        }
    }

    /**
     * The remote branch wraps the single image in a one-element array so it reuses
     * processBitmapsAsync. The local branch passes 12104, as processCoreImages does, while
     * processBitmaps and processCoreImageBatch pass 12101.
     */
    public void processBitmap(Bitmap image, ProcessingContext context, callbacks.ProcessCallback callback) {
        if (InputValidator.checkInput(callback, RemoteProcessing.getCallback(), image, context) && checkCanProcess(callback)) {
            if (RemoteProcessing.isCallbackSet()) {
                processBitmapsAsync(new Bitmap[]{image}, new ProcessingContext(context.getImageInfo(), RemoteProcessing.getCallback().getDeviceInfo(), context.getRequestId()), callback);
            } else {
                this.processor.recognizeBitmap(12104, image, context, callback);
            }
        }
    }

    /**
     * Returns false only when checkImage fails, otherwise whatever recognizeBitmap returns; no
     * busy or remote check applies here.
     */
    public boolean processBitmaps(Bitmap image, FrameParams imageInfo, callbacks.ProcessCallback callback) {
        if (!InputValidator.checkImage(callback, image, imageInfo)) {
            return false;
        }
        ProcessingContext context = new ProcessingContext(imageInfo, DocumentReaderApi.getInstance().getResultsState());
        return this.processor.recognizeBitmap(12101, image, context, callback);
    }

    public void processCoreImages(CoreImageData[] data, FrameParams imageInfo, callbacks.ProcessCallback callback) {
        if (InputValidator.checkImage(callback, data, imageInfo)) {
            this.processor.recognizeCoreImages(12104, data, new ProcessingContext(imageInfo, DocumentReaderApi.getInstance().getResultsState()), callback);
        }
    }

    /**
     * Remote requests carry device info, and local ones carry the results state, each with the
     * request id.
     */
    public void processImageBatch(RecognizeParams request, callbacks.ProcessCallback callback) {
        ImageInputData[] imageData = request != null ? request.getImageInputData() : null;
        if (InputValidator.checkInput(callback, RemoteProcessing.getCallback(), imageData) && checkCanProcess(callback)) {
            if (RemoteProcessing.isCallbackSet()) {
                processImagesAsync(new ProcessingContext(RemoteProcessing.getCallback().getDeviceInfo(), request.getRequestId()), imageData, callback);
            } else {
                this.processor.recognizeImageInputs(imageData, new ProcessingContext(DocumentReaderApi.getInstance().getResultsState(), request.getRequestId()), callback);
            }
        }
    }

    public void processCoreImageBatch(CoreImageData[] imageData, FrameParams imageInfo, callbacks.ProcessCallback callback) {
        if (InputValidator.checkImage(callback, imageData, imageInfo)) {
            this.processor.recognizeCoreImages(12101, imageData, new ProcessingContext(imageInfo, DocumentReaderApi.getInstance().getResultsState()), callback);
        }
    }

    /**
     * The RequestConfig is built on the calling thread from the remote callback set at that
     * moment. Each call starts a new single-thread executor for one request. Status 7 is reported
     * synchronously, so the callback sees it before the real result, which arrives later on the
     * main thread via submitRequest.
     */
    public void processBitmapsAsync(Bitmap[] bitmaps, CoreParams context, callbacks.ProcessCallback callback) {
        RequestConfig config = new RequestConfig.Builder(RemoteProcessing.getCallback()).build();
        Executors.newSingleThreadExecutor().execute(() -> {
            processBitmapsRequest(bitmaps, context, callback, config);
        });
        callback.onProcessResult(7, null, null);
    }

    /**
     * Same pattern as processBitmapsAsync, with the raw bytes sent as a single Base64 entry.
     */
    public void processBytesAsync(byte[] data, CoreParams context, callbacks.ProcessCallback callback) {
        RequestConfig config = new RequestConfig.Builder(RemoteProcessing.getCallback()).build();
        Executors.newSingleThreadExecutor().execute(() -> {
            processEncodedBytes(data, context, callback, config);
        });
        callback.onProcessResult(7, null, null);
    }

    public void processImagesAsync(CoreParams context, ImageInputData[] imageData, callbacks.ProcessCallback callback) {
        RequestConfig config = new RequestConfig.Builder(RemoteProcessing.getCallback()).build();
        Executors.newSingleThreadExecutor().execute(() -> {
            processImagesRequest(context, imageData, callback, config);
        });
        callback.onProcessResult(7, null, null);
    }

    /**
     * Runs on the background thread. Bitmaps are encoded in order, so encoded[i] matches
     * bitmaps[i], and all go into one request built with the current recognition state.
     */
    public final void processBitmapsRequest(Bitmap[] bitmaps, CoreParams context, callbacks.ProcessCallback callback, RequestConfig config) {
        String[] encoded = new String[bitmaps.length];
        for (int i = 0; i < bitmaps.length; i++) {
            encoded[i] = FileUtils.encodeBitmap(bitmaps[i], RemoteProcessing.getCallback());
        }
        String request = RequestHelper.buildBase64Request(context, DocumentReaderApi.getInstance().getRecognitionState(), RemoteProcessing.getCallback(), encoded);
        submitRequest(request, callback, config);
    }

    /**
     * Drops both cached requests and unsets the remote callback, so later process calls take the
     * local path.
     */
    public void clearCoreState() {
        RequestHelper.imageRequestCache = null;
        RequestHelper.binaryRequestCache = null;
        RemoteProcessing.setCallback(null);
    }

    /**
     * In this class every call passes a null error when success is true and a non-null error when
     * it is false.
     */
    public interface Completion {
        void onCompletion(boolean success, errors.ReaderError readerError);
    }

    /**
     * deliverResult and deliverDbResult let the download listeners reach the reader's posting
     * methods.
     */
    public static void deliverResult(DocumentReaderBase readerBase, callbacks.ResultCallback listener, core.CoreResult result) {
        readerBase.postCoreResult(listener, result);
    }

    public static void deliverDbResult(DocumentReaderBase readerBase, callbacks.ResultCallback listener, boolean success, errors.ReaderError error) {
        readerBase.notifyDbPrepared(listener, success, error);
    }

    public static void notifyInit(Completion completion, boolean success) {
        completion.onCompletion(success, success ? null : new errors.ReaderError(0, "Cannot create native wrapper"));
    }

    public static void invokeDbCallback(callbacks.ResultCallback listener, boolean success, errors.ReaderError error) {
        listener.onResult(success, error);
    }

    public final void processEncodedBytes(byte[] data, CoreParams context, callbacks.ProcessCallback callback, RequestConfig config) {
        // NO_WRAP: the encoded payload contains no line breaks.
        String[] encoded = {Base64.encodeToString(data, Base64.NO_WRAP)};
        String request = RequestHelper.buildBase64Request(context, DocumentReaderApi.getInstance().getRecognitionState(), RemoteProcessing.getCallback(), encoded);
        submitRequest(request, callback, config);
    }

    /**
     * Progress data reaches only listeners that also implement CoreResultCallback; for any other
     * listener it is dropped without notice.
     */
    public static void forwardCoreData(callbacks.ResultCallback listener, core.CoreResult result) {
        if (listener instanceof callbacks.CoreResultCallback) {
            ((callbacks.CoreResultCallback) listener).onCoreResult(result);
        }
    }

    public static void reportResult(callbacks.ProcessCallback callback, int status, DocumentResults params, errors.ReaderError error) {
        callback.onProcessResult(status, params, error);
    }

    /**
     * Whatever thread the remote request answers on, the result is re-posted to the main looper
     * before the callback runs.
     */
    public static void postReportResult(callbacks.ProcessCallback callback, int status, DocumentResults params, errors.ReaderError error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            reportResult(callback, status, params, error);
        });
    }

    public final void processImagesRequest(CoreParams context, ImageInputData[] imageData, callbacks.ProcessCallback callback, RequestConfig config) {
        String request = RequestHelper.buildImageRequest(context, DocumentReaderApi.getInstance().getRecognitionState(), RemoteProcessing.getCallback(), imageData);
        submitRequest(request, callback, config);
    }

    public final void submitRequest(String request, callbacks.ProcessCallback callback, RequestConfig config) {
        config.execute(request, (status, params, error) -> {
            postReportResult(callback, status, params, error);
        });
    }

    /**
     * Both early error reports and exceptions are posted to the main thread with status 4. When
     * checkStart fails, the method returns without posting anything itself.
     */
    public void startCropImage(Context context, callbacks.ProcessCallback callback) {
        if (!InputValidator.checkStart(context, callback, this.readyForProcessing)) {
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (!DocumentReaderApi.getInstance().getResultsState().isManualCrop()) {
            mainHandler.post(() -> {
                reportManualCropDisabled(callback);
            });
        } else if (this.documentResults == null) {
            mainHandler.post(() -> {
                reportNoResults(callback);
            });
        } else {
            try {
                // The callback and logging are set before the activity starts, so the crop screen
                // can report through reportToHandler. If startActivity throws, resetState below
                // undoes both.
                setCallbackInternal(callback);
                startLogging(false);
                Intent intent = new Intent(context, CropImageActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ex) {
                logger.logException(ex);
                mainHandler.post(() -> {
                    reportException(callback, ex);
                });
                resetState();
            }
        }
    }

    public static void reportManualCropDisabled(callbacks.ProcessCallback callback) {
        callback.onProcessResult(4, null, new errors.ReaderError(500, "ManualCrop setting is not turn on in the processParams"));
    }

    public static void reportNoResults(callbacks.ProcessCallback callback) {
        callback.onProcessResult(4, null, new errors.ReaderError(500, "Latest document reader results are empty"));
    }

    public static void reportException(callbacks.ProcessCallback callback, Exception ex) {
        callback.onProcessResult(4, null, new errors.ReaderError(ex));
    }

    /**
     * Scoped to this app's package, so only its receivers for "finishActivity" get it. The session
     * is reset right after sending, without waiting for the activity to close.
     */
    public void sendFinishBroadcast(Context context) {
        Intent broadcast = new Intent("finishActivity");
        broadcast.setPackage(context.getPackageName());
        context.sendBroadcast(broadcast);
        resetState();
    }

    /**
     * mTransceiver must already be set, or this throws NullPointerException. The tag, listener and
     * certificate source are stored before the busy check, so a busy processor leaves them set
     * with no read started.
     */
    public void startNfcReading(final IUniversalNfcTag nfcTag, final rfid.RfidCallback eventListener, callbacks.CertificateSourceProvider certificateSource) {
        this.mTransceiver.eventListener = eventListener;
        this.mTransceiver.certificateSource = certificateSource;
        this.mTransceiver.nfcTag = nfcTag;
        if (this.processor.isBusy()) {
            return;
        }
        // Cleared before each new read so a loss flagged in an earlier session does not carry
        // over.
        SessionState.chipLost = false;
        this.processor.readRfidAsync(nfcTag, (status, result, error) -> {
            onNfcResult(eventListener, status, result, error);
        });
    }

    /**
     * The listener is told first and the transceiver fields are cleared afterwards, so they are
     * still set while the listener runs.
     */
    public final void onNfcResult(rfid.RfidCallback eventListener, int status, DocumentResults results, errors.ReaderError error) {
        if (eventListener != null) {
            eventListener.onProcessResult(status, results, error);
        }
        this.mTransceiver.nfcTag = null;
        this.mTransceiver.certificateSource = null;
        this.mTransceiver.eventListener = null;
    }

    /**
     * resultCallback is read into the call before deliverStatus can reset it, so it is still
     * notified for states 3 and 6.
     */
    public void reportToCurrentCallback(int newState, errors.ReaderError error) {
        reportToHandler(newState, this.documentResults, error);
    }

    public void reportToHandler(int newState, DocumentResults documentResults, errors.ReaderError error) {
        deliverStatus(this.resultCallback, newState, documentResults, error);
    }

    /**
     * States 3 and 6 end the session: resetState runs before the callback, so the state is already
     * cleared when the callback executes.
     */
    public void deliverStatus(callbacks.ProcessCallback callback, int newState, DocumentResults documentResults, errors.ReaderError error) {
        if (newState == 3 || newState == 6) {
            resetState();
        }
        if (callback != null) {
            callback.onProcessResult(newState, documentResults, error);
        }
    }

    public void finishWithStatus(Activity activity, int newStatus, errors.ReaderError error) {
        finishWithActivity(activity, newStatus, this.documentResults, error);
    }

    /**
     * The handler is captured before resetState clears resultCallback. resetState runs here and
     * again inside deliverStatus for states 3 and 6, and the activity is finished last.
     */
    public void finishWithActivity(Activity activity, int newStatus, DocumentResults documentResults, errors.ReaderError error) {
        callbacks.ProcessCallback handler = this.resultCallback;
        resetState();
        // A scan's results are kept as the session's previous results for the next scan.
        if (documentResults != null)
            getResultsState().previousResults = documentResults;
        deliverStatus(handler, newStatus, documentResults, error);
        activity.finish();
    }

    public void resetState() {
        this.resultCallback = null;
        this.clickListener = null;
        clearTransceiver();
        this.readyForProcessing = false;
        this.cropActive = false;
        stopLogging();
        restoreUncaughtHandler();
    }

    public void clearTransceiver() {
        UniversalDataTransceiver universalDataTransceiver = this.mTransceiver;
        if (universalDataTransceiver == null) {
            return;
        }
        universalDataTransceiver.certificateSource = null;
        universalDataTransceiver.nfcTag = null;
        universalDataTransceiver.eventListener = null;
    }

    public void setCallbackInternal(callbacks.ProcessCallback callback) {
        this.resultCallback = callback;
    }

    /**
     * Any open handler is closed first, so at most one is attached. Logging stays off unless
     * loggingEnabled is Boolean.TRUE, and null counts as off. An existing logFile is reused.
     * Otherwise isTemp picks a timestamped name under externalPath/tmp, and the non-temp case uses
     * android_log.txt in logFolder.
     */
    public void startLogging(boolean isTemp) {
        stopLogging();
        if (getResultsState().loggingEnabled == null || !getResultsState().loggingEnabled.booleanValue()) {
            return;
        }
        if (this.logFile == null) {
            if (isTemp) {
                File externalTmp = new File(this.externalPath + "/tmp");
                if (!externalTmp.exists()) {
                    externalTmp.mkdirs();
                }
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
                this.logFile = new File(externalTmp, "android_log_" + dateFormat.format(new Date(System.currentTimeMillis())) + ".txt");
            } else {
                this.logFile = new File(getResultsState().logFolder, "android_log.txt");
            }
        }
        try {
            // Installed before the file handler; restoreUncaughtHandler later puts back the
            // handler CrashHandler reports as previous.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
            Logger rootLogger = LogManager.getLogManager().getLogger("");
            // single 15 MB log file, appended to
            this.logFileHandler = new FileHandler(this.logFile.getAbsolutePath(), 15728640, 1, true);
            this.logFileHandler.setFormatter(new LogFormatter());
            rootLogger.addHandler(this.logFileHandler);
            logger.setFileLogger(rootLogger);
            // The logger's enabled flag is false while the file logger is attached; stopLogging
            // sets it back to true.
            logger.enabled = false;
            Logger2.setInstance(logger);
        } catch (IOException e) {
            Logger2.reportException(e);
        }
    }

    /**
     * Does nothing when no file handler was opened, so calling it repeatedly in resetState is
     * harmless.
     */
    public void stopLogging() {
        FileHandler handler = this.logFileHandler;
        if (handler == null) {
            return;
        }
        logger.setFileLogger(null);
        logger.enabled = true;
        Logger2.setInstance(null);
        LogManager.getLogManager().getLogger("").removeHandler(handler);
        handler.close();
        this.logFile = null;
    }

    /**
     * Each path is derived only while still null: ReaderData under the external and internal files
     * dirs, and ProcessingVideo internally.
     */
    public void initApplicationPath(Context context) {
        logger.logMessage("initApplicationPath");
        if (this.externalPath == null) {
            this.externalPath = new File(context.getExternalFilesDir(null), "ReaderData").getPath();
        }
        if (this.internalPath == null) {
            this.internalPath = new File(context.getFilesDir(), "ReaderData").getPath();
        }
        if (this.videoPath == null) {
            this.videoPath = new File(context.getFilesDir(), "ProcessingVideo").getPath();
        }
    }

    /**
     * Changes nothing unless the current default is a CrashHandler whose previous handler is
     * non-null.
     */
    public final void restoreUncaughtHandler() {
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultHandler instanceof CrashHandler) {
            Thread.UncaughtExceptionHandler previous = ((CrashHandler) defaultHandler).getPreviousHandler();
            if (previous != null) {
                Thread.setDefaultUncaughtExceptionHandler(previous);
            }
        }
    }

    /**
     * A null completion only logs and returns. An already-ready reader reports isReady(), which is
     * true, together with error 500. Null context or config report code 400.
     */
    public void initialize(Context context, ReaderResult config, callbacks.InitCompletion completion) {
        if (completion == null) {
            logger.logMessage("===IDocumentReaderInitCompletion is null===");
            return;
        }
        if (isReady()) {
            logger.logMessage("===Document Reader initialized already===");
            completion.onInitComplete(isReady(), new errors.ReaderError(500, "Document Reader initialized already"));
            return;
        }
        logger.logMessage("===Document Reader init started===");
        if (context == null) {
            logger.logMessage("Context passed is null, exiting");
            completion.onInitComplete(isReady(), new errors.ReaderError(400, "Context passed is null"));
        } else if (config == null) {
            logger.logMessage("Config passed is null, exiting");
            completion.onInitComplete(isReady(), new errors.ReaderError(400, "Config passed is null"));
        } else {
            // Trace: a call with A stores A and starts preparation; a call with B during that run
            // stores B only. finishPreparation then reports early failures to A, and on success
            // restores B, which receives the licence result.
            boolean alreadyInProgress = this.initCompletion != null;
            this.initCompletion = completion;
            if (!alreadyInProgress) {
                prepareInBackground(context, () -> {
                    initWithCompletion(context, config, completion);
                });
            }
        }
    }

    /**
     * If the native wrapper already exists, it completes true at once on the calling thread,
     * skipping path setup and install. Otherwise it creates the wrapper, installs the database in
     * the background and reports on the main thread. The database flows pass a null config through
     * to DatabaseInstaller.install.
     */
    public void initWithConfig(Context context, ReaderResult config, Completion completion) {
        if (context == null) {
            completion.onCompletion(false, new errors.ReaderError("Context cannot be null"));
            return;
        }
        if (CoreWrapper.getInstance() != null) {
            completion.onCompletion(true, null);
            return;
        }
        try {
            initApplicationPath(context);
            CoreWrapper.ensureInstance();
            setVerbose(DocumentReaderApi.getInstance().getResultsState().isVerbose());
        } catch (Exception ex) {
            logger.logException(ex);
            completion.onCompletion(false, new errors.ReaderError(ex));
            return;
        }
        Executors.newSingleThreadExecutor().execute(() -> {
            completeInit(context, config, completion);
        });
    }

    /**
     * Readiness is read after the install, and the completion runs on the context's main executor.
     */
    public final void completeInit(final Context context, final ReaderResult config, final Completion completion) {
        DatabaseInstaller.install(context, this.internalPath, config);
        final boolean ready = CoreWrapper.getInstance() != null;
        ContextCompat.getMainExecutor(context).execute(() -> {
            notifyInit(completion, ready);
        });
    }

    public void prepareInBackground(final Context context, final Runnable runnable) {
        logger.logMessage("prepareInitialization");
        Executors.newSingleThreadExecutor().execute(() -> {
            prepareAndRun(context, runnable);
        });
    }

    /**
     * Paths must be set first because migration and cleaning read them; the runnable is then sent
     * back to the main executor.
     */
    public final void prepareAndRun(Context context, Runnable runnable) {
        initApplicationPath(context);
        performMigration(context);
        FileCleaner.clean(this.videoPath);
        ContextCompat.getMainExecutor(context).execute(runnable);
    }

    /**
     * db.dat is copied from externalPath only when internalPath lacks one, so an existing internal
     * copy is kept. resource.dat and any db directory in internalPath are removed on every run.
     */
    public void performMigration(Context context) {
        logger.logMessage("performMigration");
        File oldDbFile = new File(this.externalPath + "/db.dat");
        File newDbFile = new File(this.internalPath + "/db.dat");
        if (oldDbFile.exists() && !newDbFile.exists()) {
            FileUtils.copyFile(this.externalPath, "db.dat", this.internalPath);
        }
        FileUtils.deleteFile(this.internalPath + "/resource.dat");
        String dbDirPath = this.internalPath + "/db";
        File dbDir = new File(dbDirPath);
        if (dbDir.isDirectory() && dbDir.exists()) {
            FileUtils.deleteDirectory(dbDirPath);
        }
    }

    /**
     * A busy processor yields status 4 and false. When no latest results exist, restartSession
     * runs and processing proceeds.
     */
    public boolean checkCanProcess(callbacks.ProcessCallback callback) {
        if (this.processor.isBusy()) {
            callback.onProcessResult(4, null, new errors.ReaderError("Recognition already in process"));
            return false;
        } else if (getResultsState().latestResults == null) {
            restartSession();
            return true;
        } else {
            return true;
        }
    }

    public void initDatabase(Context context, String dbId, callbacks.DbCallback callback) {
        initWithConfig(context, null, (status, error) -> {
            fetchDatabase(callback, context, dbId, status, error);
        });
    }

    /**
     * An init error and a failed init both give a null response, with no error detail reaching the
     * callback.
     */
    public final void fetchDatabase(callbacks.DbCallback callback, Context context, String dbId, boolean initSuccess, errors.ReaderError error) {
        if (error != null) {
            callback.onDbResult(null);
        } else if (!initSuccess) {
            callback.onDbResult(null);
        } else {
            try {
                // Assigned before start so DbUpdateListener can clear it when the description
                // download finishes.
                this.dbDownloader = new DbDownloader.Builder().setDescriptionOnly(true).build();
                this.dbDownloader.start(context, dbId, new DbUpdateListener(this, callback));
            } catch (Exception e) {
                this.dbDownloader = null;
                callback.onDbResult(null);
            }
        }
    }

    /**
     * On success CoreProcessListener may call initDbDownloader, whose initWithConfig then
     * completes at once because the wrapper already exists.
     */
    public void initAndUpdate(Context context, String dbId, callbacks.ResultCallback callback) {
        initWithConfig(context, null, (status, error) -> {
            updateDatabase(callback, context, dbId, status, error);
        });
    }

    public final void updateDatabase(callbacks.ResultCallback callback, Context context, String dbId, boolean initSuccess, errors.ReaderError error) {
        if (error != null) {
            callback.onResult(false, error);
        } else if (!initSuccess) {
            callback.onResult(false, new errors.ReaderError(500, "Native wrapper is not ready"));
        } else {
            this.processor.initializeAsync(new InitParams(this.externalPath, this.internalPath), new CoreProcessListener(this, context, dbId, callback));
        }
    }

    public void initDbDownloader(Context context, String dbId, callbacks.ResultCallback callback) {
        initWithConfig(context, null, (status, error) -> {
            downloadDatabase(callback, context, dbId, status, error);
        });
    }

    public final void downloadDatabase(callbacks.ResultCallback callback, Context context, String dbId, boolean initSuccess, errors.ReaderError error) {
        if (error != null) {
            callback.onResult(false, error);
        } else if (!initSuccess) {
            callback.onResult(false, new errors.ReaderError(500, "Native wrapper is not ready"));
        } else {
            try {
                // Must be assigned before the DbDownloadListener is built, because that listener
                // records reader.dbDownloader as the downloader it belongs to.
                this.dbDownloader = new DbDownloader.Builder().setBaseDir(this.internalPath).setExternalPath(this.externalPath).build();
                this.dbDownloader.start(context, dbId, new DbDownloadListener(this, callback));
            } catch (Exception e) {
                this.dbDownloader = null;
                callback.onResult(false, new errors.ReaderError(500, "Cannot start DbDownloadService"));
            }
        }
    }

    /**
     * The outcome is logged on the calling thread and delivered on the main thread.
     */
    public final void notifyDbPrepared(callbacks.ResultCallback listener, boolean success, errors.ReaderError error) {
        logger.logMessage("Prepare db completed: " + success + ", error: " + error);
        new Handler(Looper.getMainLooper()).post(() -> {
            invokeDbCallback(listener, success, error);
        });
    }

    /**
     * Each progress result is forwarded from a new single-thread executor, off the caller's
     * thread.
     */
    public final void postCoreResult(callbacks.ResultCallback listener, core.CoreResult result) {
        Executors.newSingleThreadExecutor().execute(() -> {
            forwardCoreData(listener, result);
        });
    }

    public final void initWithCompletion(final Context context, final ReaderResult config, final callbacks.InitCompletion completion) {
        initWithConfig(context, config, (status, error) -> {
            finishPreparation(completion, config, context, status, error);
        });
    }

    public final void finishPreparation(callbacks.InitCompletion completion, ReaderResult config, Context context, boolean initSuccess, errors.ReaderError error) {
        logger.logMessage("completed prepareInitialization");
        // Every exit before the licence check ends the initialization here, so the pending
        // completion is dropped and a later initialize starts again; InitTask gets it back.
        callbacks.InitCompletion pending = this.initCompletion;
        this.initCompletion = null;
        if (error != null) {
            completion.onInitComplete(false, new errors.ReaderError(0, "Cannot create native wrapper"));
            return;
        }
        if (!initSuccess) {
            completion.onInitComplete(false, new errors.ReaderError(500, "Native wrapper is not ready"));
            return;
        }
        // A binary config must carry a payload; without one, initialization stops with code 400.
        if (config instanceof BinaryReaderResult && ((BinaryReaderResult) config).getPayload() == null) {
            logger.logMessage("Result_License passed is null, exiting");
            completion.onInitComplete(isReady(), new errors.ReaderError(400, "License passed is null"));
            return;
        }
        if (config instanceof BleReaderResult) {
            BleReaderResult bleResult = (BleReaderResult) config;
            // A BLE config needs a wrapper with a non-zero hardware id; only then is the wrapper
            // kept in bleWrapper for later screens.
            if (bleResult.getBleWrapper() == null || bleResult.getBleWrapper().getHardwareId().longValue() == 0L) {
                logger.logMessage("Failure to get hardwareID from bluetooth device");
                completion.onInitComplete(isReady(), new errors.ReaderError(400, "Failure to get hardwareID from bluetooth device"));
                return;
            }
            this.bleWrapper = bleResult.getBleWrapper();
        }
        // Restored just before InitTask starts, so DocumentInitListener can pass it to
        // LicenseNotifier. The early returns above answer only the completion argument.
        this.initCompletion = pending;
        Executors.newSingleThreadExecutor().execute(new InitTask(context, config, new DocumentInitListener(this)));
    }

    /**
     * True when a database is installed under path.
     */
    public boolean hasDbFiles(String path) {
        return new File(path + "/db.dat").exists();
    }

    /**
     * && stops at the first false, so later files are left in place; if the temp copy cannot be
     * deleted, none of the other three deletions is tried.
     */
    public boolean deleteDatabaseFiles(String path) {
        return FileUtils.deleteFile(path + "/temp/db.dat")
                && FileUtils.deleteFile(path + "/update/db.dat")
                && FileUtils.deleteFile(path + "/db.dat")
                && FileUtils.deleteFile(path + "/resource.dat");
    }
}
