/*
 * Holds a CRL number as a BigInteger and converts it to and from its ASN.1 CRLNumber encoding. The
 * public constructor and setter accept only values from zero up to 160 bits, while decoding fills
 * the field straight from the parsed value.
 */
package br.com.jalvalor.pkix.x509.extns;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.imp.asn1.CRLNumber;
import br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Constants;

import java.math.BigInteger;

public class X509CRLNumberExtension extends X509ExtensionObject {

    public static final String OID = getDefOID();
    
    public static String getDefOID() {
        return PKIX1Implicit88Constants.ID_CE_CRLNUMBER.toString();
    }
    
    private BigInteger crlNumber;

    protected X509CRLNumberExtension() {}
    
    /**
     * Goes through setCRLNumber so the same range checks apply at construction.
     */
    public X509CRLNumberExtension(BigInteger baseCRLNumber, boolean critical){
        super(OID, critical);
        setCRLNumber(baseCRLNumber);
    }
    
    public BigInteger getCRLNumber(){
        return crlNumber;
    }
    
    public void setCRLNumber(BigInteger crlNumber){
        // Only non-negative numbers are accepted. A null number throws NullPointerException from
        // compareTo.
        if (crlNumber.compareTo(BigInteger.ZERO) < 0){
            throw new IllegalArgumentException(StringTable.get(18403));
        }
        // At most 20 octets
        if (crlNumber.bitLength() > 160){
            throw new IllegalArgumentException(StringTable.get(18433)); 
        }
        this.crlNumber = crlNumber;
    }
    
    
    protected byte[] getEncodedValue() 
        throws EncodingException {
        return (new CRLNumber(crlNumber)).getBytes();
    }

    protected void decodeValue(byte[] value) 
        throws DecodingException {
        CRLNumber bn = new CRLNumber();
        bn.decode(value);
        // Assigns the field directly, so setCRLNumber's range checks do not run on decoded values.
        crlNumber = bn.getValue();
    }

    /**
     * Prints the number in hexadecimal, so 255 appears as ff. Calling this before a number is set
     * throws NullPointerException.
     */
    protected void toStringValue(StringBuffer sb, String tab) {
        sb.append(StringTable.get(18387)).append(crlNumber.toString(16)).
            append(StringTable.get(518));
    }
}
