package br.com.jalvalor.pkcs.pkcs11.provider;

import java.security.InvalidAlgorithmParameterException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.RC5ParameterSpec;

/**
 * MAC length of RC5: half of its block, which is two words, so one word. The word size comes in
 * bits from the RC5ParameterSpec and the length is given in bytes.
 */
public class RC5MacLengthCalculator implements MacLengthCalculator {

	public int getMacLength(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException {
		if (!(params instanceof RC5ParameterSpec)) {
			throw new InvalidAlgorithmParameterException("RC5 MAC needs an RC5ParameterSpec");
		}
		return ((RC5ParameterSpec) params).getWordSize() / 8;
	}
}
