/*
 * Models the PKCS #12 MacData structure and its encoding. recalculateContentSize sizes the
 * children, encodeContent writes them in SEQUENCE order, and decodeContent rebuilds them from a
 * Decoder. The size and encode paths apply the same test to iterations, so the computed length
 * matches the bytes written.
 */
package br.com.jalvalor.pkcs.pkcs12.asn1;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs7.asn1.DigestInfo;

import java.math.BigInteger;

/**
 * <pre>
 * MacData ::= SEQUENCE {
 *   mac DigestInfo,
 *   macSalt OCTET STRING,
 *   iterations INTEGER DEFAULT 1 }
 * </pre>
 * An iteration count of 1 is the default: it is left out when encoding and taken when absent.
 */
public class MacData extends ASN1Sequence
{
    private static final BigInteger DEFAULT_ITERATIONS = BigInteger.ONE;

    private DigestInfo      mac;
    private ASN1OctetString macSalt;
    /**
     * Starts at the default, so a new MacData encodes without an iterations field until
     * setIterations gives it another count.
     */
    private ASN1Integer     iterations = new ASN1Integer(DEFAULT_ITERATIONS);

    protected void recalculateContentSize(Encoder anEncoder)
    {
        // Unchecked exception, since this method declares none; encodeContent repeats the check
        // with an EncodingException.
        if (mac==null || macSalt==null) throw new RuntimeException("MacData: mac and macSalt are required");
        mac._recalculateSize(anEncoder);
        macSalt._recalculateSize(anEncoder);
        int tSize = mac.get_Size() + macSalt.get_Size();
        // BigInteger.equals compares values, so a count of 1 set through setIterations is omitted
        // just like the initial one.
        if (!iterations.getValue().equals(DEFAULT_ITERATIONS))
        {
            iterations._recalculateSize(anEncoder);
            tSize += iterations.get_Size();
        }
        set_ContentSize(tSize);
    }

    protected void encodeContent(Encoder anEncoder) throws EncodingException
    {
        if (mac==null || macSalt==null) throw new EncodingException("MacData: mac and macSalt are required");
        mac._encode(anEncoder);
        macSalt._encode(anEncoder);
        if (!iterations.getValue().equals(DEFAULT_ITERATIONS)) iterations._encode(anEncoder);
    }

    protected void decodeContent(Decoder anInput, int aContentSize)
                        throws DecodingException
    {
        int tStart = anInput.getPosition();
        mac=new DigestInfo();
        mac._decode(anInput);
        macSalt=new ASN1OctetString();
        macSalt._decode(anInput);
        // Reset to the default before the optional read, so a decoded structure without iterations
        // reports 1 rather than a count left from an earlier decode.
        iterations=new ASN1Integer(DEFAULT_ITERATIONS);
        // A negative size means indefinite length, ended by the end-of-contents tag; otherwise
        // iterations is read only if bytes remain, e.g. a content size of 40 fully used by mac and
        // salt leaves the default 1.
        if (((aContentSize < 0) || (anInput.getPosition() < tStart + aContentSize)) &&
            !anInput.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
        {
            iterations._decode(anInput);
        }
    }

    public void toString(String anIndent, StringBuffer aBuf)
    {
        if (mac!=null) mac.toString(anIndent,aBuf);
        if (macSalt!=null) macSalt.toString(anIndent,aBuf);
        iterations.toString(anIndent,aBuf);
    }

    public MacData setMac(DigestInfo aMac)
    {
        this.mac=aMac;
        return this;
    }

    public DigestInfo getMac()
    {
        return mac;
    }

    public MacData setMacSalt(byte[] aSalt)
    {
        this.macSalt=new ASN1OctetString(aSalt);
        return this;
    }

    public ASN1OctetString getMacSalt()
    {
        return macSalt;
    }

    public MacData setIterations(int anIterations)
    {
        this.iterations=new ASN1Integer(anIterations);
        return this;
    }

    public ASN1Integer getIterations()
    {
        return iterations;
    }
}
