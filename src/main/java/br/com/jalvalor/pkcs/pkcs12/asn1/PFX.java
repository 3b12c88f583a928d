/*
 * Models the PKCS #12 PFX top-level structure: a version integer, the authSafe ContentInfo and an
 * optional MacData. Sizing and encoding require authSafe and include macData only when it is set.
 * Decoding reads version and authSafe unconditionally, then macData only if content remains.
 */
package br.com.jalvalor.pkcs.pkcs12.asn1;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;

/**
 * <pre>
 * PFX ::= SEQUENCE {
 *   version INTEGER {v3(3)}(v3,...),
 *   authSafe ContentInfo,
 *   macData MacData OPTIONAL }
 * </pre>
 * A new PFX has version 3.
 */
public class PFX extends ASN1Sequence
{
    /**
     * Defaults to 3 for newly built structures; decodeContent replaces it with whatever value the
     * input holds, without checking it.
     */
    private ASN1Integer version = new ASN1Integer(3);
    private ContentInfo authSafe;
    private MacData     macData;

    protected void recalculateContentSize(Encoder anEncoder)
    {
        // Unchecked exception, as this method declares none; version needs no check because the
        // field initializer, setVersion and decodeContent all assign a new object.
        if (authSafe==null) throw new RuntimeException("PFX: authSafe is required");
        version._recalculateSize(anEncoder);
        authSafe._recalculateSize(anEncoder);
        // Children are resized first, so get_Size reflects any changes made since the last
        // encoding.
        int tSize = version.get_Size() + authSafe.get_Size();
        if (macData!=null)
        {
            macData._recalculateSize(anEncoder);
            tSize += macData.get_Size();
        }
        set_ContentSize(tSize);
    }

    protected void encodeContent(Encoder anEncoder) throws EncodingException
    {
        if (authSafe==null) throw new EncodingException("PFX: authSafe is required");
        version._encode(anEncoder);
        authSafe._encode(anEncoder);
        if (macData!=null) macData._encode(anEncoder);
    }

    protected void decodeContent(Decoder anInput, int aContentSize)
                        throws DecodingException
    {
        int tStart = anInput.getPosition();
        version=new ASN1Integer();
        version._decode(anInput);
        authSafe=new ContentInfo();
        authSafe._decode(anInput);
        // Same optional-field rule as MacData: with indefinite length (negative size), stop at the
        // end-of-contents tag; otherwise read macData only while the position is below tStart plus
        // the content size.
        if (((aContentSize < 0) || (anInput.getPosition() < tStart + aContentSize)) &&
            !anInput.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
        {
            macData=new MacData();
            macData._decode(anInput);
        } else
            macData=null;
    }

    public void toString(String anIndent, StringBuffer aBuf)
    {
        version.toString(anIndent,aBuf);
        if (authSafe!=null) authSafe.toString(anIndent,aBuf);
        if (macData!=null) macData.toString(anIndent,aBuf);
    }

    public PFX setVersion(int aVersion)
    {
        this.version=new ASN1Integer(aVersion);
        return this;
    }

    public ASN1Integer getVersion()
    {
        return version;
    }

    public PFX setAuthSafe(ContentInfo anAuthSafe)
    {
        this.authSafe=anAuthSafe;
        return this;
    }

    public ContentInfo getAuthSafe()
    {
        return authSafe;
    }

    public PFX setMacData(MacData aMacData)
    {
        this.macData=aMacData;
        return this;
    }

    public MacData getMacData()
    {
        return macData;
    }
}
