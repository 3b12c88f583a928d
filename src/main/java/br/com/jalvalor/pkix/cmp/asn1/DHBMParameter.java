/*
 * Models an ASN.1 SEQUENCE of two AlgorithmIdentifiers, owf followed by mac, and fills in the
 * ASN1Sequence hooks for sizing, encoding and decoding. Both fields must be set, either through
 * the chained setters or by decoding, before the size is recalculated or the content is encoded,
 * because both steps throw when either field is null. Decoding reads owf and then mac from one
 * decoder, the same order encoding writes them, so a round trip keeps each value in its field.
 */
package br.com.jalvalor.pkix.cmp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

public class DHBMParameter extends ASN1Sequence
{
   private AlgorithmIdentifier owf;
   private AlgorithmIdentifier mac;

   /**
    * Refreshes each child's size before reading it and stores the sum as the content size; for
    * example, an owf of 15 bytes and a mac of 12 bytes give 27. A missing field raises an
    * unchecked RuntimeException here rather than an EncodingException.
    */
   protected void recalculateContentSize(Encoder encoder)
   {
      int length = 0;

      if(owf == null)
         throw new RuntimeException(StringTable.get(-32233));
      else
      {
         owf._recalculateSize(encoder);
         length += owf.get_Size();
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

   protected void encodeContent(Encoder encoder) throws EncodingException
   {
      if(owf == null)
         throw new EncodingException(StringTable.get(-32233));
      else
         owf._encode(encoder);

      if(mac == null)
         throw new EncodingException(StringTable.get(-32166));
      else
         mac._encode(encoder);
   }

   /**
    * A field that is already set is decoded into in place, so an AlgorithmIdentifier passed
    * earlier to setOwf or setMac receives the decoded values.
    */
   protected void decodeContent(Decoder decoder, int length) throws DecodingException
   {
      if(owf == null)
         owf = new AlgorithmIdentifier();

      owf._decode(decoder);

      if(mac == null)
         mac = new AlgorithmIdentifier();

      mac._decode(decoder);
   }

   public void toString(String indent, StringBuffer sb)
   {
      sb.append(indent + StringTable.get(-1477));
      if(owf != null)
      {
         sb.append(indent + StringTable.get(-32353));
         owf.toString(indent + StringTable.get(5949), sb);
         sb.append('\n');
      }
      else
         sb.append(indent + StringTable.get(-32345));
      if(mac != null)
      {
         sb.append(indent + StringTable.get(-32285));
         mac.toString(indent + StringTable.get(5949), sb);
         sb.append('\n');
      }
      else
         sb.append(indent + StringTable.get(-32277));
   }

   /**
    * Stores the caller's reference as given, so later changes to that object show up in this
    * sequence.
    */
   public DHBMParameter setOwf(AlgorithmIdentifier value)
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

   public DHBMParameter setMac(AlgorithmIdentifier value)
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
