/*
 * Holds the effective key bits and IV for RC2 and converts them to and from their encoded byte
 * form. Setting them from a spec copies the values into a new RC2ParameterSpec and then builds the
 * encoding right away. Setting them from bytes decodes an RC2CBCParameter and keeps the given
 * array as the encoding. The encoding is either an IV alone, for 32 effective bits, or a version
 * number plus an IV. The version is found through the VERSION table and turned back into key bits
 * through its inverse, KEYSIZE.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.j128.rc2asn1.IV;
import br.com.jalvalor.j128.rc2asn1.RC2CBCParameter;
import br.com.jalvalor.j128.rc2asn1.RC2VersionParams;
import br.com.jalvalor.license.License;

import java.io.IOException;
import java.security.AlgorithmParametersSpi;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;

import org.apache.log4j.Category;

/**
 * Class used to hold parameters used in encryption and descryption performed by
 * the CipherSpi class.
 *
 *
 * This class is implemented to be used with RC2 only. The algorithm name used
 * in generating this parameter is RC2.
 */
public class RC2ParametersSpi extends AlgorithmParametersSpi {

    private static final Category cat;

	/**
	 * Effective key size written as an IV alone, with no version; decoding an IV-only parameter
	 * gives back this value.
	 */
	public static final int DEFAULT_KEY_BITS = 32;

	/**
	 * Indexed by effective key bits below 256 to get the version stored in the encoding.
	 */
	private static final int[] VERSION = {
		189, 86, 234, 242, 162, 241, 172, 42,
		176, 147, 209, 156, 27, 51, 253, 208,
		48, 4, 182, 220, 125, 223, 50, 75,
		247, 203, 69, 155, 49, 187, 33, 90,
		65, 159, 225, 217, 74, 77, 158, 218,
		160, 104, 44, 195, 39, 95, 128, 54,
		62, 238, 251, 149, 26, 254, 206, 168,
		52, 169, 19, 240, 166, 63, 216, 12,
		120, 36, 175, 35, 82, 193, 103, 23,
		245, 102, 144, 231, 232, 7, 184, 96,
		72, 230, 30, 83, 243, 146, 164, 114,
		140, 8, 21, 110, 134, 0, 132, 250,
		244, 127, 138, 66, 25, 246, 219, 205,
		20, 141, 80, 18, 186, 60, 6, 78,
		236, 179, 53, 17, 161, 136, 142, 43,
		148, 153, 183, 113, 116, 211, 228, 191,
		58, 222, 150, 14, 188, 10, 237, 119,
		252, 55, 107, 3, 121, 137, 98, 198,
		215, 192, 210, 124, 106, 139, 34, 163,
		91, 5, 93, 2, 117, 213, 97, 227,
		24, 143, 85, 81, 173, 31, 11, 94,
		133, 229, 194, 87, 99, 202, 61, 108,
		180, 197, 204, 112, 178, 145, 89, 13,
		71, 32, 200, 79, 88, 224, 1, 226,
		22, 56, 196, 111, 59, 15, 101, 70,
		190, 126, 45, 123, 130, 249, 64, 181,
		29, 115, 248, 235, 38, 199, 135, 151,
		37, 84, 177, 40, 170, 152, 157, 165,
		100, 109, 122, 212, 16, 129, 68, 239,
		73, 214, 174, 46, 221, 118, 92, 47,
		167, 28, 201, 9, 105, 154, 131, 207,
		41, 57, 185, 233, 76, 255, 67, 171
	};

	/**
	 * Built from VERSION at class load, so VERSION must be declared above this line. If every
	 * value appears once, KEYSIZE[VERSION[i]] == i for each i.
	 */
	private static final int[] KEYSIZE = invertTable(VERSION);


	/**
	 * Each entry of t must lie in 0..255, or the write goes out of bounds. If a value repeats, the
	 * later index overwrites the earlier one.
	 */
	private static int[] invertTable(int t[]) {
		int invert[] = new int[t.length];
		for (int i = 0; i < t.length; i++)
			invert[t[i]] = i;
		return invert;
	}


	/**
	 * Stays null until one of the engineInit methods runs, so the getters and engineToString need
	 * an init call first.
	 */
	private RC2ParameterSpec params;
	/**
	 * Set by encode() after spec init, and set to the caller's array after byte init.
	 */
	private byte[] encoded;
	static Class ownClass;
	static Class rc2ParameterSpecClass;
	static Class ivParameterSpecClass;

	static {
		// A class that cannot be found becomes NoClassDefFoundError, which stops this class from
		// loading; the logger category is named after that class.
		if (ownClass == null){
			try {
				ownClass = Class.forName(StringTable.get(30284));
			} catch (ClassNotFoundException cnfe){
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
		}
		cat = Category.getInstance(ownClass.getName());
	}


	/**
	 * Creates a new RC2ParametersSpi class.
	 */

	public RC2ParametersSpi(){
		License.checkJ128CryptoLibLicense();
	}


	@Override
  protected byte[] engineGetEncoded() {
		return encoded;
	}


	/**
	 * Values of 256 and above pass through unchanged. For example, 40 bits gives VERSION[40] and
	 * 300 gives 300. Negative input indexes outside the table.
	 */
	private static int getVersion(int keyBits) {
		if (keyBits >= 256)
			return keyBits;
		else
			return VERSION[keyBits];
	}


	/**
	 * Inverse of getVersion: version 300 gives 300, and a version below 256 is looked up in
	 * KEYSIZE.
	 */
	private static int getKeySize(int version) {
		if (version >= 256)
			return version;
		else
			return KEYSIZE[version];
	}


	private void encode() throws EncodingException{

		RC2CBCParameter rc2cbcParam = new RC2CBCParameter();
		IV iv = new IV(params.getIV());

		// Exactly 32 effective bits uses the IV-only form; any other value, such as 40, writes a
		// version and the IV.
		if (params.getEffectiveKeyBits() == DEFAULT_KEY_BITS)
			rc2cbcParam.setIv(iv);
		else {
			RC2VersionParams rc2versionParams = new RC2VersionParams();
			rc2versionParams.setVersion(getVersion(params.getEffectiveKeyBits()));
			rc2versionParams.setIv(iv);
			rc2cbcParam.setParams(rc2versionParams);
		}
		encoded = rc2cbcParam.getBytes();
	}


	protected byte[] getEncoded(){
		return encoded;
	}


	@Override
  protected byte[] engineGetEncoded(String format){
		return encoded;
	}


	@Override
  protected AlgorithmParameterSpec engineGetParameterSpec(Class paramSpec)
	throws InvalidParameterSpecException {
		// Each class is resolved from its name once and cached in a static field. The match below
		// uses equals, so a subclass of either spec type does not match.
		if (rc2ParameterSpecClass == null){
			try {
				rc2ParameterSpecClass = Class.forName(StringTable.get(24041));
			} catch (ClassNotFoundException cnfe){
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
		}
		if (paramSpec.equals(rc2ParameterSpecClass)){
			if (params.getIV() == null)
				return new RC2ParameterSpec(params.getEffectiveKeyBits());
			else
				return new RC2ParameterSpec(params.getEffectiveKeyBits(), params.getIV());
		}
		if (ivParameterSpecClass == null){
			try {
				ivParameterSpecClass = Class.forName(StringTable.get(24128));
			} catch (ClassNotFoundException cnfe){
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
		}
		// Requests for the IV spec get only the stored IV, and the key bits are dropped.
		if (paramSpec.equals(ivParameterSpecClass)){
			return new IvParameterSpec(params.getIV());
		}

		throw new InvalidParameterSpecException(StringTable.get(-4150) + paramSpec.getName() +
				StringTable.get(12897) + StringTable.get(-4129));
	}


	@Override
  protected void engineInit(AlgorithmParameterSpec paramSpec)
	throws InvalidParameterSpecException {
		License.checkJ128CryptoLibLicense();
		// The IV-less constructor is used when the IV is null, so a missing IV stays missing.
		if (paramSpec instanceof RC2ParameterSpec){
			RC2ParameterSpec rc2Param = (RC2ParameterSpec)paramSpec;
			if (rc2Param.getIV() == null)
				params = new RC2ParameterSpec(rc2Param.getEffectiveKeyBits());
			else
				params = new RC2ParameterSpec(rc2Param.getEffectiveKeyBits(), rc2Param.getIV());
		} else if (paramSpec instanceof IvParameterSpec){
			// A bare IV gets the default of 32 key bits, so it encodes in the IV-only form.
			params = new RC2ParameterSpec(DEFAULT_KEY_BITS, ((IvParameterSpec)paramSpec).getIV());
		} else {
			throw new InvalidParameterSpecException(StringTable.get(-4273) + paramSpec.getClass().getName() +
					StringTable.get(-4228) + StringTable.get(-4214));
		}
		// The encoding is built now, so engineGetEncoded returns it with no further work; encoding
		// failures come back as InvalidParameterSpecException.
		try {
			encode();
		} catch (EncodingException e) {
			throw new InvalidParameterSpecException(StringTable.get(-4178) + e);
		}
	}


	@Override
  protected void engineInit(byte[] params) throws IOException {
		License.checkJ128CryptoLibLicense();
		RC2CBCParameter paramsASN = new RC2CBCParameter();
		try {
			paramsASN.decode(params);
		} catch (DecodingException de) {
			cat.error(StringTable.get(-4318), de);
			throw new IOException(StringTable.get(-4296) + de);
		}
		int effectiveKeyBits;
		byte[] iv;
		// The IV-only form implies 32 bits; otherwise the stored version is mapped back through
		// getKeySize.
		if (paramsASN.isIv()){
			iv = paramsASN.getIv().getByteArray();
			effectiveKeyBits = DEFAULT_KEY_BITS;
		} else {
			RC2VersionParams versionParams = paramsASN.getParams();
			iv = versionParams.getIv().getByteArray();
			effectiveKeyBits = getKeySize(versionParams.getVersion().getValue().intValue());
		}
		this.params = new RC2ParameterSpec(effectiveKeyBits, iv);
		// The input bytes themselves become the encoding and are not rebuilt from the decoded
		// values.
		encoded = params;
	}


	@Override
  protected void engineInit(byte[] params, String format) throws IOException {
		// The format argument is ignored.
		engineInit(params);
	}


	@Override
  protected String engineToString() {
		byte iv[] = params.getIV();
		StringBuffer buffer = new StringBuffer(24);

		if (iv != null) {
			for (int i = 0; i < iv.length; i++) {
				// The mask turns a signed byte into 0..255. Values below 16, such as 0x0a, get a
				// table prefix before "a" so every byte prints with the same width.
				int c = iv[i] & 0xFF;
				String s = Integer.toHexString(c);
				if (c < 16)
					buffer.append(StringTable.get(12832) + s);
				else
					buffer.append(s);
				buffer.append(' ');
			}
			// Removes the trailing space; an empty IV leaves the buffer empty, so nothing is
			// trimmed.
			if (buffer.length() > 0)
				buffer.setLength(buffer.length() - 1);
		} else
			buffer.append(StringTable.get(-4370));
		return StringTable.get(-4348) + params.getEffectiveKeyBits() +
					StringTable.get(-4324) + buffer + StringTable.get(518);
	}

}
