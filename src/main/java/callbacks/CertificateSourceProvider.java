/*
 * Bundles the Pa and Ta certificate sources and the Ta signature source, so a caller asks one
 * object for each of them; callers must handle a null return from any getter.
 */
package callbacks;

import certsources.PaCertificateSource;
import certsources.TaCertificateSource;
import certsources.TaSignatureSource;

/**
 * The app's certificate sources for chip reading; any of them may be null.
 */
public interface CertificateSourceProvider {
    PaCertificateSource getPaCertificateSource();

    TaCertificateSource getTaCertificateSource();

    TaSignatureSource getTaSignatureSource();
}
