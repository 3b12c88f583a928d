/*
 * Decorates a ByteSourceStream with debug logging. Each read, skip and sub-source request goes to
 * the wrapped stream, and the bytes it reports consumed are added to a running position that the
 * log shows as before and after offsets. Failures are logged and rethrown unchanged. Sub-sources
 * come back wrapped in DebugByteSource under a child category built from this category's name, the
 * start offset and the length. mark, reset and getSize pass straight through, with no logging and
 * no change to the position.
 */
package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;
import br.com.jalvalor.misc.Tools;

import java.io.IOException;

import org.apache.log4j.Category;

public class DebugByteSourceStream implements ByteSourceStream {

  private final ByteSourceStream stream;
  private final Category cat;
  /**
   * Counts the bytes consumed through this wrapper since it was created. It starts at 0 and is
   * never rewound, not even by reset.
   */
  private int pos;
  private boolean isClosed;
  {
    License.checkJ128ASN1License();
  }

  public DebugByteSourceStream(Category cat, ByteSourceStream stream) {
    this.stream = stream;
    this.cat = cat;
    isClosed = false;
  }

  public int readByte() throws ByteSourceException {
    // The local shadows the field and keeps the start offset for the log line.
    int pos = this.pos;
    try {

      int i = stream.readByte();
      // A negative result means end of stream and consumes nothing, so the position moves only
      // when a real byte is read.
      if (i >= 0)
        this.pos++;

      if (cat.isDebugEnabled())
        cat.debug(StringTable.get(79750) + (i < 0 ? StringTable.get(79768) : StringTable.get(-19511) + Integer.toHexString(i)) + StringTable.get(79771) + Integer.toHexString(pos) + StringTable.get(79432) + Integer.toHexString(this.pos) + StringTable.get(4999) + stream.available());

      return i;
    }
    catch (ByteSourceException e) {
      if (cat.isDebugEnabled())
        cat.debug(StringTable.get(79779) + this.pos, e);
      throw e;
    }
  }

  public int readBytes(byte bytes[]) throws ByteSourceException {
    int pos = this.pos;
    try {

      int length = stream.readBytes(bytes);
      // A count of zero or less leaves the position unchanged.
      if (length > 0)
        this.pos += length;

      if (cat.isDebugEnabled())
        cat.debug(StringTable.get(79697) + length + StringTable.get(79423) + Integer.toHexString(pos) + StringTable.get(79432) + Integer.toHexString(this.pos) + StringTable.get(4999) + stream.available() + StringTable.get(79713) + Tools.toHex(bytes));

      return length;
    }
    catch (ByteSourceException e) {
      if (cat.isDebugEnabled())
        cat.debug(StringTable.get(79718) + bytes.length, e);
      throw e;
    }
  }

  /**
   * Here pos is the caller's buffer offset, so the stream's start offset is kept in startPos.
   */
  public int readBytes(byte buffer[], int pos, int length) throws ByteSourceException {
    int startPos = this.pos;
    try {

      int length2 = stream.readBytes(buffer, pos, length);
      if (length2 > 0)
        this.pos += length2;

      if (cat.isDebugEnabled())
        cat.debug(StringTable.get(79616) + pos + StringTable.get(79482) + length + StringTable.get(4999) + stream.available() + StringTable.get(79636) + length2 + StringTable.get(79423) + Integer.toHexString(startPos) + StringTable.get(79641) + this.pos + StringTable.get(3364) + Tools.toHex(buffer, pos, length));

      return length2;
    }
    catch (ByteSourceException e) {
      if (cat.isDebugEnabled())
        cat.debug(StringTable.get(79651) + this.pos + StringTable.get(3791) + pos + StringTable.get(79678) + length + StringTable.get(79685) + buffer.length, e);
      throw e;
    }
  }

  public int available() {
    int available = stream.available();
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(79593) + pos + StringTable.get(79611) + available);
    return available;
  }

  public int skip(int length) throws ByteSourceException {
    int pos = this.pos;
    try {

      int length2 = stream.skip(length);
      // The count reported by the inner skip is added exactly as returned.
      this.pos += length2;

      if (cat.isDebugEnabled())
        cat.debug(StringTable.get(79546) + length + StringTable.get(79559) + length2 + StringTable.get(79423) + Integer.toHexString(pos) + StringTable.get(4999) + stream.available() + StringTable.get(79432) + Integer.toHexString(this.pos));

      return length2;
    }
    catch (ByteSourceException e) {
      if (cat.isDebugEnabled())
        cat.debug(StringTable.get(79566) + length + StringTable.get(79586) + this.pos, e);
      throw e;
    }
  }

  public ByteSource readByteSource(int length) throws ByteSourceException {
    int pos = this.pos;
    try {

      ByteSource subId = stream.readByteSource(length);
      // Marks the offset where the sub-source begins; the child category name below uses it.
      int posBak = this.pos;
      // The position advances by the sub-source's actual size, which can differ from the requested
      // length. A null result adds nothing.
      this.pos += (subId == null ? 0 : subId.getSize());

      if (cat.isDebugEnabled())
        cat.debug(StringTable.get(79396) + (subId == null ? StringTable.get(31506) :""+subId.getSize()) + StringTable.get(79423) + Integer.toHexString(pos) + StringTable.get(79432) + Integer.toHexString(this.pos) + StringTable.get(4999) + stream.available());

      // The child category joins this category's name with the start offset and the requested
      // length through string-table separators, so nested data logs under its own name.
      return new DebugByteSource(Category.getInstance(cat.getName() + StringTable.get(79444) + posBak + StringTable.get(195) + length), subId);
    }
    catch (ByteSourceException e) {
      if (cat.isDebugEnabled())
        cat.debug(StringTable.get(79450) + this.pos + StringTable.get(79482) + length);
      throw e;
    }
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer();
    toString(buffer, "");
    return buffer.toString();
  }

  public void toString(StringBuffer buffer, String indent) {
    buffer.append(StringTable.get(2569) + indent + StringTable.get(79363));
    buffer.append(indent + StringTable.get(2893) + Integer.toHexString(System.identityHashCode(this)) + StringTable.get(2569));
    buffer.append(indent + StringTable.get(2983) + pos + StringTable.get(79381) + cat.getName() + StringTable.get(2569));
    buffer.append(indent + StringTable.get(79387));
    stream.toString(buffer, indent + StringTable.get(2597));
    buffer.append(StringTable.get(2569) + indent + StringTable.get(518));
  }

  public void close() {
    // The isClosed guard makes repeated calls close the inner stream at most once. A null inner
    // stream is skipped.
    if (!isClosed) {
      if (stream != null)
        stream.close();
      isClosed = true;
    }
  }

  public long getSize() {
    return stream.getSize();
  }

  public void mark(int readLimit) {
    stream.mark(readLimit);
  }

  public void reset()
      throws IOException {
    // This only delegates. The position field keeps its value, so after a reset it no longer
    // matches the inner stream.
    stream.reset();
  }

}
