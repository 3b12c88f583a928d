/*
 * Holds an ASN.1 SEQUENCE with two required fields, a DisplayText organization and a NoticeNumbers
 * list, and sizes, encodes, decodes and prints it. Both fields start null and the setters refuse
 * null. Size recalculation and encoding throw if either field is still unset, so both must be set
 * through the setters or through decodeContent before encoding. Every method handles organization
 * before noticeNumbers, which is also the order decodeContent reads them from the input.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

public class NoticeReference extends ASN1Sequence {
    private DisplayText organization;
    
    private NoticeNumbers noticeNumbers;
    
    protected void recalculateContentSize(Encoder encoder) {
        int size = 0;
        
        // organization
        if (organization == null) {
            // The exception is a RuntimeException because this method declares no checked
            // exception; it uses the same message key that encodeContent uses for the same case.
            throw new RuntimeException(StringTable.get(16179));
        }
        organization._recalculateSize(encoder);
        size += organization.get_Size();
        
        // noticeNumbers
        if (noticeNumbers == null) {
            throw new RuntimeException(StringTable.get(16216));
        }
        // Content size is the organization size plus the list size; for example, 14 and 8 give 22.
        noticeNumbers._recalculateSize(encoder);
        size += noticeNumbers.get_Size();
        
        set_ContentSize(size);
    }
    
    protected void encodeContent(Encoder encoder) throws EncodingException {
        // organization
        if (organization == null) {
            throw new EncodingException(StringTable.get(16179));
        }
        organization._encode(encoder);
        
        // noticeNumbers
        if (noticeNumbers == null) {
            throw new EncodingException(StringTable.get(16216));
        }
        noticeNumbers._encode(encoder);
    }
    
    /**
     * Unlike NameConstraints, this makes no tag or end test and does not use contentSize. Both
     * fields are read unconditionally, and existing field objects are reused and decoded into.
     */
    protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
        // organization
        if (organization == null) {
            organization = new DisplayText();
        }
        organization._decode(decoder);
        
        // noticeNumbers
        if (noticeNumbers == null) {
            noticeNumbers = new NoticeNumbers();
        }
        noticeNumbers._decode(decoder);
    }
    
    public void toString(String prefix, StringBuffer buffer) {
        buffer.append(prefix + StringTable.get(16070));
        
        if (organization != null) {
            buffer.append(prefix + StringTable.get(16095));
            organization.toString(prefix + StringTable.get(5949), buffer);
            buffer.append('\n');
        } else {
            // This branch is reached only on an instance whose field was never set or decoded,
            // since the setter rejects null and decodeContent always creates the field.
            buffer.append(prefix + StringTable.get(16112));
        }
        
        if (noticeNumbers != null) {
            buffer.append(prefix + StringTable.get(16136));
            noticeNumbers.toString(prefix + StringTable.get(5949), buffer);
            buffer.append('\n');
        } else {
            buffer.append(prefix + StringTable.get(16154));
        }
    }
    
    /**
     * Sets the organization element.
     */
    public NoticeReference setOrganization(DisplayText organization) {
        // Rejecting null here means the null checks in size recalculation and encoding can only
        // fail on an instance whose field was never filled.
        if (organization == null) {
            throw new IllegalArgumentException(StringTable.get(16032));
        }
        
        this.organization = organization;
        return this;
    }
    
    /**
     * Returns the organization element.
     */
    public DisplayText getOrganization() {
        return this.organization;
    }
    
    /**
     * Sets the noticeNumbers element.
     */
    public NoticeReference setNoticeNumbers(NoticeNumbers noticeNumbers) {
        if (noticeNumbers == null) {
            throw new IllegalArgumentException(StringTable.get(15897));
        }
        
        this.noticeNumbers = noticeNumbers;
        return this;
    }
    
    /**
     * Returns the noticeNumbers element.
     */
    public NoticeNumbers getNoticeNumbers() {
        return this.noticeNumbers;
    }
    
    /**
     * The static type of this selects visit(NoticeReference).
     */
    public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
