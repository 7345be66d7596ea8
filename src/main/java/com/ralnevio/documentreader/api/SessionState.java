/*
 * Holds process-wide static session flags along with the last result's password type, code and
 * validity.
 */
package com.ralnevio.documentreader.api;

public abstract class SessionState {

    public static ResultInfo lastResult = null;
    public static boolean isEnabled = false;
    public static boolean chipLost = false;

    public static class ResultInfo {
        public int passwordType;
        public int code;
        public boolean isValid;
    }
}
