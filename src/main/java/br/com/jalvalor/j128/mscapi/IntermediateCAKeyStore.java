package br.com.jalvalor.j128.mscapi;

import I.StringTable;

/**
 * Acesso ao repositorio de certificados de CAs intermediarias
 * 
 */
public class IntermediateCAKeyStore extends MSCAPIKeyStore {

	/**
	 * Every instance calls loadLib, which does nothing once a load has succeeded.
	 */
	public IntermediateCAKeyStore() {
		// chama o construtor da superclasse
		super(StringTable.get(-9459));
		// carrega a biblioteca nativa
		JMSCAPILib.loadLib();
	}
}
