/*
 * Being package-private, it is reachable only from this package. Each method calls the
 * ScanConfigUtils method of the same name and adds nothing.
 */
package com.ralnevio.documentreader.api;

import docreader.model.ReaderSettings;

/**
 * The name DocumentReaderBase uses for the registered remote-processing settings: it hands on to
 * {@link ScanConfigUtils}.
 */
final class RemoteProcessing {
    private RemoteProcessing() {
    }

    static ReaderSettings getCallback() {
        return ScanConfigUtils.getCallback();
    }

    static boolean isCallbackSet() {
        return ScanConfigUtils.isCallbackSet();
    }

    static void setCallback(ReaderSettings settings) {
        ScanConfigUtils.setCallback(settings);
    }
}
