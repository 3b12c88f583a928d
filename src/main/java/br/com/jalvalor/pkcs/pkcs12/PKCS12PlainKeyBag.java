/*
 * Wraps an unencrypted PKCS#8 private key as a PKCS#12 bag. It is built either directly from a
 * PKCS8PrivateKeyInfo or, through FACTORY, from a decoded SafeBag whose value bytes are parsed as
 * PKCS#8. encodeValue turns the key back into bytes for PKCS12SafeBag.getSafeBag.
 */
package br.com.jalvalor.pkcs.pkcs12;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs12.asn1.PKCS12Constants;
import br.com.jalvalor.pkcs.pkcs12.asn1.SafeBag;
import br.com.jalvalor.pkcs.pkcs8.PKCS8Exception;
import br.com.jalvalor.pkcs.pkcs8.PKCS8PrivateKeyInfo;

import java.security.PrivateKey;

/**
 * Represents a key bag with its non encrypted key.
 */
public class PKCS12PlainKeyBag extends PKCS12KeyBag
{
    public static final String OID = PKCS12Constants.ID_KEY_BAG.toString();
    /**
     * PKCS12SafeBag.register maps OID to this factory, so getInstance sends every bag with this id
     * here.
     */
    public static final Factory FACTORY = new Factory();

    private PKCS8PrivateKeyInfo privateKey;

    /**
     * Leaves privateKey null.
     */
    PKCS12PlainKeyBag()
    {
        super(1, OID);
    }

    /**
     * Creates a key bag that will hold an unencrypted key.
     */
    public PKCS12PlainKeyBag(PKCS8PrivateKeyInfo key)
    {
        super(1, OID);
        this.privateKey = key;
    }

    protected PKCS12PlainKeyBag(SafeBag bag) throws PKCS12Exception
    {
        super(1, bag);
        try
        {
            // The bag's raw value bytes must be a PKCS#8 PrivateKeyInfo. A parse failure becomes a
            // PKCS12Exception that keeps the PKCS8Exception as its cause.
            privateKey = new PKCS8PrivateKeyInfo(bag.getBagValue().getByteArray());
        }
        catch (PKCS8Exception e)
        {
            throw new PKCS12Exception(StringTable.get(93479), e);
        }
    }

    public PKCS8PrivateKeyInfo getPrivateKeyInfo()
    {
        return privateKey;
    }

    public PrivateKey getPrivateKey()
    {
        // Delegates to the wrapped info, so it needs privateKey to be set.
        return privateKey.getPrivateKey();
    }

    protected byte[] encodeValue() throws PKCS12Exception
    {
        try
        {
            // These bytes become the bag value when getSafeBag builds the SafeBag.
            return privateKey.getEncoded();
        }
        catch (PKCS8Exception e)
        {
            throw new PKCS12Exception(StringTable.get(93452), e);
        }
    }


    // ---------------------------------------------------------------------
    // INNER CLASSES
    // ---------------------------------------------------------------------

    private static class Factory implements PKCS12SafeBagFactory
    {
        public PKCS12SafeBag createSafeBag(SafeBag bag) throws PKCS12Exception
        {
            return new PKCS12PlainKeyBag(bag);
        }
    }

    protected void toStringKey(StringBuffer str, String intent)
    {
        privateKey.toString(str, intent);
    }
}
