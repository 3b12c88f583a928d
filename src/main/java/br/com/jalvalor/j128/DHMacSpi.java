package br.com.jalvalor.j128;

import java.security.Key;

/**
 * This class is the DH algorithm implementation of the MAC service provider
 * interface. The base key to the MAC algorithm is the encoded content of the
 * key passed, such as a {@link DHMacKey}.
 */
public class DHMacSpi extends AbstractComposedMacSpi {
    /** Default constructor, does absolutely nothing */
    public DHMacSpi() {
    }

    /**
     * Overriden abstract base method to compute the base key to the MAC
     * algorithm. This returns the encoded content of the key passed.
     *
     * @param  spec  the MAC parameter specification, not used
     * @param  key
     *          the key to initialize the MAC engine, not {@code null}
     *
     * @return  the base key to the MAC algorithm, next operations will use this
     *          key instead
     */
    protected byte[] computeBaseKey(AbstractComposedMacAlgorithmParameterSpec spec, Key key) {
        // The MAC base key is the key's encoded bytes unchanged; for a DHMacKey that is a copy of
        // the raw shared secret. The spec is ignored, and a null key fails here.
        return key.getEncoded();
    }
}
