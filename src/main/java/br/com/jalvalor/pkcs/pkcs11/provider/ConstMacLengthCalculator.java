package br.com.jalvalor.pkcs.pkcs11.provider;

import java.security.spec.AlgorithmParameterSpec;

/**
 * MAC length fixed by the mechanism itself, such as half the cipher block for the block cipher
 * MACs or the digest length for an HMAC.
 */
public class ConstMacLengthCalculator implements MacLengthCalculator {

	private final int macLength;

	public ConstMacLengthCalculator(int macLength) {
		this.macLength = macLength;
	}

	public int getMacLength(AlgorithmParameterSpec params) {
		return macLength;
	}
}
