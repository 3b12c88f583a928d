/*
 * Holds the two parts of a PBMAC1 parameter set, a key-derivation identifier and a
 * message-authentication-scheme identifier, as an ASN.1 SEQUENCE, and handles sizing, encoding,
 * decoding and printing for them. Both parts are required: sizing and encoding throw when either
 * is null. Sizing must run before encoding so each child has a current size. Encoding and decoding
 * both handle the key-derivation part first and the authentication scheme second. Setters reject
 * null and return this, so calls can be chained. accept hands the object to a PKCS5v20Visitor.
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

public class PBMAC1Params extends ASN1Sequence 
{
	/**
	The keyDerivationFunc field has type AlgorithmIdentifier and identifies
    the key derivation function and its parameters.  For PBKDF2, the OID
    should be id-PBKDF2 and the parameters field should be of type
    PBKDF2-params.
    
	 */
	private AlgorithmIdentifier keyDerivationFunc;
	/**
	 The messageAuthScheme field has type AlgorithmIdentifier, and
     identifies the underlying message authentication scheme.

	 */
    private AlgorithmIdentifier messageAuthScheme;


    /**
     * Each child computes its own size first because get_Size reads what _recalculateSize stored.
     * For example, children of 20 and 14 bytes give a content size of 34. A missing child throws
     * an unchecked RuntimeException here, not the EncodingException that encodeContent uses.
     */
    protected void recalculateContentSize(Encoder enc) 
    {
        int _ContentSize = 0;

        if (keyDerivationFunc == null)
            throw new RuntimeException(StringTable.get(-30894));
        keyDerivationFunc._recalculateSize(enc);
        _ContentSize += keyDerivationFunc.get_Size();
        if (messageAuthScheme == null)
            throw new RuntimeException(StringTable.get(-30852));
        messageAuthScheme._recalculateSize(enc);
        _ContentSize += messageAuthScheme.get_Size();

        set_ContentSize(_ContentSize);
    }


    /**
     * Children are written in the same order that decodeContent reads them; swapping the two calls
     * would produce bytes that decode into the wrong fields.
     */
    protected void encodeContent(Encoder enc) throws EncodingException 
    {
        if (keyDerivationFunc == null)
            throw new EncodingException(StringTable.get(-30894));
        keyDerivationFunc._encode(enc);

        if (messageAuthScheme == null)
            throw new EncodingException(StringTable.get(-30852));
        messageAuthScheme._encode(enc);
    }


    /**
     * Existing child objects are reused and decoded in place; new ones are created only when a
     * field is null, so an identifier set earlier is overwritten by the decoded value.
     */
    protected void decodeContent(Decoder dec, int contentSize) throws DecodingException 
    {
        if (keyDerivationFunc == null)
            keyDerivationFunc = new AlgorithmIdentifier();
        keyDerivationFunc._decode(dec);

        if (messageAuthScheme == null)
            messageAuthScheme = new AlgorithmIdentifier();
        messageAuthScheme._decode(dec);
    }


    /**
     * Each present field gets a label line and is then printed with a longer prefix, so nested
     * output is indented one level deeper; a null field gets one placeholder line instead.
     */
    public void toString(String prefix, StringBuffer buf) 
    {
       buf.append(new StringBuffer(
			String.valueOf(prefix)).append(StringTable.get(-31018)).toString());
       if (keyDerivationFunc != null) 
       {
            buf.append(new StringBuffer(
				String.valueOf(prefix)).append(StringTable.get(-30996)).
				toString());
            keyDerivationFunc.toString(new StringBuffer(
				String.valueOf(prefix)).append(StringTable.get(5949)).toString(), 
				buf);
            buf.append('\n');
        } 
        else
       {
            buf.append(new StringBuffer(
				String.valueOf(prefix)).append(StringTable.get(-30974)).toString());
       }

        if (messageAuthScheme != null) 
        {
            buf.append(new StringBuffer(
				String.valueOf(prefix)).append(StringTable.get(-30945)).toString());
            messageAuthScheme.toString(new StringBuffer(
				String.valueOf(prefix)).append(StringTable.get(5949)).toString(), 
										buf);
            buf.append('\n');
        } 
        else 
        {
            buf.append(new StringBuffer(
				String.valueOf(prefix)).append(StringTable.get(-30923)).toString());
        }

    }


    /**
     * Null is rejected so that encoding never meets a missing required part through this path;
     * returning this allows chained setters.
     */
    public PBMAC1Params setKeyDerivationFunc(AlgorithmIdentifier val) 
    {
         if (val == null)
             throw new IllegalArgumentException(StringTable.get(-31061));
         keyDerivationFunc = val;
         return this;
    }


    public AlgorithmIdentifier getKeyDerivationFunc() 
    {
         return keyDerivationFunc;
    }


    public PBMAC1Params setMessageAuthScheme(AlgorithmIdentifier val) 
    {
        if (val == null)
            throw new IllegalArgumentException(StringTable.get(-31104));
        messageAuthScheme = val;
        return this;
    }


    public AlgorithmIdentifier getMessageAuthScheme() 
    {
        return messageAuthScheme;
    }


    /**
     * Double dispatch: the static type of this selects the PBMAC1Params overload of visit.
     */
    public void accept(PKCS5v20Visitor visitor) throws VisitorException 
    {
        visitor.visit(this);
    }
}
