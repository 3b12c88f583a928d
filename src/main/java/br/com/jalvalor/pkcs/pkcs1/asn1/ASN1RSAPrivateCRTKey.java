/*
 * Holds the nine-integer ASN.1 SEQUENCE laid out like the PKCS #1 RSA private key and plugs it
 * into ASN1Sequence through its size, encode and decode hooks. recalculateContentSize,
 * encodeContent and decodeContent all walk the fields in one fixed order, from version through
 * coefficient, so bytes written by one are read back into the same fields by the other. Sizing and
 * encoding need every field set and stop at the first null one. Decoding fills the fields in place
 * and creates any that are still null. Setters store a fresh ASN1Integer built from their argument
 * and return this for chaining, toString tolerates missing fields, and accept hands the object to
 * a PKCS1Visitor.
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

public class ASN1RSAPrivateCRTKey extends ASN1Sequence {
    /**
     * Every size, encode and decode method visits the fields in this order; each field is null
     * until a setter or decodeContent fills it.
     */
    private ASN1Integer version;
    private ASN1Integer modulus;
    private ASN1Integer publicExponent;
    private ASN1Integer privateExponent;
    private ASN1Integer prime1;
    private ASN1Integer prime2;
    private ASN1Integer exponent1;
    private ASN1Integer exponent2;
    private ASN1Integer coefficient;

    /**
     * Asks each child to recalculate with the same encoder, then sums the sizes they report.
     * Example: sizes 3, 130, 5, 129, 67, 67, 66, 66, 66 add up to 599. A null field raises an
     * unchecked RuntimeException, since this method declares no checked exception, and the
     * children before it have already been resized by then.
     */
    protected void recalculateContentSize(Encoder encoder) {
        int contentSize = 0;
        if (version == null) {
            throw new RuntimeException(StringTable.get(21651));
        }
        version._recalculateSize(encoder);
        contentSize += version.get_Size();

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

        if (privateExponent == null) {
            throw new RuntimeException(StringTable.get(-6209));
        }
        privateExponent._recalculateSize(encoder);
        contentSize += privateExponent.get_Size();

        if (prime1 == null) {
            throw new RuntimeException(StringTable.get(-5743));
        }
        prime1._recalculateSize(encoder);
        contentSize += prime1.get_Size();

        if (prime2 == null) {
            throw new RuntimeException(StringTable.get(-5712));
        }
        prime2._recalculateSize(encoder);
        contentSize += prime2.get_Size();

        if (exponent1 == null) {
            throw new RuntimeException(StringTable.get(-5681));
        }
        exponent1._recalculateSize(encoder);
        contentSize += exponent1.get_Size();

        if (exponent2 == null) {
            throw new RuntimeException(StringTable.get(-5647));
        }
        exponent2._recalculateSize(encoder);
        contentSize += exponent2.get_Size();

        if (coefficient == null) {
            throw new RuntimeException(StringTable.get(-5613));
        }
        coefficient._recalculateSize(encoder);
        contentSize += coefficient.get_Size();

        // Reached only when all nine children are present, so a partial total is never stored as
        // the content size.
        set_ContentSize(contentSize);
    }

    /**
     * Writes the children back to back in the order decodeContent reads them; reordering this
     * method without the others breaks round trips. A null field throws EncodingException only
     * when it is reached, after the children before it have already been passed to the encoder, so
     * the encoder may hold partial output on failure.
     */
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (version == null) {
            throw new EncodingException(StringTable.get(21651));
        }
        version._encode(encoder);

        if (modulus == null) {
            throw new EncodingException(StringTable.get(-9938));
        }
        modulus._encode(encoder);

        if (publicExponent == null) {
            throw new EncodingException(StringTable.get(-9906));
        }
        publicExponent._encode(encoder);

        if (privateExponent == null) {
            throw new EncodingException(StringTable.get(-6209));
        }
        privateExponent._encode(encoder);

        if (prime1 == null) {
            throw new EncodingException(StringTable.get(-5743));
        }
        prime1._encode(encoder);

        if (prime2 == null) {
            throw new EncodingException(StringTable.get(-5712));
        }
        prime2._encode(encoder);

        if (exponent1 == null) {
            throw new EncodingException(StringTable.get(-5681));
        }
        exponent1._encode(encoder);

        if (exponent2 == null) {
            throw new EncodingException(StringTable.get(-5647));
        }
        exponent2._encode(encoder);

        if (coefficient == null) {
            throw new EncodingException(StringTable.get(-5613));
        }
        coefficient._encode(encoder);
    }

    /**
     * Reads nine integers in a row into the fields, in the order encodeContent writes them. An
     * existing field object is decoded into rather than replaced, so an instance a getter returned
     * earlier is the one that receives the new value; only a null field gets a new ASN1Integer
     * first. If one child throws DecodingException, the fields after it keep whatever they held
     * before.
     */
    protected void decodeContent(Decoder decoder, int index) throws DecodingException {
        if (version == null) {
            version = new ASN1Integer();
        }
        version._decode(decoder);

        if (modulus == null) {
            modulus = new ASN1Integer();
        }
        modulus._decode(decoder);

        if (publicExponent == null) {
            publicExponent = new ASN1Integer();
        }
        publicExponent._decode(decoder);

        if (privateExponent == null) {
            privateExponent = new ASN1Integer();
        }
        privateExponent._decode(decoder);

        if (prime1 == null) {
            prime1 = new ASN1Integer();
        }
        prime1._decode(decoder);

        if (prime2 == null) {
            prime2 = new ASN1Integer();
        }
        prime2._decode(decoder);

        if (exponent1 == null) {
            exponent1 = new ASN1Integer();
        }
        exponent1._decode(decoder);

        if (exponent2 == null) {
            exponent2 = new ASN1Integer();
        }
        exponent2._decode(decoder);

        if (coefficient == null) {
            coefficient = new ASN1Integer();
        }
        coefficient._decode(decoder);
    }

    /**
     * Appends a header entry, then for each field either a label, the child's own text with the
     * padding extended by StringTable.get(5949), and a newline, or a separate entry when the field
     * is null, so partly filled objects still print.
     */
    public void toString(String paddingString, StringBuffer stringBuffer) {
        stringBuffer.append(paddingString + StringTable.get(-5940));

        if (version != null) {
            stringBuffer.append(paddingString + StringTable.get(21265));
            version.toString(paddingString + StringTable.get(5949), stringBuffer);
            stringBuffer.append('\n');
        } else {
            stringBuffer.append(paddingString + StringTable.get(21277));
        }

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

        if (privateExponent != null) {
            stringBuffer.append(paddingString + StringTable.get(-6256));
            privateExponent.toString(paddingString + StringTable.get(5949), stringBuffer);
            stringBuffer.append('\n');
        } else {
            stringBuffer.append(paddingString + StringTable.get(-6236));
        }

        if (prime1 != null) {
            stringBuffer.append(paddingString + StringTable.get(-5910));
            prime1.toString(paddingString + StringTable.get(5949), stringBuffer);
            stringBuffer.append('\n');
        } else {
            stringBuffer.append(paddingString + StringTable.get(-5899));
        }

        if (prime2 != null) {
            stringBuffer.append(paddingString + StringTable.get(-5881));
            prime2.toString(paddingString + StringTable.get(5949), stringBuffer);
            stringBuffer.append('\n');
        } else {
            stringBuffer.append(paddingString + StringTable.get(-5870));
        }

        if (exponent1 != null) {
            stringBuffer.append(paddingString + StringTable.get(-5852));
            exponent1.toString(paddingString + StringTable.get(5949), stringBuffer);
            stringBuffer.append('\n');
        } else {
            stringBuffer.append(paddingString + StringTable.get(-5838));
        }

        if (exponent2 != null) {
            stringBuffer.append(paddingString + StringTable.get(-5817));
            exponent2.toString(paddingString + StringTable.get(5949), stringBuffer);
            stringBuffer.append('\n');
        } else {
            stringBuffer.append(paddingString + StringTable.get(-5803));
        }

        if (coefficient != null) {
            stringBuffer.append(paddingString + StringTable.get(-5782));
            coefficient.toString(paddingString + StringTable.get(5949), stringBuffer);
            stringBuffer.append('\n');
        } else {
            stringBuffer.append(paddingString + StringTable.get(-5766));
        }
    }

    /**
     * Stores a new ASN1Integer built from the argument's value, so this object holds no reference
     * to the caller's ASN1Integer. Null throws IllegalArgumentException instead of clearing the
     * field, so once set a field cannot be made null again through a setter.
     */
    public ASN1RSAPrivateCRTKey setVersion(ASN1Integer version) {
        if (version == null) {
            throw new IllegalArgumentException(StringTable.get(21208));
        }
        this.version = new ASN1Integer(version.getValue());
        return this;
    }

    public ASN1RSAPrivateCRTKey setVersion(BigInteger version) {
        if (version == null) {
            throw new IllegalArgumentException(StringTable.get(21208));
        }
        this.version = new ASN1Integer(version);
        return this;
    }

    /**
     * No null check is needed, because a primitive long cannot be null.
     */
    public ASN1RSAPrivateCRTKey setVersion(long version) {
        this.version = new ASN1Integer(version);
        return this;
    }

    /**
     * Returns the held instance itself, not a copy; it is null until a setter or decodeContent has
     * run.
     */
    public ASN1Integer getVersion() {
        return this.version;
    }

    /**
     * Follows the same copy-in and null-rejection rule as setVersion; every setter returns this so
     * calls can be chained before encoding.
     */
    public ASN1RSAPrivateCRTKey setModulus(ASN1Integer modulus) {
        if (modulus == null) {
            throw new IllegalArgumentException(StringTable.get(-10073));
        }
        this.modulus = new ASN1Integer(modulus.getValue());
        return this;
    }

    public ASN1RSAPrivateCRTKey setModulus(BigInteger modulus) {
        if (modulus == null) {
            throw new IllegalArgumentException(StringTable.get(-10073));
        }
        this.modulus = new ASN1Integer(modulus);
        return this;
    }

    public ASN1RSAPrivateCRTKey setModulus(long modulus) {
        this.modulus = new ASN1Integer(modulus);
        return this;
    }

    public ASN1Integer getModulus() {
        return this.modulus;
    }

    /**
     * Rejects null with IllegalArgumentException and wraps the value in a new ASN1Integer.
     */
    public ASN1RSAPrivateCRTKey setPublicExponent(ASN1Integer publicExponent) {
        if (publicExponent == null) {
            throw new IllegalArgumentException(StringTable.get(-10113));
        }
        this.publicExponent = new ASN1Integer(publicExponent.getValue());
        return this;
    }

    public ASN1RSAPrivateCRTKey setPublicExponent(BigInteger publicExponent) {
        if (publicExponent == null) {
            throw new IllegalArgumentException(StringTable.get(-10113));
        }
        this.publicExponent = new ASN1Integer(publicExponent);
        return this;
    }

    public ASN1RSAPrivateCRTKey setPublicExponent(long publicExponent) {
        this.publicExponent = new ASN1Integer(publicExponent);
        return this;
    }

    public ASN1Integer getPublicExponent() {
        return this.publicExponent;
    }

    /**
     * Rejects null and stores a fresh ASN1Integer holding the argument's value.
     */
    public ASN1RSAPrivateCRTKey setPrivateExponent(ASN1Integer privateExponent) {
        if (privateExponent == null) {
            throw new IllegalArgumentException(StringTable.get(-6324));
        }
        this.privateExponent = new ASN1Integer(privateExponent.getValue());
        return this;
    }

    public ASN1RSAPrivateCRTKey setPrivateExponent(BigInteger privateExponent) {
        if (privateExponent == null) {
            throw new IllegalArgumentException(StringTable.get(-6324));
        }
        this.privateExponent = new ASN1Integer(privateExponent);
        return this;
    }

    public ASN1RSAPrivateCRTKey setPrivateExponent(long privateExponent) {
        this.privateExponent = new ASN1Integer(privateExponent);
        return this;
    }

    public ASN1Integer getPrivateExponent() {
        return this.privateExponent;
    }

    /**
     * The BigInteger and long overloads build the ASN1Integer directly from the number.
     */
    public ASN1RSAPrivateCRTKey setPrime1(ASN1Integer prime1) {
        if (prime1 == null) {
            throw new IllegalArgumentException(StringTable.get(-5972));
        }
        this.prime1 = new ASN1Integer(prime1.getValue());
        return this;
    }

    public ASN1RSAPrivateCRTKey setPrime1(BigInteger prime1) {
        if (prime1 == null) {
            throw new IllegalArgumentException(StringTable.get(-5972));
        }
        this.prime1 = new ASN1Integer(prime1);
        return this;
    }

    public ASN1RSAPrivateCRTKey setPrime1(long prime1) {
        this.prime1 = new ASN1Integer(prime1);
        return this;
    }

    public ASN1Integer getPrime1() {
        return this.prime1;
    }

    /**
     * Rejects null and copies the value, like the other setters.
     */
    public ASN1RSAPrivateCRTKey setPrime2(ASN1Integer prime2) {
        if (prime2 == null) {
            throw new IllegalArgumentException(StringTable.get(-6004));
        }
        this.prime2 = new ASN1Integer(prime2.getValue());
        return this;
    }

    public ASN1RSAPrivateCRTKey setPrime2(BigInteger prime2) {
        if (prime2 == null) {
            throw new IllegalArgumentException(StringTable.get(-6004));
        }
        this.prime2 = new ASN1Integer(prime2);
        return this;
    }

    public ASN1RSAPrivateCRTKey setPrime2(long prime2) {
        this.prime2 = new ASN1Integer(prime2);
        return this;
    }

    public ASN1Integer getPrime2() {
        return this.prime2;
    }

    /**
     * Rejects null and copies the value into a new ASN1Integer.
     */
    public ASN1RSAPrivateCRTKey setExponent1(ASN1Integer exponent1) {
        if (exponent1 == null) {
            throw new IllegalArgumentException(StringTable.get(-6039));
        }
        this.exponent1 = new ASN1Integer(exponent1.getValue());
        return this;
    }

    public ASN1RSAPrivateCRTKey setExponent1(BigInteger exponent1) {
        if (exponent1 == null) {
            throw new IllegalArgumentException(StringTable.get(-6039));
        }
        this.exponent1 = new ASN1Integer(exponent1);
        return this;
    }

    public ASN1RSAPrivateCRTKey setExponent1(long exponent1) {
        this.exponent1 = new ASN1Integer(exponent1);
        return this;
    }

    public ASN1Integer getExponent1() {
        return this.exponent1;
    }

    /**
     * Rejects null and copies the value into a new ASN1Integer.
     */
    public ASN1RSAPrivateCRTKey setExponent2(ASN1Integer exponent2) {
        if (exponent2 == null) {
            throw new IllegalArgumentException(StringTable.get(-6074));
        }
        this.exponent2 = new ASN1Integer(exponent2.getValue());
        return this;
    }

    public ASN1RSAPrivateCRTKey setExponent2(BigInteger exponent2) {
        if (exponent2 == null) {
            throw new IllegalArgumentException(StringTable.get(-6074));
        }
        this.exponent2 = new ASN1Integer(exponent2);
        return this;
    }

    public ASN1RSAPrivateCRTKey setExponent2(long exponent2) {
        this.exponent2 = new ASN1Integer(exponent2);
        return this;
    }

    public ASN1Integer getExponent2() {
        return this.exponent2;
    }

    /**
     * Sets the last field that encodeContent writes; it must be set before encoding succeeds.
     */
    public ASN1RSAPrivateCRTKey setCoefficient(ASN1Integer coefficient) {
        if (coefficient == null) {
            throw new IllegalArgumentException(StringTable.get(-6111));
        }
        this.coefficient = new ASN1Integer(coefficient.getValue());
        return this;
    }

    public ASN1RSAPrivateCRTKey setCoefficient(BigInteger coefficient) {
        if (coefficient == null) {
            throw new IllegalArgumentException(StringTable.get(-6111));
        }
        this.coefficient = new ASN1Integer(coefficient);
        return this;
    }

    public ASN1RSAPrivateCRTKey setCoefficient(long coefficient) {
        this.coefficient = new ASN1Integer(coefficient);
        return this;
    }

    public ASN1Integer getCoefficient() {
        return this.coefficient;
    }

    /**
     * Java overload resolution picks the visit method whose parameter best matches this class, so
     * the visitor can handle each key layout in its own method; any VisitorException from it
     * propagates.
     */
    public void accept(PKCS1Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
