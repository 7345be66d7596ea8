/*
 * Receives the PKDCertificate array a certificate source found, delivered in a single call.
 */
package callbacks;

import com.ralnevio.documentreader.api.params.rfid.PKDCertificate;

/**
 * Hands the certificates a source found back to the chip reading.
 */
public interface CertificatesCallback {
    void onCertificatesReceived(PKDCertificate[] certificates);
}
