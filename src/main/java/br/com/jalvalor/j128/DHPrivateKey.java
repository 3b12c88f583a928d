package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.pkcs.pkcs3.asn1.DHParameter;
import br.com.jalvalor.pkcs.pkcs3.asn1.PKCS3Constants;

import java.math.BigInteger;
import java.security.InvalidKeyException;

import javax.crypto.spec.DHParameterSpec;

/**
 * This class is the implementation of the DH algorithm private key.
 */
public class DHPrivateKey implements javax.crypto.interfaces.DHPrivateKey {
    /**
     * The PKCS#3 dhKeyAgreement object identifier, the same one the encoded form carries.
     */
    public static final String DH_KEY_AGREEMENT_OID = "1.2.840.113549.1.3.1";

    private BigInteger dh_x;
    private DHParameterSpec dhParamsSpec;
    private byte[] encoded;

    /**
     * Creates a {@link DHPrivateKey}.
     * <p>
     * The key in DER encoded PKCS#8 format is determined by the specified input
     * key parameters.
     * <p>
     * To summarize, the ASN1 representation of the private key is the following:
     * <pre>
     *  PrivateKeyInfo {
     *      version Version,
     *      AlgorithmParameters SEQUENCE {
     *          algorimthIdentifier OID "1.2.840.113549.1.3.1",
     *          parameters DHParameters ::= SEQUENCE {
     *              prime INTEGER, -- p
     *              base INTEGER, -- g
     *              privateValueLength INTEGER OPTIONAL }
     *          },
     *      PrivateKey OCTET STRING -- private key in ASN1 INTEGER format (x)
     *  }
     * </pre>
     *
     * @param  x  the private key value, never {@code null}
     * @param  p  the prime value to use, never {@code null}
     * @param  g  the base value to use, never {@code null}
     *
     * @exception  InvalidKeyException  if it is not possible to encode the
     *                                  input parameters to an ASN1 DER encoded
     *                                  format
     */
    public DHPrivateKey(BigInteger x, BigInteger p, BigInteger g)
            throws InvalidKeyException {
        // x and the parameters must be set before encode runs, since encode reads both. The
        // two-argument spec leaves the private value length at 0.
        dh_x = x;

        dhParamsSpec = new DHParameterSpec(p, g);

        try {
            // Encoded eagerly so getEncoded never sees null; any encoding failure becomes
            // InvalidKeyException.
            encode();
        }
        catch (Exception exc) {
            exc.printStackTrace(System.out);
            throw new InvalidKeyException(
                                StringTable.get(-2888) +
                                exc.getMessage());
        }
    }

    /**
     * Creates a {@link DHPrivateKey} based on its DER encoded form.
     * <p>
     * The {@link #getX() private key value} and the DH algorithm parameters
     * will be extracted from the decoded content.
     *
     * @param  encoded  the DER encoded material, not {@code null}
     *
     * @exception  InvalidKeyException  if an error occurs during the
     *                                  decoding process
     */
    public DHPrivateKey(byte[] encoded) throws InvalidKeyException {
        // The array is kept as given, not copied, so later changes by the caller show through
        // getEncoded and the decoded values no longer match it.
        this.encoded = encoded;

        try {
            // decode sets both x and the parameters; any exception from it, checked or not, is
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
     * Returns the private value X of this key.
     *
     * @return  the key private value
     */
    public BigInteger getX() {
        return dh_x;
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
        return StringTable.get(-10174);
    }

    /**
     * Returns the byte encoded content of the key.
     *
     * @return  the encoded
     */
    public byte[] getEncoded() {
        // A copy, so callers cannot change the stored encoding.
        return (byte[])encoded.clone();
    }

    /** Encodes the private key into the DER PKCS#8 format. */
    private void encode() throws Exception
    {
        // Built from the current x and parameters, in the PKCS#8 layout described on the
        // constructor.
        encoded = ASN1Tool.buildPrivateKeyInfo(
                                                PKCS3Constants.DHKEYAGREEMENT.
                                                    toString(),
                                                DHAlgorithmParametersSpi.
                                                    getDHParameter(
                                                        dhParamsSpec),
                                                new ASN1Integer(dh_x));
    }

    /** Decodes the private key content. */
    private void decode() throws Exception
    {
        DHParameter dh = new DHParameter();
        ASN1Integer x = new ASN1Integer();
        // A false result means the structure or algorithm identifier did not match; it is turned
        // into an exception.
        if (!ASN1Tool.decodePrivateKeyInfo(encoded,
                PKCS3Constants.DHKEYAGREEMENT.toString(), dh, x))
        {
            throw new InvalidKeyException(
                                StringTable.get(-2863));
        }
        // Parameters and x both come from the same decoded structure, so they always agree with
        // the encoding.
        dhParamsSpec = DHAlgorithmParametersSpi.decodeSpec(dh);
        dh_x = x.getValue();
    }
}
