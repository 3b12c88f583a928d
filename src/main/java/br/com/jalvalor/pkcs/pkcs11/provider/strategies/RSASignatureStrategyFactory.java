/*
 * Builds signing and verifying pipelines for one RSA digest algorithm on a PKCS#11 token. Each
 * chain starts with a digest consumer, on the token or in software, and feeds the hash through an
 * encoding filter into a single-part sign or verify consumer. The combined mechanism replaces that
 * chain with one multi-part consumer. The result is wrapped in a DefaultSignatureStrategy,
 * together with the verifying consumer when verifying. A static useDigestOnToken flag, shared by
 * all instances, sets the default for signing, while verification uses the token digest whenever
 * the token lists it.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import I.StringTable;

import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.provider.ChainFactoryException;
import br.com.jalvalor.pkcs.pkcs11.provider.KeyHandle;
import br.com.jalvalor.pkcs.pkcs11.provider.PKCS11SignatureParameterSpec;
import br.com.jalvalor.pkcs.pkcs11.provider.SignatureStrategy;
import br.com.jalvalor.pkcs.pkcs11.provider.SignatureStrategyFactory;
import br.com.jalvalor.pkcs.pkcs11.provider.SignatureStrategyFactoryException;
import br.com.jalvalor.pkcs.pkcs11.provider.TokenContext;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.ByteBufferRef;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataTransformFilter;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataTransformStrategy;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.FilterDataConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11DigestConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11DigestParams;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11MultiPartSignConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11MultiPartVerifyConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11SignParams;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11SinglePartSignConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11SinglePartVerifyConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS1SigEncDataTransformStrategy;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.SignatureVerifier;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.SoftDigestConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.TransformException;

import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import org.apache.log4j.Category;

/**
 * Creates RSA signature strategies for one digest, choosing from the token's mechanisms. It tries
 * combined digest-and-sign first, then RSA_PKCS with the DigestInfo built in software from hashOid,
 * then RSA_X_509 with the whole encoding built in software.
 */
public class RSASignatureStrategyFactory implements SignatureStrategyFactory {
	private static final Category cat;
	/**
	 * Static and shared by every instance. It is read only when the four-argument
	 * createSignStrategy builds its default spec, so a change affects only strategies created
	 * afterwards.
	 */
	private static boolean useDigestOnToken;

	//J-
	static 
	{
    	Class cachedClass;
    	try 
    	{
    		if((cachedClass = RSASignatureStrategyFactory.loadedClass) == null) 
    		{
    			// Resolves the class by name once and caches it in loadedClass; failure surfaces
    			// as NoClassDefFoundError during class initialization.
    			loadedClass = cachedClass = Class.forName(StringTable.get(73719));
    		}
		} 
    	catch (ClassNotFoundException e) 
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
		cat = Category.getInstance(cachedClass.getName());
		
		// By default, signing digests on the token.
		useDigestOnToken = true;
	}
	//J+
	
	private final MechanismType rsaDigestMec;
	/**
	 * digestMec drives the token digest, digestAlg the software MessageDigest fallback, and
	 * hashOid the software PKCS#1 signature encoding.
	 */
	private final MechanismType digestMec;
	private final String digestAlg;
	private final String hashOid;

	public RSASignatureStrategyFactory(MechanismType rsaDigestMec, MechanismType digestMec, String digestAlg, String hashOid) 
	{
		this.rsaDigestMec = rsaDigestMec;
		this.digestMec = digestMec;
		this.digestAlg = digestAlg;
		this.hashOid = hashOid;
	}

	public void toString(StringBuffer sb, String prefix) 
	{
	}

	private static int getBlockSize(TokenContext token, Key key) throws SignatureStrategyFactoryException 
	{
		// Requires a KeyHandle key; other Key types fail with ClassCastException. The modulus size
		// becomes the encoded block length, and lookup failures are rewrapped as
		// SignatureStrategyFactoryException.
		Handle hdlPrivKey = ((KeyHandle) key).getKeyObject().getHandle();
		
		try 
		{
			return RSACipherChainFactory.getModulusSize(token, hdlPrivKey);
		} 
		catch (ChainFactoryException e) 
		{
			throw new SignatureStrategyFactoryException(StringTable.get(73455), e);
		}
	}

	private MessageDigest createDigest() throws SignatureStrategyFactoryException 
	{
		try 
		{
			// Software digest from CryptoFactory, used when the token digest is missing or not
			// wanted; an unknown digestAlg is rewrapped.
			return CryptoFactory.getFactory().createMessageDigest(digestAlg);				
		} 
		catch (NoSuchAlgorithmException e) 
		{
			throw new SignatureStrategyFactoryException(StringTable.get(73407), e);
		}
	}

    public SignatureStrategy createSignStrategy(TokenContext token, PrivateKey privKey, SecureRandom rng, DataConsumer signConsumer) throws SignatureStrategyFactoryException 
    {
    	// Wraps the current static flag in a PKCS11SignatureParameterSpec.
    	return createSignStrategy(token, privKey, rng, new PKCS11SignatureParameterSpec(useDigestOnToken), signConsumer);
    }
    
    public static void setUseDigestOnToken(boolean useDigestOnToken)
    {
    	RSASignatureStrategyFactory.useDigestOnToken = useDigestOnToken;
    }
    
	public SignatureStrategy createSignStrategy(TokenContext token, PrivateKey privKey, SecureRandom rng, AlgorithmParameterSpec params, DataConsumer signConsumer) throws SignatureStrategyFactoryException 
	{
		// params must be a PKCS11SignatureParameterSpec, or this cast throws ClassCastException.
		// The key modulus is read before any mechanism is chosen, so a bad key fails first.
		PKCS11SignatureParameterSpec pkcs11Params = (PKCS11SignatureParameterSpec) params;

		int blockSize = getBlockSize(token, privKey);

		boolean canSignType = false;

		token.hasMechanism(rsaDigestMec);
		try {
			// The combined mechanism counts only when it is listed and its mechanism info reports
			// canSign.
			canSignType = token.hasMechanism(rsaDigestMec) && token.getToken().getMechanismInfo(rsaDigestMec).getFlags().canSign();
		} 
		catch (CryptokiException e) 
		{
			// Treated as not able to sign with the combined mechanism
		}

		boolean hasDigest = token.hasMechanism(digestMec);
		boolean hasRsaPkcs = token.hasMechanism(MechanismType.RSA_PKCS);
		boolean hasRsaX509 = token.hasMechanism(MechanismType.RSA_X_509);

		// On the combined path the token digests and signs in one multi-part operation, so
		// blockSize, hashOid and the digest flag go unused.
		if (canSignType) 
		{
			cat.info(StringTable.get(73079));
			return createStrategy(new PKCS11MultiPartSignConsumer(signConsumer, createSignParams(token, rsaDigestMec, privKey)));
		}

		// Need a single-part signer
		FilterDataConsumer rsaChain;
		// RSA_PKCS wins over RSA_X_509 when both are listed. Its filter hands the token only the
		// DigestInfo, since the token adds the padding itself.
		if (hasRsaPkcs) 
		{
			cat.info(StringTable.get(73120));
			rsaChain = new DataTransformFilter(createDigestInfoEncoding(blockSize), new PKCS11SinglePartSignConsumer(signConsumer,
					createSignParams(token, MechanismType.RSA_PKCS, privKey)));
		} 
		else if (hasRsaX509) 
		{
			cat.info(StringTable.get(73166));
			PKCS11SinglePartSignConsumer dataSigner = new PKCS11SinglePartSignConsumer(signConsumer, createSignParams(token,
					MechanismType.RSA_X_509, privKey));
			// blockSize sets the length of the software-built block so it matches the modulus for
			// raw signing.
			PKCS1SigEncDataTransformStrategy eightPlusSeventy = new PKCS1SigEncDataTransformStrategy(blockSize, hashOid);
			rsaChain = new DataTransformFilter(eightPlusSeventy, dataSigner);
		} 
		else 
		{
			throw new SignatureStrategyFactoryException(StringTable.get(72290));
		}

		// Digest on the token when available and requested, otherwise in software
		FilterDataConsumer sigChain;
		// Data flows through the digest, then the single-part signer, then signConsumer, so the
		// signer receives only the hash, encoded for its mechanism.
		if (hasDigest && pkcs11Params.getUseDigestOnToken()) 
		{
			cat.info(StringTable.get(73217));
			sigChain = new PKCS11DigestConsumer(rsaChain, createDigestParams(token));
		} 
		else 
		{
			cat.info(StringTable.get(73256));
			MessageDigest digest = createDigest();
			sigChain = new SoftDigestConsumer(rsaChain, digest);
		}

		return createStrategy(sigChain);
	}

	public SignatureStrategy createVerifyStrategy(TokenContext token, PublicKey pubKey) throws SignatureStrategyFactoryException 
	{
		// Follows the signing order of mechanisms, with two differences: the combined mechanism is
		// chosen on listing alone, without a canSign check, and the token digest is used whenever
		// it is listed.
		int blockSize = getBlockSize(token, pubKey);

		boolean hasRsaDigest = token.hasMechanism(rsaDigestMec);
		boolean hasDigest = token.hasMechanism(digestMec);
		boolean hasRsaPkcs = token.hasMechanism(MechanismType.RSA_PKCS);
		boolean hasRsaX509 = token.hasMechanism(MechanismType.RSA_X_509);
		DataConsumer sigCoreConsumer;
		FilterDataConsumer sigChain;
		SignatureVerifier verifier;

		if (hasRsaDigest) 
		{
			PKCS11MultiPartVerifyConsumer dataVerifier = new PKCS11MultiPartVerifyConsumer(createSignParams(token, rsaDigestMec, pubKey));
			// One consumer does both jobs, taking the data and reporting the result.
			return createStrategy(dataVerifier, dataVerifier);
		} 
		else if (hasRsaPkcs) 
		{
			PKCS11SinglePartVerifyConsumer dataVerifier = new PKCS11SinglePartVerifyConsumer(createSignParams(token,
					MechanismType.RSA_PKCS, pubKey));
			sigCoreConsumer = new DataTransformFilter(createDigestInfoEncoding(blockSize), dataVerifier);
			// The verifier sits at the end of the chain; returning it beside the chain head lets
			// the strategy read the outcome after data passes through the digest and encoding.
			verifier = dataVerifier;
		} 
		else if (hasRsaX509) 
		{
			PKCS11SinglePartVerifyConsumer dataVerifier = new PKCS11SinglePartVerifyConsumer(createSignParams(token,
					MechanismType.RSA_X_509, pubKey));
			PKCS1SigEncDataTransformStrategy eightPlusSeventy = new PKCS1SigEncDataTransformStrategy(blockSize, hashOid);
			sigCoreConsumer = new DataTransformFilter(eightPlusSeventy, dataVerifier);
			verifier = dataVerifier;
		} 
		else 
		{
			throw new SignatureStrategyFactoryException(StringTable.get(72290));
		}

		if (hasDigest) 
		{
			sigChain = new PKCS11DigestConsumer(sigCoreConsumer, createDigestParams(token));
		} 
		else 
		{
			MessageDigest digest = createDigest();
			sigChain = new SoftDigestConsumer(sigCoreConsumer, digest);
		}

		return createStrategy(sigChain, verifier);
	}

	public SignatureStrategy createVerifyStrategy(TokenContext token, PublicKey pubKey, AlgorithmParameterSpec params) throws SignatureStrategyFactoryException 
	{
		// The parameter-spec form of verification always throws.
		throw new SignatureStrategyFactoryException(StringTable.get(72241));
	}

	private static Handle getHandle(Key key) {
		// Same KeyHandle cast as getBlockSize.
		return ((KeyHandle) key).getKeyObject().getHandle();
	}

	private PKCS11SignParams createSignParams(TokenContext tc, MechanismType mechanism, Key key) throws SignatureStrategyFactoryException {
		// Uses the session from getSession(false) and a null mechanism parameter; a
		// CryptokiException is rewrapped.
		Handle h = getHandle(key);
		try {
			return new PKCS11SignParams(tc.getFunctions(), tc.getSession(false).getHandle(), mechanism, null, h);
		} catch (CryptokiException e) {
			throw new SignatureStrategyFactoryException(StringTable.get(72213), e);
		}
	}

	private PKCS11DigestParams createDigestParams(TokenContext tc) throws SignatureStrategyFactoryException {
		try {
			// Digest parameters always use digestMec, whatever signing mechanism was picked.
			return new PKCS11DigestParams(tc.getFunctions(), tc.getSession(false).getHandle(), digestMec, null);
		} catch (CryptokiException e) {
			throw new SignatureStrategyFactoryException(StringTable.get(72213), e);
		}
	}

	/**
	 * RSA_PKCS pads on the token, so it is given the DigestInfo alone: the part of the software
	 * encoded block after the zero that ends its padding.
	 */
	private DataTransformStrategy createDigestInfoEncoding(int blockSize) {
		final PKCS1SigEncDataTransformStrategy encoding = new PKCS1SigEncDataTransformStrategy(blockSize, hashOid);
		return new DataTransformStrategy() {
			public ByteBufferRef transform(ByteBufferRef data) throws TransformException {
				byte[] block = encoding.transform(data).getBuffer();
				// The scan skips the first two bytes and stops at the first zero byte. With a
				// 128-byte block whose zero is at index 76, the result covers offset 77 for 51
				// bytes. A block with no zero from index 2 on runs off the array and throws
				// ArrayIndexOutOfBoundsException.
				int pos = 2;
				while (block[pos] != 0)
					pos++;
				return new ByteBufferRef(block, pos + 1, block.length - pos - 1);
			}
		};
	}

	private SignatureStrategy createStrategy(DataConsumer consumer) {
		// Sign strategies carry no verifier; the signature reaches signConsumer at the end of the
		// chain.
		return new DefaultSignatureStrategy(consumer);
	}

	private SignatureStrategy createStrategy(DataConsumer consumer, SignatureVerifier verifier) {
		// Verify strategies also carry the consumer that checks the signature.
		return new DefaultSignatureStrategy(consumer, verifier);
	}
	
	/**
	 * Cache filled by the static initializer.
	 */
	static Class loadedClass;
}
