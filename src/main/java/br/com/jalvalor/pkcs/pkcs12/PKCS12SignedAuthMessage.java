/*
 * Wraps a PKCS#7 signed message whose signed content is a PKCS#12 authenticated safe, so the safe
 * can be read from and written into a PFX. Decoding runs the parent's decode, requires the inner
 * message to be raw data, and parses that data into the safe. Encoding goes the other way: the
 * inner raw message is rebuilt from the safe just before the parent builds its content. The public
 * sub-message accessors are blocked so callers work through the safe instead.
 */
package br.com.jalvalor.pkcs.pkcs12;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.pkcs.pkcs12.asn1.PFX;
import br.com.jalvalor.pkcs.pkcs7.PKCS7Message;
import br.com.jalvalor.pkcs.pkcs7.PKCS7MessageException;
import br.com.jalvalor.pkcs.pkcs7.PKCS7RawMessage;
import br.com.jalvalor.pkcs.pkcs7.PKCS7SignedMessage;

import java.security.GeneralSecurityException;

public class PKCS12SignedAuthMessage
    extends PKCS7SignedMessage
    implements AuthenticatedMessage
{
    /**
     * Filled by decode from the inner raw data and re-encoded into it by getASN1Content, so a safe
     * given through setAuthSafe takes effect on the next encoding.
     */
    private PKCS12AuthSafe authSafe;

    public PKCS12SignedAuthMessage(ASN1Any anAsn1)
        throws PKCS12Exception
    {
        super();
        try
        {
            decode(anAsn1);
        }
        catch (GeneralSecurityException tExc)
        {
            throw new PKCS12Exception(StringTable.get(95005), tExc);
        }
    }

    public void toString(StringBuffer aBuf, String anIndent)
    {
        aBuf.append(StringTable.get(2569) + anIndent + StringTable.get(96432));
        aBuf.append(anIndent + StringTable.get(96459));
        super.toString(aBuf, anIndent + StringTable.get(2597));
        aBuf.append(StringTable.get(2569) + anIndent + StringTable.get(96475));
        authSafe.toString(aBuf, anIndent + StringTable.get(2597));
        aBuf.append(StringTable.get(2569) + anIndent + StringTable.get(518));
    }

    public PFX encodePFX()
        throws PKCS12Exception
    {
        PFX tPfx = new PFX();
        try
        {
            tPfx.setAuthSafe(this.getContentInfo());
        }
        catch (PKCS12Exception tExcPKCS12)
        {
            throw tExcPKCS12;
        }
        catch(PKCS7MessageException tExc)
        {
            throw new PKCS12Exception(StringTable.get(87571), tExc);
        }
        catch(GeneralSecurityException tExc)
        {
            throw new PKCS12Exception(StringTable.get(87571), tExc);
        }
        return tPfx;
    }

    public PKCS12AuthSafe getAuthSafe()
    {
        return authSafe;
    }

    public void setAuthSafe(PKCS12AuthSafe anAuthSafe)
    {
        this.authSafe = anAuthSafe;
    }

    protected void decode(ASN1Any anAsn1)
        throws GeneralSecurityException
    {
        super.decode(anAsn1);
        // Reads through super because the public overrides below throw; any inner message other
        // than raw data is rejected.
        if (!(super.getSubMessage() instanceof PKCS7RawMessage))
        {
            throw new PKCS12Exception(StringTable.get(96380));
        }
        PKCS7RawMessage tData = (PKCS7RawMessage) super.getSubMessage();
        this.authSafe = new PKCS12AuthSafe(tData.getContent());
    }

    protected ASN1Object getASN1Content()
        throws GeneralSecurityException
    {
        // The inner message is replaced on each call so the signed content always matches the
        // current safe.
        super.setSubMessage(new PKCS7RawMessage(authSafe.getEncoded()));
        return super.getASN1Content();
    }

    public void setSubMessage(PKCS7Message aSubMessage)
    {
        throw new RuntimeException(StringTable.get(96349));
    }

    public PKCS7Message getSubMessage()
    {
        throw new RuntimeException(StringTable.get(96349));
    }

}
