/*
 * Holds the RFID reading's observable state in an AndroidViewModel, so the state outlives
 * configuration changes. startReading marks processing, posts an optional main-thread timeout and
 * hands the tag to DocumentReaderApi with the private listener. The listener turns each
 * RfidNotification into status text and progress and passes it on to the app's
 * NotificationCallback when there is one. On the final result it cancels the timeout and publishes
 * either a ProcessingResult or the ReaderError. The last DocumentResults stays in a field until
 * retry or finishSession clears it.
 */
package viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.text.ProcessingLabels;

import callbacks.CertificateSourceProvider;
import callbacks.NotificationCallback;

import com.ralnevio.documentreader.api.DocumentReaderApi;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import errors.ReaderError;

import model.RfidNotification;

import processing.ProcessingProgress;
import processing.ProcessingResult;

import results.DocumentResults;

import rfid.RfidCallback;

/**
 * The RFID screen's state, kept across rotation: it starts the chip reading through the SDK and
 * turns the core's notifications and result into the values the screen observes. A notification's
 * code gives the status text and its value the progress percent.
 */
public class RfidViewModel extends AndroidViewModel {
    /**
     * True from startReading until onProcessResult; it has no value before the first reading.
     */
    private final MutableLiveData<Boolean> processingState = new MutableLiveData<>();
    private final MutableLiveData<String> statusText = new MutableLiveData<>();
    private final MutableLiveData<ProcessingProgress> progressLive = new MutableLiveData<>();
    private final MutableLiveData<ProcessingResult> nfcResult = new MutableLiveData<>();
    private final MutableLiveData<IgnoredResult> ignoredResults = new MutableLiveData<>();
    /**
     * Carries no data: observers react only to a value being set, which the timeout Runnable does
     * with null.
     */
    private final MutableLiveData<Void> timeoutEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> finishedFlag = new MutableLiveData<>();
    /**
     * Starts at false so an observer sees the bar hidden before any reading starts.
     */
    private final MutableLiveData<Boolean> progressBarVisible = new MutableLiveData<>(false);
    private final MutableLiveData<ReaderError> errorLive = new MutableLiveData<>();
    /**
     * Bound to the main looper, so the timeout Runnable runs on the main thread, where
     * LiveData.setValue is allowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> timeoutEvent.setValue(null);
    private IUniversalNfcTag tag;
    /**
     * Last result from the core; null before any result and again after retry or finishSession, so
     * getResult returns null then.
     */
    private DocumentResults result;

    /**
     * The core may call these methods off the main thread, so they publish with postValue rather
     * than setValue.
     */
    private final RfidCallback listener = new RfidCallback() {
        @Override
        public void onNotification(RfidNotification notification) {
            // The notification's code picks the label text and its value becomes the progress.
            statusText.postValue(ProcessingLabels.getProcessingLabel(getApplication(), notification.code));
            progressLive.postValue(new ProcessingProgress(notification.value));
            // The app's completion hears the notifications too, as it does without the screen.
            if (DocumentReaderApi.getInstance().resultCallback instanceof NotificationCallback)
                ((NotificationCallback) DocumentReaderApi.getInstance().resultCallback).onNotification(notification);
        }

        @Override
        public void onProcessResult(int action, DocumentResults results, ReaderError error) {
            // Cancelled first so the timeout event cannot fire after the reading has already
            // ended.
            handler.removeCallbacks(timeout);
            result = results;
            // Processing and bar states are reset for every outcome, even when both results and
            // error are null.
            processingState.postValue(false);
            progressBarVisible.postValue(false);
            // Results take precedence: the error is published only when results is null, and
            // neither is posted when both are null.
            if (results != null) {
                nfcResult.postValue(new ProcessingResult(results.rfidResultCode));
                // False marks a new result that has not yet been handed on; finishSession later
                // sets it to true.
                finishedFlag.postValue(false);
            } else if (error != null) {
                errorLive.postValue(error);
            }
        }
    };

    public RfidViewModel(Application application) {
        super(application);
    }

    /**
     * Reads the chip of the tag with the given certificate sources. The screen's timeout setting
     * (seconds, 0 for none) starts a timer that ends the reading with the timeout event.
     */
    public void startReading(IUniversalNfcTag tag, CertificateSourceProvider certificateSource) {
        // A null tag leaves every state untouched and starts no timer.
        if (tag == null)
            return;
        // setValue needs the main thread, so this method must be called from it, unlike the
        // listener's postValue calls.
        processingState.setValue(true);
        progressBarVisible.setValue(true);
        // A null or zero setting means no timer is posted.
        Integer seconds = DocumentReaderApi.getInstance().getCameraState().getTimeout();
        if (seconds != null && seconds > 0)
            handler.postDelayed(timeout, seconds * 1000L);
        // The timer is posted before reading starts, so even a result delivered inside this call
        // finds it and removes it.
        DocumentReaderApi.getInstance().startNfcReading(tag, listener, certificateSource);
    }

    /**
     * Waits for the chip again: the last result is dropped so it is not delivered twice.
     */
    public void retry() {
        // Both the field and the LiveData are cleared; observers of getNfcResult then receive null
        // and have to ignore it.
        result = null;
        nfcResult.setValue(null);
    }

    /**
     * The result has been handed on; later observers get true and skip it.
     */
    public void finishSession() {
        result = null;
        finishedFlag.setValue(true);
    }

    public DocumentResults getResult() {
        return result;
    }

    public void setTag(IUniversalNfcTag tag) {
        this.tag = tag;
    }

    public IUniversalNfcTag getTag() {
        return tag;
    }

    public LiveData<Boolean> getProcessingState() {
        return processingState;
    }

    public LiveData<String> getStatusText() {
        return statusText;
    }

    public LiveData<ProcessingProgress> getProgressLive() {
        return progressLive;
    }

    public LiveData<ProcessingResult> getNfcResult() {
        return nfcResult;
    }

    public LiveData<IgnoredResult> getIgnoredResults() {
        return ignoredResults;
    }

    public LiveData<Void> getTimeoutEvent() {
        return timeoutEvent;
    }

    public LiveData<Boolean> getFinishedFlag() {
        return finishedFlag;
    }

    public LiveData<Boolean> getProgressBarVisible() {
        return progressBarVisible;
    }

    public LiveData<ReaderError> getErrorLive() {
        return errorLive;
    }

    @Override
    protected void onCleared() {
        // A timer still pending when the view model is cleared would otherwise set timeoutEvent
        // after the screen is gone.
        handler.removeCallbacks(timeout);
    }
}
