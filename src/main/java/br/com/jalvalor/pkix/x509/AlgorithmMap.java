/*
 * Builds a registry that maps algorithm names, aliases and OID strings to each other from a
 * built-in property table, and converts AlgorithmIdentifier values to names and JCA
 * AlgorithmParameters and back. getInstance creates one shared instance and runs load, which
 * passes each table entry through parse into the maps. Most name lookups go through
 * getCanonicalName and are lowercased before a map is read, so callers may pass any letter case or
 * a known alias. Signature algorithms are stored under a composite key made of the digest OID, a
 * separator and the encryption OID, and getSignatureAlgorithm rebuilds that key the same way.
 */
package br.com.jalvalor.pkix.x509;

import I.StringTable;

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
     * OID string to algorithm name, plus composite digest-separator-encryption OID keys to
     * signature names; keys are stored exactly as given, not lowercased.
     */
    private Map oid2alg;

    /**
     * Lowercased signature algorithm name to the digest OID taken from the left half of its
     * composite value.
     */
    private Map md2oid;

    /**
     * Lowercased signature algorithm name to the encryption OID taken from the right half of its
     * composite value.
     */
    private Map enc2oid;

    private Map mac2oid;

    /**
     * Lowercased algorithm name to its OID, filled from table keys that contain no dot.
     */
    private Map alg2oid;

    /**
     * Lowercased algorithm name to a class name that getSpecClass loads by reflection.
     */
    private Map alg2spec;

    /**
     * Lowercased alias to canonical name; each OID from an undotted key is also entered here,
     * mapping to its own name.
     */
    private Map aliases;

    /**
     * Lowercased algorithm name to the key algorithm name returned by getKeyAlgorithm.
     */
    private Map keyalg;

    private static AlgorithmMap _instance;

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
     * Synchronized lazy creation, so concurrent first callers wait and the table is loaded once
     * before the instance is handed out.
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
        // Only the first dot splits the key, so everything after it becomes the attribute suffix.
        int pos = key.indexOf('.');

        if(pos < 0)
        {
            // The name is lowercased for lookup, but oid2alg and aliases keep its original
            // spelling as the value returned to callers.
            alg2oid.put(key.toLowerCase(), value);
            oid2alg.put(value, key);
            // The OID is added as an alias too, so getCanonicalName given this OID returns the
            // algorithm name.
            aliases.put(value, key);
        }
        else
        {
            String alg = key.substring(0, pos);
            String key2 = key.substring(pos + 1);

            if(key2.equals(StringTable.get(24848)))
            {
                // The same table entry is the separator used to build composite keys; if the value
                // lacks it, pos2 is -1 and substring throws StringIndexOutOfBoundsException.
                int pos2 = value.indexOf(StringTable.get(1586));

                String md = value.substring(0, pos2).trim();
                String enc = value.substring(pos2 + 1).trim();

                // Composite key for the reverse lookup done by getSignatureAlgorithm.
                oid2alg.put(md + StringTable.get(1586) + enc, alg);
                md2oid.put(alg.toLowerCase(), md);
                enc2oid.put(alg.toLowerCase(), enc);
            }
            else if(key2.equals(StringTable.get(24852)))
            {
                alg2spec.put(alg.toLowerCase(), value);
            }
            else if(key2.equals(StringTable.get(24857)))
            {
                // The alias is lowercased here because getCanonicalName lowercases its argument
                // before the lookup.
                aliases.put(value.toLowerCase(), alg);
            }
            else if(key2.equals(StringTable.get(24863)))
            {
                keyalg.put(alg.toLowerCase(), value);
            }
            else
                throw new IllegalArgumentException(StringTable.get(24867) + key2);
        }
    }

    public void load()
    {
        // Any suffix other than the four recognised ones makes parse throw
        // IllegalArgumentException and stops loading part way.
        Properties props = createProperties();

        // Properties is a Hashtable with no defined iteration order, so when two entries write the
        // same map key, whichever is processed later wins.
        Iterator keys = props.keySet().iterator();

        while(keys.hasNext())
        {
            String key = (String)keys.next();
            // Values and keys are trimmed before parse, so stray spaces around table entries do
            // not end up in map keys.
            String value = ((String)props.get(key)).trim();
            parse(key.trim(), value);
        }

    }

    /**
     * Returns the input unchanged when it is not a known alias; a null argument fails on
     * toLowerCase.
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
        // Exact, case-sensitive OID match first, then alias resolution, so a non-null argument
        // never yields null.
        String alg = (String)oid2alg.get(oidref);

        if(alg == null)
            alg = getCanonicalName(oidref);
        return alg;
    }

    public String getAlgorithm(AlgorithmIdentifier ai)
    {
        // The OID is compared in its toString form, which must match the dotted strings stored by
        // parse.
        return this.getAlgorithm(ai.getAlgorithm().toString());
    }
    
    public String getAlgorithmOid(String name)
    {
        // Resolves aliases first, e.g. an alias entry pointing at a name lets getAlgorithmOid
        // return that name's OID.
        return (String)alg2oid.get(getCanonicalName(name).toLowerCase());
    }
    
    public String getMessageDigestOid(String name)
    {
        return (String)md2oid.get(getCanonicalName(name).toLowerCase());
    }
    
    public String getMessageDigestAlgorithm(String oid)
    {
        // The argument is used as an algorithm name or alias, not an OID: its digest OID is found,
        // then turned back into a digest name.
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
    
    public String getSignatureAlgorithm(String digestOid, String encryptionOid)
    {
        // Must use the same separator as parse, otherwise composite keys never match; null is
        // returned for unknown pairs.
        return (String)oid2alg.get(digestOid + StringTable.get(1586) + encryptionOid);
    }

    public String getSignatureAlgorithm(AlgorithmIdentifier digestAlg, AlgorithmIdentifier encryptionAlg)
    {
        return this.getSignatureAlgorithm
            (digestAlg.getAlgorithm().toString(), encryptionAlg.getAlgorithm().toString());
    }

    public static boolean checkASN1Null(ASN1Any any)
    {
        // A fresh ASN.1 NULL serves as the reference value for the comparison.
        ASN1Object nullASN1 = new ASN1Null();
        
        Encoder encoder = new Encoder();
        
        // Both sizes are computed with the same encoder so they are comparable; a differing size
        // rules out NULL cheaply.
        nullASN1._recalculateSize(encoder);
        any._recalculateSize(encoder);
        
        if(nullASN1.get_Size() != any.get_Size())
            return false;
        
        try
        {
            // Copying succeeds only if the content decodes as a NULL; a DecodingException means it
            // is some other type.
            any.copyContent(nullASN1);
            return true;
        }
        catch (DecodingException ex)
        {
            return false;
        }
    }

    public AlgorithmParameters getAlgorithmParameters(AlgorithmIdentifier ai) throws NoSuchAlgorithmException, IOException, EncodingException
    {
        // Absent parameters and an explicit ASN.1 NULL are treated alike: there is nothing to
        // initialise, so null is returned.
        if((! ai.hasParameters()) || checkASN1Null(ai.getParameters()))
            return null;
        
        String _alg = getAlgorithm(ai.getAlgorithm().toString());
        
        if(_alg == null)
            throw new NoSuchAlgorithmException(StringTable.get(24806) + 
                    ai.getAlgorithm() + StringTable.get(24836) + getSupportedOids());
        
        try
        {
            // The factory is looked up by the resolved name; the encoded parameter bytes then
            // initialise the object.
            AlgorithmParameters params = CryptoFactory.getFactory().createAlgorithmParameters(_alg);
        
            if(ai.hasParameters() && (! checkASN1Null(ai.getParameters())))
                params.init(ai.getParameters().getBytes());
        
            return params;
        }
        catch(NoSuchAlgorithmException ex)
        {
            // An algorithm the provider does not support yields null instead of an exception.
            return null;
        }
    }
    
    public AlgorithmParameters getSignatureAlgorithmParameters
        (AlgorithmIdentifier dgAlg, AlgorithmIdentifier encAlg) throws NoSuchAlgorithmException, EncodingException, IOException
    {
        // The signature name comes from the digest and encryption OID pair; only the encryption
        // identifier's parameters are applied below.
        String alg = getSignatureAlgorithm(dgAlg, encAlg);
        
        if(alg == null)
            throw new NoSuchAlgorithmException(StringTable.get(24733)
                    + encAlg.getAlgorithm() + StringTable.get(24784) + dgAlg.getAlgorithm());
            
        AlgorithmParameters params = CryptoFactory.getFactory().createAlgorithmParameters(alg);
        
        if(params == null)
            throw new NoSuchAlgorithmException(StringTable.get(24733)
                    + encAlg.getAlgorithm() + StringTable.get(24784) + dgAlg.getAlgorithm());
        
        if(encAlg.hasParameters() && (! checkASN1Null(encAlg.getParameters())))
            params.init(encAlg.getParameters().getBytes());

        return params;
    }
    
    private String getSupportedAlgs()
    {
        Iterator it = alg2oid.keySet().iterator();
        
        StringBuffer str = new StringBuffer();
        
        while(it.hasNext())
        {
            // Each key gets the same prefix, producing a single string that is appended to error
            // messages.
            str.append(StringTable.get(24730) + it.next());
        }
        
        return str.toString();
    }
    
    private String getSupportedOids()
    {
        Iterator it = oid2alg.keySet().iterator();
        
        StringBuffer str = new StringBuffer();
        
        while(it.hasNext())
        {
            str.append(StringTable.get(24730) + it.next());
        }
        
        return str.toString();
    }
    
    public void getAlgorithmIdentifier(String algorithm, AlgorithmIdentifier ai) throws EncodingException, NoSuchAlgorithmException
    {
        // The name is resolved through aliases before looking up its OID.
        String oid = getAlgorithmOid(algorithm);
        
        if(oid == null)
            throw new NoSuchAlgorithmException
                    (StringTable.get(24684) +
                    algorithm + StringTable.get(24716) 
                    + getSupportedAlgs());

        ai.setAlgorithm(oid);
        // Parameters are always set to an encoded ASN.1 NULL; overloads taking AlgorithmParameters
        // replace these bytes afterwards.
        ASN1Any tmp = new ASN1Any();
        tmp.copyContentFrom(new ASN1Null());
        ai.setParameters(tmp);
    }
    
    public void getMessageDigestAlgorithmIdentifier
            (String algorithm, AlgorithmIdentifier ai) throws EncodingException, NoSuchAlgorithmException
    {
        String oid = getMessageDigestOid(algorithm);
        
        if(oid == null)
            throw new NoSuchAlgorithmException(StringTable.get(24610) + algorithm);

        // Digest identifiers use the digest OID recorded for the signature name, not alg2oid.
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
            throw new NoSuchAlgorithmException(StringTable.get(24610) + algorithm);

        ai.setAlgorithm(oid);
        ASN1Any tmp = new ASN1Any();
        tmp.copyContentFrom(new ASN1Null());
        ai.setParameters(tmp);
    }

    public void getAlgorithmIdentifier
            (AlgorithmParameters params, AlgorithmIdentifier ai) throws EncodingException, IOException, NoSuchAlgorithmException
    {
        // Sets OID and NULL parameters first, so getParameters is non-null when the encoded
        // parameters overwrite its bytes.
        getAlgorithmIdentifier(params.getAlgorithm(), ai);
        byte[] array = params.getEncoded();
        ai.getParameters().setByteArray(array);
    }
    
    public void getMessageDigestAlgorithmIdentifier
            (AlgorithmParameters params, AlgorithmIdentifier ai) throws EncodingException, IOException, NoSuchAlgorithmException
    {
        // Only the algorithm name of params is used; its encoding is not copied into ai.
        getMessageDigestAlgorithmIdentifier(params.getAlgorithm(), ai);
    }

    public void getEncryptionAlgorithmIdentifier
            (AlgorithmParameters params, AlgorithmIdentifier ai) throws EncodingException, IOException, NoSuchAlgorithmException
    {
        getEncryptionAlgorithmIdentifier(params.getAlgorithm(), ai);
        // Same pattern as the general overload, but the OID comes from the encryption map.
        byte[] array = params.getEncoded();
        ai.getParameters().setByteArray(array);
    }
    
    public Class getSpecClass(String name) throws ClassNotFoundException
    {
        String spec = (String)alg2spec.get(getCanonicalName(name).toLowerCase());

        if(spec == null)
            return null;

        // Returns null when no class name is mapped; an unloadable name raises
        // ClassNotFoundException.
        return Class.forName(spec);
    }

    public String getKeyAlgorithm(String name)
    {
        // Falls back to the given name, not the canonical one, when no key algorithm is mapped.
        String algName = (String)keyalg.get(getCanonicalName(name).toLowerCase());
        
        if(algName == null)
            return name;

        return algName;
    }
    
    private static void toString(StringBuffer buf, String tab, Map msg, String desc)
    {
        // Writes a heading line with desc, one indented line per entry, then a closing line at the
        // same indentation.
        buf.append(StringTable.get(2569) + tab + StringTable.get(24602) + desc + StringTable.get(2569));
        Iterator it = msg.entrySet().iterator();
        
        while(it.hasNext())
        {
            Map.Entry entry = (Map.Entry)it.next();
            buf.append(tab + StringTable.get(8039) + entry.getKey() + StringTable.get(24608) + entry.getValue() + StringTable.get(2569));
        }
        
        buf.append(StringTable.get(2569) + tab + StringTable.get(518));
    }
    
    public void toString(StringBuffer buf, String tab)
    {
        // Each map is dumped one indentation step deeper than the heading.
        buf.append(StringTable.get(2569) + tab + StringTable.get(24524));

        toString(buf, tab + StringTable.get(8039), oid2alg, StringTable.get(24539));
        toString(buf, tab + StringTable.get(8039), md2oid, StringTable.get(24547));
        toString(buf, tab + StringTable.get(8039), enc2oid, StringTable.get(24554));
        toString(buf, tab + StringTable.get(8039), mac2oid, StringTable.get(24562));
        toString(buf, tab + StringTable.get(8039), alg2oid, StringTable.get(24570));
        toString(buf, tab + StringTable.get(8039), alg2spec, StringTable.get(24578));
        toString(buf, tab + StringTable.get(8039), aliases, StringTable.get(24587));
        toString(buf, tab + StringTable.get(8039), keyalg, StringTable.get(24595));
        
        buf.append(StringTable.get(2569) + tab + StringTable.get(518));
    }
    
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        // Starts with an empty indentation prefix.
        toString(buf, "");
        return buf.toString();
    }

    /*
     * Default table of algorithm names, OIDs and their attribute keys.
     */
    private static Properties createProperties()
    {
        // Properties is a Hashtable, so when put repeats a key, only the last value stays and
        // reaches parse.
        Properties map = new Properties();

    map.put(StringTable.get(2406), StringTable.get(22324));
    map.put(StringTable.get(22345), StringTable.get(22349));
    map.put(StringTable.get(22367), StringTable.get(22377));
    map.put(StringTable.get(22391), StringTable.get(22395));
    map.put(StringTable.get(22414), StringTable.get(22424));
    map.put(StringTable.get(22414), StringTable.get(22431));
    map.put(StringTable.get(22439), StringTable.get(22443));
    map.put(StringTable.get(22462), StringTable.get(22466));
    map.put(StringTable.get(22485), StringTable.get(22495));
    map.put(StringTable.get(22507), StringTable.get(22511));
    map.put(StringTable.get(22524), StringTable.get(22534));
    map.put(StringTable.get(22541), StringTable.get(22546));
    map.put(StringTable.get(22565), StringTable.get(22576));
    map.put(StringTable.get(22565), StringTable.get(22589));
    map.put(StringTable.get(22594), StringTable.get(22599));
    map.put(StringTable.get(22623), StringTable.get(22627));
    map.put(StringTable.get(22651), StringTable.get(22654));
    map.put(StringTable.get(22672), StringTable.get(22691));
    map.put(StringTable.get(22712), StringTable.get(22731));
    map.put(StringTable.get(22752), StringTable.get(22771));
    map.put(StringTable.get(22792), StringTable.get(22811));
    map.put(StringTable.get(22832), StringTable.get(22852));
    map.put(StringTable.get(22874), StringTable.get(22894));
    map.put(StringTable.get(22916), StringTable.get(22922));
    map.put(StringTable.get(22949), StringTable.get(22959));
    map.put(StringTable.get(22981), StringTable.get(23009));
    map.put(StringTable.get(23033), StringTable.get(23061));
    map.put(StringTable.get(23085), StringTable.get(23114));
    map.put(StringTable.get(23138), StringTable.get(23169));
    map.put(StringTable.get(23193), StringTable.get(23222));
    map.put(StringTable.get(18626), StringTable.get(23246));
    map.put(StringTable.get(23260), StringTable.get(23271));
    map.put(StringTable.get(23260), StringTable.get(23277));
    map.put(StringTable.get(23281), StringTable.get(23285));
    map.put(StringTable.get(23304), StringTable.get(23308));
    map.put(StringTable.get(23327), StringTable.get(23331));
    map.put(StringTable.get(23350), StringTable.get(23362));
    map.put(StringTable.get(23383), StringTable.get(23401));
    map.put(StringTable.get(23383), StringTable.get(23410));
    map.put(StringTable.get(23383), StringTable.get(23420));
    map.put(StringTable.get(23383), StringTable.get(23432));
    map.put(StringTable.get(23383), StringTable.get(23444));
    map.put(StringTable.get(23455), StringTable.get(23471));
    map.put(StringTable.get(23506), StringTable.get(2406));
    map.put(StringTable.get(23522), StringTable.get(23533));
    map.put(StringTable.get(23554), StringTable.get(23569));
    map.put(StringTable.get(23609), StringTable.get(23620));
    map.put(StringTable.get(23641), StringTable.get(23652));
    map.put(StringTable.get(23673), StringTable.get(23688));
    map.put(StringTable.get(23728), StringTable.get(23740));
    map.put(StringTable.get(23758), StringTable.get(23776));
    map.put(StringTable.get(23758), StringTable.get(23785));
    map.put(StringTable.get(23758), StringTable.get(23795));
    map.put(StringTable.get(23758), StringTable.get(23807));
    map.put(StringTable.get(23819), StringTable.get(23835));
    map.put(StringTable.get(23867), StringTable.get(22345));
    map.put(StringTable.get(23883), StringTable.get(23892));
    map.put(StringTable.get(23911), StringTable.get(23926));
    map.put(StringTable.get(23911), StringTable.get(23936));
    map.put(StringTable.get(23945), StringTable.get(23954));
    map.put(StringTable.get(23990), StringTable.get(23998));
    map.put(StringTable.get(24032), StringTable.get(24041));
    map.put(StringTable.get(24076), StringTable.get(24085));
    map.put(StringTable.get(24120), StringTable.get(24128));
    map.put(StringTable.get(24162), StringTable.get(24128));
    map.put(StringTable.get(24172), StringTable.get(24128));
    map.put(StringTable.get(24181), StringTable.get(24128));
    map.put(StringTable.get(24191), StringTable.get(24215));
    map.put(StringTable.get(24245), StringTable.get(24215));
    map.put(StringTable.get(24269), StringTable.get(24215));
    map.put(StringTable.get(24294), StringTable.get(24215));
    map.put(StringTable.get(24319), StringTable.get(24352));
    map.put(StringTable.get(24387), StringTable.get(24352));
    map.put(StringTable.get(24420), StringTable.get(24352));
    map.put(StringTable.get(24454), StringTable.get(24352));
    map.put(StringTable.get(24490), StringTable.get(24352));

    return map;    
    }
}
