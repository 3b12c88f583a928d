package br.com.jalvalor.j128.mscapi;

/**
 * Native entry point that frees the CryptoAPI handles held by an {@link RSAPrivateKey}.
 * The library is loaded by the key's constructor, through {@link JMSCAPILib#loadLib()}.
 */
public class MSCAPIKey {

    // releases the key handle and the provider context; RSAPrivateKey also calls it with zero
    // handles, for a key that was never loaded
    static native void cleanUpValue(long hCryptProv, long hCryptKey);
}
