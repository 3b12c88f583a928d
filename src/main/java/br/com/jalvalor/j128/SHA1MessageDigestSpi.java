package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.j128.provider.StructuredMessageDigestSpi;
import br.com.jalvalor.license.License;
import br.com.jalvalor.misc.Tools;

import java.security.DigestException;

import org.apache.log4j.Category;

public class SHA1MessageDigestSpi extends StructuredMessageDigestSpi {

  /** Category */
  private static final Category cat = Category.getInstance(
                  br.com.jalvalor.j128.SHA1MessageDigestSpi.class);

  // Constants K(t) for the SHA-1 algorithm.
  private static final int[] K;

  // hash state H(0)..H(4) for sha1
  private int[] H = new int[5];

  // W array for sha1
  private int[] W = new int[16 * 5];

  // current position of buffer, ie. W[index of W]
  private int curBufferPos;

  // current position of word in buffer
  private int curWordPos;

  // the total number of bytes hashed so far
  private long totalLength = 0;

  // initialize the static K values
  static {
    K = new int[20 * 4];
    int i = 0;
    for (; i <= 19; i++) {
      K[i] = 0x5a827999;
    }
    for (; i <= 39; i++) {
      K[i] = 0x6ed9eba1;
    }
    for (; i <= 59; i++) {
      K[i] = 0x8f1bbcdc;
    }
    for (; i <= 79; i++) {
      K[i] = 0xca62c1d6;
    }

    // J128 license check
    License.checkJ128CryptoLibLicense();
  }

  public SHA1MessageDigestSpi() {
    // J128 license check
    License.checkJ128CryptoLibLicense();

    resetBuffers();
  }

  protected int engineGetDigestLength() {
    return 20;
  }

  protected void engineUpdate(byte input) {

    if (cat.isDebugEnabled()) {
      cat.debug(new StringBuffer(StringTable.get(-6413)).append( //$NON-NLS-1$
          Integer.toHexString(input)).toString());
    }
    doUpdate(input);
  }

  protected void engineUpdate(byte[] input, int offset, int len) {
    if (input == null) {
      throw new IllegalArgumentException(StringTable.get(-6516)); //$NON-NLS-1$
    }
    if (input.length < (offset + len)) {
      throw new IllegalArgumentException(new StringBuffer(StringTable.
          get(-6488)).append( //$NON-NLS-1$
          input.length).append(StringTable.get(-6467)).append( //$NON-NLS-1$
          offset).append(StringTable.get(-6439)).append(len).append( //$NON-NLS-1$
          StringTable.get(-6437)).append(offset + len).toString()); //$NON-NLS-1$
    }

    if (cat.isDebugEnabled()) {
      cat.debug(new StringBuffer(StringTable.get(-6433)).append( //$NON-NLS-1$
          Tools.toHex(input, offset, len)).toString());
    }
    doUpdate(input, offset, len);
  }

  protected byte[] engineDigest() {
    outputPadding();
    byte[] output = new byte[20];
    getDigest(output, 0);
    resetBuffers();

    if (cat.isDebugEnabled()) {
      cat.debug(new StringBuffer(StringTable.get(-6540)).append(Tools.toHex( //$NON-NLS-1$
          output)).
          toString());
    }

    return output;
  }

  protected int engineDigest(byte[] buf, int offset, int len)
    throws DigestException {
    if (buf == null) {
      throw new DigestException(StringTable.get(-6652)); //$NON-NLS-1$
    }
    if ((len < 20) || ((buf.length - offset) < 20)) {
      throw new DigestException(new StringBuffer(StringTable.
          get(-6623)).append( //$NON-NLS-1$
          buf.length).append(StringTable.get(-6556)).append( //$NON-NLS-1$
          offset).append(StringTable.get(-6546)).append(len).append( //$NON-NLS-1$
          StringTable.get(1520)).toString());
    }

    outputPadding();
    getDigest(buf, offset);
    resetBuffers();

    if (cat.isDebugEnabled()) {
      cat.debug(new StringBuffer(StringTable.get(-6540)).append(Tools.toHex( //$NON-NLS-1$
          buf, offset, 20)).toString());
    }
    return 20;
  }

  protected void engineReset() {
    resetBuffers();

    if (cat.isDebugEnabled()) {
      cat.debug(StringTable.get(-6682)); //$NON-NLS-1$
    }
  }

  // append the bit one bit (the 0x80 byte) then pad with zero bits until

  // 64bit int message length representing the total message length before
  // padding.

  private void outputPadding() {

    // find the position of the last full block and the number of bytes

    // need to pad to
    final int empty;
    int loc = (int) (totalLength & 0x3F);
    if (loc <= (64 - 8 - 1)) {
      empty = (64 - 8 - 1) - loc;
    } else {
      empty = (64 - 8 - 1) + 64 - loc;
    }

    // now empty is the number of bytes that the final block is shy

    // of 512bits
    final byte[] output = new byte[1 + empty + 8];
    // first empty byte is 0x80;
    output[0] = (byte) 0x80;
    // the empty and last 8 bytes will all be zero by default

    // now calculate the 64 bit representation of the number of bit

    // this message represents, but first the current totalLength variable

    // represents number of bytes not bits
    long bits = totalLength << 3;
    for (int i = 0; i < 8; i++) {
      byte leftByte = (byte) (bits >> (64 - 8));
      output[output.length - 8 + i] = leftByte;
      bits = bits << 8;
    }

    if (cat.isDebugEnabled()) {
      cat.debug(new StringBuffer(StringTable.get(-6731)).append( //$NON-NLS-1$
          output.length).append(StringTable.get(-6705)).append( //$NON-NLS-1$
          totalLength).append(StringTable.get(-6691)).append( //$NON-NLS-1$
          Tools.toHex(output)).toString());
    }

    doUpdate(output, 0, output.length);
  }

  private static int f(int t, int x, int y, int z) {
    if (t <= 19) {
      //x & y | ~x & z
      return ((x & y) | ((~x) & z));
    }
    if (t <= 39) {
      //x ^ y ^ z
      return x ^ y ^ z;
    }
    if (t <= 59) {
      // x & y ^ x & z ^ y & z
      return (x & y) | (x & z) | (y & z);
    }
    return x ^ y ^ z;
  }

  // circular left shift of x by n bits
  private static int S(int n, int x) {
    return (x << n) | ((x) >>> (32 - n));
  }

  private void resetBuffers() {
    for (int i = 0; i < W.length; i++) {
      W[i] = 0;
    }
    H[0] = 0x67452301;
    H[1] = 0xefcdab89;
    H[2] = 0x98badcfe;
    H[3] = 0x10325476;
    H[4] = 0xc3d2e1f0;
    curBufferPos = 0;
    curWordPos = 0;
    totalLength = 0;
  }

  private void doUpdate(byte input) {
    W[curBufferPos] = (W[curBufferPos] << 8) | (input & 0xFF);

    curWordPos++;

    if (curWordPos >= 4) {
      curWordPos = 0;
      curBufferPos++;
      if (curBufferPos >= 16) {
        curBufferPos = 0;
        processNextRound();
      } else {
        W[curBufferPos] = 0;
      }
    }

    totalLength++;
  }

  private void doUpdate(byte[] input, int offset, int len) {
    for (int i = 0; i < len; i++) {
      doUpdate(input[i + offset]);
    }
  }

  private void processNextRound() {
    if (cat.isDebugEnabled()) {
      cat.debug(new StringBuffer(StringTable.get(-6787)).append( //$NON-NLS-1$
          toString(H)).append(StringTable.get(-6760)).append( //$NON-NLS-1$
          toString(W)).toString());
    }

    // the first 16 values of the array hold the block words

    // expand them into W(16) to W(79)
    for (int t = 16; t <= 79; t++) {
      W[t] = S(1, W[t - 3] ^ W[t - 8] ^ W[t - 14] ^ W[t - 16]);
    }

    int a = H[0];
    int b = H[1];
    int c = H[2];
    int d = H[3];
    int e = H[4];

    for (int t = 0; t <= 79; t++) {
      final int temp;
      final long temp_l = (long) S(5, a) + f(t, b, c, d) + e + W[t] +
          K[t];
      temp = (int) temp_l;
      e = d;
      d = c;
      c = S(30, b);
      b = a;
      a = temp;
    }

    H[0] = H[0] + a;
    H[1] = H[1] + b;
    H[2] = H[2] + c;
    H[3] = H[3] + d;
    H[4] = H[4] + e;



    if (cat.isDebugEnabled()) {
      cat.debug(new StringBuffer(StringTable.get(-6756)).append( //$NON-NLS-1$
          toString(H)).append(StringTable.get(-6760)).append( //$NON-NLS-1$
          toString(W)).toString());
    }
  }

  private static String toString(int[] i) {
    StringBuffer result = new StringBuffer();
    for (int j = 0; j < i.length; j += 4) {
      result.append(StringTable.get(24730)); //$NON-NLS-1$
      int bytesToPrint = i.length - j;
      if (bytesToPrint > 4) {
        bytesToPrint = 4;
      }
      for (int k = 0; k < bytesToPrint; k++) {
        result.append(new StringBuffer(StringTable.get(-26650)).append(j + k).
            append( //$NON-NLS-1$
            StringTable.get(-6793)).append(Integer.toHexString( //$NON-NLS-1$
                i[j + k])).
            append(StringTable.get(1552)).toString());
      }
    }
    result.append(StringTable.get(2569)); //$NON-NLS-1$
    return result.toString();
  }

  private void getDigest(byte[] output, int offset) {
    int current = 0;
    int temp;
    for (int i = 0; i < 5; i++) {
      temp = H[i];
      for (int j = 0; j < 4; j++) {
        output[current + offset] = (byte) (temp >> (32 - 8));
        current++;
        temp = temp << 8;
      }
    }
  }

}
