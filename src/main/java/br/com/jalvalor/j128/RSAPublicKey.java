package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs1.asn1.ASN1RSAPublicKey;
import br.com.jalvalor.pkcs.pkcs1.asn1.PKCS1Constants;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.spec.RSAPublicKeySpec;

/**
 * This class represents an RSA public key.
 *
 */
public class RSAPublicKey implements java.security.interfaces.RSAPublicKey {
    /**
     * A "spec" object for the RSAPublicKey field of this class.
     */
    public RSAPublicKeySpec spec;

    /**
     * A byte array containing the encoded form of the ASN1RSAPublicKey object associated with this
     * class.
     */
    public byte encoded[];

    /**
     * This constructor creates an empty instance of this class. Another constructors of this class
     * are {@link #RSAPublicKey(byte[])}, {@link #RSAPublicKey(java.math.BigInteger, java.math.BigInteger)}
     * and {@link #RSAPublicKey(java.security.spec.RSAPublicKeySpec)}.
     */
    public RSAPublicKey() {
        this.encoded = null;
    }

    /**
     * This constructor {@code RSAPublicKey} creates an RSA public object with the given encoded key
     * data.
     *
     * @param arr
     *            Encoded key data.
     * @throws InvalidKeyException
     *             if the public data was not successfully decoded to a valid
     *             <code>RSAPublicKey</code> object or <i>arr</i> is a {@code null} pointer.
     * @see RSAPublicKey#getEncoded()
     */
    public RSAPublicKey(byte[] arr) throws InvalidKeyException {
        // A null array fails here with InvalidKeyException rather than somewhere inside the
        // decoder.
        if (arr == null) {
            throw new InvalidKeyException(StringTable.get(-9867));
        }
        // The array is stored as given, not copied, so the caller must not change it afterwards.
        this.encoded = arr;
        ASN1RSAPublicKey rsaPublicKey = new ASN1RSAPublicKey();
        try {
            // The input must decode as a SubjectPublicKeyInfo for rsaEncryption. A false result
            // and a DecodingException both end as InvalidKeyException.
            if (!ASN1Tool.decodeSubjectPublicKeyInfo(
                arr, PKCS1Constants.RSAENCRYPTION.toString(), null, rsaPublicKey)) {
                throw new InvalidKeyException(StringTable.get(-9848));
            }
        } catch (DecodingException e) {
            throw new InvalidKeyException(StringTable.get(-9827) + e.getMessage());
        }
        this.spec = new RSAPublicKeySpec(
            rsaPublicKey.getModulus().getValue(), 
            rsaPublicKey.getPublicExponent().getValue());

    }

    /**
     * This constructor {@code RSAPublicKey} creates an RSA public object with a given
     * <code>RSAPublicKeySpec</code> data.
     *
     * @param ks
     *            given public key specification
     * @exception InvalidKeyException
     *                if the public key was not associated correctly or <i>ks</i> is a {@code null}
     *                pointer.
     * @see RSAPublicKey#getModulus()
     * @see RSAPublicKey#getPublicExponent()
     */
    public RSAPublicKey(RSAPublicKeySpec ks) throws InvalidKeyException {
        if (ks == null) throw new InvalidKeyException(StringTable.get(-10167));

        // The spec is copied, and the encoding below is built from that copy, so both fields
        // describe the same key.
        this.spec = new RSAPublicKeySpec(ks.getModulus(), ks.getPublicExponent());

        ASN1RSAPublicKey rsaPublicKey = new ASN1RSAPublicKey();

        rsaPublicKey.setModulus(spec.getModulus());

        rsaPublicKey.setPublicExponent(spec.getPublicExponent());

        try {
            // Encoded as SubjectPublicKeyInfo, the form that the constructor taking a byte array
            // and the X509EncodedKeySpec branch of the key factory read back.
            this.encoded = ASN1Tool.buildPublicKeyInfo(
                PKCS1Constants.RSAENCRYPTION.toString(), null, rsaPublicKey);
        } catch (EncodingException e) {
            throw new InvalidKeyException(StringTable.get(-10144) + e);
        }
    }

    /**
     * This another constructor for {@code RSAPublicKey} creating an RSA public object with 2 giving
     * parameters, modulus and public exponent. <br>
     *
     * @param arrayBI
     *            first input parameter - modulus of the RSA public key
     * @param arrayBI2
     *            second input parameter - public exponent of the RSA public key
     * @throws InvalidKeyException
     *             if the public key was not associated correctly.
     * @see RSAKeyPairGeneratorSpi#generateKeyPair()
     * @see RSAPublicKey#getModulus()
     * @see RSAPublicKey#getPublicExponent()
     */
    public RSAPublicKey(BigInteger arrayBI, BigInteger arrayBI2) throws InvalidKeyException {
        this(new RSAPublicKeySpec(arrayBI, arrayBI2));
    }

    /**
     * This method returns the name of the algorithm associate with this key to work with J128's
     * instances.
     *
     * @return the algorithm name
     */
    public String getAlgorithm() {
        // Same lookup as in the private key classes of this package, so all three key types report
        // one algorithm name.
        return StringTable.get(-10742);
    }

    /**
     * Returns the encoding format of this key.
     *
     * @return the encoding format of this key
     */
    public String getFormat() {
        return StringTable.get(-10174);
    }

    /**
     * This method returns a copy of the byte array with the encoding associated with the public key.
     *
     * @return the byte array with the encoding associated with the public key.
     */
    public byte[] getEncoded() {
        // Returns a copy so callers cannot change the stored encoding.
        return (byte[]) this.encoded.clone();
    }

    // Getters

    /**
     * Returns the modulus.
     *
     * @return the modulus
     */
    public BigInteger getModulus() {
        return this.spec.getModulus();
    }

    /**
     * Returns the public exponent.
     *
     * @return the public exponent
     */
    public BigInteger getPublicExponent() {
        return this.spec.getPublicExponent();
    }
}
