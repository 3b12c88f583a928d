package br.com.jalvalor.pkcs.pkcs11.provider;

/**
 * Gives the number of output bytes a cipher chain can produce, from the total input so far, the
 * input of the current call and the output already produced.
 */
public interface OutputSizeCalculator {

	int getOutputSize(int inputSize, int usedInputBytes, int outputOffset);
}
