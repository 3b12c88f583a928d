/*
 * Computes a 16-byte MD2 digest. engineUpdate joins the buffered leftover bytes with new input,
 * and for each full 16-byte block it loads the block into state, runs the compression and folds
 * the block into the running checksum; the remainder stays in buffer. Finalising pads the buffer
 * to a full block and pushes it through the same path. It then compresses the checksum as a last
 * block, copies the first 16 state bytes out and resets, so the object can be reused. clone copies
 * the state, checksum and buffer arrays so a copy can continue hashing on its own.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import java.security.DigestException;
import java.security.MessageDigestSpi;

public class MD2MessageDigestSpi extends MessageDigestSpi
                                    implements Cloneable
{

   /**
    * The size of blocks to hash.
    */
   private final int BLOCK_SIZE = 16;

   /**
    * The buffer with the bytes to hash.
    */
   private byte[] buffer = new byte[BLOCK_SIZE];

   /**
    * The offset to the next byte in <CODE>buffer</CODE>.
    */
   private int bufferOffset = 0;

   /**
    * The checksum bytes. Initially all zero.
    */
   private byte[] checksum = new byte[BLOCK_SIZE];

   /**
    * The last checksum byte (L). Initially zero.
    */
   private int checksumL = 0;

   /**
    * A reused one-byte array lets single-byte updates go through the array path without
    * allocating.
    */
   byte[] singleByte = new byte[1];

   /**
    * The internal state of MD2. Initially zero.
    */
   private byte[] state = new byte[3 * BLOCK_SIZE];

   /**
    * The MD2 substitution table.
    */
   private static int Pi[] = new int[]
         {
            41, 46, 67, 201, 162, 216, 124, 1,
            61, 54, 84, 161, 236, 240, 6, 19,
            98, 167, 5, 243, 192, 199, 115, 140,
            152, 147, 43, 217, 188, 76, 130, 202,
            30, 155, 87, 60, 253, 212, 224, 22,
            103, 66, 111, 24, 138, 23, 229, 18,
            190, 78, 196, 214, 218, 158, 222, 73,
            160, 251, 245, 142, 187, 47, 238, 122,
            169, 104, 121, 145, 21, 178, 7, 63,
            148, 194, 16, 137, 11, 34, 95, 33,
            128, 127, 93, 154, 90, 144, 50, 39,
            53, 62, 204, 231, 191, 247, 151, 3,
            255, 25, 48, 179, 72, 165, 181, 209,
            215, 94, 146, 42, 172, 86, 170, 198,
            79, 184, 56, 210, 150, 164, 125, 182,
            118, 252, 107, 226, 156, 116, 4, 241,
            69, 157, 112, 89, 100, 113, 135, 32,
            134, 91, 207, 101, 230, 45, 168, 2,
            27, 96, 37, 173, 174, 176, 185, 246,
            28, 70, 97, 105, 52, 64, 126, 15,
            85, 71, 163, 35, 221, 81, 175, 58,
            195, 92, 249, 206, 186, 197, 234, 38,
            44, 83, 13, 110, 133, 40, 132, 9,
            211, 223, 205, 244, 65, 129, 77, 82,
            106, 220, 55, 200, 108, 193, 171, 250,
            36, 225, 123, 8, 12, 189, 177, 74,
            120, 136, 149, 139, 227, 99, 232, 109,
            233, 203, 213, 254, 59, 0, 29, 57,
            242, 239, 183, 14, 102, 88, 208, 228,
            166, 119, 114, 248, 235, 117, 75, 10,
            49, 68, 80, 180, 143, 237, 31, 26,
            219, 153, 141, 51, 159, 17, 131, 20
         };

   public MD2MessageDigestSpi()
   {
      br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
   }

   protected int engineGetDigestLength()
   {
      return BLOCK_SIZE;
   }

   protected void engineUpdate(byte input)
   {
      singleByte[0] = input;
      engineUpdate(singleByte, 0, 1);
   }

   protected void engineUpdate(byte[] input, int offset, int length)
   {
      // preparing working bytes, completing smaller blocks if not the first update
      byte[] work_bytes = new byte[bufferOffset + length];
      System.arraycopy(buffer, 0, work_bytes, 0, bufferOffset);
      if (length != 0) {
         System.arraycopy(input, offset, work_bytes, bufferOffset, length);
      }
      // how much blocks must be proccessed
      int num_blocks = work_bytes.length / BLOCK_SIZE;
      // how much bytes (from work_bytes) were already proccessed
      int proccessed = num_blocks * BLOCK_SIZE;
      // how much bytes of work_bytes need to be cached for the next update
      bufferOffset = work_bytes.length - proccessed;
      // caching not proccessed bytes (still not a full block)
      System.arraycopy(work_bytes, proccessed, buffer, 0, bufferOffset);
      // proccessin' full blocks
      for (int block = 0; block < num_blocks; block++) {
         // Block offsets are block * 16 within work_bytes, which begins with the bytes carried
         // over from the previous call.
         updateX(work_bytes, block * 16);
         doCompression();
         doChecksum(work_bytes, block * 16);
      }
   }

   protected byte[] engineDigest()
   {
      try {
         byte[] result = new byte[16];
         engineDigest(result, 0, 16);
         return result;
      } catch (Exception ex) {
         // Wrapped because this form cannot throw a checked exception; with a 16-byte array the
         // length check always passes.
         throw new RuntimeException(ex.getMessage());
      }
   }

   protected int engineDigest(byte[] buf, int offset, int len)
         throws DigestException
   {
      // The output must hold 16 bytes; shorter space is rejected before any state changes.
      if (len < 16) {
         throw new DigestException(StringTable.get(-3894));
      }
      // Padding fills the buffer with the count of added bytes. Three buffered bytes get thirteen
      // bytes of value 13, and an empty buffer gets a whole block of 16s. The empty update then
      // processes that block, since bufferOffset is now 16.
      doPadding();
      engineUpdate((byte[])null, 0, 0);
      // The checksum is hashed as one final block without being folded into itself.
      updateX(checksum, 0);
      doCompression();
      System.arraycopy(state, 0, buf, offset, 16);
      // Reset zeroes the checksum and the first 16 state bytes. The upper 32 bytes are overwritten
      // by updateX before any later compression.
      engineReset();
      return 16;
   }

   protected void engineReset()
   {
      bufferOffset = 0;
      checksumL = 0;
      for (int i = 0; i < 16; i++) {
         state[i] = checksum[i] = 0;
      }
   }

   public Object clone()
         throws CloneNotSupportedException
   {
      MD2MessageDigestSpi cloned = (MD2MessageDigestSpi)super.clone();
      cloned.state = (byte[])state.clone();
      cloned.checksum = (byte[])checksum.clone();
      cloned.buffer = (byte[])buffer.clone();
      cloned.checksumL = checksumL;
      return cloned;
   }

   private void updateX(byte[] block, int ofs)
   {
      // state is three 16-byte parts: the chaining value, the current block, and their XOR.
      System.arraycopy(block, ofs, state, 16, 16);
      for (int i = 0; i < 16; i++) {
         state[i + 32] = (byte)(state[i] ^ state[i + 16]);
      }
   }

   private void doCompression()
   {
      int temp = 0;
      // Makes 18 passes over all 48 bytes. Each byte is XORed with the table entry indexed by the
      // previous result, starting from index 0. Between passes the index is advanced by the pass
      // number modulo 256.
      for (int j = 0; j < 18; j++) {
         for (int k = 0; k < 48; k++) {
            state[k] = (byte)((state[k] ^ Pi[temp]) & 0xFF);
            temp = state[k] & 0xFF;
         }
         temp = (temp + j) & 0xFF;
      }
   }

   private void doChecksum(byte[] block, int offset)
   {
      for (int i = 0; i < 16; i++) {
         // checksumL carries the last updated checksum byte into the next one. The byte cast and
         // mask keep the table index in 0 to 255 even though checksumL holds a sign-extended byte.
         checksum[i] ^= Pi[(byte)(block[offset + i] ^ checksumL) & 0xFF];
         checksumL = checksum[i];
      }
   }

   private void doPadding()
   {
      byte padding_value = (byte)(BLOCK_SIZE - bufferOffset);
      for (int i = bufferOffset; i < BLOCK_SIZE; i++) {
         buffer[i] = padding_value;
      }
      bufferOffset = BLOCK_SIZE;
   }
}
