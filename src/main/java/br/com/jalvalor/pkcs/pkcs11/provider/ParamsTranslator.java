package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.provider.buffer.ByteBufferRef;

import java.security.AlgorithmParameters;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Translates JCA algorithm parameters into the parameter bytes of a PKCS#11 mechanism.
 */
public interface ParamsTranslator {

	/** Converts the parameters into the spec this translator works on. */
	AlgorithmParameterSpec translateToSpec(AlgorithmParameters params) throws ParamsTranslatorException;

	/** Returns the initialization vector held by the spec. */
	ByteBufferRef extractIV(AlgorithmParameterSpec spec) throws ParamsTranslatorException;

	/** Returns the mechanism parameter bytes for the spec. */
	byte[] translate(AlgorithmParameterSpec spec) throws ParamsTranslatorException;
}
