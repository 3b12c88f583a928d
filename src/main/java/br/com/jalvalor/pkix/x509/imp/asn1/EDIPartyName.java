/*
 * Models a sequence of an optional nameAssigner and a required partyName, both DirectoryString
 * values with their own Tag. Sizing and encoding include nameAssigner only when it is present, and
 * both refuse to go on without partyName: sizing throws a RuntimeException and encoding throws an
 * EncodingException. Decoding reads nameAssigner only if the next tag matches, then always decodes
 * partyName. setPartyName rejects null and no remove method exists for it, so only a fresh
 * instance lacks partyName.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.DirectoryString;

public class EDIPartyName extends ASN1Sequence {

    private DirectoryString nameAssigner;

    public static final Tag NAME_ASSIGNER_TAG = new Tag(2, 0);

    private DirectoryString partyName;

    public static final Tag PARTY_NAME_TAG = new Tag(2, 1);

    protected void recalculateContentSize(Encoder encoder) {
        int totalLength = 0;
        if (nameAssigner != null) {
            nameAssigner.recalculateSize(encoder, true, NAME_ASSIGNER_TAG);
            totalLength += nameAssigner.get_Size();
        }
        // partyName is mandatory, so sizing fails here instead of computing a size for content
        // that leaves it out.
        if (partyName == null) {
            throw new RuntimeException(StringTable.get(8685));
        }
        partyName.recalculateSize(encoder, true, PARTY_NAME_TAG);
        totalLength += partyName.get_Size();
        set_ContentSize(totalLength);
    }

    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (nameAssigner != null) {
            nameAssigner.encode(encoder, true, NAME_ASSIGNER_TAG);
        }
        if (partyName == null) {
            throw new EncodingException(StringTable.get(8685));
        }
        partyName.encode(encoder, true, PARTY_NAME_TAG);
    }

    /**
     * contentLength is never read here. After the optional field, partyName is decoded
     * unconditionally, so it must come next in the input.
     */
    protected void decodeContent(Decoder decoder, int contentLength) throws DecodingException {
        if (decoder.peekTag().equals(NAME_ASSIGNER_TAG)) {
            if (nameAssigner == null) {
                nameAssigner = new DirectoryString();
            }
            nameAssigner.decode(decoder, true, NAME_ASSIGNER_TAG);
        } else {
            nameAssigner = null;
        }
        // An existing partyName is reused and decoded into.
        if (partyName == null) {
            partyName = new DirectoryString();
        }
        partyName.decode(decoder, true, PARTY_NAME_TAG);
    }

    /**
     * The absent branch for partyName is reached only on an instance that was never given one by
     * setPartyName or decodeContent.
     */
    public void toString(String prefix, StringBuffer sb) {
        sb.append(prefix + StringTable.get(8587));
        if (nameAssigner != null) {
            sb.append(prefix + StringTable.get(8609));
            nameAssigner.toString(prefix + StringTable.get(5949), sb);
            sb.append('\n');
        } else {
            sb.append(prefix + StringTable.get(8626));
        }
        if (partyName != null) {
            sb.append(prefix + StringTable.get(8650));
            partyName.toString(prefix + StringTable.get(5949), sb);
            sb.append('\n');
        } else {
            sb.append(prefix + StringTable.get(8664));
        }
    }

    public EDIPartyName setNameAssigner(DirectoryString value) {
        this.nameAssigner = value;
        return this;
    }

    public DirectoryString getNameAssigner() {
        return nameAssigner;
    }

    public boolean hasNameAssigner() {
        if (nameAssigner != null)
            return true;
        return false;
    }

    public EDIPartyName removeNameAssigner() {
        this.nameAssigner = null;
        return this;
    }

    public EDIPartyName setPartyName(DirectoryString value) {
        if (value == null)
            throw new IllegalArgumentException(StringTable.get(8552));
        this.partyName = value;
        return this;
    }

    public DirectoryString getPartyName() {
        return partyName;
    }

    public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
