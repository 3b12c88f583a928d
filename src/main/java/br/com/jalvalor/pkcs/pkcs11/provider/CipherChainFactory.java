package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataConsumer;

import java.security.AlgorithmParameters;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Builds the chain of data consumers that carries out one cipher operation on a token. The chain
 * writes its output into the given consumer.
 */
public interface CipherChainFactory {

	CipherChainFactoryResult createChain(TokenContext context, DataConsumer output, int opMode, Handle key,
			int keyType, SecureRandom random) throws ChainFactoryException;

	CipherChainFactoryResult createChain(TokenContext context, DataConsumer output, int opMode, Handle key,
			int keyType, AlgorithmParameterSpec params, SecureRandom random) throws ChainFactoryException;

	CipherChainFactoryResult createChain(TokenContext context, DataConsumer output, int opMode, Handle key,
			int keyType, AlgorithmParameters params, SecureRandom random) throws ChainFactoryException;

	void toString(StringBuffer buffer, String indent);
}
