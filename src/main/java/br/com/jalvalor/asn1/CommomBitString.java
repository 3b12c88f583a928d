/*
 * Holds a bit string as packed bytes for ASN.1 encoding and decoding. The first pos bytes of
 * content are in use, and unusedBitCount gives the number of padding bits at the low end of the
 * last byte. Decoding appends segments to the buffer, so several calls can build one value, while
 * the setContent methods replace it. Bits are read back as bytes or as booleans, with the most
 * significant bit of each byte first.
 */
package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;
  
public class CommomBitString extends ASN1AbstractBitString {
  
  public CommomBitString() {
    pos = 0;  
    content = new byte[128];
    License.checkJ128ASN1License();
  }
  
  public CommomBitString(byte bytes[]) {
	pos = 0;  
    content = new byte[128];
    License.checkJ128ASN1License();
    setContent(bytes);
  }
  
  public CommomBitString(boolean flags[]) {
	pos = 0;
    content = new byte[128];
    License.checkJ128ASN1License();
    setContent(flags);
  }
  
  protected void encodeBitStringContent(Encoder encoder) throws EncodingException {
    // Writes only the pos bytes in use, not the spare capacity of the buffer.
    encoder.encodeByteArray(content, 0, pos);
  }
  
  /**
   * Counts the bits of the pos bytes, excluding unused trailing bits.
   */
  protected int getBitCount() {
    int bitCount = 0;
    if(content != null) {
      // For example, pos 3 with 5 unused bits gives 24 - 5 = 19 bits.
      bitCount = pos * 8 - unusedBitCount;
    }
    return bitCount;
    }
  
  /**
   * Appends size bytes at pos, so repeated calls accumulate. unusedBitCount keeps the value from the
   * last call.
   */
  protected void decodeBitStringContent(int size, int unusedBits, Decoder decoder) throws DecodingException {
    unusedBitCount = unusedBits;
    if(content.length - pos < size) {
      // grow the buffer, keeping the segments already decoded
      byte grown[] = new byte[pos + size];
      System.arraycopy(content, 0, grown, 0, pos);
      content = grown;
    }
    decoder.decodeByteArray(content, pos, size);
    pos += size;
    }
  
  public int getUnusedBitCount() {
    return unusedBitCount;
  }
  
  public byte[] getContent() {
    // When the buffer is exactly full, the internal array itself is returned, so a caller's
    // changes reach this object; otherwise the caller gets a trimmed copy.
    if(content.length == pos)
            return content;
          byte used[] = new byte[pos];
          System.arraycopy(content, 0, used, 0, pos);
          return used;
    }
  
  public void setContent(boolean flags[]) {
    // Example: 10 flags give 1 + 1 = 2 bytes and (8 - 2) & 7 = 6 unused bits. A multiple of 8
    // flags gives 0 unused bits because of the mask.
    int byteCount = (flags.length >> 3) + ((flags.length & 7) > 0 ? 1 : 0);
    unusedBitCount = (8 - (flags.length & 7)) & 7;
    pos = byteCount;
    content = new byte[byteCount];
    // pack 8 flags per byte, most significant bit first
    for(int first = 0; first < flags.length; first += 8) {
      int packed = 0;
      int count = flags.length - first;
      if(count > 8)
        count = 8;
      for(int bit = 0; bit < count; bit++) {
        packed <<= 1;
        if(flags[first + bit])
          packed |= 1;
      }
      // Left-aligns a short last group, so 2 remaining flags end up in the top two bits.
      for(int bit = count; bit < 8; bit++)
        packed <<= 1;
      content[first >> 3] = (byte)packed;
    }
  }
  
  public void setContent(byte bytes[]) {
    setContent(bytes, 0, bytes.length);
  }
  
  public void setContent(byte bytes[], int offset, int length) {
    // Reuses the current array when it is big enough, so content.length can exceed pos afterwards.
    // unusedBitCount is not changed here.
    if(content.length < length) {
          content = new byte[length];
        }
        System.arraycopy(bytes, offset, content, 0, length);
        pos = length;
  }
  
  public void toString(String indent, StringBuffer buffer) {
    buffer.append(StringTable.get(18713));
    buffer.append(indent);
    // Prints each used byte as two hex digits and starts a new indented line after every 16 bytes.
    for(int n = 1; n <= pos; n++) {
      String hex = Integer.toHexString(content[n - 1] & 0xff);
      if(hex.length() == 1) {
        buffer.append('0');
      }
      buffer.append(hex);
      buffer.append(' ');
    if(n % 16 == 0) {
      buffer.append(new StringBuffer(StringTable.get(2569)).append(indent).toString());
    }
  }

  buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(2615)).toString());
  }
  
  public boolean[] getBooleanArray() {
    int bitCount = getBitCount();
    boolean flags[] = new boolean[bitCount];
    for(int bit = 0; bit < bitCount; bit++)
    flags[bit] = (content[bit >> 3] >> 7 - (bit & 7) & 1) == 1;

    return flags;
  }
  private byte content[];
  private int pos;
  private int unusedBitCount;
}
