/*
 * Builds raw RSA (RSA_X_509) processing chains on a PKCS#11 token. Each of the four create methods
 * first checks that the token supports RSA_X_509. It then builds mechanism parameters from the
 * token's functions, its session handle and the key, and wraps them in a consumer that feeds the
 * downstream consumer. A DataBlockBuffer of the given block size sits in front of that consumer.
 * Private-key encryption maps to sign-recover, public-key decryption to verify-recover, and the
 * other two directions use the single-part cipher; block and output sizes are derived from the key
 * size alone.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.provider.ChainFactoryException;
import br.com.jalvalor.pkcs.pkcs11.provider.OutputSizeCalculator;
import br.com.jalvalor.pkcs.pkcs11.provider.TokenContext;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataBlockBuffer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11CipherParams;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11SignRecoverConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11SignRecoverParams;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11SinglePartCipherConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11VerifyRecoverConsumer;

import java.security.SecureRandom;

import javax.crypto.Cipher;

import org.apache.log4j.Category;

/**
 * Factory para criação de cadeias de chamadas do RSA X.509 (RSA sem padding).
 */
public class RSAX509CipherChainFactory extends RSACipherChainFactory  {

	private static final Category logger = Category.getInstance(RSAX509CipherChainFactory.class);
	
	/**
	 * Raw RSA with the private key runs as the token's sign-recover operation, so the data goes
	 * through PKCS11SignRecoverConsumer rather than the cipher consumer.
	 */
	protected DataConsumer createPrivateEncrypt(TokenContext tc, DataConsumer consumer, Handle key, int blocksize, SecureRandom sr) throws ChainFactoryException {
        if (logger.isDebugEnabled()) {
            logger.debug(StringTable.get(79141));
        }
		// The mechanism check runs before any session is requested, so a token without RSA_X_509
		// fails here with ChainFactoryException.
		checkHasX509RSA(tc);
        PKCS11SignRecoverParams params = createRecoverParams(tc, key);
        PKCS11SignRecoverConsumer cipher = new PKCS11SignRecoverConsumer(consumer, params);
        return new DataBlockBuffer(blocksize, cipher);
	}
	
	/**
	 * Private-key decryption uses the single-part cipher consumer, with Cipher.PRIVATE_KEY passed
	 * through as the mode.
	 */
	protected DataConsumer createPrivateDecrypt(TokenContext tc, DataConsumer consumer, Handle key, int blocksize) throws ChainFactoryException {
        if (logger.isDebugEnabled()) {
            logger.debug(StringTable.get(79104));
        }
		checkHasX509RSA(tc);
        PKCS11CipherParams params = createParams(tc, key, Cipher.PRIVATE_KEY);
        PKCS11SinglePartCipherConsumer cipher = new PKCS11SinglePartCipherConsumer(consumer, params);
        return new DataBlockBuffer(blocksize, cipher);
	}
	
	protected DataConsumer createPublicEncrypt(TokenContext tc, DataConsumer consumer, Handle key, int blocksize, SecureRandom sr) throws ChainFactoryException {
        if (logger.isDebugEnabled()) {
            logger.debug(StringTable.get(79068));
        }
		checkHasX509RSA(tc);
        PKCS11CipherParams params = createParams(tc, key, Cipher.PUBLIC_KEY);
        PKCS11SinglePartCipherConsumer cipher = new PKCS11SinglePartCipherConsumer(consumer, params);
        return new DataBlockBuffer(blocksize, cipher);
	}
	
	/**
	 * This is the counterpart of createPrivateEncrypt: data produced by sign-recover with the
	 * private key is recovered through verify-recover with the public key.
	 */
	protected DataConsumer createPublicDecrypt(TokenContext tc, DataConsumer consumer, Handle key, int blocksize) throws ChainFactoryException {
        if (logger.isDebugEnabled()) {
            logger.debug(StringTable.get(79032));
        }
		checkHasX509RSA(tc);
        PKCS11SignRecoverParams params = createRecoverParams(tc, key);
        PKCS11VerifyRecoverConsumer cipher = new PKCS11VerifyRecoverConsumer(consumer, params);
        return new DataBlockBuffer(blocksize, cipher);
	}	

	/**
	 * Raw RSA adds no padding, so a block may be as large as the key: a key size of 128 gives a
	 * block size of 128 in both directions.
	 */
	protected int getBlockSizeEncrypt(int keySize) {
		return keySize;
	}
	
	
	protected int getBlockSizeDecrypt(int keySize) {
		return keySize;
	}

	/**
	 * Throwing rather than returning a flag makes every create method stop before it builds
	 * parameters.
	 */
	private void checkHasX509RSA(TokenContext tc) throws ChainFactoryException {
		if (!tc.hasMechanism(MechanismType.RSA_X_509)) {
			throw new ChainFactoryException(StringTable.get(78394));
		}
	}
	
    /**
     * The mechanism parameter is null because RSA_X_509 is given none; a CryptokiException from
     * fetching the session or building the parameters is rethrown with its cause kept.
     */
    private PKCS11CipherParams createParams(TokenContext tc, Handle key, int mode) throws ChainFactoryException {
        try {
        	return new PKCS11CipherParams(tc.getFunctions(), tc.getSession(false).getHandle(), MechanismType.RSA_X_509, null, key, mode);
		} catch (CryptokiException ce) {
			throw new ChainFactoryException(StringTable.get(72213), ce);
		}
    }
    
    /**
     * This does the same as createParams for the recover operations, whose parameters take no
     * mode, and it uses the same failure message.
     */
    private PKCS11SignRecoverParams createRecoverParams(TokenContext tc, Handle key) throws ChainFactoryException {
        try {
        	return new PKCS11SignRecoverParams(tc.getFunctions(), tc.getSession(false).getHandle(), MechanismType.RSA_X_509, null, key);
		} catch (CryptokiException ce) {
			throw new ChainFactoryException(StringTable.get(72213), ce);
		}
    }

	/**
	 * Output is the input length rounded up to whole key-size blocks: with a key size of 128 and
	 * 200 input bytes, 200/128 = 1, the remainder bumps it to 2, giving 256.
	 */
	protected OutputSizeCalculator createOutputSizeCalculatorEncrypt(int keySize) {
		return new RSAX509OutputSizeCalculator(keySize);
	}

	protected OutputSizeCalculator createOutputSizeCalculatorDecrypt(int keySize) {
		return new RSAX509OutputSizeCalculator(keySize);
	}
}
