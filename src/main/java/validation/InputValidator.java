/*
 * Gates core calls on non-null inputs and reader readiness, checking in a fixed order so the first
 * failing rule decides the reported error: nulls first, then readiness. checkImage is checkInput
 * with no remote settings, so image checks always need a ready reader. Failures go through
 * Validator.fail, which calls the callback directly.
 */
package validation;

import android.content.Context;

import callbacks.ProcessCallback;

import com.ralnevio.documentreader.api.DocumentReaderApi;

import docreader.model.ReaderSettings;

import errors.ReaderError;

import frames.FrameParams;

/**
 * Checks of the images and inputs that go to the core. A failed check reports status 4 with the
 * error to the callback and gives false.
 */
public final class InputValidator {
    private InputValidator() {
    }

    public static boolean checkImage(ProcessCallback callback, Object data, FrameParams info) {
        return checkInput(callback, null, data, info);
    }

    /**
     * Every value must be set. Without remote settings the local core does the work, so the
     * reader must be ready.
     */
    public static boolean checkInput(ProcessCallback callback, ReaderSettings remote, Object... values) {
        for (Object value : values) {
            // Any null among the values fails with 400; an empty values list passes this loop.
            if (value == null)
                return Validator.fail(callback, new ReaderError(400, "The input data is incorrect"));
        }
        if (remote == null && !DocumentReaderApi.getInstance().isReady())
            return Validator.fail(callback, Validator.notInitialized());
        return true;
    }

    public static boolean checkStart(Context context, ProcessCallback callback, boolean screenOpen) {
        if (context == null)
            return Validator.fail(callback, new ReaderError(400, "Context cannot be null"));
        // Unlike checkInput, readiness is required with no remote exemption.
        if (!DocumentReaderApi.getInstance().isReady())
            return Validator.fail(callback, Validator.notInitialized());
        return true;
    }
}
