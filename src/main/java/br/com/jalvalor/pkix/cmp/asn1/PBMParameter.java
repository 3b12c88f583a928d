/*
 * Models an ASN.1 SEQUENCE of four components written and read in a fixed order: salt as an octet
 * string, owf as an AlgorithmIdentifier, iterationCount as an integer and mac as an
 * AlgorithmIdentifier. Callers fill the fields through chained setters, several of which take raw
 * forms and wrap them. The ASN1Sequence machinery then calls recalculateContentSize and
 * encodeContent, which both throw while any field is null. decodeContent fills the same fields
 * from a decoder in the same order, and toString renders whatever is present, marking absent
 * fields instead of failing.
 */
package br.com.jalvalor.pkix.cmp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

import java.math.BigInteger;

public class PBMParameter extends ASN1Sequence
{
   private ASN1OctetString salt;
   private AlgorithmIdentifier owf;
   private ASN1Integer iterationCount;
   private AlgorithmIdentifier mac;

   /**
    * The content size is the sum of the four child sizes, each refreshed just before it is read;
    * for example, salt 18, owf 11, iterationCount 4 and mac 12 give 45. The first null field,
    * checked in the order salt, owf, iterationCount, mac, stops the sum with a RuntimeException.
    */
   protected void recalculateContentSize(Encoder encoder)
   {
      int length = 0;

      if(salt == null)
         throw new RuntimeException(StringTable.get(-32262));
      else
      {
         salt._recalculateSize(encoder);
         length += salt.get_Size();
      }

      if(owf == null)
         throw new RuntimeException(StringTable.get(-32233));
      else
      {
         owf._recalculateSize(encoder);
         length += owf.get_Size();
      }

      if(iterationCount == null)
         throw new RuntimeException(StringTable.get(-32205));
      else
      {
         iterationCount._recalculateSize(encoder);
         length += iterationCount.get_Size();
      }

      if(mac == null)
         throw new RuntimeException(StringTable.get(-32166));
      else
      {
         mac._recalculateSize(encoder);
         length += mac.get_Size();
      }

      set_ContentSize(length);
   }

   /**
    * Writes the children in the order decodeContent reads them, so changing the order here breaks
    * decoding of anything this class encodes.
    */
   protected void encodeContent(Encoder encoder) throws EncodingException
   {
      if(salt == null)
         throw new EncodingException(StringTable.get(-32262));
      else
         salt._encode(encoder);

      if(owf == null)
         throw new EncodingException(StringTable.get(-32233));
      else
         owf._encode(encoder);

      if(iterationCount == null)
         throw new EncodingException(StringTable.get(-32205));
      else
         iterationCount._encode(encoder);

      if(mac == null)
         throw new EncodingException(StringTable.get(-32166));
      else
         mac._encode(encoder);
   }

   /**
    * A field that is already set is decoded into in place rather than replaced, so objects handed
    * beforehand to setOwf, setMac or setSalt(ASN1OctetString) receive the decoded values.
    */
   protected void decodeContent(Decoder decoder, int length) throws DecodingException
   {
      if(salt == null)
         salt = new ASN1OctetString();

      salt._decode(decoder);

      if(owf == null)
         owf = new AlgorithmIdentifier();

      owf._decode(decoder);

      if(iterationCount == null)
         iterationCount = new ASN1Integer();

      iterationCount._decode(decoder);

      if(mac == null)
         mac = new AlgorithmIdentifier();

      mac._decode(decoder);
   }

   /**
    * Unlike encoding, a null field does not fail here: a placeholder line is appended in its
    * place, and nested values get an extra indent.
    */
   public void toString(String indent, StringBuffer sb)
   {
      sb.append(indent + StringTable.get(-32400));
      if(salt != null)
      {
         sb.append(indent + StringTable.get(-32378));
         salt.toString(indent + StringTable.get(5949), sb);
         sb.append('\n');
      }
      else
         sb.append(indent + StringTable.get(-32369));
      if(owf != null)
      {
         sb.append(indent + StringTable.get(-32353));
         owf.toString(indent + StringTable.get(5949), sb);
         sb.append('\n');
      }
      else
         sb.append(indent + StringTable.get(-32345));
      if(iterationCount != null)
      {
         sb.append(indent + StringTable.get(-32330));
         iterationCount.toString(indent + StringTable.get(5949), sb);
         sb.append('\n');
      }
      else
         sb.append(indent + StringTable.get(-32311));
      if(mac != null)
      {
         sb.append(indent + StringTable.get(-32285));
         mac.toString(indent + StringTable.get(5949), sb);
         sb.append('\n');
      }
      else
         sb.append(indent + StringTable.get(-32277));
   }

   public PBMParameter setSalt(ASN1OctetString value)
   {
      if(value == null)
         throw new IllegalArgumentException(StringTable.get(-32430));
      else
      {
         salt = value;
         return this;
      }
   }

   /**
    * Wraps the raw bytes in a new ASN1OctetString; the ASN1Object and ByteSource overloads below
    * wrap their arguments the same way.
    */
   public PBMParameter setSalt(byte[] value)
   {
      if(value == null)
         throw new IllegalArgumentException(StringTable.get(-32430));
      else
      {
         salt = new ASN1OctetString(value);
         return this;
      }
   }

   /**
    * This is the only setSalt overload that declares EncodingException.
    */
   public PBMParameter setSalt(ASN1Object value) throws EncodingException
   {
      if(value == null)
         throw new IllegalArgumentException(StringTable.get(-32430));
      else
      {
         salt = new ASN1OctetString(value);
         return this;
      }
   }

   public PBMParameter setSalt(ByteSource value)
   {
      if(value == null)
         throw new IllegalArgumentException(StringTable.get(-32430));
      else
      {
         salt = new ASN1OctetString(value);
         return this;
      }
   }

   public ASN1OctetString getSalt()
   {
      return salt;
   }

   public PBMParameter setOwf(AlgorithmIdentifier value)
   {
      if(value == null)
         throw new IllegalArgumentException(StringTable.get(-32459));
      else
      {
         owf = value;
         return this;
      }
   }

   public AlgorithmIdentifier getOwf()
   {
      return owf;
   }

   /**
    * Builds a fresh ASN1Integer from the argument's value instead of keeping the caller's object,
    * so a later decode does not write into it.
    */
   public PBMParameter setIterationCount(ASN1Integer value)
   {
      if(value == null)
         throw new IllegalArgumentException(StringTable.get(-32499));
      else
      {
         iterationCount = new ASN1Integer(value.getValue());
         return this;
      }
   }

   public PBMParameter setIterationCount(BigInteger value)
   {
      if(value == null)
         throw new IllegalArgumentException(StringTable.get(-32499));
      else
      {
         iterationCount = new ASN1Integer(value);
         return this;
      }
   }

   /**
    * A long cannot be null, so unlike the other two overloads this one skips the argument check.
    */
   public PBMParameter setIterationCount(long value)
   {
      iterationCount = new ASN1Integer(value);
      return this;
   }

   public ASN1Integer getIterationCount()
   {
      return iterationCount;
   }

   public PBMParameter setMac(AlgorithmIdentifier value)
   {
      if(value == null)
         throw new IllegalArgumentException(StringTable.get(-32528));
      else
      {
         mac = value;
         return this;
      }
   }

   public AlgorithmIdentifier getMac()
   {
      return mac;
   }
}
