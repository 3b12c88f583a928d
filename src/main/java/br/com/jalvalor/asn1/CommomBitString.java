package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;
  
/**
 * BIT STRING kept as bytes. Only the first pos bytes of content are valid, and content may be
 * longer.
 */
public class CommomBitString extends ASN1AbstractBitString {
  
  public CommomBitString() {
    pos = 0;  
    content = new byte[128];
    License.checkJ128ASN1License();
  }
  
  public CommomBitString(byte abyte0[]) {
	pos = 0;  
    content = new byte[128];
    License.checkJ128ASN1License();
    setContent(abyte0);
  }
  
  public CommomBitString(boolean aflag[]) {
	pos = 0;
    content = new byte[128];
    License.checkJ128ASN1License();
    setContent(aflag);
  }
  
  protected void encodeBitStringContent(Encoder encoder) throws EncodingException {
    encoder.encodeByteArray(content, 0, pos);
  }
  
  /**
   * Counts the bits of the pos bytes, excluding unused trailing bits.
   */
  protected int getBitCount() {
    int j = 0;
    if(content != null) {
      j = pos * 8 - unusedBitCount;
    }
    return j;
    }
  
  /**
   * Appends i bytes at pos, so repeated calls accumulate. unusedBitCount keeps the value from the
   * last call.
   */
  protected void decodeBitStringContent(int i, int j, Decoder decoder) throws DecodingException {
    unusedBitCount = j;
    if(content.length - pos < i) {
      // grow the buffer, keeping the segments already decoded
      byte abyte0[] = new byte[pos + i];
      System.arraycopy(content, 0, abyte0, 0, pos);
      content = abyte0;
    }
    decoder.decodeByteArray(content, pos, i);
    pos += i;
    }
  
  public int getUnusedBitCount() {
    return unusedBitCount;
  }
  
  public byte[] getContent() {
    // When the buffer is exactly full, the internal array itself is returned. Otherwise a copy of
    // the used bytes is returned.
    if(content.length == pos)
            return content;
          byte abyte0[] = new byte[pos];
          System.arraycopy(content, 0, abyte0, 0, pos);
          return abyte0;
    }
  
  public void setContent(boolean aflag[]) {
    // Bytes needed is the flag count divided by 8, rounded up. For example, 10 flags give 2 bytes
    // with 6 unused bits.
    int i = (aflag.length >> 3) + ((aflag.length & 7) > 0 ? 1 : 0);
    unusedBitCount = (8 - (aflag.length & 7)) & 7;
    pos = i;
    content = new byte[i];
    // pack 8 flags per byte, most significant bit first
    for(int i1 = 0; i1 < aflag.length; i1 += 8) {
      int l = 0;
      int k = aflag.length - i1;
      if(k > 8)
        k = 8;
      for(int j = 0; j < k; j++) {
        l <<= 1;
        if(aflag[i1 + j])
          l |= 1;
      }
      // Shifts a partial last byte left so that the padding bits are at the low end.
      for(int j = k; j < 8; j++)
        l <<= 1;
      content[i1 >> 3] = (byte)l;
    }
  }
  
  public void setContent(byte abyte0[]) {
    setContent(abyte0, 0, abyte0.length);
  }
  
  public void setContent(byte abyte0[], int i, int j) {
    // The existing buffer is reused when large enough. unusedBitCount is left unchanged.
    if(content.length < j) {
          content = new byte[j];
        }
        System.arraycopy(abyte0, i, content, 0, j);
        pos = j;
  }
  
  public void toString(String s, StringBuffer stringbuffer) {
    stringbuffer.append(StringTable.get(18713));
    stringbuffer.append(s);
    for(int i = 1; i <= pos; i++) {
      String s1 = Integer.toHexString(content[i - 1] & 0xff);
      if(s1.length() == 1) {
        stringbuffer.append('0');
      }
      stringbuffer.append(s1);
      stringbuffer.append(' ');
    // Starts a new line after every 16 bytes.
    if(i % 16 == 0) {
      stringbuffer.append(new StringBuffer(StringTable.get(2569)).append(s).toString());
    }
  }

  stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(2615)).toString());
  }
  
  public boolean[] getBooleanArray() {
    int i = getBitCount();
    boolean aflag[] = new boolean[i];
    for(int k = 0; k < i; k++)
    aflag[k] = (content[k >> 3] >> 7 - (k & 7) & 1) == 1;

    return aflag;
  }
  private byte content[];
  private int pos;
  private int unusedBitCount;
}
