package br.com.jalvalor.j128.pbe;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs5.asn1.PKCS5v20Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of PRF (Pseudo Random Function) algorithms for the PBKDF2 scheme,
 * keeping the relationship between each algorithm name and its OID.
 */
public class PBKDF2PrfScheme {

    private static final String HMAC_SHA1_ALG_NAME = "HMACwithSHA1";

    private static final String HMAC_SHA1_OID = PKCS5v20Constants.ID_HMACWITHSHA1
	    .toString();

    /**
     * The HashMaps are not synchronised, so registering while other threads look schemes up is
     * unguarded.
     */
    private static Map schemesByName = new HashMap();

    private static Map schemesByOid = new HashMap();

    static {

	// The HMAC with SHA-1 is a default PRF scheme for PBKDF2.
	register(new PBKDF2PrfScheme(StringTable.get(-31835), HMAC_SHA1_OID));

    }

    /**
     * Updates both maps. Reusing an existing name but with a new OID replaces only the name entry,
     * so the old OID keeps resolving to the earlier scheme. PBKDF2SchemeFactory builds its alias
     * map once, so schemes registered after it is initialised get no alias there.
     */
    public static void register(PBKDF2PrfScheme scheme) {
	schemesByName.put(scheme.getAlgName(), scheme);
	schemesByOid.put(scheme.getOid(), scheme);
    }

    public static PBKDF2PrfScheme getSchemeByName(String name) {
	return (PBKDF2PrfScheme) schemesByName.get(name);
    }

    /**
     * The array follows HashMap iteration order, not registration order.
     */
    public static PBKDF2PrfScheme[] getSchemes() {
	PBKDF2PrfScheme[] schemes = new PBKDF2PrfScheme[schemesByName.size()];
	schemesByName.values().toArray(schemes);
	return schemes;
    }

    /**
     * Returns null for an unregistered OID; HMAC with SHA-1 is registered when this class
     * initialises.
     */
    public static PBKDF2PrfScheme getSchemeByOid(String oid) {
	return (PBKDF2PrfScheme) schemesByOid.get(oid);
    }

    /**
     * Returns what are the registered PRF algorithms for the PBKDF2 scheme.
     * 
     * @return names of registered PRF algorithms.
     */
    public static String[] getSchemeNames() {
	String[] names = new String[schemesByName.size()];
	schemesByName.keySet().toArray(names);
	return names;
    }

    /**
     * Returns what are the registered PRF algorithms for the PBKDF2 scheme.
     * 
     * @return OIDs of registered PRF algorithms.
     */
    public static String[] getSchemeOids() {
	String[] names = new String[schemesByOid.size()];
	schemesByOid.keySet().toArray(names);
	return names;
    }

    private String algName;

    private String oid;

    public PBKDF2PrfScheme(String algName, String oid) {
	this.algName = algName;
	this.oid = oid;
    }

    /**
     * Returns the name of the PRF algorithm.
     * 
     * @return name of algorithm.
     */
    public String getAlgName() {
	return algName;
    }

    /**
     * Returns the OID of the PRF algorithm.
     * 
     * @return OID of algorithm.
     */
    public String getOid() {
	return oid;
    }

    /**
     * Inserts a textual representation of this instance into the
     * <code>sb</code> StringBuffer.
     * 
     * @param sb
     *                buffer to insert this object representation.
     * @param indent
     *                an indentation string; not used by this class.
     */
    public void toString(StringBuffer sb, String indent) {
	// The indent argument is ignored here.
	sb.append(StringTable.get(-31857)).append(
		algName).append(StringTable.get(27273)).append(oid).append(StringTable.get(518));

    }

    /**
     * Returns a textual representation of this object. This functionality
     * internally uses the {@link #toString(StringBuffer, String)} method.
     * 
     * @return textual representation of this object.
     */
    public String toString() {
	StringBuffer sb = new StringBuffer();
	toString(sb, "");
	return sb.toString();
    }

}
