/*
 * Holds an RSA private key with its Chinese Remainder Theorem values in two forms: the numbers in
 * an RSAPrivateCrtKeySpec, and their private-key-info encoding under the rsaEncryption identifier,
 * which ASN1Tool builds or parses. Construction from bytes decodes them to fill the spec.
 * Construction from a spec or from eight numbers builds the encoding. Either way, the getters and
 * getEncoded only read stored state.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs1.asn1.ASN1RSAPrivateCRTKey;
import br.com.jalvalor.pkcs.pkcs1.asn1.PKCS1Constants;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.spec.RSAPrivateCrtKeySpec;

public class RSAPrivateCrtKey implements java.security.interfaces.RSAPrivateCrtKey {

    private RSAPrivateCrtKeySpec spec;
    /**
     * getEncoded hands out clones, so callers cannot change these bytes.
     */
    private byte[] encoded;


    /**
     * Both fields stay null, so the getters and getEncoded throw NullPointerException on an
     * instance built this way.
     */
    public RSAPrivateCrtKey() {
        this.encoded = null;
    }

    /**
     * The array is kept as given, not copied. A false result from decodePrivateKeyInfo and a
     * DecodingException both become InvalidKeyException. RSAKeyFactorySpi relies on that exception
     * to fall back to RSAPrivateKey.
     */
    public RSAPrivateCrtKey(byte[] encoded) throws InvalidKeyException {

        this.encoded = encoded;
        ASN1RSAPrivateCRTKey rsaPrivateCRTKey = new ASN1RSAPrivateCRTKey();

        try {
            if (!ASN1Tool
                .decodePrivateKeyInfo(encoded, PKCS1Constants.RSAENCRYPTION.toString(), null,
                    rsaPrivateCRTKey))
                throw new InvalidKeyException(StringTable.get(-5577));
        } catch (DecodingException e) {
            throw new InvalidKeyException(StringTable.get(-9827) + e.getMessage());
        }

        this.spec = new RSAPrivateCrtKeySpec(rsaPrivateCRTKey.getModulus().getValue(),
            rsaPrivateCRTKey.getPublicExponent().getValue(),
            rsaPrivateCRTKey.getPrivateExponent().getValue(),
            rsaPrivateCRTKey.getPrime1().getValue(),
            rsaPrivateCRTKey.getPrime2().getValue(),
            rsaPrivateCRTKey.getExponent1().getValue(),
            rsaPrivateCRTKey.getExponent2().getValue(),
            rsaPrivateCRTKey.getCoefficient().getValue());

    }

    /**
     * The eight values are copied into a new spec and then encoded with version 0. An
     * EncodingException becomes InvalidKeyException, and a null keySpec throws
     * NullPointerException at its first getter.
     */
    public RSAPrivateCrtKey(RSAPrivateCrtKeySpec keySpec) throws InvalidKeyException {

        this.spec = new RSAPrivateCrtKeySpec(keySpec.getModulus(), keySpec.getPublicExponent(),
                keySpec.getPrivateExponent(), keySpec.getPrimeP(), keySpec.getPrimeQ(),
                keySpec.getPrimeExponentP(), keySpec.getPrimeExponentQ(),
                keySpec.getCrtCoefficient());

        ASN1RSAPrivateCRTKey rsaPrivateCRTKey = new ASN1RSAPrivateCRTKey();

        rsaPrivateCRTKey.setVersion(0L);

        rsaPrivateCRTKey.setModulus(keySpec.getModulus());
        rsaPrivateCRTKey.setPublicExponent(keySpec.getPublicExponent());
        rsaPrivateCRTKey.setPrivateExponent(keySpec.getPrivateExponent());
        rsaPrivateCRTKey.setPrime1(keySpec.getPrimeP());
        rsaPrivateCRTKey.setPrime2(keySpec.getPrimeQ());
        rsaPrivateCRTKey.setExponent1(keySpec.getPrimeExponentP());
        rsaPrivateCRTKey.setExponent2(keySpec.getPrimeExponentQ());
        rsaPrivateCRTKey.setCoefficient(keySpec.getCrtCoefficient());

        try {
            this.encoded = ASN1Tool.buildPrivateKeyInfo(
                PKCS1Constants.RSAENCRYPTION.toString(), null, rsaPrivateCRTKey);
        } catch (EncodingException e) {
            throw new InvalidKeyException(StringTable.get(-6147) + e);
        }

    }

    public RSAPrivateCrtKey(BigInteger modulus, BigInteger publicExponent,
                            BigInteger privateExponent, BigInteger primeP,
                            BigInteger primeQ, BigInteger primeExponentP,
                            BigInteger primeExponentQ, BigInteger crtCoefficient)
                            throws InvalidKeyException {

        // Delegating to the spec constructor keeps the building of the encoding in one place.
        this(new RSAPrivateCrtKeySpec(modulus, publicExponent, privateExponent, primeP, primeQ,
                primeExponentP, primeExponentQ, crtCoefficient));
    }

    public BigInteger getPublicExponent() {
        return this.spec.getPublicExponent();
    }

    public BigInteger getPrimeP() {
        return this.spec.getPrimeP();
    }

    public BigInteger getPrimeQ() {
        return this.spec.getPrimeQ();
    }

    public BigInteger getPrimeExponentP() {
        return this.spec.getPrimeExponentP();
    }

    public BigInteger getPrimeExponentQ() {
        return this.spec.getPrimeExponentQ();
    }

    public BigInteger getCrtCoefficient() {
        return this.spec.getCrtCoefficient();
    }

    /**
     * RSAPrivateKey and RSAPublicKey return the same string-table entries for algorithm and
     * format.
     */
    public String getAlgorithm() {
        return StringTable.get(-10742);
    }
    public String getFormat() {
        return StringTable.get(-10174);
    }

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
