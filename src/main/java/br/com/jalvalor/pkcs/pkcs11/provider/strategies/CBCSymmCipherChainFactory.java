/*
 * Base for CBC chain factories that adds IV extraction from the parameter spec and a multi-line
 * description dump. extractIV delegates to the shared ParamsTranslator and turns its failure into
 * a ChainFactoryException that keeps the cause.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.provider.BlockSizeCalculator;
import br.com.jalvalor.pkcs.pkcs11.provider.ChainFactoryException;
import br.com.jalvalor.pkcs.pkcs11.provider.ParamsTranslator;
import br.com.jalvalor.pkcs.pkcs11.provider.ParamsTranslatorException;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.ByteBufferRef;

import java.security.spec.AlgorithmParameterSpec;

/**
 *  Base for the chain factories of symmetric ciphers in CBC mode.
 */
public abstract
class CBCSymmCipherChainFactory extends SymmetricCipherChainFactory {

	protected
	CBCSymmCipherChainFactory(SymmetricCipherChainParams chainParams, BlockSizeCalculator blockSizeCalculator, ParamsTranslator paramsTranslator) {
		// The superclass takes the translator before the block size calculator, the reverse of
		// this constructor's order.
		super(chainParams, paramsTranslator, blockSizeCalculator);
	}

	protected
	ByteBufferRef extractIV(AlgorithmParameterSpec params) throws ChainFactoryException {
		try {
			return paramsTranslator.extractIV(params);
		} catch (ParamsTranslatorException e) {
			throw new ChainFactoryException(StringTable.get(77814), e);
		}
	}

	public
	void toString(StringBuffer buffer, String prefix) {
		String className = getClass().getName();
		// Keeps only the simple name, e.g. "a.b.Foo" becomes "Foo"; i > 0 leaves a name without a
		// package unchanged.
		int i = className.lastIndexOf('.');
		if (i > 0) {
			className = className.substring(i+1);
		}
		// Each appended entry starts with the same table string followed by prefix, so nested
		// dumps can be indented by the caller.
		buffer.append(StringTable.get(2569) + prefix + StringTable.get(4756) + className);
		buffer.append(StringTable.get(2569) + prefix + StringTable.get(75781) + chainParams);
		buffer.append(StringTable.get(2569) + prefix + StringTable.get(77792) + blockSizeCalculator);
		buffer.append(StringTable.get(2569) + prefix + StringTable.get(75795) + paramsTranslator);
		buffer.append(StringTable.get(2569) + prefix + StringTable.get(518));
	}
}
