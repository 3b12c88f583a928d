package br.com.jalvalor.asn1;

import java.io.IOException;

/**
 * Sequential reader over a ByteSource. readByteSource(i) returns i bytes starting at the current
 * read position as a separate source.
 */
public interface ByteSourceStream {

	public abstract int readByte() throws ByteSourceException;

	public abstract int readBytes(byte abyte0[]) throws ByteSourceException;

	public abstract int readBytes(byte abyte0[], int i, int j) throws ByteSourceException;

	public abstract int available();

	public abstract int skip(int i) throws ByteSourceException;

	public abstract ByteSource readByteSource(int i) throws ByteSourceException;

	public abstract void toString(StringBuffer stringbuffer, String s);

	public abstract void close();

	public abstract long getSize();

	public abstract void mark(int i);

	public abstract void reset() throws IOException;
}
