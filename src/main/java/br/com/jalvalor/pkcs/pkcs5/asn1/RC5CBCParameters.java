/*
 * Models the RC5-CBC parameter SEQUENCE from PKCS #5: three required integers followed by an
 * optional iv octet string. The size, encode and decode methods walk the fields in grammar order.
 * The iv is written only when set, and read only when content remains.
 */
package br.com.jalvalor.pkcs.pkcs5.asn1;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * <pre>
 * RC5-CBC-Parameters ::= SEQUENCE {
 *   version INTEGER {v1-0(16)} (v1-0),
 *   rounds INTEGER (8..127),
 *   blockSizeInBits INTEGER (64 | 128),
 *   iv OCTET STRING OPTIONAL }
 * </pre>
 */
public class RC5CBCParameters extends ASN1Sequence
{
    private ASN1Integer version;
    private ASN1Integer rounds;
    private ASN1Integer blockSizeInBits;
    private ASN1OctetString iv;

    /**
     * The three integers are required, so a missing one throws; the iv counts only when set.
     */
    protected void recalculateContentSize(Encoder encoder)
    {
        // A null required field throws a NullPointerException when _recalculateSize is called on
        // it, unlike encodeContent, which throws an EncodingException with a message.
        ASN1Integer[] required = { version, rounds, blockSizeInBits };
        int subSize = 0;
        for (int i = 0; i < required.length; i++) {
            required[i]._recalculateSize(encoder);
            subSize += required[i].get_Size();
        }
        if (iv != null) {
            iv._recalculateSize(encoder);
            subSize += iv.get_Size();
        }
        // The content size is the sum of the child sizes, e.g. children of 3, 3, 3 and 10 give 19.
        this.set_ContentSize(subSize);
    }

    protected void encodeContent(Encoder encoder) throws EncodingException
    {
        if (version == null || rounds == null || blockSizeInBits == null)
            throw new EncodingException("RC5-CBC-Parameters: version, rounds and blockSizeInBits are required");
        version._encode(encoder);
        rounds._encode(encoder);
        blockSizeInBits._encode(encoder);
        if (iv != null)
            iv._encode(encoder);
    }

    /**
     * The iv is read only while content remains.
     */
    protected void decodeContent(Decoder decoder, int contentLength)
        throws DecodingException
    {
        int startPosition = decoder.getPosition();
        version = new ASN1Integer();
        version._decode(decoder);
        rounds = new ASN1Integer();
        rounds._decode(decoder);
        blockSizeInBits = new ASN1Integer();
        blockSizeInBits._decode(decoder);
        // A negative contentLength marks indefinite length, ended by the end-of-contents tag;
        // otherwise the iv is read only while the position is before startPosition plus
        // contentLength.
        if (((contentLength < 0) || (decoder.getPosition() < startPosition + contentLength)) &&
            !decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
            iv = new ASN1OctetString();
            iv._decode(decoder);
        } else {
            // Cleared so a decoded structure without an iv encodes without one, even if the object
            // held one before.
            iv = null;
        }
    }

    public void toString(String preamble, StringBuffer sb)
    {
        // Null fields are skipped, so printing works on a partly built object.
        ASN1Integer[] required = { version, rounds, blockSizeInBits };
        for (int i = 0; i < required.length; i++) {
            if (required[i] != null)
                required[i].toString(preamble, sb);
        }
        if (iv != null)
            iv.toString(preamble, sb);
    }

    /**
     * Dispatches to the RC5CBCParameters overload of PKCS5v20Visitor.
     */
    public void accept(PKCS5v20Visitor visitor) throws VisitorException
    {
        visitor.visit(this);
    }
}
