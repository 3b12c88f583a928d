/*
 * Base type for each bag in a PKCS#12 SafeContents, and the dispatcher that turns a decoded
 * SafeBag into the right subclass. On first use, getInstance fills a static map from OID to
 * factory, then looks up the bag's id and falls back to PKCS12SecretBag for any id that is not
 * registered. Subclasses share the bag OID and attribute set held here. getSafeBag goes the other
 * way, building a SafeBag from the OID, the subclass's encodeValue bytes and any non-empty
 * attributes. toString builds an indented dump, and subclasses add their value through
 * toStringValue.
 */
package br.com.jalvalor.pkcs.pkcs12;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs12.asn1.SafeBag;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * This class represents objects contained inside a PKCS12 <code>SafeContents</code> structure.
 */
public abstract class PKCS12SafeBag
{
    private static final Category cat = Category.getInstance(PKCS12SafeBag.class.getName());
    /**
     * Keyed by OID string and guarded by synchronizing on the map itself; only register() writes
     * to it.
     */
    private static final Map safeBagFactories = new HashMap();
    /**
     * Read and set only while the safeBagFactories lock is held, so register() runs once even when
     * the first calls come from several threads at the same time.
     */
    private static boolean registered = false;

    private String oid;
    /**
     * Starts as an empty set, so bags made with the OID constructor still have attributes;
     * getSafeBag leaves out empty ones.
     */
    private PKCS12AttributeSet attributes = new PKCS12AttributeSet();

    private static void register(String oid, PKCS12SafeBagFactory factory)
    {
        if (cat.isInfoEnabled()) cat.info(StringTable.get(31897) + oid + StringTable.get(93658) + factory.getClass().getName());

        // Registering an OID a second time replaces the earlier factory.
        safeBagFactories.put(oid, factory);
    }

    /**
     * Returns a <code>PKCS12SafeBag</code> implementation that corresponds to the
     * SafeBag ID.
     *
     * @param bag the <code>SafeBag</code> instance from the SafeContents
     * @return  a new instance that handles this bag type
     * @throws PKCS12Exception if anything goes wrong while decoding the bag
     */
    public static PKCS12SafeBag getInstance(SafeBag bag) throws PKCS12Exception
    {
        // The check and the flag update happen under one lock, so no caller can see the map half
        // filled.
        synchronized (safeBagFactories)
        {
            if (!registered)
            {
                register();
                registered = true;
            }
        }

        String oid = bag.getBagId().toString();

        if (cat.isInfoEnabled()) cat.info(StringTable.get(93644) + oid);

        PKCS12SafeBagFactory factory;
        // Read under the same lock that guards registration.
        synchronized (safeBagFactories)
        {
            factory = (PKCS12SafeBagFactory) safeBagFactories.get(oid);
        }

        // Unknown ids are not rejected: a bag whose id matches none of the five registered OIDs
        // becomes a PKCS12SecretBag that keeps its raw value bytes.
        if (factory == null)
        {
            factory = PKCS12SecretBag.FACTORY;
        }

        return factory.createSafeBag(bag);
    }

    /**
     * Registers five subclass factories under their OIDs; PKCS12SecretBag is not among them and is
     * reached only through the fallback in getInstance.
     */
    private static void register()
    {
        register(PKCS12CertBag.OID, PKCS12CertBag.FACTORY);
        register(PKCS12PlainKeyBag.OID, PKCS12PlainKeyBag.FACTORY);
        register(PKCS12CRLSafeBag.OID, PKCS12CRLSafeBag.FACTORY);
        register(PKCS12EncryptedKeyBag.OID, PKCS12EncryptedKeyBag.FACTORY);
        register(PKCS12SafeContentsBag.OID, PKCS12SafeContentsBag.FACTORY);
    }

    protected PKCS12SafeBag(String oid)
    {
        this.oid = oid;
    }

    protected PKCS12SafeBag(SafeBag bag) throws PKCS12Exception
    {
        this.oid = bag.getBagId().toString();

        // When the bag has no attributes, the empty default set stays in place.
        if (bag.hasBagAttributes())
        {
            attributes = new PKCS12AttributeSet(bag.getBagAttributes());
        }
    }

    public PKCS12AttributeSet getAttributes()
    {
        return attributes;
    }

    /**
     * Accepts null; toString and getSafeBag test for null and treat it like an empty set.
     */
    public void setAttributes(PKCS12AttributeSet attributes)
    {
        this.attributes = attributes;
    }

    public String getOid()
    {
        return oid;
    }

    public void toString(StringBuffer str, String intent)
    {
        String className = getClass().getName();

        int lastDot = className.lastIndexOf('.');

        // Strips the package, e.g. "br.com.jalvalor.pkcs.pkcs12.PKCS12SecretBag" becomes
        // "PKCS12SecretBag".
        String safeBagType = lastDot >= 0 ? className.substring(lastDot + 1) : className;

        // Prints the bare class name and the OID, then the attributes only when there are some,
        // then the value one indent level deeper through toStringValue.
        str.append(StringTable.get(2569)).append(intent).append(StringTable.get(4756)).append(safeBagType).append(StringTable.get(2569));
        str.append(intent).append(StringTable.get(13389)).append(oid).append(StringTable.get(2569));
        if (attributes != null && attributes.size() > 0)
        {
            str.append(intent).append(StringTable.get(13089));
            attributes.toString(str, intent + StringTable.get(2597));
        }

        str.append(StringTable.get(2569)).append(intent).append(StringTable.get(-16945));
        toStringValue(str, intent + StringTable.get(2597));

        str.append(StringTable.get(2569)).append(intent).append(StringTable.get(518));
    }

    protected abstract void toStringValue(StringBuffer str, String intent);

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        toString(sb, "");
        return sb.toString();
    }

    /**
     * The inverse of getInstance: rebuilds an ASN.1 SafeBag from this object's OID, its encoded
     * value and its attributes.
     */
    public SafeBag getSafeBag() throws PKCS12Exception
    {
        SafeBag bag = new SafeBag();

        bag.setBagId(oid);

        ASN1Any value = new ASN1Any();

        try
        {
            value.setByteArray(encodeValue());
        }
        catch (EncodingException e)
        {
            // An EncodingException from encodeValue is reported as a PKCS12Exception.
            throw new PKCS12Exception(StringTable.get(93615));
        }

        bag.setBagValue(value);

        // A null or empty attribute set leaves bagAttributes absent instead of encoding an empty
        // set.
        if (attributes != null && attributes.size() > 0)
        {
            bag.setBagAttributes(attributes.getBagAttributes());
        }

        return bag;
    }

    /**
     * @return a DER encoded value that this structure represents
     */
    protected abstract byte[] encodeValue() throws PKCS12Exception, EncodingException;
}
