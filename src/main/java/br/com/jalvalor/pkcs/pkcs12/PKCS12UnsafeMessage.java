/*
 * Holds a PKCS#12 safe contents carried as plain data and turns it into a PKCS#7 ContentInfo by
 * wrapping the encoded contents in a raw data message, freshly on each call to getContentInfo, so
 * later changes to the contents are picked up.
 */
package br.com.jalvalor.pkcs.pkcs12;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs7.PKCS7RawMessage;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;

import java.security.GeneralSecurityException;

public class PKCS12UnsafeMessage
    implements AuthenticatedContent
{
    private PKCS12SafeContents safeContents;

    public PKCS12UnsafeMessage(PKCS12SafeContents aSafeContents)
    {
        this.safeContents = aSafeContents;
    }

    /**
     * Does nothing, since no cached state is kept here.
     */
    void reset() {;}

    public ContentInfo getContentInfo()
        throws GeneralSecurityException
    {
        PKCS7RawMessage tMsg = new PKCS7RawMessage(safeContents.getEncoded());
        return tMsg.getContentInfo();
    }

    public PKCS12SafeContents getSafeContents()
    {
        return safeContents;
    }

    public void toString(StringBuffer aBuf, String anIndent)
    {
        aBuf.append(StringTable.get(2569) + anIndent + StringTable.get(95431));
        aBuf.append(anIndent + StringTable.get(95453));

        safeContents.toString(aBuf, anIndent + StringTable.get(2597));
        aBuf.append(StringTable.get(2569) + anIndent + StringTable.get(518));
    }
}
