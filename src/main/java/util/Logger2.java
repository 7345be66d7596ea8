/*
 * Static forwarders to the logger of the API singleton; each call looks the singleton up again, so
 * whatever logger it holds at call time receives the message.
 */
package util;

import com.ralnevio.documentreader.api.DocumentReaderApi;

/**
 * The static name the camera classes log through: it hands on to the SDK's logger.
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void log(String message) {
        DocumentReaderApi.getInstance().logger.log(message);
    }

    public static void logError(Throwable t) {
        DocumentReaderApi.getInstance().logger.logError(t);
    }
}
