/*
 * Adapts the JCA signature engine calls to strategy objects that a SignatureStrategyFactory builds
 * for a token context and a key. Initialising for signing or verifying asks the factory for a
 * strategy, passing the current parameter spec when one is set, and keeps that strategy's front
 * DataConsumer, which receives every update as a ByteBufferRef. Signing flushes that consumer and
 * takes the signature from the signResult buffer shared with the sign strategy; verifying flushes
 * it and hands the signature bytes to the strategy's verifier. An init call must come before any
 * update, sign or verify, and factory and consumer failures are logged and rethrown as
 * InvalidKeyException or SignatureException.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import br.com.jalvalor.j128.provider.StructuredSignatureSpi;
import br.com.jalvalor.license.License;
import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.ByteBufferRef;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataConsumerException;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.ResultBuffer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.SignatureVerifier;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.spec.AlgorithmParameterSpec;

import org.apache.log4j.Category;

/**
 * PKCS11SignatureSpi implements the Java Service Provider Interface for signatures
 * backed by a PKCS#11 token.
 */
public class PKCS11SignatureSpi extends StructuredSignatureSpi {
	private static final Category cat;
	private final TokenContext context;
	/**
	 * Created once and handed to every sign strategy as its output sink; engineSign reads the
	 * finished signature back from it after the flush.
	 */
	private final ResultBuffer signResult = new ResultBuffer();

	/**
	 * Head of the current strategy's data chain, replaced on each init and null before the first
	 * one, so update, sign and verify all depend on an earlier init.
	 */
	private DataConsumer frontConsumer;
	/**
	 * Only engineInitVerify sets this; engineInitSign leaves whatever an earlier verify init
	 * stored.
	 */
	private SignatureVerifier verifier;
	/**
	 * Both constructors set a default PKCS11SignatureParameterSpec here, so the factory overloads
	 * that take a spec are used unless null is set explicitly.
	 */
	private AlgorithmParameterSpec paramSpec;
	private AlgorithmParameters params;
	private final SignatureStrategyFactory strategyFactory;
	private SignatureStrategy strategy;

	static {
		try {
			// The logger category is named after a class looked up by a string from StringTable; a
			// failed lookup becomes NoClassDefFoundError, so the class fails to initialise.
			cat = Category.getInstance(Class.forName(StringTable.get(73854)).getName());
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Lets a caller or subclass supply the strategy factory and token context directly, instead of
	 * reading them from the provider as the public constructor does.
	 */
	protected PKCS11SignatureSpi(SignatureStrategyFactory strategyFactory, TokenContext context) {
		License.checkJ128SmartCardLicense();

		this.strategyFactory = strategyFactory;
		this.context = context;

		// The catch is empty because engineSetParameter in this class only logs and assigns, so it
		// does not throw unless a subclass overrides it.
		try {
			// Default paramSpec
			engineSetParameter(
				new PKCS11SignatureParameterSpec(
					false));
		} catch (InvalidAlgorithmParameterException e){
		}
	}

	public PKCS11SignatureSpi() {
		License.checkJ128SmartCardLicense();

		// The factory comes from the engine information registered for this algorithm, and the
		// token context comes from the owning provider, which must be a PKCS11Provider or the cast
		// fails.
		PKCS11SignatureEngineInfo info = (PKCS11SignatureEngineInfo)getEngineInformation();
		strategyFactory = info.getSignatureStrategyFactory();

		context = ((PKCS11Provider)getProvider()).getTokenContext();

		try {
			// Default paramSpec
			engineSetParameter(
				new PKCS11SignatureParameterSpec(
					false));
		} catch (InvalidAlgorithmParameterException e){
		}
	}

	protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
		cat.debug(StringTable.get(98731) + publicKey + StringTable.get(1520));
		try {
			// paramSpec is null here only if engineSetParameter was called with null after
			// construction.
			if (paramSpec == null) {
				strategy = strategyFactory.createVerifyStrategy(context, publicKey);
			} else {
				strategy = strategyFactory.createVerifyStrategy(context, publicKey, paramSpec);
			}
			
			// Verification keeps both ends of the strategy: the front consumer for data and the
			// verifier for the final check.
			frontConsumer = strategy.getFrontConsumer();
			verifier = strategy.getVerifier();
		} catch(SignatureStrategyFactoryException e) {
			cat.error(StringTable.get(98663), e);
			throw new InvalidKeyException(StringTable.get(98696) + e);
		}
	}
	
	protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
		cat.debug(StringTable.get(98647) + privateKey + StringTable.get(1520));
		
		// A null SecureRandom is passed through to the factory unchanged.
		engineInitSign(privateKey, null);
	}

	protected void engineInitSign(
		PrivateKey privateKey,
		SecureRandom random)
		throws InvalidKeyException {
		cat.debug(StringTable.get(98647) + privateKey + StringTable.get(1552) + random + StringTable.get(1520));

		try {
			if (paramSpec == null) {
				// The shared signResult goes to the strategy so its output lands where engineSign
				// later reads it.
				strategy = strategyFactory.createSignStrategy(context, privateKey, random, signResult);
			} else {
				strategy = strategyFactory.createSignStrategy(context, privateKey, random, paramSpec, signResult);
			}
			
			frontConsumer = strategy.getFrontConsumer();
		} catch(SignatureStrategyFactoryException e) {
			cat.error(StringTable.get(98663), e);
			throw new InvalidKeyException(StringTable.get(98696) + e);
		}
	}

	protected void engineUpdate(byte b) throws SignatureException {
		// Masking with 0xFF keeps negative bytes at two hex digits in the log, so -1 prints as ff
		// rather than ffffffff.
		cat.debug(StringTable.get(98631) + Integer.toHexString(b & 0xFF) + StringTable.get(1520));

		byte[] singleByteArray = new byte[1];

		singleByteArray[0] = b;
		// Routed through the array overload so single bytes and arrays reach the consumer the same
		// way.
		engineUpdate(singleByteArray, 0, 1);
	}

	protected void engineUpdate(byte[] data, int off, int len) throws SignatureException {
		cat.debug(StringTable.get(98573) + Tools.toHex(data, off, len));

		try {
			// The caller's array is wrapped together with off and len and pushed into the head of
			// the chain.
			frontConsumer.consume(new ByteBufferRef(data, off ,len));
		} catch (DataConsumerException e) {
			cat.error(StringTable.get(98589), e);
			throw new SignatureException(StringTable.get(98609) + e);
		}
	}

	protected byte[] engineSign() throws SignatureException {
		try {
			// Flushing ends the data stream so the strategy can finish the operation; the
			// signature is then expected in signResult.
			frontConsumer.flush();
		} catch(DataConsumerException e) {
			cat.error(StringTable.get(98361), e);
			throw new SignatureException(StringTable.get(98380) + e);
		}
		
		// getRest returns what signResult holds after the flush, which is the signature handed
		// back to the caller.
		byte[] signedData = signResult.getRest();
		cat.debug(StringTable.get(98554) + Tools.toHex(signedData));
		return signedData;
	}

	protected int engineSign(byte[] buffer, int off, int len) throws SignatureException {
		ByteBufferRef bufferRef = new ByteBufferRef(buffer, off, len);
		// Pointing signResult at the caller's buffer makes the flush write the signature there,
		// starting at off and limited to len bytes; the count returned is read from the same
		// ByteBufferRef.
		signResult.setPrefBuffer(bufferRef);
		try {
			frontConsumer.flush();
		} catch(DataConsumerException e) {
			cat.error(StringTable.get(98361), e);
			throw new SignatureException(StringTable.get(98380) + e);
		}
		// Only the span the signature actually filled is logged and reported, not the whole len.
		int usedLen = bufferRef.getUsedLen();
		cat.debug(StringTable.get(98400) + 
			usedLen + StringTable.get(98420) + Tools.toHex(buffer, off, usedLen));
		return usedLen;
	}

	protected boolean engineVerify(byte[] sigBytes) throws SignatureException {
		// Verifies the whole array, from index 0 to sigBytes.length.
		return engineVerify(sigBytes, 0, sigBytes.length);
	}

	protected boolean engineVerify(byte[] sigBytes, int off, int len) throws SignatureException {
		cat.debug(StringTable.get(98303) + Tools.toHex(sigBytes, off, len));

		try {
			// The flush has to happen before verify so every updated byte has reached the strategy
			// before the signature is checked.
			frontConsumer.flush();
			return verifier.verify(new ByteBufferRef(sigBytes, off, len));
		} catch (DataConsumerException e) {
			cat.error(StringTable.get(98319), e);
			throw new SignatureException(StringTable.get(98339) + e);
		}
	}

	protected void engineSetParameter(String param, Object value) throws
		InvalidParameterException {
		// The name and value are only logged and nothing is stored, so this overload has no effect
		// on later operations.
		cat.debug(StringTable.get(98283) + param + StringTable.get(1552) + value + StringTable.get(1520));
	}
	
	protected void engineSetParameter(AlgorithmParameterSpec param) throws
		InvalidAlgorithmParameterException {
		cat.debug(StringTable.get(98283) + param + StringTable.get(1520));
		// Takes effect only at the next init, because the factory reads paramSpec when it builds a
		// strategy.
		paramSpec = param;
	}

	protected AlgorithmParameters engineGetParameters() {
		cat.debug(StringTable.get(98261));
		// Returns null in every case, so callers get no AlgorithmParameters from this engine.
		return null;
	}
	
	protected Object engineGetParameter(String param) throws
		InvalidParameterException {
		cat.debug(StringTable.get(98241) + param + StringTable.get(1520));
		// Returns null whatever name is asked for.
		return null;
	}
}
