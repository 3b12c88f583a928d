package br.com.jalvalor.pkcs.pkcs11.provider;

import java.security.spec.AlgorithmParameterSpec;

/**
 * MAC length of a *_MAC_GENERAL mechanism, which takes the length as its parameter rather than
 * from the mechanism. The JCA has no parameter spec for a MAC length, so the length is the one the
 * engine is registered with; GeneralMacParamEncoder sends it to the token.
 */
public class GeneralMacLengthCalculator implements MacLengthCalculator {

	private final int macLength;

	public GeneralMacLengthCalculator(int macLength) {
		this.macLength = macLength;
	}

	public int getMacLength(AlgorithmParameterSpec params) {
		return macLength;
	}
}
