/*
 * Base for parameter specs that pair a message-digest algorithm name with a MAC algorithm name and
 * an optional parameter spec for that MAC. Subclasses register, per MAC name, the spec class used
 * to convert an AlgorithmParameters object, and supply key size, algorithm name, OIDs and a
 * resolved spec through the abstract methods. Each init variant validates all its arguments before
 * writing any field, so a failed call leaves earlier values in place.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import java.security.AlgorithmParameters;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractComposedMacAlgorithmParameterSpec implements AlgorithmParameterSpec, Cloneable
{
  /**
   * Static registry shared by all subclasses, keyed by MAC algorithm name; registering the same
   * name again replaces the earlier class.
   */
  private static Map macSpecs = new HashMap();
  private String messageDigestAlgorithm;
  private String macAlgorithm;
  private AlgorithmParameterSpec macAlgorithmParameterSpec;
  
  protected static void registerMacSpec(String macAlgorithm, Class clazz)
  {
    macSpecs.put(macAlgorithm, clazz);
  }
  
  protected AbstractComposedMacAlgorithmParameterSpec()
  {
  }

  protected AbstractComposedMacAlgorithmParameterSpec(String messageDigestAlgorithm, String macAlgorithm)
  {
    init(messageDigestAlgorithm, macAlgorithm);
  }

  
  protected AbstractComposedMacAlgorithmParameterSpec(String messageDigestAlgorithm, String macAlgorithm, AlgorithmParameterSpec macAlgorithmParameterSpec)
  {
    init(messageDigestAlgorithm, macAlgorithm, macAlgorithmParameterSpec);
  }

  void init(String messageDigestAlgorithm, String macAlgorithm)
  {
    if(messageDigestAlgorithm == null)
      throw new IllegalArgumentException(StringTable.get(-2358));
    if(macAlgorithm == null)
      throw new IllegalArgumentException(StringTable.get(-2320));
    this.messageDigestAlgorithm = messageDigestAlgorithm;
    this.macAlgorithm = macAlgorithm;
    // The two-argument form clears any earlier MAC parameter spec, so getMacAlgorithmParameterSpec
    // returns null afterwards.
    this.macAlgorithmParameterSpec = null;
  }
  
  void init(String messageDigestAlgorithm, String macAlgorithm, AlgorithmParameterSpec macAlgorithmParameterSpec)
  {
    if(messageDigestAlgorithm == null)
      throw new IllegalArgumentException(StringTable.get(-2358));
    if(macAlgorithm == null)
      throw new IllegalArgumentException(StringTable.get(-2320));
    if(macAlgorithmParameterSpec == null)
      throw new IllegalArgumentException(StringTable.get(-2250));
    this.messageDigestAlgorithm = messageDigestAlgorithm;
    this.macAlgorithm = macAlgorithm;
    this.macAlgorithmParameterSpec = macAlgorithmParameterSpec;
  }

  void init(String messageDigestAlgorithm, String macAlgorithm, AlgorithmParameters macAlgorithmParameters) throws NoSuchAlgorithmException, InvalidParameterSpecException
  {
    if(messageDigestAlgorithm == null)
      throw new IllegalArgumentException(StringTable.get(-2358));
    if(macAlgorithm == null)
      throw new IllegalArgumentException(StringTable.get(-2320));
    if(macAlgorithmParameters == null)
      throw new IllegalArgumentException(StringTable.get(-2292));
    // Conversion runs before any field is assigned, so an unregistered MAC name or an incompatible
    // parameter object throws with this object unchanged.
    AlgorithmParameterSpec macSpec = getMacSpec(macAlgorithmParameters, macAlgorithm);
    this.messageDigestAlgorithm = messageDigestAlgorithm;
    this.macAlgorithm = macAlgorithm;
    this.macAlgorithmParameterSpec = macSpec;
  }
  
  private static AlgorithmParameterSpec getMacSpec(AlgorithmParameters parameters, String macAlgorithm) throws NoSuchAlgorithmException, InvalidParameterSpecException
  {
    // Throws NoSuchAlgorithmException when no class has been registered for this MAC name.
    Class spec = (Class) macSpecs.get(macAlgorithm);
    if(spec == null)
      throw new NoSuchAlgorithmException(StringTable.get(-2399) + macAlgorithm + StringTable.get(574));
    return parameters.getParameterSpec(spec);
  }
  
  protected String getMessageDigestAlgorithm()
  {
    return messageDigestAlgorithm;
  }

  protected String getMacAlgorithm()
  {
    return macAlgorithm;
  }

  protected AlgorithmParameterSpec getMacAlgorithmParameterSpec()
  {
    return macAlgorithmParameterSpec;
  }

  protected static String toHex(byte[] arr)
  {
    if (arr == null)
      return StringTable.get(-2406);
    // Capacity 1 + 3n fits the output exactly for n of at least 1: two brackets, two hex digits
    // per byte and n minus 1 separating spaces.
    StringBuffer sb = new StringBuffer(1 + 3 * arr.length);
    sb.append('[');
    for (int i = 0; i < arr.length; i++)
    {
      // Masking with 0xFF keeps negative bytes from sign-extending, so -1 becomes "ff" rather than
      // "ffffffff"; single digits get a leading zero, so the bytes 10 and -1 print as [0a ff].
      String hex = Integer.toHexString(arr[i] & 0xFF);
      if (i > 0)
        sb.append(' ');
      if (hex.length() == 1)
        sb.append('0');
      sb.append(hex);
    }
    sb.append(']');
    return sb.toString();
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    sb.append(StringTable.get(-2575));

    // A null digest name means no init ran, as after the no-argument constructor, so a fixed
    // alternative text is appended instead of the fields.
    if (messageDigestAlgorithm != null)
    {
      sb.append(StringTable.get(-2545) + messageDigestAlgorithm + StringTable.get(2569));
      sb.append(StringTable.get(-2520) + macAlgorithm + StringTable.get(2569));
      if (macAlgorithmParameterSpec != null)
      {
        sb.append(StringTable.get(-2505) + macAlgorithmParameterSpec + StringTable.get(2569));
      }
      else
        sb.append(StringTable.get(-2476));
    }
    else
      sb.append(StringTable.get(-2433));

    return sb.toString();
  }

  /**
   * Returns the spec whose digest name, MAC name, MAC parameters and key size
   * AbstractComposedMacSpi.engineInit actually uses.
   */
  protected abstract AbstractComposedMacAlgorithmParameterSpec getSpec() throws NoSuchAlgorithmException;

  /**
   * Length in bytes of the MAC key that the MAC engine derives from the base key.
   */
  protected abstract int getKeySize();

  protected abstract String getAlgorithm();
  
  protected abstract String getMessageDigestOid();
  
  protected abstract String getMacOid();
}
