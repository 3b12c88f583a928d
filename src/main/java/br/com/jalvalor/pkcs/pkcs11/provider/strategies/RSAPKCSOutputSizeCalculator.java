/*
 * Estimates RSA PKCS#1 output length from the input length, block by block.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import br.com.jalvalor.pkcs.pkcs11.provider.OutputSizeCalculator;

public class RSAPKCSOutputSizeCalculator implements OutputSizeCalculator {

    private final int inputSize;
    private final int outputSize;

    public RSAPKCSOutputSizeCalculator(int keySize, boolean encrypt) {
        inputSize = encrypt ? keySize - 11 : keySize;
        outputSize = encrypt ? keySize : keySize - 11;
    }

    /**
     * Only the middle argument counts: with keySize 128 and encrypt true, 200 input bytes make two
     * 117-byte blocks, giving 256.
     */
    public int getOutputSize(int ignored1, int inoutSize, int ignored2) {
        // Number of blocks, rounded up, times the output block size
        int division = inoutSize / inputSize;
        if (inoutSize % inputSize != 0) {
            division++;
        }
        return division * outputSize;
    }

}
