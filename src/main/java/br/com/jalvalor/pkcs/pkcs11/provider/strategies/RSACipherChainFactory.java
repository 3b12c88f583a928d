/*
 * Abstract base that builds an RSA cipher chain on a token key. createChain first reads the key's
 * modulus to get its size in bytes. It then takes the public or private path by key type and the
 * encrypt or decrypt branch by cipher mode. Subclass hooks supply the data consumer, block size
 * and output-size calculator for that branch, and the three are bundled into a
 * CipherChainFactoryResult. The overloads that take algorithm parameters always throw.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.ReturnValue;
import br.com.jalvalor.pkcs.pkcs11.SessionHandle;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.provider.ChainFactoryException;
import br.com.jalvalor.pkcs.pkcs11.provider.CipherChainFactory;
import br.com.jalvalor.pkcs.pkcs11.provider.CipherChainFactoryResult;
import br.com.jalvalor.pkcs.pkcs11.provider.OutputSizeCalculator;
import br.com.jalvalor.pkcs.pkcs11.provider.TokenContext;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataConsumer;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import org.apache.log4j.Category;

public abstract class RSACipherChainFactory implements CipherChainFactory {
   private static final Category cat;

   static {
      try {
         cat = Category.getInstance(Class.forName(StringTable.get(73653)).getName());
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public CipherChainFactoryResult createChain(TokenContext context, DataConsumer output, int cipherMode, Handle rsaKeyHandle, int rsaKeyType, SecureRandom random) throws ChainFactoryException {
      // The modulus is read before the key type is checked, so an unknown key type still costs one
      // token query, and a failed read is reported first.
      int modulusSize = getModulusSize(context, rsaKeyHandle);
      // Type 2 takes the public path and type 3 the private path. Any other value throws.
      switch(rsaKeyType) {
      case 2:
         return this.createPublicChain(context, output, cipherMode, rsaKeyHandle, modulusSize, random);
      case 3:
         return this.createPrivateChain(context, output, cipherMode, rsaKeyHandle, modulusSize, random);
      default:
         throw new ChainFactoryException(StringTable.get(73616));
      }
   }

   private CipherChainFactoryResult createPrivateChain(TokenContext context, DataConsumer output, int cipherMode, Handle rsaKeyHandle, int modulusSize, SecureRandom random) throws ChainFactoryException {
      DataConsumer cryptoConsumer;
      int blockSize;
      OutputSizeCalculator sizeCalculator;
      // Mode 1 builds an encrypting consumer, which also receives the SecureRandom. Mode 2 builds
      // a decrypting consumer without it. Other modes throw with the mode number appended to the
      // message.
      switch(cipherMode) {
      case 1:
         cryptoConsumer = this.createPrivateEncrypt(context, output, rsaKeyHandle, modulusSize, random);
         blockSize = this.getBlockSizeEncrypt(modulusSize);
         sizeCalculator = this.createOutputSizeCalculatorEncrypt(modulusSize);
         break;
      case 2:
         cryptoConsumer = this.createPrivateDecrypt(context, output, rsaKeyHandle, modulusSize);
         blockSize = this.getBlockSizeDecrypt(modulusSize);
         sizeCalculator = this.createOutputSizeCalculatorDecrypt(modulusSize);
         break;
      default:
         throw new ChainFactoryException(StringTable.get(73591) + cipherMode);
      }

      return new CipherChainFactoryResult(cryptoConsumer, sizeCalculator, blockSize);
   }

   private CipherChainFactoryResult createPublicChain(TokenContext context, DataConsumer output, int cipherMode, Handle rsaKeyHandle, int modulusSize, SecureRandom random) throws ChainFactoryException {
      OutputSizeCalculator sizeCalculator;
      int blockSize;
      DataConsumer cryptoConsumer;
      // Same dispatch as the private path, using the public hooks.
      switch(cipherMode) {
      case 1:
         cryptoConsumer = this.createPublicEncrypt(context, output, rsaKeyHandle, modulusSize, random);
         sizeCalculator = this.createOutputSizeCalculatorEncrypt(modulusSize);
         blockSize = this.getBlockSizeEncrypt(modulusSize);
         break;
      case 2:
         cryptoConsumer = this.createPublicDecrypt(context, output, rsaKeyHandle, modulusSize);
         sizeCalculator = this.createOutputSizeCalculatorDecrypt(modulusSize);
         blockSize = this.getBlockSizeDecrypt(modulusSize);
         break;
      default:
         throw new ChainFactoryException(StringTable.get(73591) + cipherMode);
      }

      return new CipherChainFactoryResult(cryptoConsumer, sizeCalculator, blockSize);
   }

   /**
    * Block-size hooks get the modulus length in bytes as computed by getModulusSize.
    */
   protected abstract int getBlockSizeEncrypt(int modulusSize);

   protected abstract int getBlockSizeDecrypt(int modulusSize);

   protected abstract DataConsumer createPrivateEncrypt(TokenContext context, DataConsumer output, Handle rsaKeyHandle, int modulusSize, SecureRandom random) throws ChainFactoryException;

   protected abstract DataConsumer createPrivateDecrypt(TokenContext context, DataConsumer output, Handle rsaKeyHandle, int modulusSize) throws ChainFactoryException;

   protected abstract DataConsumer createPublicEncrypt(TokenContext context, DataConsumer output, Handle rsaKeyHandle, int modulusSize, SecureRandom random) throws ChainFactoryException;

   protected abstract DataConsumer createPublicDecrypt(TokenContext context, DataConsumer output, Handle rsaKeyHandle, int modulusSize) throws ChainFactoryException;

   protected abstract OutputSizeCalculator createOutputSizeCalculatorEncrypt(int modulusSize);

   protected abstract OutputSizeCalculator createOutputSizeCalculatorDecrypt(int modulusSize);

   /**
    * Parameter-taking overloads reject every call, so only the parameterless createChain builds a
    * chain.
    */
   public CipherChainFactoryResult createChain(TokenContext context, DataConsumer output, int cipherMode, Handle rsaKeyHandle, int rsaKeyType, AlgorithmParameterSpec params, SecureRandom random) throws ChainFactoryException {
      throw new ChainFactoryException(StringTable.get(73557));
   }

   public CipherChainFactoryResult createChain(TokenContext context, DataConsumer output, int cipherMode, Handle rsaKeyHandle, int rsaKeyType, AlgorithmParameters params, SecureRandom random) throws ChainFactoryException {
      throw new ChainFactoryException(StringTable.get(73557));
   }

   public void toString(StringBuffer toStringBuf, String prefix) {
      String clsName = this.getClass().getName();
      // 46 is the character '.', so "a.b.RsaFactory" becomes "RsaFactory". The index > 0 test
      // keeps names that have no package.
      int beginIdx = clsName.lastIndexOf(46);
      if (beginIdx > 0) {
         clsName = clsName.substring(beginIdx + 1);
      }

      toStringBuf.append(StringTable.get(4756)).append(clsName).append(StringTable.get(518));
   }

   public String toString() {
      StringBuffer toStringBuf = new StringBuffer();
      // Starts from an empty prefix. The two-argument form appends a label and the short class
      // name.
      this.toString(toStringBuf, "");
      return toStringBuf.toString();
   }

   /**
    * Package-private helper that returns the key's modulus length in whole bytes. Session and
    * token errors become ChainFactoryException.
    */
   static int getModulusSize(TokenContext context, Handle rsaKeyHandle) throws ChainFactoryException {
      CryptokiFunctions functions = context.getFunctions();

      SessionHandle session;
      try {
         session = context.getSession(false).getHandle();
      } catch (CryptokiException e) {
         throw new ChainFactoryException(StringTable.get(72213), e);
      }

      // A single MODULUS entry with a null value asks the token to fill in that attribute.
      TemplateAttribute[] template = new TemplateAttribute[]{new TemplateAttribute(AttributeType.MODULUS, (Object)null)};
      ReturnValue rv = functions.getAttributeValue(session, rsaKeyHandle, template);
      // Any non-zero return value counts as failure, and its text is appended to the message.
      if (rv.getValue() != 0L) {
         throw new ChainFactoryException(StringTable.get(73492) + rv);
      } else {
         // Assumes getAttributeValue stores the modulus as a BigInteger. A null value means the
         // token gave no modulus.
         BigInteger modulus = (BigInteger)template[0].getValue();
         if (modulus == null) {
            throw new ChainFactoryException(StringTable.get(73527));
         } else {
            // Shifting right by 3 divides by 8 and drops any remainder: 2048 bits gives 256 bytes,
            // and 1025 bits gives 128.
            return modulus.bitLength() >> 3;
         }
      }
   }
}
