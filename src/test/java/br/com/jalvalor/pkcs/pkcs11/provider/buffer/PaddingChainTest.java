/*
 * Drives DataBlockBuffer with 8-byte blocks and the PKCS pad strategy over data fed in pieces,
 * while ResultBuffer collects the output. Padding is added on the way in and stripped on the way
 * out. It also checks a result written into a caller's array and a PKCS#1 encrypt-and-decrypt
 * round trip.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.security.SecureRandom;
import java.util.Arrays;

import org.junit.Test;

/**
 * The block buffering, PKCS#5 and PKCS#1 padding and result buffering that the token's cipher
 * engines pass their data through.
 */
public class PaddingChainTest {

    /**
     * Feeds the parts one by one, flushes, then returns all collected output; padMode true pads,
     * false strips.
     */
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
        // 5 + 8 = 13 bytes fill one block and leave 5, so three bytes of value 3 complete the
        // second block.
        byte[] padded = run(true, bytes(1, 5), bytes(6, 8));
        assertArrayEquals(bytes(1, 13), Arrays.copyOf(padded, 13));
        assertArrayEquals(new byte[] { 3, 3, 3 }, Arrays.copyOfRange(padded, 13, 16));
        // a full last block gets a whole block of padding
        assertArrayEquals(new byte[] { 8, 8, 8, 8, 8, 8, 8, 8 }, Arrays.copyOfRange(run(true, bytes(1, 8)), 8, 16));
    }

    @Test
    public void removesThePaddingOfTheLastBlock() throws Exception {
        byte[] padded = run(true, bytes(1, 13));
        // The split at 10 puts part of the data and all of the padding in a later piece, across a
        // block boundary.
        assertArrayEquals(bytes(1, 13), run(false, Arrays.copyOf(padded, 10), Arrays.copyOfRange(padded, 10, 16)));
    }

    @Test
    public void refusesPaddingThatDoesNotMatch() throws Exception {
        byte[] padded = run(true, bytes(1, 13));
        // The last byte still says 3, but the byte before it now says 2, so the pad bytes
        // disagree.
        padded[14] = 2;
        try {
            run(false, padded);
            fail("broken padding was taken");
        } catch (PaddingException expected) {
        }
    }

    @Test
    public void theLastResultGoesIntoTheCallersArray() throws Exception {
        ResultBuffer result = new ResultBuffer();
        byte[] out = new byte[20];
        // The result must land in out from index 4: 5 data bytes plus 3 pad bytes make 8.
        ByteBufferRef target = new ByteBufferRef(out, 4, 16);
        result.setPrefBuffer(target);
        DataBlockBuffer blocks = new DataBlockBuffer(8, new PKCSPadStrategy(), true, result);
        blocks.consume(new ByteBufferRef(bytes(1, 5)));
        blocks.flush();
        assertEquals(8, target.getUsedLen());
        assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 3, 3, 3 }, Arrays.copyOfRange(out, 4, 12));
        // Nothing stays in the ResultBuffer once the caller's array has taken the result.
        assertEquals(0, result.getLen());
    }

    @Test
    public void aPKCS1BlockWithTheShortestPaddingIsTaken() throws Exception {
        // 53 data bytes in a 64-byte block leave the minimum of eight padding bytes
        PKCS1EncDataTransformStrategy pad = new PKCS1EncDataTransformStrategy(2, 64, new SecureRandom());
        // 64 − 53 = 11: the three fixed bytes of a PKCS#1 v1.5 block plus the eight-byte minimum
        // of padding.
        ByteBufferRef block = pad.transform(new ByteBufferRef(bytes(1, 53)));
        ByteBufferRef data = new PKCS1DecDataTransformStrategy(2).transform(block);
        assertArrayEquals(bytes(1, 53), data.extractContents());
    }
}
