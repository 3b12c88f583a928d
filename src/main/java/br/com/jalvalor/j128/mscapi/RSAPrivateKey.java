/*
 * Private RSA key that stands for a CryptoAPI key reached through a certificate context. The
 * provider and key handles are opened lazily by a native call the first time either is asked for.
 * finalize releases them through MSCAPIKey and zeroes the fields. getFormat and getEncoded return
 * null, so the key material is not exposed through them.
 */
package br.com.jalvalor.j128.mscapi;

import I.StringTable;

import java.security.PrivateKey;

public class RSAPrivateKey
        implements PrivateKey {

    private static final long serialVersionUID = 8428069919072122292L;
    protected long hCryptProv = 0L;
    protected long hCryptKey = 0L;
    protected int keyLength = 0;
    protected long pCertContext;

    protected void finalize()
            throws Throwable {
        try {
            synchronized(this) {
                // Runs under the lock so a concurrent getter cannot read a handle while it is
                // being released.
                MSCAPIKey.cleanUpValue(hCryptProv, hCryptKey);
                hCryptProv = 0L;
                hCryptKey = 0L;
                pCertContext = 0L;
            }
        }
        finally {
            super.finalize();
        }
    }

    public int bitLength() {
        return keyLength;
    }

    public long getHCryptKey() {
        // Zero means not loaded yet. One native call fills both handles, so the first call to
        // either getter also fills the other.
        if(hCryptKey == 0L)
            loadKey();
        return hCryptKey;
    }

    public long getHCryptProvider() {
        if(hCryptProv == 0L)
            loadKey();
        return hCryptProv;
    }

    public String getFormat() {
        return null;
    }

    public byte[] getEncoded() {
        return null;
    }

    public RSAPrivateKey(long pcertContext, int keyLength) {
        pCertContext = pcertContext;
        this.keyLength = keyLength;
        JMSCAPILib.loadLib();
    }

    public String getAlgorithm() {
        return StringTable.get(2406);
    }

    private void loadKey() {
        // The native result holds the provider handle at index 0 and the key handle at index 1.
        long arrayHandles[] = loadKey(pCertContext);
        hCryptProv = arrayHandles[0];
        hCryptKey = arrayHandles[1];
    }

    private native long[] loadKey(long l);
}
