/*
 * Base class for symmetric-algorithm chain factories: subclasses implement the three createChain
 * overloads and build on the protected helpers. chainParams holds the ECB, CBC and CBC-pad
 * mechanisms to choose from. paramsTranslator turns an AlgorithmParameterSpec into the byte form
 * the token takes, and turns AlgorithmParameters into a spec. blockSizeCalculator derives the
 * block size from a spec. Each helper rethrows translator and Cryptoki failures as
 * ChainFactoryException with the cause attached.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.provider.BlockSizeCalculator;
import br.com.jalvalor.pkcs.pkcs11.provider.ChainFactoryException;
import br.com.jalvalor.pkcs.pkcs11.provider.CipherChainFactory;
import br.com.jalvalor.pkcs.pkcs11.provider.CipherChainFactoryResult;
import br.com.jalvalor.pkcs.pkcs11.provider.ParamsTranslator;
import br.com.jalvalor.pkcs.pkcs11.provider.ParamsTranslatorException;
import br.com.jalvalor.pkcs.pkcs11.provider.TokenContext;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11CipherParams;

import java.security.AlgorithmParameters;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Factory para criação de cadeias de chamada para algoritmos simétricos. Cada
 * algortimo deve ter sua factory específica chamada.
 */
public abstract class SymmetricCipherChainFactory implements CipherChainFactory {

	protected final SymmetricCipherChainParams chainParams;
	protected final ParamsTranslator paramsTranslator;
	protected final BlockSizeCalculator blockSizeCalculator;
	
	public SymmetricCipherChainFactory(SymmetricCipherChainParams chainParams, ParamsTranslator paramsTranslator, BlockSizeCalculator blockSizeCalculator) {
		this.chainParams = chainParams;
		this.paramsTranslator = paramsTranslator;
		this.blockSizeCalculator = blockSizeCalculator;
	}

	/**
	 * The overloads differ only in how parameters arrive: as a spec, as AlgorithmParameters (which
	 * translateToSpec can convert), or not at all.
	 */
	public abstract CipherChainFactoryResult createChain(TokenContext tc, DataConsumer consumer, int opMode, Handle key, int blockSize, AlgorithmParameterSpec aps, SecureRandom sr) throws ChainFactoryException;
	
	public abstract CipherChainFactoryResult createChain(TokenContext tc, DataConsumer consumer, int opMode, Handle key, int blockSize, AlgorithmParameters parameters, SecureRandom sr) throws ChainFactoryException;
	
	public abstract CipherChainFactoryResult createChain(TokenContext tc, DataConsumer consumer, int opMode, Handle key, int blockSize, SecureRandom sr) throws ChainFactoryException;

    /**
     * Translation happens before the token is touched, and each step has its own message, so a
     * caller can tell a bad parameter spec from a token failure; the mechanism is chosen by the
     * subclass.
     */
    protected PKCS11CipherParams createCipherParams(TokenContext tc, AlgorithmParameterSpec aps, Handle key, int mode, MechanismType mechanismType) throws ChainFactoryException {
		byte[] params;
		try {
			params = paramsTranslator.translate(aps);
		} catch (ParamsTranslatorException pte) {
			throw new ChainFactoryException(StringTable.get(77858), pte);
		}

		try {
			// The session handle is fetched from the token context on each call rather than kept
			// in the factory.
			return new PKCS11CipherParams(tc.getFunctions(), tc.getSession(false).getHandle(), mechanismType, params, key, mode);
		} catch (CryptokiException ce) {
			throw new ChainFactoryException(StringTable.get(77879), ce);
		}
    }
	
    protected AlgorithmParameterSpec translateToSpec(AlgorithmParameters iv) throws ChainFactoryException {
		try {
			return paramsTranslator.translateToSpec(iv);
		} catch (ParamsTranslatorException e) {
			// The parameters object is appended to the message by string concatenation, so a null
			// argument prints as "null".
			throw new ChainFactoryException(StringTable.get(77841) + iv, e);
		}    	
    }

    /**
     * The block size comes entirely from the injected calculator, so subclasses get whatever size
     * it derives for the given spec.
     */
    protected int calcBlockSize(AlgorithmParameterSpec aps) {
    	return blockSizeCalculator.calcBlockSize(aps);
    }
    
    /**
     * Writes a description into the shared buffer, with each line prefixed by indentation, as
     * SymmetricCipherChainParams does.
     */
    public abstract void toString(StringBuffer buffer, String indentation);
}
