/*
 * Collects the icons the RFID screen switches between. They cover a BLE reader connected or not,
 * processing, NFC turned off or a prompt to use it, and a failure mark. There are also a
 * placeholder card and card pictures for the USA, for two-sided documents and for any other
 * country.
 */
package com.ralnevio.documentreader.api;

/**
 * Drawable resource ids of the RFID chip screen.
 */
public final class DrawableResources {
    public static final int bleConnectedIcon = R.drawable.ble_connected_rfid;
    public static final int bleDisconnectedIcon = R.drawable.ble_disconnected_rfid;
    public static final int processingIcon = R.drawable.processing_rfid;
    public static final int nfcDisabledIcon = R.drawable.nfc_disabled_rfid;
    public static final int nfcPromptIcon = R.drawable.nfc_prompt_rfid;
    public static final int usaCountryIcon = R.drawable.card_usa_rfid;
    public static final int twoSidedCountryIcon = R.drawable.card_two_sided_rfid;
    public static final int defaultCountryIcon = R.drawable.card_default_rfid;
    public static final int failureIcon = R.drawable.failure_rfid;
    public static final int cardPlaceholderIcon = R.drawable.card_placeholder_rfid;

    private DrawableResources() {
    }
}
