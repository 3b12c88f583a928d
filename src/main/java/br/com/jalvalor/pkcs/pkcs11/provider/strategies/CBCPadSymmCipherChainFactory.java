/*
 * Builds the consumer chain for a CBC cipher with PKCS padding, picking one of three routes by
 * what the token offers: a CBC-with-padding mechanism, plain CBC, or only ECB. Each route links
 * DataConsumer stages so that data written to the returned head stage reaches outputConsumer; the
 * fewer mechanisms the token has, the more padding and chaining the stages do in software. The
 * AlgorithmParameters overload converts to a spec and delegates, and the overload without
 * parameters always throws. createResult wraps the head stage with an output size calculator, the
 * block size and the IV bytes.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.provider.BlockSizeCalculator;
import br.com.jalvalor.pkcs.pkcs11.provider.ChainFactoryException;
import br.com.jalvalor.pkcs.pkcs11.provider.CipherChainFactoryResult;
import br.com.jalvalor.pkcs.pkcs11.provider.ParamsTranslator;
import br.com.jalvalor.pkcs.pkcs11.provider.SimpleOutputSizeCalculator;
import br.com.jalvalor.pkcs.pkcs11.provider.TokenContext;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.BlockRetainer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.ByteBufferRef;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.CBCFilter;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataBlockBuffer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11CipherParams;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11MultiPartCipherConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCSPadStrategy;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.SplitFilter;

import java.security.AlgorithmParameters;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;

import org.apache.log4j.Category;

/**
 *  Responsible for managing the strategy used by SymmetricCipher implementations.
 *  <p>
 *  Based on the provided CBC and CBCPAD mechanisms and CipherParams as well as on the cipher
 *  operation mode (encrypt vs decrypt) it creates the proper instances for the required data
 *  processing context.
 */
public
class CBCPadSymmCipherChainFactory extends CBCSymmCipherChainFactory {
	/**
	 * The logger is named after a class loaded by name at class init; if that class is missing, a
	 * NoClassDefFoundError makes loading this class fail.
	 */
	private final static Category cat;
	static {
		Class loggerClass;
		try {
			loggerClass = Class.forName(StringTable.get(77719));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		cat = Category.getInstance(loggerClass.getName());
	}

	public CBCPadSymmCipherChainFactory(SymmetricCipherChainParams chainParams, BlockSizeCalculator blockSizeCalculator, ParamsTranslator paramsTranslator) {
		super(chainParams, blockSizeCalculator, paramsTranslator);
	}

	/**
	 * Always throws, so callers must use an overload that supplies parameters, since both the
	 * block size and the IV are read from them.
	 */
	public CipherChainFactoryResult createChain(TokenContext context, DataConsumer outputConsumer,	int opMode, Handle keyHandle,
												int keyLength, SecureRandom secureRandom) throws ChainFactoryException {
		throw new ChainFactoryException(StringTable.get(77658));
	}

	public CipherChainFactoryResult createChain(TokenContext context, DataConsumer outputConsumer,	int opMode, Handle keyHandle,
												int keySize, AlgorithmParameterSpec params, SecureRandom secureRandom) throws ChainFactoryException {

		// Block size and IV are taken once here so all three branches share them and pass them to
		// createResult.
		int blockSize = calcBlockSize(params);
		ByteBufferRef iv = extractIV(params);
		MechanismType cbcPadMechanism = chainParams.getCBCPadMec();
		MechanismType cbcMechanism = chainParams.getCBCMec();
		MechanismType ecbMechanism = chainParams.getECBMec();

		// Precedence is CBC-pad first, then CBC, then ECB; the first non-null mechanism wins even
		// when several are set.
		if (cbcPadMechanism != null) { //the token offers CBC with padding, use it directly
			cat.info(StringTable.get(77512) + cbcPadMechanism);
			PKCS11CipherParams cipherParams = createCipherParams(context, params,
																 keyHandle, opMode, cbcPadMechanism);
			// The token both chains and pads, so a single stage in front of outputConsumer is
			// enough.
			DataConsumer finalConsumer = new PKCS11MultiPartCipherConsumer(outputConsumer, cipherParams);
			return createResult(finalConsumer, blockSize, iv, opMode);
		}
		else if (cbcMechanism != null) {
			//CBC without padding on the token: padding is added and removed in software
			cat.info(StringTable.get(77528) + cbcPadMechanism + StringTable.get(77554) + cbcMechanism + StringTable.get(1520));
			PKCS11CipherParams cipherParams = createCipherParams(context, params, keyHandle, opMode, cbcMechanism);
			PKCSPadStrategy padStrategy = new PKCSPadStrategy();
			//Caso de Encriptacao
			if (opMode == Cipher.ENCRYPT_MODE) {
				DataConsumer finalConsumer = new PKCS11MultiPartCipherConsumer(outputConsumer, cipherParams);
				// On encryption the DataBlockBuffer sits in front of the token stage, so padding
				// (flag true) is added before the token sees the data.
				finalConsumer = new DataBlockBuffer(blockSize, padStrategy, true, finalConsumer);
				return createResult(finalConsumer, blockSize, iv, opMode);
			}
			else {
				// On decryption the order is reversed: the token decrypts first and the
				// DataBlockBuffer with flag false handles the padding on its way to
				// outputConsumer.
				DataBlockBuffer preUnPadInsiderConsumer = new DataBlockBuffer(blockSize, padStrategy, false, outputConsumer);
				DataConsumer finalConsumer = new PKCS11MultiPartCipherConsumer(preUnPadInsiderConsumer, cipherParams);
				return createResult(finalConsumer, blockSize, iv, opMode);
			}
		}
		else if (ecbMechanism != null) {
			//only ECB on the token: CBC chaining and padding are done in software
			cat.info(StringTable.get(77528) + cbcPadMechanism + StringTable.get(77574) + cbcMechanism + StringTable.get(77589) + ecbMechanism + StringTable.get(1520));
			PKCS11CipherParams cipherParams = createCipherParams(context, params, keyHandle, opMode, ecbMechanism);
			PKCSPadStrategy padStrategy = new PKCSPadStrategy();
			//encr.
			if (opMode == Cipher.ENCRYPT_MODE) {
				// The splitter is created before its consumers are known because the loop is
				// circular: the token's output must feed both outputConsumer and the CBCFilter's
				// IV consumer, and the CBCFilter itself needs the token stage.
				SplitFilter splitter = new SplitFilter(outputConsumer);
				DataConsumer finalConsumer = new PKCS11MultiPartCipherConsumer(splitter, cipherParams);
				CBCFilter cbcFilter = new CBCFilter(finalConsumer, iv);
				// Closing the loop here sends each ciphertext block back to the CBC step as the
				// chaining value for the next block.
				splitter.addConsumer(cbcFilter.getIvConsumer());
				// Path for written data: pad into blocks, CBC step, ECB on the token, then split
				// to outputConsumer and back to the CBC step.
				DataConsumer foamConsumer = new DataBlockBuffer(blockSize, padStrategy, true, cbcFilter.getFilterConsumer());
				return createResult(foamConsumer, blockSize, iv, opMode);
			}
			//decrypt
			else {
				// Decryption runs in reverse: ciphertext is buffered into blocks, the
				// BlockRetainer gives each block to the token and to the CBC step's IV consumer,
				// the token output passes the CBC step, and padding is handled last before
				// outputConsumer.
				DataBlockBuffer preUnpadConsumer = new DataBlockBuffer(blockSize, padStrategy, false, outputConsumer);
				CBCFilter cbcFilter = new CBCFilter(preUnpadConsumer, iv);
				PKCS11MultiPartCipherConsumer finalConsumer = new PKCS11MultiPartCipherConsumer(cbcFilter.getFilterConsumer(), cipherParams);
				BlockRetainer decrypBuffer = new BlockRetainer(finalConsumer, cbcFilter.getIvConsumer());
				DataBlockBuffer foamConsumer = new DataBlockBuffer(blockSize, decrypBuffer);
				return createResult(foamConsumer, blockSize, iv, opMode);
			}
		}
		else {
			// Reached only when the token offers none of the three mechanisms.
			throw new ChainFactoryException(StringTable.get(77609) + cbcMechanism + StringTable.get(-26689) + ecbMechanism);
		}
	}
	public CipherChainFactoryResult createChain(TokenContext context, DataConsumer outputConsumer,	int opMode, Handle keyHandle,
												int keySize, AlgorithmParameters params, SecureRandom secureRandom) throws ChainFactoryException {
		// translateToSpec comes from the base class; its result goes through the same branch logic
		// as a caller-supplied spec.
		return createChain(context, outputConsumer, opMode, keyHandle, keySize, translateToSpec(params), secureRandom);
	}


	private
	CipherChainFactoryResult createResult(DataConsumer consumer, int blockSize, ByteBufferRef iv, int opMode) {
		// The size calculator is told whether this is encryption so it can size output for the
		// padded or unpadded side.
		SimpleOutputSizeCalculator outputSizeCalculator = new SimpleOutputSizeCalculator(blockSize,
				opMode == Cipher.ENCRYPT_MODE
		);
		byte[] ivArray;
		// A null IV or one with a length of 0 or less gives a null IV array in the result;
		// otherwise its full contents are extracted.
		if (iv == null || iv.getLen() <= 0) {
			ivArray = null;
		}
		else {
			ivArray = iv.extractCompleteArray();
		}
		return new CipherChainFactoryResult(consumer, outputSizeCalculator, blockSize, ivArray);
	}
}
