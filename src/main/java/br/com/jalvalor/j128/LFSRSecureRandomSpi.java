/*
 * Produces pseudo-random bytes from three 32-bit shift registers. At each step LFSR1 chooses
 * whether LFSR2 or LFSR3 advances, and each output bit is the XOR of the low bits of LFSR2 and
 * LFSR3. A seed is either given or drawn from the platform SecureRandom on first use; it is
 * stretched or cut to 12 bytes and split into the three starting register values. The registers
 * persist across calls, so output continues the same stream until a new seed replaces them
 * completely.
 */
package br.com.jalvalor.j128;

import java.security.SecureRandom;
import java.security.SecureRandomSpi;

/**
 * Implementa gerador pseudo aleatório.
 */
public class LFSRSecureRandomSpi extends SecureRandomSpi
{

    private byte[] seed;

    private final int SEED_SIZE = 12;

    private final int POL1 = 0x80000057;

    private final int POL2 = 0x80000057;

    private final int POL3 = 0x80000062;

    private int LFSR1 = 1;

    private int LFSR2 = 5;

    private int LFSR3 = 6;

    /**
     * Checa licença da J128CryptoLib.
     */
    public LFSRSecureRandomSpi()
    {
        br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
    }

    protected void engineSetSeed(byte[] seed)
    {
        this.seed = adjustSeed(seed);

        this.LFSR1 = toInt(this.seed, 0, 4);
        // A register holding zero would never change, because a zero low bit only shifts it right.
        // Zero words are therefore replaced by fixed nonzero starting values.
        if (this.LFSR1 == 0)
            this.LFSR1 = 1;

        this.LFSR2 = toInt(this.seed, 4, 4);
        if (this.LFSR2 == 0)
            this.LFSR2 = 5;

        this.LFSR3 = toInt(this.seed, 8, 4);
        if (this.LFSR3 == 0)
            this.LFSR3 = 6;
    }

    /**
     * Packs len bytes big-endian into an int. For len 4 the sign bits from the first byte are
     * shifted out, so bytes 0x01 0x02 0x03 0x04 give 0x01020304.
     */
    private int toInt(byte[] bs, int ofs, int len)
    {
        int r = bs[ofs];
        for (int i = ofs + 1; i < ofs + len; i++)
        {
            r = (r << 8) | (bs[i] & 0xFF);
        }
        return r;
    }

    protected void engineNextBytes(byte[] bytes)
    {
        if (this.seed == null)
            engineSetSeed(null);
        for (int i = 0; i < bytes.length; i++)
        {
            int bit;
            // A register with low bit 1 is XORed with its polynomial, shifted and given a set top
            // bit; otherwise it is shifted right with a zero top bit. LFSR1's low bit before its
            // own step decides which of LFSR2 and LFSR3 is clocked.
            if ((this.LFSR1 & 1) == 1)
            {
                this.LFSR1 = ((this.LFSR1 ^ this.POL2) >> 1) | 0x80000000;
                if ((this.LFSR2 & 1) == 1)
                    this.LFSR2 = ((this.LFSR2 ^ this.POL1) >> 1) | 0x80000000;
                else
                    this.LFSR2 = this.LFSR2 >>> 1;
            } else
            {
                this.LFSR1 = this.LFSR1 >>> 1;
                if ((this.LFSR3 & 1) == 1)
                    this.LFSR3 = ((this.LFSR3 ^ this.POL3) >> 1) | 0x80000000;
                else
                    this.LFSR3 = this.LFSR3 >>> 1;
            }

            bit = (this.LFSR2 ^ this.LFSR3) & 1;

            // Seven more steps fill the remaining bits, with earlier bits moving upward, so the
            // first bit generated becomes the byte's most significant bit.
            for (int j = 0; j < 7; j++)
            {
                bit <<= 1;

                if ((this.LFSR1 & 1) == 1)
                {
                    this.LFSR1 = ((this.LFSR1 ^ this.POL2) >> 1) | 0x80000000;
                    if ((this.LFSR2 & 1) == 1)
                        this.LFSR2 = ((this.LFSR2 ^ this.POL1) >> 1) | 0x80000000;
                    else
                        this.LFSR2 = this.LFSR2 >>> 1;
                } else
                {
                    this.LFSR1 = this.LFSR1 >>> 1;
                    if ((this.LFSR3 & 1) == 1)
                        this.LFSR3 = ((this.LFSR3 ^ this.POL3) >> 1) | 0x80000000;
                    else
                        this.LFSR3 = this.LFSR3 >>> 1;
                }
                bit |= (this.LFSR2 ^ this.LFSR3) & 1;
            }

            bytes[i] = (byte) bit;
        }
    }

    protected byte[] engineGenerateSeed(int numBytes)
    {
        SecureRandom sr = new SecureRandom();
        return sr.generateSeed(numBytes);
    }

    /**
     * Ajusta tamanho do seed para 12 bytes.
     */
    private byte[] adjustSeed(byte[] seed)
    {
        if (seed == null || seed.length == 0)
            return this.engineGenerateSeed(SEED_SIZE);

        byte[] r = new byte[SEED_SIZE];
        if (seed.length < SEED_SIZE)
        {
            // Shorter seeds are repeated. For a 5-byte seed tsize becomes 10 (two whole copies)
            // and rest becomes 2, giving the seed repeated and cut to 12 bytes.
            int tsize = SEED_SIZE / seed.length;
            tsize *= seed.length;
            int rest = SEED_SIZE - tsize;

            int i = 0;
            for (int j = 0; j < tsize; j++)
            {
                r[j] = seed[i++];
                i %= seed.length;
            }

            for (int j = 0; j < rest; j++)
            {
                r[j + tsize] = seed[j];
            }

            return r;
        }

        // Longer seeds keep only their first 12 bytes.
        System.arraycopy(seed, 0, r, 0, SEED_SIZE);
        return r;
    }
}
