package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import br.com.jalvalor.pkcs.pkcs11.provider.OutputSizeCalculator;

/**
 * {@link OutputSizeCalculator} que calcula o tamanho da saída em cenário RSA/X.509.
 * 
 */
public class RSAX509OutputSizeCalculator implements OutputSizeCalculator {
	
	private final int keySize;
	
	public RSAX509OutputSizeCalculator(int keySize) {
		this.keySize = keySize;
	}

	/**
	 * Rounds inLength up to a multiple of keySize and ignores pos and ctOffset. For example,
	 * keySize 128 and inLength 200 give 256, and inLength 0 gives 0. A keySize of 0 throws
	 * ArithmeticException.
	 */
	public int getOutputSize(int pos, int inLength, int ctOffset) {
		int n = inLength / keySize;
		if (inLength % keySize != 0) {
			n++;
		}
		return n * keySize;
	}
}
