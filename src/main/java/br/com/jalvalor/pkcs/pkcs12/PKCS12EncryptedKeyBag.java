/*
 * Wraps a PKCS#8 encrypted private key as a PKCS#12 shrouded key bag of type ENCRYPTED_KEY. Three
 * routes fill the single privateKey field: encrypting a PrivateKey under a password with a fresh
 * random salt, adopting an existing PKCS8EncryptedPrivateKeyInfo, or, through the nested Factory,
 * parsing the value bytes of a decoded SafeBag. Both encodeValue and getKey work through that
 * field: the first returns its encoding and the second decrypts it with a password.
 */
package br.com.jalvalor.pkcs.pkcs12;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs12.asn1.PKCS12Constants;
import br.com.jalvalor.pkcs.pkcs12.asn1.SafeBag;
import br.com.jalvalor.pkcs.pkcs8.PKCS8EncryptedPrivateKeyInfo;
import br.com.jalvalor.pkcs.pkcs8.PKCS8Exception;
import br.com.jalvalor.pkcs.pkcs8.PKCS8PrivateKeyInfo;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.SecureRandom;

import javax.crypto.spec.PBEParameterSpec;

import org.apache.log4j.Category;

public class PKCS12EncryptedKeyBag extends PKCS12KeyBag {
    /**
     * Logger, created in the static block along with OID and FACTORY.
     */
    private final static Category cat;
    private final static int DEFAULT_SALT_SIZE = 8;

    /**
     * Cache for the Class that the static block looks up by name; it is null until that block
     * fills it.
     */
    static Class class$br$com$esec$pkcs$pkcs12$PKCS12EncryptedKeyBag;
    private final static int ITERATION_COUNT = 2000;

    public final static String OID;
    public final static PKCS12EncryptedKeyBag.Factory FACTORY;
    private PKCS8EncryptedPrivateKeyInfo privateKey;

    static  {
        Class _class;

        if (class$br$com$esec$pkcs$pkcs12$PKCS12EncryptedKeyBag == null) {
            _class = class$br$com$esec$pkcs$pkcs12$PKCS12EncryptedKeyBag = class$(StringTable.get(93539));
        } else {
            _class = class$br$com$esec$pkcs$pkcs12$PKCS12EncryptedKeyBag;
        }

        cat = Category.getInstance(_class.getName());
        OID = PKCS12Constants.ID_PKCS8_SHROUDED_KEY_BAG.toString();
        FACTORY = new PKCS12EncryptedKeyBag.Factory();
    }

    public PKCS12EncryptedKeyBag(PrivateKey key,
                                 String algorithm,
                                 char[] password) throws PKCS12Exception {
        super(ENCRYPTED_KEY, OID);
        privateKey = new PKCS8EncryptedPrivateKeyInfo();

        cat.info(StringTable.get(93506) + algorithm);
        privateKey.setEncryptionAlgorithm(algorithm);

        // Each bag gets 8 new random salt bytes and a fixed count of 2000, i.e.
        // PBEParameterSpec(salt[8], 2000), so encrypting the same key and password twice uses
        // different salts.
        byte[] salt = new byte[DEFAULT_SALT_SIZE];
        new SecureRandom().nextBytes(salt);
        PBEParameterSpec spec =
            new PBEParameterSpec(salt, ITERATION_COUNT);

        // A GeneralSecurityException from any of these three setters becomes a PKCS12Exception,
        // with the cause kept.
        try {
            privateKey.setEncryptionAlgorithmParameterSpec(spec);
            privateKey.setPassword(password);
            privateKey.setPrivateKeyInfo(new PKCS8PrivateKeyInfo(key));
        } catch (GeneralSecurityException e) {
            throw new PKCS12Exception(StringTable.get(-23253), e);
        }
    }

    /**
     * Stores epki by reference without decrypting it, so the caller's object is the one later
     * encoded and decrypted.
     */
    public PKCS12EncryptedKeyBag(PKCS8EncryptedPrivateKeyInfo epki) {
        super(ENCRYPTED_KEY, OID);
        this.privateKey = epki;
    }

    /**
     * Private, so it is reached through Factory; the SafeBag value's bytes are parsed as an
     * encrypted PKCS#8 structure, and parse errors become PKCS12Exception.
     */
    private PKCS12EncryptedKeyBag(SafeBag keyBag) throws PKCS12Exception {
        super(ENCRYPTED_KEY, keyBag);
        try {
            privateKey =
                new PKCS8EncryptedPrivateKeyInfo(keyBag.getBagValue().
                                                 getByteArray());
        } catch (PKCS8Exception e1) {
            throw new PKCS12Exception(StringTable.get(93479), e1);
        }
    }

    public PKCS8EncryptedPrivateKeyInfo getEncryptedPrivateKey() {
        return privateKey;
    }

    protected byte[] encodeValue() throws PKCS12Exception {
        try {
            return privateKey.getEncoded();
        } catch (PKCS8Exception e) {
            throw new PKCS12Exception(StringTable.get(93452), e);
        }
    }

    /**
     * Decrypts on every call and returns the inner private key; any GeneralSecurityException from
     * decryption becomes a PKCS12Exception.
     */
    public PrivateKey getKey(char[] password) throws PKCS12Exception {
        try {
            return privateKey.decrypt(password).getPrivateKey();
        } catch (GeneralSecurityException e) {
            throw new PKCS12Exception(StringTable.get(93423), e);
        }
    }

    protected void toStringKey(StringBuffer sbResult, String prefix) {
        privateKey.toString(sbResult, prefix);
    }

    private static class Factory implements PKCS12SafeBagFactory {

        public PKCS12SafeBag createSafeBag(SafeBag keyBag) throws PKCS12Exception {
            return new PKCS12EncryptedKeyBag(keyBag);
        }
    }


    /**
     * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, an
     * unchecked error that the static initializer can let propagate.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException classNotFoundException) {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }

}
