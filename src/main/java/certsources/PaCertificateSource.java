/*
 * Lets the app supply the certificates for a signer, delivering them through the callback rather
 * than as a return value.
 */
package certsources;

import callbacks.CertificatesCallback;

import pkd.PkdIssuer;

/**
 * Supplies the certificates for Passive Authentication of the signer named by issuer and serial
 * number.
 */
public interface PaCertificateSource {
    void requestCertificates(byte[] serialNumber, PkdIssuer issuer, CertificatesCallback callback);
}
