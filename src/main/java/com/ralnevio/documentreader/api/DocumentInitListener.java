/*
 * Receives InitTask's results and stores them in the DocumentReaderApi singleton: licence
 * restrictions and info, backend data, the transceiver and the loaded scenarios.
 */
package com.ralnevio.documentreader.api;

import java.util.List;

import license.LicenseNotifier;

import model.CoreInfo;

public class DocumentInitListener implements InitTask.InitCallback {
    public final DocumentReaderBase reader;

    public DocumentInitListener(DocumentReaderBase reader) {
        this.reader = reader;
    }

    @Override
    public void onLicenseResult(LicenseRestrictions restrictions, LicenseInfo info, CoreInfo backend) {
        if (restrictions != null) {
            DocumentReaderApi.getInstance().mLicenseRestrictions = restrictions;
        }
        if (info != null) {
            DocumentReaderApi.getInstance().mLicenseInfo = info;
        }
        if (backend != null) {
            DocumentReaderApi.getInstance().backendCache = backend;
        }
        // The pending completion is handed to LicenseNotifier and then cleared, so a later
        // initialize starts preparation again. With no info, code -1 and message "unknown" are
        // passed.
        LicenseNotifier.notify(info != null ? info.getErrorCode() : -1, info != null ? info.getMessage() : "unknown", this.reader.initCompletion);
        this.reader.initCompletion = null;
    }

    @Override
    public void onTransceiverCreated(UniversalDataTransceiver transceiver) {
        DocumentReaderApi.getInstance().mTransceiver = transceiver;
    }

    @Override
    public void onScenariosLoaded(List scenarios) {
        // Appends to the existing list without clearing it first.
        DocumentReaderApi.getInstance().availableScenarios.addAll(scenarios);
    }
}
