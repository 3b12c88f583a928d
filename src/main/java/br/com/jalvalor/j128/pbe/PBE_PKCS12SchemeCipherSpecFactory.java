package br.com.jalvalor.j128.pbe;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Builds the cipher parameters of a PKCS#12 PBE scheme from the derived IV.
 */
public interface PBE_PKCS12SchemeCipherSpecFactory {

	/**
	 * Creates the cipher parameters.
	 * 
	 * @param	iv	The derived IV.
	 * @return	the cipher parameters.
	 */
	AlgorithmParameterSpec createSpec(byte[] iv);
}
