/*
 * Wraps another ByteSource so that size queries and stream openings are logged at debug level to a
 * log4j Category, while results pass through unchanged. Each stream it opens is wrapped in a
 * DebugByteSourceStream that uses the same category, so later reads are logged too.
 */
package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import org.apache.log4j.Category;

public class DebugByteSource implements ByteSource {

  private final Category cat;
  private final ByteSource byteSource;

  {
    // This instance initializer runs the license check on every construction, before the
    // constructor body.
    License.checkJ128ASN1License();
  }

  public DebugByteSource(Category cat, ByteSource byteSource) {
    this.cat = cat;
    this.byteSource = byteSource;
  }

  public int getSize() {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(79535) + byteSource.getSize());
    return byteSource.getSize();
  }

  public ByteSourceStream getReadStream() throws ByteSourceException {
    try {

      // The inner stream is wrapped with this source's category, so the source and its reads log
      // under one name.
      ByteSourceStream stream = new DebugByteSourceStream(cat, byteSource.getReadStream());
      if (cat.isDebugEnabled())
        cat.debug(StringTable.get(79495) + stream.available());
      return stream;

    }
    catch (ByteSourceException e) {
      // The failure is logged with its stack trace and then rethrown unchanged.
      if (cat.isDebugEnabled())
        cat.debug(StringTable.get(79528), e);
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
    buffer.append(indent + StringTable.get(79489) + cat.getName() + StringTable.get(2569));
    buffer.append(indent + StringTable.get(3020));
    // The wrapped source appends its own description one indent level deeper, which nests the
    // output.
    byteSource.toString(buffer, indent + StringTable.get(2597));
    buffer.append(StringTable.get(2569) + indent + StringTable.get(518));
  }

}
