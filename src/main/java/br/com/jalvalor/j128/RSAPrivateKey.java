/*
 * Holds an RSA private key reduced to modulus and private exponent, both as an RSAPrivateKeySpec
 * and as the private-key-info encoding that ASN1Tool produces or parses. Bytes are decoded into
 * the spec, while a spec or a pair of numbers is encoded into bytes. Each key built this way
 * carries both forms for the getters and getEncoded.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs1.asn1.ASN1RSAPrivateKey;
import br.com.jalvalor.pkcs.pkcs1.asn1.PKCS1Constants;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.spec.RSAPrivateKeySpec;

public class RSAPrivateKey implements java.security.interfaces.RSAPrivateKey {

    private RSAPrivateKeySpec spec;
    private byte[] encoded;

    public RSAPrivateKey() {
        this.encoded = null;
    }

    /**
     * The array is kept as given, not copied. A false result from decodePrivateKeyInfo or a
     * DecodingException becomes InvalidKeyException, which RSAKeyFactorySpi reports after its CRT
     * attempt has failed.
     */
    public RSAPrivateKey(byte[] encoded) throws InvalidKeyException {

        this.encoded = encoded;
        ASN1RSAPrivateKey rsaPrivateKey = new ASN1RSAPrivateKey();

        try {

            if (!ASN1Tool
                .decodePrivateKeyInfo(encoded, PKCS1Constants.RSAENCRYPTION.toString(), null,
                    rsaPrivateKey))
                throw new InvalidKeyException(StringTable.get(-6169));
        } catch (DecodingException e) {
            throw new InvalidKeyException(StringTable.get(-9827) + e.getMessage());
        }

        this.spec = new RSAPrivateKeySpec(rsaPrivateKey.getModulus().getValue(),
            rsaPrivateKey.getPrivateExponent().getValue());
    }

    /**
     * The modulus and exponent are copied into a new spec and then encoded. An EncodingException
     * becomes InvalidKeyException.
     */
    public RSAPrivateKey(RSAPrivateKeySpec keySpec) throws InvalidKeyException {

        this.spec = new RSAPrivateKeySpec(keySpec.getModulus(), keySpec.getPrivateExponent());

        ASN1RSAPrivateKey rsaPrivateKey = new ASN1RSAPrivateKey();

        rsaPrivateKey.setModulus(keySpec.getModulus());
        rsaPrivateKey.setPrivateExponent(keySpec.getPrivateExponent());

        try {
            this.encoded = ASN1Tool.buildPrivateKeyInfo(
                PKCS1Constants.RSAENCRYPTION.toString(), null, rsaPrivateKey);
        } catch (EncodingException e) {
            throw new InvalidKeyException(StringTable.get(-6356) + e);
        }
    }

    public RSAPrivateKey(BigInteger modulus, BigInteger privateExponent)
                                                                        throws InvalidKeyException {

        this(new RSAPrivateKeySpec(modulus, privateExponent));
    }

    public String getAlgorithm() {
        return StringTable.get(-10742);
    }

    public String getFormat() {
        return StringTable.get(-10174);
    }

    /**
     * Returns a clone so callers cannot alter the stored encoding. An instance made by the
     * no-argument constructor throws NullPointerException here.
     */
    public byte[] getEncoded() {
        return (byte[]) this.encoded.clone();
    }

    public BigInteger getModulus() {
        return this.spec.getModulus();
    }

    public BigInteger getPrivateExponent() {
        return this.spec.getPrivateExponent();
    }

}
