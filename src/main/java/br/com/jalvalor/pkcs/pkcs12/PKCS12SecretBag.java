package br.com.jalvalor.pkcs.pkcs12;

import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkcs.pkcs12.asn1.SafeBag;

/**
 * Holds arbitrary secrets that an application needs to store to safely.
 */
public class PKCS12SecretBag extends PKCS12SafeBag
{
    /**
     * Also the fallback factory for any bag OID with no registered factory.
     */
    public static final Factory FACTORY = new Factory();

    private byte[] data;

    /**
     * Keeps the raw bag value bytes and the bag's own OID, whatever type they are.
     */
    private PKCS12SecretBag(SafeBag bag) throws PKCS12Exception
    {
        super(bag);
        data = bag.getBagValue().getByteArray();
    }

    /**
     * Constructs a secret safe bag.
     * 
     * @param oid the bag type identifier
     * @param data the secret value, copied
     */
    public PKCS12SecretBag(String oid, byte[] data)
    {
        super(oid);
        // Copied, so the caller can reuse its array. A null data throws NullPointerException.
        this.data = (byte[]) data.clone();
    }

    public byte[] getData()
    {
        // Returns a copy, so callers cannot change the stored secret.
        return (byte[]) data.clone();
    }

    protected byte[] encodeValue()
    {
        return data;
    }

    protected void decodeValue(byte[] data)
    {
        this.data = data;
    }

    protected void toStringValue(StringBuffer str, String intent)
    {
        Tools.toHex(str, intent, data);
    }

    // ---------------------------------------------------------------------
    // INNER CLASSES
    // ---------------------------------------------------------------------

    private static class Factory implements PKCS12SafeBagFactory
    {
        public PKCS12SafeBag createSafeBag(SafeBag bag) throws PKCS12Exception
        {
            return new PKCS12SecretBag(bag);
        }
    }

}
