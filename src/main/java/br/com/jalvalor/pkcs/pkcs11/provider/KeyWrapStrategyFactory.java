package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.Handle;

import java.security.AlgorithmParameters;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Creates the key wrap strategy of a cipher engine for a wrapping key and optional parameters.
 */
public interface KeyWrapStrategyFactory {

	KeyWrapStrategy createKeyWrapStrategy(TokenContext context, Handle wrappingKey)
			throws KeyWrapStrategyFactoryException;

	KeyWrapStrategy createKeyWrapStrategy(TokenContext context, Handle wrappingKey, AlgorithmParameterSpec spec)
			throws KeyWrapStrategyFactoryException;

	KeyWrapStrategy createKeyWrapStrategy(TokenContext context, Handle wrappingKey, AlgorithmParameters params)
			throws KeyWrapStrategyFactoryException;
}
