/*
 * Reads ASN.1 BER-encoded data from a byte stream. decodeElementHeader parses an identifier and a
 * length and stores them as the last tag, constructed flag and content length; the caller then
 * picks the content method that matches that tag and passes it the length. Every read goes through
 * a BufferedByteSourceStream and advances pos, the count of bytes consumed, which each
 * DecodingException reports. peekTag and peekNextElementSize mark the buffer, decode ahead, then
 * reset both the stream and the saved fields, so the next real read starts where it was.
 */
package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;
import br.com.jalvalor.misc.Tools;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Category;

public class Decoder {

  private final static Category cat;
  /**
   * Holds the bytes consumed by this decoder. readByte, readBytes and readByteSource advance it,
   * and the peeks restore it.
   */
  private int pos;
  private Tag lastTag;
  /**
   * Holds the content length of the last header: a byte count, or -1 for the indefinite form.
   */
  private int lastContentLength;
  private boolean lastElementIsConstructed;
  private final BufferedByteSourceStream stream;
  static Class decoderClass;

  static {
    // Resolves the class once from a string-table name and caches it in decoderClass. A missing
    // class becomes NoClassDefFoundError. The category is named after the class.
    Class c = decoderClass;
    if (c == null) {
      try {
        c = Class.forName(StringTable.get(5339));
      }
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
      decoderClass = c;
    }
    cat = Category.getInstance(c.getName());
  }

  {
    License.checkJ128ASN1License();
  }

  public Decoder(byte bytes[], int pos, int length) {
    this((new ByteArrayByteSource(bytes, pos, length)).getReadStream());
  }

  public Decoder(ByteSourceStream stream) {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(5317) + System.identityHashCode(this));
    // Each source is wrapped in a buffered stream because the peek methods rely on its mark and
    // reset.
    this.stream = new BufferedByteSourceStream(stream);
    pos = 0;
  }

  private int readByte() throws DecodingException {
    int pos = this.pos;
    int available = stream.available();
    int result;
    try {
      result = stream.readByte();
    }
    catch (ByteSourceException e) {
      // A stream failure and end of stream (a negative result) both become a DecodingException
      // that carries the current position.
      throw new DecodingException(StringTable.get(5118), this.pos);
    }
    if (result < 0)
      throw new DecodingException(StringTable.get(5156), this.pos);
    this.pos++;

    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(5301) + pos + StringTable.get(1586) + available + StringTable.get(4112) + Integer.toHexString(result));

    return result;
  }

  private ByteSource readByteSource(int length) throws DecodingException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(5244) + length + StringTable.get(4402) + pos
              + StringTable.get(5260) + stream);
    try {

      ByteSource byteSource = stream.readByteSource(length);
      if (cat.isDebugEnabled())
        cat.debug(StringTable.get(4210) + byteSource.getSize());

      // Advances by the requested length, not by the returned source's size.
      pos += length;
      return byteSource;

    }
    catch (ByteSourceException e) {
      throw new DecodingException(StringTable.get(5269), pos, e);
    }
  }

  private int readBytes(byte bytes[]) throws DecodingException {
    return readBytes(bytes, 0, bytes.length);
  }

  private int readBytes(byte buffer[], int offset, int length) throws DecodingException {
    int startPos = pos;
    int result;
    try {
      result = stream.readBytes(buffer, offset, length);
    }
    catch (ByteSourceException e) {
      throw new DecodingException(StringTable.get(5118), pos);
    }
    if (result < 0)
      throw new DecodingException(StringTable.get(5156), pos);

    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(5197) + pos + StringTable.get(5219) + length
              + StringTable.get(5229) + result + StringTable.get(5236) + Tools.toHex(buffer, offset, result));

    // Advances by the count actually read, which can be less than requested.
    pos += result;
    return result;
  }

  private void decodeTag() throws DecodingException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(5069) + pos
              + StringTable.get(4409) + stream.available());
    // In the identifier byte, the top two bits are the class (0 to 3, since readByte returns 0 to
    // 255), 0x20 is the constructed flag and the low five bits are the tag number.
    int tagClassAndFlags = readByte();
    int tagClass = tagClassAndFlags >> 6;
    lastElementIsConstructed = (tagClassAndFlags & 0x20) != 0;
    int tagNumber = tagClassAndFlags & 0x1f;
    // Low bits of 0x1f select the high-tag-number form. The following bytes give the number in
    // base 128, seven bits each, with the high bit set on all but the last. Example: 0x9f 0x81
    // 0x02 gives class 2 and number (1 << 7) | 2 = 130.
    if (tagNumber == 0x1f) {
      tagNumber = 0;
      do {
        int subId = readByte();
        tagNumber = tagNumber << 7 | subId & 0x7f;
        if ((subId & 0x80) == 0)
          break;
      }
      while (true);
    }
    lastTag = new Tag(tagClass, tagNumber);
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(5091) + pos
              + StringTable.get(5111) + lastTag
              + StringTable.get(4999) + stream.available());
  }

  private void decodeContentLength() throws DecodingException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(4967) + pos + StringTable.get(4999) + stream.available());
    // A first length byte below 0x80 is the length itself; for example, 0x05 means 5 content
    // bytes.
    lastContentLength = readByte();
    int rawLen = lastContentLength;
    if ((lastContentLength & 0x80) != 0) {
      // In the long form, the low seven bits count the big-endian length bytes that follow.
      // Example: 0x82 0x01 0x00 gives 256.
      int lenBytes = lastContentLength & 0x7f;
      if (lenBytes > 0) {
        lastContentLength = 0;
        for (int i = 0; i < lenBytes; i++) {
          // Refuses another byte once any of the top nine bits is set, so the shift by 8 cannot
          // reach the sign bit or drop bits.
          if ((lastContentLength & 0xff800000) != 0)
            throw new DecodingException(StringTable.get(4313), pos);
          lastContentLength <<= 8;
          rawLen = readByte();
          lastContentLength |= rawLen;
        }

      }
      else {
        // A lone 0x80 is the indefinite-length form, stored as -1.
        lastContentLength = -1;
      }
    }


    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(5012) + pos + StringTable.get(4999) + stream.available() + StringTable.get(5042) + Integer.toHexString(lastContentLength) + StringTable.get(5056) + Integer.toHexString(rawLen));
  }

  public void decodeElementHeader()
      throws DecodingException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(4940) + pos);
    decodeTag();
    decodeContentLength();
  }

  public int peekNextElementSize()
      throws DecodingException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(4867) + pos);

    // Saves each field that decodeElementHeader overwrites. The mark is set before decoding, so
    // reset returns to the element's first byte.
    Tag tag2 = lastTag;
    int pos2 = pos;
    stream.mark();
    boolean flag = lastElementIsConstructed;
    int length2 = lastContentLength;
    decodeElementHeader();
    // Adds the header bytes to the content length. Example: 0x30 0x82 0x01 0x00 is a 4-byte header
    // with length 256, giving 260.
    int i = (pos - pos2) + lastContentLength;
    stream.reset();
    pos = pos2;
    lastTag = tag2;
    lastContentLength = length2;
    lastElementIsConstructed = flag;

    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(4901) + pos + StringTable.get(4933) + i);

    return i;
  }

  public Tag peekTag()
      throws DecodingException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(4805) + pos + StringTable.get(4825) + stream.available());

    // Follows the same pattern as peekNextElementSize, but decodeTag does not touch
    // lastContentLength, so that field is not saved.
    Tag tag2 = lastTag;
    int pos2 = pos;
    stream.mark();
    boolean flag = lastElementIsConstructed;
    decodeTag();
    Tag tag3 = lastTag;
    stream.reset();
    lastTag = tag2;
    pos = pos2;
    lastElementIsConstructed = flag;

    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(4837) + pos + StringTable.get(4825) + stream.available() + StringTable.get(4855) + tag3);

    return tag3;
  }

  public Tag getLastTag() throws DecodingException {
    return lastTag;
  }

  public boolean isLastElementConstructed() {
    return lastElementIsConstructed;
  }

  public int getLastElementContentLength() {
    return lastContentLength;
  }

  public String decodePrintableStringContent(int length) throws DecodingException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(4717) + pos);
    // The length is checked against the buffered byte count before the array is allocated, so an
    // oversized length fails at once.
    if (length < 0 || stream.available() < length)
      throw new DecodingException(StringTable.get(4643) + length + StringTable.get(1520), pos);
    byte bytes[] = new byte[length];
    int length2 = readBytes(bytes);
    // The bytes become chars through the platform default charset.
    return new String(bytes, 0, length2);
  }

  public String decodeUTF8StringContent(int length) throws DecodingException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(4683) + pos);
    if (length < 0 || stream.available() < length)
      throw new DecodingException(StringTable.get(4643) + length + StringTable.get(1520), pos);
    // One char per input byte is enough: one- to three-byte sequences give one char and four-byte
    // sequences give two.
    char chars[] = new char[length];
    int requestedBytes = 0;
    int charLen = 0;
    // requestedBytes counts input bytes consumed, so each branch adds its extra continuation
    // bytes. charLen counts the chars produced.
    for (; requestedBytes < length; requestedBytes++) {
      byte b = (byte) readByte();
      // Because b is signed, b >= 0 means 0x00 to 0x7f, which is copied as one char.
      if (b >= 0) {
        chars[charLen++] = (char) (b & 0xff);
        continue;
      }
      // two-byte sequence: lead byte 110xxxxx
      if ((b & 0xe0) == 0xc0) {
        byte b2 = (byte) readByte();
        chars[charLen++] = (char) (((b & 0x3f) << 6) | (b2 & 0x3f));
        requestedBytes++;
        continue;
      }
      // four-byte sequence: lead byte 11110xxx, stored as a surrogate pair
      if ((b & 0xf8) == 0xf0) {
        byte b2 = (byte) readByte();
        byte b3 = (byte) readByte();
        byte b4 = (byte) readByte();
        // Example: F0 9F 98 80 gives 0x1F600 - 0x10000 = 0xF600, which is stored as 0xD83D and
        // then 0xDE00.
        int cp = (((b & 0x07) << 18) | ((b2 & 0x3f) << 12) | ((b3 & 0x3f) << 6) | (b4 & 0x3f)) - 0x10000;
        chars[charLen++] = (char) (0xd800 + (cp >> 10));
        chars[charLen++] = (char) (0xdc00 + (cp & 0x3ff));
        requestedBytes += 3;
        continue;
      }
      // Any other lead byte is read as a three-byte sequence. Example: E2 82 AC gives (0x2 << 12)
      // | (0x2 << 6) | 0x2C = 0x20AC.
      byte b2 = (byte) readByte();
      byte b3 = (byte) readByte();
      chars[charLen++] = (char) (((b & 0x1f) << 12) | ((b2 & 0x3f) << 6) | (b3 & 0x3f));
      requestedBytes += 2;
    }

    return new String(chars, 0, charLen);
  }

  public String decodeBMPStringContent(int length) throws DecodingException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(4610) + pos);
    if (length < 0 || stream.available() < length)
      throw new DecodingException(StringTable.get(4643) + length + StringTable.get(1520), pos);
    // Reads two big-endian bytes per char. With an odd length, the last byte is left unread.
    char bytes[] = new char[length / 2];
    for (int i = 0; i < bytes.length; i++) {
      int offset = pos + i * 2;
      // Java evaluates operands left to right, so the first byte read becomes the high byte.
      // Example: 0x00 0x41 gives 'A'.
      bytes[i] = (char) ((readByte() << 8) + readByte());
    }

    return new String(bytes);
  }

  public int decodeBitStringUnusedBits() throws DecodingException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(4535) + pos);
    // Reads the first content byte of a BIT STRING, which counts the unused bits in its final
    // byte.
    int unusedBits = readByte();
    if (unusedBits < 0)
      throw new DecodingException(StringTable.get(4568), pos);
    return unusedBits;
  }

  public BigInteger decodeIntegerContent(int length) throws DecodingException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(4504) + pos);
    if (length < 0 || stream.available() < length)
      throw new DecodingException(StringTable.get(4313), pos);
    byte buffer[] = new byte[length];
    readBytes(buffer);
    // BigInteger reads the bytes as big-endian two's complement: 0xFF gives -1, and 0x00 0xFF
    // gives 255.
    return new BigInteger(buffer);
  }

  public int getPosition() {
    return pos;
  }

  public void decodeByteArray(byte buffer[], int offset, int length)
      throws DecodingException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(4466) + pos);
    if (stream.available() < length)
      throw new DecodingException(StringTable.get(4422) + length + StringTable.get(1520), pos);
    readBytes(buffer, offset, length);
  }

  public ByteSource decodeByteSource(int length) throws DecodingException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(4384) + length + StringTable.get(4402) + pos
              + StringTable.get(4409) + stream.available());
    if (stream.available() < length)
      throw new DecodingException(StringTable.get(4422) + length + StringTable.get(1520), pos);
    return readByteSource(length);
  }

  public int[] decodeObjectIdentifierContent(int length) throws DecodingException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(4278) + pos + StringTable.get(3698) + length);
    if (stream.available() < length)
      throw new DecodingException(StringTable.get(4313), pos);
    List oidParts = new LinkedList();
    // The first byte packs the first two arcs as 40 * X + Y. For example, 0x2A = 42 gives 1 and 2.
    int subId = readByte();
    oidParts.add(new Integer(subId / 40));
    oidParts.add(new Integer(subId % 40));
    // length drops by one for the first byte, then by one for each later byte.
    for (length--; length > 0; ) {
      int val = 0;
      do {
        // Stops partway through a value when the content runs out, but still adds the part already
        // gathered.
        if (length <= 0)
          break;
        subId = readByte();
        length--;
        // Each later arc is base 128 with a continuation bit. Example: 0x86 0x48 gives (6 << 7) |
        // 0x48 = 840.
        val = (val << 7) | (subId & 0x7f);
        if ((subId & 0x80) == 0) {
          break;
        }
      }
      while (true);
      oidParts.add(new Integer(val));
    }

    int oid[] = new int[oidParts.size()];
    int i = 0;
    for (Iterator iterator = oidParts.iterator(); iterator.hasNext(); i++) {
      Object ent = iterator.next();
      oid[i] = ((Integer) ent).intValue();
    }

    if (cat.isDebugEnabled()) {
      StringBuffer oidStr = new StringBuffer();
      oidStr.append(String.valueOf(oid[0]));
      for (int i1 = 1; i1 < oid.length; i1++)
        oidStr.append(StringTable.get(195) + oid[i1]);

      if (cat.isDebugEnabled())
        cat.debug(StringTable.get(4351) + pos + StringTable.get(3698) + length + StringTable.get(1608) + oidStr);
    }
    return oid;
  }

  public boolean decodeBoolean() throws DecodingException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(3410) + pos);
    if (stream.available() == 0)
      throw new DecodingException(StringTable.get(3432), pos);
    // Any nonzero byte counts as true.
    return readByte() != 0;
  }

  public ByteSourceStream getStream() {
    // Reads made directly on this stream do not advance pos.
    return stream;
  }

}
