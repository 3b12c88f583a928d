/*
 * A MacSpi that computes a password-based MAC by handing the work to an inner Mac built by a
 * PBMScheme. A static registry maps each alias to the PBMSchemeFactory that handles it; it is
 * filled from three factories when the class loads and can be extended through register.
 * engineInit chooses the factory, extracts the password from the key and creates the inner Mac
 * from the salt and iteration count. Every other engine method forwards to that Mac, so calling
 * one before a successful init fails on a null mac.
 */
package br.com.jalvalor.j128.pbe;

import I.StringTable;

import br.com.jalvalor.j128.provider.DefaultEngineInformation;
import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.j128.provider.EngineNameSpec;
import br.com.jalvalor.j128.provider.StructuredMacSpi;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.PBEParameterSpec;

import org.apache.log4j.Category;

public class PBMMacSpi extends StructuredMacSpi {

    public static final String PBM_MAC_BASE_NAME = "PBM";

    static Class macSpiClass;

    /**
     * Declared before schemeFactories and the static block, because static initialisers run in
     * text order and register, which the block calls, logs through cat and fills schemeFactories.
     */
    private static final Category cat = Category
	    .getInstance((macSpiClass == null ? (macSpiClass = loadClass(StringTable.get(-29695))) : macSpiClass).getName());

    private static final Map schemeFactories = new HashMap();

    static {

	/*
	 * Population of factories.
	 */
	register(new PBM_PKCS5SchemeFactory());
	// Aliases are put into the map in registration order, so an alias offered by several factories
	// ends up mapped to the factory registered last.
	register(new PBM_PKCS12SchemeFactory());
	register(new PBM_CMPSchemeFactory());

    }

    private static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    public static void register(PBMSchemeFactory schemeFactory) {
	Iterator it = schemeFactory.getAliasSet().iterator();
	while (it.hasNext()) {
	    String alias = (String) it.next();
	    cat.debug(StringTable.get(-29664)
		    + alias + StringTable.get(-29654)
		    + schemeFactory.getClass().getName());
	    schemeFactories.put(alias, schemeFactory);
	}

    }

    public static PBMSchemeFactory getSchemeFactory(String alias) {
	return (PBMSchemeFactory) schemeFactories.get(alias);
    }

    public static String[] getAliases() {
	Set set = schemeFactories.keySet();
	String[] aliases = new String[set.size()];
	set.toArray(aliases);
	return aliases;
    }

    /**
     * The alias list is copied when this runs, so factories registered afterwards are missing from
     * the returned information.
     */
    public static EngineInformation createEngineInformation() {
	EngineNameSpec engineNameSpec = new EngineNameSpec(
		StringTable.get(31560), PBMMacSpi.getAliases());
	EngineInformation engineInfo = new DefaultEngineInformation(
		(macSpiClass == null ? (macSpiClass = loadClass(StringTable.get(-29695))) : macSpiClass),
		engineNameSpec);
	cat.debug(StringTable.get(31614) + engineInfo);
	return engineInfo;
    }

    private Mac mac;

    private PBMScheme scheme;

    public PBMMacSpi() {
	cat.debug(StringTable.get(-29717));
    }

    protected int engineGetMacLength() {
	return mac.getMacLength();
    }

    protected void engineInit(Key key, AlgorithmParameterSpec params)
	    throws InvalidKeyException, InvalidAlgorithmParameterException {

	final String alias = getAlias();

	/*
	 * Verifies the basic parameters.
	 */
	if (params == null) {
	    // A missing parameter spec is reported as InvalidKeyException, while a spec of the wrong
	    // type gives InvalidAlgorithmParameterException.
	    throw new InvalidKeyException(StringTable.get(-29924));
	}
	if (!(params instanceof PBEParameterSpec)) {
	    throw new InvalidAlgorithmParameterException(StringTable.get(-29882));
	}
	final PBEParameterSpec paramSpec = (PBEParameterSpec) params;

	/*
	 * Getting factory of creation for password based MAC schemes.
	 */
	PBMSchemeParameters schemeParams = null;
	PBMSchemeFactory factory;
	try {

	    // A J128PBMParameterSpec names its own factory through its scheme params and so skips the
	    // alias registry. A plain PBEParameterSpec leaves schemeParams null, and createMac
	    // receives that null.
	    if (paramSpec instanceof J128PBMParameterSpec) {
		schemeParams = ((J128PBMParameterSpec) paramSpec)
			.getSchemeParams();
		factory = schemeParams.getPBMSchemeFactory();
	    } else {
		factory = PBMMacSpi.getSchemeFactory(alias);
		if (factory == null) {
		    throw new InvalidKeyException(StringTable.get(-29834) + alias + StringTable.get(1520));
		}
	    }
	    // A PBEException from the factory is logged and rethrown as
	    // InvalidAlgorithmParameterException carrying its text.
	    scheme = factory.createPBMScheme(alias);
	} catch (PBEException pe) {
	    cat.error(StringTable.get(-29789), pe);
	    throw new InvalidAlgorithmParameterException(
		    StringTable.get(-29763) + pe);
	}

	/*
	 * Extracts the password from the key.
	 */
	byte[] password = scheme.extractPassword(key);

	/*
	 * Extracts the algorithm parameters.
	 */
	byte[] salt = paramSpec.getSalt();
	int iterCount = paramSpec.getIterationCount();

	/*
	 * Creates the MAC based on the PBM scheme.
	 */
	try {
	    // The mac field changes only when this call succeeds; if it throws, mac keeps whatever an
	    // earlier init left.
	    mac = scheme.createMac(password, salt, iterCount, schemeParams);
	} catch (PBEException pe) {
	    throw new InvalidAlgorithmParameterException(StringTable.get(-29737)
		    + pe);
	}
    }

    /**
     * Reset, update and doFinal forward directly to the inner Mac, so that Mac holds all of this
     * engine's running state.
     */
    protected void engineReset() {
	mac.reset();
    }

    protected void engineUpdate(byte input) {
	mac.update(input);
    }

    protected void engineUpdate(byte[] input, int offset, int len) {
	mac.update(input, offset, len);
    }

    protected byte[] engineDoFinal() {
	return mac.doFinal();
    }

}
