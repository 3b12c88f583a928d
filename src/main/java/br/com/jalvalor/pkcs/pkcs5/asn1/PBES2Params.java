/*
 * Models an ASN.1 sequence of two required algorithm identifiers, a key derivation function
 * followed by an encryption scheme, and converts it to and from its encoded form. Sizing, encoding
 * and decoding handle the two in that fixed order, and a missing one stops sizing or encoding with
 * an exception.
 */
package br.com.jalvalor.pkcs.pkcs5.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

public class PBES2Params extends ASN1Sequence
{
    private AlgorithmIdentifier keyDerivationFunc;
    private AlgorithmIdentifier encryptionScheme;

    /**
     * Each child is resized before its size is read; the content size is their sum, so sizes 20
     * and 15 give 35.
     */
    protected void recalculateContentSize(Encoder encoder)
    {
        int subSize = 0;

        if (keyDerivationFunc != null) {
        keyDerivationFunc._recalculateSize(encoder);
        subSize += keyDerivationFunc.get_Size();
        }
        else throw new RuntimeException(StringTable.get(-30894));

        if (encryptionScheme != null) {
        encryptionScheme._recalculateSize(encoder);
        subSize += encryptionScheme.get_Size();
        }
        else throw new RuntimeException(StringTable.get(-30698));

        this.set_ContentSize(subSize);
    }

    protected void encodeContent(Encoder encoder) throws EncodingException
    {
        if (keyDerivationFunc != null)
            keyDerivationFunc._encode(encoder);
        else throw new EncodingException(StringTable.get(-30894));
        if (encryptionScheme != null)
            encryptionScheme._encode(encoder);
        else throw new EncodingException(StringTable.get(-30698));
    }

    /**
     * Neither field is optional, so contentLength goes unused; a field already set is decoded into
     * in place, so an identifier passed earlier to a setter is overwritten with the decoded
     * values.
     */
    protected void decodeContent(Decoder decoder, int contentLength)
        throws DecodingException
    {

        if (keyDerivationFunc == null)
            keyDerivationFunc = new AlgorithmIdentifier();
        keyDerivationFunc._decode(decoder);
        
        if (encryptionScheme == null)
            encryptionScheme = new AlgorithmIdentifier();
        encryptionScheme._decode(decoder);
        
    }

    /**
     * Prints a header, then each identifier under a label with a longer preamble, or a placeholder
     * line when it is null.
     */
    public void toString(String preamble, StringBuffer sb)
    {
        sb.append(preamble + StringTable.get(-30768));
        
        if (keyDerivationFunc != null) {
        sb.append(preamble+StringTable.get(-30996));
        keyDerivationFunc.toString(preamble+StringTable.get(5949), sb);
        sb.append('\n');
        } else sb.append(preamble+StringTable.get(-30974));
        
        if (encryptionScheme != null) {
        sb.append(preamble+StringTable.get(-30747));
        encryptionScheme.toString(preamble+StringTable.get(5949), sb);
        sb.append('\n');
        } else sb.append(preamble+StringTable.get(-30726));
    }

        
    public PBES2Params setKeyDerivationFunc(AlgorithmIdentifier keyDerivationFunc)
    {
        if (keyDerivationFunc == null) throw new IllegalArgumentException(StringTable.get(-31061));
        // The caller's object is stored directly, so changes made to it afterwards show up in this
        // instance's encoding.
        this.keyDerivationFunc = keyDerivationFunc;
        
        return this;
    }
    public AlgorithmIdentifier getKeyDerivationFunc()
    {
        return keyDerivationFunc;
    }
        
    public PBES2Params setEncryptionScheme(AlgorithmIdentifier encryptionScheme)
    {
        if (encryptionScheme == null) throw new IllegalArgumentException(StringTable.get(-30810));
        this.encryptionScheme = encryptionScheme;
        
        return this;
    }
    public AlgorithmIdentifier getEncryptionScheme()
    {
        return encryptionScheme;
    }
        
    public void accept(PKCS5v20Visitor visitor) throws VisitorException
    {
        visitor.visit(this);
    }
}
