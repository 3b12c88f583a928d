/*
 * Gives access to the content of a URL as a ByteSource whose size is the content length the
 * connection reports when the source is built. Each stream takes its input from the connection
 * opened in the constructor and keeps its own position. Reads and skips are clamped so they never
 * pass that length. readByteSource carves a sub-range out of the content by wrapping a new source
 * for the same URL in a ClipByteSource, then skips this stream past that range. Closing a stream
 * closes only its own input stream.
 */
package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/** 
 * Representa um fluxo de bytes para ser lido em uma URL. O conteúdo da URL
 * não é lido imediatamente; a leitura se inicia somente quando um fluxo é obtido por getReadStream().
 * 
 */
public class URLConnectionByteSource implements ByteSource {
    private final URL url;

    private final int length;

    /**
     * Opened once in the constructor and shared by every stream this source creates through
     * getReadStream.
     */
    private URLConnection urlConn;

    public URLConnectionByteSource(URL url) throws ByteSourceException {
    	License.checkJ128ASN1License();
        this.url = url;
        try {
            urlConn = url.openConnection();
            // URLConnection.getContentLength gives -1 when the length is not known; whatever it
            // returns becomes the size and the bound for every read.
            length = urlConn.getContentLength();
        } catch (IOException e) { throw new ByteSourceException(StringTable.get(89920), e); }
    }

    public int getSize() { return length; }

    public ByteSourceStream getReadStream() throws ByteSourceException {
        return new URLConnectionByteSourceStream();
    }

    public void toString(StringBuffer buffer, String indent) {
        buffer.append(new StringBuffer().append(StringTable.get(2569)).append(indent).append(StringTable.get(89951)).toString());
        buffer.append(new StringBuffer().append(indent).append(StringTable.get(2893)).append(Integer.toHexString(System.identityHashCode(this))).append(StringTable.get(2569)).toString());
        buffer.append(new StringBuffer().append(indent).append(StringTable.get(3198)).append(length).append(StringTable.get(2569)).toString());
        buffer.append(new StringBuffer().append(StringTable.get(2569)).append(indent).append(StringTable.get(518)).toString());
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        toString(s, "");
        return s.toString();
    }

    private class URLConnectionByteSourceStream implements ByteSourceStream {
        private int position;

        private InputStream inputStream;

        private boolean isClosed;

        public URLConnectionByteSourceStream() throws ByteSourceException {
            this.position = 0;
            try {
                // The input stream is requested when the stream is created, so data is fetched on
                // getReadStream, not when the source is built; an IOException here becomes a
                // ByteSourceException.
                this.inputStream = urlConn.getInputStream();
                isClosed = false;
            } catch (IOException e) { throw new ByteSourceException(StringTable.get(89920), e); }
        }

        public int readByte() throws ByteSourceException {
            if (position < length) {
                try {
                    // read gives 0 to 255, or -1 at end. position is advanced only after a byte is read.
                    int b = inputStream.read();
                    if (b >= 0)
                        position++;
                    return b;
                } catch (IOException e) {
                    throw new ByteSourceException(StringTable.get(4005), e);
                }
            } else
                return -1;
        }

        public int readBytes(byte[] buffer) throws ByteSourceException {
            return readBytes(buffer, 0, buffer.length);
        }

        public int readBytes(byte[] buffer, int offset, int len)
                throws ByteSourceException {
            if (position < length) {
                // Caps the request at what remains: with length 100, position 95 and len 10, at
                // most 5 bytes are asked for. The stream may deliver fewer, so position grows by
                // the count actually read, and a -1 from the stream is passed back unchanged.
                int toRead = Math.min(len, length - position);
                try {
                    int readBytes = inputStream
                            .read(buffer, offset, toRead);
                    if (readBytes > 0)
                        position += readBytes;
                    return readBytes;
                } catch (IOException e) {
                    throw new ByteSourceException(StringTable.get(4005), e);
                }
            } else
                return -1;
        }

        /**
         * Counts the bytes left up to the reported length, not the bytes the stream could give
         * without blocking.
         */
        public int available() { return length - position; }

        public int skip(int n) throws ByteSourceException {
            // With length 100, position 98 and n 5, toSkip is 2 and position becomes 100.
            int toSkip = Math.min(length - position, n);
            try {
                inputStream.skip(toSkip);
            } catch (IOException e) {
                throw new ByteSourceException(StringTable.get(3955), e);
            }
            position += toSkip;
            return toSkip;
        }

        /**
         * The result clips a second connection to the same URL to len bytes starting at the
         * current position, and this stream is moved past those bytes.
         */
        public ByteSource readByteSource(int len) throws ByteSourceException {

            // Saved before skip moves position, so the clip begins where this stream stood.
            int curPos = position;
            // The clip length is trimmed to what remains: at position 30 of 100, a len of 20 gives
            // 20 bytes starting at offset 30.
            ClipByteSource cb = new ClipByteSource(
                    new URLConnectionByteSource(url), curPos,
                    Math.min(len, length - curPos));
            // skip clamps to what remains: at position 90 of 100, len 20 skips 10.
            skip(len);
            return cb;

        }

        public String toString() {
            StringBuffer s = new StringBuffer();
            this.toString(s, "");
            return s.toString();
        }

        public void toString(StringBuffer buffer, String indent) {
            buffer.append(new StringBuffer().append(StringTable.get(2569)).append(indent).append(StringTable.get(89951)).toString());
            buffer.append(new StringBuffer().append(indent).append(StringTable.get(2893)).append(Integer.toHexString(System.identityHashCode(this))).append(StringTable.get(2569)).toString());
            buffer.append(new StringBuffer().append(indent).append(StringTable.get(3198)).append(length).append(StringTable.get(3636)).append(position).append(StringTable.get(2569)).toString());
            buffer.append(new StringBuffer().append(StringTable.get(2569)).append(indent).append(StringTable.get(518)).toString());
        }

		public void close() {
			// isClosed turns repeated close calls into no-ops after the first; an IOException
			// raised while closing is swallowed.
			if(!isClosed) {
				if(inputStream != null)
					try { inputStream.close(); } catch(IOException e) {}
				isClosed = true;
			}
		}

		public long getSize() {
			// Reports the outer source's size, which is the full content length, not what remains
			// to be read.
			return URLConnectionByteSource.this.getSize();
		}

		public void mark(int sizeLimit) {
		}

		public void reset() throws IOException {
		}
    }
}
