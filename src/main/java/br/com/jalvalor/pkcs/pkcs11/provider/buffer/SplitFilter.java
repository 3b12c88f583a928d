/*
 * Fans each buffer and each flush out to every registered consumer in the order they were added,
 * handing the same ByteBufferRef object to each of them.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SplitFilter implements DataConsumer {

	private List consumers = new ArrayList();

	public SplitFilter() {
	}

	public SplitFilter( DataConsumer consumer ) {
		addConsumer(consumer);
	}

	public void addConsumer( DataConsumer consumer ) {
		consumers.add(consumer);
	}

	public void consume( ByteBufferRef data ) throws DataConsumerException {
		Iterator it = consumers.iterator();
		// An exception thrown by one consumer stops delivery to the consumers added after it.
		while ( it.hasNext() ) {
			((DataConsumer) it.next()).consume(data);
		}
	}

	public void flush() throws DataConsumerException {
		Iterator it = consumers.iterator();
		while ( it.hasNext() ) {
			((DataConsumer) it.next()).flush();
		}
	}
}
