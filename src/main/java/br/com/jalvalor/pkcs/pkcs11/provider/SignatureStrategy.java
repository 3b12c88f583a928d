package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.SignatureVerifier;

/**
 * One sign or verify operation: the consumer that takes the data, and for a verify the verifier
 * that checks the signature.
 */
public interface SignatureStrategy {

	DataConsumer getFrontConsumer();

	SignatureVerifier getVerifier();
}
