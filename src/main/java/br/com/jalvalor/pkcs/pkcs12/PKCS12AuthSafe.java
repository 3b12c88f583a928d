/*
 * Keeps the ordered list of authenticated contents of a PKCS#12 PFX and converts it to and from
 * the AuthenticatedSafe ASN.1 structure. Decoding parses DER into an AuthenticatedSafe, passes
 * each element to AuthenticatedContentFactory and appends each result in order. Encoding walks the
 * list the other way, collecting each content's ContentInfo into a new AuthenticatedSafe and
 * asking it for bytes. The list is the only state; the constructors, add, the accessors and the
 * string dump all share it, and entries are only ever appended.
 */
package br.com.jalvalor.pkcs.pkcs12;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs12.asn1.AuthenticatedSafe;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Representa o PFX AuthSafe
 */
public class PKCS12AuthSafe {

    /**
     * Untyped list of AuthenticatedContent objects in decode or insertion order; entry i here
     * becomes element i of the AuthenticatedSafe built by getAuthenticatedSafe.
     */
    private List messages = new ArrayList();

    public PKCS12AuthSafe(byte[] DER) throws PKCS12Exception {
        decode(DER);
    }

    public PKCS12AuthSafe(AuthenticatedSafe aSafe) throws PKCS12Exception {
        decode(aSafe);
    }

    public PKCS12AuthSafe() {
    }

    /**
     * Parses all of the DER before touching the list, so a DecodingException leaves messages
     * unchanged; it is rethrown as PKCS12Exception with the cause kept.
     */
    private void decode(byte[] DER) throws PKCS12Exception {
        AuthenticatedSafe aSafe = new AuthenticatedSafe();
        try {
            aSafe.decode(DER);
        } catch (DecodingException e) {
            throw new PKCS12Exception(StringTable.get(95520), e);
        }
        decode(aSafe);
    }

    public void add(AuthenticatedContent content) {
        messages.add(content);
    }

    public int size() {
        return messages.size();
    }

    public AuthenticatedContent getAuthenticatedContent(int i) {
        return (AuthenticatedContent) messages.get(i);
    }

    /**
     * Appends rather than replaces, so these contents follow any already in the list; an empty
     * AuthenticatedSafe adds nothing.
     */
    private void decode(AuthenticatedSafe aSafe) throws PKCS12Exception {
        for (int i = 0; i < aSafe.size(); i++) {
            AuthenticatedContent acontent = AuthenticatedContentFactory.getInstance()
                    .createAuthenticatedContent(aSafe.get(i));
            messages.add(acontent);
        }
    }

    /**
     * Builds a new AuthenticatedSafe on every call; a GeneralSecurityException from any content's
     * getContentInfo stops the whole build.
     */
    public AuthenticatedSafe getAuthenticatedSafe() throws PKCS12Exception {
        AuthenticatedSafe aSafe = new AuthenticatedSafe();
        for (Iterator it = messages.iterator(); it.hasNext(); ) {
            AuthenticatedContent aContent = (AuthenticatedContent) it.next();
            try {
                aSafe.add(aContent.getContentInfo());
            } catch (GeneralSecurityException e) {
                throw new PKCS12Exception(StringTable.get(87571), e);
            }
        }
        return aSafe;
    }

    public byte[] getEncoded() throws PKCS12Exception {
        try {
            return getAuthenticatedSafe().getBytes();
        } catch (EncodingException e) {
            throw new PKCS12Exception(StringTable.get(95287), e);
        } catch (GeneralSecurityException e) {
            throw new PKCS12Exception(StringTable.get(95287), e);
        }
    }

    public void toString(StringBuffer sbResult, String prefix) {
        sbResult.append(StringTable.get(2569) + prefix + StringTable.get(95270));
        for (Iterator i = messages.iterator(); i.hasNext(); ) {
            AuthenticatedContent aContent = (AuthenticatedContent) i.next();
            aContent.toString(sbResult, prefix + StringTable.get(8039));
            sbResult.append(StringTable.get(2569));
        }
        sbResult.append(StringTable.get(2569) + prefix + StringTable.get(518));
    }

    public String toString() {
        StringBuffer sbResult = new StringBuffer();
        toString(sbResult, "");
        return sbResult.toString();
    }
}
