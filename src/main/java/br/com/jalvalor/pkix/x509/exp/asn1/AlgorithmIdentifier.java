/*
 * Holds an algorithm object identifier and optional parameters of any ASN.1 type, encoded as a
 * sequence. Sizing and encoding run through recalculateContentSize and encodeContent. Each handles
 * the algorithm and then the parameters, and each fails when no algorithm is set. Decoding reads
 * the identifier and then reads parameters only if content remains and the next tag fits.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

public class AlgorithmIdentifier extends ASN1Sequence {
    /**
     * Prototype used only to test whether the next tag can start the parameters while decoding.
     */
    public static final ASN1Any PARAMETERS_PROTO = new ASN1Any();

    private ASN1ObjectIdentifier algorithm;
    private ASN1Any parameters;

    /**
     * Content size is the algorithm's full encoded size plus, when present, the parameters' full
     * size; each child recalculates its own size first so get_Size is current.
     */
    protected void recalculateContentSize(Encoder encoder) {
        int contentSize = 0;
        if(algorithm == null) {
            throw new RuntimeException(StringTable.get(18901));
        }
        algorithm._recalculateSize(encoder);
        contentSize += algorithm.get_Size();
        if(parameters != null) {
            parameters._recalculateSize(encoder);
            contentSize += parameters.get_Size();
        }
        set_ContentSize(contentSize);
    }

    protected void encodeContent(Encoder encoder) throws EncodingException {
        if(algorithm == null) {
            throw new EncodingException(StringTable.get(18901));
        }
        algorithm._encode(encoder);
        if(parameters != null) {
            parameters._encode(encoder);
        }
    }

    protected void decodeContent(Decoder decoder, int length) throws DecodingException {
        // End offset of this sequence's content; it is only consulted when length is non-negative.
        int restBegin = decoder.getPosition() + length;
        // Decodes into the existing identifier object when there is one, otherwise creates it.
        if(algorithm == null) {
            algorithm = new ASN1ObjectIdentifier();
        }
        algorithm._decode(decoder);
        // Parameters are absent when non-negative-length content has been fully consumed or the
        // next tag is the end-of-contents tag; && binds tighter than ||, so the end-of-contents
        // test applies for any length.
        if(length >= 0 && decoder.getPosition() >= restBegin || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
            parameters = null;
            return;
        }
        // A following element whose tag the prototype does not accept clears the parameters
        // instead of being decoded.
        if(AlgorithmIdentifier.PARAMETERS_PROTO.hasTag(decoder.peekTag())) {
            if(parameters == null) {
                parameters = new ASN1Any();
            }
            parameters._decode(decoder);
        } else {
            parameters = null;
        }
    }

    /**
     * Writes a header line, then each field's rendering with an extra indent, or an absent-field
     * line when it is null.
     */
    public void toString(String indent, StringBuffer sb) {
        sb.append(new StringBuffer().append(indent).append(StringTable.get(18800)).toString());
        if(algorithm != null) {
            sb.append(new StringBuffer().append(indent).append(StringTable.get(18829)).toString());
            algorithm.toString(new StringBuffer().append(indent).append(StringTable.get(5949)).toString(), sb);
            sb.append('\n');
        } else {
            sb.append(new StringBuffer().append(indent).append(StringTable.get(18843)).toString());
        }
        if(parameters != null) {
            sb.append(new StringBuffer().append(indent).append(StringTable.get(18864)).toString());
            parameters.toString(new StringBuffer().append(indent).append(StringTable.get(5949)).toString(), sb);
            sb.append('\n');
        } else {
            sb.append(new StringBuffer().append(indent).append(StringTable.get(18879)).toString());
        }
    }

    public AlgorithmIdentifier setAlgorithm(ASN1ObjectIdentifier arg) {
        if(arg == null) {
            throw new IllegalArgumentException(StringTable.get(18765));
        }
        // Stores a new identifier built from the argument's ID rather than the argument itself.
        algorithm = new ASN1ObjectIdentifier(arg.getID());
        return this;
    }

    public AlgorithmIdentifier setAlgorithm(int[] arcs) {
        if(arcs == null) {
            throw new IllegalArgumentException(StringTable.get(18765));
        }
        algorithm = new ASN1ObjectIdentifier(arcs);
        return this;
    }

    public AlgorithmIdentifier setAlgorithm(ASN1ObjectIdentifier arg, int[] arcs) {
        if(arg == null || arcs == null) {
            throw new IllegalArgumentException(StringTable.get(18765));
        }
        algorithm = new ASN1ObjectIdentifier(arg, arcs);
        return this;
    }

    public AlgorithmIdentifier setAlgorithm(String oid) throws NumberFormatException {
        if(oid == null) {
            throw new IllegalArgumentException(StringTable.get(18765));
        }
        algorithm = new ASN1ObjectIdentifier(oid);
        return this;
    }

    public AlgorithmIdentifier setAlgorithm(ASN1ObjectIdentifier arg, String oid) throws NumberFormatException {
        if(arg == null || oid == null) {
            throw new IllegalArgumentException(StringTable.get(18765));
        }
        algorithm = new ASN1ObjectIdentifier(arg, oid);
        return this;
    }

    public ASN1ObjectIdentifier getAlgorithm() {
        return algorithm;
    }

    public AlgorithmIdentifier setParameters(ASN1Any arg) {
        // Replaces any current parameters with a new ASN1Any built from the argument;
        // removeParameters is the way to make them absent.
        parameters = new ASN1Any(arg);
        return this;
    }

    /**
     * Wraps an arbitrary ASN.1 object, declaring EncodingException for the wrapping.
     */
    public AlgorithmIdentifier setParameters(ASN1Object value) throws EncodingException {
        parameters = new ASN1Any(value);
        return this;
    }

    public ASN1Any getParameters() {
        return parameters;
    }

    public boolean hasParameters() {
        if(parameters != null) {
            return true;
        }
        return false;
    }

    public AlgorithmIdentifier removeParameters() {
        parameters = null;
        return this;
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
