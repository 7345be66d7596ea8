package license;

import callbacks.InitCompletion;

import com.ralnevio.documentreader.api.DocumentReaderApi;

import errors.ReaderError;

/**
 * Ends an initialisation: success when the reader is ready (core loaded, licence valid), else the
 * licence's error code and message.
 */
public final class LicenseNotifier {
    private LicenseNotifier() {
    }

    /**
     * A null completion is skipped. The outcome follows the reader's readiness alone, so errorCode
     * and message only matter when the reader is not ready.
     */
    public static void notify(int errorCode, String message, InitCompletion completion) {
        if (completion == null)
            return;
        if (DocumentReaderApi.getInstance().isReady())
            completion.onInitComplete(true, null);
        else
            completion.onInitComplete(false, new ReaderError(errorCode, message));
    }
}
