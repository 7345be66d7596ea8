/*
 * Holds one certificate as public fields: its binary data, an int resource type and an optional
 * private key. The two-argument constructor leaves privateKey null.
 */
package com.ralnevio.documentreader.api.params.rfid;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

public class PKDCertificate {
    /**
     * Binary data of certificate
     */
    @Keep
    @NonNull
    public byte[] binaryData;

    /**
     * Resource type
     */
    @Keep
    public int resourceType;

    /**
     * Private key for certificate
     */
    @Keep
    public byte[] privateKey;

    /**
     * The arrays are stored as passed, not copied, so later changes made by the caller show
     * through.
     */
    public PKDCertificate(byte[] binaryData, int resourceType, byte[] privateKey) {
        this.binaryData = binaryData;
        this.resourceType = resourceType;
        this.privateKey = privateKey;
    }

    public PKDCertificate(byte[] binaryData, int resourceType) {
        this.binaryData = binaryData;
        this.resourceType = resourceType;
    }
}
