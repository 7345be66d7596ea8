/*
 * Wraps a native recognition core behind asynchronous entry points: each recognize or session
 * method builds JSON input parameters, runs one numbered core command and passes the parsed
 * outcome to a callback. Heavy work runs as a ResultSource on the background executor, and
 * parseProcessResult or the other parse methods then post the callback to the main executor. The
 * busy flag, set around every core call, makes most recognize methods refuse new work while a call
 * is running. The DocumentReaderApi singleton holds the shared state: the results state, the
 * recognition config, the last document results and the logger.
 */
package com.ralnevio.documentreader.api;

import callback.ActionCallback;
import callback.FinalizeCallback;
import callback.ResultHandler;

import callbacks.ProcessCallback;

import tcc.TccCallback;

import request.CoreParams;
import request.InitParams;
import request.ProcessRequestBuilder;
import request.RequestBuilder;

import android.graphics.Bitmap;
import android.util.Base64;

import com.ralnevio.documentreader.api.internal.utils.BitmapUtils;
import com.ralnevio.documentreader.api.internal.utils.JsonUtils;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.params.ImageInputData;

import errors.ReaderError;

import frames.FrameParams;

import model.CoreInfo;
import model.ResultsState;
import docreader.model.ReaderConfig;

import parser.ResponseParser;

import processing.ProcessingContext;

import support.MetadataUtils;

import tccparams.TccParams;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import results.FinalizeResult;
import results.DocumentResults;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recognition requests share one pipeline: a recognize method checks isBusy on the caller's
 * thread, processAsync runs a ResultSource on the background executor, and parseProcessResult
 * stores the results and notifies on the main executor.
 */
public class ProcessManager extends AsyncExecutorHolder {

    // What processBitmap and prepareImageData give when a bitmap could not be converted: they have
    // reported the error themselves, so parseProcessResult reports nothing more.
    static final String ERROR_REPORTED = new String();

    /**
     * A null callback is ignored, so addDataToPackage may be called without one.
     */
    public static void notifyCallback(ActionCallback callback, int action, ReaderError exception) {
        if(callback != null) {
            callback.onAction(action, exception);
        }
    }

    /**
     * Unlike notifyCallback, this does not check for null, so callback must be non-null.
     */
    public static void notifyDocumentReaderCompletion(int action, ProcessCallback callback, DocumentResults results, ReaderError exception) {
        DocumentReaderApi.getInstance().logger.debug("Notify document reader completion with action: " + action);
        callback.onProcessResult(action, results, exception);
    }

    public static void notifyTccCompletion(int action, TccCallback callback, ReaderError exception) {
        DocumentReaderApi.getInstance().logger.debug("Notify document reader completion with action: " + action);
        // The callback gets a boolean, not the action: action 0 becomes true and any other value
        // becomes false.
        callback.onTccResult(action == 0, exception);
    }

    public static void notifyFinalizeCompletion(FinalizeCallback callback, int action, FinalizeResult result, ReaderError exception) {
        if(callback != null) {
            callback.onFinalize(action, result, exception);
        }
    }

    public static void notifyInitCompletion(ProcessListener listener, boolean success, boolean shouldDownload) {
        listener.onInitCompleted(success, shouldDownload);
    }

    /**
     * A code kept in SessionState.lastResult overrides the RFID code that the core put in the
     * results. For example, results carrying 5 with a stored code of 1 reach the callback as 1.
     * The stored result is cleared once used, so it affects only one notification, and it is
     * cleared even when results is null.
     */
    public static void replaceRfidResultAndNotify(ProcessCallback callback, int action, DocumentResults results, ReaderError exception) {
        SessionState.ResultInfo lastResult = SessionState.lastResult;
        if(lastResult != null) {
            int realRfidCode = lastResult.code;
            if(results != null) {
                DocumentReaderApi.getInstance().logger.debug("Replaced rfidResult code from " + results.rfidResultCode + " to " + realRfidCode);
                results.rfidResultCode = realRfidCode;
            }

            SessionState.lastResult = null;
        }
        callback.onProcessResult(action, results, exception);
    }

    /**
     * This and the next three notifiers report action 4 with no results. They differ only in how
     * they build the ReaderError.
     */
    public static void notifyOutOfMemoryError(ProcessCallback callback, ReaderError exception) {
        callback.onProcessResult(4, null, exception);
    }

    public static void notifyImageException(ProcessCallback callback, Exception e) {
        callback.onProcessResult(4, null, new ReaderError(e));
    }

    public static void notifyImageOutOfMemory(ProcessCallback callback, OutOfMemoryError e) {
        callback.onProcessResult(4, null, new ReaderError(e));
    }

    public static void notifyBackendException(ProcessCallback callback, Exception e) {
        callback.onProcessResult(4, null, new ReaderError(e));
    }

    /**
     * A WeakReference is used so a pending backend call does not keep the caller's handler alive;
     * if the handler has been collected, nothing is notified and logging does not start.
     */
    public static void notifySessionStarted(WeakReference<ResultHandler> listenerRef, ReaderError e) {
        ResultHandler listener = listenerRef.get();
        if (listener == null) {
            return;
        }

        listener.onResult(e);

        // File logging starts only when the session began without an error.
        if (e == null) {
            DocumentReaderApi.getInstance().loggingEnabled = true;
            // The file log starts here, in the log folder that the core named for the session.
            DocumentReaderApi.getInstance().startLogging(false);
        }
    }

    /**
     * Runs on the calling thread and blocks on the core. Only the callback is moved to the main
     * executor. data must be non-null because its length is sent as sizeBytes.
     */
    public void addDataToPackage(byte[] data, JSONObject metadata, String dataGroup, ActionCallback callback) {
        JSONObject inputParams = new JSONObject();
        JsonUtils.put(inputParams, "sizeBytes", data.length);
        JsonUtils.put(inputParams, "dataName", dataGroup);

        if (metadata != null) {
            JsonUtils.put(inputParams, "metadata", metadata);
        }

        String response = callCore(12121, data, inputParams.toString());

        DocumentReaderApi.getInstance().logger.debug("ePC_ProcMgr_AddDataToPackage response = " + response);

        // The parsed map must hold an integer "action", because the cast below unboxes it and a
        // missing value would throw a NullPointerException.
        Map result = ResponseParser.parseMap(response);

        final int action = (int) result.get("action");
        // Any core error is rewrapped as ReaderError code 27 and keeps only the message. An
        // "error" key with a null value still gives an error, with a null message.
        final ReaderError error = !result.containsKey("error") ?
                null :
                new ReaderError(27,
                        result.get("error") != null ? ((ReaderError) result.get("error")).getMessage() : null);

        getMainExecutor().execute(() -> notifyCallback(
                callback,
                action,
                error
        ));
    }

    /**
     * Drops the request and params that RequestBuilder caches statically. It runs after each
     * processed result and after a failed bitmap conversion.
     */
    public final void clearCache() {
        RequestBuilder.cachedRequest = null;
        RequestBuilder.cachedParams = null;
    }

    /**
     * The core is told to shut down before the wrapper instance is reset, so the command still
     * reaches the live instance.
     */
    public void shutdown() {
        callCore(12107, null, null);
        CoreWrapper.resetInstance();
    }

    /**
     * The ResultSource is called on the background thread, so the core call never runs on the
     * caller's thread. Only the final callback returns to the main executor.
     */
    public final void processAsync(ProcessCallback callback, ResultSource resultSource) {
        DocumentReaderApi.getInstance().logger.debug("Processing started");
        getBackgroundExecutor().execute(() -> parseProcessResult(resultSource, callback));
    }

    public final void processTccAsync(TccCallback callback, ResultSource resultSource) {
        DocumentReaderApi.getInstance().logger.debug("Processing TCC params started");
        getBackgroundExecutor().execute(() -> parseTccResult(resultSource, callback));
    }

    public void finalizePackageAsync(FinalizeCallback callback) {
        getBackgroundExecutor().execute(() -> finalizePackage(callback));
    }

    /**
     * Success means only that the core returned a non-empty string. shouldDownload comes from
     * "downloadDbJson" and is false when that key is absent. A response that is not valid JSON
     * throws JSONException to the caller.
     */
    public final void initialize(InitParams initParam, ProcessListener listener) throws JSONException {
        JSONObject inputParams = new JSONObject();
        JsonUtils.putObject(inputParams, "initParam", initParam.toJson());

        String response = callCore(12109, null, inputParams.toString());
        boolean success = false;
        boolean shouldDownload = false;

        if (response != null && !response.isEmpty()) {
            success = true;
            JSONObject result = new JSONObject(response);
            shouldDownload = result.optBoolean("downloadDbJson");
        }
        final boolean finalResult = shouldDownload;
        final boolean finalSuccess = success;
        getMainExecutor().execute(() -> notifyInitCompletion(listener, finalSuccess, finalResult));
    }

    public final void parseProcessResult(ResultSource source, ProcessCallback callback) {
        // This timer starts before getResponse, so "Processing finished" measures the core call
        // itself, not only the parsing.
        long start = System.currentTimeMillis();
        String response = source.getResponse();
        // The check uses ==, so it matches only the ERROR_REPORTED instance itself. A core
        // response with the same content, an empty string, is still parsed.
        if (response == ERROR_REPORTED)
            return;
        DocumentReaderApi.getInstance().logger.debug("Processing finished in: " + (System.currentTimeMillis() - start) + " ms");
        DocumentReaderApi.getInstance().logger.debug("Start parsing results started");
        long parseStart = System.currentTimeMillis();
        Map result = ResponseParser.parseProcessMap(response);
        DocumentReaderApi.getInstance().logger.debug("Finish parsing results in: "+ (System.currentTimeMillis() - parseStart) + " ms");

        final int action = (int) result.get("action");
        final ReaderError error = !result.containsKey("error") ?
                null :
                (ReaderError) result.get("error");
        final DocumentResults results = result.containsKey("docReaderResults") ?
                (DocumentResults) result.get("docReaderResults") :
                null;

        // documentResults is replaced even with null, so a failed run clears the previous results
        // that processSessionCore would otherwise reuse.
        DocumentReaderApi.getInstance().documentResults = results;
        // As the session's latest results, they keep the session for the next image.
        if (results != null)
            DocumentReaderApi.getInstance().getResultsState().latestResults = results;

        // The cached request is dropped once each run has been parsed, so the next request is
        // built fresh.
        clearCache();

        getMainExecutor().execute(() -> notifyDocumentReaderCompletion(
                action,
                callback,
                results,
                error
        ));

        DocumentReaderApi.getInstance().logger.debug("Processing completed");
    }

    public final void parseTccResult(ResultSource source, TccCallback callback) {
        long start = System.currentTimeMillis();
        String response = source.getResponse();
        DocumentReaderApi.getInstance().logger.debug("TCC Result: " + response);
        DocumentReaderApi.getInstance().logger.debug("TCC Processing finished in: " + (System.currentTimeMillis() - start) + " ms");

        // As in parseProcessResult, the map must contain "action" for the unboxing cast to
        // succeed.
        Map result = ResponseParser.parseTccMap(response);

        final int action = (int) result.get("action");
        final ReaderError error = !result.containsKey("error") ?
                null :
                (ReaderError) result.get("error");

        getMainExecutor().execute(() -> notifyTccCompletion(
                action,
                callback,
                error
        ));

        DocumentReaderApi.getInstance().logger.debug("TCC Processing completed");
    }

    /**
     * Runs synchronously on the thread that calls it; finalizePackageAsync puts it on the
     * background executor. The request is built from the current results state and recognition
     * config, with no image data.
     */
    public final void finalizePackage(FinalizeCallback callback) {
        CoreParams data = new ProcessingContext(DocumentReaderApi.getInstance().getResultsState(), null);
        ReaderConfig config = DocumentReaderApi.getInstance().getRecognitionState();
        String packageParams = RequestBuilder.build(data, config, null);
        String response = callCore(12122, null, packageParams);

        DocumentReaderApi.getInstance().logger.debug("ePC_ProcMgr_FinalizePackage response = " + response);

        // The same response is parsed twice: once into the FinalizeResult handed to the callback,
        // and once into a map for the action and error.
        FinalizeResult result = FinalizeResult.parse(response);
        Map parsed = ResponseParser.parseMap(response);

        final int action = (int) parsed.get("action");
        // A core error is rewrapped as ReaderError code 28, keeping only its message.
        final ReaderError error = !parsed.containsKey("error") ?
                null :
                new ReaderError(28,
                        parsed.get("error") != null ? ((ReaderError) parsed.get("error")).getMessage() : null);

        getMainExecutor().execute(() -> notifyFinalizeCompletion(
                callback,
                action,
                result,
                error
        ));
    }

    /**
     * Any failure from initialize goes to listener.onError on this worker thread, not through the
     * main executor. This includes a JSONException from an unparsable response and a failure in
     * initParam.toJson.
     */
    public final void initializeWithErrorHandling(InitParams initParam, ProcessListener listener) {
        try {
            initialize(initParam, listener);
        }
        catch (Exception e) {
            DocumentReaderApi.getInstance().logger.error(e);
            listener.onError(new ReaderError(e));
        }
    }

    /**
     * Runs on the background executor. The tag is connected and its timeout raised before the core
     * read is queued behind it. There is no busy check on this path.
     */
    public final void readRfidTag(IUniversalNfcTag tagProxy, ProcessCallback callback) {
        tagProxy.connect();
        // The timeout is only raised to 15000, never lowered, so a tag already set higher keeps
        // its value.
        if (tagProxy.getTransceiveTimeout() < 15000) {
            tagProxy.setTransceiveTimeout(15000);
        }
        // The caller's callback is wrapped so that the RFID code stored in SessionState replaces
        // the one in the results before the callback sees them.
        processAsync(
                (action, results, error) -> replaceRfidResultAndNotify(callback, action, results, error),
                this::processSessionCore);
    }

    public final String processBinaryData(byte[] binaryData, CoreParams params) {
        // NO_WRAP keeps the Base64 text free of line breaks, so it can sit in the JSON request
        // that processBinaryCore builds.
        String imageDataBase64 = Base64.encodeToString(binaryData, Base64.NO_WRAP);
        return processBinaryCore(imageDataBase64, params);
    }

    /**
     * Runs on the background thread as a ResultSource. A conversion failure is reported to the
     * callback here, and ERROR_REPORTED tells parseProcessResult to stop.
     */
    public final String processBitmap(Bitmap bitmap, ProcessCallback callback, CoreParams params, int command) {
        byte[] imgBytes = null;
        try {
            imgBytes = BitmapUtils.toBytes(bitmap);
        } catch (OutOfMemoryError e) {
            DocumentReaderApi.getInstance().logger.debug(e.getMessage());
            // An OutOfMemoryError is wrapped in ReaderError code 1000 with the error as its cause.
            // Other exceptions are passed on as they are through notifyImageException.
            ReaderError exception = new ReaderError(1000);
            exception.initCause(e);
            clearCache();
            getMainExecutor().execute(() -> notifyOutOfMemoryError(callback, exception));
            return ERROR_REPORTED;
        } catch (Exception e) {
            DocumentReaderApi.getInstance().logger.error(e);
            clearCache();
            getMainExecutor().execute(() -> notifyImageException(callback, e));
            return ERROR_REPORTED;
        }

        return processFrameCore(imgBytes, params, command);
    }

    public final String processCoreImageDataAsync(CoreImageData[] coreImages, CoreParams params, int command) {
        return processCoreImages(coreImages, params, command);
    }

    public final String processFrame(byte[] frame, CoreParams request) {
        return processFrameCore(frame, request, 12101);
    }

    /**
     * Converts inputs to CoreImageData on the background thread. If any one bitmap fails to
     * convert, the whole batch is dropped and only that error is reported.
     */
    public final String prepareImageData(ImageInputData[] inputs, ProcessCallback callback, CoreParams params) {
        List<CoreImageData> coreImages = new ArrayList<>();
        for (ImageInputData input : inputs) {
            // Null entries are skipped, so the array may contain gaps.
            if (input == null) {
                continue;
            }

            CoreImageData coreImage = new CoreImageData();
            // A bitmap takes precedence. Raw bytes and the given width and height are used only
            // when the bitmap is null.
            if (input.getBitmap() != null) {
                try {
                    coreImage.imgBytes = BitmapUtils.toBytes(input.getBitmap());
                } catch (OutOfMemoryError e) {
                    DocumentReaderApi.getInstance().logger.debug(e.getMessage());
                    clearCache();
                    getMainExecutor().execute(() -> notifyImageOutOfMemory(callback, e));
                    return ERROR_REPORTED;
                } catch (Exception e) {
                    DocumentReaderApi.getInstance().logger.error(e);
                    clearCache();
                    getMainExecutor().execute(() -> notifyBackendException(callback, e));
                    return ERROR_REPORTED;
                }
                coreImage.width = input.getBitmap().getWidth();
                coreImage.height = input.getBitmap().getHeight();
            } else if (input.getImgBytes() != null) {
                coreImage.imgBytes = input.getImgBytes();
                coreImage.width = input.getWidth();
                coreImage.height = input.getHeight();
            }
            coreImage.type = input.getType();
            coreImage.light = input.getLight();
            coreImage.pageIndex = input.getPageIndex();

            // Entries without bytes, or with a zero or negative width or height, are dropped
            // silently. If all are dropped, an empty array still goes to the core.
            if (coreImage.imgBytes != null && coreImage.width > 0 && coreImage.height > 0) {
                coreImages.add(coreImage);
            }
        }

        return processCoreImages(coreImages.toArray(new CoreImageData[coreImages.size()]), params, 12104);
    }

    public final String sendTccParams(JSONObject inputParams) {
        return callCore(12522, null, inputParams.toString());
    }

    /**
     * Runs on the background executor from startBackendSession. The core answer is turned into an
     * error, or null, by parseBackendSession, which also receives data.
     */
    public final void createBackendTransaction(ResultsState data, WeakReference<ResultHandler> listenerRef) {
        JSONObject inputParams = new JSONObject();
        JsonUtils.putObject(inputParams, "processParam", data.toJson());

        CoreInfo backendCache = DocumentReaderApi.getInstance().backendCache;
        JsonUtils.put(inputParams, "metadata", MetadataUtils.build(
                null,
                null,
                null,
                backendCache != null ? backendCache.value : "",
                false));

        JsonUtils.put(inputParams, "tag", DocumentReaderApi.getInstance().language);
        JsonUtils.put(inputParams, "tenant", DocumentReaderApi.getInstance().scenario);
        JsonUtils.put(inputParams, "env", DocumentReaderApi.getInstance().deviceInfo);
        String response = callCore(12125, null, inputParams.toString());

        DocumentReaderApi.getInstance().logger.debug("ePC_ProcMgr_CreateBackendTransaction response = " + response);

        ReaderError error = ResponseParser.parseBackendSession(response, data);

        getMainExecutor().execute(() -> notifySessionStarted(listenerRef, error));
        DocumentReaderApi.getInstance().logger.debug("startBackendSession completed");
    }

    /**
     * Callers get null when the wrapper throws, because the exception is logged rather than
     * rethrown. Every caller must therefore cope with a null response.
     */
    public final String callCore(int command, byte[] binary, String inputParams) {
        DocumentReaderApi.getInstance().logger.debug("Process data: Passing to CORE, command: " + command);
        // The busy flag stays true for the whole core call and is what isBusy() checks to
        // reject new requests. It is reset even when the call throws, because the exception is
        // caught above.
        busy = true;
        long start = System.currentTimeMillis();
        // The full input parameters, including any Base64 image from processBinaryCore, are
        // written to the debug log.
        DocumentReaderApi.getInstance().logger.debug("Process data | InputParams: " + inputParams);

        String response = null;
        try {
            response = CoreWrapper.getInstance().process(command, binary, inputParams);
        } catch (Exception e) {
            DocumentReaderApi.getInstance().logger.error(e);
        }

        DocumentReaderApi.getInstance().logger.debug(String.format("Process data: Received from CORE in %1$d ms",
                System.currentTimeMillis() - start));
        busy = false;

        return response;
    }

    /**
     * The same request building is shared by the frame and bitmap paths. Only the command differs:
     * processFrame always uses 12101, and processBitmap passes its own.
     */
    public final String processFrameCore(byte[] binary, CoreParams params, int command) {
        DocumentReaderApi.getInstance().logger.debug("Process frame: Passing to CORE, command: " + command);
        final long start = System.currentTimeMillis();
        String inputParams = RequestBuilder.build(params, DocumentReaderApi.getInstance().getRecognitionState(), null);
        DocumentReaderApi.getInstance().logger.debug("Frame | InputParams: " + inputParams);

        String response = callCore(command, binary, inputParams);
        DocumentReaderApi.getInstance().logger.debug(String.format("Process: Received from CORE in %1$d ms",
                System.currentTimeMillis() - start));

        return response;
    }

    public final String processCoreImages(CoreImageData[] coreImages, CoreParams params, int command) {
        DocumentReaderApi.getInstance().logger.debug("Process core image data: Passing to CORE, command: " + params);
        final long start = System.currentTimeMillis();
        // This path calls CoreWrapper directly instead of callCore, so it sets and resets the
        // busy flag itself.
        busy = true;
        ReaderConfig config = DocumentReaderApi.getInstance().getRecognitionState();
        String inputParams = RequestBuilder.build(params, config, null);
        DocumentReaderApi.getInstance().logger.debug("Core image data | InputParams: " + inputParams);
        String response = null;

        // Pad image buffers with zeros up to a multiple of 4 bytes
        for (CoreImageData coreImageData : coreImages) {
            // The padding is zero-filled because the new array starts as zeros and only the
            // original bytes are copied in. For example, a 10-byte buffer gives 10 % 4 = 2, so
            // padding is 2 and the buffer becomes 12 bytes. A 12-byte buffer is left as is.
            if (coreImageData.imgBytes != null && coreImageData.imgBytes.length % 4 != 0) {
                DocumentReaderApi.getInstance().logger.debug("ImageData length is not a multiple of 4");
                int padding = 4 - coreImageData.imgBytes.length % 4;

                ByteBuffer buf = ByteBuffer.wrap(new byte[coreImageData.imgBytes.length + padding]);
                buf.put(coreImageData.imgBytes);
                // The padded array replaces imgBytes in the caller's CoreImageData object, so the
                // change is visible to whoever passed the array in.
                coreImageData.imgBytes = buf.array();
            }
        }

        try {
            response = CoreWrapper.getInstance().processImages(command, coreImages, inputParams);
        } catch (Exception e) {
            DocumentReaderApi.getInstance().logger.error(e);
        }

        DocumentReaderApi.getInstance().logger.debug(String.format("Process: Received from CORE in %1$d ms",
                System.currentTimeMillis() - start));
        busy = false;

        return response;
    }

    /**
     * The image travels inside the JSON parameters, with no separate binary buffer. It uses the
     * same command, 12104, as the image-array path in prepareImageData.
     */
    public final String processBinaryCore(String base64Image, CoreParams params) {
        DocumentReaderApi.getInstance().logger.debug("Process binary: Passing to CORE");
        final long start = System.currentTimeMillis();
        ReaderConfig config = DocumentReaderApi.getInstance().getRecognitionState();
        String inputParams = RequestBuilder.build(params, config, base64Image);
        DocumentReaderApi.getInstance().logger.debug("Binary | InputParams: " + inputParams);

        String response = callCore(12104, null, inputParams);
        DocumentReaderApi.getInstance().logger.debug(String.format("Process: Received from CORE in %1$d ms",
                System.currentTimeMillis() - start));

        return response;
    }

    public final String processSessionCore() {
        // Like processCoreImages, this bypasses callCore and manages the busy flag itself.
        busy = true;
        // documentResults holds the results stored by the last parseProcessResult, so the RFID
        // request is built from the previous recognition's results.
        String inputParams = ProcessRequestBuilder.build(DocumentReaderApi.getInstance().getResultsState(), DocumentReaderApi.getInstance().getRfidState(), DocumentReaderApi.getInstance().documentResults);
        final long start = System.currentTimeMillis();
        String response = null;

        try {
          // A failure here leaves response null, and that null is passed to parseProcessResult
          // like any other response.
          response = CoreWrapper.getInstance().readRfid(inputParams);
        } catch (Exception e) {
            DocumentReaderApi.getInstance().logger.error(e);
        }

        DocumentReaderApi.getInstance().logger.debug(String.format("Process core image data: Received from CORE in %1$d ms",
                System.currentTimeMillis() - start));
        busy = false;

        return response;
    }

    //API methods
    public void readRfidAsync(IUniversalNfcTag tagProxy, ProcessCallback callback) {
        DocumentReaderApi.getInstance().logger.debug("Processing read rfid started");

        getBackgroundExecutor().execute(() -> readRfidTag(tagProxy, callback));
    }

    /**
     * When busy, this returns without calling the callback, so the caller receives no notification
     * at all.
     */
    public void recognizeBinaryAsync(byte[] image, CoreParams params, ProcessCallback callback) {
        if(isBusy()) {
            DocumentReaderApi.getInstance().logger.debug("Already in process");
            return;
        }
        DocumentReaderApi.getInstance().logger.debug("Recognize binary data");
        processAsync(callback, () -> processBinaryData(image, params));
    }

    /**
     * Only this entry point shows whether the request was accepted: false when busy, true once the
     * work is queued.
     */
    public boolean recognizeBitmap(int command, final Bitmap bitmap, CoreParams data, final ProcessCallback callback) {
        DocumentReaderApi.getInstance().logger.debug("recognizeBitmap | " + "Called recognize bitmap method");
        if(isBusy()) {
            DocumentReaderApi.getInstance().logger.debug("recognizeBitmap | Already in process");
            return false;
        }
        DocumentReaderApi.getInstance().logger.debug("recognizeBitmap | Recognize bitmap: " + "command=" + command);
        processAsync(callback, () -> processBitmap(bitmap, callback, data, command));
        return true;
    }

    public void recognizeCoreImages(int command, final CoreImageData[] coreImages, CoreParams params, final ProcessCallback callback) {
        if(isBusy()) {
            DocumentReaderApi.getInstance().logger.debug("Already in process");
            return;
        }
        DocumentReaderApi.getInstance().logger.debug("Recognize core image data: " + "command" + command + " core image size:" + coreImages.length);
        processAsync(callback, () -> processCoreImageDataAsync(coreImages, params, command));
    }

    public void recognizeFrame(byte[] frame, FrameParams params, ProcessCallback callback) {
        if(isBusy()) {
            DocumentReaderApi.getInstance().logger.debug("Already in process");
            return;
        }
        // The frame request combines the frame parameters with the current results state before
        // anything runs in the background.
        CoreParams request = new ProcessingContext(params, DocumentReaderApi.getInstance().getResultsState());
        DocumentReaderApi.getInstance().logger.debug("Recognize frame");
        processAsync(callback, () -> processFrame(frame, request));
    }

    public void recognizeImageInputs(ImageInputData[] imageData, CoreParams data, ProcessCallback callback) {
        if(isBusy()) {
            DocumentReaderApi.getInstance().logger.debug("Already in process");
            return;
        }
        DocumentReaderApi.getInstance().logger.debug("Recognize ImageInputData: " + imageData.length);
        processAsync(
                callback,
                () -> prepareImageData(imageData, callback, data));
    }

    /**
     * Each bitmap is wrapped as an ImageInputData with type 6 and its array position as the page
     * index, so bitmap 0 becomes page 0.
     */
    public void recognizeBitmaps(Bitmap[] bitmaps, CoreParams data, ProcessCallback callback) {
        ImageInputData[] inputs = new ImageInputData[bitmaps.length];
        for(int i = 0; i < bitmaps.length; i++) {
            inputs[i] = new ImageInputData(bitmaps[i], 6, i);
        }
        recognizeImageInputs(inputs, data, callback);
    }

    /**
     * The TCC parameters are serialized on the caller's thread. Only the core call and the parsing
     * run in the background, and there is no busy check here.
     */
    public void startTccProcessing(TccParams params, TccCallback callback) {
        JSONObject inputParams = new JSONObject();
        JsonUtils.putObject(inputParams, "tccParams", params.toJson());

        processTccAsync(callback, () -> sendTccParams(inputParams));
    }

    public void startBackendSession(ResultsState params, ResultHandler callback) {
        // A null callback ends the call before anything is sent, since no result could be
        // delivered.
        if (callback == null) {
            return;
        }

        if(isBusy()) {
            DocumentReaderApi.getInstance().logger.debug("Already in process");
            // A busy core is reported at once on the calling thread as ReaderError 26, rather than
            // through the main executor.
            callback.onResult(new ReaderError(26, "Core is already in process"));
            return;
        }

        WeakReference<ResultHandler> weakRef = new  WeakReference<>(callback);
        getBackgroundExecutor().execute(() -> createBackendTransaction(params, weakRef));
    }

    /**
     * Synchronous and fire-and-forget: the core response is ignored, and there is no busy check.
     */
    public void finishSession(ResultsState data) {
        JSONObject inputParams = new JSONObject();
        JsonUtils.putObject(inputParams, "processParam", data.toJson());

        callCore(12106, null, inputParams.toString());
    }

    public void fetchSessionLogFolder(ResultsState data) {
        // When busy, this returns without touching data.logFolder.
        if(isBusy()) {
            DocumentReaderApi.getInstance().logger.debug("Already in process");
            return;
        }

        JSONObject inputParams = new JSONObject();
        JsonUtils.putObject(inputParams, "processParam", data.toJson());
        JsonUtils.put(inputParams, "tag", DocumentReaderApi.getInstance().language);
        JsonUtils.put(inputParams, "tenant", DocumentReaderApi.getInstance().scenario);
        JsonUtils.put(inputParams, "env", DocumentReaderApi.getInstance().deviceInfo);

        // Runs the core call on the calling thread. An empty or null response leaves
        // data.logFolder unchanged.
        String response = callCore(12105, null, inputParams.toString());
        if (response != null && !response.isEmpty()) {
            try {
                JSONObject result = new JSONObject(response);
                // optString returns an empty string when the key is missing, so logFolder becomes
                // empty, not null.
                data.logFolder = result.optString("sessionLogFolder");
            } catch (Exception e) {
                DocumentReaderApi.getInstance().logger.error(e);
            }
        }
    }

    public void initializeAsync(InitParams initParam, ProcessListener listener) {
        // Each call gets its own single-thread executor. Calling shutdown right after execute
        // still lets the queued task run, and the thread then ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> initializeWithErrorHandling(initParam, listener));
        executor.shutdown();
    }

    /**
     * Supplies the raw core response on the background thread. For image paths it may return
     * ERROR_REPORTED after reporting its own error.
     */
    public interface ResultSource {

        String getResponse();

    }

    /**
     * Initialization reports through exactly one of these two methods. onError is used only when
     * initialize throws.
     */
    public interface ProcessListener {

        void onError(ReaderError error);

        void onInitCompleted(boolean success, boolean shouldDownload);

    }
}
