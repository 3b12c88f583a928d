/*
 * Exposes a window of another ByteSource, starting at a byte offset and running for a given
 * length, as a ByteSource of its own. A read stream is built by opening the wrapped source,
 * skipping to the offset and wrapping the result in LimitStream, which counts down the bytes left
 * in the window. Nested windows become new clips of the same wrapped source with the offsets added
 * up, so clipping never stacks LimitStreams. Debug logging through a log4j Category records
 * construction, with a stack trace, and each stream operation.
 */
package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.io.IOException;

import org.apache.log4j.Category;

public class ClipByteSource implements ByteSource {

    public ClipByteSource(ByteSource clipped, int offset, int length) {
        License.checkJ128ASN1License();
        source = clipped;
        start = offset;
        len = length;
        // The RuntimeException is thrown and caught only to attach the creating call stack to the
        // debug log entry.
        if(cat.isDebugEnabled())
            try {   
               throw new RuntimeException(StringTable.get(3756));   
            }   
            catch(Exception exception){ 
               cat.debug((new StringBuffer()).append(this).append(StringTable.get(3758)).append(clipped).append(StringTable.get(3772)).append(clipped.getSize()).append(StringTable.get(3791)).append(offset).append(StringTable.get(2912))
                     .append(length).toString(), exception);
         }
    }

    public int getSize() {
        return len;
    }

    /**
     * Closes the stream left by the previous call before opening a new one, so each clip keeps at
     * most one underlying stream open. When the wrapped stream cannot seek, the skip to start
     * reads and discards data, as CipherByteSource's stream does.
     */
    public ByteSourceStream getReadStream() throws ByteSourceException {
        if(stream != null)
            stream.close();
        stream = source.getReadStream();
        stream.skip(start);
        return new LimitStream(stream, len);
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        toString(buffer, "");
        return buffer.toString();
    }

    public void toString(StringBuffer buffer, String indent) {
        buffer.append((new StringBuffer(StringTable.get(2569))).append(indent).append(StringTable.get(3739)).toString());
        buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(2893)).append(Integer.toHexString(System.identityHashCode(this))).append(StringTable.get(2569)).toString());
        buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(2904)).append(start).append(StringTable.get(2912)).append(len).append(StringTable.get(2569)).toString());
        buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(3020)).toString());
        source.toString(buffer, (new StringBuffer(String.valueOf(indent))).append(StringTable.get(2597)).toString());
        buffer.append((new StringBuffer(StringTable.get(2569))).append(indent).append(StringTable.get(518)).toString());
    }

    private static final Category cat;
    private ByteSource source;
    private int start;
    private int len;
    private ByteSourceStream stream;
    /**
     * Holds the class resolved by the static block below.
     */
    static Class categoryClass;

    static {
        // Resolves the logging class from a name in the string table and caches it in
        // categoryClass. If that class cannot be loaded, class initialization fails with
        // NoClassDefFoundError.
        Class cachedClass = categoryClass;
        if(cachedClass == null)
        {
            try {
                cachedClass = Class.forName(StringTable.get(3799));
            }
            catch(ClassNotFoundException e) {   
                throw new NoClassDefFoundError(e.getMessage());
            }
            categoryClass = cachedClass;
        }
        cat = Category.getInstance(cachedClass);
    }

    /**
     * Reads through a wrapped stream that is already positioned at start, with rest holding the
     * bytes still allowed. Its stream field hides the outer stream field.
     */
    private class LimitStream implements ByteSourceStream {
        
        public LimitStream(ByteSourceStream limited, int limit) {
            stream = limited;
            rest = limit;
            isClosed = false;
        }
        
        public int readByte() throws ByteSourceException {
            int b = -1;
            // Once rest reaches zero, the wrapped stream is closed and -1 is returned without
            // reading further.
            if(rest > 0) {
                rest--;
                b = stream.readByte();
            } else {
                stream.close();
            }
            if(cat.isDebugEnabled())
                cat.debug((new StringBuffer(StringTable.get(3137))).append(Integer.toHexString(b)).toString());
            return b;
        }
        
        public int readBytes(byte buffer[]) throws ByteSourceException {
            return readBytes(buffer, 0, buffer.length);
        }
        
        /**
         * Asks the wrapped stream for at most rest bytes and returns that capped count. For
         * example, rest 10 and length 64 give 10 and leave rest at 0, and a later call returns -1.
         */
        public int readBytes(byte buffer[], int offset, int length)
                throws ByteSourceException {
            if(cat.isDebugEnabled())   
                cat.debug((new StringBuffer(StringTable.get(3863))).append(offset).append(StringTable.get(2912)).append(len).toString());   
            int read = -1;   
            if(rest > 0) {   
               read = Math.min(rest, length);   
               stream.readBytes(buffer, offset, read);   
               rest -= read;   
            }   
            if(cat.isDebugEnabled())   
                cat.debug((new StringBuffer(StringTable.get(3887))).append(length).append(StringTable.get(1608)).append(read).toString());
            return read;
        }
        
        public int available() {
            return rest;
        }
        
        public int skip(int n) throws ByteSourceException {
            // Skips no more than rest and lowers rest by the count the wrapped stream reports as
            // skipped.
            int toSkip = Math.min(n, rest);
            int skipped = stream.skip(toSkip);
            rest -= skipped;
            if(cat.isDebugEnabled())
                cat.debug((new StringBuffer(StringTable.get(3852))).append(n).append(StringTable.get(1608)).append(skipped).toString());
            return skipped;
        }
        
        /**
         * The new clip's offset is start plus the bytes already consumed: start 10, len 100 and
         * rest 60 give 50. The clip is cut from the wrapped source and not from this clip, and its
         * size is trimmed to rest. This stream then skips past it, so reading resumes after the
         * returned piece.
         */
        public ByteSource readByteSource(int size) throws ByteSourceException {
            int clipLength = Math.min(rest, size);
            ByteSource clip = new ClipByteSource(source, start + (len - rest), clipLength);
            skip(clipLength);
            if(cat.isDebugEnabled())
                cat.debug((new StringBuffer(StringTable.get(3029))).append(size).append(StringTable.get(1608)).append(clip.getSize()).toString());
            return clip;
        }
        
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            toString(buffer, "");
            return buffer.toString();
        }
        
        public void toString(StringBuffer buffer, String indent) {
            buffer.append((new StringBuffer(StringTable.get(2569))).append(indent).append(StringTable.get(3831)).toString());
            buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(2893)).append(Integer.toHexString(System.identityHashCode(this))).append(StringTable.get(2569)).toString());
            buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(3845)).append(rest).toString());
            buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(3020)).toString());
            source.toString(buffer, (new StringBuffer(String.valueOf(indent))).append(StringTable.get(2597)).toString());
            buffer.append((new StringBuffer(StringTable.get(2569))).append(indent).append(StringTable.get(518)).toString());
        }
        
        public void close() {
            if(!isClosed && stream != null)
                stream.close();
        }
        
        /**
         * Reports the bytes remaining, not the window length.
         */
        public long getSize() {	    
            return rest;
        }
        
        public void mark(int readLimit){
        	// Forwards a mark only when the window still has readLimit bytes left; otherwise the
        	// call does nothing.
        	if(rest >= readLimit)
        		this.stream.mark(readLimit);
        }
        
        public void reset() throws IOException{
        	this.stream.reset();
        }
        
        private final ByteSourceStream stream;
        private int rest;
        private boolean isClosed;
    }

}
