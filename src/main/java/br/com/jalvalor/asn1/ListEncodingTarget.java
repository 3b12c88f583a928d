package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.util.LinkedList;
import java.util.List;

/**
 * This EncodingTarget collects all writes in a list of ByteSource's.
 */
public class ListEncodingTarget implements EncodingTarget {
	/**
	 * Sources are kept in write order; total is the sum of their sizes.
	 */
	private final List list = new LinkedList();
	private boolean closed;
	private int total;

	public ListEncodingTarget() {
		License.checkJ128ASN1License();
	}

	public void addByte(byte b) throws EncodingException {
		// Only single-byte writes are rejected after close.
		checkClosed();
		list.add(new SingleByteSource(b));
		total ++;
	}

	public void addByteArray(byte[] b) throws EncodingException {
		list.add(new ByteArrayByteSource(b));
		total += b.length;
	}

	public void addByteArray(byte[] b, int offset, int len)
			throws EncodingException {
		list.add(new ByteArrayByteSource(b, offset, len));
		total += len;
	}

	/** You shall not modify the contents of the received ByteSource */
	public void addByteSource(ByteSource bs) throws EncodingException {
		list.add(bs);
		// The size is taken when the source is added.
		total += bs.getSize();
	}

	public void close() throws EncodingException {
		this.closed = true;
	}

	public int getSize() {
		return total;
	}

	/**
	 * @return The internal list of ByteSource's. This is an actual reference to the list. This means
	 * that if you modify the list, you actually modify the ListEncodingTarget.
	 */
	public List getList() {
		// Changes made through this list do not update the total returned by getSize.
		return list;
	}

	private void checkClosed() throws EncodingException {
		if (closed) throw new EncodingException(StringTable.get(3154));
	}
}
