/*
 * Adapts a ByteSource to java.io.InputStream by reading through one ByteSourceStream taken from
 * it. Each ByteSourceException is rethrown as an IOException that carries only the message and
 * drops the cause. The ByteSource is kept so that reset can start over.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.io.IOException;
import java.io.InputStream;

public class ByteSourceInputStream extends InputStream {

	private ByteSourceStream stream;
	private ByteSource byteSource;

	public ByteSourceInputStream(ByteSource bytesource) throws ByteSourceException {
		License.checkJ128ASN1License();

		stream = bytesource.getReadStream();
		byteSource = bytesource;
	}

	public int available() {
		return stream.available();
	}

	public int read() throws IOException {

		try {
			return stream.readByte();
		}

		catch(ByteSourceException e) {
			throw new IOException(e.getMessage());
		}
	}

	public int read(byte buffer[]) throws IOException {

		try {
			return stream.readBytes(buffer);
		}

		catch(ByteSourceException e) {
			throw new IOException(e.getMessage());
		}
	}

	public int read(byte buffer[], int offset, int length) throws IOException {

		try {
			return stream.readBytes(buffer, offset, length);
		}

		catch(ByteSourceException e) {
			throw new IOException(e.getMessage());
		}
	}

	/**
	 * Ignores any mark and opens a fresh read stream, so reading restarts at the first byte of the
	 * source.
	 */
	public void reset() throws IOException {
		try {
			stream = byteSource.getReadStream();
		}

		catch(ByteSourceException e) {
			throw new IOException(e.getMessage());
		}
	}
}
