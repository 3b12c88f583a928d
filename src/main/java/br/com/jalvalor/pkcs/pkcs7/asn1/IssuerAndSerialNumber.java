/*
 * Models a two-field ASN.1 SEQUENCE holding an issuer Name followed by a CertificateSerialNumber,
 * and handles sizing, encoding, decoding and an indented text dump for it. Sizing and encoding
 * walk the fields in the same fixed order, issuer first, and fail when either field is unset.
 * Decoding reads the fields back in that same order. Setters check their input and return this so
 * calls can be chained, and accept hands the object to a PKCS7Visitor.
 */
package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.CertificateSerialNumber;
import br.com.jalvalor.pkix.x509.exp.asn1.Name;

import java.math.BigInteger;

public class IssuerAndSerialNumber extends ASN1Sequence {

    private Name issuer;
    private CertificateSerialNumber serialNumber;

    @Override
    protected void recalculateContentSize(Encoder encoder) {
        int size = 0;

        if (issuer == null)
            throw new RuntimeException(StringTable.get(21754)); //$NON-NLS-1$
        issuer._recalculateSize(encoder);
        size += issuer.get_Size();

        if (serialNumber == null)
            throw new RuntimeException(StringTable.get(21683)); //$NON-NLS-1$
        serialNumber._recalculateSize(encoder);
        size += serialNumber.get_Size();

        set_ContentSize(size);
    }

    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (issuer == null)
            throw new EncodingException(StringTable.get(21754)); //$NON-NLS-1$
        issuer._encode(encoder);

        if (serialNumber == null)
            throw new EncodingException(StringTable.get(21683)); //$NON-NLS-1$
        serialNumber._encode(encoder);
    }

    @Override
    protected void decodeContent(Decoder decoder, int size) throws DecodingException {
        if (issuer == null)
            issuer = new Name();
        issuer._decode(decoder);

        if (serialNumber == null)
            serialNumber = new CertificateSerialNumber();
        serialNumber._decode(decoder);

    }

    @Override
    public void toString(String firstIndent, StringBuffer sb) {
        sb.append(firstIndent + StringTable.get(-24604)); //$NON-NLS-1$
        if (issuer != null) {
            sb.append(firstIndent + StringTable.get(21372)); //$NON-NLS-1$
            issuer.toString(firstIndent + StringTable.get(5949), sb); //$NON-NLS-1$
            sb.append('\n');
        } else {
            sb.append(firstIndent + StringTable.get(21383)); //$NON-NLS-1$
        }

        if (serialNumber != null) {
            sb.append(firstIndent + StringTable.get(21296)); //$NON-NLS-1$
            serialNumber.toString(firstIndent + StringTable.get(5949), sb); //$NON-NLS-1$
            sb.append('\n');
        } else {
            sb.append(firstIndent + StringTable.get(21313)); //$NON-NLS-1$
        }

    }

    /**
     * Keeps the given Name instance itself, so later changes to it show up in what this object
     * encodes; null is rejected.
     */
    public IssuerAndSerialNumber setIssuer(Name issuer) {
        if (issuer == null)
            throw new IllegalArgumentException(StringTable.get(21138)); //$NON-NLS-1$
        this.issuer = issuer;
        return this;
    }

    public Name getIssuer() {
        return issuer;
    }

    /**
     * Copies only the numeric value into a new CertificateSerialNumber, so the caller's
     * ASN1Integer is not kept.
     */
    public IssuerAndSerialNumber setSerialNumber(ASN1Integer serialNumber) {
        if (serialNumber == null)
            throw new IllegalArgumentException(StringTable.get(21170)); //$NON-NLS-1$
        this.serialNumber = new CertificateSerialNumber(serialNumber.getValue());
        return this;
    }

    public IssuerAndSerialNumber setSerialNumber(BigInteger serialNumber) {
        if (serialNumber == null)
            throw new IllegalArgumentException(StringTable.get(21170)); //$NON-NLS-1$
        this.serialNumber = new CertificateSerialNumber(serialNumber);
        return this;
    }

    /**
     * Has no null check because a primitive long cannot be null.
     */
    public IssuerAndSerialNumber setSerialNumber(long serialNumber) {
        this.serialNumber = new CertificateSerialNumber(serialNumber);
        return this;
    }

    public CertificateSerialNumber getSerialNumber() {
        return serialNumber;
    }

    public void accept(PKCS7Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }

}
