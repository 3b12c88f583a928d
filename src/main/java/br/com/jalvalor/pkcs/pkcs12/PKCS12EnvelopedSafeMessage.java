/*
 * Carries a PKCS#12 SafeContents inside PKCS#7 enveloped data. The ASN1Any constructor decodes the
 * envelope, and the messageDecrypted hook turns a raw inner message into safeContents. The other
 * constructor stores a SafeContents for output. Both kinds of decode error become the same
 * PKCS12Exception.
 */
package br.com.jalvalor.pkcs.pkcs12;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.pkcs.pkcs7.PKCS7EnvelopedMessage;
import br.com.jalvalor.pkcs.pkcs7.PKCS7Message;
import br.com.jalvalor.pkcs.pkcs7.PKCS7MessageException;
import br.com.jalvalor.pkcs.pkcs7.PKCS7RawMessage;

import java.security.GeneralSecurityException;

/**
 * Enveloped safe content
 */
public class PKCS12EnvelopedSafeMessage
    extends PKCS7EnvelopedMessage implements AuthenticatedContent {

    /**
     * Stays null after decoding unless messageDecrypted sets it; set directly by the SafeContents
     * constructor.
     */
    private PKCS12SafeContents safeContents;

    PKCS12EnvelopedSafeMessage(ASN1Any any) throws PKCS12Exception {
        try {
            decode(any);
        } catch (PKCS7MessageException e1) {
            throw new PKCS12Exception(StringTable.get(95005), e1);
        } catch (GeneralSecurityException e) {
            throw new PKCS12Exception(StringTable.get(95005), e);
        }
    }

    public PKCS12EnvelopedSafeMessage(PKCS12SafeContents safeContents) {
        this.safeContents = safeContents;
    }

    public void toString(StringBuffer sbResult, String prefix) {
        sbResult.append(StringTable.get(2569) + prefix + StringTable.get(94934));
        sbResult.append(prefix + 
                        StringTable.get(94963));
        safeContents.toString(sbResult, prefix + StringTable.get(2597));
        sbResult.append(StringTable.get(2569) + prefix + StringTable.get(94979));
        super.toString(sbResult, prefix + StringTable.get(2597));
        sbResult.append(StringTable.get(2569) + prefix + StringTable.get(518));
    }

    public PKCS12SafeContents getSafeContents() {
        return safeContents;
    }

    /**
     * Accepts only a PKCS7RawMessage; its content bytes are parsed into a new PKCS12SafeContents,
     * replacing any earlier value.
     */
    protected void messageDecrypted() throws PKCS7MessageException {
        PKCS7Message subMessage = getSubMessage();
        if (!(subMessage instanceof PKCS7RawMessage)) {
            throw new PKCS12Exception(StringTable.get(94882));
        }
        byte[] safeContents = ((PKCS7RawMessage)subMessage).getContent();
        this.safeContents = new PKCS12SafeContents(safeContents);
    }

}
