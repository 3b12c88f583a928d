package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import br.com.jalvalor.pkcs.pkcs11.provider.BlockSizeCalculator;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Block size calculator for ciphers whose block size, in bytes, does not depend on the parameters.
 */
public class FixedBlockSizeCalculator implements BlockSizeCalculator {

	private final int blockSize;

	public FixedBlockSizeCalculator(int blockSize) {
		this.blockSize = blockSize;
	}

	public int calcBlockSize(AlgorithmParameterSpec params) {
		return blockSize;
	}
}
