/*
 * Adds no state or logic of its own; getInstance returns the same object as
 * DocumentReaderApi.getInstance().
 */
package com.ralnevio.documentreader.api;

/**
 * The name the screens use for the SDK singleton: it hands on to {@link DocumentReaderApi}.
 */
public final class ReaderCore {
    private ReaderCore() {
    }

    public static DocumentReaderApi getInstance() {
        return DocumentReaderApi.getInstance();
    }
}
