/*
 * Models an ASN.1 SEQUENCE of two Teletex strings, type then value, by filling in the size, encode
 * and decode steps of the sequence base class. recalculateContentSize sums the sizes of both
 * members and stores the total as the content size. encodeContent writes the members in the same
 * order, and decodeContent reads them back in that order. Both members are required: the size and
 * encode steps throw when either is null, and the setters reject null.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.ASN1TeletexString;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

public class TeletexDomainDefinedAttribute extends ASN1Sequence {

    private ASN1TeletexString type;
    private ASN1TeletexString value;

    /**
     * Each member recalculates its own size before get_Size is read, so the total reflects current
     * contents; member sizes of 7 and 12 give a content size of 19.
     */
    protected void recalculateContentSize(Encoder encoder) {
        int contentSize = 0;
        // A missing member raises an unchecked RuntimeException here, while encodeContent reports
        // the same condition as an EncodingException.
        if(type == null) throw new RuntimeException(StringTable.get(8940));
        type._recalculateSize(encoder);
        contentSize += type.get_Size();
        if(value == null) throw new RuntimeException(StringTable.get(8969));
        value._recalculateSize(encoder);
        contentSize += value.get_Size();
        set_ContentSize(contentSize);
    }

    /**
     * The write order, type then value, must match the read order in decodeContent, because
     * decoding takes the members positionally.
     */
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if(type == null) throw new EncodingException(StringTable.get(8940));
        type._encode(encoder);
        if(value == null) throw new EncodingException(StringTable.get(8969));
        value._encode(encoder);
    }

    /**
     * numberOfBytes is not consulted; exactly two members are read in order, and any existing
     * member object is reused instead of a new one being allocated.
     */
    protected void decodeContent(Decoder decoder, int numberOfBytes) throws DecodingException {
        if(type == null) type = new ASN1TeletexString();
        type._decode(decoder);
        if(value == null) value = new ASN1TeletexString();
        value._decode(decoder);
    }

    /**
     * Appends a heading, then one line per member with deeper padding for its nested output, or an
     * alternate line when that member is null.
     */
    public void toString(String padding, StringBuffer stringOut) {
        stringOut.append(padding + StringTable.get(-27311));
        if(type != null) {
            stringOut.append(padding + StringTable.get(8888));
            type.toString(padding + StringTable.get(5949), stringOut);
            stringOut.append('\n');
        } else {
            stringOut.append(padding + StringTable.get(8897));
        }
        if(value != null) {
            stringOut.append(padding + StringTable.get(8913));
            value.toString(padding + StringTable.get(5949), stringOut);
            stringOut.append('\n');
        } else {
            stringOut.append(padding + StringTable.get(8923));
        }
    }
    
    /** 
     * Set the value of type.
     * @param value The new value of type.
     * @exception IllegalArgumentException If the value of type is null.
     */
    public TeletexDomainDefinedAttribute setType(String value) {
        // Wraps the plain String in a new ASN1TeletexString, and throws IllegalArgumentException
        // on null, so this required member cannot be cleared through the setter.
        if(value == null) throw new IllegalArgumentException(StringTable.get(8827));
        type = value != null ? new ASN1TeletexString(value) : null;
        return this;
    }
    
    /**
     * Get the value of type.
     * @return Value of type.
     */
    public ASN1TeletexString getType() {
        // Returns the stored field reference itself, not a copy.
        return type;
    }
    
    /** 
     * Set the value of value.
     * @param value The new value of value.
     * @exception IllegalArgumentException If the value of value is null.
     */
    public TeletexDomainDefinedAttribute setValue(String value) {
        if(value == null) throw new IllegalArgumentException(StringTable.get(8796));
        // this.value is needed because the parameter named value shadows the field.
        this.value = value != null ? new ASN1TeletexString(value) : null;
        return this;
    }
    
    /**
     * Get the value of value.
     * @return Value of value.
     */
    public ASN1TeletexString getValue() {
        return value;
    }


    
        /**
         * Double dispatch: the visitor's overload for this exact type is chosen at compile time.
         */
        public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException { visitor.visit(this); }


}
