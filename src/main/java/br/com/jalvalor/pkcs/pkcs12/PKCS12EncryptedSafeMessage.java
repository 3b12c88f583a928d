/*
 * Adapts a PKCS#7 encrypted-data message to carry a PKCS#12 SafeContents in either direction. For
 * reading, the ASN1Any constructor decodes the PKCS#7 structure; once the message is decrypted,
 * the messageDecrypted hook turns the raw inner message into safeContents. For writing, the other
 * constructor stores a SafeContents, and getASN1Content wraps its encoded bytes as a raw
 * sub-message before the base class builds its content. After construction from ASN1Any,
 * safeContents stays null unless messageDecrypted sets it.
 */
package br.com.jalvalor.pkcs.pkcs12;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs7.PKCS7EncryptedMessage;
import br.com.jalvalor.pkcs.pkcs7.PKCS7Message;
import br.com.jalvalor.pkcs.pkcs7.PKCS7MessageException;
import br.com.jalvalor.pkcs.pkcs7.PKCS7ProviderConfiguration;
import br.com.jalvalor.pkcs.pkcs7.PKCS7RawMessage;

import java.security.GeneralSecurityException;

import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Category;

public class PKCS12EncryptedSafeMessage
    extends PKCS7EncryptedMessage implements AuthenticatedContent {
    private final static Category cat;
    /**
     * Set directly when building for output; filled by messageDecrypted when reading.
     */
    private PKCS12SafeContents safeContents;

    static Class class$br$com$esec$pkcs$pkcs12$PKCS12EncryptedSafeMessage;

    static  {
        Class _class;

        if (class$br$com$esec$pkcs$pkcs12$PKCS12EncryptedSafeMessage == null) {
            _class =
                class$br$com$esec$pkcs$pkcs12$PKCS12EncryptedSafeMessage =
                    class$(StringTable.get(95219));
        } else {
            _class = class$br$com$esec$pkcs$pkcs12$PKCS12EncryptedSafeMessage;
        }

        cat = Category.getInstance(_class.getName());
    }

    /**
     * Package-private. A PKCS7MessageException and a GeneralSecurityException from decode both
     * become the same PKCS12Exception message, with the cause kept.
     */
    PKCS12EncryptedSafeMessage(ASN1Any any) throws PKCS12Exception {
        try {
            cat.info(StringTable.get(95184) + any);
            decode(any);
            cat.info(StringTable.get(95203));
        } catch (PKCS7MessageException e1) {
            throw new PKCS12Exception(StringTable.get(95005), e1);
        } catch (GeneralSecurityException e) {
            throw new PKCS12Exception(StringTable.get(95005), e);
        }
    }

    public PKCS12EncryptedSafeMessage(PKCS12SafeContents safeContents) {
        this.safeContents = safeContents;
    }

    /**
     * Each char is cast to a byte, keeping its low 8 bits: 'p' (0x0070) becomes 0x70; the
     * resulting array is handed to the byte overload.
     */
    public void decrypt(char[] password) throws PKCS12Exception {
        byte[] _password = new byte[password.length];
        for (int i = 0; i < _password.length; i++) {
            _password[i] = (byte)password[i];
        }
        decrypt(_password);
    }

    public void decrypt(byte[] password) throws PKCS12Exception {
        try {
            // Passes the password bytes to the base decryptMessage as a SecretKeySpec, with an
            // algorithm name taken from the string table; failures become PKCS12Exception.
            decryptMessage(new SecretKeySpec(password, StringTable.get(31564)));
        } catch (GeneralSecurityException e) {
            throw new PKCS12Exception(StringTable.get(95159), e);
        }
    }

    /**
     * Replaces the sub-message only when safeContents is set, so a message that has neither been
     * decoded nor decrypted keeps its existing sub-message. An EncodingException is wrapped in
     * PKCS12Exception, which fits the throws clause because it is a PKCS7MessageException.
     */
    protected ASN1Object getASN1Content(PKCS7ProviderConfiguration config)
        throws PKCS7MessageException, GeneralSecurityException {
        cat.info(StringTable.get(95107));
        if (safeContents != null) {
            try {
                setSubMessage(new PKCS7RawMessage(safeContents.getSafeContents().
                                                  getBytes(),
                                                  true));
            } catch (EncodingException e) {
                throw new PKCS12Exception(StringTable.get(93701), e);
            }
        }
        cat.info(StringTable.get(95132));
        return super.getASN1Content(config);
    }

    public void toString(StringBuffer sbResult, String prefix) {
        sbResult.append(StringTable.get(2569) + prefix + StringTable.get(95045));
        if (safeContents != null) {
            sbResult.append(prefix + 
                            StringTable.get(94963));
            safeContents.toString(sbResult, prefix + StringTable.get(2597));
        } else {
            sbResult.append(prefix + StringTable.get(95074));
        }
        sbResult.append(StringTable.get(2569) + prefix + StringTable.get(94979));
        super.toString(sbResult, prefix + StringTable.get(2597));
        sbResult.append(StringTable.get(2569) + prefix + StringTable.get(518));
    }

    public PKCS12SafeContents getSafeContents() {
        return safeContents;
    }

    /**
     * Rejects any sub-message that is not a PKCS7RawMessage, then parses the raw bytes as
     * SafeContents, replacing any earlier value.
     */
    protected void messageDecrypted() throws PKCS7MessageException {
        cat.info(StringTable.get(95028));
        PKCS7Message subMessage = getSubMessage();
        if (!(subMessage instanceof PKCS7RawMessage)) {
            throw new PKCS12Exception(StringTable.get(94882));
        }
        safeContents =
                new PKCS12SafeContents(((PKCS7RawMessage)subMessage).getContent());
    }
    
    
    /**
     * Same name-to-Class helper as in the key bag: a missing class becomes NoClassDefFoundError so
     * the static initializer needs no checked exception.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException classNotFoundException) {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }
}
