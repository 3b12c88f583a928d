/*
 * Adapts the JCE cipher contract to operations on token-held keys. A cipher-mode init asks the
 * chain factory for a chain of data consumers that writes into the shared ResultBuffer. It keeps
 * the chain's front consumer, block size, IV and output-size calculator from that result. Update
 * and doFinal push input into the front consumer and return what the chain wrote, either as a new
 * array or straight into a caller's array registered as the preferred buffer. Wrap and unwrap
 * modes build a KeyWrapStrategy instead, so the matching init must come before any update,
 * doFinal, wrap or unwrap call.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import br.com.jalvalor.j128.provider.StructuredCipherSpi;
import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.ByteBufferRef;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataConsumerException;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.ResultBuffer;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

import org.apache.log4j.Category;

public class PKCS11CipherSpi extends StructuredCipherSpi {
	
	/**
	 * The logger category takes the name of a class loaded by a name from the string table. If
	 * that class can't be loaded, static initialisation fails with a NoClassDefFoundError carrying
	 * the original message.
	 */
	private static final Category log;

	static {
	    try {
	        log = Category.getInstance(Class.forName(StringTable.get(77950)).getName());
	    } catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}

	/**
	 * The three collaborators are fixed when the instance is built. Every cipher or key-wrap init
	 * reuses them, and the token context is passed into every chain and strategy the factories
	 * create.
	 */
	private final CipherChainFactory chainFactory;
	private final TokenContext tokenContext;
	private final KeyWrapStrategyFactory keyWrapStrategyFactory;
	/**
	 * inputPos and outputPos are running totals of bytes taken in and bytes handed back since the
	 * last encrypt/decrypt init or doFinal. Both engineInitCipher and doFinal reset them.
	 */
	private int inputPos = 0;
	private int outputPos = 0;	
	/**
	 * Sink at the tail of every chain built by the cipher inits. It is reset at each cipher init
	 * so leftovers from an earlier operation are never returned.
	 */
	private final ResultBuffer resultBuffer = new ResultBuffer();
	
	/**
	 * Head of the current chain. It stays null until a cipher init succeeds, and every update and
	 * doFinal feeds input only through it.
	 */
	private DataConsumer frontConsumer;
	/**
	 * Set only by the array-returning engineUpdate when the chain fails, since that signature
	 * can't throw. The error then comes out as an exception on the next output-array update or
	 * doFinal. The flag is cleared only by a cipher init.
	 */
	private boolean errorOcurred;
	private Exception delayedException;
	/**
	 * Set only by the key-wrap inits and used by engineWrap and engineUnwrap. A cipher init leaves
	 * it as it was.
	 */
	private KeyWrapStrategy keyWrapStrategy;
	
	/**
	 * blockSize, iv and outputSizeCalculator are copied from the chain factory's result at each
	 * cipher init. lastParameters is set only by the AlgorithmParameters form of engineInit, and
	 * the other init forms set it to null.
	 */
	private int blockSize;
	private byte[] iv;
	private OutputSizeCalculator outputSizeCalculator;
	private AlgorithmParameters lastParameters;
	
	/**
	 * Takes its collaborators directly, so it skips the license check and the engine-information
	 * and provider lookups that the public constructor does.
	 */
	protected PKCS11CipherSpi(CipherChainFactory chainFactory, KeyWrapStrategyFactory keyWrapStrategyFactory, TokenContext tokenContext) {
	    this.chainFactory = chainFactory;
	    this.tokenContext = tokenContext;
	    this.keyWrapStrategyFactory = keyWrapStrategyFactory;
	}
	
	/**
	 * The license check runs before anything else. The casts require the engine information to be
	 * a PKCS11CipherEngineInfo and the provider to be a PKCS11Provider; anything else fails with
	 * ClassCastException.
	 */
	public PKCS11CipherSpi() {
		License.checkJ128SmartCardLicense();
		if (log.isDebugEnabled()) {
		    log.debug(new StringBuffer(StringTable.get(104191)).append(getAlias()).toString());
		}
		PKCS11CipherEngineInfo info = (PKCS11CipherEngineInfo) getEngineInformation();
        chainFactory = info.getChainFactory();
        tokenContext = ((PKCS11Provider)getProvider()).getTokenContext();
	    keyWrapStrategyFactory = info.getKeyWrapStrategyFactory();
	}
	
    /**
     * Mode and padding are only logged, never stored. The chain's behaviour is decided entirely by
     * the chain factory at init.
     */
    protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer(StringTable.get(-7300)).append(mode).append(StringTable.get(-7368)).toString());
        }
    }
    protected void engineSetPadding(String padding) throws NoSuchPaddingException {
        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer(StringTable.get(-7387)).append(padding).append(StringTable.get(-7368)).toString());
        }
    }

    protected int engineGetBlockSize() {
        return blockSize;
    }

    /**
     * The calculator gets the total input including this call, the new length, and the output so
     * far including bytes still held in the result buffer. For example, after 20 bytes in and 16
     * bytes returned, with 4 bytes buffered and inputLen 10, it is called as getOutputSize(30, 10,
     * 20). A cipher init must come first, because the calculator is set there.
     */
    protected int engineGetOutputSize(int inputLen) {
        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer(StringTable.get(-7462)).append(inputLen).append(StringTable.get(1520)).toString());
        }
        int res = 0;
        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer(StringTable.get(-7462)).append(inputLen).append(StringTable.get(-8369)).append(res).toString());
        }
        return outputSizeCalculator.getOutputSize(inputPos + inputLen, inputLen, outputPos + resultBuffer.getLen());
    }
    /**
     * Returns the stored array itself, as received from the chain factory, without a copy.
     */
    protected byte[] engineGetIV() {
    	if (log.isDebugEnabled()) {
    	    log.debug(StringTable.get(104177));
    	}
        return iv;
    }
    protected AlgorithmParameters engineGetParameters() {
    	if (log.isDebugEnabled()) {
    	    log.debug(StringTable.get(98261));
    	}
        return lastParameters;
    }
    /**
     * Encrypt and decrypt modes build a data chain. Any other opmode, meaning wrap or unwrap,
     * builds a key-wrap strategy instead.
     */
    protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
    	if (log.isDebugEnabled()) {
    	    log.debug(
                new StringBuffer(StringTable.get(-7737))
                    .append(opmode).append(StringTable.get(1552)).append(key).append(StringTable.get(1552)).append(random).append(StringTable.get(1520)).toString()
            );
    	}
        lastParameters = null;
        if (opmode == Cipher.ENCRYPT_MODE || opmode == Cipher.DECRYPT_MODE) {
            // Regular cipher;
            engineInitCipher(opmode, key, random);
        } else {
            // keywrap
            engineInitKeyWrap(opmode, key);
        }
    }
    protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
    	if (log.isDebugEnabled()) {
    	    log.debug(
                new StringBuffer(StringTable.get(-7737))
                    .append(opmode).append(StringTable.get(1552)).append(key).append(StringTable.get(1552)).append(params).append(StringTable.get(1552)).append(random).toString()
            );
    	}
        lastParameters = null;
        if (opmode == Cipher.ENCRYPT_MODE || opmode == Cipher.DECRYPT_MODE) {
            engineInitCipher(opmode, key, params, random);
        } else {
            engineInitKeyWrap(opmode, key, params);
        }
    }
    /**
     * The parameters are stored before dispatch, so engineGetParameters returns them even if the
     * init that follows throws.
     */
    protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
    	if (log.isDebugEnabled()) {
    	    log.debug(
                new StringBuffer(StringTable.get(-7737))
                    .append(opmode).append(StringTable.get(1552)).append(key).append(StringTable.get(1552)).append(params).append(StringTable.get(1552)).append(random).append(StringTable.get(1520)).toString()
            );
    	}
        lastParameters = params;
        if (opmode == Cipher.ENCRYPT_MODE || opmode == Cipher.DECRYPT_MODE) {
            engineInitCipher(opmode, key, params, random);
        } else {
            engineInitKeyWrap(opmode, key, params);
        }
    }
    
    /**
     * Feeds the slice to the chain and returns whatever the chain has produced so far, then adds
     * both lengths to the running totals. A consumer failure is logged and recorded rather than
     * thrown. Once an error is recorded, later calls return an empty array without touching the
     * chain or the totals.
     */
    protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
    	if (log.isDebugEnabled()) {
    	    log.debug(
                new StringBuffer(StringTable.get(104106))
                    .append(input.length).append(StringTable.get(1552)).append(inputOffset).append(StringTable.get(1552)).append(inputLen)
                    	.append(StringTable.get(13910)).append(getFlow()).toString()
            );
    	}
        if (!errorOcurred) {
            try {
                frontConsumer.consume(new ByteBufferRef(input, inputOffset, inputLen));            
            } catch (DataConsumerException e) {
            	log.error(StringTable.get(103964), e);
                errorOcurred = true;
                delayedException = e;
            }
        } else {
            // Can do nothing, just silently discard input data
            return new byte[0];
        }
        // This point is also reached after a failure in this call, so the output produced before
        // the chain failed is still returned.
        byte[] res = resultBuffer.getRest();
        updateFlow(inputLen, res.length);
    	if (log.isDebugEnabled()) {
    	    log.debug(
                new StringBuffer(StringTable.get(104155))
                    .append((res == null ? StringTable.get(1780) : String.valueOf(res.length))).append(StringTable.get(2567)).append(getFlow()).toString()
            );
    	}
        return res;
    }
    protected int engineUpdate(
        byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset
    ) throws ShortBufferException {
        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer(StringTable.get(104106))
                .append(input.length)
                	.append(StringTable.get(1552)).append(inputOffset)
                    .append(StringTable.get(1552)).append(inputLen)
                    .append(StringTable.get(1552)).append(output.length)                    
                    .append(StringTable.get(1552)).append(outputOffset)                    
                    .append(StringTable.get(12897)).append(getFlow()).toString());
        }
        // An error recorded by the array-returning update is reported here as
        // ShortBufferException, the only checked exception this signature declares.
        if (errorOcurred) {
            throw new ShortBufferException(new StringBuffer(StringTable.get(103991)).append(delayedException).toString());
        }
        // The preferred buffer runs from outputOffset to the end of the caller's array, so the
        // chain writes there directly. With a 64-byte array and offset 16, 48 bytes are available,
        // and getUsedLen gives the count actually written.
        ByteBufferRef prefBuffer = new ByteBufferRef(output, outputOffset, output.length - outputOffset);
        resultBuffer.setPrefBuffer(prefBuffer);
        try {
            frontConsumer.consume(new ByteBufferRef(input, inputOffset, inputLen));
        } catch (DataConsumerException e) {
        	log.error(StringTable.get(103964), e);
            throw new ShortBufferException(new StringBuffer(StringTable.get(103991)).append(e).toString());
        }
        int res = prefBuffer.getUsedLen();
        updateFlow(inputLen, res);
        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer(StringTable.get(104133))
                    .append(res).append(StringTable.get(2567)).append(getFlow()).toString());
        }
        return res;
    }
    
    /**
     * Calling flush after the last consume makes the chain emit any data it still holds. The
     * collected result is returned, and the running totals go back to zero for the next operation;
     * the chain itself is kept.
     */
    protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen) throws IllegalBlockSizeException, BadPaddingException {
        if (log.isDebugEnabled()) {
            log.debug(
                new StringBuffer(StringTable.get(103906))
                .append(input != null ? input.length : -1)
                    .append(StringTable.get(1552)).append(inputOffset).append(StringTable.get(1552)).append(inputLen).append(StringTable.get(13910))
                    .append(getFlow()).toString()
            );
        }
        // A failure recorded earlier by the array-returning update surfaces here as
        // BadPaddingException.
        if (errorOcurred) {
            throw new BadPaddingException(new StringBuffer(StringTable.get(103934)).append(delayedException).toString());
        }
        try {
            frontConsumer.consume(new ByteBufferRef(input, inputOffset, inputLen));
            frontConsumer.flush();
        } catch (DataConsumerException e) {
        	log.error(StringTable.get(103964), e);
            throw new BadPaddingException(new StringBuffer(StringTable.get(104055)).append(e).toString());
        }
        byte[] res = resultBuffer.getRest();
        resetFlow();
        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer(StringTable.get(104083))
                    .append(res == null ? StringTable.get(1780) : String.valueOf(res.length))
                    	.append(StringTable.get(2567)).append(getFlow()).toString());
        }
        return res;
    }
    
    /**
     * Same sequence as the array-returning doFinal, except that results go into the caller's array
     * through the preferred buffer and the return value is the number of bytes written there.
     */
    protected int engineDoFinal(
        byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset
    ) throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
        if (log.isDebugEnabled()) {
            log.debug(
                new StringBuffer(StringTable.get(103906))
                    .append(input.length)
                    .append(StringTable.get(1552)).append(inputOffset)
                    .append(StringTable.get(1552)).append(inputLen)
                    .append(StringTable.get(1552)).append(output.length)                    
                    .append(StringTable.get(1552)).append(outputOffset)                    
                    .append(StringTable.get(12897)).append(getFlow()).toString()
                );
        }
        if (errorOcurred) {
            throw new BadPaddingException(new StringBuffer(StringTable.get(103934)).append(delayedException).toString());
        }
        ByteBufferRef prefBuffer = new ByteBufferRef(output, outputOffset, output.length - outputOffset);
        resultBuffer.setPrefBuffer(prefBuffer);
        try {
            frontConsumer.consume(new ByteBufferRef(input, inputOffset, inputLen));
            frontConsumer.flush();
        } catch (DataConsumerException e) {
        	log.error(StringTable.get(103964), e);
            // In this form, consumer failures are reported as BadPaddingException.
            throw new BadPaddingException(new StringBuffer(StringTable.get(104055)).append(e).toString());
        }
        int res = prefBuffer.getUsedLen();
        resetFlow();
        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer(StringTable.get(104032))
                    .append(res).append(StringTable.get(2567)).append(getFlow()).toString());
        }
        return res;
    }
    
    /**
     * Needs a prior wrap-mode init to set the strategy. The key must be a KeyHandle, and its token
     * handle is what gets wrapped; strategy failures become InvalidKeyException.
     */
    protected byte[] engineWrap(Key key) throws IllegalBlockSizeException, InvalidKeyException {
    	if (log.isDebugEnabled()) {
    	    log.debug(new StringBuffer(StringTable.get(103848)).append(key).append(StringTable.get(1520)).toString());
    	}
        byte[] res;
        try {
            res = keyWrapStrategy.wrap(getKeyHandle(key));
        } catch (KeyWrapException e) {
    		log.error(StringTable.get(103789), e);
            throw new InvalidKeyException(new StringBuffer(StringTable.get(103860)).append(e).toString());
        }
		if (log.isDebugEnabled()) {
		    log.debug(new StringBuffer(StringTable.get(103880)).append(res.length).toString());
		}
        return res;
    }
    /**
     * The JCE key-type constant is converted to the internal code before the strategy rebuilds the
     * key. Strategy failures become InvalidKeyException.
     */
    protected Key engineUnwrap(byte[] wrappedKey, String wrappedKeyAlgorithm, int wrappedKeyType) 
        throws InvalidKeyException, NoSuchAlgorithmException 
    {
    	if (log.isDebugEnabled()) {
    	    log.debug(
                new StringBuffer(StringTable.get(103757))
                    .append(wrappedKey.length).append(StringTable.get(1552)).append(wrappedKeyAlgorithm).append(StringTable.get(1552)).append(wrappedKeyType).append(StringTable.get(1520)).toString()
            );
    	}
        Key res;
        try {
            res = keyWrapStrategy.unwrap(wrappedKey, wrappedKeyAlgorithm, translateKeyType(wrappedKeyType));
        } catch (KeyWrapException e) {
    		log.error(StringTable.get(103789), e);
            throw new InvalidKeyException(new StringBuffer(StringTable.get(103808)).append(e).toString());
        }
		if (log.isDebugEnabled()) {
		    log.debug(new StringBuffer(StringTable.get(103830)).append(res).append(StringTable.get(1520)).toString());
		}
        return res;
    }
    
    public int engineGetKeySize(Key key) throws InvalidKeyException {
    	if (log.isDebugEnabled()) {
    	    log.debug(new StringBuffer(StringTable.get(103715)).append(key).append(StringTable.get(1520)).toString());
    	}
    	// TODO: implement this
        int res = 0;
		if (log.isDebugEnabled()) {
		    log.debug(new StringBuffer(StringTable.get(103733)).append(res).toString());
		}
        return res;
    }
    /**
     * The result buffer is cleared before the chain is built, because the new chain writes into
     * it. The fields change only after the factory succeeds, so a failed init keeps the old chain
     * but loses anything left in the buffer. The error state and running totals are cleared last,
     * once the new chain is in place.
     */
    private void engineInitCipher(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
        resultBuffer.reset();
        CipherChainFactoryResult res;
        try {
            res = chainFactory.createChain(tokenContext, resultBuffer, opmode, getKeyHandle(key), getKeyType(key), random);
        } catch (ChainFactoryException e) {
            log.error(StringTable.get(103685), e);
            throw new InvalidKeyException(new StringBuffer(StringTable.get(103685)).append(e).toString());
        }
        frontConsumer = res.consumer;
        blockSize = res.blockSize;
        outputSizeCalculator = res.outputSizeCalculator;
        iv = res.iv;
        resetError();
        resetFlow();
    }
    /**
     * The opmode is only logged; the same strategy is built for wrap and unwrap, from the key's
     * token handle.
     */
    private void engineInitKeyWrap(int opmode, Key key) throws InvalidKeyException {
    	log.debug(new StringBuffer(StringTable.get(103599)).append(opmode).append(StringTable.get(1552)).append(key).append(StringTable.get(1520)).toString());
        try {
            keyWrapStrategy = keyWrapStrategyFactory.createKeyWrapStrategy(tokenContext, getKeyHandle(key));
        } catch (KeyWrapStrategyFactoryException e) {
            log.error(StringTable.get(103618), e);
            throw new InvalidKeyException(new StringBuffer(StringTable.get(103651)).append(e).toString());
        }
 
    }
    /**
     * Same steps as the parameterless cipher init, except that the parameter spec is passed
     * through to the chain factory.
     */
    private void engineInitCipher(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
        resultBuffer.reset();
        CipherChainFactoryResult res;
        try {
            res = chainFactory.createChain(tokenContext, resultBuffer, opmode, getKeyHandle(key), getKeyType(key), params, random);
        } catch (ChainFactoryException e) {
        	log.error(StringTable.get(103685), e);
            throw new InvalidKeyException(new StringBuffer(StringTable.get(103685)).append(e).toString());
        }
        frontConsumer = res.consumer;
        blockSize = res.blockSize;
        outputSizeCalculator = res.outputSizeCalculator;
        iv = res.iv;
        resetError();
        resetFlow();
    }
    /**
     * Same as the parameterless key-wrap init, except that the parameter spec is handed to the
     * strategy factory.
     */
    private void engineInitKeyWrap(int opmode, Key key, AlgorithmParameterSpec params) throws InvalidKeyException, InvalidAlgorithmParameterException {
    	log.debug(new StringBuffer(StringTable.get(103599))
    		.append(opmode).append(StringTable.get(1552)).append(key).append(StringTable.get(1552)).append(params).append(StringTable.get(1520))
    			.toString());
        try {
            keyWrapStrategy = keyWrapStrategyFactory.createKeyWrapStrategy(tokenContext, getKeyHandle(key), params);
        } catch (KeyWrapStrategyFactoryException e) {
            log.error(StringTable.get(103618), e);
            throw new InvalidKeyException(new StringBuffer(StringTable.get(103651)).append(e).toString());
        }
    }
    /**
     * Same steps as the other cipher inits, with the AlgorithmParameters passed through to the
     * chain factory.
     */
    private void engineInitCipher(int opmode, Key key, AlgorithmParameters params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
        resultBuffer.reset();
        CipherChainFactoryResult res;
        try {
            res = chainFactory.createChain(tokenContext, resultBuffer, opmode, getKeyHandle(key), getKeyType(key), params, random);
        } catch (ChainFactoryException e) {
        	log.error(StringTable.get(103685), e);
            throw new InvalidKeyException(new StringBuffer(StringTable.get(103685)).append(e).toString());
        }
        frontConsumer = res.consumer;
        blockSize = res.blockSize;
        outputSizeCalculator = res.outputSizeCalculator;
        iv = res.iv;
        resetError();
        resetFlow();
    }
    /**
     * Same as the other key-wrap inits, with the AlgorithmParameters handed to the strategy
     * factory.
     */
    private void engineInitKeyWrap(int opmode, Key key, AlgorithmParameters params) throws InvalidKeyException, InvalidAlgorithmParameterException {
    	log.debug(new StringBuffer(StringTable.get(103599))
			.append(opmode).append(StringTable.get(1552)).append(key).append(StringTable.get(1552)).append(params).append(StringTable.get(1520))
				.toString());
        try {
            keyWrapStrategy = keyWrapStrategyFactory.createKeyWrapStrategy(tokenContext, getKeyHandle(key), params);
        } catch (KeyWrapStrategyFactoryException e) {
            log.error(StringTable.get(103618), e);
            throw new InvalidKeyException(new StringBuffer(StringTable.get(103651)).append(e).toString());
        }

    }
    /**
     * Formats the two running totals for the debug and error messages.
     */
    private String getFlow() {
        return new StringBuffer(StringTable.get(103593)).append(inputPos).append(StringTable.get(1552)).append(outputPos).append(StringTable.get(1520)).toString();
    }
    private void resetFlow() {
        inputPos = 0;
        outputPos = 0;
    }
    private void resetError() {
        errorOcurred = false;
        delayedException = null;
    }    
    /**
     * Called only by the update methods; the doFinal methods zero the totals instead of adding to
     * them.
     */
    private void updateFlow(int tookInput, int wroteOutput) {
        inputPos += tookInput;
        outputPos += wroteOutput;
    }
    
    /**
     * Only KeyHandle keys are accepted, because the chain and strategy factories work on the token
     * handle of the underlying key object.
     */
    private Handle getKeyHandle(Key key) throws InvalidKeyException {
        if (!(key instanceof KeyHandle)) {
            throw new InvalidKeyException(StringTable.get(103545));
        } else {
            KeyHandle keyHandle = (KeyHandle)key;
            return keyHandle.getKeyObject().getHandle();
        }
    }
    /**
     * Classifies a Java key as 3 for private, 2 for public and 4 for anything else. These are the
     * same codes translateKeyType produces, so the factories see one scheme whichever path the key
     * came through.
     */
    private int getKeyType(Key key) {
        if (key instanceof PrivateKey) {
            return 3;
        } else if (key instanceof PublicKey) {
            return 2;
        } else {
            // Key is secret key or unknown otherwise
            return 4;
        }        
    }
    /**
     * Maps Cipher.PRIVATE_KEY to 3 and Cipher.PUBLIC_KEY to 2. Cipher.SECRET_KEY and any other
     * value fall to 4.
     */
    private int translateKeyType(int keyType) {
        switch (keyType) {
            case Cipher.PRIVATE_KEY:
                return 3;
            case Cipher.PUBLIC_KEY:
                return 2;
            default:
                return 4;
        }
    }
    
}
