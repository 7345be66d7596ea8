/*
 * Chains crash reporting in front of whatever default handler existed when this one was created.
 */
package logging;

/**
 * Writes an uncaught exception to the session's log file, then hands it to the handler that was
 * the default when this one was made.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler() {
        // Construct this before installing it as the default handler. If it were captured
        // afterwards, the previous handler would be this one and the crash would recurse.
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public Thread.UncaughtExceptionHandler getPreviousHandler() {
        return previousHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Errors and other non-Exception throwables are wrapped, because reportException takes an
        // Exception.
        Logger2.reportException(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
        if (previousHandler != null)
            previousHandler.uncaughtException(thread, throwable);
    }
}
