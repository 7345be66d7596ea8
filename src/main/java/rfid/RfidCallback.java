/*
 * Merges three listener interfaces into one chip-reading callback and gives empty defaults to the
 * notification, progress, intent and error events, so an implementation only has to supply what
 * ProcessCallback leaves abstract. The onProgress default here also satisfies
 * RfidProgressListener.
 */
package rfid;

import callbacks.NotificationCallback;
import callbacks.ProcessCallback;

import errors.ReaderError;

import model.RfidNotification;

import processing.ProcessingProgress;

/**
 * The completion of a chip reading: the result, as any recognition's, and the events on the way
 * (the core's notifications, the NFC intent, the progress, a retryable error). Only the result is
 * required; the events are ignored unless overridden.
 */
public interface RfidCallback extends ProcessCallback, NotificationCallback, RfidProgressListener {
    @Override
    default void onNotification(RfidNotification notification) {
    }

    @Override
    default void onProgress(ProcessingProgress progress) {
    }

    default void onIntentReceived() {
    }

    default void onError(ReaderError error) {
    }
}
