/*
 * Holds a two-integer ASN.1 SEQUENCE, modulus then public exponent, and plugs it into ASN1Sequence
 * through size, encode and decode hooks that all visit the fields in that order so the output
 * round-trips. Sizing and encoding require both fields and fail at the first null one, while
 * decoding fills them in place. Setters store a new ASN1Integer built from the argument and return
 * this for chaining, and accept forwards the object to a PKCS1Visitor.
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

public class ASN1RSAPublicKey extends ASN1Sequence {
    private ASN1Integer modulus;
    private ASN1Integer publicExponent;

    /**
     * Sums the two children's sizes after each recalculates; for example, 130 + 5 gives 135. A
     * null field throws RuntimeException and leaves the stored content size unchanged.
     */
    protected void recalculateContentSize(Encoder encoder) {
        int contentSize = 0;
        if (modulus == null) {
            throw new RuntimeException(StringTable.get(-9938));
        }
        modulus._recalculateSize(encoder);
        contentSize += modulus.get_Size();

        if (publicExponent == null) {
            throw new RuntimeException(StringTable.get(-9906));
        }
        publicExponent._recalculateSize(encoder);
        contentSize += publicExponent.get_Size();

        set_ContentSize(contentSize);
    }

    /**
     * Writes modulus then public exponent, in the order decodeContent reads them. A null
     * publicExponent throws only after the modulus has already been passed to the encoder.
     */
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (modulus == null) {
            throw new EncodingException(StringTable.get(-9938));
        }
        modulus._encode(encoder);

        if (publicExponent == null) {
            throw new EncodingException(StringTable.get(-9906));
        }
        publicExponent._encode(encoder);
    }

    /**
     * Decodes into the existing field objects, creating new ones only when a field is null.
     */
    protected void decodeContent(Decoder decoder, int index) throws DecodingException {
        if (modulus == null) {
            modulus = new ASN1Integer();
        }
        modulus._decode(decoder);

        if (publicExponent == null) {
            publicExponent = new ASN1Integer();
        }
        publicExponent._decode(decoder);
    }

    /**
     * Prints a header, then each field indented one more level, or a missing-field entry when it
     * is null.
     */
    public void toString(String paddingString, StringBuffer stringBuffer) {
        stringBuffer.append(paddingString + StringTable.get(-10040));

        if (modulus != null) {
            stringBuffer.append(paddingString + StringTable.get(-10014));
            modulus.toString(paddingString + StringTable.get(5949), stringBuffer);
            stringBuffer.append('\n');
        } else {
            stringBuffer.append(paddingString + StringTable.get(-10002));
        }

        if (publicExponent != null) {
            stringBuffer.append(paddingString + StringTable.get(-9983));
            publicExponent.toString(paddingString + StringTable.get(5949), stringBuffer);
            stringBuffer.append('\n');
        } else {
            stringBuffer.append(paddingString + StringTable.get(-9964));
        }
    }

    /**
     * Copies the value into a new ASN1Integer and rejects null with IllegalArgumentException.
     */
    public ASN1RSAPublicKey setModulus(ASN1Integer modulus) {
        if (modulus == null) {
            throw new IllegalArgumentException(StringTable.get(-10073));
        }
        this.modulus = new ASN1Integer(modulus.getValue());
        return this;
    }

    public ASN1RSAPublicKey setModulus(BigInteger modulus) {
        if (modulus == null) {
            throw new IllegalArgumentException(StringTable.get(-10073));
        }
        this.modulus = new ASN1Integer(modulus);
        return this;
    }

    public ASN1RSAPublicKey setModulus(long modulus) {
        this.modulus = new ASN1Integer(modulus);
        return this;
    }

    /**
     * Returns the held instance, which is null until it is set or decoded.
     */
    public ASN1Integer getModulus() {
        return this.modulus;
    }

    /**
     * The long overload below cannot receive null, so it has no check.
     */
    public ASN1RSAPublicKey setPublicExponent(ASN1Integer publicExponent) {
        if (publicExponent == null) {
            throw new IllegalArgumentException(StringTable.get(-10113));
        }
        this.publicExponent = new ASN1Integer(publicExponent.getValue());
        return this;
    }

    public ASN1RSAPublicKey setPublicExponent(BigInteger publicExponent) {
        if (publicExponent == null) {
            throw new IllegalArgumentException(StringTable.get(-10113));
        }
        this.publicExponent = new ASN1Integer(publicExponent);
        return this;
    }

    public ASN1RSAPublicKey setPublicExponent(long publicExponent) {
        this.publicExponent = new ASN1Integer(publicExponent);
        return this;
    }

    public ASN1Integer getPublicExponent() {
        return this.publicExponent;
    }

    /**
     * Overload resolution picks the visit method matching this class.
     */
    public void accept(PKCS1Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
