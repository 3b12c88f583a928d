/*
 * Collects everything it consumes in memory as a list of fixed-size chunks and returns it as one
 * array. consume first tops up any preferred buffer set by setPrefBuffer, then appends the rest to
 * the last chunk, adding a new chunk when needed. setPrefBuffer and getRest drain chunks from the
 * front. Drained chunks are reset and kept on a small free list for reuse.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import I.StringTable;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Category;

/**
 * Armazena dados em memória
 */
public class ResultBuffer implements DataConsumer {

    private static final Category cat = Category.getInstance(StringTable.get(98501));

    /**
     * Chunks in arrival order; setPrefBuffer and getRest always drain the first one.
     */
    private List buffers;

    /**
     * Reset chunks reused by newCacheBuffer, at most maxFreeBuffers of them; chunks released
     * beyond that limit are dropped.
     */
    private List freeBuffers;

    /**
     * Array size of each new chunk. It is read only when the free list is empty, so changing it
     * affects only chunks created later.
     */
    public int allocationSize;

    public static final int DEFAULT_ALLOCATION_SIZE = 65536;

    public int maxFreeBuffers;

    public static final int DEFAULT_MAX_FREE_BUFFERS = 2;

    /**
     * Destination that the next non-empty consume fills first; null when none is pending.
     */
    private ByteBufferRef prefBuffer;

    /**
     * Byte count held in buffers. consume raises it, setPrefBuffer and getRest lower it, and
     * getLen returns it.
     */
    private int total = 0;

    /**
     * Invariantes:
     * total = SUM(b.getLen(): b in buffers);
     * freeBuffers:List<ByteBufferRef> (buffers vazios);
     * SUM(b.getLen(): b in freeBuffers) == 0;
     * freeBuffers.size <= maxFreeBuffers
     */
    private boolean objectInvariants() {
        return true;
    }

    public ResultBuffer() {
        this(DEFAULT_ALLOCATION_SIZE, DEFAULT_MAX_FREE_BUFFERS);
    }

    public ResultBuffer(int allocationSize, int maxFreeBuffers) {
        buffers = new ArrayList();
        freeBuffers = new ArrayList();
        this.allocationSize = allocationSize;
        this.maxFreeBuffers = maxFreeBuffers;
    }
    /**
     * Transfere os dados acumulados, a partir do inicio, para o buffer
     * informado.
     */
    public void setPrefBuffer(ByteBufferRef data) {
        // Moves held bytes, oldest chunk first, into data until data is empty or no chunks remain.
        // total drops by what left each chunk, and each emptied chunk is released.
        while (buffers.size() > 0 && !data.isEmpty()) {
            ByteBufferRef lBuf = (ByteBufferRef) buffers.get(0);
            int s = lBuf.getLen();
            lBuf.transfer(data);
            total -= (s - lBuf.getLen());
            if (lBuf.isEmpty()) {
                releaseBuffer();
            }
        }
        // Kept only if data is not yet empty, so a later consume can fill it before storing
        // anything.
        prefBuffer = data.isEmpty() ? null : data;
    }

    /**
     * Always removes the first chunk, so callers use it only while buffers is non-empty.
     */
    private void releaseBuffer() {
        ByteBufferRef b = (ByteBufferRef) buffers.get(0);
        b.reset();
        buffers.remove(0);
        if (freeBuffers.size() < maxFreeBuffers) {
            freeBuffers.add(b);
        }
    }

    private ByteBufferRef newCacheBuffer() {
        if (freeBuffers.size() > 0) {
            return (ByteBufferRef) freeBuffers.remove(0);
        }
        byte[] buf = new byte[allocationSize];
        return new ByteBufferRef(buf, 0, buf.length);
    }

    public void consume(ByteBufferRef data) {
        if (cat.isDebugEnabled()) {
            cat.debug(StringTable.get(72677) + data);
        }
        // Empty input returns early and leaves any pending prefBuffer in place.
        if (data.isEmpty()) {
            return;
        }

        if (prefBuffer != null) {
            data.transfer(prefBuffer);
        }
        // The preferred buffer serves one consume only, even if data ran out before filling it.
        prefBuffer = null;

        while (!data.isEmpty()) {
            if (buffers.isEmpty()) {
                buffers.add(newCacheBuffer());
            }
            ByteBufferRef lBuf = (ByteBufferRef) buffers.get(buffers.size() - 1);
            if (lBuf.isEmpty()) {
                lBuf = newCacheBuffer();
                buffers.add(lBuf);
            }
            // total grows by the count transferred, and the loop repeats until data is empty.
            total += data.transfer(lBuf);
            if (cat.isDebugEnabled()) {
                cat.debug(StringTable.get(98479) + lBuf);
            }
        }
    }

    public void flush() {
    }

    public int getLen() {
        return total;
    }

    public byte[] getRest() {
        if (cat.isDebugEnabled()) {
            cat.debug(StringTable.get(98423) + total);
        }
        // Sized to total up front. Each chunk's used part is copied in order and subtracted from
        // total before the chunk is released.
        ByteBufferRef rest = new ByteBufferRef(total);
        while (buffers.size() > 0) {
            ByteBufferRef e = (ByteBufferRef) buffers.get(0);
            if (cat.isDebugEnabled()) {
                cat.debug(StringTable.get(98447) + total + StringTable.get(98465) + e);
            }
            total -= e.copyUsed(rest);
            releaseBuffer();
        }
        return rest.getBuffer();
    }

    /**
     * Releases every chunk to the free list up to its limit and zeroes total; prefBuffer is left
     * as it is.
     */
    public void reset() {
        while (buffers.size() > 0) {
            releaseBuffer();
        }
        total = 0;
    }

}
