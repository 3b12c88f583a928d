package br.com.jalvalor.pkcs.pkcs1.asn1;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

/**
 * <pre>
 * RSAES-OAEP-params ::= SEQUENCE {
 *   hashAlgorithm [0] HashAlgorithm DEFAULT sha1,
 *   maskGenAlgorithm [1] MaskGenAlgorithm DEFAULT mgf1SHA1,
 *   pSourceAlgorithm [2] PSourceAlgorithm DEFAULT pSpecifiedEmpty }
 * </pre>
 * Each member is an explicitly tagged AlgorithmIdentifier; a member left null takes its default
 * and is not encoded.
 */
public class RSAESOAEPParams extends ASN1Sequence {
    public static final Tag[] TAGS = { new Tag(2, 0), new Tag(2, 1), new Tag(2, 2) };

    /** hashAlgorithm, maskGenAlgorithm and pSourceAlgorithm, in that order. */
    private AlgorithmIdentifier[] members = new AlgorithmIdentifier[3];

    protected void recalculateContentSize(Encoder encoder) {
        int size = 0;
        for (int i = 0; i < members.length; i++) {
            if (members[i] != null) {
                members[i].recalculateSize(encoder, true, TAGS[i]);
                size += members[i].get_Size();
            }
        }
        set_ContentSize(size);
    }

    protected void encodeContent(Encoder encoder) throws EncodingException {
        for (int i = 0; i < members.length; i++) {
            if (members[i] != null) {
                members[i].encode(encoder, true, TAGS[i]);
            }
        }
    }

    /**
     * Reads the members present, in order; an absent one is reset to its default (null).
     */
    protected void decodeContent(Decoder decoder, int length) throws DecodingException {
        int startPosition = decoder.getPosition();
        for (int i = 0; i < members.length; i++) {
            if (((length < 0) || (decoder.getPosition() < startPosition + length))
                    && decoder.peekTag().equals(TAGS[i])) {
                members[i] = new AlgorithmIdentifier();
                members[i].decode(decoder, true, TAGS[i]);
            } else {
                members[i] = null;
            }
        }
    }

    public void toString(String prefix, StringBuffer out) {
        for (int i = 0; i < members.length; i++) {
            if (members[i] != null) {
                members[i].toString(prefix, out);
                out.append('\n');
            }
        }
    }

    public void accept(PKCS1Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
