/*
 * Lets the app produce the challenge's signature and hand it back through the callback.
 */
package certsources;

import callbacks.SignatureCallback;

import pkd.TaChallenge;

/**
 * Signs the Terminal Authentication challenge outside the SDK.
 */
public interface TaSignatureSource {
    void requestSignature(TaChallenge challenge, SignatureCallback callback);
}
