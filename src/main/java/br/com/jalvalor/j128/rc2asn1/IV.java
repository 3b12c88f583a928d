package br.com.jalvalor.j128.rc2asn1;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

//--------------------------------------------------------------------------------------------------

public class IV extends ASN1OctetString {
    //----------------------------------------------------------------------------------------------

    /**
     * Constructor.
     */

    public IV() {
        // IV adds no state of its own; every constructor defers directly to ASN1OctetString.
        super();
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param value Bytes of this string.
     */

    public IV(byte[] value) {
        super(value);
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param data Data for this string.
     */

    public IV(ByteSource data) {
        super(data);
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param object Convert from this object.
     *
     * @throws EncodingException When something goes wrong.
     */

    public IV(ASN1Object object) throws EncodingException {
        // Conversion from another ASN.1 object can fail with EncodingException, which propagates
        // unchanged.
        super(object);
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Method to accept a visitor.
     *
     * @param visitor Visitor that will visit this object.
     *
     * @throws VisitorException When something goes wrong.
     */

    public void accept(RC2Visitor visitor) throws VisitorException {
        // Because this is an IV, the call resolves to visit(IV), so visitors receive the concrete
        // type. RC2AbstractVisitor reaches this when it walks a parameter tree.
        visitor.visit(this);
    }

    //----------------------------------------------------------------------------------------------
}
//- IV ------------------------------------------------------------------------------------------
