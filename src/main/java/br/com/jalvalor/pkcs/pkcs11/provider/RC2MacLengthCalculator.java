package br.com.jalvalor.pkcs.pkcs11.provider;

import java.security.spec.AlgorithmParameterSpec;

/**
 * MAC length of RC2: half of its 8-byte block, the length of CKM_RC2_MAC, whatever the effective
 * key bits are.
 */
public class RC2MacLengthCalculator implements MacLengthCalculator {

	private static final int RC2_BLOCK_SIZE = 8;

	public int getMacLength(AlgorithmParameterSpec params) {
		return RC2_BLOCK_SIZE / 2;
	}
}
