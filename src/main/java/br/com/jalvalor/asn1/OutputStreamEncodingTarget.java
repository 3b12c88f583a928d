/*
 * Sends every encoded byte, byte array or byte source straight to the wrapped OutputStream and
 * nothing is buffered here. Each IOException is rethrown as EncodingException with the original
 * exception as its cause.
 */
package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.log4j.Category;

/**
 * This EncodingTarget write to an output stream.
 */
public class OutputStreamEncodingTarget implements EncodingTarget {
	private final static Category cat;

	static {
		try {
			cat = Category.getInstance(Class.forName(StringTable.get(84109)));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private final OutputStream os;
	
	public OutputStreamEncodingTarget(OutputStream os) {
		License.checkJ128ASN1License();
		this.os = os;
	}
	
	public void addByte(byte b) throws EncodingException {
		try {
			// write(int) keeps only the low eight bits, so negative byte values come out
			// unchanged.
			os.write(b);
		} catch (IOException e) {
			throw new EncodingException(StringTable.get(90060), e);
		}
	}

	public void addByteArray(byte[] b) throws EncodingException {
		try {
			os.write(b);
		} catch (IOException e) {
			throw new EncodingException(StringTable.get(90060), e);
		}
	}

	public void addByteArray(byte[] b, int offset, int len)
			throws EncodingException {
		try {
			os.write(b, offset, len);
		} catch (IOException e) {
			throw new EncodingException(StringTable.get(90060), e);
		}
	}
	
	/**
	 * Size of the copy buffer; addByteSource allocates a new one on every call.
	 */
	private final static int BUFSIZE = 65536;

	/** You shall not modify the contents of the received ByteSource */
	public void addByteSource(ByteSource bs) throws EncodingException {
		if (cat.isDebugEnabled()) cat.debug(StringTable.get(90005) + bs.getSize() + StringTable.get(90026) + bs);
		try {
			ByteSourceStream in = bs.getReadStream();
			byte[] buf = new byte[BUFSIZE];
			int readb;
			// The loop stops only when readBytes returns a negative value, which marks the end of
			// the source. A return of zero just repeats the read.
			while ((readb = in.readBytes(buf)) >= 0) {
				if (cat.isDebugEnabled()) cat.debug(StringTable.get(90031) + in + StringTable.get(90055) + readb);
				os.write(buf, 0, readb);
			}
		} catch(IOException e) {
			// Stream failures and source read failures are both reported with the same message and
			// keep the original exception as the cause.
			throw new EncodingException(StringTable.get(90060), e);
		} catch (ByteSourceException e) {
			throw new EncodingException(StringTable.get(90060), e);
		}
	}

	public void close() throws EncodingException {
		try {
			// Closes the caller's stream as well, so nothing can be written to it afterwards.
			os.close();
		} catch (IOException e) {
			throw new EncodingException(StringTable.get(89986), e);
		}
	}
}
