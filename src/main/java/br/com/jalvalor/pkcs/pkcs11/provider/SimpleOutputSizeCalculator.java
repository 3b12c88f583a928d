package br.com.jalvalor.pkcs.pkcs11.provider;

/**
 * Simple output size calculator. Supports both padding
 * and non-padding algorithms
 * @see br.com.jalvalor.pkcs.pkcs11.provider.OutputSizeCalculator
 */
public class SimpleOutputSizeCalculator
	implements OutputSizeCalculator
{
	private boolean padding;
	private int blockSize;

	public SimpleOutputSizeCalculator(int blockSize, boolean padding) {
		this.blockSize = blockSize;
		this.padding = padding;
	}
	
 	/**
 	 * Only the bytes not yet used are counted. With padding, blockSize must be non-zero or the
 	 * modulo throws ArithmeticException.
 	 */
 	public int getOutputSize(int inputSize, int usedInputBytes, int outputOffset) {
		inputSize -= usedInputBytes;
		if(!padding) {
			return inputSize;
		} else {
			// Padding always adds at least one byte, so a full block is added when already aligned
			int remainder;
			remainder = inputSize % blockSize;
			if(remainder == 0){
				return inputSize + blockSize;
			}
			// For example, with blockSize 8 and 13 remaining bytes the remainder is 5 and the
			// result is 16, while 16 remaining bytes give 24.
			return inputSize + (blockSize - remainder);
		}
	}
}
