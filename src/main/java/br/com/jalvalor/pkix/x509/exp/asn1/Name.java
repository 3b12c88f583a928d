/*
 * Models a CHOICE with the single alternative rdnSequence. The static block fills one TagMap from
 * an RDNSequence under index 0 and a one-slot info array. Every instance shares both through
 * ASN1Choice. setRdnSequence rejects null, and isRdnSequence tests which() against that index.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * <p>
 * <br>
 * <font color='006000'>Name</font>&nbsp;&nbsp;
 * '<font color='200000'>::</font><font
 * color='060000'>=</font>'&nbsp;&nbsp;<font
 * color='000060'>CHOICE</font>'&#x7B;'
 * <br>
 * &nbsp;&nbsp;&nbsp;&nbsp;<font
 * color='006000'>rdnSequence</font>&nbsp;&nbsp;<font
 * color='006000'>RDNSequence</font>'&#x7D;'
 * <br>
 * <br>
 * </p>
 */
public class Name extends ASN1Choice {

    public static final int RDN_SEQUENCE_INDEX = 0;

    public static final ASN1ChoiceElementInfo[] _info;

    private static TagMap _map;

    static {
        _map = new TagMap();
        // One slot, since the choice has one alternative; adding another means enlarging this
        // array and adding an index constant.
        _info = new ASN1ChoiceElementInfo[1];

        new RDNSequence()._fillTagMap(_map, RDN_SEQUENCE_INDEX);
        _info[RDN_SEQUENCE_INDEX] = new ASN1ChoiceElementInfo();
    }

    public Name() {
        super(_map, _info);
    }

    public Name setRdnSequence(RDNSequence avl) {
        if (avl == null) {
            throw new IllegalArgumentException(StringTable.get(0x2352));
        }
        set_Object(RDN_SEQUENCE_INDEX, avl);
        return this;
    }

    public RDNSequence getRdnSequence() {
        // Casts whatever object is held without checking which(), so test isRdnSequence first.
        return (RDNSequence)get_Object();
    }

    public boolean isRdnSequence() {
        boolean result = false;
        if (which() == RDN_SEQUENCE_INDEX) {
            result = true;
        }
        return result;
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }

}
