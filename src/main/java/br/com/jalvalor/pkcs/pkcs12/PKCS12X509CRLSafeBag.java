/*
 * Holds an X.509 CRL inside a PKCS#12 CRL bag, either parsed from encoded bytes taken from an
 * existing SafeBag or given directly as an X509CRL. The parent handles the bag itself; this class
 * supplies the CRL, its text dump and its encoded value.
 */
package br.com.jalvalor.pkcs.pkcs12;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs12.asn1.PKCS12Constants;
import br.com.jalvalor.pkcs.pkcs12.asn1.SafeBag;
import br.com.jalvalor.pkix.x509.X509CRLImpl;
import br.com.jalvalor.pkix.x509.X509Exception;

import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.X509CRL;

public class PKCS12X509CRLSafeBag extends PKCS12CRLSafeBag
{
    public static final String OID = PKCS12Constants.ID_X509CRL.toString();

    private X509CRL crl;
    
    /**
     * Builds the bag from an encoded X.509 CRL value.
     */
    protected PKCS12X509CRLSafeBag(byte[] aCrlValue, SafeBag aSafeBag)
        throws PKCS12Exception
    {
        super(0, OID, aSafeBag);

        try {
            // Parse failures become a PKCS12Exception with the cause kept.
            crl = new X509CRLImpl(aCrlValue);
        } catch (X509Exception e) {
            throw new PKCS12Exception(StringTable.get(94277), e);
        }
    }
    
    public PKCS12X509CRLSafeBag(X509CRL aCrl)
    {
        super(0, OID);
        this.crl = aCrl;
    }
    
    public CRL getCrl() {
        return crl;
    }

    /**
     * Return the contained X.509 CRL.
     */
    public X509CRL getX509Crl()
    {
        return crl;
    }

    protected void toStringCrl(StringBuffer aBuf, String anIndent)
    {
        // Only the library's own CRL class prints itself with indentation; any other X509CRL falls
        // back to its own toString.
        if(crl instanceof X509CRLImpl){
            ((X509CRLImpl) crl).toString(aBuf, anIndent);
        }else{
            aBuf.append(StringTable.get(2569) + crl + StringTable.get(2569));
        }
    }

    protected byte[] encodeCrlValue() throws PKCS12Exception
    {
        byte[] tEncoded;
        try {
            // The bare CRL encoding is returned, whereas the certificate bag wraps its value in an
            // octet string.
            tEncoded = crl.getEncoded();
        } catch (CRLException e) {
            throw new PKCS12Exception(StringTable.get(94258), e);
        }
        return tEncoded;
    }
}
