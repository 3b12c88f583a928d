/*
 * Immutable bundle of what a cipher chain factory produces: the data consumer, its output size
 * calculator, the block size and an optional IV. The fields are public and final, and the
 * constructors set them once.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataConsumer;

public class CipherChainFactoryResult
{

    public final DataConsumer consumer;

    public final OutputSizeCalculator outputSizeCalculator;

    public final int blockSize;

    public final byte[] iv;

    public CipherChainFactoryResult(DataConsumer aConsumer,
                                    OutputSizeCalculator aCalculator,
                                    int aBlockSize)
    {
        // The three-argument form leaves iv null.
        this(aConsumer,
             aCalculator,
             aBlockSize,
             null);
    }

    public CipherChainFactoryResult(DataConsumer aConsumer,
                                    OutputSizeCalculator aCalculator,
                                    int aBlockSize,
                                    byte[] anIV)
    {
        consumer = aConsumer;
        outputSizeCalculator = aCalculator;
        blockSize = aBlockSize;
        // The array is stored by reference and not copied, so changes the caller makes to it are
        // visible through iv.
        iv = anIV;
    }

}
