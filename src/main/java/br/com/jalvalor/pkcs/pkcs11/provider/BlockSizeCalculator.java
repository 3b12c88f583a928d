package br.com.jalvalor.pkcs.pkcs11.provider;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Gives the block size, in bytes, of a cipher for the given parameters.
 */
public interface BlockSizeCalculator {

	int calcBlockSize(AlgorithmParameterSpec params);
}
