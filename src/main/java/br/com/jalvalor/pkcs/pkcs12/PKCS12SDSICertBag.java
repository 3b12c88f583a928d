/*
 * Holds an SDSI certificate as plain text rather than as a parsed certificate object.
 * encodeCertValue writes the text to the SafeBag value as an ASN.1 IA5String, toStringCert shows
 * it unchanged, and getCertificate yields null.
 */
package br.com.jalvalor.pkcs.pkcs12;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1IA5String;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs12.asn1.PKCS12Constants;
import br.com.jalvalor.pkcs.pkcs12.asn1.SafeBag;

import java.security.cert.Certificate;

public class PKCS12SDSICertBag extends PKCS12CertBag
{
    public static final String OID = PKCS12Constants.ID_SDSI_CERTIFICATE.toString();
    /**
     * Certificate text exactly as given; nothing here checks it before encoding.
     */
    private String cert;

    /**
     * The bag identifier passed up is always OID, not the one in bag.
     */
    protected PKCS12SDSICertBag(String cert, SafeBag bag) throws PKCS12Exception
    {
        super(1, OID, bag);

        this.cert = cert;
    }

    public PKCS12SDSICertBag(String cert) throws PKCS12Exception
    {
        super(1, OID);

        this.cert = cert;
    }

    public Certificate getCertificate()
    {
        return null;
    }

    protected void toStringCert(StringBuffer str, String intent)
    {
        // The text is appended without the intent prefix, so the indentation argument has no
        // effect here.
        str.append(cert);
    }


    /**
     * The bag value is the certificate text encoded as an ASN.1 IA5String.
     */
    protected byte[] encodeCertValue() throws PKCS12Exception
    {
        try
        {
            ASN1IA5String val = new ASN1IA5String(cert);
            return val.getBytes();
        }
        catch (EncodingException e)
        {
            // An IA5String encoding failure is rethrown as PKCS12Exception, keeping the cause.
            throw new PKCS12Exception(StringTable.get(93869), e);
        }
    }
}
