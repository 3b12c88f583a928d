package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.pkcs.pkcs3.asn1.DHParameter;
import br.com.jalvalor.pkcs.pkcs3.asn1.PKCS3Constants;

import java.math.BigInteger;
import java.security.InvalidKeyException;

import javax.crypto.spec.DHParameterSpec;

/**
 * This class is the implementation of the DH algorithm public key.
 */
public class DHPublicKey implements javax.crypto.interfaces.DHPublicKey {
    /**
     * The PKCS#3 dhKeyAgreement object identifier, the same one the encoded form carries.
     */
    public static final String DH_KEY_AGREEMENT_OID = "1.2.840.113549.1.3.1";

    private BigInteger dh_y;
    private DHParameterSpec dhParamsSpec;
    private byte[] encoded;

    /**
     * Creates a {@link DHPublicKey}.
     * <p>
     * The key in DER encoded X.509 format is determined by the specified input
     * key parameters.
     * <p>
     * To summarize, the ASN1 representation of the public key is the following:
     * <pre>
     *  SubjectPublicKeyInfo {
     *      AlgorithmParameters SEQUENCE {
     *          algorithmIdentifier Oid "1.2.840.113549.1.3.1",
     *          parameters DHParameters ::= SEQUENCE {
     *              prime INTEGER, -- p
     *              base INTEGER, -- g
     *              privateValueLength INTEGER OPTIONAL }
     *          },
     *      PublicKey BIT STRING -- public key in ASN1 INTEGER format (y)
     *  }
     * </pre>
     *
     * @param  y  the public key value, never {@code null}
     * @param  p  the prime value to use, never {@code null}
     * @param  g  the base value to use, never {@code null}
     *
     * @exception  InvalidKeyException  if it is not possible to encode the
     *                                  input parameters to an ASN1 DER encoded
     *                                  format
     */
    public DHPublicKey(BigInteger y, BigInteger p, BigInteger g)
            throws InvalidKeyException {
        // y and the parameters must be set before encode runs, since encode reads both. The
        // two-argument spec leaves the private value length at 0.
        dh_y = y;

        dhParamsSpec = new DHParameterSpec(p, g);

        try {
            // Encoded eagerly so getEncoded never sees null; any encoding failure becomes
            // InvalidKeyException.
            encode();
        }
        catch (Exception exc) {
            throw new InvalidKeyException(
                                StringTable.get(-2888) +
                                exc.getMessage());
        }
    }

    /**
     * Creates a {@link DHPublicKey} based on a DER encoded X.509 format.
     * <p>
     * The structure of the encoding content is as follow:
     * <pre>
     *  X.509 SubjectPublicKeyInfo ::= SEQUENCE
     *  {
     *      AlgorithmParameters algorithmIdentifier,
     *      -- the public key value in ASN1 INTEGER format
     *      PublicKey BIT STRING
     *  }
     * </pre>
     * <p>
     * The {@link #getY() public value key} will be extracted from the decoded
     * algorithm parameters and content.
     *
     * @param  encoded  the DER encoded material, not {@code null}
     *
     * @exception  InvalidKeyException  if an error occurs during the decoding
     *                                  process
     */
    public DHPublicKey(byte[] encoded) throws InvalidKeyException {
        // The array is kept as given, not copied, so later changes by the caller show through
        // getEncoded and the decoded values no longer match it.
        this.encoded = encoded;

        try {
            // decode sets both y and the parameters; any exception from it, checked or not, is
            // wrapped in InvalidKeyException.
            decode();
        }
        catch (Exception exc) {
            throw new InvalidKeyException(
                                StringTable.get(-9827) +
                                exc.getMessage());
        }
    }

    /**
     * Returns the public value Y of this key.
     *
     * @return  the key public value
     */
    public BigInteger getY() {
        return dh_y;
    }

    /**
     * Returns the DH algorithm parameters used to create the key.
     *
     * @return  the parameters used to create the key
     *
     * @see  DHParameterSpec
     */
    public DHParameterSpec getParams() {
        // Returns the stored spec object itself.
        return dhParamsSpec;
    }

    /**
     * Returns the DH algorithm name.
     *
     * @return  the algorithm name
     */
    public String getAlgorithm() {
        return StringTable.get(22651);
    }

    /**
     * Returns the DH algorithm encoding format.
     *
     * @return  the algorithm format
     */
    public String getFormat() {
        return StringTable.get(30655);
    }

    /**
     * Returns the byte encoded content of the key in DER X.509 format.
     *
     * @return  the encoded
     */
    public byte[] getEncoded() {
        // A copy, so callers cannot change the stored encoding.
        return (byte[])encoded.clone();
    }

    /** Encodes the public key into the DER X.509 format. */
    private void encode() throws Exception
    {
        // Built from the current y and parameters, in the SubjectPublicKeyInfo layout described on
        // the constructor.
        encoded = ASN1Tool.buildPublicKeyInfo(
                                                PKCS3Constants.DHKEYAGREEMENT.
                                                    toString(),
                                                DHAlgorithmParametersSpi.
                                                    getDHParameter(
                                                        dhParamsSpec),
                                                new ASN1Integer(dh_y));
    }

    /** Decodes the public key content. */
    private void decode() throws Exception
    {
        DHParameter dh = new DHParameter();
        ASN1Integer y = new ASN1Integer();
        // A false result means the structure or algorithm identifier did not match; it is turned
        // into an exception.
        if (!ASN1Tool.decodeSubjectPublicKeyInfo(encoded,
                PKCS3Constants.DHKEYAGREEMENT.toString(), dh, y))
        {
            throw new InvalidKeyException(
                                StringTable.get(-3427));
        }
        // Parameters and y both come from the same decoded structure, so they always agree with
        // the encoding.
        dhParamsSpec = DHAlgorithmParametersSpi.decodeSpec(dh);
        dh_y = y.getValue();
    }
}
