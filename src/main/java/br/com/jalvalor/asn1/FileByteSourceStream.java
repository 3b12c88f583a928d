/*
 * Reads a file sequentially through a buffered stream and counts consumed bytes in pos. That count
 * lets available() be derived from the file length and lets readByteSource cut sub-ranges out of
 * the same file. Each instance registers itself in a static map keyed by absolute path, and close
 * removes it again. FileByteSource.close uses removeAllStreams to shut every stream still
 * registered on its file. mark and reset save and restore pos together with the buffered stream's
 * own mark.
 */
package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Category;

/**
 * Encapsulates a reference to a file, and provides sequential read access.
 */
public class FileByteSourceStream implements ByteSourceStream {

    private static final Category cat = Category
        .getInstance(FileByteSourceStream.class);

    private final File file;
    private final InputStream is;
    protected final FileInputStream fis;
    /**
     * Bytes consumed through reads, skips and reset; available() and readByteSource both depend on
     * it matching the offset in the file.
     */
    private long pos = 0;
    private long markPos;
    // open streams per absolute file path, so all streams on a file can be
    // closed together
    private static HashMap fisList = new HashMap();
    /**
     * Shared by all instances; each constructor takes the next value as its id, which becomes its
     * registration key.
     */
    private static int idCount = 0;
    private int id;
    private boolean isClosed = false;

    /**
     * Opens a stream on the given file and registers it for later closing.
     * 
     * @param file the file to read from
     * @throws ByteSourceException if the file cannot be opened
     */
    public FileByteSourceStream(File file) throws ByteSourceException {
        License.checkJ128ASN1License();
        this.file = file;
        try {
            idCount++;
            id = idCount;
            isClosed = false;
            fis = new FileInputStream(file);
            is = new BufferedInputStream(fis);
            HashMap aux = null;
            String filePath = file.getAbsolutePath();
            // The first stream on a path creates that path's inner map, and later streams join it
            // under their id as a string.
            if (!fisList.containsKey(filePath)) {
                aux = new HashMap();
                fisList.put(filePath, aux);
            } else {
                aux = (HashMap) fisList.get(filePath);
            }
            aux.put("" + id, this);

        } catch (IOException ioe) {
            throw new ByteSourceException(StringTable.get(4120),
                ioe);
        }
    }

    public int readByte() throws ByteSourceException {
        try {
            int b = is.read();

            if (cat.isDebugEnabled()) {
                cat.debug(StringTable.get(4085) + pos
                    + StringTable.get(3925)
                    + is.available()
                    + StringTable.get(4100)
                    + available()
                    + StringTable.get(4112)
                    + Integer.toHexString(b));
            }

            // At end of file read returns -1 and pos is left unchanged; unlike readBytes, this
            // method does not close the stream.
            if (b >= 0) {
                pos++;
            }
            return b;
        } catch (IOException ioe) {
            throw new ByteSourceException(StringTable.get(4005), ioe);
        }
    }

    public int readBytes(byte[] vec) throws ByteSourceException {
        if (cat.isDebugEnabled()) {
            cat.debug(StringTable.get(4033) + vec.length
                + StringTable.get(3636) + pos);
        }

        try {
            int bytesRead = is.read(vec);
            // A read of -1 closes and deregisters the stream, and later reads throw
            // ByteSourceException. An empty vec reads 0 and leaves the stream open.
            if (bytesRead > 0) {
                pos += bytesRead;
            } else if (bytesRead < 0) {
                close();
            }

            if (cat.isDebugEnabled()) {
                cat.debug(StringTable.get(4060) + vec.length
                    + StringTable.get(3636) + pos
                    + StringTable.get(1608) + bytesRead);
            }

            return bytesRead;
        } catch (IOException ioe) {
            throw new ByteSourceException(StringTable.get(4005), ioe);
        }
    }

    public int readBytes(byte[] dst, int dstOffset, int dstLen)
        throws ByteSourceException {
        if (cat.isDebugEnabled()) {
            cat.debug(StringTable.get(3863) + dstOffset
                + StringTable.get(2912) + dstLen);
        }
        try {
            int bytesRead = is.read(dst, dstOffset, dstLen);
            // Same end-of-data rule as readBytes(byte[]): a result below 0 closes the
            // stream, so a dstLen of 0 leaves it open.
            if (bytesRead > 0) {
                pos += bytesRead;
            } else if (bytesRead < 0) {
                close();
            }

            if (cat.isDebugEnabled()) {
                cat.debug(StringTable.get(3983) + dstOffset + StringTable.get(2912) + dstLen
                    + StringTable.get(1608) + bytesRead);
            }

            return bytesRead;
        } catch (IOException ioe) {
            throw new ByteSourceException(StringTable.get(4005), ioe);
        }
    }

    public int available() {
        // Taken from the file's current length minus pos rather than from the buffered stream; a
        // 1000-byte file with 120 bytes read reports 880.
        return (int) (file.length() - pos);
    }

    /**
     * Skips over bytes of the stream.
     * 
     * @param count amount of bytes to be skipped over
     * @return An int representing the number of bytes effectively skipped.
     * @throws ByteSourceException if an exception occurs while skipping bytes.
     */
    public int skip(int count) throws ByteSourceException {
        try {
            int dist = 0;
            if (cat.isDebugEnabled()) {
                cat.debug(StringTable.get(3908)
                    + count + StringTable.get(3636) + pos
                    + StringTable.get(3925)
                    + is.available());
            }
            // InputStream.skip may skip fewer bytes than asked, so this loops until count is used
            // up or the buffered stream reports nothing available. dist accumulates the total
            // actually skipped.
            for (; count > 0 && is.available() > 0;) {
                int skipped = (int) is.skip(count);
                if (skipped < 0) {
                    // A negative result counts as nothing skipped and closes the stream.
                    skipped = 0;
                    close();
                }
                dist += skipped;
                count -= skipped;
                pos += skipped;
            }
            if (cat.isDebugEnabled()) {
                cat.debug(StringTable.get(3940)
                    + count
                    + StringTable.get(3636) + pos
                    + StringTable.get(1608) + dist);
            }

            return dist;
        } catch (IOException ioe) {
            throw new ByteSourceException(StringTable.get(3955), ioe);
        }
    }

    public ByteSource readByteSource(int length) throws ByteSourceException {
        if (cat.isDebugEnabled()) {
            cat.debug(StringTable.get(3609)
                + length + StringTable.get(3636) + pos);
        }

        // The new source opens its own streams on the file, so reading it does not move this
        // stream. The ClipByteSource limits it to length bytes starting at the current pos.
        ByteSource bss = new FileByteSource(file);

        // the clip byte source will have access to the same file and not to the
        // same bytesourcestream
        ByteSource rByteS = new ClipByteSource(bss,
            (int) pos, length);
        // Moves this stream past the clipped range, so the caller continues after it as if those
        // bytes had been read. skip stops early if fewer bytes remain.
        skip(length);
        if (cat.isDebugEnabled()) {
            cat.debug(StringTable.get(3642) + length
                + StringTable.get(3636) + pos + StringTable.get(3051)
                + rByteS.getSize());
        }
        return rByteS;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        toString(sb, "");
        return sb.toString();

    }

    public void toString(StringBuffer sb, String indent) {
        sb.append(StringTable.get(2569) + indent + StringTable.get(3557));
        sb.append(indent + StringTable.get(2893) + Integer.toHexString(System.identityHashCode(this)) + StringTable.get(2569));
        sb.append(indent + StringTable.get(2983) + pos);
        try {
            // available() on a closed buffered stream throws IOException; the exception is ignored
            // so the description still lists the remaining fields.
            sb.append(indent + StringTable.get(3580) + is.available() + StringTable.get(2569));
        } catch (Exception e) {
            // do nothing
        }
        sb.append(indent + StringTable.get(3595) + file.getName() + StringTable.get(2569));
        sb.append(indent + StringTable.get(3602) + file.length() + StringTable.get(2569));
        sb.append(indent + StringTable.get(518));
    }

    public void mark(int readLimit) {
        is.mark(readLimit);
        // Saves pos with the stream mark so reset can restore the count. BufferedInputStream may
        // drop the mark once more than readLimit bytes have been read.
        markPos = pos;
    }

    public void reset() throws IOException {
        // If the buffered stream has no valid mark it throws IOException before pos is touched, so
        // the count stays in step with the stream.
        is.reset();
        pos = markPos;
    }

    public void close() {
        try {
            // The flag makes every close after the first do nothing, including those from
            // readBytes at end of data and from removeAllStreams.
            if (!isClosed) {
                isClosed = true;
                if (fis != null) {
                    String filePath = file.getAbsolutePath();
                    // Only this stream's entry is removed; the path's inner map stays in fisList
                    // even when it becomes empty.
                    if (fisList.containsKey(filePath)) {
                        ((HashMap) fisList.get(filePath))
                            .remove("" + id);
                    }
                    fis.close();
                }
                // The buffered wrapper is closed as well, and an IOException from either close is
                // ignored.
                is.close();
            }
        } catch (IOException e) {
            // do nothing
        }
    }

    public long getSize() {
        // Reports the whole file length, not the bytes left; available() gives the remainder.
        return file.length();
    }

    protected static void removeAllStreams(File file) {
        // Keyed by absolute path, so streams opened through different File objects that name the
        // same file are all closed.
        String filePath = file.getAbsolutePath();

        if (fisList.containsKey(filePath)) {
            HashMap aux = ((HashMap) fisList.get(filePath));

            // closing a stream removes it from the map, so copy the keys first
            Iterator iterator = aux.keySet().iterator();

            ArrayList al = new ArrayList();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                al.add(obj);
            }

            for (int index = 0; index < al.size(); ++index) {
                ((FileByteSourceStream) aux.get(al.get(index))).close();
            }
        }
    }
}
