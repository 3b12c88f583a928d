/*
 * Models a choice among five string alternatives, with indexes 0 to 4 matching the INDEX constants
 * and a TagMap and element info array shared by all instances and filled in the static block.
 * Setters reject null and store the alternative under its index. Four overloads take the universal
 * string as a UniversalString, a byte array, an ASN1Object or a ByteSource. Getters cast the held
 * object without checking which alternative is chosen, so a mismatched getter throws
 * ClassCastException. Unlike CountryName, no explicit tag is inserted.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1BMPString;
import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.ASN1TeletexString;
import br.com.jalvalor.asn1.ASN1UTF8String;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class DirectoryString extends ASN1Choice {
    public static final int TELETEX_STRING_INDEX = 0;
    public static final int PRINTABLE_STRING_INDEX = 1;
    public static final int UNIVERSAL_STRING_INDEX = 2;
    public static final int UTF_8STRING_INDEX = 3;
    public static final int BMP_STRING_INDEX = 4;
    public static final ASN1ChoiceElementInfo _info[] = new ASN1ChoiceElementInfo[5];
    /**
     * Filled once by the static block before any instance exists, then shared by all of them.
     */
    private static TagMap _map = new TagMap();

    public DirectoryString() {
        super(_map, _info);
    }

    public DirectoryString setTeletexString(String value) {
        if (value == null) {
            throw new IllegalArgumentException(StringTable.get(8513));
        } else {
            set_Object(0, value != null ? new ASN1TeletexString(value) : null);
            return this;
        }
    }

    /**
     * Throws ClassCastException if a different alternative is held; check isTeletexString first.
     */
    public ASN1TeletexString getTeletexString() {
        return (ASN1TeletexString) get_Object();
    }

    public boolean isTeletexString() {
        return which() == 0;
    }

    public DirectoryString setPrintableString(String value) {
        if (value == null) {
            throw new IllegalArgumentException(StringTable.get(8472));
        } else {
            set_Object(1, value != null ? new ASN1PrintableString(value) : null);
            return this;
        }
    }

    public ASN1PrintableString getPrintableString() {
        return (ASN1PrintableString) get_Object();
    }

    public boolean isPrintableString() {
        return which() == 1;
    }

    /**
     * All four universal-string overloads use index 2 and refuse null with the same message entry.
     */
    public DirectoryString setUniversalString(UniversalString value) {
        if (value == null)
            throw new IllegalArgumentException(StringTable.get(8407));
        set_Object(2, value);
        return this;
    }

    public DirectoryString setUniversalString(byte value[]) {
        if (value == null)
            throw new IllegalArgumentException(StringTable.get(8407));
        set_Object(2, new UniversalString(value));
        return this;
    }

    /**
     * This is the only overload that declares EncodingException, so its callers must handle it.
     */
    public DirectoryString setUniversalString(ASN1Object value) throws EncodingException {
        if (value == null) {
            throw new IllegalArgumentException(StringTable.get(8407));
        } else {
            set_Object(2, new UniversalString(value));
            return this;
        }
    }

    public DirectoryString setUniversalString(ByteSource value) {
        if (value == null)
            throw new IllegalArgumentException(StringTable.get(8407));
        set_Object(2, new UniversalString(value));
        return this;
    }

    /**
     * Works only when index 2 is the held alternative; otherwise the cast fails.
     */
    public UniversalString getUniversalString() {
        return (UniversalString) get_Object();
    }

    public boolean isUniversalString() {
        return which() == 2;
    }

    public DirectoryString setUtf8String(String value) {
        if (value == null) {
            throw new IllegalArgumentException(StringTable.get(8247));
        } else {
            set_Object(3, value != null ? new ASN1UTF8String(value) : null);
            return this;
        }
    }

    public ASN1UTF8String getUtf8String() {
        return (ASN1UTF8String) get_Object();
    }

    public boolean isUtf8String() {
        return which() == 3;
    }

    public DirectoryString setBmpString(String value) {
        if (value == null) {
            throw new IllegalArgumentException(StringTable.get(8212));
        } else {
            set_Object(4, value != null ? new ASN1BMPString(value) : null);
            return this;
        }
    }

    public ASN1BMPString getBmpString() {
        return (ASN1BMPString) get_Object();
    }

    public boolean isBmpString() {
        return which() == 4;
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }

    static {
        (new ASN1TeletexString())._fillTagMap(_map, 0);
        // Keep each alternative's _fillTagMap index, its INDEX constant, its set_Object index and
        // its which() value in step; the five registrations here follow index order 0 to 4.
        _info[0] = new ASN1ChoiceElementInfo();
        (new ASN1PrintableString())._fillTagMap(_map, 1);
        _info[1] = new ASN1ChoiceElementInfo();
        (new UniversalString())._fillTagMap(_map, 2);
        _info[2] = new ASN1ChoiceElementInfo();
        (new ASN1UTF8String())._fillTagMap(_map, 3);
        _info[3] = new ASN1ChoiceElementInfo();
        (new ASN1BMPString())._fillTagMap(_map, 4);
        _info[4] = new ASN1ChoiceElementInfo();
    }
}
