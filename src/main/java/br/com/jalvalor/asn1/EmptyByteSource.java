/*
 * Represents a byte source with no content. A single shared instance reports size 0, and each
 * getReadStream call hands out a new inner stream that is at end from the start. A reader of it
 * sees -1 on the first read, zero from skip, available and getSize, and null for a nested source.
 */
package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.io.IOException;

public class EmptyByteSource implements ByteSource {

    /**
     * Built once when the class loads, and the private constructor keeps it the only instance, so
     * getInstance always returns this same object.
     */
    private static final EmptyByteSource instance = new EmptyByteSource();

    public static EmptyByteSource getInstance() {
        return instance;
    }

    private EmptyByteSource() {
        License.checkJ128ASN1License();
    }

    public int getSize() {
        return 0;
    }

    public ByteSourceStream getReadStream() {
        // Each call returns a new stream object, but none of them holds any state or resource to
        // share or release.
        return new EmptyByteSourceStream();
    }

    /* (non-Javadoc)
     * @see br.com.jalvalor.asn1.ByteSource#toString(java.lang.StringBuffer,
     *      java.lang.String)
     */
    public void toString(StringBuffer sb, String indent) {
        sb.append(StringTable.get(2569) + indent + StringTable.get(3368));
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        toString(sb, "");
        return sb.toString();
    }

    private class EmptyByteSourceStream implements ByteSourceStream {

        public int readByte() {
            // -1 marks end of data, the same value FileByteSourceStream.readByte passes through
            // from its InputStream at end of file.
            return -1;
        }

        public int skip(int count) {
            return 0;
        }

        public int available() {
            return 0;
        }

        public int readBytes(byte[] dst, int dstOffset, int dstLen) {
            return -1;
        }

        public int readBytes(byte[] dst) {
            return -1;
        }

        public ByteSource readByteSource(int length) {
            // Returns null rather than an empty source, so a caller must check the result before
            // using it.
            return null;
        }

        public void toString(StringBuffer sb, String indent) {
            sb.append(StringTable.get(2569) + indent + StringTable.get(3386));
        }

        public String toString() {
            StringBuffer sb = new StringBuffer();
            toString(sb, "");
            return sb.toString();
        }

        public void close() {
            // do nothing, doesn't have a resource onto which to release
        }

        public long getSize() {
            return 0;
        }

        public void mark(int arg0) {
            // does nothing
        }

        public void reset() throws IOException {
            // does nothing
        }
    }
}
