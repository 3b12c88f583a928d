/*
 * Queues byte arrays in arrival order and lets callers drain them as one continuous stream, with
 * bufSize counting the unread bytes across all chunks. Each chunk keeps its own read position and
 * is dropped once fully read.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import I.StringTable;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Category;

class BufferList {

	private final static Category cat = Category.getInstance(BufferList.class.getName());

	private List bufferList = new LinkedList();
	private int bufSize = 0;
		
	public int getBufferSize() {
		return bufSize;
	}
	
	public BufferList() {
	}

	public void reset() {
		bufferList.clear();
		bufSize = 0;
	}

	/**
	 * Copies the range first, so the caller may reuse its array; a zero length adds nothing.
	 */
	public void addBufferCopy(byte[] buf,int offset,int len) {
		cat.debug(StringTable.get(70413) + len + StringTable.get(70339) + bufSize);
		if (len == 0) return;
		byte[] newBuf = new byte[len]; 
		System.arraycopy(buf,offset,newBuf,0,len);
		addBuffer(newBuf,0);
		cat.debug(StringTable.get(70386) + bufSize);
	}

	/**
	 * Keeps the array itself rather than a copy. An offset at or past the end adds nothing; a
	 * 5-byte array at offset 2 raises bufSize by 3.
	 */
	public void addBuffer(byte[] buf,int offset) {
		cat.debug(StringTable.get(70349)+buf.length+StringTable.get(70371)+offset+StringTable.get(70377)+(buf.length - offset)+StringTable.get(70339) + bufSize);
		if ( offset >= buf.length) return;
		bufferList.add(new Buffer(buf,offset));
		bufSize += buf.length - offset;
		cat.debug(StringTable.get(70386) + bufSize);
	}
	
	/**
	 * Drains front chunks in order: with chunks of 3 and 5 unread bytes and len 4, it takes 3,
	 * drops the first chunk, takes 1 from the second, returns 4 and leaves bufSize at 4. It
	 * returns fewer than len when the queue runs dry.
	 */
	public int readBuffer(byte[] buf,int offset,int len) {
		cat.debug(StringTable.get(70169)+buf.length+StringTable.get(70199)+offset+StringTable.get(-6546)+len+StringTable.get(70208) + bufSize);
		if (len == 0) return 0;
		int newLen = 0;
		cat.debug(StringTable.get(70221)+bufferList.size());
		while ( bufferList.size() > 0 && len > 0) {
			Buffer fbuf = (Buffer) bufferList.get(0);
			int atRead = fbuf.get(buf,offset,len);
			cat.debug(StringTable.get(70252) + atRead+StringTable.get(70275) + fbuf.getRest());
			offset += (atRead);
			len -= atRead;
			newLen += atRead;
			if ( fbuf.isEmpty() ) {
				cat.debug(StringTable.get(70285));
				bufferList.remove(0);
			}
		}
		bufSize -= newLen;
		cat.debug(StringTable.get(70319) + newLen + StringTable.get(70339)+bufSize);
		return newLen;
	}

	/**
	 * A single chunk never read from is returned as is, without copying; otherwise all remaining
	 * bytes are copied into a new array and the queue is emptied.
	 */
	public byte[] readRest() {
		if ( bufferList.size() == 0) return new byte[0];
		if (bufferList.size() == 1) {
			Buffer b = (Buffer) bufferList.get(0);
			if ( b.getPos() == 0) {
				bufferList.clear();
				bufSize = 0;
				return b.getBuf();
			}
		}
		byte[] data = new byte[bufSize];
		readBuffer(data,0,data.length);
		return data;
	}


	private static class Buffer {
		
		private int pos;
		private byte[] buf;
		
		public Buffer(byte[] b,int p) {
			pos = p;
			buf = b;
		}
		
		public int get(byte[] b,int offset,int len) {
			if ( len == 0 && pos >= buf.length) return 0;
			if (len > (buf.length - pos)) len = buf.length - pos;
			System.arraycopy(buf,pos,b,offset,len);
			pos += len;
			return len;
		}
		
		public int getRest() {
			return buf.length - pos;
		}

		public boolean isEmpty() {
			return getRest() <= 0 ? true : false;
		}
		
		public int getPos() {
			return pos;
		}
		
		public byte[] getBuf() {
			return buf;
		}
		
	}
}
