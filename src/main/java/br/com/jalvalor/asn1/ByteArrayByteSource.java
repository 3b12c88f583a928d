package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;
import br.com.jalvalor.misc.Tools;

import java.io.IOException;

/**
 * This class implements the ByteSource interface but handles the information
 * using plain byte array.
 * 
 * @see ByteSource
 * 
 */
public class ByteArrayByteSource implements ByteSource {

	/**
	 * buf, start and len describe the window of bytes. With copying, the window is the whole
	 * private array from 0.
	 */
	private final byte[] buf;

	private final int start;

	private final int len;

	/**
	 * ByteArrayByteSource constructor
	 * 
	 * @param buf
	 *            initial information containing the complete byte array used by
	 *            the DER representation
	 */
	public ByteArrayByteSource(byte[] buf) {
		this(buf, 0, buf.length);
		License.checkJ128ASN1License();
	}

	/**
	 * ByteArrayByteSource constructor
	 * 
	 * @param buf
	 *            initial information containing the complete byte array used by the
	 *            DER representation
	 * @param start
	 *            first byte to process
	 * @param len
	 *            length (in bytes) of the byte array
	 */
	public ByteArrayByteSource(byte[] buf, int start, int len) {
		this(buf, start, len, true);
		License.checkJ128ASN1License();
	}

	/**
	 * ByteArrayByteSource constructor
	 * 
	 * @param buf
	 *            initial information containing the complete byte array used by the
	 *            DER representation
	 * @param start
	 *            first byte to process
	 * @param len
	 *            length (in bytes) of the byte array
	 * @param copy
	 *            "true" forces a copy of the byte array
	 */
	public ByteArrayByteSource(byte[] buf, int start, int len, boolean copy) {
		License.checkJ128ASN1License();

		// With copy, later changes to the caller's array have no effect. Without it, the array is
		// shared and changes show through.
		if (copy) {
			this.buf = new byte[len];
			System.arraycopy(buf, start, this.buf, 0, len);
			this.start = 0;
			this.len = len;
		} else {
			this.buf = buf;
			this.start = start;
			this.len = len;
		}
	}

	/*
	 * (Non-JavaDoc)
	 * 
	 * @see br.com.jalvalor.asn1.ByteSource#getSize()
	 */
	public int getSize() {
		// The size of the window, not of the whole array.
		return len;
	}

	/*
	 * (Non-JavaDoc)
	 * 
	 * @see br.com.jalvalor.asn1.ByteSource#getReadStream()
	 */
	public ByteSourceStream getReadStream() {
		return new ByteArrayByteSourceStream();
	}

	/*
	 * (Non-JavaDoc)
	 * 
	 * @see br.com.jalvalor.asn1.ByteSource#toString(java.lang.StringBuffer,
	 * java.lang.String)
	 */
	public void toString(StringBuffer buf, String tab) {
		buf.append(new StringBuffer(StringTable.get(2569)).append(tab).append(StringTable.get(3176)).toString());
		buf.append(new StringBuffer(String.valueOf(tab)).append(StringTable.get(2893))
				.append(Integer.toHexString(System.identityHashCode(this)))
				.append(StringTable.get(2569)).toString());
		buf.append(new StringBuffer(String.valueOf(tab)).append(StringTable.get(2904)).append(start)
				.append(StringTable.get(2569)).toString());
		buf.append(new StringBuffer(String.valueOf(tab)).append(StringTable.get(3198)).append(len).append(
				StringTable.get(2569)).toString());
		buf.append(new StringBuffer(String.valueOf(tab)).append(StringTable.get(3204)).toString());
		Tools.toHex(buf, new StringBuffer(String.valueOf(tab)).append(StringTable.get(2597)).toString(), this.buf, start,
				len);
		buf.append(new StringBuffer(StringTable.get(2569)).append(tab).append(StringTable.get(518)).toString());
	}

	/*
	 * (Non-JavaDoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		toString(buf, "");
		return buf.toString();
	}

	/**
	 * ByteArrayByteSourceStream
	 * 
	 * ByteSourceStream implementation to be used with ByteSource classes
	 * 
	 */
	protected class ByteArrayByteSourceStream implements ByteSourceStream {

		/**
		 * Each stream keeps its own position, so several streams from one source read
		 * independently.
		 */
		private int markPos = 0;

		private int pos = 0;

		protected ByteArrayByteSourceStream() {
		}

		public int readByte() {
			if (pos < len) {
				// Masked to 0..255, so -1 stays free to mean end of data.
				return buf[start + (pos++)] & 0x00FF;
			} else {
				return -1;
			}
		}

		public int readBytes(byte[] buffer) {
			return readBytes(buffer, 0, buffer.length);
		}

		public int readBytes(byte[] buf, int start, int len) {
			// Returns -1 only at the end. Otherwise it copies up to len bytes: with a size of 10
			// and pos at 8, a request for 5 copies 2.
			if (pos < ByteArrayByteSource.this.len) {
				len = Math.min(len, ByteArrayByteSource.this.len - pos);
				System.arraycopy(ByteArrayByteSource.this.buf, ByteArrayByteSource.this.start
						+ pos, buf, start, len);
				pos += len;
				return len;
			} else {
				return -1;
			}
		}

		public int available() {
			return ByteArrayByteSource.this.len - pos;
		}

		public int skip(int n) {
			// Never moves past the end; it returns the number actually skipped.
			n = Math.min(ByteArrayByteSource.this.len - pos, n);
			pos += n;
			return n;
		}

		public ByteSource readByteSource(int n) {
			// Returns null, not an empty source, once the end is reached.
			if (pos >= ByteArrayByteSource.this.len) {
				return null;
			}
			n = Math.min(ByteArrayByteSource.this.len - pos, n);
			// No copy: the sub-source shares this array, so no bytes are duplicated.
			ByteArrayByteSource bs = new ByteArrayByteSource(
					ByteArrayByteSource.this.buf, ByteArrayByteSource.this.start + pos, n, false);
			pos += n;
			return bs;
		}

		public String toString() {
			StringBuffer buf = new StringBuffer();
			toString(buf, "");
			return buf.toString();
		}

		public void toString(StringBuffer buf, String tab) {
			buf.append(new StringBuffer(StringTable.get(2569)).append(tab).append(StringTable.get(3176)).toString());
			buf.append(new StringBuffer(String.valueOf(tab)).append(StringTable.get(2893))
					.append(Integer.toHexString(System.identityHashCode(this)))
					.append(StringTable.get(2569)).toString());
			buf.append(new StringBuffer(String.valueOf(tab)).append(StringTable.get(2904)).append(
					ByteArrayByteSource.this.start).append(StringTable.get(2912)).append(
					ByteArrayByteSource.this.len).append(StringTable.get(3636)).append(pos).append(StringTable.get(2569))
					.toString());
			buf.append(new StringBuffer(String.valueOf(tab)).append(StringTable.get(92456)).toString());
			Tools.toHex(buf, new StringBuffer(String.valueOf(tab)).append(StringTable.get(2597)).toString(),
					ByteArrayByteSource.this.buf, ByteArrayByteSource.this.start + pos,
					ByteArrayByteSource.this.len - pos);
			buf.append(new StringBuffer(StringTable.get(2569)).append(tab).append(StringTable.get(518))
					.toString());
		}

		/**
		 * readAheadLimit is ignored; the whole array is kept, so any earlier position can be
		 * restored.
		 */
		public void mark(int readAheadLimit) {
			markPos = pos;
		}

		public void reset() throws IOException {
			pos = markPos;
		}

		public void close() {
			// do nothing
		}

		/**
		 * Total size, not what remains; available() gives the remainder.
		 */
		public long getSize() {
			return ByteArrayByteSource.this.len;
		}
	}
}
