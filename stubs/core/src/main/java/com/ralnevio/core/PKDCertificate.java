package com.ralnevio.core;

/**
 * Stands in for the native core's PKD certificate: one certificate (or CRL) the core checks chip
 * signatures against. The SDK copies its own certificate's public fields into it by name.
 */
public class PKDCertificate {
    public byte[] binaryData;
    public int resourceType;
    public byte[] privateKey;
}
