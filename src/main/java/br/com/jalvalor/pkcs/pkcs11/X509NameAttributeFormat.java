/*
 * Converts X.509 name attribute values between Java objects and encoded bytes using X509Principal;
 * the private constructor means FORMAT is the only instance.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.X509Principal;

import java.io.Serializable;
import java.security.Principal;

import org.apache.log4j.Category;

class X509NameAttributeFormat extends AttributeFormat implements Serializable {

    private final static Category cat = Category.getInstance(X509NameAttributeFormat.class.getName());

    static final X509NameAttributeFormat FORMAT = new X509NameAttributeFormat();

    private X509NameAttributeFormat() {
        super(StringTable.get(-17738));
    }

    /**
     * A byte array passes through unchanged; null encodes as a principal parsed from an empty
     * name, other Principal objects are converted first, and anything else is parsed from its
     * toString. Parse failures are logged and rethrown as IllegalArgumentException; encoder is not
     * read.
     */
    public byte[] encodeAttribute(Object attributeValue,LocalEncoder encoder) {
        if (attributeValue instanceof byte[]) {
            return (byte[]) attributeValue;
        }
        try {

            if (attributeValue == null) return new X509Principal("").getEncoded();

            if (attributeValue instanceof X509Principal) {
                return ((X509Principal) attributeValue).getEncoded();
            }

            if (attributeValue instanceof Principal) {
                return new X509Principal((Principal) attributeValue).getEncoded();
            }

            String s = attributeValue.toString();
            return new X509Principal(s).getEncoded();
        } catch (X509Exception e) {
            cat.error(StringTable.get(-17791) + e);
            throw new IllegalArgumentException(StringTable.get(-17765) + e);
        }
    }

    /**
     * Never throws on bad input: bytes that do not parse are returned as the same array, so
     * callers may get an X509Principal or a byte[].
     */
    public Object decodeAttribute(byte[] attributeValue,LocalEncoder encoder) {
        try {
            return new X509Principal(attributeValue);
        } catch (X509Exception e) {
            return attributeValue;
        }
    }

    /**
     * Passing a null encoder works because encodeAttribute ignores it.
     */
    public Object getSerializableValue(Object attributeValue) {
        return encodeAttribute(attributeValue,null);
    }
}
