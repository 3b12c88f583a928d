package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import java.util.ArrayList;
import java.util.List;

/** Filter that xors output from a cipher/decipher operation
 *  (depending no how CBCFilter is plugged), performing
 *  CipherBlockChaining for PKCS#11.
 * 
 */

public class CBCFilter {
	//the last blocks, in xorable form
	private List<ByteBufferRef> lastBlocks = new ArrayList<ByteBufferRef>();

	//feeds the ciphered result back to us
	private final DataConsumer filterConsumer;

	//feeds us each IV
	private final DataConsumer ivConsumer = new IvDataConsumer();

	/**
	 * lastBlocks is a FIFO of xor masks. It starts with a copy of the IV, and each block fed to
	 * ivConsumer appends the next mask.
	 */
	public CBCFilter(DataConsumer nextConsumer, ByteBufferRef iv) {
		filterConsumer = new CBCFilterDataConsumer(nextConsumer);
		lastBlocks.add(iv.copy());
	}

	public DataConsumer getFilterConsumer() {
		return filterConsumer;
	}

	public DataConsumer getIvConsumer() {
		return ivConsumer;
	}

	private class CBCFilterDataConsumer extends FilterDataConsumer {
		final CBCFilter owner = CBCFilter.this;

		public CBCFilterDataConsumer(DataConsumer nextConsumer) {
			super(nextConsumer);
		}

		public void consume(ByteBufferRef data) throws DataConsumerException {
			// Takes the oldest mask and throws IndexOutOfBoundsException if none is queued. The
			// mask is xored in place and then forwarded, so data must be at least as long as the
			// mask.
			ByteBufferRef lastBlock = owner.lastBlocks.remove(0);
			lastBlock.xor(data);
			nextConsumer.consume(lastBlock);
		}

		public void flush() throws DataConsumerException {
			nextConsumer.flush();
			// Afterwards no mask remains, not even the IV, so a further consume fails until
			// ivConsumer supplies a block.
			owner.lastBlocks.clear();
		}
	}

	private class IvDataConsumer implements DataConsumer {
		final CBCFilter owner = CBCFilter.this;
		
		private IvDataConsumer() {
			super();
		}

		public void consume(ByteBufferRef data) throws DataConsumerException {
			// Copied so that later reuse of the source array cannot change the queued mask.
			owner.lastBlocks.add(data.copy());
		}

		public void flush() {
			owner.lastBlocks.clear();
		}
	}
}
