package br.com.jalvalor.asn1;

import I.StringTable;

import java.io.File;

import org.apache.log4j.Category;

/**
 * Encapsulates a reference to a file.
 */
public class FileByteSource implements ByteSource {

    private static final Category cat = Category
        .getInstance(FileByteSource.class);

    /**
     * Only the File is kept. Streams are opened per getReadStream call, not here.
     */
    private final File file;

    /**
     * @param file the file holding the data of this ByteSource
     */
    public FileByteSource(File file) {
        this.file = file;

        if (cat.isDebugEnabled()) {
            cat.debug(StringTable.get(3684) +
                file.getName()
                    + StringTable.get(3698)
                    + file.length());
        }
    }

    /**
     * Gets the size corresponding to this ByteSource.
     * 
     * @return the content length of the data represented by this ByteSource
     */
    public int getSize() {
        // Read from the file on each call, so it follows changes to the file's length.
        return (int) file.length();
    }

    public ByteSourceStream getReadStream() throws ByteSourceException {
        // Each call opens an independent stream at offset 0 and registers it in
        // FileByteSourceStream's per-file map.
        return new FileByteSourceStream(file);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        toString(sb, "");
        return sb.toString();
    }

    public void toString(StringBuffer sb, String indent) {
        sb.append(StringTable.get(2569) + indent + StringTable.get(3667));
        sb.append(indent + StringTable.get(2893) + Integer.toHexString(System.identityHashCode(this)) + StringTable.get(2569));
        sb.append(indent + StringTable.get(3595) + file.getName() + StringTable.get(2569));
        sb.append(indent + StringTable.get(3602) + file.length() + StringTable.get(2569));
        sb.append(indent + StringTable.get(518));
    }

    /**
     * Close all open streams on this file.
     */
    public void close() {
        // Closes every registered stream on the same absolute path, including streams opened
        // through other FileByteSource objects on that file.
        FileByteSourceStream.removeAllStreams(file);
    }

}
