/*
 * Holds an IV for JCA AlgorithmParameters. The IV can be set from an IvParameterSpec or decoded
 * from an ASN.1 octet-string encoding, and read back as an IvParameterSpec copy, as that same
 * encoding, or as hex text. The format arguments are ignored, so every format uses the
 * octet-string encoding. iv stays null until an init call succeeds, and the getters depend on it
 * being set.
 */
package br.com.jalvalor.j128;

import java.security.AlgorithmParametersSpi;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.spec.IvParameterSpec;

public class IVParametersSpi extends AlgorithmParametersSpi {
  private byte[] iv;

  protected void engineInit(AlgorithmParameterSpec paramSpec) throws InvalidParameterSpecException {
    if (paramSpec == null) {
      throw new IllegalArgumentException( I.StringTable.get(-3746));
    }

    if (!(paramSpec instanceof IvParameterSpec)) {
      throw new InvalidParameterSpecException(I.StringTable.get(-3677));
    }

    iv = ((IvParameterSpec)paramSpec).getIV();
  }

  protected void engineInit(byte[] encodedParameters) throws java.io.IOException {

    if (encodedParameters == null) 
    {
      throw new IllegalArgumentException( I.StringTable.get(-3746));
    }
    
    //Check License

    br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
    
    br.com.jalvalor.asn1.ASN1OctetString children = new br.com.jalvalor.asn1.ASN1OctetString();

    try 
    {
      children.decode(encodedParameters);
    } 
    catch (br.com.jalvalor.asn1.DecodingException dee) 
    {
      // Decoding errors become an IOException with the decoder's message appended.
      throw new java.io.IOException(I.StringTable.get(-3707) + dee.getMessage());
    }

    iv = children.getByteArray();
  }

  protected void engineInit(byte[] params, String format) throws java.io.IOException {
    engineInit(params);
  }

    /**
     * The class is resolved from the string table on first use and then cached for all instances.
     */
    static Class cachedClass;

    protected AlgorithmParameterSpec engineGetParameterSpec(Class paramSpec) throws InvalidParameterSpecException
    {
        Class clazz1 = cachedClass;
        if ( clazz1 == null )
        {
            try
            {
                clazz1 = Class.forName(I.StringTable.get(24128));
            }
            catch ( ClassNotFoundException e )
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedClass = clazz1;
        }
        // Accepts the requested class when the cached class is assignable to it, so a supertype of
        // the cached class also matches.
        if ( paramSpec.isAssignableFrom(clazz1) )
        {
            // Returns a copy so the caller cannot alter the stored IV.
            return new IvParameterSpec((byte[])iv.clone());
        }
        else
        {
            throw new InvalidParameterSpecException(I.StringTable.get(-3800));
        }
    }

    protected byte[] engineGetEncoded() throws java.io.IOException
    {
        byte[] b;
        try
        {
            b = (new br.com.jalvalor.asn1.ASN1OctetString(iv)).getBytes();
        }
        catch ( br.com.jalvalor.asn1.EncodingException ee )
        {
            throw new java.io.IOException(I.StringTable.get(-3831) + ee.getMessage());
        }
        return b;
    }

  protected byte[] engineGetEncoded(String format) throws java.io.IOException {
    return engineGetEncoded();
  }

  protected String engineToString() {
    StringBuffer retval = new StringBuffer( I.StringTable.get(-3855) );
    // Each byte becomes two lowercase hex digits and a space, zero-padded below 16, so {0x0A,
    // 0xFF} appends "0a ff " after the prefix.
    for (int i = 0; i < iv.length; i++) {
      int ii = (iv[i] & 0xFF);
      if (ii < 16) {
        retval.append( '0' );
      }
      retval.append(Integer.toHexString( ii ));
      retval.append( ' ' );
    }

    return retval.toString();
  }
}
