/*
 * Implements a MAC whose key is derived in steps: a subclass computes a base key from the caller's
 * key and the spec, that base key is stretched to the spec's key size with the spec's digest, and
 * the result keys an inner Mac created by name through CryptoFactory. Every reset, length, update
 * and final call is delegated to that inner Mac, so engineInit must run before any of them.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.jca.CryptoFactory;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Mac;
import javax.crypto.MacSpi;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;

public abstract class AbstractComposedMacSpi extends MacSpi
{
  /**
   * Assigned only in engineInit and null until then.
   */
  private Mac mac;

  public AbstractComposedMacSpi()
  {
    br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
  }
  
  protected void engineReset()
  {
    mac.reset();
  }

  protected int engineGetMacLength()
  {
    return mac.getMacLength();
  }

  protected abstract byte[] computeBaseKey(AbstractComposedMacAlgorithmParameterSpec spec, Key key) throws NoSuchAlgorithmException, InvalidKeyException;

  /**
   * Builds size bytes by concatenating blocks: block 0 is the base key itself and block i of 1 or
   * more is the digest of the decimal string of i followed by the base key, with the last block
   * truncated. For example a 16-byte base key, a 20-byte digest and size 24 give the 16 key bytes
   * plus the first 8 bytes of digest("1" then baseKey).
   */
  private byte[] createMacKeyInput(int size, byte[] baseKey, MessageDigest digest)
  {
    byte[] result = new byte[size];
    int length = baseKey.length;
    int count = 0;
    int digestCount = 0;

    // Clears leftover state; digest() then resets after each block, so every block hashes only its
    // own counter and the base key.
    digest.reset();

    while (count < result.length)
    {
      byte[] digestInput;
      if (digestCount == 0)
      {
        digestInput = baseKey;
      }
      else
      {
        digest.update(("" + digestCount).getBytes());
        digestInput = digest.digest(baseKey);
      }

      if (count + digestInput.length > result.length)
      {
        System.arraycopy(digestInput, 0, result, count, result.length - count);
        count = result.length;
      }
      else
      {
        System.arraycopy(digestInput, 0, result, count, digestInput.length);
        count += digestInput.length;
      }
      digestCount++;
    }

    return result;
  }

  protected void engineInit(Key key, AlgorithmParameterSpec params) throws InvalidKeyException, InvalidAlgorithmParameterException
  {
    if (params == null)
    {
      throw new InvalidAlgorithmParameterException(StringTable.get(-2167));
    }

    if (!(params instanceof AbstractComposedMacAlgorithmParameterSpec))
    {
      throw new InvalidAlgorithmParameterException(StringTable.get(-2148));
    }
    
    br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
    
    AbstractComposedMacAlgorithmParameterSpec spec;
    try
    {
      // The spec passed in may resolve to another spec, and all later settings are read from the
      // returned one.
      spec = ((AbstractComposedMacAlgorithmParameterSpec) params).getSpec();
    }
    catch (NoSuchAlgorithmException e)
    {
      e.printStackTrace();
      throw new InvalidAlgorithmParameterException(StringTable.get(-2080) + e.getMessage() + StringTable.get(574));
    }

    MessageDigest digest;
    try
    {
      digest = CryptoFactory.getFactory().createMessageDigest(spec.getMessageDigestAlgorithm());
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new InvalidAlgorithmParameterException(StringTable.get(-2052) + spec.getMessageDigestAlgorithm() + StringTable.get(574));
    }

    try
    {
      mac = CryptoFactory.getFactory().createMac(spec.getMacAlgorithm());
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new InvalidAlgorithmParameterException(StringTable.get(-2007) + spec.getMacAlgorithm() + StringTable.get(574));
    }

    byte[] baseKey;
    try
    {
      baseKey = computeBaseKey(spec, key);
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new InvalidAlgorithmParameterException(StringTable.get(-1973) + e.getMessage());
    }

    byte[] macKeyInput = createMacKeyInput(spec.getKeySize(), baseKey, digest);
    // The raw derived bytes go through the MAC algorithm's SecretKeyFactory to obtain the key
    // object handed to Mac.init.
    SecretKeySpec macKeySpec = new SecretKeySpec(macKeyInput, spec.getMacAlgorithm());

    SecretKeyFactory factory;
    try
    {
      factory = CryptoFactory.getFactory().createSecretKeyFactory(spec.getMacAlgorithm());
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new InvalidAlgorithmParameterException(StringTable.get(-1936) + spec.getMacAlgorithm() + StringTable.get(574));
    }

    SecretKey macKey;

    try
    {
      macKey = factory.generateSecret(macKeySpec);
    }
    catch (InvalidKeySpecException e)
    {
      throw new InvalidAlgorithmParameterException(StringTable.get(-1889) + spec.getMacAlgorithm() + StringTable.get(574));
    }

    if (spec.getMacAlgorithmParameterSpec() != null)
    {
      mac.init(macKey, spec.getMacAlgorithmParameterSpec());
    }
    else
    {
      mac.init(macKey);
    }
  }

  protected void engineUpdate(byte input)
  {
    mac.update(input);
  }

  protected void engineUpdate(byte[] input, int offset, int len)
  {
    // A zero length is a no-op, while a negative length throws instead of reaching the inner Mac.
    if (len > 0)
      mac.update(input, offset, len);
    else if (len < 0)
      throw new IllegalArgumentException(StringTable.get(-2209));
  }

  protected byte[] engineDoFinal()
  {
    return mac.doFinal();
  }
}
