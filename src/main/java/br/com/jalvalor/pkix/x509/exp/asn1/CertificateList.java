/*
 * Lays out a three-member sequence in the same shape as Certificate, with a TBSCertList as the
 * first member ahead of an AlgorithmIdentifier and a bit string, and every member required. Sizing
 * refreshes each member and then sums their sizes into the content size. Encoding emits the
 * members in that fixed order, and decoding reads them back by position, creating a member only
 * when none exists yet. The null-rejecting setters mean a member is missing only before it is set
 * or decoded, and a missing member makes sizing or encoding throw.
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

public class CertificateList extends ASN1Sequence {
    /**
     * First member; toString, sizing and encoding all delegate to it.
     */
    private TBSCertList tbsCertList;
    private AlgorithmIdentifier signatureAlgorithm;
    private CommomBitString signature;

    /**
     * Adds the freshly recalculated size of each member. For example, sizes of 1200, 15 and 260
     * give a content size of 1475. A missing member raises an unchecked RuntimeException rather
     * than the EncodingException used by encodeContent.
     */
    protected void recalculateContentSize(Encoder encoder) {
        int contentSize = 0;

        if (tbsCertList == null)
            throw new RuntimeException(StringTable.get(25672));
        // Recalculating before reading get_Size keeps the sum in step with each member's current
        // content.
        tbsCertList._recalculateSize(encoder);
        contentSize += tbsCertList.get_Size();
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
     * The members are written in the order decodeContent expects, because no tag check separates
     * them on the way back in.
     */
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (tbsCertList == null)
            throw new EncodingException(StringTable.get(25672));
        tbsCertList._encode(encoder);
        if (signatureAlgorithm == null)
            throw new EncodingException(StringTable.get(22093));
        signatureAlgorithm._encode(encoder);
        if (signature == null)
            throw new EncodingException(StringTable.get(21720));
        signature._encode(encoder);
    }

    /**
     * No member is optional, so each is decoded right after the one before it. Existing objects
     * are decoded into, which keeps caller-held references to them.
     */
    protected void decodeContent(Decoder decoder, int contetLength) throws DecodingException {
        if (tbsCertList == null)
            tbsCertList = new TBSCertList();
        tbsCertList._decode(decoder);
        if (signatureAlgorithm == null)
            signatureAlgorithm = new AlgorithmIdentifier();
        signatureAlgorithm._decode(decoder);
        if (signature == null)
            signature = new CommomBitString();
        signature._decode(decoder);
    }

    /**
     * A null member prints its placeholder line; a present member prints a label, then its own
     * text under a prefix extended by entry 5949, then a newline.
     */
    public void toString(String s, StringBuffer text) {
        text.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(25608)).toString());
        if (tbsCertList != null) {
            text.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(25633)).toString());
            tbsCertList.toString((new StringBuffer(String.valueOf(s))).append(StringTable.get(5949)).toString(), text);
            text.append('\n');
        } else {
            text.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(25649)).toString());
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
     * A null list is refused, so a member once set can't go back to null; the method returns this
     * so calls chain.
     */
    public CertificateList setTbsCertList(TBSCertList tbsCertList) {
        if (tbsCertList == null)
            throw new IllegalArgumentException(StringTable.get(25571));
        this.tbsCertList = tbsCertList;
        return this;
    }

    public TBSCertList getTbsCertList() {
        return tbsCertList;
    }

    public CertificateList setSignatureAlgorithm(AlgorithmIdentifier signatureAlgorithm) {
        if (signatureAlgorithm == null)
            throw new IllegalArgumentException(StringTable.get(20651));
        this.signatureAlgorithm = signatureAlgorithm;
        return this;
    }

    public AlgorithmIdentifier getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public CertificateList setSignature(CommomBitString signature) {
        if (signature == null)
            throw new IllegalArgumentException(StringTable.get(20616));
        this.signature = signature;
        return this;
    }

    public CommomBitString getSignature() {
        return signature;
    }

    /**
     * Sends the visitor to its CertificateList overload.
     */
    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
