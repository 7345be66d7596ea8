package com.ralnevio.documentreader.api.nfc;

/**
 * An ISO-DEP channel to an RFID chip: the phone's NFC ({@link IsoDepTag}) or an external reader.
 */
public interface IUniversalNfcTag {
    void connect();

    /**
     * Sends a command APDU and returns the response APDU (data and status word), or null when the
     * exchange failed.
     */
    byte[] sendApduCommand(byte[] commandApdu);

    int getTransceiveTimeout();

    void setTransceiveTimeout(int timeout);
}
