/*
 * Models a SET OF OCTET STRING. A shared selector returns one ASN1OctetString prototype for any
 * tag. The add overloads take either a ready octet string or raw bytes, an ASN1Object or a
 * ByteSource, which they wrap in a new ASN1OctetString before adding. Removal works by element or
 * by position, and get casts the stored element back.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

/**
 * <p>
 * <br>
 * <font color='006000'>NAddresses</font>&nbsp;&nbsp;
 * '<font color='200000'>::</font><font
 * color='060000'>=</font>'&nbsp;&nbsp;<font
 * color='000060'>SET</font>&nbsp;&nbsp;<font
 * color='000060'>OF</font>&nbsp;&nbsp;<font
 * color='006000'>OCTET STRING</font>
 * <br>
 * <br>
 * </p>
 */
public class NAddresses extends ASN1SetOf {

    /**
     * Ignores the tag argument and always returns the same prototype object, so every element is
     * selected as an octet string.
     */
    private static ASN1PrototypeSelector _selector = new ASN1PrototypeSelector() {
        ASN1Object obj = new ASN1OctetString();

        public ASN1Object select(Tag typ) {
            return obj;
        }

        public String getDescription() {
            return StringTable.get(-27564);
        }
    };

    public NAddresses() {
        super(_selector);
    }

    public ASN1OctetString get(int index) {
        return (ASN1OctetString)get_Object(index);
    }

    public NAddresses add(ASN1OctetString avl) {
        add_Object(avl);
        return this;
    }

    /**
     * Wraps the bytes in a new ASN1OctetString, so the stored element is not a caller-held object.
     */
    public NAddresses add(byte[] avl) {
        add_Object(new ASN1OctetString(avl));
        return this;
    }

    /**
     * Any EncodingException comes from wrapping the object in an ASN1OctetString.
     */
    public NAddresses add(ASN1Object avl) throws EncodingException {
        add_Object(new ASN1OctetString(avl));
        return this;
    }

    public NAddresses add(ByteSource avl) {
        add_Object(new ASN1OctetString(avl));
        return this;
    }

    public NAddresses remove(ASN1OctetString avl) {
        remove_Object(avl);
        return this;
    }

    public NAddresses remove(int index) {
        remove_Object(index);
        return this;
    }

    public int indexOf(ASN1OctetString avl) {
        return indexOf_Object(avl);
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }

}
