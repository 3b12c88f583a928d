/*
 * Runs each block through a DataTransformStrategy and passes whatever the strategy returns to the
 * next consumer. It keeps no state, so flush only passes the call on.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import I.StringTable;

import org.apache.log4j.Category;

/** Filter that applies the specified data transformation strategy on
 *  the data.
 * 
 */

public class DataTransformFilter  extends FilterDataConsumer {
	private final static Category cat = Category.getInstance(DataTransformFilter.class.getName());
	private final DataTransformStrategy transformer;

	public DataTransformFilter(DataTransformStrategy transformer, DataConsumer nextConsumer) {
		super(nextConsumer);
		this.transformer = transformer;
	}

	public void consume(ByteBufferRef data) throws DataConsumerException {
		if(cat.isDebugEnabled()) {
			cat.debug(StringTable.get(72677) + data);
		}
		// data is reassigned here, so the strategy may return the same buffer or a new one; the
		// input is logged before this line.
		data = transformer.transform(data);
		if(cat.isDebugEnabled()) {
			cat.debug(StringTable.get(72686) + data);
		}
		nextConsumer.consume(data);
	}

	public void flush() throws DataConsumerException {
		nextConsumer.flush();
	}
}
