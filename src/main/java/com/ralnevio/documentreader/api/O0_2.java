/*
 * Forwards every call to DocumentReaderApi, so these callers share its localisation and its
 * logger. The single instance is built when the class loads, and J0 returns it.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;

import camera.StringLookup;

import java.lang.ref.Reference;

/**
 * The SDK singleton under the name the label tables and element parsers call: it hands on to
 * {@link DocumentReaderApi}.
 */
public final class O0_2 {
    private static final O0_2 INSTANCE = new O0_2();

    /**
     * The SDK's logger as these callers name it.
     */
    public final ErrorLog logger = new ErrorLog();

    private O0_2() {
    }

    public static O0_2 J0() {
        return INSTANCE;
    }

    /**
     * The app's localisation callback, or null when the app has set none.
     */
    public Reference<StringLookup> getLocalization() {
        return DocumentReaderApi.getInstance().localization;
    }

    public String f(Context context, StringLookup lookup, int resId) {
        // f adds nothing of its own: the result is whatever getLocalizedString returns for these
        // arguments.
        return DocumentReaderApi.getInstance().getLocalizedString(context, lookup, resId);
    }

    /**
     * Writes the errors of these callers to the SDK's logger.
     */
    public static final class ErrorLog {
        public void error(Throwable t) {
            // error adds no level or message of its own; the throwable goes straight to
            // logException.
            DocumentReaderApi.getInstance().logger.logException(t);
        }
    }
}
