package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.CipherResult;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;

import javax.crypto.Cipher;

/** Filter that performs each block through a INIT - UPDATES - FINAL
 *  PKCS#11 cipher process. The final ciphered value will be delivered
 *  to next consumer. 
 *  <p>
 *  After the finalization of it's flush() call, this instance is 
 *  ready to perform another cipher/decipher operation.
 * 
 */
 
public class PKCS11MultiPartCipherConsumer extends PKCS11CipherConsumer {
	private boolean mustInit;
	
	public PKCS11MultiPartCipherConsumer(DataConsumer nextConsumer, PKCS11CipherParams params) {
		super(nextConsumer, params);
		// Init is deferred to the first consume, so a flush with no data sends nothing to the
		// token.
		mustInit = true;
	}

	public void consume(ByteBufferRef data) throws DataConsumerException {
		// Only the init check runs under the lock; the update calls below do not.
		synchronized(this) {
			if(mustInit) {
				super.init();
				mustInit = false;
			}
		}

		CipherResult result;
		CryptokiFunctions cf = params.getFunctions();
		
		if(params.getMode() == Cipher.ENCRYPT_MODE) {
			result = cf.encryptUpdate(params.getSession(), data.getBuffer(), data.getOffset(), data.getLen());
		} else {
			result = cf.decryptUpdate(params.getSession(), data.getBuffer(), data.getOffset(), data.getLen());
		}
		
		if(result.getResult().getValue() != 0) {
			// a failed update has ended the operation on the token
			mustInit = true;
			throw new DataConsumerException(StringTable.get(73292) + result.getResult());
		}
		// Each update result is forwarded even when it holds no bytes, unlike the final result in
		// flush().
		nextConsumer.consume(new ByteBufferRef(result.getData()));
	}
	
	public synchronized void flush() throws DataConsumerException {
		// No consume since the last flush means no operation is open, so only the chain is
		// flushed.
		if(mustInit) {
			nextConsumer.flush();
			return;
		}
		
		CipherResult result;
		CryptokiFunctions cf = params.getFunctions();
		if(params.getMode() == Cipher.ENCRYPT_MODE) {
			result = cf.encryptFinal(params.getSession());
		} else {
			result = cf.decryptFinal(params.getSession());
		}
		
		if(result.getResult().getValue() != 0) {
			// a failed final has ended the operation on the token
			mustInit = true;
			throw new DataConsumerException(StringTable.get(73292) + result.getResult());
		}
		// Empty final output is skipped so the next consumer gets no zero-length buffer.
		if(result.getData() != null && result.getData().length > 0) {
			nextConsumer.consume(new ByteBufferRef(result.getData()));
		}
		// mustInit is reset after a failed final or after the chain is flushed; if the next
		// consumer throws above it stays false.
		nextConsumer.flush();

		//flush reinitializes this instance
		mustInit = true;
	}
}
