/*
 * Models a sequence of three optional fields, a DistributionPointName, ReasonFlags and
 * GeneralNames, each recognised by its own Tag. Sizing, encoding, decoding and printing all take
 * the fields in the same fixed order and skip any field that is null. recalculateContentSize sums
 * the sizes of the present fields, using the same flag and tag that encodeContent later writes
 * them with. decodeContent fills the fields in order and clears any it does not find. The set,
 * get, has and remove methods reach each field directly, and the set and remove methods return
 * this.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

public class DistributionPoint extends ASN1Sequence {

    private DistributionPointName distributionPoint;

    public static final Tag DISTRIBUTION_POINT_TAG = new Tag(2, 0);

    private ReasonFlags reasons;

    public static final Tag REASONS_TAG = new Tag(2, 1);

    private GeneralNames cRLIssuer;

    public static final Tag CRLISSUER_TAG = new Tag(2, 2);

    /**
     * Each present field is sized with the same boolean and tag used in encodeContent. If one is
     * changed without the other, the recorded content size no longer matches the bytes written.
     * With all fields null, the content size is 0.
     */
    protected void recalculateContentSize(Encoder encoder) {
        int totalLength = 0;
        if (distributionPoint != null) {
            distributionPoint.recalculateSize(encoder, true, DISTRIBUTION_POINT_TAG);
            totalLength += distributionPoint.get_Size();
        }
        if (reasons != null) {
            reasons.recalculateSize(encoder, false, REASONS_TAG);
            totalLength += reasons.get_Size();
        }
        if (cRLIssuer != null) {
            cRLIssuer.recalculateSize(encoder, false, CRLISSUER_TAG);
            totalLength += cRLIssuer.get_Size();
        }
        set_ContentSize(totalLength);
    }

    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (distributionPoint != null) {
            distributionPoint.encode(encoder, true, DISTRIBUTION_POINT_TAG);
        }
        if (reasons != null) {
            reasons.encode(encoder, false, REASONS_TAG);
        }
        if (cRLIssuer != null) {
            cRLIssuer.encode(encoder, false, CRLISSUER_TAG);
        }
    }

    /**
     * When contentLength is non-negative, maxPosition marks where the content ends; for example,
     * position 100 with length 10 gives 110. With a negative length, the first half of each stop
     * test is false, so only an end-of-content tag stops decoding.
     */
    protected void decodeContent(Decoder decoder, int contentLength) throws DecodingException {
        int maxPosition = decoder.getPosition() + contentLength;
        // Because && binds tighter than ||, this test means "a definite length has been used up"
        // or "the next tag is end-of-content". When it holds, all three fields are treated as
        // absent and cleared.
        if (contentLength >= 0 && decoder.getPosition() >= maxPosition
                || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
            distributionPoint = null;
            reasons = null;
            cRLIssuer = null;
            return;
        }
        if (decoder.peekTag().equals(DISTRIBUTION_POINT_TAG)) {
            // An existing instance is reused and decoded into; a new one is made only when the
            // field is null.
            if (distributionPoint == null) {
                distributionPoint = new DistributionPointName();
            }
            distributionPoint.decode(decoder, true, DISTRIBUTION_POINT_TAG);
        } else {
            // A field that is not found is set to null, so a value from an earlier decode does not
            // survive.
            distributionPoint = null;
        }
        // The stop test is repeated after each field. In the example above, if position reaches
        // 110 after the first field, reasons and cRLIssuer end up null.
        if (contentLength >= 0 && decoder.getPosition() >= maxPosition
                || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
            reasons = null;
            cRLIssuer = null;
            return;
        }
        if (decoder.peekTag().equals(REASONS_TAG)) {
            if (reasons == null) {
                reasons = new ReasonFlags();
            }
            reasons.decode(decoder, false, REASONS_TAG);
        } else {
            reasons = null;
        }
        if (contentLength >= 0 && decoder.getPosition() >= maxPosition
                || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
            cRLIssuer = null;
            return;
        }
        if (decoder.peekTag().equals(CRLISSUER_TAG)) {
            if (cRLIssuer == null) {
                cRLIssuer = new GeneralNames();
            }
            cRLIssuer.decode(decoder, false, CRLISSUER_TAG);
        } else {
            cRLIssuer = null;
        }
    }

    /**
     * Writes a header line. Then, for each field, it writes either a label followed by the field's
     * nested text under a longer prefix and a newline, or a separate line for the absent case.
     */
    public void toString(String prefix, StringBuffer sb) {
        sb.append(prefix + StringTable.get(15041));
        if (distributionPoint != null) {
            sb.append(prefix + StringTable.get(14015));
            distributionPoint.toString(prefix + StringTable.get(5949), sb);
            sb.append('\n');
        } else {
            sb.append(prefix + StringTable.get(14037));
        }
        if (reasons != null) {
            sb.append(prefix + StringTable.get(15068));
            reasons.toString(prefix + StringTable.get(5949), sb);
            sb.append('\n');
        } else {
            sb.append(prefix + StringTable.get(15080));
        }
        if (cRLIssuer != null) {
            sb.append(prefix + StringTable.get(15099));
            cRLIssuer.toString(prefix + StringTable.get(5949), sb);
            sb.append('\n');
        } else {
            sb.append(prefix + StringTable.get(15113));
        }
    }

    public DistributionPoint setDistributionPoint(DistributionPointName value) {
        this.distributionPoint = value;
        return this;
    }

    public DistributionPointName getDistributionPoint() {
        return distributionPoint;
    }

    public boolean hasDistributionPoint() {
        if (distributionPoint != null)
            return true;
        return false;
    }

    public DistributionPoint removeDistributionPoint() {
        this.distributionPoint = null;
        return this;
    }

    public DistributionPoint setReasons(ReasonFlags value) {
        this.reasons = value;
        return this;
    }

    public ReasonFlags getReasons() {
        return reasons;
    }

    public boolean hasReasons() {
        if (reasons != null)
            return true;
        return false;
    }

    public DistributionPoint removeReasons() {
        this.reasons = null;
        return this;
    }

    public DistributionPoint setCRLIssuer(GeneralNames value) {
        this.cRLIssuer = value;
        return this;
    }

    public GeneralNames getCRLIssuer() {
        return cRLIssuer;
    }

    public boolean hasCRLIssuer() {
        if (cRLIssuer != null)
            return true;
        return false;
    }

    public DistributionPoint removeCRLIssuer() {
        this.cRLIssuer = null;
        return this;
    }

    /**
     * Double dispatch: visitor.visit(this) picks the visitor overload that takes a
     * DistributionPoint.
     */
    public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
