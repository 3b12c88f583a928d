/*
 * Holds an ASN.1 SEQUENCE with two optional GeneralSubtrees fields, permitted and excluded, and
 * converts it to and from the encoder's and decoder's form. recalculateContentSize, encodeContent
 * and decodeContent handle the fields in the same order, permitted first, each under its own tag,
 * and skip a field that is null. decodeContent sets a field to null when its tag is absent. The
 * setters, getters, has and remove methods read and write the same two fields, and toString and
 * accept expose them for printing and for a PKIX1Implicit88Visitor.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

public class NameConstraints extends ASN1Sequence {
    /**
     * The two tags differ only in their second argument, 0 versus 1, and that difference is all
     * decodeContent has to tell the two optional fields apart.
     */
    public static final Tag PERMITTED_SUBTREES_TAG = new Tag(2, 0);
    
    public static final Tag EXCLUDED_SUBTREES_TAG = new Tag(2, 1);
    
    private GeneralSubtrees permittedSubtrees;
    
    private GeneralSubtrees excludedSubtrees;
    
    /**
     * Content size is the sum of the sizes of the fields present, and each child is resized with
     * its tag before its get_Size is read. For example, a permitted part of 12 and an excluded
     * part of 9 give 21, and with both fields null the content size is 0.
     */
    protected void recalculateContentSize(Encoder encoder) {
        int size = 0;
        
        if (permittedSubtrees != null) {
            permittedSubtrees.recalculateSize(encoder, false, PERMITTED_SUBTREES_TAG);
            size += permittedSubtrees.get_Size();
        }
        
        if (excludedSubtrees != null) {
            excludedSubtrees.recalculateSize(encoder, false, EXCLUDED_SUBTREES_TAG);
            size += excludedSubtrees.get_Size();
        }
                
        set_ContentSize(size);
    }
    
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (permittedSubtrees != null) {
            permittedSubtrees.encode(encoder, false, PERMITTED_SUBTREES_TAG);
        }
        
        if (excludedSubtrees != null) {
            excludedSubtrees.encode(encoder, false, EXCLUDED_SUBTREES_TAG);
        }
    }
    
    /**
     * A field that is already set is decoded into rather than replaced, and a field whose tag is
     * not found is cleared, so after the call each field reflects only what was read.
     */
    protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
        // contentEnd is consulted only when contentSize is non-negative; the end tests below skip
        // the position comparison otherwise.
        int contentEnd = decoder.getPosition() + contentSize;
        
        // permittedSubtrees - OPTIONAL
        if ((contentSize >= 0 && decoder.getPosition() >= contentEnd) || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
            permittedSubtrees = null;
            excludedSubtrees = null;
            return;
        }
        
        if (decoder.peekTag().equals(PERMITTED_SUBTREES_TAG)) {
            if (permittedSubtrees == null) {
                permittedSubtrees = new GeneralSubtrees();
            }
            permittedSubtrees.decode(decoder, false, PERMITTED_SUBTREES_TAG);
        } else {
            // Any other tag here means permitted is absent, and the element is left unread for the
            // excluded check below.
            permittedSubtrees = null;
        }
        
        // excludedSubtrees - OPTIONAL
        if ((contentSize >= 0 && decoder.getPosition() >= contentEnd) || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
            excludedSubtrees = null;
            return;
        }
        
        if (decoder.peekTag().equals(EXCLUDED_SUBTREES_TAG)) {
            if (excludedSubtrees == null) {
                excludedSubtrees = new GeneralSubtrees();
            }
            excludedSubtrees.decode(decoder, false, EXCLUDED_SUBTREES_TAG);
        } else {
            excludedSubtrees = null;
        }
    }
    
    /**
     * Writes a header line. For each field it then writes either a label followed by the nested
     * dump and a newline, or a single absent-field line. The nested dump is indented by appending
     * StringTable.get(5949) to prefix.
     */
    public void toString(String prefix, StringBuffer buffer) {
        buffer.append(prefix + StringTable.get(12600));
        
        if (permittedSubtrees != null) {
            buffer.append(prefix + StringTable.get(12625));
            permittedSubtrees.toString(prefix + StringTable.get(5949), buffer);
            buffer.append('\n');
        } else {
            buffer.append(prefix + StringTable.get(12647));
        }
        
        if (excludedSubtrees != null) {
            buffer.append(prefix + StringTable.get(12676));
            excludedSubtrees.toString(prefix + StringTable.get(5949), buffer);
            buffer.append('\n');
        } else {
            buffer.append(prefix + StringTable.get(12697));
        }
    }
    
    /**
     * Sets the permittedSubtrees element.
     */
    public NameConstraints setPermittedSubtrees(GeneralSubtrees permittedSubtrees) {
        this.permittedSubtrees = permittedSubtrees;
        return this;
    }
    
    /**
     * Returns the permittedSubtrees element.
     */
    public GeneralSubtrees getPermittedSubtrees() {
        return this.permittedSubtrees;
    }
    
    /**
     * Indicates if the permittedSubtrees element is set.
     */
    public boolean hasPermittedSubtrees() {
        if (permittedSubtrees != null) {
            return true;
        }
        return false;
    }
    
    /**
     * Clears the permittedSubtrees element.
     */
    public NameConstraints removePermittedSubtrees() {
        // After this call encoding and size recalculation omit the permitted field, and
        // hasPermittedSubtrees returns false.
        this.permittedSubtrees = null;
        return this;
    }
    
    /**
     * Sets the excludedSubtrees element.
     */
    public NameConstraints setExcludedSubtrees(GeneralSubtrees excludedSubtrees) {
        this.excludedSubtrees = excludedSubtrees;
        return this;
    }
    
    /**
     * Returns the excludedSubtrees element.
     */
    public GeneralSubtrees getExcludedSubtrees() {
        return this.excludedSubtrees;
    }
    
    /**
     * Indicates if the excludedSubtrees element is set.
     */
    public boolean hasExcludedSubtrees() {
        if (excludedSubtrees != null) {
            return true;
        }
        return false;
    }
    
    /**
     * Clears the excludedSubtrees element.
     */
    public NameConstraints removeExcludedSubtrees() {
        this.excludedSubtrees = null;
        return this;
    }
    
    /**
     * The static type of this here selects the visit(NameConstraints) overload at compile time.
     */
    public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
