package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

/** Checks a signature against the data consumed before.
 *
 */
public interface SignatureVerifier {

	/** Returns true if the signature matches the consumed data, false if it does not.
	 *
	 * @param signature the signature to be checked.
	 * @throws DataConsumerException if the check cannot be run.
	 */
	boolean verify(ByteBufferRef signature) throws DataConsumerException;
}
