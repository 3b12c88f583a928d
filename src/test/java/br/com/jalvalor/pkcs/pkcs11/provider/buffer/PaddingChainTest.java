package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

/**
 * The block buffering and PKCS#5 padding that the token's cipher engines pass their data
 * through.
 */
public class PaddingChainTest {

    private static byte[] run(boolean padMode, byte[]... parts) throws DataConsumerException {
        ResultBuffer result = new ResultBuffer();
        DataBlockBuffer blocks = new DataBlockBuffer(8, new PKCSPadStrategy(), padMode, result);
        for (byte[] part : parts)
            blocks.consume(new ByteBufferRef(part));
        blocks.flush();
        return result.getRest();
    }

    private static byte[] bytes(int from, int count) {
        byte[] b = new byte[count];
        for (int i = 0; i < count; i++)
            b[i] = (byte) (from + i);
        return b;
    }

    @Test
    public void padsTheLastBlockWithItsLength() throws Exception {
        byte[] padded = run(true, bytes(1, 5), bytes(6, 8));
        assertArrayEquals(bytes(1, 13), Arrays.copyOf(padded, 13));
        assertArrayEquals(new byte[] { 3, 3, 3 }, Arrays.copyOfRange(padded, 13, 16));
        // a full last block gets a whole block of padding
        assertArrayEquals(new byte[] { 8, 8, 8, 8, 8, 8, 8, 8 }, Arrays.copyOfRange(run(true, bytes(1, 8)), 8, 16));
    }

    @Test
    public void removesThePaddingOfTheLastBlock() throws Exception {
        byte[] padded = run(true, bytes(1, 13));
        assertArrayEquals(bytes(1, 13), run(false, Arrays.copyOf(padded, 10), Arrays.copyOfRange(padded, 10, 16)));
    }

    @Test
    public void refusesPaddingThatDoesNotMatch() throws Exception {
        byte[] padded = run(true, bytes(1, 13));
        padded[14] = 2;
        try {
            run(false, padded);
            fail("broken padding was taken");
        } catch (PaddingException expected) {
        }
    }
}
