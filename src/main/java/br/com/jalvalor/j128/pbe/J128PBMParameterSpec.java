package br.com.jalvalor.j128.pbe;

import javax.crypto.spec.PBEParameterSpec;

/**
* J128-specific {@link javax.crypto.spec.PBEParameterSpec PBE parameter specification} class for
* {@link PBMSchemeParameters parameters for a Password-Based MAC Scheme}.
*/
public class J128PBMParameterSpec extends PBEParameterSpec {
	/**
	 * This class does not extend J128PBEParameterSpec, so PBECipherSpi never reads scheme
	 * parameters from it.
	 */
	private PBMSchemeParameters params;

	/**
	* Subclass-specific constructor.
	* @param salt salt.
	* @param iterationCount iteration count.
	* @param params PBM scheme parameters.
	*/
	public J128PBMParameterSpec(byte[] salt, int iterationCount, PBMSchemeParameters params) {
		super(salt, iterationCount);
		this.params = params;
	}

	/**
	* Getter.
	* @return the parameters for the scheme.
	*/
	public PBMSchemeParameters getSchemeParams() {
		return params;
	}

}
