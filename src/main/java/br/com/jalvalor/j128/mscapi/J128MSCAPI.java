package br.com.jalvalor.j128.mscapi;

import I.I_2;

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
	 * This is built once, when the class initializes. If an engine class cannot be found,
	 * initialization fails with NoClassDefFoundError.
	 */
	private static final EngineInformation[][] Engines = {
		// repositorio de certificados
		{
			new DefaultEngineInformation(
					loadClass(I_2.I(92673)),
					new EngineNameSpec(
							I_2.I(72045),
							new String[] {
							},
							new String[] {
									I_2.I(22324)
							})),
			new DefaultEngineInformation(
					loadClass(I_2.I(92710)),
					new EngineNameSpec(
							I_2.I(92751),
							new String[] {
							},
							new String[] {
							})),
			new DefaultEngineInformation(
					loadClass(I_2.I(92760)),
					new EngineNameSpec(
							I_2.I(92804),
							new String[] {
							},
							new String[] {
							})),
			new DefaultEngineInformation(
					loadClass(I_2.I(92816)),
					new EngineNameSpec(
							I_2.I(92855),
							new String[] {
							},
							new String[] {
							})),
			new DefaultEngineInformation(loadClass(I_2.I(92862)),
					new EngineNameSpec(I_2.I(92909),
							new String[] {}, new String[] {})) },
		// assinaturas
		RSASignatureSpi.getEngineInformations() };

	// carrega a classe da engine, convertendo a falha em NoClassDefFoundError
	private static Class loadClass(String className) {
		// Rethrowing as an Error lets this run inside the static initializer, which cannot throw
		// checked exceptions.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public J128MSCAPI() {
		super(new DefaultProviderInformation(I_2.I(92497), 1d, I_2.I(92508))
				);

		// Rows are added in order, keystores first and then signatures, and update runs once after
		// every row.
		for (int i = 0; i < Engines.length; i++)
			this.addEngines(Engines[i]);
		this.update();
	}
	
}
