/*
 * Implements a PBE Cipher engine that does no cryptography itself and forwards all block, IV,
 * update and final calls to an inner javax.crypto.Cipher. engineInit chooses a PBEScheme factory,
 * either from the scheme parameters carried by a J128PBEParameterSpec or from a static
 * alias-to-factory map filled at class load. It creates the scheme, gets the password bytes from
 * the key and builds the inner cipher from salt, iteration count and the mode and padding stored
 * earlier. Mode and padding therefore take effect only if set before engineInit. Every delegating
 * method needs a completed engineInit, because until then there is no inner cipher.
 */
package br.com.jalvalor.j128.pbe;

import I.StringTable;

import br.com.jalvalor.j128.provider.DefaultEngineInformation;
import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.j128.provider.EngineNameSpec;
import br.com.jalvalor.j128.provider.StructuredCipherSpi;
import br.com.jalvalor.license.License;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.PBEParameterSpec;

import org.apache.log4j.Category;

/**
* J128 implementation of {@link java.security.CipherSpi CipherSpi} interface.
*/
public class PBECipherSpi extends StructuredCipherSpi {

	private static final Category cat = Category.getInstance(PBECipherSpi.class.getName());
	//	scheme related
	private static final Map schemeFactories = new HashMap();
	//	for instances
	private Cipher cipher;
	/**
	 * Replaced on each successful engineInit, along with the inner cipher.
	 */
	private PBEScheme scheme;
	/**
	 * Stored without checks and passed to the scheme only at engineInit; null if never set. An
	 * unsupported mode or padding shows up only there.
	 */
	private String mode;
	private String pad;
	//	base name of the PBE ciphers
	public static final String PBE_CIPHER_BASE_NAME = "PBE";

	//	scheme factory-related methods
	public static void register(PBESchemeFactory factory) {
		// Public, so other code can add factories after class load. An alias already present is
		// rebound to the new factory.
		for (Iterator it = factory.getAliasSet().iterator(); it.hasNext(); ) {
			Object obj = it.next();
			schemeFactories.put(obj, factory);
		}
	}

	/**
	* Retrieve scheme factory from scheme alias.
	* @param alias alias for the scheme.
	* @return scheme factory.
	*/
	public static PBESchemeFactory getSchemeFactory(String alias) {
		// Returns null for an unknown alias.
		return (PBESchemeFactory)schemeFactories.get(alias);
	}

	static {
		License.checkJ128CryptoLibLicense();
		register(new PBES1SchemeFactory());
		register(new PBES2SchemeFactory()); 
		register(new PBE_PKCS12SchemeFactory()); 
	}

	/**
	* Retrieve all supported aliases.
	* @return a array with all suported aliases.
	*/
	public static String[] getAliases() {
		// The order follows HashMap iteration and is not fixed.
		Set aliases = schemeFactories.keySet();
		String obj[] = new String[aliases.size()];
		aliases.toArray(obj);
		return obj;
	}

	/**
	* Create engine information for this class.
	* @return a created <TT>EngineInformation</TT> object.
	*/
	public static EngineInformation createEngineInformation() {
		EngineNameSpec nameSpec = new EngineNameSpec(StringTable.get(31564), getAliases());
		return new DefaultEngineInformation(PBECipherSpi.class, nameSpec);
	}

	/**
	* Constructor.
	*/
	public PBECipherSpi() {
		License.checkJ128CryptoLibLicense();
	}

	/**
	* {@inheritDoc}
	*/
	protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
		this.mode = mode;
	}

	/**
	* {@inheritDoc}
	*/
	protected void engineSetPadding(String padding) throws NoSuchPaddingException {
		this.pad = padding;
	}

	/**
	* {@inheritDoc}
	*/
	protected int engineGetBlockSize() {
		return cipher.getBlockSize();
	}

	/**
	* {@inheritDoc}
	*/
	protected int engineGetOutputSize(int inputLen) {
		return cipher.getOutputSize(inputLen);
	}

	/**
	* {@inheritDoc}
	*/
	protected byte[] engineGetIV() {
		return cipher.getIV();
	}

	/**
	* {@inheritDoc}
	*/
	protected AlgorithmParameters engineGetParameters() {
		return buildParameters();
	}

	/**
	* {@inheritDoc}
	*/
	protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
		// Always rejected: salt and iteration count come only from a PBEParameterSpec, which this
		// form of init does not receive.
		throw new InvalidKeyException(StringTable.get(-29924));
	}

	/**
	* {@inheritDoc}
	*/
	protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
		License.checkJ128CryptoLibLicense();
		String alias = getAlias();
		cat.info(new StringBuffer(StringTable.get(-28953)).append(alias).append(StringTable.get(574)).toString());
		
		//  we refuse non-PBE parameter
		if (!(params instanceof PBEParameterSpec)) {
			// This also rejects null parameters, reporting the class name as "null".
			throw new InvalidAlgorithmParameterException(new StringBuffer(StringTable.get(-28927)).append(params == null ? null : params.getClass().getName()).append(StringTable.get(1520)).toString());
		}
		PBEParameterSpec pbeParams = (PBEParameterSpec)params;
		//	scheme parameters
		PBESchemeParameters schemeParameters = null;
		try {
			// Only J128PBEParameterSpec carries scheme parameters. A J128PBMParameterSpec extends
			// PBEParameterSpec directly, so here it is treated as a plain spec and the factory is
			// looked up by alias.
			if (pbeParams instanceof J128PBEParameterSpec)
				schemeParameters = ((J128PBEParameterSpec)pbeParams).getSchemeParams();
			PBESchemeFactory schemeFactory;
			if (schemeParameters != null) {
				// Scheme parameters, when present, decide the factory regardless of the alias.
				schemeFactory = schemeParameters.getPBESchemeFactory();
			} else {
				schemeFactory = getSchemeFactory(alias);
				
				// This InvalidKeyException is not a PBEException, so it passes the catch below and
				// reaches the caller unchanged.
				if (schemeFactory == null)
					throw new InvalidKeyException(new StringBuffer(StringTable.get(-28874)).append(alias).append(StringTable.get(1520)).toString());
			}
			// The alias is passed to the factory whichever way the factory was found.
			this.scheme = schemeFactory.createPBEScheme(alias);
		} catch (PBEException ex) {
			cat.error(StringTable.get(-28829), ex);
			throw new InvalidAlgorithmParameterException(new StringBuffer(StringTable.get(-28803)).append(ex).toString());
		}
		// Runs outside the try blocks, so any exception from password extraction reaches the
		// caller unchanged.
		byte[] password = scheme.extractPassword(key);
		byte[] salt = pbeParams.getSalt();
		int iterationCount = pbeParams.getIterationCount();
		try {
			// schemeParameters is null when the spec was a plain PBEParameterSpec.
			cipher = scheme.createCipher(opmode, password, salt, iterationCount, mode, pad, schemeParameters);
		} catch (PBEException ex) {
			cat.error(StringTable.get(-28777), ex);
			throw new InvalidAlgorithmParameterException(new StringBuffer(StringTable.get(-28755)).append(ex).toString());
		}
	}

	/**
	* {@inheritDoc}
	*/
	protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
		// When the parameters are backed by PBEAlgorithmParameterSpi with no spec, the conversion
		// yields null. The spec-based engineInit then rejects it with
		// InvalidAlgorithmParameterException.
		engineInit(opmode, key, params2Spec(params), random);
	}

	/**
	* {@inheritDoc}
	*/
	protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
		// The guard avoids building log strings when debug logging is off.
		if (cat.isDebugEnabled())
			cat.debug(new StringBuffer(StringTable.get(-29056)).append(inputLen).toString());
		byte[] obj = cipher.update(input, inputOffset, inputLen);
		if (cat.isDebugEnabled())
			cat.debug(new StringBuffer(StringTable.get(-29007)).append(obj == null ? 0 : obj.length).toString());
		return obj;
	}

	/**
	* {@inheritDoc}
	*/
	protected int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws ShortBufferException {
		if (cat.isDebugEnabled())
			cat.debug(new StringBuffer(StringTable.get(-29198)).append(inputLen).toString());
		int nb = cipher.update(input, inputOffset, inputLen, output, outputOffset);
		if (cat.isDebugEnabled())
			cat.debug(new StringBuffer(StringTable.get(-29126)).append(nb).toString());
		return nb;
	}

	/**
	* {@inheritDoc}
	*/
	protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen) throws IllegalBlockSizeException, BadPaddingException {
		if (cat.isDebugEnabled())
			cat.debug(new StringBuffer(StringTable.get(-29305)).append(inputLen).toString());
		byte[] obj[] = (byte[][])null;
		// Only a null input with zero length takes the no-argument doFinal. A non-null empty array
		// goes to the three-argument form.
		if (input == null && inputLen == 0) {
			obj = new byte[1][];
			obj[0] = cipher.doFinal();
		} else {
			obj = new byte[1][];	
			obj[0] = cipher.doFinal(input, inputOffset, inputLen);
		}
		if (cat.isDebugEnabled())
			cat.debug(new StringBuffer(StringTable.get(-29255)).append(obj[0].length).toString());
		return obj[0];
	}

	/**
	* {@inheritDoc}
	*/
	protected int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
		if (cat.isDebugEnabled())
			cat.debug(new StringBuffer(StringTable.get(-29449)).append(inputLen).toString());
		int nb = cipher.doFinal(input, inputOffset, inputLen, output, outputOffset);
		if (cat.isDebugEnabled())
			cat.debug(new StringBuffer(StringTable.get(-29376)).append(nb).toString());
		return nb;
	}

	private AlgorithmParameters buildParameters() {
		return null;
	}

	private static AlgorithmParameterSpec params2Spec(AlgorithmParameters params) throws InvalidAlgorithmParameterException {
		try {
			// Only an InvalidParameterSpecException is converted, and just its message is kept.
			return params.getParameterSpec(PBEParameterSpec.class);
		} catch (InvalidParameterSpecException e) {
			throw new InvalidAlgorithmParameterException(e.getMessage());
		}
	}

} // class
