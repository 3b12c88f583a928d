/*
 * Implements the AlgorithmParameters engine for PBE parameters by holding one PBEParameterSpec,
 * set either directly or by decoding bytes. The engine's alias picks a codec from a static
 * alias-to-factory map, filled once at class load from four factories. That same codec decodes in
 * engineInit(byte[]) and re-encodes the held spec in engineGetEncoded. createEngineInformation
 * advertises every registered alias plus one extra name.
 */
package br.com.jalvalor.j128.pbe;

import I.StringTable;

import br.com.jalvalor.j128.provider.DefaultEngineInformation;
import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.j128.provider.EngineNameSpec;
import br.com.jalvalor.j128.provider.StructuredAlgorithmParameterSpi;
import br.com.jalvalor.license.License;

import java.io.IOException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.spec.PBEParameterSpec;

import org.apache.log4j.Category;

/**
* J128 implementation of {@link java.security.AlgorithmParametersSpi AlgorithParameterSpi} interface
* to handle {@link javax.crypto.spec.PBEParameterSpec PBE parameter specifications}.
*/
public class PBEAlgorithmParameterSpi extends StructuredAlgorithmParameterSpi {

	private static final Category cat = Category.getInstance(PBEAlgorithmParameterSpi.class.getName());
	/**
	 * Shared by all instances and filled only in the static block below. If two factories report
	 * the same alias, the one registered later replaces the earlier entry.
	 */
	private static Map factories = new HashMap();

	private static void register(PBEParameterValueFactory factory) {
		for (Iterator it = factory.getAliasSet().iterator(); it.hasNext(); ) {
			String alias = (String)it.next();
			cat.debug(new StringBuffer(StringTable.get(31897)).append(alias).append(StringTable.get(31910)).append(factory.getClass().getName()).toString());
			factories.put(alias, factory);
		}
	}

	/**
	 * Returns null for an alias with no registered factory.
	 */
	private static PBEParameterValueFactory getFactory(String alg) {
		return (PBEParameterValueFactory)factories.get(alg);
	}

	/**
	 * Builds the list of registered aliases and factories for the error message in
	 * engineGetEncoded.
	 */
	private static String listFactories() {
		StringBuffer buf = new StringBuffer();
		for (Iterator it = factories.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry e = (Map.Entry)it.next();
			buf.append(new StringBuffer(StringTable.get(8039)).append(e.getKey()).append(StringTable.get(5417)).append(e.getValue()).append(StringTable.get(2569)).toString());
		}
		return buf.toString();
	}

	static {
		// The license check runs before any factory is registered.
		License.checkJ128CryptoLibLicense();
		register(new PBES1ParamsFactory());
		register(new PBKDF2ParamsFactory()); 
		register(new CMPKDFParamsFactory());
		register(new PKCS12ParamsFactory()); 
	}

	private PBEParameterSpec spec;
	private byte[] encoded;

	/**
	* Constructor.
	*/
	public PBEAlgorithmParameterSpi() {
		License.checkJ128CryptoLibLicense();
		// An instance whose alias starts with the given prefix is refused at construction with a
		// RuntimeException.
		if (getAlias().startsWith(StringTable.get(22391)))
			throw new RuntimeException(StringTable.get(31876));
	}

	/**
	* {@inheritDoc}
	*/
	public void engineInit(AlgorithmParameterSpec paramSpec) throws InvalidParameterSpecException {
		License.checkJ128CryptoLibLicense();
		if (paramSpec instanceof PBEParameterSpec) {
			// Any PBEParameterSpec subclass is accepted and held by reference.
			this.spec = (PBEParameterSpec)paramSpec;
		} else
			throw new InvalidParameterSpecException(new StringBuffer(StringTable.get(31777)).append(PBEParameterSpec.class.getName()).append(StringTable.get(31870)).append(paramSpec.getClass().getName()).append(StringTable.get(1520)).toString());
	}

	/**
	* {@inheritDoc}
	*/
	public void engineInit(byte[] params) throws IOException {
		this.encoded = params;
		License.checkJ128CryptoLibLicense();
		try {
			// When no factory matches the alias, spec becomes null and replaces any earlier spec.
			spec = getJ128Spec(encoded);
		} catch (PBEException ex) {
			// Only the PBEException's text is carried into the IOException message.
			throw new IOException(new StringBuffer(StringTable.get(31838)).append(ex).toString());
		}
	}

	//	decodes the parameters with the factory registered for this alias; null if there is none
	private PBEParameterSpec getJ128Spec(byte[] encoded) throws PBEException {
		String alg = getAlias();
		PBEParameterValueFactory factory = getFactory(alg);
		if (factory == null)
			return null;
		return factory.createParams(encoded, alg);
	}

	/**
	* {@inheritDoc}
	*/
	public void engineInit(byte[] encoded, String format) throws IOException {
		// The format name is ignored.
		engineInit(encoded);
	}

	/**
	* {@inheritDoc}
	*/
	public AlgorithmParameterSpec engineGetParameterSpec(Class paramSpec) throws InvalidParameterSpecException {
		// Null is returned when no spec was set or the decode found no factory.
		if (spec == null)
		{
			return null;
		}
		// Works with subclasses: asking for PBEParameterSpec.class returns a held
		// J128PBMParameterSpec. Asking for J128PBEParameterSpec.class while a plain
		// PBEParameterSpec is held throws.
		if (paramSpec.isAssignableFrom(spec.getClass())) {
			return spec;
		} else
			throw new InvalidParameterSpecException(new StringBuffer(StringTable.get(31777)).append(PBEParameterSpec.class.getName()).append(StringTable.get(31820)).append(paramSpec.getName()).append(StringTable.get(1520)).toString());
	}

	/**
	* {@inheritDoc}
	*/
	public byte[] engineGetEncoded() throws IOException {
		String sAlgorithm = getAlias();
		PBEParameterValueFactory factory = getFactory(sAlgorithm);
		if (factory == null)
			throw new IOException(new StringBuffer(StringTable.get(31641)).append(sAlgorithm).append(StringTable.get(31696)).append(listFactories()).toString());
		try {
			// The factory must accept the held spec's type; the CMP factory, for example, needs a
			// J128PBMParameterSpec.
			return factory.encodeValue(spec);
		} catch (PBEException ex) {
			throw new IOException(new StringBuffer(StringTable.get(31709)).append(ex).toString());
		}
	}

	/**
	* {@inheritDoc}
	*/
	public byte[] engineGetEncoded(String format) throws IOException {
		return engineGetEncoded();
	}

	/**
	* {@inheritDoc}
	*/
	public String engineToString() {
		// Yields "null" before any spec is set.
		return String.valueOf(spec);
	}
	
	/**
	* Create engine information for this class.
	* @return a created <TT>EngineInformation</TT> object.
	*/
	public static EngineInformation createEngineInformation() {
		// The array has one more slot than there are aliases. With n aliases, toArray fills slots
		// 0 to n-1 and sets slot n to null, which the next line overwrites with the extra name.
		String factoryAliases[] = new String[factories.size()+1];
		factories.keySet().toArray(factoryAliases);
		factoryAliases[factoryAliases.length-1] = StringTable.get(31560);
		EngineNameSpec nameSpec = new EngineNameSpec(StringTable.get(31564), factoryAliases);
		DefaultEngineInformation engineInfo = new DefaultEngineInformation(PBEAlgorithmParameterSpi.class, nameSpec);
		cat.debug(new StringBuffer(StringTable.get(31614)).append(engineInfo).toString());
		return engineInfo;
	}
}
