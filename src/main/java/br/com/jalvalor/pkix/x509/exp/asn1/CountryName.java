/*
 * Models a choice between a numeric string at index 0 and a printable string at index 1, with the
 * explicit COUNTRY_NAME_TAG inserted on every instance. The static block fills a TagMap and an
 * element info array that all instances share and hand to ASN1Choice. Each setter stores a new
 * wrapper under its index. Each getter casts whatever object is held, so reading the alternative
 * that isn't chosen throws ClassCastException; test with the matching is method first.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.ASN1NumericString;
import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class CountryName extends ASN1Choice {
    public static final int X121_DCC_CODE_INDEX = 0;
    public static final int ISO_3166_ALPHA_2_CODE_INDEX = 1;
    public static final ASN1ChoiceElementInfo _info[] = new ASN1ChoiceElementInfo[2];
    /**
     * Shared by every instance; the static block fills it once before any constructor can run.
     */
    private static TagMap _map = new TagMap();

    public CountryName() {
        super(_map, _info);
        insertExplicitTag(PKIX1Explicit88Constants.COUNTRY_NAME_TAG);
    }

    public CountryName setX121DccCode(BigInteger value) {
        if (value == null) {
            throw new IllegalArgumentException(StringTable.get(9802));
        } else {
            set_Object(0, new ASN1NumericString(value));
            return this;
        }
    }

    /**
     * A primitive long can't be null, so this overload skips the check.
     */
    public CountryName setX121DccCode(long value) {
        set_Object(0, new ASN1NumericString(value));
        return this;
    }

    public ASN1NumericString getX121DccCode() {
        return (ASN1NumericString) get_Object();
    }

    public boolean isX121DccCode() {
        return which() == 0;
    }

    public CountryName setIso3166Alpha2Code(String value) {
        if (value == null) {
            throw new IllegalArgumentException(StringTable.get(9756));
        } else {
            set_Object(1, value != null ? new ASN1PrintableString(value) : null);
            return this;
        }
    }

    public ASN1PrintableString getIso3166Alpha2Code() {
        return (ASN1PrintableString) get_Object();
    }

    public boolean isIso3166Alpha2Code() {
        return which() == 1;
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }

    static {
        (new ASN1NumericString())._fillTagMap(_map, 0);
        // The index given to _fillTagMap must match the INDEX constant, the set_Object index and
        // the which() test for the same alternative, or tags would be paired with the wrong slot.
        _info[0] = new ASN1ChoiceElementInfo();
        (new ASN1PrintableString())._fillTagMap(_map, 1);
        _info[1] = new ASN1ChoiceElementInfo();
    }
}
