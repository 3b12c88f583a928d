package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;
import br.com.jalvalor.providerconf.CipherFactory;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;

/**
 * ByteSource whose bytes are the source passed through a Cipher in the given mode. Every read
 * stream builds its own cipher and source stream, so the output is computed again on each read.
 */
public class CipherByteSource implements ByteSource {

	private final CipherFactory factory;
	private final AlgorithmParameterSpec spec;
	private final Key key;
	private final String algorithm;
	private final int mode;
	private final int size;
	private final ByteSource source;

	private int readBytes = 0;

	public CipherByteSource(String s, int i, Key key, AlgorithmParameterSpec spec, CipherFactory cipherFactory, ByteSource bytesource) throws ByteSourceException {
		License.checkJ128ASN1License();

		this.factory = cipherFactory;
		this.spec = spec;
		this.key = key;
		this.algorithm = s;
		this.mode = i;
		this.source = bytesource;
		// Finds the output length by running the whole source through a cipher once and discarding
		// the output. For example, 100 bytes encrypted with a 16-byte block and PKCS5 padding
		// gives 112.
		this.size = processOnce();
		
	}
	
	/**
	 * Uses the given size as is, with no pass over the data. getSize and each stream's available()
	 * report this value.
	 */
	public CipherByteSource(String s, int i, Key key, AlgorithmParameterSpec spec, CipherFactory cipherFactory, ByteSource bytesource, int size) throws ByteSourceException {
		License.checkJ128ASN1License();

		this.factory = cipherFactory;
		this.spec = spec;
		this.key = key;
		this.algorithm = s;
		this.mode = i;
		this.source = bytesource;
		this.size = size;
		
	}

	private int processOnce() throws ByteSourceException {
		Cipher cipher = createCipher();

		ByteSourceStream bytesourcestream = source.getReadStream();

		int i = 0;   
		int j = 0;   
		// Reads the source in chunks of 65536 bytes until readBytes returns 0 or -1.
		byte abyte0[] = new byte[0x10000];   
		while((j = bytesourcestream.readBytes(abyte0)) > 0){ 
			byte abyte1[] = cipher.update(abyte0, 0, j);   
			// Only the output length is kept.
			if (abyte1 != null)
				i += abyte1.length;   
		}
		bytesourcestream.close();
	   
	   try{   
	     // doFinal flushes buffered input and any padding. It can add bytes beyond those from
	     // update.
	     byte abyte2[] = cipher.doFinal();   
	     if (abyte2 != null)   
	       i += abyte2.length;   
		}
	   catch(GeneralSecurityException generalsecurityexception){ 
	     // A doFinal failure, such as bad padding while decrypting, becomes a ByteSourceException.
	     throw new ByteSourceException(StringTable.get(-20984), generalsecurityexception);   
	   }   
	   return i;   
	}	
	
	private Cipher createCipher() throws ByteSourceException {
		try {
			Cipher cipher = factory.createCipher(algorithm);
			// With no parameter spec the cipher is initialised from the key alone.
			if(spec != null)
				cipher.init(mode, key, spec);
			else
				cipher.init(mode, key);
			return cipher;
		} catch(GeneralSecurityException e) {
			throw new ByteSourceException(StringTable.get(-28777), e);
		}
	}
	
	public int getSize() {
		return size;
	}

	public ByteSourceStream getReadStream() throws ByteSourceException {
		return new CipherByteSourceStream();
	}

	public void toString(StringBuffer stringbuffer, String s) {
		stringbuffer.append((new StringBuffer(StringTable.get(2569))).append(s).append(StringTable.get(-21061)).toString());
		stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(-21042)).append(factory).append(StringTable.get(2569)).toString());
		stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(-21032)).append(spec).append(StringTable.get(2569)).toString());
		stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(-21025)).append(key != null ? key.getClass().getName() : StringTable.get(31506)).append(StringTable.get(2569)).toString());
		stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(-21019)).append(algorithm).append(StringTable.get(2569)).toString());
		// Mode 1 is Cipher.ENCRYPT_MODE. Every other mode gets the second label.
		stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(-21007)).append(mode == 1 ? StringTable.get(-21000) : StringTable.get(-20992)).append(StringTable.get(2569)).toString());
		stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(3602)).append(size).append(StringTable.get(2569)).toString());
		stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(3020)).toString());
		source.toString(stringbuffer, (new StringBuffer(String.valueOf(s))).append(StringTable.get(2597)).toString());
		stringbuffer.append((new StringBuffer(StringTable.get(2569))).append(s).append(StringTable.get(518)).toString());
	}

	public String toString() {
		StringBuffer stringbuffer = new StringBuffer();
		toString(stringbuffer, "");
		return stringbuffer.toString();
	}

	/**
	 * Produces cipher output in chunks of up to 65536 input bytes. buf holds the current output
	 * chunk, bufPos is the next unread index in it, and pos counts the bytes delivered so far.
	 */
	public class CipherByteSourceStream implements ByteSourceStream {

		private int pos;
		private final byte readBuffer[] = new byte[0x10000];
		private byte buf[];
		private int bufPos;
		private boolean doFinalMade;
		private final ByteSourceStream stream;
		private final Cipher cipher;
		private boolean isClosed;

		public CipherByteSourceStream() throws ByteSourceException {
			stream = source.getReadStream();
			cipher = createCipher();
			isClosed = false;
		}

		/**
		 * Refills buf only when it is exhausted. On return, buf is either null, meaning no more
		 * data, or holds at least one unread byte. The end of input is judged from the source
		 * stream's available().
		 */
		private void processBuffer() throws ByteSourceException {
			if(buf == null || bufPos >= buf.length) {
				int i = 0;
				int j = stream.available();
				if(j > 0) {
					i = stream.readBytes(readBuffer, 0, readBuffer.length);
					if(i > 0) {
						buf = cipher.update(readBuffer, 0, i);
						while((buf == null || buf.length == 0) && (j = stream.available()) > 0 && (i = stream.readBytes(readBuffer, 0, readBuffer.length)) > 0)
							buf = cipher.update(readBuffer, 0, i);
						if(buf == null || buf.length == 0)
							j = 0;
						bufPos = 0;
					} else {
						buf = null;
					}
				}
				if(j <= 0)
					if(!doFinalMade) {
						try {
							buf = cipher.doFinal();
						}
						catch(GeneralSecurityException generalsecurityexception) {
							throw new ByteSourceException(StringTable.get(-20984), generalsecurityexception);
						}
						if(buf == null || buf.length == 0)
							buf = null;
						else
							bufPos = 0;
						doFinalMade = true;
					} else {
						buf = null;
					}
			}
		}

		public int readByte() throws ByteSourceException {
			processBuffer();

			if(buf == null)
				return -1;

			// Masks to 0..255 so that a byte value is never confused with -1.
			int i = buf[bufPos] & 0xff;
			bufPos++;
			pos++;
			return i;
		}

		public int readBytes(byte[] buffer) throws ByteSourceException {
			return readBytes(buffer, 0, buffer.length);
		}

		public int readBytes(byte abyte0[], int i, int j)
				throws ByteSourceException {
			int k = 0;
			processBuffer();

			// Copies across chunk boundaries until j bytes are delivered or the data ends.
			while(j > 0 && buf != null) {
				int l = Math.min(j, buf.length - bufPos);
				System.arraycopy(buf, bufPos, abyte0, i, l);
				j -= l;
				i += l;
				k += l;
				pos += l;
				bufPos += l;
				processBuffer();
			}
			
			if(k == 0) //nenhum bytes lido -> pode ser um bytesource vazio
				return -1;

			return k;
		}

		/**
		 * Exact only when size is the real output length. It is derived from size, not from the
		 * data.
		 */
		public int available() {
			return size - pos;
		}

		/**
		 * Cipher output cannot be jumped over, so skipped bytes are read and discarded. The count
		 * can be less than i at the end of the data.
		 */
		public int skip(int i) throws ByteSourceException {
			byte abyte0[] = new byte[0x10000];
			int k = 0;

			while(i > 0) {
				int j = readBytes(abyte0, 0, Math.min(i, abyte0.length));
				if(j <= 0)
					break;
				k += j;
				i -= j;
			}

			return k;
		}

		public ByteSource readByteSource(int i) throws ByteSourceException {
			// The clip reopens this source and decrypts from the start. This stream's position
			// does not advance.
			return new ClipByteSource(CipherByteSource.this, pos, i);
		}

		public void toString(StringBuffer stringbuffer, String s) {
			stringbuffer.append((new StringBuffer(StringTable.get(2569))).append(s).append(StringTable.get(-20960)).toString());
			stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(-20935)).append(Integer.toHexString(System.identityHashCode(this))).append(StringTable.get(2569)).toString());
			stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(2983)).append(pos).append(StringTable.get(2569)).toString());
			stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(-20922)).append(bufPos).append(StringTable.get(2569)).toString());
			stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(-20913)).append(doFinalMade).append(StringTable.get(2569)).toString());
			stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(-21042)).append(factory).append(StringTable.get(2569)).toString());
			stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(-21032)).append(spec).append(StringTable.get(2569)).toString());
			stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(-21025)).append(key != null ? key.getClass().getName() : StringTable.get(31506)).append(StringTable.get(2569)).toString());
			stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(-21019)).append(algorithm).append(StringTable.get(2569)).toString());
			stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(-21007)).append(mode == 1 ? StringTable.get(-21000) : StringTable.get(-20992)).append(StringTable.get(2569)).toString());
			stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(3602)).append(size).append(StringTable.get(2569)).toString());
			stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(3020)).toString());
			source.toString(stringbuffer, (new StringBuffer(String.valueOf(s))).append(StringTable.get(2597)).toString());
			stringbuffer.append((new StringBuffer(StringTable.get(2569))).append(s).append(StringTable.get(518)).toString());
		}

		public String toString() {
			StringBuffer stringbuffer = new StringBuffer();
			toString(stringbuffer, "");
			return stringbuffer.toString();
		}

		/**
		 * Closing twice has no effect. Only the source stream is closed.
		 */
		public void close() {
			if(!isClosed) {
				if(stream != null)
					stream.close();
				isClosed = true;
			}
		}

		public long getSize() {
			return CipherByteSource.this.getSize();
		}
		public void mark(int readLimit){
			stream.mark(readLimit);
		}
		public void reset() throws IOException{
			stream.reset();
		}
	}
}
