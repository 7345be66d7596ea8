/*
 * Gathers the RFID screen's texts: a hint, processing messages, two NFC dialogs and a prefix for
 * failures.
 */
package com.ralnevio.documentreader.api;

/**
 * String resource ids of the RFID chip screen, looked up through getLocalizedString.
 */
public final class TextIds {
    public static final int hintText = R.string.rfid_hint_text;
    public static final int processingText = R.string.rfid_processing_text;
    public static final int processingHint = R.string.rfid_processing_hint;
    /**
     * Each of the NFC dialogs, one for NFC turned off and one for NFC turned on, has a title, a
     * message and an action button text.
     */
    public static final int nfcOffTitle = R.string.rfid_nfc_off_title;
    public static final int nfcOffMessage = R.string.rfid_nfc_off_message;
    public static final int nfcOffAction = R.string.rfid_nfc_off_action;
    public static final int nfcOnTitle = R.string.rfid_nfc_on_title;
    public static final int nfcOnMessage = R.string.rfid_nfc_on_message;
    public static final int nfcOnAction = R.string.rfid_nfc_on_action;
    public static final int failurePrefix = R.string.rfid_failure_prefix;

    private TextIds() {
    }
}
