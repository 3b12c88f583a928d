package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import I.StringTable;

import br.com.jalvalor.misc.Tools;

/** Represents a reference to a portion of a byte array (byte[]).<p>
 *  Buffer offsets are maintained to provide efficient querying, copying
 *  and transfer to other instances of this class.
 *
 */
public class ByteBufferRef implements DataConsumer {
	//byte[] buffer
	private byte[] buf;
	
	//current buffer position
	private int offset;
	
	//remaining buffer length
	private int len;
	
	//initial buffer length
	private int initialLen;
	
	protected boolean objectInvariants() {
		return true;
	}

	public ByteBufferRef(int len) {
		// Wraps a new zero-filled array of len bytes.
		this(new byte[len], 0, len);
	}

	public ByteBufferRef(byte[] buf) {
		this(buf, 0, buf.length);
	}
	
	/** Creates a wrapper for the specified byte array, using the specified offset
	 *  and length.
	 *  
	 * @param buf byte array to be wrapped
	 * @param offset current offset
	 * @param len buffer length
	 */
	public ByteBufferRef(byte[] buf, int offset, int len) {
		// Used bytes always sit just before offset: the original region starts at offset -
		// (initialLen - len).
		this.buf = buf;
		this.offset = offset;
		this.len = len;

		// Fixed here. reset(), getUsedLen(), copyUsed() and extractUsed() all measure from it.
		initialLen = len;
	}

	/** Resets buffer to its initial configuration
	 */
	public void reset() {
		// Rewinds by the consumed count. Example: offset 10, initialLen 8, len 3 gives used 5, so
		// offset becomes 5 and len becomes 8.
		offset -= initialLen - len;
		len = initialLen;
	}

	/** Transfers data from this instance to the specified ByteBufferRef.<p>
	 *  This instance position and buffer length are updated. 
	 * 
	 * @param b destination buffer
	 * @return number of bytes transferred to b.
	 */
	public int transfer(ByteBufferRef b) {
		// Moves the smaller of the two remaining lengths, and both sides advance. Example: this
		// len 10 and b len 4 moves 4 bytes, leaving this len 6 and b len 0.
		int n = Math.min(len, b.len);
		if(n == 0) {
			return 0;
		}
		
		System.arraycopy(buf, offset, b.buf, b.offset, n);
		
		len -= n;
		b.len -= n;
		
		offset += n;
		b.offset += n;
		
		return n;
	}
	
	/** Copies data previously consumed to the specified ByteBufferRef.
	 *  This instance position and buffer length are not updated.
	 * 
	 * @param b destination instance
	 * @return number of bytes actually copied.
	 */
	public int copyUsed(ByteBufferRef b) {
		// Reads the used bytes back from just before offset. Only b advances; this instance is
		// unchanged.
		int used = initialLen - len;
		int n = Math.min(used, b.len);
		if(n == 0)
			return 0;
		
		System.arraycopy(buf, offset - used, b.buf, b.offset, n);
		
		b.len -= n;
		b.offset += n;
		
		return n;
	}

	/** Returns true if no data is available.
	 *
	 * @return true if no data is available, false otherwise.
	 */
	public boolean isEmpty() {
		if(len == 0)
			return true;
		return false;
	}

	/** Returns the byte array contained by this instance.
	 *
	 * @return this instance's buffer.
	 */
	public byte[] getBuffer() {
		return buf;
	}

	/** Returns the current buffer offset.
	 *
	 * @return the current buffer offset.
	 */
	public int getOffset() {
		return offset;
	}
	
	/** Return the buffer's remaining data length.
	 *
	 * @return the buffer's remaining data length.
	 */
	public int getLen() {
		return len;
	}

	/** Returns the buffer's initial data length.
	 *
	 * @return the buffer's initial data length.
	 */
	public int getInitialLen() {
		return initialLen;
	}

	/** Returns the buffer's used (consumed) data length.
	 *
	 * @return the buffer's used data length.
	 */
	public int getUsedLen() {
		return initialLen - len;
	}
	
	/** Creates a copy of this instance.
	 * 
	 * @return this instance's copy.
	 */
	public ByteBufferRef copy() {
		// The copy holds only the remaining bytes, and its initialLen equals that length, so the
		// used history is dropped.
		byte[] buf2 = new byte[len];
		System.arraycopy(buf, offset, buf2, 0, len);
		return new ByteBufferRef(buf2, 0, buf2.length);
	}

	/** Executes a byte-by-byte xor operation of the specified ByteBufferRef on the instance
	 * 
	 * @param dataRef ByteBufferRef to be xored.
	 */
	public void xor(ByteBufferRef dataRef) {
		// Xors len bytes in place, and neither offset moves. dataRef must hold at least len bytes
		// from its offset, or an ArrayIndexOutOfBoundsException is thrown.
		for(int i = 0; i < len; i++) {
			buf[offset + i] ^= dataRef.buf[dataRef.offset + i];
		}
	}
	
	/** Utility method that returns the current buffer, applying an arraycopy only
	 *  if necessary.
	 * 
	 * @return the current buffer, or copy of current buffer.
	 */
	public byte[] extractCompleteArray() {
		// Returns the backing array itself when it is covered exactly, so writes to the result
		// change this buffer.
		if(offset == 0 && len == buf.length)
			return buf;
		return extractContents();
	}
	
	/**Utility method that retains a copy of the buffer contents.
	 * 
	 * @return a copy of the buffer contents.
	 */
	public byte[] extractContents() {
		byte[] buf2 = new byte[len];
		System.arraycopy(buf, offset, buf2, 0, len);
		return buf2;
	}

	/** Implements DataConsumer's consume method. The data in the specified
	 *  data is transferred to this instance.
	 * 
	 * @param data source of data to be transferred. 	
	 * @throws ShortDataBufferException if this wrapper's length is smaller than data.
	 */
	public void consume(ByteBufferRef data) throws ShortDataBufferException {
		// All or nothing: throws before copying if data does not fit. data's own offset and len
		// are never changed.
		if(data.len > len) {
			throw new ShortDataBufferException(StringTable.get(72470) + len + StringTable.get(72483) + data.len + StringTable.get(-10230));
		}
		System.arraycopy(data.buf, data.offset, buf, offset, data.len);
		len -= data.len;
		offset += data.len;
	}

	/** Does nothing.
	 * 
	 */
	public void flush() {
	}

	/** Copies the specified maximum number of bytes from the specified source to the instances's buffer,
	 * returning the number of bytes actually transferred.
	 *  
	 * @param data source data 
	 * @param offset offset of the data in data to transfer
	 * @param maxBytes maximum number of bytes to be transferred.
	 * @return number of bytes actually transferred.
	 */
	public int copyTo(byte[] data, int offset, int maxBytes) {
		// Copies into this buffer but does not advance offset or len. data must hold n bytes from
		// offset.
		int n = Math.min(len, maxBytes);
		System.arraycopy(data, offset, buf, this.offset, n);
		return n;
	}
	
	/** Writes an XML-represented instance of the object. Intended for debug purposes.
	 * 
	 * @param sb destination StringBuffer
	 * @param indent formatting indentation
	 */
	public void toString(StringBuffer sb, String indent) {
		sb.append(StringTable.get(2569) + indent + StringTable.get(72373));
		sb.append(indent + StringTable.get(72389) + (buf != null ? buf.length : -1) + StringTable.get(2569));
		sb.append(indent + StringTable.get(72408) + offset + StringTable.get(2569));
		sb.append(indent + StringTable.get(3198) + len + StringTable.get(2569));
		sb.append(indent + StringTable.get(72417) + initialLen + StringTable.get(2569));
		
		if(buf != null) {
			sb.append(indent + StringTable.get(72430));
			Tools.toHex(sb, indent + StringTable.get(2597), buf, offset - (initialLen - len), (initialLen - len));
	
			sb.append(indent + StringTable.get(72449));
			Tools.toHex(sb, indent + StringTable.get(2597), buf, offset, len);
		}
		sb.append(StringTable.get(2569) + indent + StringTable.get(518));
	}
	
	/** Writes an XML-represented instance of the object. Intended for debug purposes.
	 * 
	 * @return disposable String containing XML representation of instance.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		toString(sb, "");
		return sb.toString();
	}

	/** Extracts used data (i.e. data handled through transfer/consume, and not 
	 *  copyUsed), returning a copy of it.
	 *  
	 * @return a copy of used data.
	 */
	public byte[] extractUsed() {
		// Unlike copyUsed(), returns a new array sized exactly to the used length, which is empty
		// when nothing was consumed.
		int used = initialLen - len;
		byte[] buf2 = new byte[used];
		System.arraycopy(buf, offset - used, buf2, 0, used);
		return buf2;
	}
}
