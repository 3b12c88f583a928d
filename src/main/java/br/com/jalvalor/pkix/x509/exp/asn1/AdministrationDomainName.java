/*
 * Models a choice between a NumericString and a PrintableString value, carried under an explicit
 * tag added in the constructor. The static block registers each alternative's tag under its index
 * in a shared tag map, which the ASN1Choice superclass is given along with the info array. Each
 * setter replaces whichever alternative was set before, and which() reports the current one.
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

public class AdministrationDomainName extends ASN1Choice {
    public static final int NUMERIC_INDEX = 0;
    public static final int PRINTABLE_INDEX = 1;
    final public static ASN1ChoiceElementInfo[] _info = new ASN1ChoiceElementInfo[2];
    private static TagMap _map = new TagMap();
    static {
	// Each alternative's tag is mapped to its index so the chosen alternative can be identified by
	// tag.
	new ASN1NumericString()._fillTagMap(_map, NUMERIC_INDEX);
        _info[NUMERIC_INDEX] = new ASN1ChoiceElementInfo();
	new ASN1PrintableString()._fillTagMap(_map, PRINTABLE_INDEX);
        _info[PRINTABLE_INDEX] = new ASN1ChoiceElementInfo();
    }

    public AdministrationDomainName() {
        super(_map, _info);
        // Every instance gets this explicit tag around the chosen value.
        insertExplicitTag(PKIX1Explicit88Constants.ADMINISTRATION_DOMAIN_NAME_TAG);
    }

    public AdministrationDomainName setNumeric(BigInteger value) {
        if(value == null) {
            throw new IllegalArgumentException(StringTable.get(9723));
        }
        set_Object(NUMERIC_INDEX, new ASN1NumericString(value));
        return this;
    }

    /**
     * The primitive overload needs no null check.
     */
    public AdministrationDomainName setNumeric(long value) {
        set_Object(NUMERIC_INDEX, new ASN1NumericString(value));
        return this;
    }

    /**
     * Casts the current alternative, so it throws ClassCastException while the printable
     * alternative is set; check isNumeric first.
     */
    public ASN1NumericString getNumeric() {
        return (ASN1NumericString)get_Object();
    }

    public boolean isNumeric() {
        if(which() == NUMERIC_INDEX) {
            return true;
        }
        return false;
    }

    public AdministrationDomainName setPrintable(String value) {
        if(value == null) {
            throw new IllegalArgumentException(StringTable.get(9688));
        }
        set_Object(PRINTABLE_INDEX, value != null ? new ASN1PrintableString(value) : null);
        return this;
    }

    /**
     * Casts the current alternative, so it throws ClassCastException while the numeric alternative
     * is set; check isPrintable first.
     */
    public ASN1PrintableString getPrintable() {
        return (ASN1PrintableString)get_Object();
    }

    public boolean isPrintable() {
        if(which() == PRINTABLE_INDEX) {
            return true;
        }
        return false;
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
