package br.com.jalvalor.pkcs.pkcs11.provider;

import java.security.InvalidAlgorithmParameterException;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Gives the length, in bytes, of the MACs a PKCS#11 MAC mechanism produces with the given
 * parameters (null when the MAC is initialized without parameters).
 */
public interface MacLengthCalculator {

	int getMacLength(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException;
}
