/*
 * A SET OF SignerInfo on ASN1SetOf that uses a prototype selector rather than a tag map. Typed
 * add, remove and indexOf calls wrap the generic element storage, and get casts each stored
 * element back to SignerInfo. There is no insert method here, unlike SiSequence.
 */
package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

public class SiSet extends ASN1SetOf {

    private static ASN1PrototypeSelector _selector = new ASN1PrototypeSelector() {
        ASN1Object obj = new SignerInfo();

        // Returns the one SignerInfo prototype for any tag, so every element is read as a
        // SignerInfo. The prototype is created once and shared by all SiSet instances.
        public ASN1Object select(Tag tag) {
            return obj;
        }

        public String getDescription() {
            return StringTable.get(86260); //$NON-NLS-1$
        }
    };

    public SiSet() {
        super(_selector);
    }

    /**
     * Casts the stored element, which is a SignerInfo when it came in through add or decoding with
     * the selector above.
     */
    public SignerInfo get(int index) {
        return (SignerInfo) get_Object(index);
    }

    public SiSet add(SignerInfo element) {
        add_Object(element);
        return this;
    }

    public SiSet remove(SignerInfo element) {
        remove_Object(element);
        return this;
    }

    public SiSet remove(int index) {
        remove_Object(index);
        return this;
    }

    public int indexOf(SignerInfo element) {
        return indexOf_Object(element);
    }

    public void accept(PKCS7Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
