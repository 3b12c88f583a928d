package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import I.StringTable;

import br.com.jalvalor.misc.Tools;

import org.apache.log4j.Logger;

/** Filter that separates data in fixed blocks, appending or removing padding
 *  according to the specified PaddingStrategy.
 * 
 */

public class DataBlockBuffer extends FilterDataConsumer {
	private static final Logger log = Logger.getLogger(DataBlockBuffer.class);
	
	private byte[] blockBuffer;
	private int pos;
	private PaddingStrategy paddingStrategy;
	private boolean padMode;

	/**
	 * Without a strategy, flush() forwards any partial block unpadded. padMode stays false, so a
	 * final full block is held back.
	 */
	public DataBlockBuffer(int blockSize, DataConsumer nextConsumer) {
		super(nextConsumer);
		if(log.isInfoEnabled()) {
			log.info(StringTable.get(76045) + blockSize + StringTable.get(76081) + nextConsumer);
		}
		blockBuffer = new byte[blockSize];
		pos = 0;
	}

	/** Creates a DataBlockBuffer with specified blocksize, that will use the given PaddingStrategy
	 *  to append or remove padding, once its consumer is flushed.
	 * 
	 * @param blockSize size of each block.
	 * @param paddingStrategy padding strategy
	 * @param padMode true to append padding, false to remove it
	 * @param nextConsumer DataConsumer pointing to next filtering element
	 */
	public DataBlockBuffer(int blockSize, PaddingStrategy paddingStrategy, boolean padMode,
						   DataConsumer nextConsumer) {
		super(nextConsumer);
		if(log.isInfoEnabled()) {
			log.info(StringTable.get(76045) + blockSize + StringTable.get(76081) + nextConsumer + StringTable.get(76096) + paddingStrategy);
		}
		blockBuffer = new byte[blockSize];
		this.paddingStrategy = paddingStrategy;
		pos = 0;
		this.padMode = padMode;
	}

	/**
	 * Empty ranges are dropped. The range is wrapped, not copied, so the next consumer must copy
	 * data from blockBuffer before it is refilled.
	 */
	private void forward(byte[] buf, int offset, int len) throws DataConsumerException {
		if(log.isInfoEnabled()) {
			log.debug(StringTable.get(76032) + Tools.toHex(buf, offset, len));
		}

		if(len == 0)
			return;
		
		nextConsumer.consume(new ByteBufferRef(buf, offset, len));
	}

	public void consume(ByteBufferRef data) throws DataConsumerException {
		if(log.isInfoEnabled()) {
			log.info(StringTable.get(76012) + data);
		}
		byte[] buf = data.getBuffer();
		int offset = data.getOffset();
		int n = data.getLen();
		if(log.isDebugEnabled()) {
			log.debug(StringTable.get(72677) + data);
		}

		// When padding, a buffer is forwarded the moment it is exactly full. Example: blockSize 8,
		// pos 3, n 5 gives left 5; one block is sent and nothing is cached. When removing padding,
		// a full buffer waits for more data, since the last block goes to flush().
		if(pos + n >= blockBuffer.length + (padMode ? 0 : 1)) {
			int left = blockBuffer.length - pos;

			//finish buffer and send it
			System.arraycopy(buf, offset, blockBuffer, pos, left);
			pos = 0;
			forward(blockBuffer, 0, blockBuffer.length);
			offset += left;
			n -= left;

			//send all blocks we can; when not padding, keep the last full block for flush()
			int nBlocks = n / blockBuffer.length;
			// Example: blockSize 8 with n 20 left gives 2 blocks sent and 4 cached. With n 16 and
			// padMode false, 1 block is sent and the last 8 bytes wait for flush().
			int rest = n - (blockBuffer.length * nBlocks);
			if(!padMode && rest == 0 && nBlocks > 0) {
				nBlocks--;
			}
			log.debug(StringTable.get(76023) + nBlocks);
			for(int i = 0; i < nBlocks; i++) {
				forward(buf, offset, blockBuffer.length);
				offset += blockBuffer.length;
				n -= blockBuffer.length;
			}
		}
		
		// Here pos is 0 after a forward or pos + n < blockSize, and n is at most blockSize, so the
		// copy fits.
		if(n > 0) {
			//cache the rest until next part or flush()
			System.arraycopy(buf, offset, blockBuffer, pos, n);
			pos += n;
		}
	}

	public void flush() throws DataConsumerException {
		log.info(StringTable.get(75917));
		if(log.isDebugEnabled()) {
			log.debug(StringTable.get(75932) + paddingStrategy + StringTable.get(75951) + padMode); 
		}
		if(paddingStrategy != null) {
			if(padMode) {
				// Padding fills from pos to the end. A full block is always forwarded, even when
				// pos is 0.
				paddingStrategy.fillPadding(blockBuffer, 0, pos, blockBuffer.length);
				forward(blockBuffer, 0, blockBuffer.length);
			} else {
				// Works on the whole blockBuffer regardless of pos, and forwards the size it
				// returns.
				int size = paddingStrategy.removePadding(blockBuffer, 0, blockBuffer.length);
				log.debug(StringTable.get(75964) + size);
				forward(blockBuffer, 0, size);
			}
		} else {
			log.debug(StringTable.get(75988) + pos);
			if(pos > 0) {
				//send remaining non-block data
				forward(blockBuffer, 0, pos);
			}
		}
		// Reset so the instance can accept a new stream.
		pos = 0;

		nextConsumer.flush();
		log.info(StringTable.get(75995));
	}
	/** Writes an XML-represented instance of the object. Intended for debug purposes.
	 * 
	 * @param sb destination StringBuffer
	 * @param indent formatting indentation
	 */
	public void toString(StringBuffer sb, String indent) {
		sb.append(indent + StringTable.get(75823));
		sb.append(indent + StringTable.get(75841) + (blockBuffer != null ? blockBuffer.length : -1) + StringTable.get(2569));
		sb.append(indent + StringTable.get(75863) + pos + StringTable.get(2569));
		sb.append(indent + StringTable.get(75887) + paddingStrategy + StringTable.get(2569));
		sb.append(indent + StringTable.get(75906) + padMode + StringTable.get(2569));
		sb.append(indent + StringTable.get(518));
	}
	
	/** Writes an XML-represented instance of the object. Intended for debug purposes.
	 * 
	 * @return disposable String containing XML representation of instance.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		toString(sb, "");
		return sb.toString();
	}
}
