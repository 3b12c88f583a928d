/*
 * Holds a PKCS #7 signed-data value as a sequence of child elements, which callers build through
 * chaining setters that return this, or fill by decoding. Sizing and encoding walk the children in
 * one fixed order under the same null tests, so the length declared in the size pass equals the
 * bytes written later. Decoding reads the children back in that order and decides whether the
 * optional certificate and CRL sets are present only by peeking at the next tag. The two static
 * prototype sets are shared by every instance and serve only those tag tests.
 */
package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

/**
 * The PKCS #7 signed-data structure as a SEQUENCE, in declaration order: version,
 * digestAlgorithms, contentInfo, the optional certs and crls, then signerInfos. Only certs and
 * crls may be absent.
 */
public class SignedData extends ASN1Sequence {
   /**
    * Used only for tag tests during decoding and never filled in.
    */
   public static final Certs CERTS_PROTO = new Certs();
   /**
    * Like CERTS_PROTO, this is shared by all instances through a static field and is consulted
    * only through hasTag in decodeContent.
    */
   public static final CRLs CRLS_PROTO = new CRLs();
   /**
    * setVersion never keeps a caller's ASN1Integer, but getVersion returns this instance itself,
    * so changes made through the getter affect what is encoded.
    */
   private ASN1Integer version;
   private DigestAlgorithmIdentifiers digestAlgorithms;
   private ContentInfo contentInfo;
   /**
    * Null means the set is absent: it adds no bytes to the size, nothing is written for it, and
    * toString prints the absent marker.
    */
   private Certs certs;
   private CRLs crls;
   /**
    * Required and always last in encoding order, after the optional sets.
    */
   private SignerInfos signerInfos;

   /**
    * Sums the children's sizes in encoding order. For example, children of 3, 15, 40 and 250 bytes
    * plus 900 bytes of certs give 1208. A missing required field raises an unchecked exception.
    */
   protected void recalculateContentSize(Encoder encoder) {
      // Sizes are added in encoding order. Each child's size is read only after that child's own
      // _recalculateSize call has run.
      int size = 0;
      if(this.version == null) {
         throw new RuntimeException(StringTable.get(21651));
      } else {
         // The child is recalculated before get_Size on the next line, so the value added reflects
         // its current contents.
         this.version._recalculateSize(encoder);
         size += this.version.get_Size();
         if(this.digestAlgorithms == null) {
            throw new RuntimeException(StringTable.get(86906));
         } else {
            this.digestAlgorithms._recalculateSize(encoder);
            size += this.digestAlgorithms.get_Size();
            if(this.contentInfo == null) {
               throw new RuntimeException(StringTable.get(-21630));
            } else {
               this.contentInfo._recalculateSize(encoder);
               size += this.contentInfo.get_Size();
               if(this.certs != null) {
                  this.certs._recalculateSize(encoder);
                  size += this.certs.get_Size();
               }

               if(this.crls != null) {
                  this.crls._recalculateSize(encoder);
                  size += this.crls.get_Size();
               }

               // A missing signerInfos is found only after certs and crls have already been
               // recalculated.
               if(this.signerInfos == null) {
                  throw new RuntimeException(StringTable.get(86947));
               } else {
                  this.signerInfos._recalculateSize(encoder);
                  size += this.signerInfos.get_Size();
                  // The content size is stored only when every required child is present. If an
                  // earlier check throws, this line is never reached.
                  this.set_ContentSize(size);
               }
            }
         }
      }
   }

   /**
    * The order and null tests must match recalculateContentSize. Children before a missing
    * required field are already written when it throws.
    */
   protected void encodeContent(Encoder encoder) throws EncodingException {
      if(this.version == null) {
         throw new EncodingException(StringTable.get(21651));
      } else {
         this.version._encode(encoder);
         if(this.digestAlgorithms == null) {
            throw new EncodingException(StringTable.get(86906));
         } else {
            this.digestAlgorithms._encode(encoder);
            if(this.contentInfo == null) {
               throw new EncodingException(StringTable.get(-21630));
            } else {
               this.contentInfo._encode(encoder);
               // This uses the same condition as the sizing pass. With 900 bytes of certs,
               // counting them in one pass and not writing them in the other would leave the
               // declared length 900 bytes off from the bytes written.
               if(this.certs != null) {
                  this.certs._encode(encoder);
               }

               if(this.crls != null) {
                  this.crls._encode(encoder);
               }

               if(this.signerInfos == null) {
                  throw new EncodingException(StringTable.get(86947));
               } else {
                  this.signerInfos._encode(encoder);
               }
            }
         }
      }
   }

   /**
    * Reuses existing child objects, so instances given to setters are overwritten. contentSize is
    * not used to bound the read.
    */
   protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
      if(this.version == null) {
         this.version = new ASN1Integer();
      }

      // Each _decode consumes its element, so the next decode or peekTag sees the element that
      // follows it.
      this.version._decode(decoder);
      if(this.digestAlgorithms == null) {
         this.digestAlgorithms = new DigestAlgorithmIdentifiers();
      }

      this.digestAlgorithms._decode(decoder);
      if(this.contentInfo == null) {
         this.contentInfo = new ContentInfo();
      }

      this.contentInfo._decode(decoder);
      // Optional sets are detected by peeking at the next tag, certs before CRLs.
      if(CERTS_PROTO.hasTag(decoder.peekTag())) {
         if(this.certs == null) {
            this.certs = new Certs();
         }

         this.certs._decode(decoder);
      } else {
         // Reset so that no value from an earlier decode survives this one.
         this.certs = null;
      }

      // The peek happens after the certs step. With no certs present, it tests the tag that
      // follows contentInfo.
      if(CRLS_PROTO.hasTag(decoder.peekTag())) {
         if(this.crls == null) {
            this.crls = new CRLs();
         }

         this.crls._decode(decoder);
      } else {
         this.crls = null;
      }

      // No tag test guards this read: whatever follows contentInfo and any optional sets is
      // decoded as signerInfos.
      if(this.signerInfos == null) {
         this.signerInfos = new SignerInfos();
      }

      this.signerInfos._decode(decoder);
   }

   /**
    * Appends a header line, then one entry per field in encoding order. Nested values are indented
    * by the same StringTable entry for every field, and each nested dump is followed by a newline.
    */
   public void toString(String indent, StringBuffer sb) {
      sb.append(indent + StringTable.get(86983));
      if(this.version != null) {
         sb.append(indent + StringTable.get(21265));
         this.version.toString(indent + StringTable.get(5949), sb);
         sb.append('\n');
      } else {
         sb.append(indent + StringTable.get(21277));
      }

      if(this.digestAlgorithms != null) {
         sb.append(indent + StringTable.get(86766));
         this.digestAlgorithms.toString(indent + StringTable.get(5949), sb);
         sb.append('\n');
      } else {
         sb.append(indent + StringTable.get(86787));
      }

      if(this.contentInfo != null) {
         sb.append(indent + StringTable.get(-21669));
         this.contentInfo.toString(indent + StringTable.get(5949), sb);
         sb.append('\n');
      } else {
         sb.append(indent + StringTable.get(-21653));
      }

      if(this.certs != null) {
         sb.append(indent + StringTable.get(86815));
         this.certs.toString(indent + StringTable.get(5949), sb);
         sb.append('\n');
      } else {
         sb.append(indent + StringTable.get(86825));
      }

      if(this.crls != null) {
         sb.append(indent + StringTable.get(86842));
         this.crls.toString(indent + StringTable.get(5949), sb);
         sb.append('\n');
      } else {
         sb.append(indent + StringTable.get(86851));
      }

      if(this.signerInfos != null) {
         sb.append(indent + StringTable.get(86867));
         this.signerInfos.toString(indent + StringTable.get(5949), sb);
         sb.append('\n');
      } else {
         sb.append(indent + StringTable.get(86883));
      }

   }

   /**
    * Keeps a new ASN1Integer made from the argument's value rather than the argument itself.
    */
   public SignedData setVersion(ASN1Integer version) {
      if(version == null) {
         throw new IllegalArgumentException(StringTable.get(21208));
      } else {
         this.version = new ASN1Integer(version.getValue());
         return this;
      }
   }

   /**
    * The caller's BigInteger goes straight into a fresh ASN1Integer. Null is rejected before that
    * happens.
    */
   public SignedData setVersion(BigInteger version) {
      if(version == null) {
         throw new IllegalArgumentException(StringTable.get(21208));
      } else {
         this.version = new ASN1Integer(version);
         return this;
      }
   }

   /**
    * A primitive cannot be null, so no check is needed, and any long value is accepted as given.
    */
   public SignedData setVersion(long version) {
      this.version = new ASN1Integer(version);
      return this;
   }

   public ASN1Integer getVersion() {
      return this.version;
   }

   /**
    * The reference is kept as given, so a later decode overwrites the caller's object in place.
    */
   public SignedData setDigestAlgorithms(DigestAlgorithmIdentifiers digestAlgorithms) {
      if(digestAlgorithms == null) {
         throw new IllegalArgumentException(StringTable.get(86692));
      } else {
         this.digestAlgorithms = digestAlgorithms;
         return this;
      }
   }

   public DigestAlgorithmIdentifiers getDigestAlgorithms() {
      return this.digestAlgorithms;
   }

   /**
    * Stores the reference as given, with no copy.
    */
   public SignedData setContentInfo(ContentInfo contentInfo) {
      if(contentInfo == null) {
         throw new IllegalArgumentException(StringTable.get(-21728));
      } else {
         this.contentInfo = contentInfo;
         return this;
      }
   }

   public ContentInfo getContentInfo() {
      return this.contentInfo;
   }

   /**
    * Null is accepted here and removes the set, like removeCerts.
    */
   public SignedData setCerts(Certs certs) {
      this.certs = certs;
      return this;
   }

   public Certs getCerts() {
      return this.certs;
   }

   /**
    * A true result means certs will be counted by recalculateContentSize and written by
    * encodeContent.
    */
   public boolean hasCerts() {
      return this.certs != null;
   }

   public SignedData removeCerts() {
      this.certs = null;
      return this;
   }

   /**
    * Like setCerts, this accepts null, which clears the set just as removeCrls does.
    */
   public SignedData setCrls(CRLs crls) {
      this.crls = crls;
      return this;
   }

   public CRLs getCrls() {
      return this.crls;
   }

   public boolean hasCrls() {
      return this.crls != null;
   }

   public SignedData removeCrls() {
      this.crls = null;
      return this;
   }

   /**
    * Unlike the optional setters, this rejects null and the class has no remove method for it.
    * Once set, signerInfos can be replaced but not cleared through these public methods.
    */
   public SignedData setSignerInfos(SignerInfos signerInfos) {
      if(signerInfos == null) {
         throw new IllegalArgumentException(StringTable.get(86297));
      } else {
         this.signerInfos = signerInfos;
         return this;
      }
   }

   /**
    * Returns the stored reference, not a copy.
    */
   public SignerInfos getSignerInfos() {
      return this.signerInfos;
   }

   /**
    * Passes this object to the visitor, which decides what to do with it. The method does nothing
    * else.
    */
   public void accept(PKCS7Visitor v) throws VisitorException {
      v.visit(this);
   }
}
