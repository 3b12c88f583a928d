/*
 * Models an ASN.1 CHOICE between an E1634Address and a PresentationAddress carried under context
 * tag [0]. A static block builds one TagMap and one element-info array, and every instance shares
 * them through the ASN1Choice constructor. Each alternative is registered under its own index
 * constant. The setters reject null and store the value under that index, and the is methods
 * compare which() with the index. The getters only cast the held object, so callers should test
 * with the matching is method before getting.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * <pre>
 * ExtendedNetworkAddress ::= CHOICE {
 *     e163-4-address  E1634Address,
 *     psap-address    [0] PresentationAddress }
 * </pre>
 */
public class ExtendedNetworkAddress extends ASN1Choice {

    /**
     * Context tag [0] for the psap-address alternative; the same constant goes into both the tag
     * map and the element info, so the two stay in step.
     */
    public static final Tag PSAP_ADDRESS_TAG = new Tag(2, 0);

    public static final int E163_4_ADDRESS_INDEX = 0;

    public static final int PSAP_ADDRESS_INDEX = 1;

    public static final ASN1ChoiceElementInfo[] _info;

    private static TagMap _map;

    static {
        _map = new TagMap();
        // The array length must equal the number of alternatives; each index constant names one
        // slot in it.
        _info = new ASN1ChoiceElementInfo[2];

        new E1634Address()._fillTagMap(_map, E163_4_ADDRESS_INDEX);
        // No tag is given for this alternative, since it appears untagged in the definition.
        _info[E163_4_ADDRESS_INDEX] = new ASN1ChoiceElementInfo();

        // The psap alternative is registered with its [0] tag, and the same tag and flag are
        // repeated in its element info just below.
        new PresentationAddress().fillTagMap(_map, false, PSAP_ADDRESS_TAG,
                PSAP_ADDRESS_INDEX);
        _info[PSAP_ADDRESS_INDEX] = new ASN1ChoiceElementInfo(false,
                PSAP_ADDRESS_TAG);
    }

    public ExtendedNetworkAddress() {
        super(_map, _info);
    }

    public ExtendedNetworkAddress setE1634Address(E1634Address avl) {
        if (avl == null) {
            throw new IllegalArgumentException(StringTable.get(-27071));
        }
        set_Object(E163_4_ADDRESS_INDEX, avl);
        return this;
    }

    public E1634Address getE1634Address() {
        // Casts the held object without checking which(), so call isE1634Address first; a held
        // object of another type makes the cast throw ClassCastException.
        return (E1634Address)get_Object();
    }

    public boolean isE1634Address() {
        boolean result = false;
        if (which() == E163_4_ADDRESS_INDEX) {
            result = true;
        }
        return result;
    }

    public ExtendedNetworkAddress setPsapAddress(PresentationAddress avl) {
        if (avl == null) {
            throw new IllegalArgumentException(StringTable.get(-27109));
        }
        set_Object(PSAP_ADDRESS_INDEX, avl);
        return this;
    }

    public PresentationAddress getPsapAddress() {
        // Same unchecked cast as getE1634Address; test isPsapAddress before calling.
        return (PresentationAddress)get_Object();
    }

    public boolean isPsapAddress() {
        boolean result = false;
        if (which() == PSAP_ADDRESS_INDEX) {
            result = true;
        }
        return result;
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }

}
