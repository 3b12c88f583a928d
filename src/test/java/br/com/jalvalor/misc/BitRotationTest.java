/*
 * Checks byteArrayLeftRotation on a two-byte case worked by hand and on a 16-byte key against a
 * BigInteger rotation.
 */
package br.com.jalvalor.misc;

import static org.junit.Assert.assertArrayEquals;

import java.math.BigInteger;

import org.junit.Test;

/**
 * The 128-bit left rotation of the IDEA key schedule.
 */
public class BitRotationTest {

    @Test
    public void carriesTheTopBitRoundToTheEnd() {
        // 1000 0000 0000 0001 rotated left by one gives 0000 0000 0000 0011: the top bit wraps to
        // the bottom.
        assertArrayEquals(new byte[] { 0x00, 0x03 }, BitRotation.byteArrayLeftRotation(new byte[] { (byte) 0x80, 0x01 }, 1));
    }

    @Test
    public void rotatesA128BitKeyBy25() {
        byte[] key = new BigInteger("0123456789abcdeffedcba9876543210", 16).toByteArray();
        BigInteger k = new BigInteger(1, key);
        BigInteger mask = BigInteger.ONE.shiftLeft(128).subtract(BigInteger.ONE);
        BigInteger rotated = k.shiftLeft(25).or(k.shiftRight(103)).and(mask);
        byte[] expected = new byte[16];
        byte[] raw = rotated.toByteArray();
        // toByteArray may add a sign byte or drop leading zeros, so the copy right-aligns it into
        // 16 bytes.
        System.arraycopy(raw, Math.max(0, raw.length - 16), expected, Math.max(0, 16 - raw.length), Math.min(16, raw.length));
        assertArrayEquals(expected, BitRotation.byteArrayLeftRotation(key, 25));
    }
}
