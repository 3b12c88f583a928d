/*
 * Holds a two-integer ASN.1 SEQUENCE, modulus then private exponent, and plugs it into
 * ASN1Sequence through size, encode and decode hooks that visit the two fields in that same order.
 * Sizing and encoding need both fields and stop at the first null one, while decoding fills them
 * in place. Setters store a new ASN1Integer built from the argument and return this, and accept
 * passes the object to a PKCS1Visitor.
 */
package br.com.jalvalor.pkcs.pkcs1.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class ASN1RSAPrivateKey extends ASN1Sequence {
    private ASN1Integer modulus;
    private ASN1Integer privateExponent;

    /**
     * Content size is the modulus size plus the private exponent size after each recalculates; for
     * example, 130 + 129 gives 259. A null field throws RuntimeException before set_ContentSize
     * runs.
     */
    protected void recalculateContentSize(Encoder encoder) {
        int contentSize = 0;
        if (modulus == null) {
            throw new RuntimeException(StringTable.get(-9938));
        }
        modulus._recalculateSize(encoder);
        contentSize += modulus.get_Size();

        if (privateExponent == null) {
            throw new RuntimeException(StringTable.get(-6209));
        }
        privateExponent._recalculateSize(encoder);
        contentSize += privateExponent.get_Size();

        set_ContentSize(contentSize);
    }

    /**
     * Writes modulus then private exponent, matching decodeContent. If privateExponent is null,
     * the modulus has already been passed to the encoder when EncodingException is thrown.
     */
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (modulus == null) {
            throw new EncodingException(StringTable.get(-9938));
        }
        modulus._encode(encoder);

        if (privateExponent == null) {
            throw new EncodingException(StringTable.get(-6209));
        }
        privateExponent._encode(encoder);
    }

    /**
     * Decodes into the existing field objects, creating new ones only for null fields, in the
     * order encodeContent writes them.
     */
    protected void decodeContent(Decoder decoder, int index) throws DecodingException {
        if (modulus == null) {
            modulus = new ASN1Integer();
        }
        modulus._decode(decoder);

        if (privateExponent == null) {
            privateExponent = new ASN1Integer();
        }
        privateExponent._decode(decoder);
    }

    /**
     * Prints a header, then each field either with extended padding or as a missing-field entry
     * when it is null.
     */
    public void toString(String paddingString, StringBuffer stringBuffer) {
        stringBuffer.append(paddingString + StringTable.get(-6283));

        if (modulus != null) {
            stringBuffer.append(paddingString + StringTable.get(-10014));
            modulus.toString(paddingString + StringTable.get(5949), stringBuffer);
            stringBuffer.append('\n');
        } else {
            stringBuffer.append(paddingString + StringTable.get(-10002));
        }

        if (privateExponent != null) {
            stringBuffer.append(paddingString + StringTable.get(-6256));
            privateExponent.toString(paddingString + StringTable.get(5949), stringBuffer);
            stringBuffer.append('\n');
        } else {
            stringBuffer.append(paddingString + StringTable.get(-6236));
        }
    }

    /**
     * Null throws IllegalArgumentException; the long overloads skip the check because a primitive
     * cannot be null.
     */
    public ASN1RSAPrivateKey setModulus(ASN1Integer modulus) {
        if (modulus == null) {
            throw new IllegalArgumentException(StringTable.get(-10073));
        }
        this.modulus = new ASN1Integer(modulus.getValue());
        return this;
    }

    public ASN1RSAPrivateKey setModulus(BigInteger modulus) {
        if (modulus == null) {
            throw new IllegalArgumentException(StringTable.get(-10073));
        }
        this.modulus = new ASN1Integer(modulus);
        return this;
    }

    public ASN1RSAPrivateKey setModulus(long modulus) {
        this.modulus = new ASN1Integer(modulus);
        return this;
    }

    /**
     * Returns the held instance, which is null until it is set or decoded.
     */
    public ASN1Integer getModulus() {
        return this.modulus;
    }

    public ASN1RSAPrivateKey setPrivateExponent(ASN1Integer privateExponent) {
        if (privateExponent == null) {
            throw new IllegalArgumentException(StringTable.get(-6324));
        }
        this.privateExponent = new ASN1Integer(privateExponent.getValue());
        return this;
    }

    public ASN1RSAPrivateKey setPrivateExponent(BigInteger privateExponent) {
        if (privateExponent == null) {
            throw new IllegalArgumentException(StringTable.get(-6324));
        }
        this.privateExponent = new ASN1Integer(privateExponent);
        return this;
    }

    public ASN1RSAPrivateKey setPrivateExponent(long privateExponent) {
        this.privateExponent = new ASN1Integer(privateExponent);
        return this;
    }

    public ASN1Integer getPrivateExponent() {
        return this.privateExponent;
    }

    /**
     * Overload resolution selects the visit method matching this class.
     */
    public void accept(PKCS1Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
