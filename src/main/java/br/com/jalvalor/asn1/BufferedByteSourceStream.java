/*
 * Reads from a queue of byte streams, the head being current, and lets callers mark a position and
 * return to it. When it wraps a single small file or byte-array stream, mark and reset go straight
 * to that stream's own mark support. Otherwise every byte read after mark is also kept as a new
 * in-memory source in backStreams, and reset puts those sources back at the front of the queue so
 * they are read again. getCurStream drops exhausted heads before each read, and available, getSize
 * and close act on every queued stream.
 */
package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Category;

/**
 * This class implements the ByteSourceStream interface. It decorates an
 * underlying ByteSourceStream to allow marks and resets.
 * 
 */
public class BufferedByteSourceStream implements ByteSourceStream {

	private static final Category cat = Category
			.getInstance(BufferedByteSourceStream.class);

	/**
	 * Queue of sources still to read; index 0 is read first, and after a reset it begins with the
	 * replayed bytes.
	 */
	private final List streams = new LinkedList(); // Deque

	/**
	 * Copies of the bytes read since mark(), in read order; filled only while marking is true.
	 */
	private final List backStreams = new LinkedList(); // Deque

	/**
	 * True between a recording-mode mark() and the next reset().
	 */
	private boolean marking;

	private boolean isClosed;

	/**
	 * BufferedByteSourceStream constructor
	 * 
	 * @param stream
	 *            ByteSourceStream to decorate
	 */
	public BufferedByteSourceStream(ByteSourceStream stream) {
		License.checkJ128ASN1License();

		streams.add(stream);
		isClosed = false;
	}

	// ByteSourceStream
	public int readByte() throws ByteSourceException {
		int b = getCurStream().readByte();
		if (marking) {
			// A negative result means end of data and is not recorded.
			if (b >= 0) {
				backStreams.add(new SingleByteSource(
						(byte) b).getReadStream());
			}
		}
		if (cat.isDebugEnabled())
			cat.debug(new StringBuffer(StringTable.get(3137)).append(
					Integer.toHexString(b)).toString());
		return b;
	}

	public int readBytes(byte[] buffer) throws ByteSourceException {
		return readBytes(buffer, 0, buffer.length);
	}

	public int readBytes(byte[] buf, int start, int length)
			throws ByteSourceException {
		int allRead = 0;
		// Keeps reading across queued streams until length bytes are copied or the current stream
		// returns nothing. For example, asking for 10 bytes with 4 left in one source and 20 in
		// the next returns 10 after two reads.
		while ((getCurStream() != null) && (length > 0)) {
			int read = getCurStream().readBytes(buf, start, length);
			if (read <= 0)
				break;
			if (marking) {
				if (read > 0) {
					// Copies just the bytes this pass read, so a reset replays them exactly.
					backStreams.add(new ByteArrayByteSource(
							buf, start, read).getReadStream());
				}
			}
			length -= read;
			start += read;
			allRead += read;
		}
		return allRead;
	}

	public int available() {
		int a = 0;
		Iterator iterator = streams.iterator();
		while (iterator.hasNext()) {
			ByteSourceStream stream = (ByteSourceStream) iterator.next();
			a += stream.available();
		}
		return a;
	}

	public int skip(int n) throws ByteSourceException {
		// While recording, skipped bytes are read into a throwaway array so they are still
		// recorded and come back after reset.
		if (marking && (n > 0))
			return readBytes(new byte[n]);
		int skipped = 0;
		while ((n > 0) && (getCurStream() != null)) {
			int count = getCurStream().skip(n);
			if (count <= 0)
				break;
			skipped += count;
			n -= count;
		}
		return skipped;
	}

	public ByteSource readByteSource(int n) throws ByteSourceException {
		List lst = new LinkedList();
		while (n > 0) {
			ByteSourceStream stream = getCurStream();
			// A request may be filled by pieces from several streams; a null piece ends the loop
			// early and leaves a shorter result.
			ByteSource bs = stream.readByteSource(n);
			if (bs == null)
				break;
			if (cat.isDebugEnabled()) {
				cat.debug(new StringBuffer(StringTable.get(4177)).append(stream.getClass().getName())
						.append(StringTable.get(2912)).append(n).append(StringTable.get(4201))
						.append(bs.getSize()).toString());
			}
			n -= bs.getSize();
			lst.add(bs);
		}
		// The pieces are joined into one source even when fewer than n bytes were found.
		ByteSource r = new ListByteSource(lst);
		if (marking) {
			if (r != null) {
				backStreams.add(r.getReadStream());
			}
		}
		if (cat.isDebugEnabled()) {
			cat.debug(new StringBuffer(StringTable.get(4210))
					.append(r.getSize()).toString());
		}
		return r;
	}

	public void mark() {
		// Direct mode applies only to one file or byte-array stream below 10,000,000 bytes; its
		// read-ahead limit is the JVM's maximum heap size.
		if ((streams.size() == 1)
				&& (((ByteSourceStream) streams.get(0)).getSize() < 10 * 1000 * 1000)
				&& ((streams.get(0) instanceof FileByteSourceStream) || (streams
						.get(0) instanceof ByteArrayByteSource.ByteArrayByteSourceStream))) {
			((ByteSourceStream) streams.get(0)).mark((int) Runtime
					.getRuntime().maxMemory());
		} else {
			// Recording starts from an empty record, so only bytes read after this mark are
			// replayed.
			marking = true;
			backStreams.clear();
		}
	}

	public void reset() {
		// The same test as in mark() is repeated on the current queue to choose the matching way
		// back.
		if ((streams.size() == 1)
				&& (((ByteSourceStream) streams.get(0)).getSize() < 10 * 1000 * 1000)
				&& ((streams.get(0) instanceof FileByteSourceStream) || (streams
						.get(0) instanceof ByteArrayByteSource.ByteArrayByteSourceStream))) {
			try {
				((ByteSourceStream) streams.get(0)).reset();
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(StringTable.get(3532));
			}
		} else {
			marking = false;
			// Prepending keeps read order: after mark, reading 4 bytes and then 1 records two
			// sources, and after reset the next 5 bytes are those same bytes, followed by the
			// rest.
			streams.addAll(0, backStreams);
			backStreams.clear();
		}
	}

	private ByteSourceStream getCurStream() {
		// The last stream is never removed, so index 0 always exists and the end of data is
		// reported by the last stream itself.
		while ((streams.size() > 1) && (((ByteSourceStream) streams.get(0)).available() <= 0))
			streams.remove(0);
		return (ByteSourceStream) streams.get(0);
	}

	public void toString(StringBuffer buf, String tab) {
		buf.append(new StringBuffer(StringTable.get(2569)).append(tab).append(StringTable.get(3471)).toString());
		buf.append(new StringBuffer(String.valueOf(tab)).append(StringTable.get(2893))
				.append(Integer.toHexString(System.identityHashCode(this)))
				.append(StringTable.get(2569)).toString());
		buf.append(new StringBuffer(String.valueOf(tab)).append(StringTable.get(3498)).append(marking)
				.append(StringTable.get(2569)).toString());
		buf.append(new StringBuffer(String.valueOf(tab)).append(StringTable.get(3508)).toString());
		Iterator iterator = streams.iterator();
		while (iterator.hasNext()) {
			ByteSourceStream stream = (ByteSourceStream) iterator.next();
			stream.toString(buf, new StringBuffer(String.valueOf(tab)).append(StringTable.get(2597)).toString());
		}
		buf.append(new StringBuffer(StringTable.get(2569)).append(tab).append(StringTable.get(3518))
				.toString());
		iterator = backStreams.iterator();
		while (iterator.hasNext()) {
			ByteSourceStream stream = (ByteSourceStream) iterator.next();
			stream.toString(buf, new StringBuffer(String.valueOf(tab)).append(StringTable.get(2597)).toString());
		}
		buf.append(new StringBuffer(StringTable.get(2569)).append(tab).append(StringTable.get(518)).toString());
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		toString(buf, "");
		return buf.toString();
	}

	public void close() {
		// A second close does nothing.
		if (isClosed)
			return;
		if (streams != null && streams.size() > 0)
			for (int i = 0; i < streams.size(); i++)
				((ByteSourceStream)streams.get(i)).close();
		isClosed = true;
	}

	public long getSize() {
		long l = 0;
		// Sums the sizes of all queued streams, including any replayed ones.
		for (int i = 0; streams != null && i < streams.size(); i++){
			ByteSourceStream curStream = ((ByteSourceStream)streams.get(i));
			l += curStream.getSize(); 
		}
		return l;
	}

	// marking is handled by mark()
	public void mark(int readAheadLimit) {
	}
}
