/*
 * Builds a sequence of three members, a TBSCertificate, an AlgorithmIdentifier and a bit string,
 * by filling in the content hooks of its ASN1Sequence base. recalculateContentSize refreshes each
 * member's size and stores their sum as the content size, while encodeContent writes the same
 * members in the same order. decodeContent reads them back by position alone, reusing member
 * objects that already exist. A member is null only until it is set or decoded, because the
 * setters reject null; sizing or encoding fails while any member is still null.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.CommomBitString;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

public class Certificate extends ASN1Sequence {
    /**
     * Required first member, held as an object so nested sizing, encoding and printing can be
     * delegated to it.
     */
    private TBSCertificate tbsCertificate;
    private AlgorithmIdentifier signatureAlgorithm;
    private CommomBitString signature;

    /**
     * Content size is the plain sum of the three member sizes; for example, members of 500, 15 and
     * 260 bytes give 775. A missing member throws an unchecked RuntimeException here, whereas
     * encodeContent throws EncodingException for the same case.
     */
    protected void recalculateContentSize(Encoder encoder) {
        int contentSize = 0;

        if (tbsCertificate == null)
            throw new RuntimeException(StringTable.get(22054));
        // The member recalculates its size for this encoder before get_Size reads it, so the value
        // added is current rather than stale.
        tbsCertificate._recalculateSize(encoder);
        contentSize += tbsCertificate.get_Size();
        if (signatureAlgorithm == null)
            throw new RuntimeException(StringTable.get(22093));
        signatureAlgorithm._recalculateSize(encoder);
        contentSize += signatureAlgorithm.get_Size();
        if (signature == null)
            throw new RuntimeException(StringTable.get(21720));
        signature._recalculateSize(encoder);
        contentSize += signature.get_Size();

        set_ContentSize(contentSize);
    }

    /**
     * The write order must stay identical to decodeContent's read order, since decoding tells the
     * members apart only by position.
     */
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (tbsCertificate == null)
            throw new EncodingException(StringTable.get(22054));
        tbsCertificate._encode(encoder);
        if (signatureAlgorithm == null)
            throw new EncodingException(StringTable.get(22093));
        signatureAlgorithm._encode(encoder);
        if (signature == null)
            throw new EncodingException(StringTable.get(21720));
        signature._encode(encoder);
    }

    /**
     * All three members are required, so each is read in turn with no length or tag test between
     * them. A member that already exists is decoded into rather than replaced.
     */
    protected void decodeContent(Decoder decoder, int contetLength) throws DecodingException {
        if (tbsCertificate == null)
            tbsCertificate = new TBSCertificate();
        tbsCertificate._decode(decoder);
        if (signatureAlgorithm == null)
            signatureAlgorithm = new AlgorithmIdentifier();
        signatureAlgorithm._decode(decoder);
        if (signature == null)
            signature = new CommomBitString();
        signature._decode(decoder);
    }

    /**
     * Each present member gets a label line, then its own text under the prefix extended by table
     * entry 5949, then a newline. A null member gets a single placeholder line instead, so a
     * partly built certificate can still be printed.
     */
    public void toString(String s, StringBuffer text) {
        text.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(21935)).toString());
        if (tbsCertificate != null) {
            text.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(21956)).toString());
            tbsCertificate.toString((new StringBuffer(String.valueOf(s))).append(StringTable.get(5949)).toString(), text);
            text.append('\n');
        } else {
            text.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(21975)).toString());
        }
        if (signatureAlgorithm != null) {
            text.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(22001)).toString());
            signatureAlgorithm.toString((new StringBuffer(String.valueOf(s))).append(StringTable.get(5949)).toString(), text);
            text.append('\n');
        } else {
            text.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(22024)).toString());
        }
        if (signature != null) {
            text.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(21337)).toString());
            signature.toString((new StringBuffer(String.valueOf(s))).append(StringTable.get(5949)).toString(), text);
            text.append('\n');
        } else {
            text.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(21351)).toString());
        }
    }

    /**
     * Rejects null so that a member, once set, can't be cleared; returns this so that setters can
     * be chained.
     */
    public Certificate setTbsCertificate(TBSCertificate tbsCertificate) {
        if (tbsCertificate == null)
            throw new IllegalArgumentException(StringTable.get(21895));
        this.tbsCertificate = tbsCertificate;
        return this;
    }

    public TBSCertificate getTbsCertificate() {
        return tbsCertificate;
    }

    public Certificate setSignatureAlgorithm(AlgorithmIdentifier signatureAlgorithm) {
        if (signatureAlgorithm == null)
            throw new IllegalArgumentException(StringTable.get(20651));
        this.signatureAlgorithm = signatureAlgorithm;
        return this;
    }

    public AlgorithmIdentifier getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public Certificate setSignature(CommomBitString signature) {
        if (signature == null)
            throw new IllegalArgumentException(StringTable.get(20616));
        this.signature = signature;
        return this;
    }

    public CommomBitString getSignature() {
        return signature;
    }

    /**
     * Double dispatch: the visitor's overload for Certificate handles the call.
     */
    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
