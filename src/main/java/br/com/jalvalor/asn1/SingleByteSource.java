/*
 * Presents one byte as a ByteSource with a size of 1. The constructor stores the byte widened to
 * 0..255. Each getReadStream call hands out a new inner stream with its own position, so several
 * streams from one source are read independently. A stream moves its position from 0 to 1 on the
 * first successful read, skip or readByteSource, and from then on reports end of data.
 */
package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.io.IOException;

/**
 *  ByteSource de um único byte
 * 
 */
public class SingleByteSource implements ByteSource {
    private final int b;

    /**
     * Cria uma nova ByteSource para um byte específico
     *  @param b o byte
     */
    public SingleByteSource(byte b) { 
        
        License.checkJ128ASN1License();
		// Masking keeps the stored value in 0..255, so byte -1 (0xFF) is kept as 255 and readByte
		// can return it without it being confused with the -1 end marker.
		this.b = b & 0xFF; 
    }

    public int getSize() { return 1; }

    public ByteSourceStream getReadStream() {
        return new SingleByteSourceStream();
    }

    public void toString(StringBuffer buffer, String indent) {
        buffer.append(new StringBuffer().append(StringTable.get(2569)).append(indent).append(StringTable.get(3316)).toString());
        buffer.append(new StringBuffer().append(indent).append(StringTable.get(2893)).append(Integer.toHexString(System.identityHashCode(this))).append(StringTable.get(2569)).toString());
        buffer.append(new StringBuffer().append(indent).append(StringTable.get(3335)).append(Integer.toHexString(b & 0xFF)).append(StringTable.get(2569)).toString());
        buffer.append(new StringBuffer().append(indent).append(StringTable.get(518)).toString());
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        toString(s, "");
        return s.toString();
    }

    private class SingleByteSourceStream implements ByteSourceStream {
        /**
         * Holds only 0 (byte not yet consumed) or 1 (consumed); available() is computed as 1 -
         * pos, giving 1 or 0.
         */
        private int pos;

        private SingleByteSourceStream() { this.pos = 0; }

        public int readByte() {
            if (pos < 1) {
                pos++;
                return b;
            } else
                return -1;
        }

        public int skip(int n) {
            if (n > 0 && pos < 1) {
                pos = 1;
                return 1;
            } else
                return 0;
        }

        public int available() { return 1 - pos; }

        public int readBytes(byte[] buffer) {
            return readBytes(buffer, 0, buffer.length);
        }

        public int readBytes(byte[] buffer, int offset, int len) {
            // Writes only buffer[offset] whatever len is, so a len of 5 still yields 1. Returns -1
            // once the byte is consumed, and 0 while it is unread but len is 0 or less.
            if (pos < 1 && len > 0) {
                buffer[offset] = (byte) b;
                pos++;
                return 1;
            } else if (pos >= 1)
                return -1;
            else
                return 0;
        }

        public ByteSource readByteSource(int len) {
            // Checked before pos, so a length of 0 gives the empty source even after the byte was
            // consumed, and it does not advance the position.
            if (len == 0)
                return EmptyByteSource.getInstance();

            if (pos < 1) {
                pos++;
                // Returns the enclosing source itself, not a new one; any positive len gives this
                // same one-byte source.
                return SingleByteSource.this;
            } else
                return null;
        }

        public void toString(StringBuffer buffer, String indent) {
            buffer.append(new StringBuffer().append(StringTable.get(2569)).append(indent).append(StringTable.get(3339)).toString());
            buffer.append(new StringBuffer().append(indent).append(StringTable.get(2893)).append(Integer.toHexString(System.identityHashCode(this))).append(StringTable.get(2569)).toString());
            buffer.append(new StringBuffer().append(indent).append(StringTable.get(2983)).append(pos).append(StringTable.get(3364)).append(Integer.toHexString(b & 0xFF)).append(StringTable.get(2569)).toString());
            buffer.append(new StringBuffer().append(indent).append(StringTable.get(518)).toString());
        }

        public String toString() {
            StringBuffer s = new StringBuffer();
            toString(s, "");
            return s.toString();
        }

		public void close() {
		}

		public long getSize() {
			return 1;
		}

		public void mark(int sizeLimit) {
		}

		public void reset() throws IOException {
		}

    }
}
