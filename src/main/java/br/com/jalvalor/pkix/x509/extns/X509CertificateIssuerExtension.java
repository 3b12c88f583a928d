/*
 * Holds the general names of the certificate issuer extension as an X509GeneralNameList, and the
 * extension is critical by default when no flag is given. Encoding returns the bytes of the list's
 * GeneralNames form. Decoding parses a CertificateIssuer and builds a new list from it, replacing
 * the list held before.
 */
package br.com.jalvalor.pkix.x509.extns;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.X509GeneralNameList;
import br.com.jalvalor.pkix.x509.imp.asn1.CertificateIssuer;
import br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Constants;

/**
 * Represents a <i>CertificateIssuer</i> extension.
 */
public class X509CertificateIssuerExtension 
    extends X509ExtensionObject {
    
    public static final String OID = getDefOID();

    public static String getDefOID() {
        return PKIX1Implicit88Constants.ID_CE_CERTIFICATEISSUER.toString();
    }

    /**
     * This default applies to the constructors that take no critical flag.
     */
    private static final boolean CRITICAL_DEFAULT = true;
    
    private X509GeneralNameList names;
    
    public X509CertificateIssuerExtension(X509GeneralNameList names, boolean critical) {
        super(OID, critical);
        this.names = names;
    }
    
    public X509CertificateIssuerExtension(X509GeneralNameList names) {
        this(names, CRITICAL_DEFAULT);
    }
    
    public X509CertificateIssuerExtension(boolean critical) {
        super(OID, critical);
        // The list starts empty rather than null, so toStringValue and getEncodedValue always have
        // a list to work on.
        names = new X509GeneralNameList();
    }
    
    public X509CertificateIssuerExtension() {
        this(CRITICAL_DEFAULT);
    }
    
    /**
     * @return Returns the names.
     */
    public X509GeneralNameList getCertificateIssuer() {
        // This returns the held list itself, not a copy.
        return names;
    }
    /**
     * @param names The names to set.
     */
    public void setCertificateIssuer(X509GeneralNameList names) {
        this.names = names;
    }

    protected byte[] getEncodedValue()
            throws EncodingException, X509Exception {
        // Delegate encoding to the corresponding ASN.1 element.
        return names.getGeneralNames().getBytes();        
    }
    
    protected void decodeValue(byte[] rawValue)
            throws DecodingException,
            X509Exception {
        
        CertificateIssuer certIssuer = new CertificateIssuer();
        certIssuer.decode(rawValue);
        
        names = new X509GeneralNameList(certIssuer);
    }
    
    protected void toStringValue(StringBuffer sb, String tab) {
        sb.append(StringTable.get(2569)).append(tab).append(StringTable.get(-28071));
        // The list prints its own names with the indent extended, between a heading line and a
        // closing line.
        names.toString(sb, tab + StringTable.get(8039));
        sb.append(StringTable.get(2569)).append(tab).append(StringTable.get(518));        
    }   
}
