package br.com.jalvalor.j128.mscapi;

import I.StringTable;

/**
 * Acesso ao repositorio de certificados de outras pessoas
 * 
 */
public class OtherPeopleKeyStore extends MSCAPIKeyStore {

	/**
	 * Every instance calls loadLib, which does nothing once a load has succeeded.
	 */
	public OtherPeopleKeyStore() {
		// chama o construtor da superclasse
		super(StringTable.get(104216));
		// carrega a biblioteca nativa
		JMSCAPILib.loadLib();
	}
}
