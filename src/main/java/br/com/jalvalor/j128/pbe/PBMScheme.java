package br.com.jalvalor.j128.pbe;

import java.security.Key;

import javax.crypto.Mac;

/** Password-based MAC scheme: derives the MAC key from a password and builds the keyed MAC.
 * {@link PBMMacSpi} obtains one from a {@link PBMSchemeFactory}.
 */

public interface PBMScheme {

    /**
     * Generates the MAC, keyed with the key derived from the password.
     *
     * @param password
     *                  User password
     * @param salt
     *                  Password-based MAC salt
     * @param iterations
     *                  Iteration count for MAC/Key generation
     * @param params
     *                 Scheme parameters; may be null
     * @return Mac
     * @throws PBEException
     *                 Some of necessary algorithms or providers not available
     */
    Mac createMac(byte[] password, byte[] salt, int iterations,
            PBMSchemeParameters params) throws PBEException;

    /**
     * Extracts password information from user key.
     *
     * @param key
     *                  User key instance
     * @return Password bytes
     */
    byte[] extractPassword(Key key);
}
