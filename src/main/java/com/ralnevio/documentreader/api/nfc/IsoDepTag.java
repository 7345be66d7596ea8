/*
 * Adapts an Android IsoDep tag to IUniversalNfcTag and logs every call through the
 * DocumentReaderApi logger. IOException and SecurityException from the tag are logged and not
 * rethrown. Callers therefore get a fallback instead of an exception: a null response, a timeout
 * of 0, or a call that does nothing. connect should run before sendApduCommand, because
 * IsoDep.transceive needs a connected tag.
 */
package com.ralnevio.documentreader.api.nfc;

import android.annotation.SuppressLint;
import android.nfc.tech.IsoDep;

import androidx.annotation.Keep;

import com.ralnevio.documentreader.api.DocumentReaderApi;
import com.ralnevio.documentreader.api.internal.utils.HexEncoder;

import java.io.IOException;

@SuppressLint("MissingPermission")
@Keep
public class IsoDepTag implements IUniversalNfcTag {
    private final IsoDep tag;

    public IsoDepTag(IsoDep tag) {
        this.tag = tag;
    }

    @Override
    public void connect() {
        DocumentReaderApi.getInstance().logger.log("Connect to IsoDep");
        try {
            // Returns early when the tag is already connected, so repeated calls do not reconnect.
            // The first log line still prints on every call.
            if (tag.isConnected()) return;
            DocumentReaderApi.getInstance().logger.log("Try to connect to IsoDep");
            tag.connect();
        } catch (IOException | SecurityException e) {
            DocumentReaderApi.getInstance().logger.error(e);
        }
    }

    @Override
    public byte[] sendApduCommand(byte[] commandApdu) {
        DocumentReaderApi.getInstance().logger.log("APDU to TAG: " + HexEncoder.toHex(commandApdu));
        final long startTime = System.currentTimeMillis();
        // Stays null when transceive throws. That null is then both logged and returned to the
        // caller.
        byte[] result = null;
        try {
            result = tag.transceive(commandApdu);
        } catch (IOException | SecurityException e) {
            DocumentReaderApi.getInstance().logger.error(e);
        }

        // The elapsed time is logged for failed exchanges as well as successful ones.
        final long endTime = System.currentTimeMillis();
        DocumentReaderApi.getInstance().logger.log("APDU to CORE (" + (endTime - startTime) + " ms): " + HexEncoder.toHex(result));
        return result;
    }

    @Override
    public int getTransceiveTimeout() {
        DocumentReaderApi.getInstance().logger.log("get transceive timeout");
        try {
            return tag.getTimeout();
        } catch (SecurityException e) {
            DocumentReaderApi.getInstance().logger.error(e);
        }
        // Reached only when getTimeout throws SecurityException.
        return 0;
    }

    @Override
    public void setTransceiveTimeout(int timeout) {
        DocumentReaderApi.getInstance().logger.log("Set timeout of transceive: " + timeout);
        try {
            tag.setTimeout(timeout);
        } catch (SecurityException e) {
            DocumentReaderApi.getInstance().logger.error(e);
        }
    }
}
