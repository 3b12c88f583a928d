/*
 * Keeps string properties in memory and saves them to or loads them from a file encrypted with a
 * key derived from a password. store serialises the map, encrypts it and overwrites the file; load
 * reads the whole file, decrypts it and rebuilds the map. The key bytes are the password's message
 * digest, turned into a secret key for a cipher obtained from CryptoFactory, with algorithm names
 * taken from StringTable. A wrong password or a damaged file ends in a ParseException.
 */
package br.com.jalvalor.misc;

import I.StringTable;

import br.com.jalvalor.jca.CryptoFactory;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;

public class SecurityConfig
{
	private String cfgFileName;
	private HashMap properties;

	public SecurityConfig(String cfgFileName)
	{
		this.cfgFileName = cfgFileName;
		properties = new HashMap();
	}

	public void load(String key)
			throws IOException, ParseException
	{
		FileInputStream fis = new FileInputStream(cfgFileName);
		byte[] encrypted;
		try
		{
			// The file is read in a single call into an array sized by available().
			encrypted = new byte[fis.available()];
			fis.read(encrypted);
		}
		finally
		{
			fis.close();
		}

		byte[] clear = decrypt(encrypted, key);

		// decrypt returns null on any failure, such as a wrong key.
		if (clear == null)
		{
			throw new ParseException(StringTable.get(28720), 0);
		}

		parseEncoded(clear);
	}

	public void store(String key)
			throws IOException
	{
		FileOutputStream fos = new FileOutputStream(cfgFileName);

		try
		{
			fos.write(encrypt(getEncoded(), key));
		}
		catch (IOException ioe)
		{
			throw ioe;
		}
		catch (Exception e)
		{
			// Other failures from encryption become an IOException that carries only the message.
			throw new IOException(e.getMessage());
		}
		finally
		{
			fos.close();
		}
	}

	public void addProperty(String key, String value)
	{
		properties.put(key, value);
	}

	public String getProperty(String key)
	{
		return (String) properties.get(key);
	}

	public void clear()
	{
		properties.clear();
	}

	public boolean containsKey(String key)
	{
		return properties.containsKey(key);
	}

	public boolean containsValue(String value)
	{
		return properties.containsValue(value);
	}

	public boolean isEmpty()
	{
		return properties.isEmpty();
	}

	public Set keySet()
	{
		return properties.keySet();
	}

	public void removeProperty(String key)
	{
		properties.remove(key);
	}

	public int size()
	{
		return properties.size();
	}

	public java.util.Collection values()
	{
		return properties.values();
	}

	private byte[] getEncoded()
	{
		// Layout: two 0xFF marker bytes, then for each entry a 2-byte big-endian key length, the
		// key bytes, a 2-byte value length and the value bytes, in the platform default charset.
		// Example: key "a" with value "bc" gives 9 bytes: FF FF 00 01 'a' 00 02 'b' 'c'.
		byte[] buffer = new byte[calculateEncodedLen() + 2];
		int bytePos = 0;

		buffer[bytePos++] = (byte) 0xff;
		buffer[bytePos++] = (byte) 0xff;

		Object[] a = properties.keySet().toArray();

		for (int i = 0; i < a.length; i++)
		{
			String key = (String) a[i];
			String value = (String) properties.get(key);

			byte[] keyBytes = key.getBytes();
			byte[] valueBytes = value.getBytes();

			System.arraycopy(getIntToByte(keyBytes.length), 0, buffer, bytePos, 2);
			bytePos += 2;
			System.arraycopy(keyBytes, 0, buffer, bytePos, keyBytes.length);
			bytePos += keyBytes.length;
			System.arraycopy(getIntToByte(valueBytes.length), 0, buffer, bytePos, 2);
			bytePos += 2;
			System.arraycopy(valueBytes, 0, buffer, bytePos, valueBytes.length);
			bytePos += valueBytes.length;
		}

		return buffer;
	}

	private void parseEncoded(byte[] buffer)
			throws ParseException
	{

		// The map is emptied first, so after a failure only the entries read before it remain.
		properties.clear();

		if (buffer[0] != (byte) 0xff || buffer[1] != (byte) 0xff)
		{
			throw new ParseException(StringTable.get(28720), 0);
		}

		try
		{
			int bytePos = 2;

			// Each pass reads one key and one value. Reading past the end throws inside the try
			// and is reported as a ParseException.
			for (int i = 2; i < buffer.length;)
			{
				byte[] b1 = new byte[2];
				System.arraycopy(buffer, bytePos, b1, 0, 2);

				int len1 = getByteToInt(b1);
				bytePos += 2;
				byte[] k1 = new byte[len1];
				System.arraycopy(buffer, bytePos, k1, 0, len1);
				String key = new String(k1);
				bytePos += len1;

				byte[] b2 = new byte[2];
				System.arraycopy(buffer, bytePos, b2, 0, 2);

				int len2 = getByteToInt(b2);
				bytePos += 2;
				byte[] k2 = new byte[len2];
				System.arraycopy(buffer, bytePos, k2, 0, len2);
				String value = new String(k2);
				bytePos += len2;
				i = bytePos;
				addProperty(key, value);
			}
		}
		catch (Exception e)
		{
			throw new ParseException(StringTable.get(28720), 0);
		}
	}

	private byte[] getIntToByte(int value)
	{
		byte[] b = new byte[2];

		// Only the low 16 bits are kept, so lengths range from 0 to 65535. Example: 300 becomes
		// 0x01 0x2C, which getByteToInt turns back into 300.
		b[0] = (byte) (value >> 8);
		b[1] = (byte) (value);

		return b;
	}

	private int getByteToInt(byte[] b)
	{
		int value;

		// Masking with 0xFF makes each byte count as unsigned.
		value = ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);

		return value;
	}

	private int calculateEncodedLen()
	{
		int len = 0;
		Object[] a = properties.keySet().toArray();

		for (int i = 0; i < a.length; i++)
		{
			String key = (String) a[i];
			String value = (String) properties.get(key);
			if (key != null)
			{
				len += (key.getBytes().length + 2);
			}
			if (value != null)
			{
				len += (value.getBytes().length + 2);
			}
		}
		return len;
	}

	private byte[] encrypt(byte[] toBeEncrypted, String password)
			throws Exception
	{

		MessageDigest digest = null;
		byte[] digestPassword = null;
		SecretKeySpec skeySpec = null;
		SecretKeyFactory factory = null;
		SecretKey skey = null;
		Cipher c = null;
		byte[] encryptedData = null;

		digest = CryptoFactory.getFactory().createMessageDigest(StringTable.get(23327));
		// The password bytes use the platform default charset, and the digest becomes the raw key
		// material.
		digestPassword = digest.digest(password.getBytes());
		skeySpec = new SecretKeySpec(digestPassword, StringTable.get(22594));
		factory = CryptoFactory.getFactory().
			createSecretKeyFactory(StringTable.get(22594));
		skey = factory.generateSecret(skeySpec);
		c = CryptoFactory.getFactory().createCipher(StringTable.get(22594));

		c.init(Cipher.ENCRYPT_MODE, skey);

		encryptedData = c.doFinal(toBeEncrypted);

		return encryptedData;
	}

	private byte[] decrypt(byte[] toBeDecrypted, String password)
	{
		try
		{
			MessageDigest digest = null;
			byte[] digestPassword = null;
			SecretKeySpec skeySpec = null;
			SecretKeyFactory factory = null;
			SecretKey skey = null;
			Cipher c = null;
			byte[] decryptedData = null;

			digest = CryptoFactory.getFactory().
				createMessageDigest(StringTable.get(23327));
			digestPassword = digest.digest(password.getBytes());
			skeySpec = new SecretKeySpec(digestPassword, StringTable.get(22594));
			factory = CryptoFactory.getFactory().
				createSecretKeyFactory(StringTable.get(22594));
			skey = factory.generateSecret(skeySpec);
			c = CryptoFactory.getFactory().createCipher(StringTable.get(22594));

			c.init(Cipher.DECRYPT_MODE, skey);

			decryptedData = c.doFinal(toBeDecrypted);

			return decryptedData;
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
