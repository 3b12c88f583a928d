package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.j128.provider.StructuredInfo;
import br.com.jalvalor.jca.EngineType;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.RC2ParameterSpec;

import org.apache.log4j.Category;

//////////////////////////////////////////////////////////////////////////////
//
// C L A S S   C I P H E R   S P I
//
// Implementation of the RC2 algorithm.
//////////////////////////////////////////////////////////////////////////////

/**
 * Implementation of RC2-compatible cipher SPI.
 */

public class RC2CipherSpi extends BlockCipherSpi

{

  //////////////////////////////////////////////////////////////////////////
  // C O N S T A N T S
  //////////////////////////////////////////////////////////////////////////

  // cached class used to name the logger
  static Class categoryClass;

  private static final Category cat;

  static {
    Class loggerClass = categoryClass;
    if (loggerClass == null) {
      try {
        loggerClass = Class.forName(StringTable.get(29324));
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
      categoryClass = loggerClass;
    }
    cat = Category.getInstance(loggerClass.getName());
  }

  // static data
  private static final int[] PI_TABLE = new int[] {
    217,120, 249,196, 25,221, 181,237, 40,233, 253,121, 74,160, 216,157,
    198,126, 55,131, 43,118, 83,142, 98,76, 100,136, 68,139, 251,162,
    23,154, 89,245, 135,179, 79,19, 97,69, 109,141, 9,129, 125,50,
    189,143, 64,235, 134,183, 123,11, 240,149, 33,34, 92,107, 78,130,
    84,214, 101,147, 206,96, 178,28, 115,86, 192,20, 167,140, 241,220,
    18,117, 202,31, 59,190, 228,209, 66,61, 212,48, 163,60, 182,38,
    111,191, 14,218, 70,105, 7,87, 39,242, 29,155, 188,148, 67,3,
    248,17, 199,246, 144,239, 62,231, 6,195, 213,47, 200,102, 30,215,
    8,232, 234,222, 128,82, 238,247, 132,170, 114,172, 53,77, 106,42,
    150,26, 210,113, 90,21, 73,116, 75,159, 208,94, 4,24, 164,236,
    194,224, 65,110, 15,81, 203,204, 36,145, 175,80, 161,244, 112,57,
    153,124, 58,133, 35,184, 180,122, 252,2, 54,91, 37,85, 151,49,
    45,93, 250,152, 227,138, 146,174, 5,223, 41,16, 103,108, 186,201,
    211,0, 230,207, 225,158, 168,44, 99,22, 1,63, 88,226, 137,169,
    13,56, 52,27, 171,51, 255,176, 187,72, 12,95, 185,177, 205,46,
    197,243, 219,71, 229,165, 156,119, 10,166, 32,104, 254,127, 193,173
  };

  //////////////////////////////////////////////////////////////////////////
  // I N S T A N C E   D A T A
  //////////////////////////////////////////////////////////////////////////

  // the expanded key
  private byte[] expKey = new byte[ 128 ];

  // the effective number of key bits
  private int effectiveSizeBits;

  private final StructuredInfo info = new StructuredInfo(EngineType.TYPE_CIPHER);

  //////////////////////////////////////////////////////////////////////////
  // C O N S T R U C T O R S
  //////////////////////////////////////////////////////////////////////////

  public RC2CipherSpi()
  {
	br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
	String al = info.getAlias();

	if(al.startsWith(StringTable.get(-4044))) {
		String bcntxt = al.substring(StringTable.get(-4044).length());
		cat.debug(StringTable.get(-4039)+bcntxt);
		try {
			effectiveSizeBits = Integer.parseInt(bcntxt);
		} catch (NumberFormatException e) {
			cat.warn(StringTable.get(-3991)+al, e);
			effectiveSizeBits = 32;
		}
	}
	else {
		cat.debug(StringTable.get(-3953));
		effectiveSizeBits = 32;
	}

    blockSize = 8;
    keySize = 0;
  }

  protected RC2CipherSpi(
    int newEffectiveSizeBits

  )

  {
	br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
    effectiveSizeBits = newEffectiveSizeBits;
    blockSize = 8;
    keySize = 0;
  }

  //////////////////////////////////////////////////////////////////////////
  //
  // E X P A N D   K E Y
  //
  // Expands the key into the expKey data buffer.
  //////////////////////////////////////////////////////////////////////////

  private void expandKey(

    byte[] key

  )

  {
    int index;
    int effectiveLenBytes;
    int andMask;

    // copy key to the beginning
    for( index = 0; index < key.length; index++ )
      expKey[ index ] = key[ index ];

    effectiveLenBytes = ( effectiveSizeBits + 7 ) / 8;

    andMask = 0xFF >> ( ( 8 * effectiveLenBytes ) - effectiveSizeBits );

    for( index = key.length; index <= 127; index++ )
      expKey[ index ] = (byte)PI_TABLE[ ( expKey[ index - 1 ] + expKey[ index - key.length ] ) & 0xFF ];

    expKey[ 128 - effectiveLenBytes ] = (byte)PI_TABLE[ expKey[ 128 - effectiveLenBytes ] & andMask ];

    for( index = 128 - effectiveLenBytes - 1; index >= 0; index-- )
      expKey[ index ] = (byte)PI_TABLE[ ( expKey[ index + 1 ] ^ expKey[ index + effectiveLenBytes ] ) & 0xFF ];
  }

  //////////////////////////////////////////////////////////////////////////
  //
  // M I X   R O U N D
  //
  // The "mixing" round of RC2 as defined by the algorithm.
  //////////////////////////////////////////////////////////////////////////

  private int mixRound(

    byte[] data,
    int expIndex

  )

  {
    int temp1;
    int index1;
    int wordIndex;
    int elemIndex;
    int elemIndex1, elemIndex2, elemIndex3;
    int rotateLen;

    for( wordIndex = 0; wordIndex < 4; wordIndex++ )
    {
      elemIndex = wordIndex << 1;
      elemIndex1 = ( elemIndex + 6 ) & 7;
      elemIndex2 = ( elemIndex + 4 ) & 7;
      elemIndex3 = ( elemIndex + 2 ) & 7;
      index1 = expIndex << 1;

      temp1 = ( ( data[ elemIndex ] & 0xFF ) +
        ( ( data[ elemIndex + 1 ] & 0xFF ) << 8 ) ) +
        ( ( expKey[ index1 ] & 0xFF ) +
        ( ( expKey[ index1 + 1 ] & 0xFF ) << 8 ) ) +
        ( ( ( data[ elemIndex1 ] & 0xFF ) +
        ( ( data[ elemIndex1 + 1 ] & 0xFF ) << 8 ) ) &
        ( ( ( data[ elemIndex2 ] & 0xFF ) +
        ( ( data[ elemIndex2 + 1 ] & 0xFF ) << 8 ) ) ) ) +
        ( ( ( ~( ( data[ elemIndex1 ] & 0xFF ) +
        ( ( data[ elemIndex1 + 1 ] & 0xFF ) << 8 ) ) ) & 0xFFFF ) &
        ( ( ( data[ elemIndex3 ] & 0xFF ) +
        ( ( data[ elemIndex3 + 1 ] & 0xFF ) << 8 ) ) ) );

      temp1 = temp1 & 0xFFFF;
      // rotation amounts 1, 2, 3, 5
      rotateLen = ( ( wordIndex + 1 ) + ( ( ( wordIndex + 1 ) & 4 ) >> 2 ) );

      data[ elemIndex ] = (byte)( ( ( temp1 << rotateLen ) & 0xFFFF ) |

        ( temp1 >> ( 16 - rotateLen ) ) );

      data[ elemIndex + 1 ] = (byte)( ( ( temp1 << rotateLen ) & 0xFFFF ) >> 8 );

      expIndex++;
    }

    return expIndex;
  }

  //////////////////////////////////////////////////////////////////////////
  //
  // M A S H   R O U N D
  //
  // The "mashing" round of RC2 as defined by the algorithm.
  //////////////////////////////////////////////////////////////////////////

  private void mashRound(

    byte[] data

  )

  {
    int temp1;
    int wordIndex;
    int elemIndex;
    int elemIndex1;

    for( wordIndex = 0; wordIndex < 4; wordIndex++ )
    {
      elemIndex = wordIndex << 1;
      elemIndex1 = ( elemIndex + 6 ) & 7;

      temp1 = ( ( data[ elemIndex ] & 0xFF ) +
        ( ( data[ elemIndex + 1 ] & 0xFF ) << 8 ) ) +

        ( ( expKey[ ( ( ( ( data[ elemIndex1 ] & 0xFF ) +
        ( ( data[ elemIndex1 + 1 ] & 0xFF ) << 8 ) ) & 0x3F ) << 1 ) ] & 0xFF ) +
        ( ( expKey[ ( ( ( ( data[ elemIndex1 ] & 0xFF ) +
        ( ( data[ elemIndex1 + 1 ] & 0xFF ) << 8 ) ) & 0x3F ) << 1 ) + 1 ] & 0xFF ) << 8 ) );

      data[ elemIndex ] = (byte)temp1;
      data[ elemIndex + 1 ] = (byte)( temp1 >> 8 );
    }
  }

  //////////////////////////////////////////////////////////////////////////
  //
  // E N C R Y P T
  //
  // Encrypts the contents of the buffer. The encryption op0erations are
  // done "in place" meaning that the encrypted data occupies the same
  // buffer as the unencrypted data would.
  //////////////////////////////////////////////////////////////////////////

  private void encrypt(

    byte[] data

  )

  {
    int expIndex = 0;

    expIndex = mixRound( data, expIndex );
    expIndex = mixRound( data, expIndex );
    expIndex = mixRound( data, expIndex );
    expIndex = mixRound( data, expIndex );
    expIndex = mixRound( data, expIndex );

    mashRound( data );

    expIndex = mixRound( data, expIndex );
    expIndex = mixRound( data, expIndex );
    expIndex = mixRound( data, expIndex );
    expIndex = mixRound( data, expIndex );
    expIndex = mixRound( data, expIndex );
    expIndex = mixRound( data, expIndex );

    mashRound( data );

    expIndex = mixRound( data, expIndex );
    expIndex = mixRound( data, expIndex );
    expIndex = mixRound( data, expIndex );
    expIndex = mixRound( data, expIndex );
    expIndex = mixRound( data, expIndex );
  }

  //////////////////////////////////////////////////////////////////////////
  //
  // R E V E R S E   M I X   R O U N D
  //
  // The "mixing" round of RC2 as defined by the algorithm. Run in reverse.
  //////////////////////////////////////////////////////////////////////////

  private int rmixRound(

    byte data[],
    int expIndex

  )

  {
    int temp1;
    int index1;
    int wordIndex;
    int elemIndex;
    int elemIndex1, elemIndex2, elemIndex3;
    int rotateLen;

    for( wordIndex = 3; wordIndex >= 0; wordIndex-- )
    {
      elemIndex = wordIndex << 1;

      elemIndex1 = ( elemIndex + 6 ) & 7;
      elemIndex2 = ( elemIndex + 4 ) & 7;
      elemIndex3 = ( elemIndex + 2 ) & 7;
      index1 = expIndex << 1;

      temp1 = ( ( data[ elemIndex ] & 0xFF ) +
        ( ( data[ elemIndex + 1 ] & 0xFF ) << 8 ) );

      // rotation amounts 1, 2, 3, 5
      rotateLen = ( ( wordIndex + 1 ) + ( ( ( wordIndex + 1 ) & 4 ) >> 2 ) );

      temp1 = ( temp1 << ( 16 - rotateLen ) & 0xFFFF ) |

        ( temp1 >> rotateLen );

      temp1 -= ( ( expKey[ index1 ] & 0xFF ) + ( ( expKey[ index1 + 1 ] & 0xFF ) << 8 ) ) +
        ( ( ( ( data[ elemIndex1 ] & 0xFF ) +
        ( ( data[ elemIndex1 + 1 ] & 0xFF ) << 8 ) ) &
        ( ( ( data[ elemIndex2 ] & 0xFF ) +
        ( ( data[ elemIndex2 + 1 ] & 0xFF ) << 8 ) ) ) ) +
        ( ( ( ~( ( data[ elemIndex1 ] & 0xFF ) +
        ( ( data[ elemIndex1 + 1 ] & 0xFF ) << 8 ) ) ) & 0xFFFF ) &
        ( ( ( data[ elemIndex3 ] & 0xFF ) +
        ( ( data[ elemIndex3 + 1 ] & 0xFF ) << 8 ) ) ) ) );

      temp1 = temp1 & 0xFFFF;

      data[ elemIndex ] = (byte)( temp1 );
      data[ elemIndex + 1 ] = (byte)( temp1 >> 8 );

      expIndex--;
    }

    return expIndex;
  }

  //////////////////////////////////////////////////////////////////////////
  //
  // R E V E R S E   M A S H   R O U N D
  //
  // The "mashing" round of RC2 as defined by the algorithm - run in reverse.
  //////////////////////////////////////////////////////////////////////////

  private void rmashRound(

    byte data[]

  )

  {
    int temp1;
    int wordIndex;
    int elemIndex;
    int elemIndex1;

    for( wordIndex = 3; wordIndex >= 0; wordIndex-- )
    {
      elemIndex = wordIndex << 1;
      elemIndex1 = ( elemIndex + 6 ) & 7;

      temp1 = ( ( data[ elemIndex ] & 0xFF ) +
        ( ( data[ elemIndex + 1 ] & 0xFF ) << 8 ) );

      temp1 = ( temp1 -

        ( ( expKey[ ( ( ( ( data[ elemIndex1 ] & 0xFF ) +
        ( ( data[ elemIndex1 + 1 ] & 0xFF ) << 8 ) ) & 0x3F ) << 1 ) ] & 0xFF ) +
        ( ( expKey[ ( ( ( ( data[ elemIndex1 ] & 0xFF ) +
        ( ( data[ elemIndex1 + 1 ] & 0xFF ) << 8 ) ) & 0x3F ) << 1 ) + 1 ] & 0xFF ) << 8 ) ) ) & 0xFFFF;

      data[ elemIndex ] = (byte)temp1;
      data[ elemIndex + 1 ] = (byte)( temp1 >> 8 );
    }
  }

  //////////////////////////////////////////////////////////////////////////
  //
  // D E C R Y P T
  //
  // Decrypts the contents of the buffer. The decryption op0erations are
  // done "in place" meaning that the decrypted data occupies the same
  // buffer as the encrypted data would.
  //////////////////////////////////////////////////////////////////////////

  private void decrypt(

    byte[] data

  )

  {
    int expIndex = 63;

    expIndex = rmixRound( data, expIndex );
    expIndex = rmixRound( data, expIndex );
    expIndex = rmixRound( data, expIndex );
    expIndex = rmixRound( data, expIndex );
    expIndex = rmixRound( data, expIndex );

    rmashRound( data );

    expIndex = rmixRound( data, expIndex );
    expIndex = rmixRound( data, expIndex );
    expIndex = rmixRound( data, expIndex );
    expIndex = rmixRound( data, expIndex );
    expIndex = rmixRound( data, expIndex );
    expIndex = rmixRound( data, expIndex );

    rmashRound( data );

    expIndex = rmixRound( data, expIndex );
    expIndex = rmixRound( data, expIndex );
    expIndex = rmixRound( data, expIndex );
    expIndex = rmixRound( data, expIndex );
    expIndex = rmixRound( data, expIndex );
  }

  //////////////////////////////////////////////////////////////////////////
  //
  // I N I T
  //////////////////////////////////////////////////////////////////////////

  @Override
  protected void init()

  {
	br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
    expandKey(getKey());
  }

  //////////////////////////////////////////////////////////////////////////
  //
  // E N C R Y P T   B L O C K
  //////////////////////////////////////////////////////////////////////////

  @Override
  protected byte[] encryptBlock(

    byte block[]

  )

  {
    byte[] localBlock = (byte[])block.clone();
    encrypt( localBlock );
    return localBlock;
  }

  //////////////////////////////////////////////////////////////////////////
  //
  // D E C R Y P T   B L O C K
  //////////////////////////////////////////////////////////////////////////

  @Override
  protected byte[] decryptBlock(

    byte block[]

  )

  {
    byte[] localBlock = (byte[])block.clone();
    decrypt( localBlock );
    return localBlock;
  }

  //////////////////////////////////////////////////////////////////////////
  //
  // E X T R A C T   I V
  //////////////////////////////////////////////////////////////////////////

  @Override
  protected byte[] extractIV(
    AlgorithmParameterSpec apSpec
  ) throws InvalidAlgorithmParameterException

  {
    if( apSpec instanceof RC2ParameterSpec )
    {
      RC2ParameterSpec rc2Spec = (RC2ParameterSpec)apSpec;
      effectiveSizeBits = rc2Spec.getEffectiveKeyBits();
      return( rc2Spec.getIV() );
    }

    else
    {
      return( super.extractIV( apSpec ) );
    }
  }

  //////////////////////////////////////////////////////////////////////////
  //
  // V E R I F Y   K E Y
  //////////////////////////////////////////////////////////////////////////

  @Override
  protected void verifyKey(

    Key key

  ) throws InvalidKeyException

  {
    if( key.getEncoded().length == 0 )
      throw new InvalidKeyException(
        StringTable.get(-4084));
  }
}
