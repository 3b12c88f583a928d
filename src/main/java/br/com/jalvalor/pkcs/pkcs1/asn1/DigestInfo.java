package br.com.jalvalor.pkcs.pkcs1.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

/**
 * <p>The digestInfo ASN.1 type has the following syntax:
 * <pre>
 *	DigestInfo ::= SEQUENCE {
 *	  digestAlgorithm DigestAlgorithmIdentifier,
 *	  digest Digest
 *	}
 * </pre>
 *
 * The fields of type DigestAlgorithmIdentifier and Digest have the following meanings:
 *     * digestAlgorithm identifies the message-digest algorithm, and any associated parameters.
 *     * digest is the result of the message-digest operation on the data to be signed or encrypted.
 */
public class DigestInfo extends ASN1Sequence {

    private AlgorithmIdentifier digestAlgorithm;
    private ASN1OctetString digest;

    /**
     * Content size is the sum of both children's sizes. Each child recomputes its own size before
     * it is read. Both fields are required, so a missing one throws here rather than producing a
     * short size.
     */
    protected void recalculateContentSize(Encoder encoder) {
        int size = 0;
        if (digestAlgorithm == null) {
            throw new RuntimeException(StringTable.get(30969));
        } else {
            digestAlgorithm._recalculateSize(encoder);
            size += digestAlgorithm.get_Size();
        }
        if (digest == null) {
            throw new RuntimeException(StringTable.get(31009));
        } else {
            digest._recalculateSize(encoder);
            size += digest.get_Size();
        }
        set_ContentSize(size);
    }

    /**
     * Fields are written in SEQUENCE order, algorithm then digest, and decodeContent reads them in
     * the same order. The algorithm is already encoded by the time a missing digest is detected.
     */
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (digestAlgorithm == null) {
            throw new EncodingException(StringTable.get(30969));
        } else {
            digestAlgorithm._encode(encoder);
        }
        if (digest == null) {
            throw new EncodingException(StringTable.get(31009));
        } else {
            digest._encode(encoder);
        }
    }

    /**
     * Existing child objects are reused and refilled; new ones are created only when unset. The
     * length argument is not used: exactly two elements are read, algorithm first.
     */
    protected void decodeContent(Decoder decoder, int length) throws DecodingException {
        if (digestAlgorithm == null) {
            digestAlgorithm = new AlgorithmIdentifier();
        }
        digestAlgorithm._decode(decoder);
        if (digest == null) {
            digest = new ASN1OctetString();
        }
        digest._decode(decoder);
    }

    /**
     * Missing fields print a placeholder line instead of throwing, so this works on partly built
     * instances. Nested values get a longer prefix.
     */
    public void toString(String prefix, StringBuffer out) {
        out.append(prefix + StringTable.get(30873) );
        if (digestAlgorithm != null) {
            out.append(prefix + StringTable.get(30893) );
            digestAlgorithm.toString(prefix + StringTable.get(5949), out );
            out.append( '\n' );
        } else {
            out.append(prefix + StringTable.get(30913) );
        }
        if (digest != null) {
            out.append(prefix + StringTable.get(30940) );
            digest.toString(prefix + StringTable.get(5949), out );
            out.append( '\n' );
        } else {
            out.append(prefix + StringTable.get(30951) );
        }
    }    
    
    /**
     * This method allows one to set the AlgorithmIdentifier to be used.
     * @param digestAlgorithm The algorithm identifier.
     * @return Returns the DigestInfo ASN.1 structure instance.
     */
    public DigestInfo setDigestAlgorithm(AlgorithmIdentifier digestAlgorithm) {
        // Null is rejected here so that the encoding precondition can only fail on an instance
        // that was never set. Returns this for chaining.
        if (digestAlgorithm == null) {
            throw new IllegalArgumentException(StringTable.get(30832));
        }
        this.digestAlgorithm = digestAlgorithm;
        return this;
    }

    public AlgorithmIdentifier getDigestAlgorithm() {
        return digestAlgorithm;
    }

    /**
     * This method allows one to set directly the ASN.1 object that contains
     * the digest value.
     *
     * @param digest The ASN.1 class that represents the content digest.
     * @return The DigestInfo ASN.1 structure instance.
     *
     * @see ASN1OctetString
     */
    public DigestInfo setDigest(ASN1OctetString digest) {
        // Setting the digest replaces any earlier value, whichever overload was used.
        if (digest == null) {
            throw new IllegalArgumentException(StringTable.get(30800));
        }
        this.digest = digest;
        return this;
    }

    /**
     * This method allows one to set the digest value.
     *
     * @param digest A byte array containing the digest value.
     * @return The DigestInfo ASN.1 structure instance.
     */
    public DigestInfo setDigest(byte[] digest) {
        if (digest == null) {
            throw new IllegalArgumentException(StringTable.get(30800));
        }
        this.digest = new ASN1OctetString(digest);
        return this;
    }

    /**
     * This method allows one to set the digest value from an ASN.1 object.
     *
     * @param digest The ASN.1 object containing the digest value.
     * @return The DigestInfo ASN.1 structure instance.
     */
    public DigestInfo setDigest(ASN1Object digest) throws EncodingException {
        // The declared EncodingException can only come from the ASN1OctetString constructor call
        // below.
        if (digest == null) {
            throw new IllegalArgumentException(StringTable.get(30800));
        }
        this.digest = new ASN1OctetString(digest);
        return this;
    }

    /**
     * This method allows one to set the digest value from a ByteSource.
     *
     * @param digest The digest value.
     * @return The DigestInfo ASN.1 structure instance.
     */
    public DigestInfo setDigest(ByteSource digest) {
        if (digest == null) {
            throw new IllegalArgumentException(StringTable.get(30800));
        }
        this.digest = new ASN1OctetString(digest);
        return this;
    }

    public ASN1OctetString getDigest() {
        return digest;
    }

    /**
     * Double dispatch, so the visitor's DigestInfo overload runs.
     */
    public void accept(PKCS1Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
