package br.com.jalvalor.j128.pbe;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Builds the cipher parameters of a PBES1 scheme from the IV derived with the key.
 */
public interface PBES1SchemeCipherSpecFactory {

	/**
	 * Creates the cipher parameters.
	 * 
	 * @param	iv	The derived IV.
	 * @return	the cipher parameters.
	 */
	AlgorithmParameterSpec createSpec(byte[] iv);
}
