/*
 * Adapts a BLEWrapper to IUniversalNfcTag. sendApduCommand forwards each APDU through transmit
 * using the last timeout set. Once handleCardStatus marks the card as changed, every later command
 * returns null without reaching the reader, until connect clears the flag for a new reading.
 */
package bletag;

import com.ralnevio.documentreader.api.ble.BLEWrapper;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

/**
 * The chip of a card in an external BLE reader: APDUs go to the card through the reader.
 */
public class BleRfidTag implements IUniversalNfcTag {
    private final BLEWrapper bleWrapper;
    /**
     * Starts at 0 until setTransceiveTimeout is called, and is passed to transmit unchanged.
     */
    private int timeout;
    /**
     * Set when the reader reports another card status: the card the reading began with is gone,
     * so the exchange gets no more answers.
     */
    private boolean cardChanged;

    public BleRfidTag(BLEWrapper bleWrapper) {
        this.bleWrapper = bleWrapper;
    }

    /**
     * The reader has already powered the card, which answered with its ATR.
     */
    @Override
    public void connect() {
        cardChanged = false;
    }

    @Override
    public byte[] sendApduCommand(byte[] apdu) {
        // A null return here means the card changed; the reader is not contacted at all in that
        // case.
        return cardChanged ? null : bleWrapper.transmit(apdu, timeout);
    }

    @Override
    public int getTransceiveTimeout() {
        return timeout;
    }

    @Override
    public void setTransceiveTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void handleCardStatus() {
        cardChanged = true;
    }
}
