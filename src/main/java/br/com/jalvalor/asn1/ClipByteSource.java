package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.io.IOException;

import org.apache.log4j.Category;

/**
 * View of len bytes of source starting at offset start.
 */
public class ClipByteSource implements ByteSource {

    public ClipByteSource(ByteSource bytesource, int i, int j) {
        License.checkJ128ASN1License();
        source = bytesource;
        start = i;
        len = j;
        // The exception is built only to log the creating call stack at debug level. It never
        // leaves the constructor.
        if(cat.isDebugEnabled())
            try {   
               throw new RuntimeException(StringTable.get(3756));   
            }   
            catch(Exception exception){ 
               cat.debug((new StringBuffer()).append(this).append(StringTable.get(3758)).append(bytesource).append(StringTable.get(3772)).append(bytesource.getSize()).append(StringTable.get(3791)).append(i).append(StringTable.get(2912))
                     .append(j).toString(), exception);
         }
    }

    public int getSize() {
        return len;
    }

    /**
     * Closes the stream opened by the previous call, so only the latest stream returned from this
     * source has an open stream behind it.
     */
    public ByteSourceStream getReadStream() throws ByteSourceException {
        if(stream != null)
            stream.close();
        stream = source.getReadStream();
        stream.skip(start);
        return new LimitStream(stream, len);
    }

    public String toString() {
        StringBuffer stringbuffer = new StringBuffer();
        toString(stringbuffer, "");
        return stringbuffer.toString();
    }

    public void toString(StringBuffer stringbuffer, String s) {
        stringbuffer.append((new StringBuffer(StringTable.get(2569))).append(s).append(StringTable.get(3739)).toString());
        stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(2893)).append(Integer.toHexString(System.identityHashCode(this))).append(StringTable.get(2569)).toString());
        stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(2904)).append(start).append(StringTable.get(2912)).append(len).append(StringTable.get(2569)).toString());
        stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(3020)).toString());
        source.toString(stringbuffer, (new StringBuffer(String.valueOf(s))).append(StringTable.get(2597)).toString());
        stringbuffer.append((new StringBuffer(StringTable.get(2569))).append(s).append(StringTable.get(518)).toString());
    }

    private static final Category cat;
    private ByteSource source;
    private int start;
    private int len;
    private ByteSourceStream stream;
    static Class categoryClass;

    static {
        // Resolves the class once and caches it in categoryClass for the log4j category.
        Class class1 = categoryClass;
        if(class1 == null)
        {
            try {
                class1 = Class.forName(StringTable.get(3799));
            }
            catch(ClassNotFoundException classnotfoundexception) {   
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
            categoryClass = class1;
        }
        cat = Category.getInstance(class1);
    }

    /**
     * Caps reads at rest bytes. rest starts at len. The source, start and len used in
     * readByteSource are the enclosing clip's fields.
     */
    private class LimitStream implements ByteSourceStream {
        
        public LimitStream(ByteSourceStream bytesourcestream, int i) {
            stream = bytesourcestream;
            rest = i;
            isClosed = false;
        }
        
        public int readByte() throws ByteSourceException {
            int i = -1;
            if(rest > 0) {
                rest--;
                i = stream.readByte();
            } else {
                // A read past the limit closes the underlying stream and returns -1.
                stream.close();
            }
            if(cat.isDebugEnabled())
                cat.debug((new StringBuffer(StringTable.get(3137))).append(Integer.toHexString(i)).toString());
            return i;
        }
        
        public int readBytes(byte abyte0[]) throws ByteSourceException {
            return readBytes(abyte0, 0, abyte0.length);
        }
        
        public int readBytes(byte abyte0[], int i, int j)
                throws ByteSourceException {
            if(cat.isDebugEnabled())   
                cat.debug((new StringBuffer(StringTable.get(3863))).append(i).append(StringTable.get(2912)).append(len).toString());   
            int k = -1;   
            if(rest > 0) {   
               // The request is clipped to rest. rest drops by that clipped count, which is also
               // the return value. With nothing left, the return is -1.
               k = Math.min(rest, j);   
               stream.readBytes(abyte0, i, k);   
               rest -= k;   
            }   
            if(cat.isDebugEnabled())   
                cat.debug((new StringBuffer(StringTable.get(3887))).append(j).append(StringTable.get(1608)).append(k).toString());
            return k;
        }
        
        public int available() {
            return rest;
        }
        
        public int skip(int i) throws ByteSourceException {
            // rest drops by the count the underlying stream actually skipped.
            int k = Math.min(i, rest);
            int j = stream.skip(k);
            rest -= j;
            if(cat.isDebugEnabled())
                cat.debug((new StringBuffer(StringTable.get(3852))).append(i).append(StringTable.get(1608)).append(j).toString());
            return j;
        }
        
        public ByteSource readByteSource(int i) throws ByteSourceException {
            int k = Math.min(rest, i);
            // Absolute offset of the current position is start plus the bytes consumed. For
            // example, start 10, len 50 and rest 30 give offset 30.
            ByteSource bytesource = new ClipByteSource(source, start + (len - rest), k);
            skip(k);
            if(cat.isDebugEnabled())
                cat.debug((new StringBuffer(StringTable.get(3029))).append(i).append(StringTable.get(1608)).append(bytesource.getSize()).toString());
            return bytesource;
        }
        
        public String toString() {
            StringBuffer stringbuffer = new StringBuffer();
            toString(stringbuffer, "");
            return stringbuffer.toString();
        }
        
        public void toString(StringBuffer stringbuffer, String s) {
            stringbuffer.append((new StringBuffer(StringTable.get(2569))).append(s).append(StringTable.get(3831)).toString());
            stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(2893)).append(Integer.toHexString(System.identityHashCode(this))).append(StringTable.get(2569)).toString());
            stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(3845)).append(rest).toString());
            stringbuffer.append((new StringBuffer(String.valueOf(s))).append(StringTable.get(3020)).toString());
            source.toString(stringbuffer, (new StringBuffer(String.valueOf(s))).append(StringTable.get(2597)).toString());
            stringbuffer.append((new StringBuffer(StringTable.get(2569))).append(s).append(StringTable.get(518)).toString());
        }
        
        public void close() {
            if(!isClosed && stream != null)
                stream.close();
        }
        
        /**
         * Reports the bytes remaining, not len.
         */
        public long getSize() {	    
            return rest;
        }
        
        public void mark(int readLimit){
        	// A mark whose read limit exceeds the remaining bytes is ignored.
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
