package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

/** An element of a data processing chain: it takes data, works on it and hands the result on.
 *
 */
public interface DataConsumer {

	/** Presents data to process to this DataConsumer.
	 *
	 * @param data the data to be processed.
	 * @throws DataConsumerException if the data cannot be processed.
	 */
	void consume(ByteBufferRef data) throws DataConsumerException;

	/** Ends the current operation: any data still held is processed and handed on.
	 *
	 * @throws DataConsumerException if the held data cannot be processed.
	 */
	void flush() throws DataConsumerException;
}
