/*
 * Lets the app supply Terminal Authentication certificates for a given CAR, answering through the
 * callback.
 */
package certsources;

import callbacks.CertificatesCallback;

/**
 * Supplies the Terminal Authentication certificates (with their private key) for a CAR.
 */
public interface TaCertificateSource {
    void requestCertificates(String car, CertificatesCallback callback);
}
