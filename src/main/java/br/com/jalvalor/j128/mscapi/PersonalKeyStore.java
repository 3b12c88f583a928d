package br.com.jalvalor.j128.mscapi;

import I.StringTable;

/**
 * Acesso ao repositorio pessoal de certificados
 * 
 */
public class PersonalKeyStore extends MSCAPIKeyStore {

	/**
	 * Every instance calls loadLib, which does nothing once a load has succeeded.
	 */
	public PersonalKeyStore() {
		// chama o construtor da superclasse
		super(StringTable.get(-9462));
		// carrega a biblioteca nativa
		JMSCAPILib.loadLib();
	}
}
