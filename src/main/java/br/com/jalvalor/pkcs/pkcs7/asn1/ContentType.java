package br.com.jalvalor.pkcs.pkcs7.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.VisitorException;

/**
    Class representing the data type pkcs7-contentType.<p>

    <pre>
    ContentType ::= OBJECT IDENTIFIER
    </pre>
*/
public class ContentType extends ASN1ObjectIdentifier {

    /** Construct an empty oid. */
    public ContentType() {
        // This empty identifier is the form ContentInfo.decodeContent creates before decoding into
        // it.
        super();
    }

    /**
        Construct an oid based on the given identifier.
        @param nid  the numerical identifier.
    */
    public ContentType(int[] nid) {
        super(nid);
    }

    /**
        Construct an oid based on the given superordinate and identifier.
        @param superID  some superordinate oid.
        @param nid  child of superordinate.
    */
    public ContentType(ASN1ObjectIdentifier superID, int[] nid) {
        super(superID,nid);
    }

    /**
        Construct an oid from the given string.
        @param oid  oid in String form.
        @throws NumberFormatException  if the string is malformed.
    */
    public ContentType(String oid) throws NumberFormatException {
        // A NumberFormatException from the superclass parse propagates unchanged.
        super(oid);
    }

    /**
        Construct oid from the given string and superordinate.
        @param superID  some superordinate oid.
        @param oid  oid in String form.
        @throws NumberFormatException  if the string is malformed.
    */
    public ContentType(ASN1ObjectIdentifier superID, String oid) throws NumberFormatException {
        super(superID,oid);
    }
    /**
     *  Visitor method.
     * @param pkcs7Visitor
     * @throws VisitorException
     */
    public void accept(PKCS7Visitor pkcs7Visitor) throws VisitorException{
        // The call is resolved against the static type ContentType, so visitors can treat it apart
        // from a plain identifier.
        pkcs7Visitor.visit(this);
    }
}
