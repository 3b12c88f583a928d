/*
 * Lets a parameterless mechanism go through the same ParamsTranslator interface as other
 * mechanisms; its three methods share no state and each checks only its own argument.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.provider.buffer.ByteBufferRef;

import java.security.AlgorithmParameters;
import java.security.spec.AlgorithmParameterSpec;

/**
 * For mechanisms without parameters: every method returns null for null input and throws
 * ParamsTranslatorException for anything else.
 */
public class NullParamsTranslator
implements ParamsTranslator
{
	public AlgorithmParameterSpec translateToSpec(AlgorithmParameters ap)
	throws ParamsTranslatorException
	{
		if(ap == null)
		{
			return null;
		}
		
		// Any non-null AlgorithmParameters is rejected, even one holding no values, because the
		// object is never inspected.
		throw new ParamsTranslatorException(StringTable.get(77999));
	}

	public ByteBufferRef extractIV(AlgorithmParameterSpec spec)
	throws ParamsTranslatorException
	{
		if(spec == null)
		{
			// Callers get null here, not an empty ByteBufferRef.
			return null;
		}
		
		throw new ParamsTranslatorException(StringTable.get(77999));
	}

	public byte[] translate(AlgorithmParameterSpec spec)
	throws ParamsTranslatorException
	{
		if(spec == null)
		{
			return null;
		}
		
		throw new ParamsTranslatorException(StringTable.get(77999));
	}
}
