package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

/** Convenience class that maintains a reference to the next element in the
 *  filtering process.
 * 
 */

public abstract class FilterDataConsumer implements DataConsumer {
	/**
	 * Fixed at construction and used without null checks, so every filter needs a non-null next
	 * element.
	 */
	protected final DataConsumer nextConsumer;

	public FilterDataConsumer(DataConsumer nextConsumer) {
		this.nextConsumer = nextConsumer;
	}

	/** Called to prepare a chain of loosely coupled DataConsumers to act as a single filter.
	 *  <p>
	 * Finalizers should follow the specified procedure:<br>
	 * <br>
	 *  a) filter any buffered data;<br>
	 *  b) flush (i.e. pass the call on to) the nextConsumer.<br>
	 *  <p>
	 * Note that further data operations on a flushed DataConsumer are undefined and might lead to different behavior
	 * patterns, depending on the implementation.
	 * 
	 * @throws DataConsumerException if any error occurs during internal data processing or 
	 * flushing of subsequent DataConsumers.
	 * @see #consume(ByteBufferRef)
	 */
	public abstract void flush() throws DataConsumerException;
	
	/** Presents data to process to this DataConsumer.
	 * 
	 * @param data the data to be processed.
	 * @throws DataConsumerException if an error occurs during associated element processing, or if the wrapped buffer 
	 * is too small to consume specified data.
	 */
	public abstract void consume(ByteBufferRef data) throws DataConsumerException;
}
