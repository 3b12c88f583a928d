package br.com.jalvalor.pkcs.pkcs7.asn1;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
    Class representing the data type Digest, an OCTET STRING.
*/
public class Digest extends ASN1OctetString {

    /** Construct an empty octet string. */
    public Digest() {
        // This empty string is the target that DigestInfo and DigestedData create when decoding.
        super();
    }

    /**
        Construct an octet string containing the given bytes.
        @param data  the data bytes.
    */
    public Digest(byte[] data) {
        super(data);
    }

    /**
        Construct an octet string based on the given byte source.
        @param source  the data bytes.
    */
    public Digest(ByteSource source) {
        super(source);
    }

    /**
        Construct an octet string containing the data of the given object.
        @param obj  the object.
        @throws EncodingException  on encoding problems.
    */
    public Digest(ASN1Object obj) throws EncodingException {
        // An EncodingException from encoding obj propagates; setDigest(ASN1Object) relies on this.
        super(obj);
    }
    /**
     *  Visitor method.
     * @param pkcs7Visitor
     * @throws VisitorException
     */
    public void accept(PKCS7Visitor pkcs7Visitor) throws VisitorException{
        // Dispatch uses the static type Digest, separating it from Data in visitors.
        pkcs7Visitor.visit(this);
    }
    
}
