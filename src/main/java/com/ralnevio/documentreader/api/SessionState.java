package com.ralnevio.documentreader.api;

/**
 * Process-wide static state that changes only when code assigns these fields.
 */
public abstract class SessionState {

    public static ResultInfo lastResult = null;
    public static boolean isEnabled = false;
    public static boolean isActive = false;

    public static class ResultInfo {
        public int count;
        public int code;
        public boolean isValid;
    }
}
