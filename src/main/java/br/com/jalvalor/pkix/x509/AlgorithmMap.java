package br.com.jalvalor.pkix.x509;

import I.I_2;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Null;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

import java.io.IOException;
import java.security.AlgorithmParameters;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Algorithm mapper mainly used internally, however it can be used
 * to retrieve and log information regarding Cryptographic algorithms. It mainly
 * maps AlgorithmIdentifier information to String representations, as SHA1,
 * MD5, SHA1withRSA, etc.
 * 
 */

public class AlgorithmMap
{

    /**
     * Keys are OID strings exactly as in the table and are case-sensitive. Values are algorithm
     * names. Signature entries use the digest OID and encryption OID joined by the same separator
     * that getSignatureAlgorithm(String, String) rebuilds.
     */
    private Map oid2alg;

    /**
     * This map and the name-keyed maps below are keyed by lowercased algorithm name, so lookups
     * must lowercase after alias resolution.
     */
    private Map md2oid;

    private Map enc2oid;

    private Map mac2oid;

    private Map alg2oid;

    private Map alg2spec;

    /**
     * Keyed both by OID, from undotted entries, and by lowercased alias. The value is the name as
     * written in the table.
     */
    private Map aliases;

    private Map keyalg;

    private static AlgorithmMap _instance;

    /**
     * Instances come only from getInstance, which fills the maps through load.
     */
    private AlgorithmMap()
    {
        oid2alg = new HashMap();
        md2oid = new HashMap();
        enc2oid = new HashMap();
        mac2oid = new HashMap();
        alg2oid = new HashMap();
        alg2spec = new HashMap();
        aliases = new HashMap();
        keyalg = new HashMap();
    }

    /**
     * Only the first call builds and loads the table. Later calls return that same instance
     * without reloading.
     */
    public static synchronized AlgorithmMap getInstance()
    {
        if(_instance == null)
        {
            _instance = new AlgorithmMap();
            _instance.load();
        }

        return _instance;
    }

    /*
     * Keys without a dot map an algorithm name to its OID; dotted keys
     * carry an attribute suffix after the algorithm name.
     */
    private void parse(String key, String value)
    {
        // Only the first dot splits the key. The rest must equal one of the known suffixes
        // exactly, or IllegalArgumentException is thrown.
        int pos = key.indexOf('.');

        if(pos < 0)
        {
            alg2oid.put(key.toLowerCase(), value);
            oid2alg.put(value, key);
            // Registering the OID as an alias lets getCanonicalName turn an OID string into its
            // algorithm name.
            aliases.put(value, key);
        }
        else
        {
            String alg = key.substring(0, pos);
            String key2 = key.substring(pos + 1);

            if(key2.equals(I_2.I(24848)))
            {
                // The value holds a digest OID and an encryption OID around the separator. Each
                // side is trimmed, so spaces in the table never end up in the combined key.
                int pos2 = value.indexOf(I_2.I(1586));

                String md = value.substring(0, pos2).trim();
                String enc = value.substring(pos2 + 1).trim();

                oid2alg.put(md + I_2.I(1586) + enc, alg);
                md2oid.put(alg.toLowerCase(), md);
                enc2oid.put(alg.toLowerCase(), enc);
            }
            else if(key2.equals(I_2.I(24852)))
            {
                alg2spec.put(alg.toLowerCase(), value);
            }
            else if(key2.equals(I_2.I(24857)))
            {
                // Aliases are stored lowercased, so alias lookups ignore case.
                aliases.put(value.toLowerCase(), alg);
            }
            else if(key2.equals(I_2.I(24863)))
            {
                keyalg.put(alg.toLowerCase(), value);
            }
            else
                throw new IllegalArgumentException(I_2.I(24867) + key2);
        }
    }

    /**
     * Entries are parsed in the Properties' hash order. If two entries write the same map key,
     * whichever is parsed last is kept.
     */
    public void load()
    {
        Properties props = createProperties();

        Iterator keys = props.keySet().iterator();

        while(keys.hasNext())
        {
            String key = (String)keys.next();
            // Keys and values are trimmed, so whitespace around them in the table does not matter.
            String value = ((String)props.get(key)).trim();
            parse(key.trim(), value);
        }

    }

    /**
     * Lookup ignores case. An unknown name is returned unchanged rather than null.
     */
    public String getCanonicalName(String alg)
    {
        String tmp = (String)aliases.get(alg.toLowerCase());

        if(tmp == null)
            return alg;

        return tmp;
    }

    /*
     * returns the algorithm mapped to the given OID or reference,
     * or its canonical name when there is no such mapping
     */
    public String getAlgorithm(String oidref)
    {
        // The exact OID lookup comes first. The fallback returns the input unchanged when nothing
        // matches.
        String alg = (String)oid2alg.get(oidref);

        if(alg == null)
            alg = getCanonicalName(oidref);
        return alg;
    }

    public String getAlgorithm(AlgorithmIdentifier ai)
    {
        return this.getAlgorithm(ai.getAlgorithm().toString());
    }
    
    /**
     * Aliases resolve to table-cased names, so the result is lowercased again to match the keys.
     */
    public String getAlgorithmOid(String name)
    {
        return (String)alg2oid.get(getCanonicalName(name).toLowerCase());
    }
    
    public String getMessageDigestOid(String name)
    {
        return (String)md2oid.get(getCanonicalName(name).toLowerCase());
    }
    
    /**
     * The argument is resolved as a name or alias to its digest OID, which is then mapped back to
     * a name.
     */
    public String getMessageDigestAlgorithm(String oid)
    {
        String mdOid = getMessageDigestOid(oid);
        if(mdOid == null)
            return null;
        return getAlgorithm(mdOid);
    }
    
    public String getEncryptionOid(String name)
    {
        return (String)enc2oid.get(getCanonicalName(name).toLowerCase());
    }

    public String getMacOid(String name)
    {
        return (String)mac2oid.get(getCanonicalName(name).toLowerCase());
    }
    
    /**
     * Order matters: digest first, then encryption, with no spaces. Returns null for an unknown
     * pair.
     */
    public String getSignatureAlgorithm(String digestOid, String encryptionOid)
    {
        return (String)oid2alg.get(digestOid + I_2.I(1586) + encryptionOid);
    }

    public String getSignatureAlgorithm(AlgorithmIdentifier digestAlg, AlgorithmIdentifier encryptionAlg)
    {
        return this.getSignatureAlgorithm
            (digestAlg.getAlgorithm().toString(), encryptionAlg.getAlgorithm().toString());
    }

    /**
     * The encoded-size comparison rejects most non-NULL content cheaply. Copying into an ASN1Null
     * then succeeds only when the content decodes as NULL.
     */
    public static boolean checkASN1Null(ASN1Any any)
    {
        ASN1Object nullASN1 = new ASN1Null();
        
        Encoder encoder = new Encoder();
        
        nullASN1._recalculateSize(encoder);
        any._recalculateSize(encoder);
        
        if(nullASN1.get_Size() != any.get_Size())
            return false;
        
        try
        {
            any.copyContent(nullASN1);
            return true;
        }
        catch (DecodingException ex)
        {
            return false;
        }
    }

    /**
     * Returns null when parameters are absent or NULL. Also returns null when the factory has no
     * parameters implementation for the name.
     */
    public AlgorithmParameters getAlgorithmParameters(AlgorithmIdentifier ai) throws NoSuchAlgorithmException, IOException, EncodingException
    {
        if((! ai.hasParameters()) || checkASN1Null(ai.getParameters()))
            return null;
        
        String _alg = getAlgorithm(ai.getAlgorithm().toString());
        
        if(_alg == null)
            throw new NoSuchAlgorithmException(I_2.I(24806) + 
                    ai.getAlgorithm() + I_2.I(24836) + getSupportedOids());
        
        try
        {
            AlgorithmParameters params = CryptoFactory.getFactory().createAlgorithmParameters(_alg);
        
            if(ai.hasParameters() && (! checkASN1Null(ai.getParameters())))
                params.init(ai.getParameters().getBytes());
        
            return params;
        }
        catch(NoSuchAlgorithmException ex)
        {
            return null;
        }
    }
    
    /**
     * Parameters are taken from the encryption identifier only; the digest identifier's parameters
     * are ignored. The result is returned uninitialised when the encryption parameters are absent
     * or NULL.
     */
    public AlgorithmParameters getSignatureAlgorithmParameters
        (AlgorithmIdentifier dgAlg, AlgorithmIdentifier encAlg) throws NoSuchAlgorithmException, EncodingException, IOException
    {
        String alg = getSignatureAlgorithm(dgAlg, encAlg);
        
        if(alg == null)
            throw new NoSuchAlgorithmException(I_2.I(24733)
                    + encAlg.getAlgorithm() + I_2.I(24784) + dgAlg.getAlgorithm());
            
        AlgorithmParameters params = CryptoFactory.getFactory().createAlgorithmParameters(alg);
        
        if(params == null)
            throw new NoSuchAlgorithmException(I_2.I(24733)
                    + encAlg.getAlgorithm() + I_2.I(24784) + dgAlg.getAlgorithm());
        
        if(encAlg.hasParameters() && (! checkASN1Null(encAlg.getParameters())))
            params.init(encAlg.getParameters().getBytes());

        return params;
    }
    
    /**
     * Each lowercased name is prefixed with the separator string. An empty map gives an empty
     * string.
     */
    private String getSupportedAlgs()
    {
        Iterator it = alg2oid.keySet().iterator();
        
        StringBuffer str = new StringBuffer();
        
        while(it.hasNext())
        {
            str.append(I_2.I(24730) + it.next());
        }
        
        return str.toString();
    }
    
    /**
     * The list includes the combined digest-and-encryption keys as well as plain OIDs.
     */
    private String getSupportedOids()
    {
        Iterator it = oid2alg.keySet().iterator();
        
        StringBuffer str = new StringBuffer();
        
        while(it.hasNext())
        {
            str.append(I_2.I(24730) + it.next());
        }
        
        return str.toString();
    }
    
    /**
     * Fills ai in place, always with an explicit ASN.1 NULL as parameters, replacing whatever ai
     * held. An unknown name throws before ai is touched.
     */
    public void getAlgorithmIdentifier(String algorithm, AlgorithmIdentifier ai) throws EncodingException, NoSuchAlgorithmException
    {
        String oid = getAlgorithmOid(algorithm);
        
        if(oid == null)
            throw new NoSuchAlgorithmException
                    (I_2.I(24684) +
                    algorithm + I_2.I(24716) 
                    + getSupportedAlgs());

        ai.setAlgorithm(oid);
        ASN1Any tmp = new ASN1Any();
        tmp.copyContentFrom(new ASN1Null());
        ai.setParameters(tmp);
    }
    
    public void getMessageDigestAlgorithmIdentifier
            (String algorithm, AlgorithmIdentifier ai) throws EncodingException, NoSuchAlgorithmException
    {
        String oid = getMessageDigestOid(algorithm);
        
        if(oid == null)
            throw new NoSuchAlgorithmException(I_2.I(24610) + algorithm);

        ai.setAlgorithm(oid);
        ASN1Any tmp = new ASN1Any();
        tmp.copyContentFrom(new ASN1Null());
        ai.setParameters(tmp);
    }

    public void getEncryptionAlgorithmIdentifier
            (String algorithm, AlgorithmIdentifier ai) throws EncodingException, NoSuchAlgorithmException
    {
        String oid = getEncryptionOid(algorithm);
        
        if(oid == null)
            throw new NoSuchAlgorithmException(I_2.I(24610) + algorithm);

        ai.setAlgorithm(oid);
        ASN1Any tmp = new ASN1Any();
        tmp.copyContentFrom(new ASN1Null());
        ai.setParameters(tmp);
    }

    /**
     * The call above must run first: it creates the NULL parameters object whose bytes are then
     * replaced by the encoded params.
     */
    public void getAlgorithmIdentifier
            (AlgorithmParameters params, AlgorithmIdentifier ai) throws EncodingException, IOException, NoSuchAlgorithmException
    {
        getAlgorithmIdentifier(params.getAlgorithm(), ai);
        byte[] array = params.getEncoded();
        ai.getParameters().setByteArray(array);
    }
    
    /**
     * Only the algorithm name is used. The parameters stay as ASN.1 NULL whatever params encodes.
     */
    public void getMessageDigestAlgorithmIdentifier
            (AlgorithmParameters params, AlgorithmIdentifier ai) throws EncodingException, IOException, NoSuchAlgorithmException
    {
        getMessageDigestAlgorithmIdentifier(params.getAlgorithm(), ai);
    }

    public void getEncryptionAlgorithmIdentifier
            (AlgorithmParameters params, AlgorithmIdentifier ai) throws EncodingException, IOException, NoSuchAlgorithmException
    {
        getEncryptionAlgorithmIdentifier(params.getAlgorithm(), ai);
        byte[] array = params.getEncoded();
        ai.getParameters().setByteArray(array);
    }
    
    /**
     * Returns null when no spec class is registered. Throws ClassNotFoundException when the
     * registered class name cannot be loaded.
     */
    public Class getSpecClass(String name) throws ClassNotFoundException
    {
        String spec = (String)alg2spec.get(getCanonicalName(name).toLowerCase());

        if(spec == null)
            return null;

        return Class.forName(spec);
    }

    /**
     * Without a key-algorithm entry, the given name is returned as passed, not its canonical form.
     */
    public String getKeyAlgorithm(String name)
    {
        String algName = (String)keyalg.get(getCanonicalName(name).toLowerCase());
        
        if(algName == null)
            return name;

        return algName;
    }
    
    /**
     * Writes a header, one line per entry in the map's hash order, and a closing line.
     */
    private static void toString(StringBuffer buf, String tab, Map msg, String desc)
    {
        buf.append(I_2.I(2569) + tab + I_2.I(24602) + desc + I_2.I(2569));
        Iterator it = msg.entrySet().iterator();
        
        while(it.hasNext())
        {
            Map.Entry entry = (Map.Entry)it.next();
            buf.append(tab + I_2.I(8039) + entry.getKey() + I_2.I(24608) + entry.getValue() + I_2.I(2569));
        }
        
        buf.append(I_2.I(2569) + tab + I_2.I(518));
    }
    
    /**
     * Each section is indented one level deeper than tab.
     */
    public void toString(StringBuffer buf, String tab)
    {
        buf.append(I_2.I(2569) + tab + I_2.I(24524));

        toString(buf, tab + I_2.I(8039), oid2alg, I_2.I(24539));
        toString(buf, tab + I_2.I(8039), md2oid, I_2.I(24547));
        toString(buf, tab + I_2.I(8039), enc2oid, I_2.I(24554));
        toString(buf, tab + I_2.I(8039), mac2oid, I_2.I(24562));
        toString(buf, tab + I_2.I(8039), alg2oid, I_2.I(24570));
        toString(buf, tab + I_2.I(8039), alg2spec, I_2.I(24578));
        toString(buf, tab + I_2.I(8039), aliases, I_2.I(24587));
        toString(buf, tab + I_2.I(8039), keyalg, I_2.I(24595));
        
        buf.append(I_2.I(2569) + tab + I_2.I(518));
    }
    
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        toString(buf, "");
        return buf.toString();
    }

    /*
     * Default table of algorithm names, OIDs and their attribute keys.
     */
    private static Properties createProperties()
    {
        // Properties is a map, so when a key is put more than once only the last value is kept.
        Properties map = new Properties();

    map.put(I_2.I(2406), I_2.I(22324));
    map.put(I_2.I(22345), I_2.I(22349));
    map.put(I_2.I(22367), I_2.I(22377));
    map.put(I_2.I(22391), I_2.I(22395));
    map.put(I_2.I(22414), I_2.I(22424));
    map.put(I_2.I(22414), I_2.I(22431));
    map.put(I_2.I(22439), I_2.I(22443));
    map.put(I_2.I(22462), I_2.I(22466));
    map.put(I_2.I(22485), I_2.I(22495));
    map.put(I_2.I(22507), I_2.I(22511));
    map.put(I_2.I(22524), I_2.I(22534));
    map.put(I_2.I(22541), I_2.I(22546));
    map.put(I_2.I(22565), I_2.I(22576));
    map.put(I_2.I(22565), I_2.I(22589));
    map.put(I_2.I(22594), I_2.I(22599));
    map.put(I_2.I(22623), I_2.I(22627));
    map.put(I_2.I(22651), I_2.I(22654));
    map.put(I_2.I(22672), I_2.I(22691));
    map.put(I_2.I(22712), I_2.I(22731));
    map.put(I_2.I(22752), I_2.I(22771));
    map.put(I_2.I(22792), I_2.I(22811));
    map.put(I_2.I(22832), I_2.I(22852));
    map.put(I_2.I(22874), I_2.I(22894));
    map.put(I_2.I(22916), I_2.I(22922));
    map.put(I_2.I(22949), I_2.I(22959));
    map.put(I_2.I(22981), I_2.I(23009));
    map.put(I_2.I(23033), I_2.I(23061));
    map.put(I_2.I(23085), I_2.I(23114));
    map.put(I_2.I(23138), I_2.I(23169));
    map.put(I_2.I(23193), I_2.I(23222));
    map.put(I_2.I(18626), I_2.I(23246));
    map.put(I_2.I(23260), I_2.I(23271));
    map.put(I_2.I(23260), I_2.I(23277));
    map.put(I_2.I(23281), I_2.I(23285));
    map.put(I_2.I(23304), I_2.I(23308));
    map.put(I_2.I(23327), I_2.I(23331));
    map.put(I_2.I(23350), I_2.I(23362));
    map.put(I_2.I(23383), I_2.I(23401));
    map.put(I_2.I(23383), I_2.I(23410));
    map.put(I_2.I(23383), I_2.I(23420));
    map.put(I_2.I(23383), I_2.I(23432));
    map.put(I_2.I(23383), I_2.I(23444));
    map.put(I_2.I(23455), I_2.I(23471));
    map.put(I_2.I(23506), I_2.I(2406));
    map.put(I_2.I(23522), I_2.I(23533));
    map.put(I_2.I(23554), I_2.I(23569));
    map.put(I_2.I(23609), I_2.I(23620));
    map.put(I_2.I(23641), I_2.I(23652));
    map.put(I_2.I(23673), I_2.I(23688));
    map.put(I_2.I(23728), I_2.I(23740));
    map.put(I_2.I(23758), I_2.I(23776));
    map.put(I_2.I(23758), I_2.I(23785));
    map.put(I_2.I(23758), I_2.I(23795));
    map.put(I_2.I(23758), I_2.I(23807));
    map.put(I_2.I(23819), I_2.I(23835));
    map.put(I_2.I(23867), I_2.I(22345));
    map.put(I_2.I(23883), I_2.I(23892));
    map.put(I_2.I(23911), I_2.I(23926));
    map.put(I_2.I(23911), I_2.I(23936));
    map.put(I_2.I(23945), I_2.I(23954));
    map.put(I_2.I(23990), I_2.I(23998));
    map.put(I_2.I(24032), I_2.I(24041));
    map.put(I_2.I(24076), I_2.I(24085));
    map.put(I_2.I(24120), I_2.I(24128));
    map.put(I_2.I(24162), I_2.I(24128));
    map.put(I_2.I(24172), I_2.I(24128));
    map.put(I_2.I(24181), I_2.I(24128));
    map.put(I_2.I(24191), I_2.I(24215));
    map.put(I_2.I(24245), I_2.I(24215));
    map.put(I_2.I(24269), I_2.I(24215));
    map.put(I_2.I(24294), I_2.I(24215));
    map.put(I_2.I(24319), I_2.I(24352));
    map.put(I_2.I(24387), I_2.I(24352));
    map.put(I_2.I(24420), I_2.I(24352));
    map.put(I_2.I(24454), I_2.I(24352));
    map.put(I_2.I(24490), I_2.I(24352));

    return map;    
    }
}
