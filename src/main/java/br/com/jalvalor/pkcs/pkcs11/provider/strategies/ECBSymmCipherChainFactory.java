/*
 * Builds the consumer chain for ECB symmetric ciphers on a token, with PKCS padding. The
 * AlgorithmParameters and no-parameter overloads both end in the spec overload. That overload
 * reads the ECB mechanism, gets the block size and cipher params from the superclass, then wires
 * block buffers and a multi-part token cipher consumer in an order set by the cipher mode. Data
 * written to the returned input consumer passes through those buffers and the token cipher to the
 * caller's output. The result also carries an output size calculator and the block size.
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
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataBlockBuffer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11CipherParams;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11MultiPartCipherConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCSPadStrategy;

import java.security.AlgorithmParameters;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;

/**
 * Builds an ECB cipher chain with PKCS padding, using the mechanism returned by
 * chainParams.getECBMec().
 */
public class ECBSymmCipherChainFactory extends SymmetricCipherChainFactory {
   /**
    * The chain params, translator and block size calculator go to the superclass. Later calls read
    * them back as chainParams and paramsTranslator, and through calcBlockSize, createCipherParams
    * and translateToSpec.
    */
   public ECBSymmCipherChainFactory(SymmetricCipherChainParams chainParams, ParamsTranslator paramsTranslator, BlockSizeCalculator blockSizeCalculator) {
      super(chainParams, paramsTranslator, blockSizeCalculator);
   }

   public CipherChainFactoryResult createChain(TokenContext context, DataConsumer output, int cipherMode, Handle secKeyHandle, int secKeyBitLength, SecureRandom random) throws ChainFactoryException {
      // Forwards a null spec so that the spec overload handles this case too.
      return this.createChain(context, output, cipherMode, secKeyHandle, secKeyBitLength, (AlgorithmParameterSpec)null, random);
   }

   public CipherChainFactoryResult createChain(TokenContext context, DataConsumer output, int cipherMode, Handle secKeyHandle, int secKeyBitLength, AlgorithmParameterSpec params, SecureRandom random) throws ChainFactoryException {
      // secKeyBitLength and random are accepted for the interface, but this method never reads
      // them.
      MechanismType mecType = this.chainParams.getECBMec();
      // No chain can be built unless an ECB mechanism is configured.
      if (mecType == null) {
         throw new ChainFactoryException(StringTable.get(75814) + mecType);
      } else {
         // One block size is used for every buffer in the chain and is reported in the result.
         int blockSize = super.calcBlockSize(null);
         // Cipher params tie the token context, spec, key handle, mode and ECB mechanism together
         // for the multi-part consumer.
         PKCS11CipherParams cipherParams = super.createCipherParams(context, params, secKeyHandle, cipherMode, mecType);
         PKCSPadStrategy padStrategy = new PKCSPadStrategy();
         DataBlockBuffer inputBlockBuffer;
         DataBlockBuffer blockBuffer;
         PKCS11MultiPartCipherConsumer cipherConsumer;
         // Encryption: input is buffered into blocks and padded before it reaches the token
         // cipher, and the cipher writes straight to output.
         if (cipherMode == Cipher.ENCRYPT_MODE) {
            // The cipher consumer is built before the input buffer because each consumer takes its
            // downstream consumer in its constructor.
            cipherConsumer = new PKCS11MultiPartCipherConsumer(output, cipherParams);
            inputBlockBuffer = new DataBlockBuffer(blockSize, padStrategy, true, cipherConsumer);
            return this.createResult(inputBlockBuffer, blockSize, cipherMode);
         } else {
            // Every mode other than ENCRYPT_MODE takes this path. The chain is built from the
            // output end backwards: a padded buffer, flagged false, feeds output, and the token
            // cipher feeds that buffer.
            blockBuffer = new DataBlockBuffer(blockSize, padStrategy, false, output);
            cipherConsumer = new PKCS11MultiPartCipherConsumer(blockBuffer, cipherParams);
            // This input buffer has no pad strategy. It only groups the incoming data into whole
            // blocks for the cipher.
            inputBlockBuffer = new DataBlockBuffer(blockSize, cipherConsumer);
            return this.createResult(inputBlockBuffer, blockSize, cipherMode);
         }
      }
   }

   /**
    * AlgorithmParameters are converted to a spec by the inherited translator and then take the
    * spec path.
    */
   public CipherChainFactoryResult createChain(TokenContext context, DataConsumer output, int cipherMode, Handle secKeyHandle, int secKeyBitLength, AlgorithmParameters params, SecureRandom random) throws ChainFactoryException {
      AlgorithmParameterSpec spec = super.translateToSpec(params);
      // The translated spec then goes through the same checks and wiring as a direct spec.
      return this.createChain(context, output, cipherMode, secKeyHandle, secKeyBitLength, spec, random);
   }

   public void toString(StringBuffer toStringBuf, String prefix) {
      // Writes a header line and then the chain params and translator. Each entry starts with the
      // same separator string and the caller's prefix, so nested objects indent consistently.
      toStringBuf.append(StringTable.get(2569)).append(prefix).append(StringTable.get(75754));
      toStringBuf.append(StringTable.get(2569)).append(prefix).append(StringTable.get(75781)).append(this.chainParams);
      toStringBuf.append(StringTable.get(2569)).append(prefix).append(StringTable.get(75795)).append(this.paramsTranslator);
      toStringBuf.append(StringTable.get(2569)).append(prefix).append(StringTable.get(518));
   }

   public String toString() {
      StringBuffer toStringBuf = new StringBuffer();
      // An empty prefix is used when no outer object supplies indentation.
      this.toString(toStringBuf, "");
      return toStringBuf.toString();
   }

   /**
    * Wraps the head of the chain, meaning the consumer callers write into, together with its size
    * calculator and block size.
    */
   private CipherChainFactoryResult createResult(DataConsumer inputConsumer, int blockSize, int cipherMode) {
      // The size calculator is told whether this chain encrypts (mode 1).
      SimpleOutputSizeCalculator sizeCalculator = new SimpleOutputSizeCalculator(blockSize, cipherMode == Cipher.ENCRYPT_MODE);
      return new CipherChainFactoryResult(inputConsumer, sizeCalculator, blockSize);
   }
}
