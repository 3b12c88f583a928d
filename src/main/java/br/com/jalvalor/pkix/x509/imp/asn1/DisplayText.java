/*
 * Represents a value holding one of four string types at a time: IA5, Visible, BMP or UTF8. A
 * static block fills one shared tag map so that each alternative's tags lead to its index, and the
 * constructor passes that map and the info array to ASN1Choice. Each setter wraps a Java String in
 * the matching string type and stores it under its index. which() then reports that index, the is*
 * methods compare against it, and the get* methods cast the held object. accept hands the instance
 * to a visitor.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1BMPString;
import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.ASN1IA5String;
import br.com.jalvalor.asn1.ASN1UTF8String;
import br.com.jalvalor.asn1.ASN1VisibleString;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class DisplayText extends ASN1Choice {

    /**
     * These index constants are both the positions in _info and the values stored in the tag map,
     * so they must stay distinct and within 0 to 3.
     */
    public static final int IA_5STRING_INDEX = 0;

    public static final int VISIBLE_STRING_INDEX = 1;

    public static final int BMP_STRING_INDEX = 2;

    public static final int UTF_8STRING_INDEX = 3;

    public static final ASN1ChoiceElementInfo[] _info = new ASN1ChoiceElementInfo[4];

    private static TagMap _map = new TagMap();
    static {
        // Each prototype registers its own tags under its index. Every _info entry is built with
        // the no-argument constructor.
        new ASN1IA5String()._fillTagMap(_map, IA_5STRING_INDEX);
        _info[IA_5STRING_INDEX] = new ASN1ChoiceElementInfo();
        new ASN1VisibleString()._fillTagMap(_map, VISIBLE_STRING_INDEX);
        _info[VISIBLE_STRING_INDEX] = new ASN1ChoiceElementInfo();
        new ASN1BMPString()._fillTagMap(_map, BMP_STRING_INDEX);
        _info[BMP_STRING_INDEX] = new ASN1ChoiceElementInfo();
        new ASN1UTF8String()._fillTagMap(_map, UTF_8STRING_INDEX);
        _info[UTF_8STRING_INDEX] = new ASN1ChoiceElementInfo();
    }

    public DisplayText() {
        super(_map, _info);
    }

    /**
     * Null is rejected with an IllegalArgumentException before anything is stored, so a failed
     * call keeps the alternative chosen before it. The method returns this for chaining.
     */
    public DisplayText setIa5String(String value) {
        if (value == null)
            throw new IllegalArgumentException(StringTable.get(15997));
        set_Object(IA_5STRING_INDEX, ((value != null) ? new ASN1IA5String(value) : null));
        return this;
    }

    /**
     * Like the other getters, this casts whatever alternative is held without checking which().
     * Call isIa5String first, because the cast can fail when another alternative is selected.
     */
    public ASN1IA5String getIa5String() {
        return (ASN1IA5String) get_Object();
    }

    public boolean isIa5String() {
        if (which() == IA_5STRING_INDEX)
            return true;
        return false;
    }

    public DisplayText setVisibleString(String value) {
        if (value == null)
            throw new IllegalArgumentException(StringTable.get(15958));
        set_Object(VISIBLE_STRING_INDEX, ((value != null) ? new ASN1VisibleString(value) : null));
        return this;
    }

    public ASN1VisibleString getVisibleString() {
        return (ASN1VisibleString) get_Object();
    }

    public boolean isVisibleString() {
        if (which() == VISIBLE_STRING_INDEX)
            return true;
        return false;
    }

    public DisplayText setBmpString(String value) {
        if (value == null)
            throw new IllegalArgumentException(StringTable.get(8212));
        set_Object(BMP_STRING_INDEX, ((value != null) ? new ASN1BMPString(value) : null));
        return this;
    }

    public ASN1BMPString getBmpString() {
        return (ASN1BMPString) get_Object();
    }

    public boolean isBmpString() {
        if (which() == BMP_STRING_INDEX)
            return true;
        return false;
    }

    public DisplayText setUtf8String(String value) {
        if (value == null)
            throw new IllegalArgumentException(StringTable.get(8247));
        set_Object(UTF_8STRING_INDEX, ((value != null) ? new ASN1UTF8String(value) : null));
        return this;
    }

    public ASN1UTF8String getUtf8String() {
        return (ASN1UTF8String) get_Object();
    }

    public boolean isUtf8String() {
        if (which() == UTF_8STRING_INDEX)
            return true;
        return false;
    }

    public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
