package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.license.License;
import br.com.jalvalor.misc.Tools;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Category;

/**
 * <code>BlockCipherSpi</code> implements the CipherSpi API methods, providing
 * an easy way to implement a new block cipher algorithm.
 *
 * In order to use this class, a new cipher can be added as follows:<P>
 *
 * <PRE>
 * ...
 * package mypackage;
 * ...
 * public class MyCipherSpi extends BlockCipherSpi {
 * ...
 * }
 * </PRE>
 *
 * The subclass sets <code>blockSize</code> and <code>keySize</code>, and
 * implements the following methods: <P>
 *
 * <UL>
 * <LI>init(): prepares the key schedule;</LI>
 *
 * <LI>
 * This method is called by the engineInit methods, after the key and the
 * operation mode are set. The key data is available through getKey().
 * </LI>
 *
 * <LI>encryptBlock(block): encrypt method;</LI>
 *
 * <LI>
 * This method will be used during encryption operations to encrypt one plain
 * block using the cipher rounds.
 * </LI>
 *
 * <LI>decryptBlock(block): decrypt method;</LI>
 *
 * <LI>
 * This method will be used during decryption operations to decrypt one cipher
 * block using the cipher rounds.
 * </LI>
 * </UL>
 */
public abstract class BlockCipherSpi extends CipherSpi {
  /**
   * Log4j category
   */
  private static final Category cat;

  static {
    Class logClass;
    try {
      logClass = Class.forName(StringTable.get(-7224));
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
    cat = Category.getInstance(logClass.getName());
  }

  /**
   * ECB mode definition
   */
  private final int ECB_MODE = 1;

  /**
   * CBC mode definition
   */
  private final int CBC_MODE = 2;

  /**
   * CFB mode definition
   */
  private final int CFB_MODE = 3;

  /**
   * OFB mode definition
   */
  private final int OFB_MODE = 4;

  /**
   * Actual mode. Defaults to CBC.
   */
  private int mode = this.CBC_MODE;

  /**
   * Key length
   */
  protected int keySize;

  /**
   * Block length
   */
  protected int blockSize;

  /**
   * Parameters
   */
  protected AlgorithmParameters algParams;

  /**
   * Padding usage, defaults to true.
   */
  private boolean hasPadding = true;

  /**
   * Indicates the last block of data to be ciphered/deciphered
   */
  private boolean lastBlock;

  /**
   * The operation mode: encrypt or decrypt
   */
  private int opmode;

  /**
   * Extra ciphered data buffer
   */
  private byte[] buffer;

  /**
   * Current buffer occupation
   */
  private int bufferOffset;

  /**
   * Initialization vector data buffer
   */
  private byte[] IV;

  /**
   * Symetric key data (as byte array)
   */
  private byte[] key;

  /**
   * Last block used at feedback modes.
   */
  private byte[] feedbackBlock;

  /**
   * Default constructor.
   * 
   */
  public BlockCipherSpi() {
    super();
    if (cat.isDebugEnabled())
      cat.debug(getClass().getName() + StringTable.get(-7239));
    License.checkJ128CryptoLibLicense();
  }

  /**
   * Sets the mode to be used for encryption.
   * <P>
   *
   * @param mode
   *          the name of the feedback mode
   * @exception NoSuchAlgorithmException
   *              if the requested cipher mode does not exist
   */
  @Override
  protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(-7300) + mode + StringTable.get(-7368));
    if (mode != null) {
      if (mode.equals(StringTable.get(-9743)))
        this.mode = this.ECB_MODE;
      else if (mode.equals(StringTable.get(-7284)))
        this.mode = this.CBC_MODE;
      else if (mode.equals(StringTable.get(-7280)))
        this.mode = this.CFB_MODE;
      else if (mode.equals(StringTable.get(-7276)))
        this.mode = this.OFB_MODE;
      else
        throw new NoSuchAlgorithmException(StringTable.get(-7272));
    }
  }

  /**
   * Sets the padding mechanism for this cipher.
   *
   * @param padding
   *          the name of the padding mechanism
   * @exception NoSuchPaddingException
   *              if the requested padding mechanism does not exist
   */
  @Override
  protected void engineSetPadding(String padding)
      throws NoSuchPaddingException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(-7387) + padding + StringTable.get(-7368));
    if (padding != null)
      if (padding.equalsIgnoreCase(StringTable.get(-8725))
          || padding.equalsIgnoreCase(StringTable.get(-7365)))
        this.hasPadding = false;
      else if (padding.equals(StringTable.get(-7355)) || padding.equals(StringTable.get(-7348)))
        ; // OK
      else
        throw new NoSuchPaddingException(StringTable.get(-7335) + padding
            + StringTable.get(574));
  }

  /**
   * Returns the block size
   *
   * @return the size of the block for this algorithm
   */
  @Override
  protected int engineGetBlockSize() {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(-7412) + this.blockSize);
    return this.blockSize;
  }

  /**
   * This method returns the output size, based on dataLen and opmode.
   * The buffered and new input is rounded down to whole blocks; encryption
   * with padding adds one more block.
   *
   * @param inputLen
   *          input buffer lenght
   * @return the size of the next update operation
   */
  @Override
  protected int engineGetOutputSize(int inputLen) {
    int result;
    int total = this.bufferOffset + inputLen;

    // Round down to a whole number of blocks
    result = total - (total % this.blockSize);

    // With padding, encryption may add one extra block
    if (this.opmode == Cipher.ENCRYPT_MODE) {
      if (this.hasPadding)
        result += this.blockSize;
    }

    if (cat.isDebugEnabled()) {
      cat.debug(StringTable.get(-7462) + inputLen + StringTable.get(-8369) + result
          + StringTable.get(2652)
          + (this.opmode == Cipher.DECRYPT_MODE ? StringTable.get(-17449) : StringTable.get(-17457))
          + StringTable.get(-7441) + this.bufferOffset
          + StringTable.get(-7425) + this.blockSize + StringTable.get(1520));
    }

    return result;
  }

  /**
   * Returns the current iv (initial vector), when applicable.
   *
   * @return the IV
   */
  @Override
  protected byte[] engineGetIV() {
    if (cat.isDebugEnabled())
      cat
          .debug(StringTable.get(-7479)
              + (this.IV == null ? StringTable.get(1780)
                  : (StringTable.get(4756) + Tools.toHexLine(this.IV) + StringTable.get(518))));
    return this.IV;
  }

  /**
   * Returns the parameters used with this cipher.
   *
   * @return the parameters used with this cipher
   */
  @Override
  protected AlgorithmParameters engineGetParameters() {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(-7502) + this.algParams);
    return this.algParams;
  }

  /**
   * This method initializes the cipher for the operation specified by opmode, using the key
   * specified by key.
   * <P>
   *
   * @param opmode
   *          ENCRYPT_MODE or DECRYPT_MODE
   * @param key
   *          Symmetric key object
   * @param random
   *          Random object
   * @exception InvalidKeyException
   *              if the key is invalid
   */
  @Override
  protected void engineInit(int opmode, Key key, SecureRandom random)
      throws InvalidKeyException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(-7737) + opmode + StringTable.get(-7725) + key.getAlgorithm()
          + StringTable.get(-7537) + random + StringTable.get(1520));

    License.checkJ128CryptoLibLicense();

    // Since modes are compatible, set operating mode
    if (opmode == Cipher.WRAP_MODE)
      opmode = Cipher.ENCRYPT_MODE;

    else if (opmode == Cipher.UNWRAP_MODE)
      opmode = Cipher.DECRYPT_MODE;

    // Get the key
    if (key == null)
      throw new InvalidKeyException(StringTable.get(-8721));

    this.verifyKey(key);

    // Copy the key to local key data
    this.key = (byte[]) (key.getEncoded().clone());

    // Check mode
    if (opmode == Cipher.ENCRYPT_MODE || opmode == Cipher.DECRYPT_MODE)
      this.opmode = opmode;
    else
      throw new IllegalArgumentException(StringTable.get(-7527));

    // Sets the IV, if the argument is null the
    // 0xFFFF...FF must be used for IV.
    if (this.IV == null) {
      this.IV = new byte[this.blockSize];
      for (int i = 0; i < this.blockSize; i++)
        this.IV[i] = (byte) 0xFF;
    }

    // Initiate the remaining data buffer
    if (this.buffer == null)
      this.buffer = new byte[this.blockSize];
    this.bufferOffset = 0;

    // Sets the feedback blocks, if any
    if (this.mode != this.ECB_MODE) {
      this.feedbackBlock = new byte[this.blockSize];
      System.arraycopy(this.IV, 0, this.feedbackBlock, 0, this.blockSize);
    }

    // Reset the parameters and the last block flag
    this.algParams = null;
    this.lastBlock = false;

    // Initialize specific state variables and operations
    this.init();
  }

  /**
   * Verifies the key provided in engineInit.
   * The default implementation ensures that the key length is equal to the
   * key size of the implementing class. Subclasses should override this method
   * as needed.
   * 
   * @param key Symmetric key object
   * @throws InvalidKeyException if the key is invalid
   */
  protected void verifyKey(Key key) throws InvalidKeyException {
    // Is the key length OK?
    int keyLen = key.getEncoded().length;
    if (keyLen != this.keySize)
      throw new InvalidKeyException(StringTable.get(-7572) + keyLen + StringTable.get(-7550)
          + this.keySize + StringTable.get(1520));
  }
  
  /**
   * This method initializes the cipher for the operation specified by opmode, using the key
   * specified by key.
   *
   * @param opmode
   *          ENCRYPT_MODE or DECRYPT_MODE
   * @param key
   *          Symmetric key object
   * @param params
   *          AlgorithmParameterSpec object
   * @param random
   *          Random object
   * @exception InvalidKeyException
   *              if the key is invalid
   * @exception InvalidAlgorithmParameterException
   *              if the parameters are invalid
   */
  @Override
  protected void engineInit(int opmode, Key key,
      AlgorithmParameterSpec params, SecureRandom random)
      throws InvalidKeyException, InvalidAlgorithmParameterException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(-7737) + opmode + StringTable.get(-7725) + key.getAlgorithm()
          + StringTable.get(-7719) + params + StringTable.get(-7709) + random + StringTable.get(1520));

    License.checkJ128CryptoLibLicense();

    // Check if we can acquire an IV for the selected mode
    if (this.mode == this.ECB_MODE && (params instanceof IvParameterSpec))
      throw new InvalidAlgorithmParameterException(StringTable.get(-7615));

    // Sets the IV, if the argument is null the
    // 0xFF...FF must be used for IV.
    this.IV = this.extractIV(params);

    // Continue with the key initialisation
    engineInit(opmode, key, random);
  }

  /**
   * Extracts the initialisation vector from an
   * <code>AlgorithmParameterSpec</code>.
   * 
   * @param params the algorithm parameter specification
   * @return the IV extracted from the specification
   * @throws InvalidAlgorithmParameterException if the specification is not an
   *           <code>IvParameterSpec</code> or is invalid.
   */
  protected byte[] extractIV(AlgorithmParameterSpec params)
      throws InvalidAlgorithmParameterException {
    // Extract the IV from the AlgorithmParameterSpec, which must be
    // an IvParameterSpec
    if (params == null)
      return null;
    if (!(params instanceof IvParameterSpec))
      throw new InvalidAlgorithmParameterException(StringTable.get(-7700)
          + params.getClass().getName() + StringTable.get(-7671));
    byte[] iv = ((IvParameterSpec) params).getIV();
    // If mode is not ECB and IV was not given, throw an exception.
    if (this.mode != this.ECB_MODE && (iv == null || iv.length < this.blockSize)) {
      throw new InvalidAlgorithmParameterException(StringTable.get(-7631));
    }
    return iv;
  }

  /**
   * This method initializes the cipher for the operation specified by opmode, using the key
   * specified by key.
   *
   * @param opmode
   *          ENCRYPT_MODE or DECRYPT_MODE
   * @param key
   *          Symmetric key object
   * @param params
   *          AlgorithmParameters object
   * @param random
   *          Random object
   * @exception InvalidKeyException
   *              if the key is invalid
   * @exception InvalidAlgorithmParameterException
   *              if the parameters are invalid
   */
  @Override
  protected void engineInit(int opmode, Key key,
      AlgorithmParameters params, SecureRandom random)
      throws InvalidKeyException, InvalidAlgorithmParameterException {
    License.checkJ128CryptoLibLicense();
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(-7737) + opmode + StringTable.get(-7725) + key.getAlgorithm()
          + StringTable.get(-7719) + params + StringTable.get(-7709) + random + StringTable.get(1520));

    try {
      if (params == null) {
        this.engineInit(opmode, key, (AlgorithmParameterSpec) null, random);
        return;
      }
      Class paramType;
      try {
        paramType = Class.forName(StringTable.get(24128));
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
      this.engineInit(opmode, key, params
          .getParameterSpec(paramType), random);
    } catch (InvalidKeyException e) {
      throw e;
    } catch (Exception e) {
      throw new InvalidAlgorithmParameterException(e.getMessage());
    }
  }

  /**
   * Implements a more detailed cipher status.
   *
   * @return detailed cipher work status
   */
  private String getStatusDescription() {
    StringBuffer result = new StringBuffer();
    result.append(StringTable.get(-7788));
    result
        .append(StringTable.get(-7784)
            + ((this.opmode == Cipher.ENCRYPT_MODE) ? StringTable.get(-17457) : StringTable.get(-17449)));
    result.append(StringTable.get(-7776) + this.bufferOffset);
    result.append(StringTable.get(-7761) + this.lastBlock);
    result.append(StringTable.get(-7749) + this.blockSize);

    return result.toString();
  }

  /**
   * This method continues a multiple-part encryption or decryption operation (depending on how
   * Cipher was initialized).
   *
   * <P>It is important to notice that as "clear text is presumably a multiple of blocksize bytes
   * long" the size of the return byte array is always a multiple of the blocksize. </P>
   *
   * The method executes the implmented private methods all encryptBlock and decryptBlock
   * after including the possible data from the last update, and keeping the remaining data
   * for the next one.
   *
   * @param in
   *          input buffer
   * @param inOffset
   *          offset in input buffer
   * @param inLen
   *          input buffer length
   * @return operation results
   */
  @Override
  protected byte[] engineUpdate(byte[] in, int inOffset, int inLen) {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(-7940) + in.length + StringTable.get(-8229) + inOffset + StringTable.get(-8215)
          + inLen + StringTable.get(1520) + this.getStatusDescription());

    int total = inLen + this.bufferOffset;
    int totalLen = total / this.blockSize;

    // When decrypting with padding, hold back the last full block
    if (this.opmode == Cipher.DECRYPT_MODE)
      if (totalLen > 0 && ((total % this.blockSize) == 0))
        if (this.hasPadding == true)
          totalLen--;

    // Creates a neatly sized out buffer
    byte[] result = new byte[totalLen * this.blockSize];

    try {
      this.engineUpdate(in, inOffset, inLen, result, 0);
    } catch (ShortBufferException e) {
      // Should never occur!
      throw new RuntimeException(e.getMessage());
    }

    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(-7829) + result.length
          + this.getStatusDescription());

    return result;
  }

  /**
   * This method continues a multiple-part encryption or decryption operation, returning the
   * result to an out byte array.
   *
   * <P>It is important to notice that as "clear text is presumably a multiple of blocksize bytes
   * long" the size of the return byte array is always a multiple of the blocksize. </P>
   *
   * The method executes the implmented private methods all encryptBlock and decryptBlock
   * after including the possible data from the last update, and keeping the remaining data
   * for the next one.
   *
   * @param in
   *          input buffer
   * @param inOffset
   *          offset in input buffer
   * @param inLen
   *          input buffer length
   * @param out
   *          output buffer
   * @param outOffset
   *          offset in output buffer
   * @return length of operation result
   * @exception ShortBufferException
   *              if less space available in output array than result size
   */
  @Override
  protected int engineUpdate(byte[] in, int inOffset, int inLen, byte[] out,
      int outOffset) throws ShortBufferException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(-7940) + (in == null ? 0 : in.length) + StringTable.get(-8229)
          + inOffset + StringTable.get(-8215) + inLen + StringTable.get(-8204) + out.length + StringTable.get(1552)
          + StringTable.get(-8188) + outOffset + StringTable.get(1520) + this.getStatusDescription());

    int theLength;
    int remainLength = this.bufferOffset + inLen;

    // When decrypting with padding, hold back the last full block
    if (!this.lastBlock && this.opmode == Cipher.DECRYPT_MODE) {
      if ((remainLength % this.blockSize) == 0 && remainLength > 0) {
        if (this.hasPadding == true)
          remainLength -= this.blockSize;
      }
    }

    theLength = remainLength - (remainLength % this.blockSize);

    if ((outOffset + theLength) > out.length)
      throw new ShortBufferException(StringTable.get(-7906));

    // Execute the operation
    byte[] currentBlock;

    // Getting all data (remaining data + new data)
    currentBlock = new byte[this.bufferOffset + inLen];
    System.arraycopy(this.buffer, 0, currentBlock, 0, this.bufferOffset);
    if (inLen != 0)
      System.arraycopy(in, inOffset, currentBlock, this.bufferOffset, inLen);

    // When decrypting with padding, hold back the last full block
    int totalBlocks = (currentBlock.length / this.blockSize);
    if (!this.lastBlock && this.opmode == Cipher.DECRYPT_MODE) {
      if ((currentBlock.length % this.blockSize) == 0 && totalBlocks > 0) {
        if (this.hasPadding == true)
          totalBlocks--;
      }
    }
    int totalProcessed = totalBlocks * this.blockSize;

    // Re-right the remaining data buffer
    this.bufferOffset = currentBlock.length - totalProcessed;
    System.arraycopy(currentBlock, totalProcessed, this.buffer, 0,
        this.bufferOffset);

    // Processing the data
    byte[] result = new byte[totalBlocks * this.blockSize];
    int resultOffset = 0;
    byte[] auxBlock = new byte[this.blockSize];
    byte[] auxBlockAux;

    for (int i = 0; i < totalBlocks; i += 1) {
      // Building the block to operate on
      System.arraycopy(currentBlock, i * this.blockSize, auxBlock, 0,
          this.blockSize);

      // Apply operation
      if (this.opmode == Cipher.ENCRYPT_MODE) {
        if (this.mode == this.ECB_MODE) {
          // Simple encryption
          auxBlockAux = this.encryptBlock(auxBlock);
          System.arraycopy(auxBlockAux, 0, result, resultOffset,
              this.blockSize);
        } else if (this.mode == this.CBC_MODE) {
          // Put feedback on the input block
          for (int j = 0; j < this.blockSize; j += 1) // XOR feedback block
            auxBlock[j] ^= this.feedbackBlock[j];
          // Perform encryption, the result is the next feedback block
          this.feedbackBlock = this.encryptBlock(auxBlock);
          // Set result
          System.arraycopy(this.feedbackBlock, 0, result, resultOffset,
              this.blockSize);
        } else if (this.mode == this.CFB_MODE) {
          // Perform encryption
          this.feedbackBlock = this.encryptBlock(this.feedbackBlock);
          // XOR feedback block
          for (int j = 0; j < this.blockSize; j += 1)
            auxBlock[j] ^= this.feedbackBlock[j];
          // Set feedback block with actual block
          System.arraycopy(auxBlock, 0, this.feedbackBlock, 0,
              this.blockSize);
          // Set input block on result
          System.arraycopy(auxBlock, 0, result, resultOffset,
              this.blockSize);
        } else if (this.mode == this.OFB_MODE) {
          // Perform encryption
          this.feedbackBlock = this.encryptBlock(this.feedbackBlock);
          // XOR feedback block
          for (int j = 0; j < this.blockSize; j += 1)
            auxBlock[j] ^= this.feedbackBlock[j];
          // Set input block on result
          System.arraycopy(auxBlock, 0, result, resultOffset,
              this.blockSize);
        }
      } else {
        if (this.mode == this.ECB_MODE) {
          auxBlockAux = this.decryptBlock(auxBlock);
          System.arraycopy(auxBlockAux, 0, result, resultOffset,
              this.blockSize);
        } else if (this.mode == this.CBC_MODE) {
          auxBlockAux = this.decryptBlock(auxBlock);
          for (int j = 0; j < this.blockSize; j += 1) // XOR feedback block
            auxBlockAux[j] ^= this.feedbackBlock[j];
          System.arraycopy(auxBlock, 0, this.feedbackBlock, 0,
              this.blockSize);
          System.arraycopy(auxBlockAux, 0, result, resultOffset,
              this.blockSize);
        } else if (this.mode == this.CFB_MODE) {
          auxBlockAux = this.encryptBlock(this.feedbackBlock);
          // Set feedback block with actual block
          System.arraycopy(auxBlock, 0, this.feedbackBlock, 0,
              this.blockSize);
          // XOR input block
          for (int j = 0; j < this.blockSize; j += 1)
            auxBlockAux[j] ^= auxBlock[j];
          // Set input block on result
          System.arraycopy(auxBlockAux, 0, result, resultOffset,
              this.blockSize);
        } else if (this.mode == this.OFB_MODE) {
          // Perform encryption
          auxBlockAux = this.encryptBlock(this.feedbackBlock);
          // Set feedback block
          System.arraycopy(auxBlockAux, 0, this.feedbackBlock, 0,
              this.blockSize);
          // XOR input block
          for (int j = 0; j < this.blockSize; j += 1)
            auxBlockAux[j] ^= auxBlock[j];
          // Set result
          System.arraycopy(auxBlockAux, 0, result, resultOffset,
              this.blockSize);
        }
      }
      // Update the output offset
      resultOffset += this.blockSize;
    }

    // Copies the result
    System.arraycopy(result, 0, out, outOffset, totalProcessed);

    if (cat.isDebugEnabled()) {
      cat.debug(StringTable.get(-7875) + totalProcessed
          + this.getStatusDescription());
    }

    return totalProcessed;
  }

  /**
   * This method executes the final encryption or decryption from what were in the any
   * buffer remaining data from the last calls of engineUpdate.
   *
   * @param input
   *          input buffer
   * @param inputOffset
   *          offset in input buffer
   * @param inputLen
   *          input buffer length
   * @return operation result
   * @exception IllegalBlockSizeException
   *              if the total processing is not a multiple of block size and not in padding
   *              mode.
   * @exception BadPaddingException
   *              if there are problems in the padding processing
   */
  @Override
  protected byte[] engineDoFinal(byte[] input, int inputOffset,
      int inputLen) throws IllegalBlockSizeException, BadPaddingException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(-8264) + (input == null ? 0 : input.length) + StringTable.get(-8229)
          + inputOffset + StringTable.get(-8215) + inputLen + StringTable.get(1520)
          + this.getStatusDescription());
    byte[] result;

    if (input == null) {
      result = new byte[this.blockSize];
    } else {
      result = new byte[this.engineGetOutputSize(input.length)];
    }

    int outputLen;
    try {
      outputLen = this.engineDoFinal(input, inputOffset, inputLen, result,
          0);
    } catch (ShortBufferException e) {
      // Should never occur!
      throw new BadPaddingException(StringTable.get(-8001)
          + e.getMessage());
    }

    if (outputLen == 0)
      result = new byte[0];
    else if (outputLen < result.length) {
      byte[] tmp = new byte[outputLen];
      System.arraycopy(result, 0, tmp, 0, outputLen);
      result = tmp;
    }

    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(-7982) + result.length
          + this.getStatusDescription());
    return result;
  }

  /**
   * This method executes the final encryption or decryption from what were in the any
   * buffer remaining data from the last calls of engineUpdate.
   *
   * @param input
   *          input buffer
   * @param inputOffset
   *          offset in input buffer
   * @param inputLen
   *          input buffer length
   * @param output
   *          output buffer
   * @param outputOffset
   *          offset in output buffer
   * @return operation result length
   * @exception ShortBufferException
   *              if less space available in output array than result size
   * @exception IllegalBlockSizeException
   *              if the total processing is not a multiple of block size and not in padding
   *              mode.
   * @exception BadPaddingException
   *              if there are problems in the padding processing
   */
  @Override
  protected int engineDoFinal(byte[] input, int inputOffset, int inputLen,
      byte[] output, int outputOffset) throws ShortBufferException,
      IllegalBlockSizeException, BadPaddingException {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(-8264) + (input == null ? 0 : input.length) + StringTable.get(-8229)
          + inputOffset + StringTable.get(-8215) + inputLen + StringTable.get(-8204) + output.length + StringTable.get(1552)
          + StringTable.get(-8188) + outputOffset + StringTable.get(1520) + this.getStatusDescription());

    int result = 0;

    // Checks outputLen
    int outputLen = this.engineGetOutputSize(inputLen);
    if ((outputOffset + outputLen) > output.length)
      throw new ShortBufferException(StringTable.get(-8174) + inputLen
          + StringTable.get(-26689) + StringTable.get(-8132) + outputOffset + StringTable.get(-8118)
          + outputLen + StringTable.get(-8104) + output.length);

    // Applies update
    if (this.opmode == Cipher.ENCRYPT_MODE) {
      if (input != null) {
        result = this.engineUpdate(input, inputOffset, inputLen, output,
            outputOffset);
      }
      // Padding
      if (!this.hasPadding && this.bufferOffset != 0)
        throw new IllegalBlockSizeException(StringTable.get(-8087));
      this.DoPadding();
      result += this.engineUpdate(null, 0, 0, output, outputOffset + result);
      this.resetState();
    } else {
      // Test for proper data length
      if ((inputLen + this.bufferOffset) % this.blockSize != 0) {
        throw new IllegalBlockSizeException(StringTable.get(-8087));
      }

      // Create a block for the result
      byte[] lastBlock = new byte[this.blockSize];

      // Sets the last block flag
      this.lastBlock = true;

      // Decrypt all data excluding the last block and its padded bytes
      int eUpdateResult = 0;
      if ((inputLen - this.blockSize) >= 0) {
        eUpdateResult = this.engineUpdate(input, inputOffset, inputLen
            - this.blockSize, output, outputOffset);

        outputOffset += eUpdateResult;

        // Decrypt the last block (this has padding for sure)
        eUpdateResult += this.engineUpdate(input, inputOffset + inputLen
            - this.blockSize, this.blockSize, lastBlock, 0);

      } else {
        eUpdateResult = this.engineUpdate(input, inputOffset, inputLen,
            lastBlock, 0);
      }

      this.resetState();

      if (eUpdateResult == 0)
        return 0;

      // Cut out the padding
      byte[] noPadBlock = this.UndoPadding(lastBlock);

      if (noPadBlock == null) {
        // The whole last block is padding, remove it
        result = eUpdateResult - this.blockSize;
      } else {
        // Has used padding
        result = eUpdateResult - (this.blockSize - noPadBlock.length);
        System.arraycopy(noPadBlock, 0, output, outputOffset,
            noPadBlock.length);
      }
    }

    if (cat.isDebugEnabled()) {
      cat.debug(StringTable.get(-8048) + result
          + this.getStatusDescription());
    }

    return result;
  }

  /**
   * This method finishes a key wrapping operation.
   *
   * @param key
   *          the key to be wrapped
   * @return an array containing the wrapped key
   * @exception IllegalBlockSizeException
   *              if the key length is invalid for this cipher
   * @exception InvalidKeyException
   *              if the key is invalid
   */
  @Override
  protected byte[] engineWrap(Key key) throws IllegalBlockSizeException,
      InvalidKeyException {
    byte[] encoded = key.getEncoded();

    try {
      return this.engineDoFinal(encoded, 0, encoded.length);
    } catch (BadPaddingException e) {
      throw new InvalidKeyException(StringTable.get(475) + e);
    }
  }

  /**
   * This method finishes a key unwrapping operation.
   *
   * @param wrappedKey
   *          the bytes of the wrapped key
   * @param wrappedKeyAlgorithm
   *          the algorithm associated with the wrapped key
   * @param originalKeyType
   *          the original key type
   * @return the unwrapped key
   * @exception NoSuchAlgorithmException
   *              if no installed providers can create keys of the type
   *              wrappedKeyAlgorithm
   * @exception InvalidKeyException
   *              if the wrapped key cannot be unwrapped
   */
  @Override
  protected Key engineUnwrap(byte[] wrappedKey, String wrappedKeyAlgorithm,
      int originalKeyType) throws InvalidKeyException,
      NoSuchAlgorithmException {
    byte[] encoded;

    try {
      encoded = this.engineDoFinal(wrappedKey, 0, wrappedKey.length);
    } catch (BadPaddingException e) {
      throw new InvalidKeyException(StringTable.get(-8354) + e);
    } catch (IllegalBlockSizeException e) {
      throw new InvalidKeyException(StringTable.get(-8354) + e);
    }

    try {
      switch (originalKeyType) {
      case Cipher.PUBLIC_KEY:
        X509EncodedKeySpec x509eks = new X509EncodedKeySpec(encoded);
        return CryptoFactory.getFactory().createKeyFactory(
            wrappedKeyAlgorithm, StringTable.get(31075)).generatePublic(x509eks);
      case Cipher.PRIVATE_KEY:
        PKCS8EncodedKeySpec pkcs8eks = new PKCS8EncodedKeySpec(encoded);
        return CryptoFactory.getFactory().createKeyFactory(
            wrappedKeyAlgorithm, StringTable.get(31075)).generatePrivate(pkcs8eks);
      case Cipher.SECRET_KEY:
        try {
          SecretKeySpec sks = new SecretKeySpec(encoded,
              wrappedKeyAlgorithm);
          return CryptoFactory.getFactory()
              .createSecretKeyFactory(wrappedKeyAlgorithm,
                  StringTable.get(31075)).generateSecret(sks);
        } // Fall back to a plain SecretKeySpec
        catch (NoSuchAlgorithmException e) {
          return new SecretKeySpec(encoded, wrappedKeyAlgorithm);
        }
      default:
        throw new InvalidKeyException(StringTable.get(-8332)
            + originalKeyType);
      }
    } catch (NoSuchProviderException e) {
      throw new InvalidKeyException(StringTable.get(-8313) + e);
    } catch (InvalidKeySpecException e) {
      throw new InvalidKeyException(StringTable.get(-8285) + e);
    }
  }

  /**
   * Performs padding.
   */
  private void DoPadding() {
    cat.debug(StringTable.get(-8366));
    if (!this.hasPadding) {
      return;
    }
    // Every padding byte holds the number of padded bytes
    byte value = (byte) (this.blockSize - this.bufferOffset);

    for (int i = this.bufferOffset; i < this.blockSize; i++)
      this.buffer[i] = value;

    // The buffer now holds a full block
    this.bufferOffset = this.blockSize;
  }

  /**
   * Process the last block reversing the padding processed by the encryption mechanism
   */
  private byte[] UndoPadding(byte[] lastBlock) throws BadPaddingException {
    byte[] result;

    if (!this.hasPadding)
      return (byte[]) lastBlock.clone();

    // Find padding length
    final byte pad = lastBlock[lastBlock.length - 1];
    if (pad <= 0 || pad > lastBlock.length)
      throw new BadPaddingException(StringTable.get(-8390));
    for (int i = lastBlock.length - pad; i < lastBlock.length; i++)
      if (lastBlock[i] != pad)
        throw new BadPaddingException(StringTable.get(-8390));
    if (pad == (this.blockSize)) {
      cat.debug(StringTable.get(-8411) + lastBlock.length + StringTable.get(-8398));
      return null;
    } else if ((pad >= 0) && (pad <= this.blockSize)
        && lastBlock.length == this.blockSize) {
      result = new byte[this.blockSize - pad];
      System.arraycopy(lastBlock, 0, result, 0, result.length);
      cat
          .debug(StringTable.get(-8411) + lastBlock.length + StringTable.get(-8369)
              + result.length);
    } else
      throw new BadPaddingException(StringTable.get(-8390));

    return result;
  }

  /**
   * Returns the symetric key data
   *
   * @return Key data
   */
  protected byte[] getKey() {
    return this.key;
  }

  /**
   * Restores the state set by engineInit after a final operation.
   */
  private void resetState() {
    this.lastBlock = false;
    this.bufferOffset = 0;
    if (this.mode != this.ECB_MODE && this.IV != null) {
      this.feedbackBlock = new byte[this.blockSize];
      System.arraycopy(this.IV, 0, this.feedbackBlock, 0, this.blockSize);
    }
  }

  /**
   * Returns the operation mode, as defined in the method init.
   *
   * @return Operation mode (encrypt/decrypt)
   */
  protected int getOpmode() {
    return this.opmode;
  }

  /**
   * Schedules the key. Used to perform initialisation procedures on the key
   * data before it can be used.
   * 
   * This method is called at the end of <code>engineInit</code>, after the
   * remaining state variables are initialised.
   */
  protected abstract void init();

  /**
   * Performs an encrypt operation of one block of data.
   *
   * @param block
   *          Plain block of data to be ciphered
   * @return ciphered block of data
   */
  protected abstract byte[] encryptBlock(byte block[]);

  /**
   * Performs an decrypt operation of one block of data.
   *
   * @param block
   *          Ciphered block of data to be unciphered
   * @return unciphered block of data
   */
  protected abstract byte[] decryptBlock(byte block[]);

  public int engineGetKeySize(Key key) throws InvalidKeyException {
    return 1;
  }
}
