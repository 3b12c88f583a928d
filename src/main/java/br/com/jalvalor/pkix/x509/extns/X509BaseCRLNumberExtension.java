/*
 * Wraps a single CRL number, held as a BigInteger, in the extension registered under the delta CRL
 * indicator OID. Encoding and decoding both go through the BaseCRLNumber ASN.1 type, and the text
 * form shows the number in hexadecimal.
 */
package br.com.jalvalor.pkix.x509.extns;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.imp.asn1.BaseCRLNumber;
import br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Constants;

import java.math.BigInteger;

public class X509BaseCRLNumberExtension extends X509ExtensionObject {
    public static final String OID = getDefOID();
    
    public static String getDefOID() {
        return PKIX1Implicit88Constants.ID_CE_DELTACRLINDICATOR.toString();
    }
    
    private BigInteger baseCRLNumber;

    protected X509BaseCRLNumberExtension() {}
    
    public X509BaseCRLNumberExtension(BigInteger baseCRLNumber, boolean critical){
        super(OID, critical);
        this.baseCRLNumber = baseCRLNumber;
    }
    
    public BigInteger getBaseCRLNumber(){
        return baseCRLNumber;
    }
    
    public void setBaseCRLNumber(BigInteger baseCRLNumber){
        this.baseCRLNumber = baseCRLNumber;
    }
    
    
    protected byte[] getEncodedValue() 
        throws EncodingException {
        // A new BaseCRLNumber is built from the current field on every encode, so a value set by
        // the setter appears in the next encoding.
        return (new BaseCRLNumber(baseCRLNumber)).getBytes();
    }

    protected void decodeValue(byte[] value) 
        throws DecodingException {
        BaseCRLNumber bn = new BaseCRLNumber();
        bn.decode(value);
        // The decoded number replaces whatever value was held before.
        baseCRLNumber = bn.getValue();
    }

    protected void toStringValue(StringBuffer sb, String tab) {
        // The number is printed in base 16, so 4096 appears as 1000.
        sb.append(StringTable.get(18476)).append(baseCRLNumber.toString(16)).
            append(StringTable.get(518));
    }
}
