package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.jca.CryptoFactory;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;

/**
 * This class is used to transform a {@link DHPublicKey DH algorithm public key}
 * and a {@link DHPrivateKey DH algorithm private key} into a MAC algorithm
 * key in order to use it in a
 * {@link DHMacSpi DH algorithm MAC Service Provider Interface implementation}.
 */
public class DHMacKey implements SecretKey {
    /**
     * The raw key bytes. Neither constructor can finish with this null: the agreement path assigns
     * the generated secret and the byte path rejects null.
     */
    private byte[] encoded;

    /**
     * Creates a MAC algorithm key using a {@link KeyAgreement DH key agreement}
     * with the DH algorithm private key and the DH algorithm public key passed.
     *
     * @param  dhPrivateKey  the DH algorithm private key, never {@code null}
     * @param  dhPublicKey  the DH algorithm public key, never {@code null}
     *
     * @exception  InvalidKeyException  if an error is occurred using the
     *                                  {@link KeyAgreement DH key agreement}
     */
    public DHMacKey(javax.crypto.interfaces.DHPrivateKey dhPrivateKey,
            javax.crypto.interfaces.DHPublicKey dhPublicKey)
            throws InvalidKeyException {
        KeyAgreement ka;
        try {
            // A missing key agreement algorithm cannot be recovered from here, so it is rethrown
            // unchecked instead of as the declared InvalidKeyException.
            ka = CryptoFactory.getFactory().createKeyAgreement(
                                                        StringTable.get(22651));
        }
        catch (NoSuchAlgorithmException noInit) {
            throw new RuntimeException(
                                StringTable.get(-1641) +
                                noInit.getMessage());
        }
        // The private key must initialize the agreement before doPhase. Two-party DH needs a
        // single phase, so lastPhase is true and generateSecret can follow directly.
        ka.init(dhPrivateKey);
        ka.doPhase(dhPublicKey, true);
        encoded = ka.generateSecret();
    }

    /**
     * Creates a MAC algorithm key from an existing secret key.
     * <p>
     * The encoded content represents the key.
     *
     * @param  encoded  the encoded key, never {@code null}
     *
     * @exception  IllegalArgumentException  if the encoded content is
     *                                       {@code null}
     */
    public DHMacKey(byte[] encoded) {
        if (encoded==null) {
            throw new IllegalArgumentException(StringTable.get(-1664));
        }
        // Copied so later changes to the caller's array do not alter this key. getEncoded copies
        // on the way out for the same reason.
        this.encoded = (byte[])encoded.clone();
    }

    /**
     * Returns the MAC algorithm name.
     *
     * @return  the algorithm name
     */
    public String getAlgorithm() {
        return StringTable.get(-1668);
    }

    /**
     * Returns the algorithm encoding format.
     *
     * @return  the algorithm format
     */
    public String getFormat() {
        return StringTable.get(-8725);
    }

    /**
     * Returns the byte encoded content of the key.
     *
     * @return  the encoded, never {@code null}
     */
    public byte[] getEncoded() {
        return (byte[])encoded.clone();
    }

    /**
     * Compares the specified object with this one. Only objects of this type
     * may be equal to this one.
     *
     * @param  other  the object to be compared with this one
     *
     * @return  {@code true} if the specified object is equal to this key.
     */
    public boolean equals(Object other) {
        // Also returns false for null.
        if (!(other instanceof DHMacKey)) {
            return false;
        }

        // Equality depends only on the key bytes, not on how the key was created.
        return Arrays.equals(encoded, ((DHMacKey)other).encoded);
    }

    /**
     * Returns this keys content in hexadecimal form. This does not contain the
     * key parameters.
     *
     * @return  this keys bytes in hexadecimal form
     */
    public String toString() {
        int b;

        StringBuffer sb = new StringBuffer(StringTable.get(-1681));

        for (int i=0; i<encoded.length; i++) {
            // Masking gives 0..255, so negative bytes do not print as "ffffff..". Values below
            // 0x10 get a leading zero, e.g. 0x0a prints as "0a ". Every byte, including the last,
            // is followed by a space.
            b = encoded[i] & 0xff;
            if (b<0x10) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(b));
            sb.append(' ');
        }

        sb.append(StringTable.get(518));

        return sb.toString();
    }
}
