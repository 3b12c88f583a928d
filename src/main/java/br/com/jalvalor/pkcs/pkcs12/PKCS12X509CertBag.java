/*
 * Holds an X.509 certificate inside a PKCS#12 certificate bag, always as the library's
 * X509CertificateImpl so it can print itself with indentation and be encoded. It is built either
 * from encoded bytes taken from an existing SafeBag or from any X509Certificate, which is
 * converted when it is another implementation. The parent handles the bag itself and calls back
 * for the text dump and the encoded value.
 */
package br.com.jalvalor.pkcs.pkcs12;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs12.asn1.PKCS12Constants;
import br.com.jalvalor.pkcs.pkcs12.asn1.SafeBag;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Exception;

import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

/**
 * Wraps an X.509 Certificate.
 */
public class PKCS12X509CertBag extends PKCS12CertBag
{
    public static final String OID = PKCS12Constants.ID_X509_CERTIFICATE.toString();

    private X509CertificateImpl cert;

    /**
     * Builds the bag from an encoded X.509 certificate value.
     */
    protected PKCS12X509CertBag(byte[] aCertValue, SafeBag aSafeBag)
        throws PKCS12Exception
    {
        super(0, OID, aSafeBag);

        try {
            cert = new X509CertificateImpl(aCertValue);
        } catch (X509Exception e) {
            throw new PKCS12Exception(StringTable.get(26589), e);
        }
    }

    /**
     * Build a PKCS12X509CertBag containing an X.509 Certificate.
     */
    public PKCS12X509CertBag(X509Certificate aCert)
    {
        super(0, OID);
        
        // An instance of the library's own class is kept as is; others are converted, and any
        // failure becomes an unchecked RuntimeException because this constructor declares no
        // checked exception.
        if (aCert instanceof X509CertificateImpl) {
            cert = (X509CertificateImpl) aCert;
        } else {
            try
            {
                cert = new X509CertificateImpl(aCert);
                
            }
            catch (Exception e)
            {
                throw new RuntimeException( e.getMessage(), e );
            }
        }
    }

    /**
     * Return the contained X.509 Certificate.
     */
    public X509Certificate getX509Certificate()
    {
        return cert;
    }
    
    public Certificate getCertificate() {
        return cert;
    }

    protected void toStringCert(StringBuffer aBuf, String anIndent)
    {
        cert.toString(aBuf, anIndent);
    }

    protected byte[] encodeCertValue() throws PKCS12Exception
    {
        byte[] tEncoded;
        try
        {
            // Returns the bytes of an ASN1OctetString built over the certificate encoding, not the
            // bare certificate encoding; both encoding failures map to the same PKCS12Exception.
            tEncoded = (new ASN1OctetString(cert.getEncoded())).getBytes();
        }
        catch (CertificateEncodingException e)
        {
            throw new PKCS12Exception(StringTable.get(26129), e);
        }
        catch (EncodingException e)
        {
            throw new PKCS12Exception(StringTable.get(26129), e);
        }
        return tEncoded;
    }
}
