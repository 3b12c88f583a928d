/*
 * Declares how a signature engine gets a SignatureStrategy for each operation, bound to a token
 * and a key. Each create method either returns a strategy or throws
 * SignatureStrategyFactoryException. The overloads differ only in whether an
 * AlgorithmParameterSpec is passed.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataConsumer;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Creates the sign and verify strategies of a signature engine. A sign strategy writes the
 * signature into the given consumer.
 */
public interface SignatureStrategyFactory {

	/**
	 * Sign form without algorithm parameters; the random source is passed on with the key.
	 */
	SignatureStrategy createSignStrategy(TokenContext token, PrivateKey privKey, SecureRandom random,
			DataConsumer signConsumer) throws SignatureStrategyFactoryException;

	SignatureStrategy createSignStrategy(TokenContext token, PrivateKey privKey, SecureRandom random,
			AlgorithmParameterSpec params, DataConsumer signConsumer) throws SignatureStrategyFactoryException;

	/**
	 * Verify forms take no consumer, since the outcome comes from the strategy's SignatureVerifier
	 * rather than from data written out.
	 */
	SignatureStrategy createVerifyStrategy(TokenContext token, PublicKey pubKey)
			throws SignatureStrategyFactoryException;

	SignatureStrategy createVerifyStrategy(TokenContext token, PublicKey pubKey, AlgorithmParameterSpec params)
			throws SignatureStrategyFactoryException;

	void toString(StringBuffer buffer, String indent);
}
