/*
 * Holds one of two name forms as an ASN1Choice: a full GeneralNames or a
 * RelativeDistinguishedName. A static block registers each alternative in a shared tag map under
 * its own Tag and index, and records the same tag with a false flag in _info. The constructor
 * passes both to the superclass. Setters reject null and store the value with its index, the is*
 * methods compare which() with that index, and the getters cast the held object.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.RelativeDistinguishedName;

public class DistributionPointName extends ASN1Choice {

    public static final int FULL_NAME_INDEX = 0;

    public static final int NAME_RELATIVE_TO_CRLISSUER_INDEX = 1;

    public static final Tag FULL_NAME_TAG = new Tag(2, 0);

    public static final Tag NAME_RELATIVE_TO_CRLISSUER_TAG = new Tag(2, 1);

    public static final ASN1ChoiceElementInfo[] _info = new ASN1ChoiceElementInfo[2];

    private static TagMap _map = new TagMap();
    static {
        // The tag map and _info must agree on the index and Tag of each alternative, since both
        // describe the same choice.
        new GeneralNames().fillTagMap(_map, false, FULL_NAME_TAG, FULL_NAME_INDEX);
        _info[FULL_NAME_INDEX] = new ASN1ChoiceElementInfo(false, FULL_NAME_TAG);
        new RelativeDistinguishedName().fillTagMap(_map, false, NAME_RELATIVE_TO_CRLISSUER_TAG,
                NAME_RELATIVE_TO_CRLISSUER_INDEX);
        _info[NAME_RELATIVE_TO_CRLISSUER_INDEX] =
            new ASN1ChoiceElementInfo(false, NAME_RELATIVE_TO_CRLISSUER_TAG);
    }

    public DistributionPointName() {
        super(_map, _info);
    }

    public DistributionPointName setFullName(GeneralNames value) {
        if (value == null)
            throw new IllegalArgumentException(StringTable.get(13480));
        set_Object(FULL_NAME_INDEX, value);
        return this;
    }

    /**
     * The cast assumes isFullName() is true; with the other alternative held, it can fail.
     * getNameRelativeToCRLIssuer has the same requirement.
     */
    public GeneralNames getFullName() {
        return (GeneralNames) get_Object();
    }

    public boolean isFullName() {
        if (which() == FULL_NAME_INDEX)
            return true;
        return false;
    }

    public DistributionPointName setNameRelativeToCRLIssuer(RelativeDistinguishedName value) {
        if (value == null)
            throw new IllegalArgumentException(StringTable.get(13431));
        set_Object(NAME_RELATIVE_TO_CRLISSUER_INDEX, value);
        return this;
    }

    public RelativeDistinguishedName getNameRelativeToCRLIssuer() {
        return (RelativeDistinguishedName) get_Object();
    }

    public boolean isNameRelativeToCRLIssuer() {
        if (which() == NAME_RELATIVE_TO_CRLISSUER_INDEX)
            return true;
        return false;
    }

    public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
