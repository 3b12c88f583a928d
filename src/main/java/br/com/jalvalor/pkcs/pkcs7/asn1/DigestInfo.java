package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Class representing the data type pkcs1-digestInfo.<p>
 *
 * <pre>
 * DigestInfo ::= SEQUENCE {
 *     digestAlgorithm AlgorithmIdentifier,
 *     digest Digest }
 *
 * Digest ::= OCTET STRING
 * </pre>
 *
 * <p>Instances of this class can change their size so you have to call
 * {@link #recalculateSize(Encoder)} if you have changed anything and want a valid DER
 * encoding.</p>
 *
 */
public class DigestInfo extends ASN1Sequence {

   /** The digestAlgorithm field. */
   private DigestAlgorithmIdentifier digestAlgorithm;

   /** The digest field. */
   private Digest digest;

   /**
    * Recalculates the ASN.1-length of this object.
    * @param encoder  The encoder which is to be used for encoding.
    */
   protected void recalculateContentSize(Encoder encoder) {
      // Both fields are mandatory; a missing one fails with an unchecked exception, as the method
      // declares none. The size is the sum of the two children, e.g. 15 + 22 = 37.
      int size = 0;
      if (digestAlgorithm==null) throw new RuntimeException(StringTable.get(30969));
      // Each child recalculates before its size is read, or a stale length is summed.
      digestAlgorithm._recalculateSize(encoder);
      size+= digestAlgorithm.get_Size();
      if (digest==null) throw new RuntimeException(StringTable.get(31009));
      digest._recalculateSize(encoder);
      size+= digest.get_Size();
      set_ContentSize(size);
   }

   /**
    * Encodes the contents of this object.
    * @param encoder  The encoder which is to be used for encoding. 
    * @throws EncodingException  On encoding problems.
    */
   protected void encodeContent(Encoder encoder) throws EncodingException {
      // The order must match the SEQUENCE: digestAlgorithm, then digest.
      if (digestAlgorithm==null) throw new EncodingException(StringTable.get(30969));
      digestAlgorithm._encode(encoder);
      if (digest==null) throw new EncodingException(StringTable.get(31009));
      digest._encode(encoder);
   }

   /**
    * Decodes the contents of this object.
    * @param decoder  The decoder to be used in decoding.
    * @param size  The ASN.1 length of this object's contents.
    * @throws DecodingException  On decoding problems.
    */
   protected void decodeContent(Decoder decoder, int size) throws DecodingException {
      /*
       * digestAlgorithm -> DigestAlgorithmIdentifier
       * digest -> Digest
       */
      if (digestAlgorithm==null) digestAlgorithm = new DigestAlgorithmIdentifier();
      // Both fields are required and strictly ordered, so size is not consulted and no tag is
      // peeked. Existing instances are reused and overwritten.
      digestAlgorithm._decode(decoder);
      if (digest==null) digest = new Digest();
      digest._decode(decoder);
   }

   /**
    * Returns a string representation for this object.
    * @param indentPrefix  prefix for each line.
    * @param buf  buffer to append the representation to.
    */
   public void toString(String indentPrefix, StringBuffer buf) {
      final String pre = indentPrefix;
      // Fields print in encoding order; a null field gets alternate text instead of failing.
      buf.append(""+pre+""+StringTable.get(30873)+"");
      if (digestAlgorithm!=null) {
         buf.append(""+pre+""+StringTable.get(30893)+"");
         digestAlgorithm.toString(pre+""+StringTable.get(5949)+"",buf);
         buf.append('\n');
      } else {
         buf.append(""+pre+""+StringTable.get(30913)+"");
      }
      if (digest!=null) {
         buf.append(""+pre+""+StringTable.get(30940)+"");
         digest.toString(pre+""+StringTable.get(5949)+"",buf);
         buf.append('\n');
      } else {
         buf.append(""+pre+""+StringTable.get(30951)+"");
      }
   }

   /**
    * Sets the attribute identified by digestAlgorithm.
    * @param digestAlgorithm
    *          The element to be set.
    * @return The digest info object for chaining.
    * @exception IllegalArgumentException
    *          if <I>digestAlgorithm</I> is <I>null</I>.
    */
   public DigestInfo setDigestAlgorithm(DigestAlgorithmIdentifier digestAlgorithm) {
      if (digestAlgorithm==null) {
         throw new IllegalArgumentException(StringTable.get(30832));
      }
      // The argument object itself is stored, so later edits to it change this structure; call
      // recalculateSize before encoding.
      this.digestAlgorithm = digestAlgorithm;
      return this;
   }

   /**
    * Gets the attribute identified by digestAlgorithm.
    * @return The stored element or <I>null</I>.
    */
   public DigestAlgorithmIdentifier getDigestAlgorithm() {
      return digestAlgorithm;
   }

   /**
    * Sets the attribute identified by digest.
    * @param digest
    *          The element to be set.
    * @return The digest info object for chaining.
    * @exception IllegalArgumentException
    *          if <I>digest</I> is <I>null</I>.
    */
   public DigestInfo setDigest(Digest digest) {
      if (digest==null) {
         throw new IllegalArgumentException(StringTable.get(30800));
      }
      // The argument object itself is stored, with no copy.
      this.digest = digest;
      return this;
   }

   /**
    * Sets the attribute identified by digest.
    * @param digest
    *          The element to be set.
    * @return The digest info object for chaining.
    * @exception IllegalArgumentException
    *          if <I>digest</I> is <I>null</I>.
    */
   public DigestInfo setDigest(byte[] digest) {
      if (digest==null) {
         throw new IllegalArgumentException(StringTable.get(30800));
      }
      // The bytes are wrapped in a new Digest.
      this.digest = new Digest(digest);
      return this;
   }

   /**
    * Sets the attribute identified by digest.
    * @param digest  The element to be set.
    * @return The digest info object for chaining.
    * @exception EncodingException  on encoding problems.
    * @exception IllegalArgumentException
    *          if <I>digest</I> is <I>null</I>.
    */
   public DigestInfo setDigest(ASN1Object digest) throws EncodingException {
      if (digest==null) {
         throw new IllegalArgumentException(StringTable.get(30800));
      }
      // An EncodingException from the Digest constructor propagates.
      this.digest = new Digest(digest);
      return this;
   }

   /**
    * Sets the attribute identified by digest.
    * @param digest
    *          The element to be set.
    * @return The digest info object for chaining.
    * @exception IllegalArgumentException
    *          if <I>digest</I> is <I>null</I>.
    */
   public DigestInfo setDigest(ByteSource digest) {
      if (digest==null) {
         throw new IllegalArgumentException(StringTable.get(30800));
      }
      this.digest = new Digest(digest);
      return this;
   }

   /**
    * Gets the attribute identified by digest.
    * @return The stored element or <I>null</I>.
    */
   public Digest getDigest() {
      return digest;
   }

   /**
    * Visitor method to walk through the ASN1 tree by Objects.
    * @param visitor                        visitor
    * @throws VisitorException              throws visitor Exception
    */
   public void accept(PKCS7Visitor visitor) throws VisitorException {
      visitor.visit(this);
   }
}
