/*
 * Defines the authority information access extension by extending X509InfoAccessExtension. It
 * passes this extension's OID to the superclass constructor and returns a new
 * AuthorityInfoAccessSyntax from the newInfoAccessSyntax factory method.
 */
package br.com.jalvalor.pkix.x509.extns;

import I.StringTable;

import br.com.jalvalor.pkix.x509.exp.asn1.PKIX1Explicit88Constants;
import br.com.jalvalor.pkix.x509.imp.asn1.AuthorityInfoAccessSyntax;
import br.com.jalvalor.pkix.x509.imp.asn1.InfoAccessSyntax;
import br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Constants;

/**
 * Implementation of AuthorityInfoAccessSyntax extension
 */
public class X509AuthorityInfoAccessSyntaxExtension 
    extends X509InfoAccessExtension
{
    public static final String OID = getDefOID();
    /**
     * These are the OID strings for the CA-issuers and OCSP access methods, built by toString on
     * the ASN.1 constants; nothing in this class reads them.
     */
    public static final String CA_ISSUERS_OID = PKIX1Explicit88Constants.ID_AD_CAISSUERS.toString();
    public static final String OCSP_OID = PKIX1Explicit88Constants.ID_AD_OCSP.toString();
    
    public static String getDefOID() {
        return PKIX1Implicit88Constants.ID_PE_AUTHORITYINFOACCESS.toString();
    }
    
    protected X509AuthorityInfoAccessSyntaxExtension() {}
    
    public X509AuthorityInfoAccessSyntaxExtension(boolean critical) {
        super(OID, critical);
    }
    
    protected InfoAccessSyntax newInfoAccessSyntax() {
        return new AuthorityInfoAccessSyntax();
    }
    
    protected String getClassName() {
        return StringTable.get(18496);
    }
}
