/*
 * Writes encoded bytes into a window of a caller-supplied array that starts at start and holds at
 * most len bytes. Each add copies at the current start, moves start forward and shrinks len. It
 * throws EncodingException when the data exceeds the space left or the target is closed. For
 * example, a window at index 2 of length 5 takes a 3-byte array at indexes 2 to 4, leaving start 5
 * and len 2.
 */
package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;
import br.com.jalvalor.misc.Tools;

import org.apache.log4j.Category;

/**
 * Byte array implementation of EncodingTarget. This class handles the
 * information as a plain byte array for encoding.
 * 
 */
public class ByteArrayEncodingTarget implements EncodingTarget {

	private static final Category cat = Category
			.getInstance(ByteArrayEncodingTarget.class);

	private final byte[] array;

	/**
	 * start is the next write index and len the number of bytes still free; every add changes
	 * both.
	 */
	private int start, len;

	/**
	 * Once close() sets this, every add throws.
	 */
	private boolean closed;

	/**
	 * ByteArrayEncodingTarget constructor
	 * 
	 * @param array
	 *            byte array
	 */
	public ByteArrayEncodingTarget(byte[] array) {
		this(array, 0, array.length);
	}


	/**
	 * ByteArrayEncodingTarget constructor
	 * 
	 * @param array
	 *            byte array
	 * @param start
	 *            first byte to process
	 * @param len
	 *            length (in bytes) of the byte array
	 */
	public ByteArrayEncodingTarget(byte[] array, int start, int len) {
		License.checkJ128ASN1License();

		this.array = array;
		this.start = start;
		this.len = len;
	}

	public void addByte(byte b) throws EncodingException {
		if (cat.isDebugEnabled())
			cat.debug(new StringBuffer(StringTable.get(5489))
					.append(Integer.toHexString(b & 0xFF)).append(StringTable.get(1520)).toString());
		checkClosed();
		if (len < 1) {
			throw new EncodingException(StringTable.get(5500));
		}
		array[start] = b;
		start++;
		len--;
	}

	public void addByteArray(byte[] b) throws EncodingException {
		addByteArray(b, 0, b.length);
	}

	public void addByteArray(byte[] b, int start, int len)
			throws EncodingException {
		checkClosed();
		// The room check comes before the copy, so a call that fails writes nothing.
		if (this.len < len) {
			throw new EncodingException(new StringBuffer(StringTable.get(5440))
					.append(this.start).append(StringTable.get(5468)).append(
							len).toString());
		}
		if (cat.isDebugEnabled())
			cat.debug(new StringBuffer(StringTable.get(5474))
					.append(Tools.toHex(b, start, len)).toString());
		System.arraycopy(b, start, array, this.start, len);
		this.start += len;
		this.len -= len;
	}
	
	public void addByteSource(ByteSource bs) throws EncodingException {
		checkClosed();
        // The whole source must fit in the remaining space before any byte is read.
        if (bs.getSize() > len)
            throw new EncodingException(new StringBuffer(StringTable.get(5364))
			.append(start).append(StringTable.get(5387)).append(
					bs.getSize()).toString());
		try {
			// The source's bytes are read straight into the array at the current write position.
			bs.getReadStream().readBytes(array,start,bs.getSize());
			if (cat.isDebugEnabled())
				cat.debug(new StringBuffer(StringTable.get(5402)).append(bs.getClass().getName()).append(
			StringTable.get(5417)).append(
					Tools.toHex(array, start, bs.getSize())).toString());
			start += bs.getSize();
			len -= bs.getSize();
		} catch (ByteSourceException e) {
			throw new EncodingException(StringTable.get(5419), e);
		}
	}
	
	public void close() throws EncodingException{
		closed = true;
	}

	private void checkClosed() throws EncodingException {
		if (closed)
			throw new EncodingException(StringTable.get(3154));
	}
}
