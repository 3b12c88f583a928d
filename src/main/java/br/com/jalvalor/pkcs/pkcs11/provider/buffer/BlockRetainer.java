package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

/** Filter that retains the last block in an operation in order to feed
 *  operations using finalizers needing the current block as parameter.
 *
 */

public class BlockRetainer extends FilterDataConsumer{
	private DataConsumer lastBlockConsumer;
	private ByteBufferRef lastBlock;
	
	public BlockRetainer(DataConsumer nextConsumer, DataConsumer lastBlockConsumer) {
		super(nextConsumer);
		this.lastBlockConsumer = lastBlockConsumer;
	}

	/**
	 * A block goes to lastBlockConsumer only once the next block arrives, so that consumer always
	 * runs one block behind nextConsumer.
	 */
	public void consume(ByteBufferRef data) throws DataConsumerException {
		if(lastBlock != null) {
			lastBlockConsumer.consume(lastBlock);
		}
		// Copied so that later writes to data's array cannot alter the retained block.
		lastBlock = data.copy();
		nextConsumer.consume(data);
	}

	/**
	 * lastBlockConsumer is fed and flushed only if some block was seen; nextConsumer is always
	 * flushed.
	 */
	public void flush() throws DataConsumerException {
		if(lastBlock != null) {
			lastBlockConsumer.consume(lastBlock);
			lastBlockConsumer.flush();
			lastBlock = null;
		}
		nextConsumer.flush();
	}
}
