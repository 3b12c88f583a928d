package br.com.jalvalor.asn1;

import java.io.IOException;

/**
 * Sequential reader over a ByteSource. readByteSource(size) returns size bytes starting at the
 * current read position as a separate source.
 */
public interface ByteSourceStream {

	public abstract int readByte() throws ByteSourceException;

	public abstract int readBytes(byte buffer[]) throws ByteSourceException;

	public abstract int readBytes(byte buffer[], int offset, int length) throws ByteSourceException;

	public abstract int available();

	public abstract int skip(int n) throws ByteSourceException;

	public abstract ByteSource readByteSource(int size) throws ByteSourceException;

	public abstract void toString(StringBuffer buffer, String indent);

	public abstract void close();

	public abstract long getSize();

	public abstract void mark(int readLimit);

	public abstract void reset() throws IOException;
}
