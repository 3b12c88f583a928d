package br.com.jalvalor.j128.pbe;

import java.util.Set;

/**
* Factory class for {@link J128PBEParameterSpec parameters} for PBE schemes according to the PKCS #5 standard.
*/
public class PBES1ParamsFactory extends PBEStandardParamsFactory {

	/**
	* {@inheritDoc}
	*/
	public Set getAliasSet() {
		// Shares the alias set with PBES1SchemeFactory, so parameters and ciphers are registered
		// under the same names.
		return PBES1SchemeFactory.staticGetAliasSet();
	}

}
