package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Category;

/**
 * This is a sequence of byte sources. There is no limit to the number of sources.
 * The sources may be of any size. The sources are given as a list of ByteSource's
 * in the constructor, and more may be appended with addByteSource.
 * @see ByteSource
 */
public class ListByteSource implements ByteSource {
	private static final Category cat;

	static {
		try {
			cat = Category.getInstance(Class.forName(StringTable.get(2928)));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Shared with the caller when built with copy false; start and len select the byte window
	 * exposed from it.
	 */
	private final List list;
	private int len;
	private final int start;
	
	/**
	 * Creates a ListByteSource from an existing list ByteSource's. The list may be reused later.
	 * @param list
	 * @param start offset of the first ByteSource element
	 * @param len size of the ListByteSource
	 * @param copy if true the list is copied; otherwise list changes are reflected here and vice-versa
	 */
	public ListByteSource(List list, int start, int len, boolean copy) {
		License.checkJ128ASN1License();
		if (copy) { 
			this.list = new LinkedList(list);	
		} else {
			this.list = list;
		}
		this.start = start;
		this.len = len;
	}
	
	private static int calcSize(List list) {
		int i = 0;
		for(Iterator it = list.iterator() ; it.hasNext() ; ) {
			ByteSource bs = (ByteSource) it.next();
			i += bs.getSize();			
		}
		return i;
	}
	
	/**
	 * Creates a ListByteSource from an existing list ByteSource's. The list may be reused later.
	 * @param list
	 * @param copy if true the list is copied; otherwise list changes are reflected here and vice-versa
	 */
	public ListByteSource(List list, boolean copy) {
		// The length is the total size at construction; later changes to a shared list are not
		// seen unless addByteSource recomputes it.
		this(list, 0, calcSize(list), copy);
	}

	/**
	 * Creates a ListByteSource from an existing list ByteSource's. The list is copied, and does not change.
	 * @param list All the ByteSources.
	 */
	public ListByteSource(List list) {
		this(list, true);
	}
	
	public int getSize() {
		return len;
	}
	
	/**
	 * Gets a ListByteSourceStream for this source.
	 */
	public ByteSourceStream getReadStream() {
		return new ListByteSourceStream();
	}
	
	private class ListByteSourceStream implements ByteSourceStream {
		private final Iterator it;
		private ByteSourceStream curSource;
		private int pos;
		private int markPos;
		private boolean skipped;
		private ListByteSourceStream() {
			this.it = ListByteSource.this.list.iterator();
		}
		
		// skips the first start bytes, once, before the first read
		private void skip() throws ByteSourceException {
			if (skipped) return;
			skipped = true;
			// record skip bytes
			int skipbytes = start;
			checkCurSource();
			// process all the skip bytes
			while ((skipbytes>0) && (curSource != null)) {
				// see if the actual source has the remaining bytes to be skipped
				if (curSource.available()>skipbytes) {
					// yes, the current source has the remaining skip bytes
					curSource.skip(skipbytes);
					break;
				} else {
					// decrement the skip rest
					skipbytes = skipbytes-curSource.available();
					curSource = null;
				}
				checkCurSource();
			}
			checkCurSource(); // ensure that we have a non empty source
		}

		// stands for curSource, that is the current source where information are retrieved
		private void checkCurSource() throws ByteSourceException {
			// Reaching len ends the stream even if the sources hold more bytes; this is what
			// limits a window.
			if (pos>=ListByteSource.this.len) {
				curSource = null;
				return;
			}
			// cureSource is actually closed
			while ((curSource==null) || (curSource.available()==0)) {
				if (it.hasNext()) {
					// get the next source
					ByteSource n = (ByteSource) it.next();
					curSource = n.getReadStream();
				} else {
					break;
				}
			}
			// this is an empty source, let's set it to null (closed) and get somethig realy!
			if ((curSource!=null) && (curSource.available()==0)) {
				curSource = null;
			}
		}

		/**
		 * Bytes left in the window, not in the current source.
		 */
		public int available() {
			return ListByteSource.this.len-pos;
		}
		
		public int readByte() throws ByteSourceException {
			skip();
			checkCurSource();
			int result;
			if (curSource==null) {
				result = -1;
			} else {
				pos++;
				result = curSource.readByte(); // get the byte
			}
			if (cat.isDebugEnabled()) 
				cat.debug(StringTable.get(3137) + Integer.toHexString(result));
			return result;
		}
		
		public int readBytes(byte[] b, int offset, int length) throws ByteSourceException {
			if (cat.isDebugEnabled()) 
				cat.debug(StringTable.get(3074) + offset + StringTable.get(3099) + length);
			skip();
			checkCurSource();
			if (curSource==null) {
				cat.debug(StringTable.get(3106) + offset + StringTable.get(3099) + length + StringTable.get(3129));
				return -1;
			}
			
			int li = length;
			// Never reads past the window; the result may be less than length when the sources run
			// out.
			int rest = Math.min(length, ListByteSource.this.len-pos);
			int oi = offset;
			int processedbytes = rest;
			while ((rest > 0) && (curSource != null)) {
				int read = curSource.readBytes(b, offset, rest);
				offset += read;
				rest -= read;
				pos += read;
				// checkSrc will set curSource to null if necessary 
				checkCurSource();
			}
			processedbytes = processedbytes - rest;
			if (cat.isDebugEnabled()) 
				cat.debug(StringTable.get(3106) + oi + StringTable.get(3099) + li + StringTable.get(1608) + processedbytes);
			return processedbytes;
		}
		
		public int readBytes(byte[] b) throws ByteSourceException {
			return readBytes(b, 0, b.length);
		}

		/**
		 * Returns the number of bytes actually skipped, which is less than requested when the
		 * window or the sources end.
		 */
		public int skip(int skip) throws ByteSourceException {
			checkCurSource();
			int oskip = skip;
			while ((skip>0) && (curSource!=null)) {
				if (curSource.available()<=skip) {
					pos += curSource.available();
					skip = skip - curSource.available();
					curSource = null;
				} else {
					curSource.skip(skip);
					pos += skip;
					skip = 0;
				}
				checkCurSource();
			}
			skip = oskip - skip;
			if (cat.isDebugEnabled()) 
				cat.debug(StringTable.get(3062) + oskip + StringTable.get(1608) + skip);
			return skip;
		}

		public ByteSource readByteSource(int size) throws ByteSourceException {
			int readSize = Math.min(size, ListByteSource.this.len-pos);
			// Offset from the first byte of the list; for example start 4 and pos 10 give 14. The
			// new source shares the same list without copying.
			int newstart = start + pos;
			skip(readSize); // this will move pos, and fully close curSource
			ByteSource result = new ListByteSource(ListByteSource.this.list, newstart, readSize, false); 
			if (cat.isDebugEnabled()) 
				cat.debug(StringTable.get(3029) + size + StringTable.get(3051) + result.getSize());
			return result;
		}

		public String toString() {
			StringBuffer bo = new StringBuffer();
			toString(bo, ""); //$NON-NLS-1$
			return bo.toString();
		}
		
		public void toString(StringBuffer bo, String indent) {
			bo.append(StringTable.get(2569) + indent + StringTable.get(2960));
			bo.append(indent + StringTable.get(2893) + Integer.toHexString(System.identityHashCode(this)) + StringTable.get(2569));
			bo.append(indent + StringTable.get(2983) + pos + StringTable.get(2989) + skipped + StringTable.get(2569));
			bo.append(indent + StringTable.get(2999) + Integer.toHexString(System.identityHashCode(curSource)) + StringTable.get(2569));
			bo.append(indent + StringTable.get(3020));
			ListByteSource.this.toString(bo, indent + StringTable.get(2597));
		}
		
		
		
		public void close() {
		}

		public long getSize() {
			return ListByteSource.this.getSize();
		}

		/**
		 * Mark and reset act only on the current source.
		 */
		public void mark(int readlimit) {
			markPos = pos;
			if (curSource != null) curSource.mark(readlimit);
		}

		public void reset() throws IOException {
			curSource.reset();
			pos = markPos;
		}


		
	}
	
	/**
	 * Add a ByteSource at the end of the list.
	 * @param bs
	 */
	public void addByteSource(ByteSource bs) {
		this.list.add(bs);
		// len becomes the total of all sources, so any window length set in the constructor is
		// replaced.
		this.len = calcSize(list);
	}

	/**
	 * The representation of this class.
	 */
	public String toString() {
		StringBuffer bo = new StringBuffer();
		toString(bo, ""); //$NON-NLS-1$
		return bo.toString();
	}
	
	public void toString(StringBuffer bo, String indent) {
		bo.append(StringTable.get(2569) + indent + StringTable.get(2876));
		bo.append(indent + StringTable.get(2893) + Integer.toHexString(System.identityHashCode(this)) + StringTable.get(2569));
		bo.append(indent + StringTable.get(2904) + start + StringTable.get(2912) + len + StringTable.get(2569));
		bo.append(indent + StringTable.get(2918));
		for (Iterator it = list.iterator(); it.hasNext(); ) {
			ByteSource bs = (ByteSource) it.next();
			bs.toString(bo, indent + StringTable.get(2597));
		}
		bo.append(StringTable.get(2569) + indent + StringTable.get(518));
	}
}
