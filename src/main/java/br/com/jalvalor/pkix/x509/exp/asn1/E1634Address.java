/*
 * Holds a required numeric string and an optional one. Each is sized, written and read under its
 * own Tag constant through the tag-taking calls, rather than the underscore-prefixed ones used by
 * the other sequences. An absent sub-address adds nothing to the size and writes nothing. Decoding
 * decides whether the optional member is present by checking, in turn, the end of a non-negative
 * length, an end-of-content tag, and whether the next tag equals SUB_ADDRESS_TAG.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1NumericString;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class E1634Address extends ASN1Sequence {
    /**
     * Each member must be passed the same tag in recalculateSize, encode and decode; otherwise a
     * written member will not match when read back.
     */
    public static final Tag NUMBER_TAG = new Tag(2, 0);
    public static final Tag SUB_ADDRESS_TAG = new Tag(2, 1);
    /**
     * Required: sizing and encoding throw while it is null, and the BigInteger setter rejects
     * null.
     */
    private ASN1NumericString number;
    /**
     * Optional: null means absent and is skipped in size, output and printing.
     */
    private ASN1NumericString subAddress;

    protected void recalculateContentSize(Encoder encoder) {
        int contentSize = 0;

        if (number == null)
            throw new RuntimeException(StringTable.get(-27140));
        number.recalculateSize(encoder, false, NUMBER_TAG);
        contentSize += number.get_Size();
        if (subAddress != null) {
            // The optional member counts toward the content size only when present, matching
            // encodeContent, which writes it under the same condition.
            subAddress.recalculateSize(encoder, false, SUB_ADDRESS_TAG);
            contentSize += subAddress.get_Size();
        }

        set_ContentSize(contentSize);
    }

    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (number == null)
            throw new EncodingException(StringTable.get(-27140));
        number.encode(encoder, false, NUMBER_TAG);
        if (subAddress != null)
            subAddress.encode(encoder, false, SUB_ADDRESS_TAG);
    }

    protected void decodeContent(Decoder decoder, int contetLength) throws DecodingException {
        // Offset at which this content ends; for example, position 40 with a length of 10 gives
        // 50.
        int beforeSequence2 = decoder.getPosition() + contetLength;
        if (number == null)
            number = new ASN1NumericString();
        number.decode(decoder, false, NUMBER_TAG);
        // The number already reached the end of a non-negative length, so nothing remains for a
        // sub-address; a negative length skips this test and leaves the decision to the tag
        // checks. The field is set to null to clear any value left from earlier use of this
        // object.
        if (contetLength >= 0 && decoder.getPosition() >= beforeSequence2) {
            subAddress = null;
            return;
        }
        // An end-of-content tag right after the number means the optional member was left out.
        if (decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
            subAddress = null;
            return;
        }
        // Only SUB_ADDRESS_TAG starts the optional member; any other tag makes it absent.
        if (decoder.peekTag().equals(SUB_ADDRESS_TAG)) {
            if (subAddress == null)
                subAddress = new ASN1NumericString();
            subAddress.decode(decoder, false, SUB_ADDRESS_TAG);
        } else {
            subAddress = null;
        }
    }

    /**
     * Prints a label and nested text for each present member, with the prefix extended by entry
     * 5949, or a placeholder line when a member is null.
     */
    public void toString(String s, StringBuffer text) {
        text.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(-27229)).toString());
        if (number != null) {
            text.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(-27207)).toString());
            number.toString((new StringBuffer(String.valueOf(s))).append(StringTable.get(5949)).toString(), text);
            text.append('\n');
        } else {
            text.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(-27196)).toString());
        }
        if (subAddress != null) {
            text.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(-27178)).toString());
            subAddress.toString((new StringBuffer(String.valueOf(s))).append(StringTable.get(5949)).toString(), text);
            text.append('\n');
        } else {
            text.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(-27162)).toString());
        }
    }

    public E1634Address setNumber(BigInteger value) {
        if (value == null) {
            throw new IllegalArgumentException(StringTable.get(-27261));
        } else {
            number = new ASN1NumericString(value);
            return this;
        }
    }

    /**
     * A long needs no null check; the value is wrapped in a new numeric string.
     */
    public E1634Address setNumber(long value) {
        number = new ASN1NumericString(value);
        return this;
    }

    public ASN1NumericString getNumber() {
        return number;
    }

    public E1634Address setSubAddress(BigInteger value) {
        subAddress = new ASN1NumericString(value);
        return this;
    }

    public E1634Address setSubAddress(long value) {
        subAddress = new ASN1NumericString(value);
        return this;
    }

    public ASN1NumericString getSubAddress() {
        return subAddress;
    }

    public boolean hasSubAddress() {
        return subAddress != null;
    }

    /**
     * Makes the sub-address absent again, which drops it from sizing, encoding and printing.
     */
    public E1634Address removeSubAddress() {
        subAddress = null;
        return this;
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
