/*
 * Presents the result of running a ByteSource through a javax.crypto Cipher as another ByteSource,
 * encrypting or decrypting on the fly. Each read stream builds its own Cipher from the factory,
 * algorithm, mode, key and optional spec, and reads its own stream of the wrapped source in chunks
 * of 64 KiB, so streams share no cipher state. The total output size is either given to the
 * constructor or measured beforehand by a full pass in processOnce, and available() is based on
 * it. Sub-ranges are cut with ClipByteSource over this whole source, which restarts the cipher and
 * skips forward.
 */
package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;
import br.com.jalvalor.providerconf.CipherFactory;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;

public class CipherByteSource implements ByteSource {

	private final CipherFactory factory;
	private final AlgorithmParameterSpec spec;
	private final Key key;
	private final String algorithm;
	private final int mode;
	private final int size;
	private final ByteSource source;

	private int readBytes = 0;

	public CipherByteSource(String algorithm, int mode, Key key, AlgorithmParameterSpec spec, CipherFactory cipherFactory, ByteSource source) throws ByteSourceException {
		License.checkJ128ASN1License();

		this.factory = cipherFactory;
		this.spec = spec;
		this.key = key;
		this.algorithm = algorithm;
		this.mode = mode;
		this.source = source;
		// Without a given size, the whole source is run through the cipher once here just to count
		// output bytes. Construction therefore costs a full pass, and a cipher failure surfaces as
		// a ByteSourceException now.
		this.size = processOnce();
		
	}
	
	/**
	 * For an output length that is already known: nothing is read here, and streams base
	 * available() on this value.
	 */
	public CipherByteSource(String algorithm, int mode, Key key, AlgorithmParameterSpec spec, CipherFactory cipherFactory, ByteSource source, int size) throws ByteSourceException {
		License.checkJ128ASN1License();

		this.factory = cipherFactory;
		this.spec = spec;
		this.key = key;
		this.algorithm = algorithm;
		this.mode = mode;
		this.source = source;
		this.size = size;
		
	}

	/**
	 * Counts the bytes produced by update and doFinal and throws the data away. Example: a 100000
	 * byte source read as chunks of 65536 and 34464 gives a size equal to the sum of both update
	 * outputs plus the doFinal output.
	 */
	private int processOnce() throws ByteSourceException {
		Cipher cipher = createCipher();

		ByteSourceStream stream = source.getReadStream();

		int outputLength = 0;   
		int read = 0;   
		byte chunk[] = new byte[0x10000];   
		// The loop ends when readBytes returns 0 or a negative count, which is the end signal of
		// the streams in this document.
		while((read = stream.readBytes(chunk)) > 0){ 
			byte output[] = cipher.update(chunk, 0, read);   
			// update may return null when the cipher holds back a partial block, which adds
			// nothing to the count.
			if (output != null)
				outputLength += output.length;   
		}
		stream.close();
	   
	   try{   
	     // doFinal flushes the bytes the cipher held back, and failures such as a padding error
	     // when decrypting are wrapped.
	     byte last[] = cipher.doFinal();   
	     if (last != null)   
	       outputLength += last.length;   
		}
	   catch(GeneralSecurityException e){ 
	     throw new ByteSourceException(StringTable.get(-20984), e);   
	   }   
	   return outputLength;   
	}	
	
	/**
	 * Builds a fresh, initialized Cipher on every call. init uses the parameter spec when there is
	 * one and otherwise the key alone, and a lookup or init error is wrapped.
	 */
	private Cipher createCipher() throws ByteSourceException {
		try {
			Cipher cipher = factory.createCipher(algorithm);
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

	/**
	 * Each call gives an independent stream with its own cipher and its own stream of the wrapped
	 * source, starting at output position 0.
	 */
	public ByteSourceStream getReadStream() throws ByteSourceException {
		return new CipherByteSourceStream();
	}

	/**
	 * Writes a multi-line description of the settings, printing only the key's class name and
	 * never its bytes, then the wrapped source nested one indent level deeper.
	 */
	public void toString(StringBuffer buffer, String indent) {
		buffer.append((new StringBuffer(StringTable.get(2569))).append(indent).append(StringTable.get(-21061)).toString());
		buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(-21042)).append(factory).append(StringTable.get(2569)).toString());
		buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(-21032)).append(spec).append(StringTable.get(2569)).toString());
		buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(-21025)).append(key != null ? key.getClass().getName() : StringTable.get(31506)).append(StringTable.get(2569)).toString());
		buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(-21019)).append(algorithm).append(StringTable.get(2569)).toString());
		// Every mode but Cipher.ENCRYPT_MODE gets the second label.
		buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(-21007)).append(mode == Cipher.ENCRYPT_MODE ? StringTable.get(-21000) : StringTable.get(-20992)).append(StringTable.get(2569)).toString());
		buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(3602)).append(size).append(StringTable.get(2569)).toString());
		buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(3020)).toString());
		source.toString(buffer, (new StringBuffer(String.valueOf(indent))).append(StringTable.get(2597)).toString());
		buffer.append((new StringBuffer(StringTable.get(2569))).append(indent).append(StringTable.get(518)).toString());
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		toString(buffer, "");
		return buffer.toString();
	}

	/**
	 * Ciphers lazily: buf holds the latest cipher output and bufPos the next unread index in it,
	 * while pos counts all bytes delivered so far.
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
		 * Refills buf only once it is used up. It keeps feeding chunks while update returns
		 * nothing, because a block cipher may hold back partial blocks. When the input is
		 * exhausted or yields no output, doFinal runs once, and every later call leaves buf null,
		 * which readers treat as end of data.
		 */
		private void processBuffer() throws ByteSourceException {
			if(buf == null || bufPos >= buf.length) {
				int read = 0;
				int available = stream.available();
				if(available > 0) {
					read = stream.readBytes(readBuffer, 0, readBuffer.length);
					if(read > 0) {
						buf = cipher.update(readBuffer, 0, read);
						while((buf == null || buf.length == 0) && (available = stream.available()) > 0 && (read = stream.readBytes(readBuffer, 0, readBuffer.length)) > 0)
							buf = cipher.update(readBuffer, 0, read);
						// The input ran out while the cipher still held everything back, so this
						// forces the doFinal branch below.
						if(buf == null || buf.length == 0)
							available = 0;
						bufPos = 0;
					} else {
						buf = null;
					}
				}
				if(available <= 0)
					if(!doFinalMade) {
						try {
							buf = cipher.doFinal();
						}
						catch(GeneralSecurityException e) {
							throw new ByteSourceException(StringTable.get(-20984), e);
						}
						if(buf == null || buf.length == 0)
							buf = null;
						else
							bufPos = 0;
						// Marks the cipher as finished so that doFinal is not attempted a second
						// time.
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

			// Masks to 0..255 so that a data byte can never equal the -1 end marker.
			int b = buf[bufPos] & 0xff;
			bufPos++;
			pos++;
			return b;
		}

		public int readBytes(byte[] buffer) throws ByteSourceException {
			return readBytes(buffer, 0, buffer.length);
		}

		/**
		 * Copies from buf and refills between copies. A request for zero bytes also yields -1,
		 * because count stays 0.
		 */
		public int readBytes(byte buffer[], int offset, int length)
				throws ByteSourceException {
			int count = 0;
			processBuffer();

			// Copies across chunk boundaries until length bytes are delivered or the data ends.
			while(length > 0 && buf != null) {
				int n = Math.min(length, buf.length - bufPos);
				System.arraycopy(buf, bufPos, buffer, offset, n);
				length -= n;
				offset += n;
				count += n;
				pos += n;
				bufPos += n;
				processBuffer();
			}
			
			if(count == 0) //nenhum bytes lido -> pode ser um bytesource vazio
				return -1;

			return count;
		}

		public int available() {
			// Derived from the size of the whole output and not from the wrapped stream; for
			// example, size 48 and pos 20 give 28.
			return size - pos;
		}

		/**
		 * Cipher output cannot be jumped over, so skipped bytes are read and discarded. The count
		 * can be less than n at the end of the data.
		 */
		public int skip(int n) throws ByteSourceException {
			byte discarded[] = new byte[0x10000];
			int skipped = 0;

			while(n > 0) {
				int read = readBytes(discarded, 0, Math.min(n, discarded.length));
				if(read <= 0)
					break;
				skipped += read;
				n -= read;
			}

			return skipped;
		}

		public ByteSource readByteSource(int size) throws ByteSourceException {
			// The clip starts at pos of the outer source, so reading it re-runs the cipher from
			// the start and skips forward. This stream's own position does not move.
			return new ClipByteSource(CipherByteSource.this, pos, size);
		}

		/**
		 * Prints the stream's position and state first, then the same settings and the nested
		 * source as the outer toString.
		 */
		public void toString(StringBuffer buffer, String indent) {
			buffer.append((new StringBuffer(StringTable.get(2569))).append(indent).append(StringTable.get(-20960)).toString());
			buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(-20935)).append(Integer.toHexString(System.identityHashCode(this))).append(StringTable.get(2569)).toString());
			buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(2983)).append(pos).append(StringTable.get(2569)).toString());
			buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(-20922)).append(bufPos).append(StringTable.get(2569)).toString());
			buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(-20913)).append(doFinalMade).append(StringTable.get(2569)).toString());
			buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(-21042)).append(factory).append(StringTable.get(2569)).toString());
			buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(-21032)).append(spec).append(StringTable.get(2569)).toString());
			buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(-21025)).append(key != null ? key.getClass().getName() : StringTable.get(31506)).append(StringTable.get(2569)).toString());
			buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(-21019)).append(algorithm).append(StringTable.get(2569)).toString());
			buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(-21007)).append(mode == Cipher.ENCRYPT_MODE ? StringTable.get(-21000) : StringTable.get(-20992)).append(StringTable.get(2569)).toString());
			buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(3602)).append(size).append(StringTable.get(2569)).toString());
			buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(3020)).toString());
			source.toString(buffer, (new StringBuffer(String.valueOf(indent))).append(StringTable.get(2597)).toString());
			buffer.append((new StringBuffer(StringTable.get(2569))).append(indent).append(StringTable.get(518)).toString());
		}

		public String toString() {
			StringBuffer buffer = new StringBuffer();
			toString(buffer, "");
			return buffer.toString();
		}

		public void close() {
			// Closes the wrapped stream at most once; the cipher is left as it is.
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
