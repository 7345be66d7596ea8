/*
 * Lists five log severities; listAll builds a new array of them, in declaration order, on each
 * call.
 */
package app.text;

@SuppressWarnings("unused")
public enum LogLevel {

    FatalError,
    Error,
    Warning,
    Info,
    Debug;

    public static LogLevel[] listAll() {
        return new LogLevel[] {
                FatalError,
                Error,
                Warning,
                Info,
                Debug
        };
    }
}
