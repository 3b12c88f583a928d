/*
 * Models a CHOICE between a numeric string and a printable string for a delivery country code. The
 * static block registers each alternative's string type in one shared tag map under its index
 * constant and adds a matching info entry. Every instance is built on that same map and info
 * array.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.ASN1NumericString;
import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * <pre>
 * PhysicalDeliveryCountryName ::= CHOICE {
 *   x121-dcc-code NumericString,
 *   iso-3166-alpha2-code PrintableString }
 * </pre>
 * The same alternatives as CountryName, without its application tag.
 */
public class PhysicalDeliveryCountryName extends ASN1Choice {
    public static final int X121_DCC_CODE_INDEX = 0;
    public static final int ISO_3166_ALPHA_2_CODE_INDEX = 1;
    public static final ASN1ChoiceElementInfo _info[] = new ASN1ChoiceElementInfo[2];
    private static TagMap _map = new TagMap();

    static {
        (new ASN1NumericString())._fillTagMap(_map, X121_DCC_CODE_INDEX);
        // Each _info slot sits at the same index as the tag map entry just filled for its
        // alternative.
        _info[X121_DCC_CODE_INDEX] = new ASN1ChoiceElementInfo();
        (new ASN1PrintableString())._fillTagMap(_map, ISO_3166_ALPHA_2_CODE_INDEX);
        _info[ISO_3166_ALPHA_2_CODE_INDEX] = new ASN1ChoiceElementInfo();
    }

    public PhysicalDeliveryCountryName() {
        super(_map, _info);
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
