package br.com.jalvalor.j128;

import br.com.jalvalor.misc.BitRotation;

public class IDEACipherSpi extends BlockCipherSpi 
{
    private int[] enckeys = new int[52], deckeys = new int[52];

    public IDEACipherSpi() 
    {
        super();
        this.blockSize = 8;
        this.keySize = 16;
        br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
    }

    /**
     * Encrypts a block of 8 bytes
     *
     * @param array The block to be encrypted
     *
     * @return The encrypted block
     */
    protected byte[] encryptBlock(byte[] array)
    {
        // IDEA cihper proceeds 8 round + output transformation
        return processBlock(array, enckeys);
    }

    /**
     * Decrypts a block of 8 bytes
     *
     * @param array The block to be decrypted
     *
     * @return The decrypted block
     */
    protected byte[] decryptBlock(byte[] array)
    {
        // IDEA decipher proceeds 8 round + output transformation
        return processBlock(array, deckeys);
    }

    /**
     * Encrypt or decrypt a block depending on the sequence of keys
     *
     * @param X The Block to be processed
     * @param keys The Sequence of keys used
     *
     * @return A Block encrypt or decrypt
     */
    private byte[] processBlock(byte[] X, int[] keys) {

      int r;

      int x[] = new int[4];

      // X is a byte array. Its elements are represented as unsigned integer
      // quantities so we are changing into an integer array x[] whith four
      // elements of 2 byte.
      for (int i=0; i < 4; i++) {
          x[i] = (0xff & X[2*i]);   //unsigned byte
          x[i] <<= 8;               //the logical left shift operator fills all the vacant bits with zeroes
          x[i] |= 0xff & X[2*i+1];
      }

      int p, q, a, s1, s2, s3, s4, k5;
      int y[] = new int[14], keyc;
      keyc = 0;                     // keyc -> current key

      for (r = 0; r < 8; r++) {     // proceeds 8 rounds

        a = mul(x[0], keys[keyc++]);
        s1 = ( (x[1] + keys[keyc++]) & 0xffff );
        s2 = ( (x[2] + keys[keyc++]) & 0xffff );
        s3 = mul(x[3], keys[keyc++]);
        s4 = (a ^ s2);
        k5 = (s1 ^ s3);
        y[6] = mul(s4, keys[keyc++]);
        y[7] = ( (k5 + y[6]) & 0xffff );
        y[8] = mul(y[7], keys[keyc++]);
        y[9] = ( (y[6] + y[8]) & 0xffff );

        x[0] = (a ^ y[8]);
        x[1] = (s2 ^ y[8]);
        x[2] = (s1 ^ y[9]);
        x[3] = (s3 ^ y[9]);
      }
      p = x[1];
      q = x[2];

      x[0] = mul(x[0], keys[keyc++]);
      x[1] = ( (q + keys[keyc++]) & 0xffff );
      x[2] = ( (p + keys[keyc++]) & 0xffff );
      x[3] = mul(x[3], keys[keyc++]);

      byte[] Y = new byte[8];

      // x is an integer array. Its elements are represented as unsigned
      // quantities so we are changing into a byte array Y[] whith eight
      // elements of 1 byte.
      for (int i=0; i < 4; i++) {
          Y[2*i] = (byte)(x[i] >>> 8);
          Y[2*i+1] = (byte)x[i];
      }
      return Y;
    }

    /**
     * Initializes the Cipher Object for using The IDEA algorithm
     *
     * This method calls the functions that generate the Subkeys for encryption
     * and to receive the Subkeys for decryption.
     */
    protected void init() {
        br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
        generateSubkeys();
        invertSubkeys();
    }

    /**
     * Generates the key schedule for encryption using a Key K (128 bits)
     */
    private void generateSubkeys() {
        byte[] k = (byte[])getKey().clone();
        byte[] tmp = new byte[16];
        for(int i = 0; i < 6; i++) {
            for(int j = 0; j < 8; j++) {
                enckeys[8*i+j] = (0xff & k[2*j]);
                enckeys[8*i+j] <<= 8;
                enckeys[8*i+j] |= 0xff & k[2*j+1];
          }

          k = BitRotation.byteArrayLeftRotation(k, 25); // Circular shift to the left by 25 bits
        }
        for(int i = 0; i < 4; i++) {
          enckeys[48+i] = (0xff & k[2*i]);
          enckeys[48+i] <<= 8;
          enckeys[48+i] |= 0xff & k[2*i+1];
        }
    }

    /**
     * Calculates the Subkeys for the decryption phase
     */
    private void invertSubkeys() {
        int j;
        generateSubkeys();
        int z[] = (int[])enckeys.clone();
        for (j = 0; j <= 7; j++) {
            deckeys[6*j] = mulInv(z[48-6*j]);
          if (j == 0) {
              deckeys[6*j+1] = addInv(z[49-6*j]);
              deckeys[6*j+2] = addInv(z[50-6*j]);
          } else {
              deckeys[6*j+1] = addInv(z[50-6*j]);
              deckeys[6*j+2] = addInv(z[49-6*j]);
            }
            deckeys[6*j+3] = mulInv(z[51-6*j]);
        deckeys[6*j+4] = z[46-6*j];
        deckeys[6*j+5] = z[47-6*j];
      }
      deckeys[48] = mulInv(z[0]);
      deckeys[49] = addInv(z[1]);
      deckeys[50] = addInv(z[2]);
      deckeys[51] = mulInv(z[3]);
    }

    /**
     * Multiply two integers mod 2^16+1 (65537)
     * 
     * @param d1 An integer
     * @param d2 An integer
     * 
     * @return d1*d2 mod 2^16+1
     */
    private int mul(int d1, int d2) {

        // a zero operand stands for 2^16
        if (d1 == 0) return (0x10001-d2) & 0xffff;
        if (d2 == 0) return (0x10001-d1) & 0xffff;

        int r;
        // A*B mod 2^16+1 = (AB mod 2^16) - (AB / 2^16), corrected if negative
        r = d1 * d2;
        d1 = (r & 0xffff) - (r >>> 16);
        if (d1 < 0)  d1 += 0x10001;
        return (d1 & 0xffff);
    }

    /**
     * The inverse of d1 on the additive group mod 2^16 (65536)
     *
     * @param d1 An integer
     * 
     * @return The inverse of d1 mod 2^16
     */
    private int addInv(int d1) {
        return (0x10000 - d1) & 0xffff;
    }

    /**
     * The inverse of d1 on the multiplication group mod 2^16+1 (65537),
     * computed with the extended Euclidean algorithm
     *
     * @param d1 An integer
     * 
     * @return The inverse of d1 mod 2^16+1
     */
    private int mulInv(int d1) {
        int x, y, t0, t1, q, r, tmp;
        x = 0x10001;
        y = d1;
        t0 = 0;
        t1 = 1;
        if (y <= 1) return y;       // 0 and 1 are self-inverse
        boolean flag = true;
        while (flag) {
            r = x % y;
            q = x / y;
            if (r == 0) {
                // make the result positive
                if (t1 < 0) t1 += 0x10001;
                return t1 & 0xffff;
            }
            x = y;
            y = r;
            tmp = t1;
            t1 = t0 - q * t1;
            t0 = tmp;
        }
        return 0;
    }
}
