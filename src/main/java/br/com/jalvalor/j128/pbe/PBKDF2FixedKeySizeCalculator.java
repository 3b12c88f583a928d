/*
 * Supplies one key size fixed at construction, whatever parameter spec is passed.
 */
package br.com.jalvalor.j128.pbe;

import I.StringTable;

import java.security.spec.AlgorithmParameterSpec;

public class PBKDF2FixedKeySizeCalculator implements PBKDF2KeySizeCalculator {
	
	private int keySize;

	public PBKDF2FixedKeySizeCalculator(int keySize) {
		this.keySize = keySize;
	}

	/**
	 * The spec is ignored, so null is accepted.
	 */
	public int getKeySize(AlgorithmParameterSpec spec) {
		return keySize;
	}

	public void toString(StringBuffer buf, String off) {
		buf.append(StringTable.get(-32015)).append(keySize).append(StringTable.get(518));
	}
}
