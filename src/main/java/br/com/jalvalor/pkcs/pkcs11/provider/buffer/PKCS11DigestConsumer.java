package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.DigestResult;
import br.com.jalvalor.pkcs.pkcs11.ReturnValue;

/** Filter that performs each block through a INIT - UPDATES - FINAL
 *  PKCS#11 digest process. The final digest value will be delivered
 *  to next consumer.
 *  <p>
 *  After the finalization of it's flush() call, this instance is
 *  ready to perform another digest operation.
 * 
 */

public class PKCS11DigestConsumer extends FilterDataConsumer {

	private PKCS11DigestParams params;

	/**
	 * The digest init is deferred to the first consume and restarted after each flush.
	 */
	private boolean mustInit;

	public PKCS11DigestConsumer(DataConsumer nextConsumer, PKCS11DigestParams params) {
		super(nextConsumer);
		this.params = params;
		mustInit = true;
	}

	protected void init() throws DataConsumerException {
		ReturnValue rv = params.getFunctions().digestInit(params.getSession(), params.getMechanism(), params.getParams());
		if(rv.getValue() != 0) {
			throw new DataConsumerException(StringTable.get(72622) + rv);
		}
	}

	public void consume(ByteBufferRef data) throws DataConsumerException {
		// mustInit is cleared only after init() succeeds, so a failed init is retried on the next
		// consume.
		if(mustInit) {
			init();
			mustInit = false;
		}

		ReturnValue rv = params.getFunctions().digestUpdate(params.getSession(), data.getBuffer(), data.getOffset(), data.getLen());
		if(rv.getValue() != 0) {
			mustInit = true;
			throw new DataConsumerException(StringTable.get(72573) + rv);
		}
	}

	public void flush() throws DataConsumerException {
		if(mustInit) {
			init();
		}
		DigestResult result = params.getFunctions().digestFinal(params.getSession());
		mustInit = true;
		
		if(result.getResult().getValue() != 0) {
			throw new DataConsumerException(StringTable.get(72523) +result.getResult());
		}
		// The whole digest is forwarded as one buffer before the next element is flushed.
		nextConsumer.consume(new ByteBufferRef(result.getData()));

		// mustInit is reset as soon as the final call returns, so the next consume inits again
		// even after an exception.
		nextConsumer.flush();
		//flush reinitializes this instance
		mustInit = true;
	}
}
