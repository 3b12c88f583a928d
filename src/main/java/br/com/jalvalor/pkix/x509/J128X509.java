/*
 * Security provider that registers X.509 engine information. The static block resolves the engine
 * class by a name taken from StringTable and builds a single EngineNameSpec entry for it; each
 * constructor, after the license check, hands every engine group to addEngines and then calls
 * update.
 */
package br.com.jalvalor.pkix.x509;

import I.StringTable;

import br.com.jalvalor.j128.provider.DefaultEngineInformation;
import br.com.jalvalor.j128.provider.DefaultProviderInformation;
import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.j128.provider.EngineNameSpec;
import br.com.jalvalor.j128.provider.StructuredProvider;
import br.com.jalvalor.license.License;

/**
 * Security provider for X.509 certificates.
 * 
 */
public class J128X509 extends StructuredProvider {

	private final static String INFO = "J128X509 Provider";

	/**
	 * Name of the J128X509 provider.
	 */
	public final static String NAME = "J128X509";

	private final static EngineInformation[][] engines;

	static {
		Class engineClass;
		try {
			// A missing class is rethrown as NoClassDefFoundError, so the provider class fails to
			// initialize.
			engineClass = Class.forName(StringTable.get(30615));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		engines = new EngineInformation[][] {
				{new DefaultEngineInformation(
						engineClass,
						new EngineNameSpec(
								StringTable.get(27242),
								new String[] {StringTable.get(30655)},
								new String[0]))}
				};
		License.checkJ128X509License();
	}

	/**
	 * Creates an instance of the J128X509 provider.
	 */
	public J128X509() {
		super(new DefaultProviderInformation(StringTable.get(-26953), 1.1, StringTable.get(-26944)));
		License.checkJ128X509License();
		for (int i = 0; i < engines.length; i++) {
			addEngines(engines[i]);
		}
		update();
	}
}
