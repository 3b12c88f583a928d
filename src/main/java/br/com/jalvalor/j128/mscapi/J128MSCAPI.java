/*
 * Builds a security provider from a fixed table of engines: five keystore entries plus the
 * signature engines supplied by RSASignatureSpi. The table is filled once when the class
 * initializes, resolving each implementation class by name. The constructor then passes every
 * group to the StructuredProvider base and calls update.
 */
package br.com.jalvalor.j128.mscapi;

import I.StringTable;

import br.com.jalvalor.j128.provider.DefaultEngineInformation;
import br.com.jalvalor.j128.provider.DefaultProviderInformation;
import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.j128.provider.EngineNameSpec;
import br.com.jalvalor.j128.provider.StructuredProvider;

public class J128MSCAPI extends StructuredProvider {
	private static final long serialVersionUID = 1L;

	private static final String INFO = "J128MSCAPI (RSA, SHA1withRSA, MD5withRSA, MD2withRSA, Windows KeyStore: Personal, IntermediateCA, RootCA implementations for encipherment; key; keystore; signature)"; 
	public static final String NAME = "J128MSCAPI";

	

	/**
	 * Each inner array is one group passed to addEngines. Among the keystore entries, only the
	 * first lists a value in its name spec's third array.
	 */
	private static final EngineInformation[][] Engines = {
		// repositorio de certificados
		{
			new DefaultEngineInformation(
					loadClass(StringTable.get(92673)),
					new EngineNameSpec(
							StringTable.get(72045),
							new String[] {
							},
							new String[] {
									StringTable.get(22324)
							})),
			new DefaultEngineInformation(
					loadClass(StringTable.get(92710)),
					new EngineNameSpec(
							StringTable.get(92751),
							new String[] {
							},
							new String[] {
							})),
			new DefaultEngineInformation(
					loadClass(StringTable.get(92760)),
					new EngineNameSpec(
							StringTable.get(92804),
							new String[] {
							},
							new String[] {
							})),
			new DefaultEngineInformation(
					loadClass(StringTable.get(92816)),
					new EngineNameSpec(
							StringTable.get(92855),
							new String[] {
							},
							new String[] {
							})),
			new DefaultEngineInformation(loadClass(StringTable.get(92862)),
					new EngineNameSpec(StringTable.get(92909),
							new String[] {}, new String[] {})) },
		// assinaturas
		RSASignatureSpi.getEngineInformations() };

	// carrega a classe da engine, convertendo a falha em NoClassDefFoundError
	private static Class loadClass(String className) {
		// Runs while Engines is being initialized, so one missing class makes the whole provider
		// class fail to initialize rather than register part of the table.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public J128MSCAPI() {
		super(new DefaultProviderInformation(StringTable.get(92497), 1d, StringTable.get(92508))
				);

		// Groups are added in table order, keystores before signatures, and update runs only after
		// all of them.
		for (int i = 0; i < Engines.length; i++)
			this.addEngines(Engines[i]);
		this.update();
	}
	
}
