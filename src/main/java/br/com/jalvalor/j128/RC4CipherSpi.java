package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

/**
 *
 *         Provides the functionality of a cipher RC4. For more information on
 *         encryption and ciphers see {@link javax.crypto.Cipher Cipher} class
 *         description.
 */

public class RC4CipherSpi extends CipherSpi {
	private SecureRandom random = null;
	private int[] S = new int[256];
	private int[] iniBox;
	private int[] key = null;
	private int counter;
	private int jIdx;
	

	/**
	 * Creates a RC4Cipher instance.
	 */
	
	public RC4CipherSpi() {
			License.checkJ128CryptoLibLicense();
	}
	
			

	/**
	 * RC4 does not support modes. Any mode other than an empty one is rejected.
	 */

	protected void engineSetMode(String mode)
			throws NoSuchAlgorithmException {
		if (mode != null &&
				(!mode.equals("") &&
				!mode.toLowerCase().equals(StringTable.get(-7276)))) {
			throw new NoSuchAlgorithmException(StringTable.get(-4391));
		}
	}

	/**
	 * Padding is not supported in RC4.
	 */

	protected void engineSetPadding(String padding) throws NoSuchPaddingException {
		if (padding != null && !padding.equals("")) {
			throw new NoSuchPaddingException(StringTable.get(-4415));
		}
	}

	/**
	 * Returns one byte, because this is a stream cipher.
	 */

	 protected int engineGetBlockSize() {
		return 1;
	}

	/**
	 * Returns the input length, because this is a stream cipher.
	 */

	protected int engineGetOutputSize(int inputLen) {
		return inputLen;
	}

	/**
	 * RC4 cipher does not support IVs.
	 */

	protected byte[] engineGetIV() {
		return null;
	}

	/**
	 * Returns null. Algorithm parameters are not supported.
	 */

	protected AlgorithmParameters engineGetParameters() {
		return null;
	}

	/**
	 * Returns the size of the given key in bits.
	 */

	public int engineGetKeySize(Key key) throws InvalidKeyException {
		return key.getEncoded().length * 8;
	}

	/**
	 * Initializes the RC4Cipher for use.
	 *
	 * @param opmode <CODE>Cipher.ENCRYPT_MODE</CODE> or <CODE>Cipher.DECRYPT_MODE</CODE>
	 * @param key <CODE>RC4SecretKey</CODE>
	 * @param random a source of randomness
	 * @throws InvalidKeyException If the key is invalid or incompatible with the cipher.
	 */

	protected void engineInit(int opmode,
			Key key, SecureRandom random)
			throws InvalidKeyException {
		License.checkJ128CryptoLibLicense();
		if (key == null)
			throw new InvalidKeyException(StringTable.get(-8721));
		byte[] secret = key.getEncoded();
		if (secret.length < 5)
			throw new InvalidKeyException(StringTable.get(-8804));
		this.key = new int[secret.length];
		for(int i=0;i<secret.length;i++)
		this.key[i]=secret[i];
		this.random = random;
		//init the rc4 algorithm
		init();
	}

	/**
	 * RC4Si does not support IVs. Operation not supported.
	 */

	protected void engineInit(int opmode, Key key,
			AlgorithmParameterSpec params, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		throw new InvalidAlgorithmParameterException(StringTable.get(-4461));
	}

	/**
	 * RC4Cipher doe not support IVs. Operation not supported.
	 */

	protected void engineInit(int opmode,
			Key key, AlgorithmParameters params, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		throw new InvalidAlgorithmParameterException(StringTable.get(-4461));
	}

	/**
	 * Continues a multiple-part encryption or decryption operation. The data is
	 * processed, and the result is stored in a new buffer.
	 *
	 * @param input the input buffer
	 * @param inputOffset the offset in input where the input starts
	 * @param inputLen the input length
	 * @return the new buffer with the result.
	 */

	protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
		byte[] output = new byte[engineGetOutputSize(inputLen)];
		int i = 0;
		try {
			i = engineUpdate(input, inputOffset, inputLen, output, 0);
		} catch (ShortBufferException e) {
			e.printStackTrace();
		}
		return output;
	}

	/**
	 * Continues a multiple-part encryption or decryption operation. The data is
	 * processed, and the result is stored in the output argument.
	 *
	 * @param inputBuffer the input buffer
	 * @param inputOffset the offset in input where the input starts
	 * @param intputLen the input length
	 * @param outputBuffer the buffer for the result
	 * @param outputOffset the offset in outputbuffer of where to store result
	 * @exception ShortBufferException if outpubuffer is too short
	 * @return the number of bytes stored in outputbuffer
	 */

	protected int engineUpdate(byte[] inputBuffer, int inputOffset,
			int inputLen, byte[] outputBuffer, int outputOffset)
			throws ShortBufferException {
		int x = 0;
		if(inputLen > (outputBuffer.length - outputOffset))
		{
			throw new ShortBufferException(StringTable.get(-4516));
		}
		else
		{
			for(x=inputLen+inputOffset;inputOffset<x;)
			{
				 counter=((counter+1)&0xFF);
				 jIdx=((jIdx+(S[counter])&0xFF));
				 int temp;
				 temp=S[counter];
				 S[counter] = S[jIdx];
				 S[jIdx] = temp;
				 int pointer=((S[counter]+S[jIdx])&0xFF);
				 outputBuffer[outputOffset++]=(byte) (S[pointer]^inputBuffer[inputOffset++]);
			}
		return inputLen;
		}
	}


	/**
	 * Encrypts or decrypts data in a single-part operation, or finishes a
	 * multiple-part operation. The data is encrypted or decrypted, depending on
	 * how this cipher was deinitialized, and processed, and the result is stored in
	 * a new buffer.
	 *
	 * @param inputBuffer the input buffer
	 * @param inputOffset the offset in input where the input starts
	 * @param intputLen the input length
	 * @return the new buffer with the result.
	 */

	protected byte[] engineDoFinal(byte[] inputBuffer, int inputOffset,
			int inputLen) throws IllegalBlockSizeException,
			BadPaddingException {
		if ((inputBuffer==null && inputLen>0) || inputOffset<0 || inputLen<0)
		    return null;
		byte[] output = new byte[engineGetOutputSize(inputLen)];
		int i = 0;
		try {
			i = engineUpdate(inputBuffer, inputOffset, inputLen, output, 0);
		} catch (ShortBufferException e) {
			e.printStackTrace();
		}
		//inicialized the index poiter to 0 in order to next encription or decryption
		jIdx=0;
		counter=0;
		//copy the S original to next cipher or encription
		System.arraycopy(iniBox,0,S,0,256);
		return output;
	}

	/**
	 * Encrypts or decrypts data in a single-part operation, or finishes a
	 * multiple-part operation. The data is encrypted or decrypted, depending on
	 * how this cipher was deinitialized, and processed, and the result is stored in the output argument.
	 *
	 * @param inputBuffer the input buffer
	 * @param inputOffset the offset in input where the input starts
	 * @param intputLen the input length
	 * @param outputBuffer the buffer for the result
	 * @param outputOffset the offset in outputbuffer of where to store result
	 * @exception ShortBufferException if outpubuffer is too short
	 * @return the number of bytes stored in outputbuffer
	 */

	protected int engineDoFinal(byte[] inputBuffer, int inputOffset,
			int inputLen, byte[] outputBuffer, int outputOffset)
			throws ShortBufferException, IllegalBlockSizeException,
			BadPaddingException {
		int i=engineUpdate(inputBuffer, inputOffset, inputLen, outputBuffer, outputOffset);
		//inicialized the index poiter to 0 in order to next encription or decryption
		jIdx=0;
		counter=0;
		//copy the S original to next cipher or encription
		System.arraycopy(iniBox,0,S,0,256);

		return i;
	}


	private void init() {
		int i=0;
		int j=0;
		int[] keyChecker=(int[])null;
		//internal object to contain temp in RC4 cipher

		destroy(this.iniBox);

		this.iniBox = new int[256];
		keyChecker=new int[256];

		//initializing the S values
		for(i=0;i<256;i++)
			S[i]=i;

		//initializing the keyChecker
		i=0;
		j=0;
		while ( i<256)
		{
			//loop cycling the key.
			if(j>=key.length)
			{
				j=0;
			}
			keyChecker[i]=key[j];
			i++;
			j++;
		}

		//destroy the key array
		destroy(key);

		j=0;
		//changing the S values
		for(i=0;i<256;i++)
		{
			 j=(j+S[i]+keyChecker[i])&0xFF;
			 int temp;
			 temp=S[i];
			 S[i] = S[j];
			 S[j] = temp;
		}

		//inicializing box with the inicial state
		System.arraycopy(S,0,iniBox,0,256);
		//initialized the index poiter to 0
		counter=0;
		jIdx=0;

		destroy(keyChecker);
	}//init

	/** Overwrites the given array of ints with random data.
	 *  @param temp array to destory
	 */
	private void destroy(int temp[]) {

		if(temp != null)
		{
		    byte[] r1 = new byte[temp.length];
		    byte[] r2 = new byte[temp.length];
		    byte[] r3 = new byte[temp.length];
		    byte[] r4 = new byte[temp.length];
		    random.nextBytes(r1);
		    random.nextBytes(r2);
		    random.nextBytes(r3);
		    random.nextBytes(r4);

		    for (int i = 0; i < temp.length; i++){
			temp[i] = temp[i] ^ r1[i];
			temp[i] = temp[i] ^ (r2[i] << 8);
			temp[i] = temp[i] ^ (r3[i] << 16);
			temp[i] = temp[i] ^ (r4[i] << 24);

		    }
		    temp =(int[])null;
		}else
		    return;
	}//destroy


}
