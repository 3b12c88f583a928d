/*
 * Represents a presentation address as an ASN.1 SEQUENCE of three optional selector octet strings
 * and a mandatory set of network addresses, each wrapped in an explicit context tag [0] to [3].
 * Encoding runs in two passes: recalculateContentSize measures every present field, then
 * encodeContent writes them, both in schema order. decodeContent reads in that same order and uses
 * peekTag to tell which optional selectors are present. A null field means absent, while
 * nAddresses must be non-null before encoding.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

/**
 *
 * PresentationAddress ::= SEQUENCE {
 *   pSelector [0] EXPLICIT OCTET STRING OPTIONAL,
 *   sSelector [1] EXPLICIT OCTET STRING OPTIONAL,
 *   tSelector [2] EXPLICIT OCTET STRING OPTIONAL,
 *   nAddresses [3] EXPLICIT SET OF OCTET STRING }
 *
 */

public class PresentationAddress extends ASN1Sequence {
    
    /**
     * Context-specific tags (class 2) for the explicit wrappers [0] to [3]; decoding relies on
     * them being distinct to tell which optional fields appear.
     */
    public static final Tag PSELECTOR_TAG = new Tag(2, 0);
    public static final Tag SSELECTOR_TAG = new Tag(2, 1);
    public static final Tag TSELECTOR_TAG = new Tag(2, 2);
    public static final Tag NADDRESSES_TAG = new Tag(2, 3);
    
    /**
     * Null means this optional selector is left out of the encoding; the same holds for sSelector
     * and tSelector.
     */
    private ASN1OctetString pSelector;
    private ASN1OctetString sSelector;
    private ASN1OctetString tSelector;
    /**
     * Mandatory field: it stays null on a new instance until it is set or decoded, and both size
     * calculation and encoding fail while it is null.
     */
    private NAddresses nAddresses;
    
    
    ////////////////////////////////
    // ASN1Sequence
    ////////////////////////////////
    
    protected void recalculateContentSize(Encoder encoder) {
        // Adds the sizes of the present fields as measured with their explicit tags; for example,
        // selectors of 5 and 4 bytes plus nAddresses of 20 give a content size of 29.
        int contentSize = 0;
        if (pSelector != null) {
            pSelector.recalculateSize(encoder, true, PSELECTOR_TAG);
            contentSize += pSelector.get_Size();
        }
        if (sSelector != null) {
            sSelector.recalculateSize(encoder, true, SSELECTOR_TAG);
            contentSize += sSelector.get_Size();
        }
        if (tSelector != null) {
            tSelector.recalculateSize(encoder, true, TSELECTOR_TAG);
            contentSize += tSelector.get_Size();
        }
        // Fails before any size is stored, since the mandatory field cannot be measured without a
        // value.
        if (nAddresses == null) throw new RuntimeException(StringTable.get(-27346));
        nAddresses.recalculateSize(encoder, true, NADDRESSES_TAG);
        contentSize += nAddresses.get_Size();
        set_ContentSize(contentSize);
    }
    
    /**
     * Field order must match decodeContent, which expects pSelector, sSelector, tSelector and then
     * nAddresses.
     */
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (pSelector != null) {
            pSelector.encode(encoder, true, PSELECTOR_TAG);
        }
        if (sSelector != null) {
            sSelector.encode(encoder, true, SSELECTOR_TAG);
        }
        if (tSelector != null) {
            tSelector.encode(encoder, true, TSELECTOR_TAG);
        }
        if (nAddresses == null) throw new EncodingException(StringTable.get(-27346));
        nAddresses.encode(encoder, true, NADDRESSES_TAG);
    }
    
    protected void decodeContent(Decoder decoder, int size) throws DecodingException {
        // Each optional field is read only when the next tag matches its own. An absent field is
        // set to null so that a value from an earlier decode into this object does not linger, and
        // existing objects are reused rather than replaced.
        if (decoder.peekTag().equals(PSELECTOR_TAG)) {
            if (pSelector == null) pSelector = new ASN1OctetString();
            pSelector.decode(decoder, true, PSELECTOR_TAG);
        } else {
            pSelector = null;
        }
        if (decoder.peekTag().equals(SSELECTOR_TAG)) {
            if (sSelector == null) sSelector = new ASN1OctetString();
            sSelector.decode(decoder, true, SSELECTOR_TAG);
        } else {
            sSelector = null;
        }
        if (decoder.peekTag().equals(TSELECTOR_TAG)) {
            if (tSelector == null) tSelector = new ASN1OctetString();
            tSelector.decode(decoder, true, TSELECTOR_TAG);
        } else {
            tSelector = null;
        }
        // Decoded without a tag check, because the field is mandatory and always comes last.
        if (nAddresses == null) nAddresses = new NAddresses();
        nAddresses.decode(decoder, true, NADDRESSES_TAG);
    }
    
    /**
     * Writes one entry per field, either the value indented one step further or a placeholder
     * line; every label comes from a StringTable lookup.
     */
    public void toString(String indent, StringBuffer s) {
        s.append(indent + StringTable.get(-27517));
        if (pSelector != null) {
            s.append(indent + StringTable.get(-27488));
            pSelector.toString(indent + StringTable.get(5949), s);
            s.append('\n');
        } else s.append(indent + StringTable.get(-27474));
        if (sSelector != null) {
            s.append(indent + StringTable.get(-27453));
            sSelector.toString(indent + StringTable.get(5949), s);
            s.append('\n');
        } else s.append(indent + StringTable.get(-27439));
        if (tSelector != null) {
            s.append(indent + StringTable.get(-27418));
            tSelector.toString(indent + StringTable.get(5949), s);
            s.append('\n');
        } else s.append(indent + StringTable.get(-27404));
        if (nAddresses != null) {
            s.append(indent + StringTable.get(-27383));
            nAddresses.toString(indent + StringTable.get(5949), s);
            s.append('\n');
        } else s.append(indent + StringTable.get(-27368));
    }
    
    /**
     * Accepts null, which makes the selector absent just as removePSelector does.
     */
    public PresentationAddress setPSelector(ASN1OctetString value) {
        pSelector = value;
        return this;
    }
    
    /**
     * The byte[], ASN1Object and ByteSource overloads each build a new ASN1OctetString from the
     * value; only the ASN1Object form can throw EncodingException.
     */
    public PresentationAddress setPSelector(byte[] value) {
        pSelector = new ASN1OctetString(value);
        return this;
    }
    
    public PresentationAddress setPSelector(ASN1Object value) throws EncodingException {
        pSelector = new ASN1OctetString(value);
        return this;
    }
    
    public PresentationAddress setPSelector(ByteSource value) {
        pSelector = new ASN1OctetString(value);
        return this;
    }
    
    public ASN1OctetString getPSelector() {
        return pSelector;
    }
    
    public boolean hasPSelector() {
        return (pSelector != null)? true : false;
    }
    
    public PresentationAddress removePSelector() {
        pSelector = null;
        return this;
    }
    
    /**
     * The s- and t-selector methods mirror the p-selector ones, and null again means absent.
     */
    public PresentationAddress setSSelector(ASN1OctetString value) {
        sSelector = value;
        return this;
    }
    
    public PresentationAddress setSSelector(byte[] value) {
        sSelector = new ASN1OctetString(value);
        return this;
    }
    
    public PresentationAddress setSSelector(ASN1Object value) throws EncodingException {
        sSelector = new ASN1OctetString(value);
        return this;
    }
    
    public PresentationAddress setSSelector(ByteSource value) {
        sSelector = new ASN1OctetString(value);
        return this;
    }
    
    public ASN1OctetString getSSelector() {
        return sSelector;
    }
    
    public boolean hasSSelector() {
        return (sSelector != null)? true : false;
    }
    
    public PresentationAddress removeSSelector() {
        sSelector = null;
        return this;
    }
    
    public PresentationAddress setTSelector(ASN1OctetString value) {
        tSelector = value;
        return this;
    }
    
    public PresentationAddress setTSelector(byte[] value) {
        tSelector = new ASN1OctetString(value);
        return this;
    }
    
    public PresentationAddress setTSelector(ASN1Object value) throws EncodingException {
        tSelector = new ASN1OctetString(value);
        return this;
    }
    
    public PresentationAddress setTSelector(ByteSource value) {
        tSelector = new ASN1OctetString(value);
        return this;
    }
    
    public ASN1OctetString getTSelector() {
        return tSelector;
    }
    
    public boolean hasTSelector() {
        return (tSelector != null)? true : false;
    }
    
    public PresentationAddress removeTSelector() {
        tSelector = null;
        return this;
    }
    
    public PresentationAddress setNAddresses(NAddresses value) {
        // Refuses null because the field is mandatory; there is no remove method for it.
        if (value == null) throw new IllegalArgumentException(StringTable.get(-27553));
        nAddresses = value;
        return this;
    }
    
    public NAddresses getNAddresses() {
        return nAddresses;
    }
    
    ////////////////////////////////
    // ASN1Object
    ////////////////////////////////
    
    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
    
}
