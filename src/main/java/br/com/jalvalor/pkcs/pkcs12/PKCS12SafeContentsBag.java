/*
 * Bag whose value is itself a nested SafeContents, so SafeContents can contain further
 * SafeContents. Decoding through FACTORY hands the value bytes to PKCS12SafeContents, which sends
 * each inner bag back through PKCS12SafeBag.getInstance. encodeValue encodes the nested contents
 * back into bytes.
 */
package br.com.jalvalor.pkcs.pkcs12;

import I.StringTable;

import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs12.asn1.PKCS12Constants;
import br.com.jalvalor.pkcs.pkcs12.asn1.SafeBag;

public class PKCS12SafeContentsBag extends PKCS12SafeBag
{
    public static final String OID = PKCS12Constants.ID_SAFE_CONTENTS_BAG.toString();
    /**
     * Both constructors replace this empty default.
     */
    private PKCS12SafeContents safeContents = new PKCS12SafeContents();
    public static final Factory FACTORY = new Factory();

    private PKCS12SafeContentsBag(SafeBag bag) throws PKCS12Exception
    {
        super(bag);
        // This is recursive: inner bags of this same type decode in turn, so the data alone
        // decides how deep the nesting goes.
        safeContents = new PKCS12SafeContents(bag.getBagValue().getByteArray());
    }

    /**
     * Constructs a safe contents bag.
     * 
     * @param data the safe contents held by this bag
     */
    public PKCS12SafeContentsBag(PKCS12SafeContents data)
    {
        super(OID);
        // The reference is stored, not copied, so bags added to data later also appear in this
        // bag's encoding.
        this.safeContents = data;
    }

    public PKCS12SafeContents getSafeContents()
    {
        return safeContents;
    }

    protected byte[] encodeValue() throws PKCS12Exception
    {
        try
        {
            // Encodes the nested list directly, so an encoding failure is reported with this
            // class's own message.
            return safeContents.getSafeContents().getBytes();
        }
        catch (EncodingException e)
        {
            throw new PKCS12Exception(StringTable.get(93701), e);
        }
    }

    protected void toStringValue(StringBuffer str, String intent)
    {
        safeContents.toString(str,intent);
    }


    // ---------------------------------------------------------------------
    // INNER CLASSES
    // ---------------------------------------------------------------------

    private static class Factory implements PKCS12SafeBagFactory
    {
        public PKCS12SafeBag createSafeBag(SafeBag bag) throws PKCS12Exception
        {
            return new PKCS12SafeContentsBag(bag);
        }
    }
}
