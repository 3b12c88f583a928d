/*
 * Carries a PKCS #9 counter-signature attribute whose value is a PKCS #7 SignerInfo. Decoding
 * fills a new SignerInfo from the first attribute value. Encoding hands back the stored SignerInfo
 * as the only value. toStringValue passes the body to SignerInfo with a deeper prefix. The static
 * initializer registers the class for the OID once.
 */
package br.com.jalvalor.pkcs.pkcs9;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs7.asn1.SignerInfo;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

public class CounterSignatureAttribute extends X509Attribute {
    
    public static final String OID = PKCS9Constants.PKCS_9_AT_COUNTERSIGNATURE.toString();

    private static volatile boolean registered;
    static {
        register();
    }

    public static void register(){
        if (registered){
            return ;
        }

        registered = true;

        Class attributeClass;
        try {
            attributeClass = Class.forName(StringTable.get(-24067));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        registerAttributeType( PKCS9Constants.PKCS_9_AT_COUNTERSIGNATURE,
                attributeClass);
    }
    
    private SignerInfo signerInfo;
    
    public CounterSignatureAttribute() {
        
    }
    
    public CounterSignatureAttribute(SignerInfo signerInfo) {
        this.signerInfo = signerInfo;
    }


    public SignerInfo getSignerInfo() {
        return signerInfo;
    }
    
    @Override
    public void decodeValues(Values attrValues) throws DecodingException {
        SignerInfo signerInfo = new SignerInfo();
        attrValues.get(0).copyContent(signerInfo);
        // Assigned only after copyContent returns. If copyContent throws DecodingException, the
        // previously held SignerInfo is left in place.
        this.signerInfo = signerInfo;
    }


    public ASN1ObjectIdentifier getAttributeType() {
        return PKCS9Constants.PKCS_9_AT_COUNTERSIGNATURE;
    }


    public ASN1Object[] getAttributeValues() {
        // The array holds the stored SignerInfo itself, not a copy.
        return new ASN1Object[] {signerInfo};
    }


    @Override
    protected void toStringValue(StringBuffer result, String prefix){
        result.append(StringTable.get(2569) + prefix + StringTable.get(-24854));
        // Needs signerInfo to be set. The nested output uses the prefix extended by the
        // StringTable(8039) entry.
        signerInfo.toString(prefix + StringTable.get(8039), result);
    }
}
