package br.com.jalvalor.j128.mscapi;

import java.security.SignatureException;

/**
 * Native entry point that signs a digest with a CryptoAPI key, for {@link RSASignatureSpi}.
 * The library is loaded before, by the signature engine and the key constructors.
 */
public class MSCAPIRSASignatureSpi {

    // signs hash[0..hashSize) computed with digestAlg; the signature comes back little-endian
    static native byte[] signHash(byte hash[], int hashSize, String digestAlg, long hCryptProv, long hCryptKey)
            throws SignatureException;
}
