/*
 * Acts as an encoding target that feeds every byte it receives into a MessageDigest instead of
 * storing the bytes. Each add method checks first that the target is still open. close computes
 * the digest once and marks the target closed, after which any further add throws
 * EncodingException. getDigest closes the target itself, so reading the digest also ends input.
 */
package br.com.jalvalor.pkcs.pkcs7;

import I.StringTable;

import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.ByteSourceException;
import br.com.jalvalor.asn1.ByteSourceStream;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.EncodingTarget;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class MessageDigestEncodingTarget implements EncodingTarget {
	/**
	 * Stays null until close runs for the first time.
	 */
	private byte[] digest;

	private boolean closed;

	private final MessageDigest md;

	public MessageDigestEncodingTarget(MessageDigest messageDigest) {
		this.md = messageDigest;
	}

	/**
	 * Goes through addByteArray, so the closed check applies to single bytes too.
	 */
	public void addByte(byte value) throws EncodingException {
		addByteArray(new byte[] { value });
	}

	public void addByteArray(byte[] data) throws EncodingException {
		checkClosed();
		md.update(data);
	}

	public void addByteArray(byte[] data, int offset, int length)
			throws EncodingException {
		checkClosed();
		md.update(data, offset, length);
	}

	public void addByteSource(ByteSource source) throws EncodingException {
		checkClosed();

		try {
			// Reads the source in 64 KiB chunks; the loop ends when readBytes returns 0 or less.
			byte[] buf = new byte[65536];
			ByteSourceStream stream = source.getReadStream();
			int bytes;
			while ((bytes = stream.readBytes(buf)) > 0)
				md.update(buf, 0, bytes);
		} catch (ByteSourceException e) {
			throw new EncodingException(StringTable.get(5952), e);
		}
	}

	public void addInputStream(InputStream input) throws EncodingException {
		checkClosed();

		try {
			byte[] buf = new byte[65536];
			int bytes;
			// InputStream.read returns -1 at end of stream, which ends the loop; a read that
			// returns 0 also ends it.
			while ((bytes = input.read(buf)) > 0)
				md.update(buf, 0, bytes);
		} catch (IOException e) {
			throw new EncodingException(StringTable.get(-22047),
					e);
		}
	}

	private void checkClosed() throws EncodingException {
		if (closed)
			throw new EncodingException(StringTable.get(3154));
	}

	/**
	 * Idempotent: only the first call runs md.digest(), which also resets the MessageDigest, and
	 * later calls keep the first result.
	 */
	public void close() throws EncodingException {
		if (!closed) {
			this.closed = true;
			digest = md.digest();
		}
	}

	/**
	 * Repeated calls return the same array, since close computes it only once.
	 */
	public byte[] getDigest() {
		try {
			close();
		} catch (EncodingException e1) {
			// close declares EncodingException, so the call is wrapped to keep this getter free of
			// checked exceptions.
			throw new RuntimeException(StringTable.get(22136), e1);
		}
		return this.digest;
	}

}
