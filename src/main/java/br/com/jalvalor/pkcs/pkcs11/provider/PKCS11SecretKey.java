/*
 * Wraps a secret key object held on a token as a SecretKey and a KeyHandle, so JCA code can pass
 * the key by reference without reading its value.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.jcryptoki.KeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.SecretKeyObject;

import javax.crypto.SecretKey;

/**
 * SecretKey wrapper around a token key object. getEncoded returns an empty array because this
 * class never reads the key value.
 */
public class PKCS11SecretKey
    implements SecretKey, KeyHandle
{

    private static final String PKCS11_FORMAT = "pkcs11";
    private final String algorithm;
    private final SecretKeyObject key;

    public PKCS11SecretKey(String algorithm, SecretKeyObject key)
    {
        this.algorithm = algorithm;
        this.key = key;
    }

    /**
     * The algorithm name comes from the token object's key algorithm, so a null key fails here.
     */
    public PKCS11SecretKey(SecretKeyObject key)
    {
        this.key = key;
        algorithm = key.getKeyAlgorithm().getJavaName();
    }

    public String getAlgorithm()
    {
        return algorithm;
    }

    public String getFormat()
    {
        // Same string table entry as the public and private key wrappers.
        return I.StringTable.get(76857);
    }

    public byte[] getEncoded()
    {
        return new byte[0];
    }

    public KeyObject getKeyObject()
    {
        return key;
    }

    public SecretKeyObject getSecretKeyObject()
    {
        return key;
    }
}
