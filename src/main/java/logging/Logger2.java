/*
 * Routes every message through write, which mirrors it to logcat and to the optional
 * java.util.logging file logger. The static instance lets code with no logger reference, such as
 * the crash handler, reach the file logger. The level-named methods differ only in the priority
 * they pass.
 */
package logging;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The SDK's logger. Messages go to logcat while {@link #enabled} is set and to the file logger
 * while one is set; debug messages only while {@link #verbose} is set. The static instance is the
 * logger that writes the session's log file, if any.
 */
public class Logger2 {
    private static final String TAG = "DocumentReader";
    private static Logger2 instance;

    public boolean verbose;
    public boolean enabled = true;
    private Logger fileLogger;

    public static void setInstance(Logger2 logger) {
        instance = logger;
    }

    /**
     * Reports an exception through the file-writing logger, or to logcat when there is none.
     */
    public static void reportException(Exception e) {
        // Read once into a local, so a concurrent setInstance cannot change it between the test
        // and the call.
        Logger2 logger = instance;
        if (logger != null)
            logger.logException(e);
        else
            Log.e(TAG, "Exception", e);
    }

    public void setFileLogger(Logger logger) {
        this.fileLogger = logger;
    }

    public void debug(String message) {
        if (verbose)
            write(Log.DEBUG, message, null);
    }

    public void log(String message) {
        write(Log.INFO, message, null);
    }

    public void logMessage(String message) {
        write(Log.INFO, message, null);
    }

    public void warn(String message) {
        write(Log.WARN, message, null);
    }

    public void error(Throwable t) {
        write(Log.ERROR, String.valueOf(t), t);
    }

    public void logError(Throwable t) {
        write(Log.ERROR, String.valueOf(t), t);
    }

    public void logException(Throwable t) {
        write(Log.ERROR, String.valueOf(t), t);
    }

    public void critical(Throwable t) {
        // ASSERT is logcat's highest priority, and the file logger records it as SEVERE.
        write(Log.ASSERT, String.valueOf(t), t);
    }

    private void write(int priority, String message, Throwable t) {
        if (enabled)
            Log.println(priority, TAG, t == null ? message : message + '\n' + Log.getStackTraceString(t));
        // Copied to a local for the same reason as in reportException: a concurrent
        // setFileLogger(null) cannot slip between the test and the call.
        Logger file = fileLogger;
        if (file != null)
            file.log(priority >= Log.ERROR ? Level.SEVERE : priority == Log.WARN ? Level.WARNING : Level.INFO, message, t);
    }
}
