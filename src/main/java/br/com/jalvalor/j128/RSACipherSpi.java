/*
 * Implements RSA as a JCA cipher engine: engineInit copies the key's numbers into fields, and
 * engineUpdate/engineDoFinal cut the input into blocks with octetToInt, run each block through
 * doRSA and turn it back into bytes with intToOctet. When encrypting, the block is framed with
 * PKCS#1-style padding before exponentiation; when decrypting, that framing is checked and removed
 * afterwards. The buffer field carries the bytes that an update call could not finish into the
 * next update or doFinal call. engineInit must run before any size or data call, because the
 * modulus that sets the block size is only assigned there.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.license.License;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Category;

public class RSACipherSpi extends CipherSpi {

    /** Class logger. */
    private static final Category cat;

    static {
        // The logger is named after a class loaded by name; if that class is missing, class
        // initialisation fails with NoClassDefFoundError.
        try {
            cat = Category.getInstance(Class.forName(StringTable.get(29135)).getName());
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /*
     * padding types
     */
    private final int NO_BLOCK_TYPE = 0;

    /**
     * Padding codes set by engineSetPadding; octetToInt_ENCRYPTION only tests for BLOCK_TYPE_0, so
     * every other value, NO_BLOCK_TYPE included, gives 0xff filler with private keys, and public
     * keys always get random filler.
     */
    private final int BLOCK_TYPE_0 = 1;

    private final int BLOCK_TYPE_1 = 2;

    private final int BLOCK_TYPE_2 = 3;

    /*
     * key modes
     */
    private final int NO_KEY = 0;

    /**
     * keymode picks the CRT path in doRSA and the expected block type in intToOctet_DECRYPTION (1
     * for PUBLIC_KEY, 2 otherwise).
     */
    private final int PUBLIC_KEY = 1;

    private final int PRIVATE_KEY = 2;

    private final int PRIVATE_CRT_KEY = 3;

    /*
     * operation modes
     */
    private final int UPDATE = 1;

    /**
     * These values are passed as the operation argument of octetToInt and are also compared with
     * opmode, which holds Cipher.ENCRYPT_MODE (1) or Cipher.DECRYPT_MODE (2), so UPDATE matches
     * encryption and DO_FINAL matches decryption.
     */
    private final int DO_FINAL = 2;

    /* padding type */
    private int padding;

    /* operation */
    private int opmode;

    /* key mode */
    private int keymode;

    /*
     * key related elements
     */
    private BigInteger n;

    private BigInteger d;

    private BigInteger e;

    private BigInteger p;

    private BigInteger q;

    private BigInteger expP;

    private BigInteger expQ;

    private BigInteger coef;

    /**
     * Exponent used by doRSA outside the CRT path; engineInit sets it to d for private keys and to
     * e for public keys.
     */
    private BigInteger c;

    /**
     * Source of the random non-zero filler bytes in public-key padding; engineInit creates a
     * SecureRandom when none is given.
     */
    private SecureRandom random;

    /**
     * Remaining input octets from the last update call.
     */
    private byte[] buffer;

    /**
     * Only used by destroy to overwrite byte arrays that are no longer needed.
     */
    Random weakRandom = new Random();

    /**
     * Checks the licence before anything else and leaves every key number null, so block-size
     * calls fail until engineInit has run.
     */
    public RSACipherSpi() {
        cat.debug(StringTable.get(-4581));
        License.checkJ128CryptoLibLicense();

        padding = NO_BLOCK_TYPE;
        keymode = NO_KEY;
        coef = null;
        expQ = null;
        expP = null;
        q = null;
        p = null;
        c = null;
        e = null;
        d = null;
        n = null;
    }

    protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
        cat.info(StringTable.get(-4616) + mode + StringTable.get(1520));
        // Only null, the empty string or a single name from the string table is accepted; any
        // other mode is rejected with NoSuchAlgorithmException.
        if (mode == null || mode.equals("") || mode.equals(StringTable.get(-9743)))
            return;
        throw new NoSuchAlgorithmException(StringTable.get(-4601) + mode);
    }

    protected void engineSetPadding(String padding) throws NoSuchPaddingException {
        cat.info(StringTable.get(-4691) + padding + StringTable.get(1520));
        // Null and the empty string fall back to NO_BLOCK_TYPE; names are compared without regard
        // to case, and unknown names throw NoSuchPaddingException.
        if (padding == null)
            this.padding = NO_BLOCK_TYPE;
        else if (padding.equalsIgnoreCase(""))
            this.padding = NO_BLOCK_TYPE;
        else if (padding.equalsIgnoreCase(StringTable.get(-4673)))
            this.padding = BLOCK_TYPE_1;
        else if (padding.equalsIgnoreCase(StringTable.get(-4662)))
            // nao tem, mas usa iniciando com zeros
            this.padding = BLOCK_TYPE_0;
        else if (padding.equalsIgnoreCase(StringTable.get(-4651)))
            this.padding = BLOCK_TYPE_2;
        else if (padding.equalsIgnoreCase(StringTable.get(-9780)))
            this.padding = NO_BLOCK_TYPE;
        else
            throw new NoSuchPaddingException(StringTable.get(-4640) + padding);
    }

    protected int engineGetBlockSize() {
        // The modulus length in bytes, rounded up: a 1024-bit modulus gives 128, while 1025 bits
        // gives 128 remainder 1 and so 129.
        int bitSize = n.bitLength();
        if ((bitSize % 8) > 0)
            return (bitSize / 8) + 1;
        return bitSize / 8;
    }

    protected int engineGetOutputSize(int inputLen) {
        int size = engineGetBlockSize();
        // 11 is the three framing bytes (00, block type, 00 separator) plus the minimum of eight
        // padding bytes; a 128-byte block carries at most 117 data bytes.
        int max = size - (11);
        int bdLen = inputLen + (buffer == null ? 0 : buffer.length);

        // When encrypting, every 117 data bytes (for a 128-byte key) become one 128-byte block, so
        // 250 bytes give 2 full blocks plus a partial one, 3 × 128 = 384; when decrypting, 300
        // bytes give 3 × 117 = 351 as an upper bound on the plaintext.
        if (opmode == UPDATE)
            if ((bdLen % max) == 0)
                return (bdLen / max) * size;
            else
                return ((bdLen / max) + 1) * size;
        else if (opmode == DO_FINAL)
            if ((bdLen % size) == 0)
                return (bdLen / size) * max;
            else
                return ((bdLen / size) + 1) * max;
        return 0;
    }

    protected byte[] engineGetIV() {
        return null;
    }

    protected AlgorithmParameters engineGetParameters() {
        return null;
    }

    protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
        // Wrapping and unwrapping are mapped onto encryption and decryption, so the rest of the
        // class only ever compares opmode with those two modes.
        if (opmode == Cipher.WRAP_MODE) {
            opmode = Cipher.ENCRYPT_MODE;
        } else if (opmode == Cipher.UNWRAP_MODE) {
            opmode = Cipher.DECRYPT_MODE;
        }

        License.checkJ128CryptoLibLicense();
        cat.info(StringTable.get(-7737)
                + (opmode == Cipher.ENCRYPT_MODE ? StringTable.get(-4794) : StringTable.get(-4781)) + StringTable.get(1552)
                + (key == null ? null : key.getEncoded()) + StringTable.get(1552) + random);
        // Leftover bytes from a previous operation are overwritten and dropped, so a new init
        // always starts with no buffered input.
        destroy(buffer);
        buffer = null;
        this.opmode = opmode;

        if (key == null)
            throw new InvalidKeyException(StringTable.get(-4768));
        // RSAPrivateCrtKey must be tested before the plain RSAPrivateKey case because it is a
        // subtype; in CRT mode doRSA uses only p, q, expP, expQ and coef, not c.
        if (key instanceof RSAPrivateKey) {
            if (key instanceof RSAPrivateCrtKey) {
                keymode = PRIVATE_CRT_KEY;
                RSAPrivateCrtKey k = (RSAPrivateCrtKey) key;
                n = k.getModulus();
                d = k.getPublicExponent();
                e = k.getPrivateExponent();
                p = k.getPrimeP();
                q = k.getPrimeQ();
                expP = k.getPrimeExponentP();
                expQ = k.getPrimeExponentQ();
                coef = k.getCrtCoefficient();
            } else {
                keymode = PRIVATE_KEY;
                RSAPrivateKey k = (RSAPrivateKey) key;
                n = k.getModulus();
                // nao tem public exponent
                d = k.getPrivateExponent();
                coef = null;
                expQ = null;
                expP = null;
                q = null;
                p = null;
                e = null;
            }
            // Both private branches share this assignment, so c is the exponent that d was given
            // in the branch above.
            c = d;
        } else if (key instanceof RSAPublicKey) {
            keymode = PUBLIC_KEY;
            RSAPublicKey k = (RSAPublicKey) key;
            n = k.getModulus();
            e = k.getPublicExponent();
            coef = null;
            expQ = null;
            expP = null;
            q = null;
            p = null;
            d = null;
            c = e;
        } else {
            throw new InvalidKeyException(StringTable.get(-4745) + key.getClass().getName() + StringTable.get(1520));
        }

        // The given random is kept as is; it is only drawn on when encrypting with a public key.
        if (random == null)
            this.random = new SecureRandom();
        else
            this.random = random;
    }

    protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params,
                              SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
        // Both overloads that take algorithm parameters always throw, so the cipher can only be
        // initialised without parameters.
        throw new InvalidAlgorithmParameterException(StringTable.get(-4833));
    }

    protected void engineInit(int opmode, Key key, AlgorithmParameters params,
                              SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
        throw new InvalidAlgorithmParameterException(StringTable.get(-4869));
    }

    protected byte[] engineUpdate(byte[] inbuf, int inputOffset, int inputLen) {
        // The array is sized with the same formula that the four-argument overload checks, then
        // trimmed by cut to the bytes actually written.
        byte[] out = new byte[this.engineGetOutputSize(inputLen)];
        int outputLen = 0;
        try {
            outputLen = engineUpdate(inbuf, inputOffset, inputLen, out, 0);
        } catch (ShortBufferException e) {
            // A ShortBufferException here is turned into an Error, because the array was just
            // sized by engineGetOutputSize.
            throw new Error(e.getMessage());
        }
        return cut(out, outputLen);
    }

    protected int engineUpdate(byte[] inbuf, int inputOffset, int inputLen, byte[] output,
                               int outputOffset) throws ShortBufferException {
        BigInteger i;
        byte[] bd;
        int blockCount = 0;
        int position = 0;

        // The room check uses engineGetOutputSize, which already includes the buffered bytes.
        if (outputOffset + engineGetOutputSize(inputLen) > output.length)
            throw new ShortBufferException(StringTable.get(-4942));

        // generate blocks can be from the remaining ones from last update
        // call
        bd = concat(buffer, inbuf, inputOffset, inputLen);
        // The old buffer has been copied into bd; octetToInt may assign a fresh buffer when it
        // meets the unfinished tail.
        destroy(buffer);
        buffer = null;

        // Each call returns the next block as a number, or null once the input is used up or the
        // tail has been moved into buffer.
        i = octetToInt(bd, blockCount, UPDATE);
        while (i != null) {
            // generate output block as byte array
            BigInteger biOut = doRSA(i);
            byte[] out;
            try {
                out = intToOctet(biOut);
            } catch (BadPaddingException ex) {
                // Padding failures are rethrown unchecked because this overload cannot declare
                // BadPaddingException.
                throw new IllegalArgumentException(ex.getMessage());
            }

            // copy to the general output array
            System.arraycopy(out, 0, output, outputOffset + position, out.length);
            position += out.length;
            i = octetToInt(bd, ++blockCount, UPDATE);
        }
        return position;
    }

    protected byte[] engineDoFinal(byte[] inbuf, int offset, int inputLen)
            throws IllegalBlockSizeException, BadPaddingException {
        // Same allocate-then-trim pattern as engineUpdate; the -1 test below relies on the
        // four-argument overload's return value.
        byte[] out = new byte[this.engineGetOutputSize(inputLen)];
        int bytesDone = 0;
        try {
            bytesDone = engineDoFinal(inbuf, offset, inputLen, out, 0);
        } catch (ShortBufferException e) {
            throw new Error(e.getMessage());
        }
        if (bytesDone == -1)
            return null;
        return cut(out, bytesDone);
    }

    protected int engineDoFinal(byte[] inbuf, int inputOffset, int inputLen, byte[] output,
                                int outputOffset) throws ShortBufferException, IllegalBlockSizeException,
            BadPaddingException {
        byte[] out = null;
        byte[] outtemp = null;
        byte[] out2 = null;
        BigInteger i;
        int blockCount = 0;
        int position = 0;

        if (outputOffset + engineGetOutputSize(inputLen) > output.length)
            throw new ShortBufferException(StringTable.get(-4942));

        // generate blocks can be from the remaining ones from last update
        // call
        byte[] bd = concat(buffer, inbuf, inputOffset, inputLen);
        destroy(buffer);
        buffer = null;

        // concat returns null only when both the buffer and the input are null, so an empty call
        // with nothing buffered produces no output.
        if (bd == null)
            return 0;

                    try {
                if (opmode == DO_FINAL) {
                    // When decrypting (opmode 2, equal to DO_FINAL), the input must be whole
                    // modulus-sized blocks; a 250-byte input with a 128-byte key is rejected here.
                    if ((bd.length % engineGetBlockSize()) != 0) {
                        throw new BadPaddingException(StringTable.get(-5103));
                    }
                }

                // With the DO_FINAL operation, octetToInt never stores a tail in buffer, so every
                // remaining byte is consumed or dropped.
                i = octetToInt(bd, blockCount, DO_FINAL);
                        while (i != null) {
                    // generate output block as byte array
                    BigInteger biOut = doRSA(i);
                    byte[] out_2 = intToOctet(biOut);
                    // copy to the general output array
                    System.arraycopy(out_2, 0, output, outputOffset + position, out_2.length);
                    position += out_2.length;
                    i = octetToInt(bd, ++blockCount, DO_FINAL);
                }
            } catch (Exception ex) {
                // Every exception from the block loop, not only padding errors, leaves as a
                // BadPaddingException with one fixed message.
                throw new BadPaddingException(StringTable.get(-4896));
            }

        return position;
    }

    protected byte[] engineWrap(Key key) throws IllegalBlockSizeException, InvalidKeyException {
        // The key's encoded form is encrypted in one doFinal; init maps WRAP_MODE to encryption.
        byte[] k = key.getEncoded();
        byte[] ret;
        try {
            ret = engineDoFinal(k, 0, k.length);
        } catch (BadPaddingException e) {
            throw new InvalidKeyException(StringTable.get(475) + e);
        }
        return ret;
    }

    @Override
    protected Key engineUnwrap(byte[] wrappedKey, String wrappedKeyAlgorithm, int wrappedKeyType)
            throws InvalidKeyException, NoSuchAlgorithmException {
        byte[] data;
        try {
            // Decrypts the wrapped bytes first, then rebuilds a key object from the plaintext
            // according to wrappedKeyType.
            data = engineDoFinal(wrappedKey, 0, wrappedKey.length);
        } catch (BadPaddingException e) {
            throw new InvalidKeyException(StringTable.get(-8354) + e);
        } catch (IllegalBlockSizeException e) {
            throw new InvalidKeyException(StringTable.get(-8354) + e);
        }

        try {
            // Private keys are decoded as PKCS#8 and public keys as X.509, each through a key
            // factory from CryptoFactory under the provider name in the string table.
            switch (wrappedKeyType) {
                case Cipher.PRIVATE_KEY:
                    return CryptoFactory.getFactory()
                            .createKeyFactory(wrappedKeyAlgorithm, StringTable.get(31075))
                            .generatePrivate(new PKCS8EncodedKeySpec(data));
                case Cipher.PUBLIC_KEY:
                    return CryptoFactory.getFactory()
                            .createKeyFactory(wrappedKeyAlgorithm, StringTable.get(31075))
                            .generatePublic(new X509EncodedKeySpec(data));
                case Cipher.SECRET_KEY:
                    SecretKey secretKey;
                    try {
                        secretKey = CryptoFactory.getFactory()
                                .createSecretKeyFactory(wrappedKeyAlgorithm, StringTable.get(31075))
                                .generateSecret(new SecretKeySpec(data, wrappedKeyAlgorithm));
                    } catch (NoSuchAlgorithmException nse) {
                        // If no secret-key factory exists for the algorithm, the raw bytes are
                        // wrapped directly in a SecretKeySpec.
                        secretKey = new SecretKeySpec(data, wrappedKeyAlgorithm);
                    }
                    return secretKey;
                default:
                    throw new InvalidKeyException(StringTable.get(-8332) + wrappedKeyType);
            }
        } catch (NoSuchProviderException e) {
            throw new InvalidKeyException(StringTable.get(-8313) + e);
        } catch (InvalidKeySpecException e) {
            throw new InvalidKeyException(StringTable.get(-8285) + e);
        }
    }

    /**
     * Applies the RSA primitive with the current key.
     */
    protected BigInteger doRSA(BigInteger i) {
        // CRT: m1 and m2 are the results mod p and mod q, and h = (m1 - m2) * coef mod p
        // recombines them as m2 + h * q; BigInteger.mod never returns a negative value, so m1 < m2
        // still works.
        if (keymode == PRIVATE_CRT_KEY) {
            // chinese rest
            BigInteger m1 = (i.mod(p)).modPow(expP, p);
            BigInteger m2 = (i.mod(q)).modPow(expQ, q);
            return (((m1.subtract(m2)).multiply(coef)).mod(p)).multiply(q).add(m2);
        }
        // Non-CRT keys do one full modular exponentiation with c modulo n.
        return i.modPow(c, n);
    }

    //**********************
    // Dados octeteString para inteiro lidando com bloqueios de padding.
    //**********************
    private BigInteger octetToInt(byte[] d, int blockCount, int operation) {
        // Any opmode other than encrypt or decrypt yields null, which ends the block loops at
        // once.
        if (opmode == Cipher.ENCRYPT_MODE)
            return octetToInt_ENCRYPTION(d, blockCount, operation);
        else if (opmode == Cipher.DECRYPT_MODE)
            return octetToInt_DECRYPTION(d, blockCount, operation);
        return null;
    }

    private BigInteger octetToInt_ENCRYPTION(byte[] d, int blockCount, int operation) {
        // encryption issues (or publickey decryption)
        int realSize = 0;
        int max = engineGetBlockSize() - (11);
        int pos = max * blockCount;
        // The test is strict, so a tail of exactly max bytes falls into the next branch: with max
        // 117, an update of 117 bytes is buffered whole and only encrypted by doFinal.
        if ((pos + max) < d.length)
            realSize = max;
        else if (pos < d.length) {
            realSize = d.length - pos;
            // In update mode the tail is kept for the next call; in doFinal mode it is padded and
            // encrypted as a short last block.
            if (operation == UPDATE) {
                // store the remaining bytes
                buffer = new byte[realSize];
                System.arraycopy(d, pos, buffer, 0, realSize);
                return null;
            }
        } else
            return null;

        // Block layout: 00, block type, paddingSize filler bytes, 00, data; for 117 data bytes and
        // a 128-byte block, paddingSize = 128 - 117 - 3 = 8.
        byte[] paddedD = new byte[engineGetBlockSize()];
        paddedD[0] = 0;
        int paddingSize = engineGetBlockSize() - realSize - 3;
        byte[] paddingBlock = new byte[paddingSize];

        // Public-key encryption uses block type 2 with random filler; any zero byte from nextBytes
        // is redrawn, because a zero would be read as the separator.
        if (keymode == PUBLIC_KEY) {
            paddedD[1] = 2;
            // generate a block of random but only non-zero bytes (PKCS#1)
            random.nextBytes(paddingBlock);
            for (int f = 0; f < paddingBlock.length; f++)
                if (paddingBlock[f] == 0) {
                    byte by;
                    do
                        by = (byte) random.nextInt();
                    while (by == 0);
                    paddingBlock[f] = by;
                }
            System.arraycopy(paddingBlock, 0, paddedD, 2, paddingSize);
        } else {
            // Private-key encryption uses type 0 (all zero filler) only for BLOCK_TYPE_0 and
            // otherwise type 1 (0xff filler).
            if (padding == BLOCK_TYPE_0) {
                // padding will be 00 and only 00
                paddedD[1] = 0;
                for (int f = 0; f < paddingSize; f++)
                    paddingBlock[f] = 0;
            } else {
                // set padding block as ff's
                paddedD[1] = 1;
                for (int f = 0; f < paddingSize; f++)
                    paddingBlock[f] = (byte) 0xff;
            }
            System.arraycopy(paddingBlock, 0, paddedD, 2, paddingSize);
        }

        // zero before data
        paddedD[2 + paddingSize] = 0;
        // data
        System.arraycopy(d, pos, paddedD, 2 + paddingSize + 1, realSize);
        // The leading 00 makes the signed BigInteger non-negative and smaller than the modulus.
        return new BigInteger(paddedD);
    }

    private BigInteger octetToInt_DECRYPTION(byte[] d, int blockCount, int operation) {
        // calculo auxiliar para processar a entrada, lidando com bloqueios.
        int max = engineGetBlockSize();
        int pos = max * blockCount;
        byte[] paddedD;
        // Only whole blocks are decrypted; a shorter tail is buffered in update mode and ignored
        // in doFinal mode.
        if ((pos + max) <= d.length) {
            paddedD = new byte[max];
            System.arraycopy(d, pos, paddedD, 0, paddedD.length);
        } else if (pos < d.length) {
            if (operation == UPDATE) {
                // store the remaining bytes
                buffer = new byte[d.length - pos];
                System.arraycopy(d, pos, buffer, 0, buffer.length);
            }
            return null;
        } else
            return null;

        // gera uma copia positiva da entrada
        BigInteger mdata = new BigInteger(1, paddedD);
        return mdata;
    }

    /**
     * Converts the RSA result back to octets, adding or removing the block padding
     * depending on the operation mode.
     */
    private byte[] intToOctet(BigInteger m) throws BadPaddingException {
        if (opmode == Cipher.ENCRYPT_MODE)
            return intToOctet_ENCRYPTION(m);
        else if (opmode == Cipher.DECRYPT_MODE)
            return intToOctet_DECRYPTION(m);
        return null;
    }

    private byte[] intToOctet_ENCRYPTION(BigInteger m) {

        // toByteArray can be one byte longer than the block (a leading sign 00) or shorter
        // (leading zero bytes dropped); both are normalised to exactly keyLength bytes.
        byte[] b1 = m.toByteArray();
        byte[] bytes = null;

        int fromPosition = 0;
        int keyLength = engineGetBlockSize();

        // A longer array is only accepted when it is keyLength + 1 bytes with a 00 first byte,
        // which is then skipped.
        if (b1.length > keyLength)
            if ((b1.length != (keyLength + 1)) || (b1[0] != 0))
                throw new Error(StringTable.get(-5014));
            else
                fromPosition = 1;

        // Shorter results are left-padded with zeros: a 126-byte result for a 128-byte block gets
        // two leading zeros; a 129-byte result has rest = -1, so the copy starts at b1[1] into
        // index 0.
        if (b1.length == keyLength)
            bytes = b1;
        else {
            bytes = new byte[keyLength];

            int rest = keyLength - b1.length;

            int i;
            for (i = 0; i < rest; i++)
                bytes[i] = 0;

            System.arraycopy(b1, fromPosition, bytes, i, keyLength - i);

        }

        return bytes;
    }

    private byte[] intToOctet_DECRYPTION(BigInteger m) throws BadPaddingException {

        byte[] b1 = m.toByteArray();
        byte[] bytes = null;

        // The decrypted block starts with 00, which toByteArray drops, so a well-formed padded
        // block has exactly blockSize - 1 bytes.
        if (b1.length > (engineGetBlockSize() - 1))
            throw new BadPaddingException(StringTable.get(-5103));
        else if (b1.length == (engineGetBlockSize() - 1)) {
            // A signature-style type 1 block is expected under a public key and a type 2 block
            // under a private key.
            int blockType = (keymode == PUBLIC_KEY) ? 1 : 2;
            int f;
            // f stops at the first zero after the type byte; f < 9 means fewer than eight filler
            // bytes, and f == length means no separator was found.
            for (f = 1; (f < b1.length) && (b1[f] != 0); f++) ;
            // at least eight padding octets are required (PKCS#1)
            if ((b1[0] != blockType) || (f == b1.length) || (f < 9))
                throw new BadPaddingException(StringTable.get(-5103));
            // Everything after the separator is the data: for a 127-byte block with the separator
            // at index 9, 127 - 10 = 117 bytes.
            bytes = new byte[(b1.length - (f + 1))];
            System.arraycopy(b1, f + 1, bytes, 0, bytes.length);
        } else if ((b1.length) < (engineGetBlockSize() - 1)) {

            // A result shorter than blockSize - 1 is taken as unpadded data, after dropping a
            // leading sign zero, and must fit in blockSize - 11 bytes.
            int reallen = engineGetBlockSize() - 11;
            if (b1[0] == 0) {
                if ((b1.length - 1) > reallen)
                    throw new BadPaddingException(StringTable.get(-5103));
                bytes = new byte[(b1.length - 1)];
                System.arraycopy(b1, 1, bytes, 0, bytes.length);
            } else {
                if (b1.length > reallen)
                    throw new BadPaddingException(StringTable.get(-5103));
                bytes = new byte[b1.length];
                System.arraycopy(b1, 0, bytes, 0, bytes.length);
            }
        }

        return bytes;
    }

    /**
     * When size equals the array length the same array is returned; otherwise the prefix is copied
     * and the original is overwritten by destroy.
     */
    private byte[] cut(byte[] base, int size) {
        if (size > base.length)
            throw new Error(StringTable.get(-5167));
        if (size == base.length)
            return base;

        byte[] output = new byte[size];
        System.arraycopy(base, 0, output, 0, size);
        destroy(base);
        base = null;
        return output;
    }

    private void destroy(byte[] data) {
        if (data == null)
            return;
        // The switch falls through so that the length % 4 leading bytes are overwritten first; for
        // length 6 it writes data[1] and data[0], then the loop covers indexes 2 to 5.
        int smallRand = weakRandom.nextInt();
        // overwrite the leading bytes that do not fill a group of four
        switch (data.length % 4) {
            case 3:
                data[2] = (byte) smallRand;
            case 2:
                data[1] = (byte) (smallRand >> 8);
            case 1:
                data[0] = (byte) (smallRand >> 16);
                break;
            case 0:
        }
        // Starting at length % 4 makes the rest a whole number of four-byte groups, so s + 3 stays
        // in bounds.
        for (int s = (data.length % 4); s < data.length; s += 4) {
            smallRand = weakRandom.nextInt();
            data[s] = (byte) smallRand;
            data[s + 1] = (byte) (smallRand >> 8);
            data[s + 2] = (byte) (smallRand >> 16);
            data[s + 3] = (byte) (smallRand >> 24);
        }
    }

    private byte[] concat(byte[] first, byte[] second, int offset, int length) {
        byte[] output;
        // When first is set but second is null, the result keeps first followed by length zero
        // bytes.
        if (first != null) {
            output = new byte[first.length + length];
            System.arraycopy(first, 0, output, 0, first.length);
            if (second != null)
                System.arraycopy(second, offset, output, first.length, length);
        } else {
            // Null is returned only when both arrays are null; callers treat that as having no
            // input at all.
            output = new byte[length];
            if (second != null)
                System.arraycopy(second, offset, output, 0, length);
            else
                return null;
        }
        return output;
    }

    public int engineGetKeySize(Key key) throws InvalidKeyException {
        // Returns 1 for every key without inspecting it.
        return 1;
    }

}
