/*
 * Holds a seven-part structure that is written and read in a fixed order: a version integer,
 * recipient infos, digest algorithm identifiers, encrypted content info, optional certificates,
 * optional CRLs and signer infos. recalculateContentSize sums the children's sizes, and
 * encodeContent writes the same children under the same required and optional rules, so the
 * recorded content size matches the bytes written. decodeContent reads the children back in that
 * order and peeks at the next tag to tell whether certs and CRLs are present. Fluent setters build
 * an instance, toString renders it as indented text, and accept hands it to a visitor.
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

public class SignedAndEnvelopedData extends ASN1Sequence {
   /**
    * Shared instances that decodeContent uses only through hasTag, to test whether the next peeked
    * tag starts a certificates or CRLs element; this class never fills them with decoded data.
    */
   public static final Certs CERTS_PROTO = new Certs();
   public static final CRLs CRLS_PROTO = new CRLs();
   /**
    * Version, recipientInfos, digestAlgorithms, encryptedContentInfo and signerInfos are required,
    * so sizing and encoding throw while any of them is null. Certs and crls may stay null and are
    * then left out.
    */
   private ASN1Integer version;
   private RecipientInfos recipientInfos;
   private DigestAlgorithmIdentifiers digestAlgorithms;
   private EncryptedContentInfo encryptedContentInfo;
   private Certs certs;
   private CRLs crls;
   private SignerInfos signerInfos;

   /**
    * Asks each present child to recalculate its own size and then adds up the results. For
    * example, children of sizes 3, 120, 15 and 200, no certs or CRLs, and signer infos of 300 give
    * a content size of 638.
    */
   protected void recalculateContentSize(Encoder encoder) {
      int size = 0;
      if(this.version == null) {
         throw new RuntimeException(StringTable.get(21651));
      } else {
         // The child recalculates before its size is read, so changes made to nested parts since
         // the last sizing are counted.
         this.version._recalculateSize(encoder);
         size += this.version.get_Size();
         if(this.recipientInfos == null) {
            throw new RuntimeException(StringTable.get(-19582));
         } else {
            this.recipientInfos._recalculateSize(encoder);
            size += this.recipientInfos.get_Size();
            if(this.digestAlgorithms == null) {
               throw new RuntimeException(StringTable.get(86906));
            } else {
               this.digestAlgorithms._recalculateSize(encoder);
               size += this.digestAlgorithms.get_Size();
               if(this.encryptedContentInfo == null) {
                  throw new RuntimeException(StringTable.get(-20373));
               } else {
                  this.encryptedContentInfo._recalculateSize(encoder);
                  size += this.encryptedContentInfo.get_Size();
                  // Absent optional parts add nothing, just as encodeContent writes nothing for
                  // them.
                  if(this.certs != null) {
                     this.certs._recalculateSize(encoder);
                     size += this.certs.get_Size();
                  }

                  if(this.crls != null) {
                     this.crls._recalculateSize(encoder);
                     size += this.crls.get_Size();
                  }

                  if(this.signerInfos == null) {
                     throw new RuntimeException(StringTable.get(86947));
                  } else {
                     this.signerInfos._recalculateSize(encoder);
                     size += this.signerInfos.get_Size();
                     // This is reached only after every required child was found, so a throw above
                     // leaves the previously stored content size unchanged.
                     this.set_ContentSize(size);
                  }
               }
            }
         }
      }
   }

   /**
    * Writes the children in the same order used for sizing and decoding. It throws
    * EncodingException for a missing required child, which may come after earlier children were
    * already passed to the encoder.
    */
   protected void encodeContent(Encoder encoder) throws EncodingException {
      if(this.version == null) {
         throw new EncodingException(StringTable.get(21651));
      } else {
         this.version._encode(encoder);
         if(this.recipientInfos == null) {
            throw new EncodingException(StringTable.get(-19582));
         } else {
            this.recipientInfos._encode(encoder);
            if(this.digestAlgorithms == null) {
               throw new EncodingException(StringTable.get(86906));
            } else {
               this.digestAlgorithms._encode(encoder);
               if(this.encryptedContentInfo == null) {
                  throw new EncodingException(StringTable.get(-20373));
               } else {
                  this.encryptedContentInfo._encode(encoder);
                  // A null optional part is skipped entirely, so the output carries no element for
                  // it.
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
   }

   /**
    * Reuses child objects that already exist and creates only the missing ones, then decodes each
    * child in sequence from the same decoder.
    */
   protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
      if(this.version == null) {
         this.version = new ASN1Integer();
      }

      this.version._decode(decoder);
      if(this.recipientInfos == null) {
         this.recipientInfos = new RecipientInfos();
      }

      this.recipientInfos._decode(decoder);
      if(this.digestAlgorithms == null) {
         this.digestAlgorithms = new DigestAlgorithmIdentifiers();
      }

      this.digestAlgorithms._decode(decoder);
      if(this.encryptedContentInfo == null) {
         this.encryptedContentInfo = new EncryptedContentInfo();
      }

      this.encryptedContentInfo._decode(decoder);
      // Certs and CRLs are decoded only when the next tag matches the prototype. Otherwise the
      // decoder moves straight on to the following child.
      if(CERTS_PROTO.hasTag(decoder.peekTag())) {
         if(this.certs == null) {
            this.certs = new Certs();
         }

         this.certs._decode(decoder);
      } else {
         // Resetting to null keeps certificates from an earlier decode of this object from
         // surviving when the new input has none.
         this.certs = null;
      }

      if(CRLS_PROTO.hasTag(decoder.peekTag())) {
         if(this.crls == null) {
            this.crls = new CRLs();
         }

         this.crls._decode(decoder);
      } else {
         this.crls = null;
      }

      if(this.signerInfos == null) {
         this.signerInfos = new SignerInfos();
      }

      // Signer infos come last and are always decoded, whether or not the optional parts were
      // present.
      this.signerInfos._decode(decoder);
   }

   /**
    * Appends a header, then, for each field, either a label followed by the child's own text at a
    * deeper indent or a separate marker when the field is null. Unlike encoding, it never throws
    * for missing required parts.
    */
   public void toString(String indent, StringBuffer sb) {
      sb.append(indent + StringTable.get(86734));
      if(this.version != null) {
         sb.append(indent + StringTable.get(21265));
         // Every child is rendered with the indent extended by the same string-table piece, so
         // nesting depth shows in the output.
         this.version.toString(indent + StringTable.get(5949), sb);
         sb.append('\n');
      } else {
         sb.append(indent + StringTable.get(21277));
      }

      if(this.recipientInfos != null) {
         sb.append(indent + StringTable.get(-19627));
         this.recipientInfos.toString(indent + StringTable.get(5949), sb);
         sb.append('\n');
      } else {
         sb.append(indent + StringTable.get(-19608));
      }

      if(this.digestAlgorithms != null) {
         sb.append(indent + StringTable.get(86766));
         this.digestAlgorithms.toString(indent + StringTable.get(5949), sb);
         sb.append('\n');
      } else {
         sb.append(indent + StringTable.get(86787));
      }

      if(this.encryptedContentInfo != null) {
         sb.append(indent + StringTable.get(-20430));
         this.encryptedContentInfo.toString(indent + StringTable.get(5949), sb);
         sb.append('\n');
      } else {
         sb.append(indent + StringTable.get(-20405));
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
    * Stores a new ASN1Integer built from the argument's value rather than the argument object
    * itself.
    */
   public SignedAndEnvelopedData setVersion(ASN1Integer version) {
      if(version == null) {
         throw new IllegalArgumentException(StringTable.get(21208));
      } else {
         this.version = new ASN1Integer(version.getValue());
         return this;
      }
   }

   public SignedAndEnvelopedData setVersion(BigInteger version) {
      if(version == null) {
         throw new IllegalArgumentException(StringTable.get(21208));
      } else {
         this.version = new ASN1Integer(version);
         return this;
      }
   }

   /**
    * This overload has no null check because a primitive long can't be null.
    */
   public SignedAndEnvelopedData setVersion(long version) {
      this.version = new ASN1Integer(version);
      return this;
   }

   public ASN1Integer getVersion() {
      return this.version;
   }

   /**
    * The required setters reject null but store the given object by reference, so later changes
    * the caller makes to it show up in sizing and encoding.
    */
   public SignedAndEnvelopedData setRecipientInfos(RecipientInfos recipientInfos) {
      if(recipientInfos == null) {
         throw new IllegalArgumentException(StringTable.get(-19690));
      } else {
         this.recipientInfos = recipientInfos;
         return this;
      }
   }

   public RecipientInfos getRecipientInfos() {
      return this.recipientInfos;
   }

   public SignedAndEnvelopedData setDigestAlgorithms(DigestAlgorithmIdentifiers digestAlgorithms) {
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

   public SignedAndEnvelopedData setEncryptedContentInfo(EncryptedContentInfo encryptedContentInfo) {
      if(encryptedContentInfo == null) {
         throw new IllegalArgumentException(StringTable.get(-20499));
      } else {
         this.encryptedContentInfo = encryptedContentInfo;
         return this;
      }
   }

   public EncryptedContentInfo getEncryptedContentInfo() {
      return this.encryptedContentInfo;
   }

   /**
    * Passing null is allowed and has the same effect as removeCerts.
    */
   public SignedAndEnvelopedData setCerts(Certs certs) {
      this.certs = certs;
      return this;
   }

   public Certs getCerts() {
      return this.certs;
   }

   /**
    * After decoding, this tells whether the input carried a certificates element.
    */
   public boolean hasCerts() {
      return this.certs != null;
   }

   public SignedAndEnvelopedData removeCerts() {
      this.certs = null;
      return this;
   }

   /**
    * As with certs, null is accepted here and drops the CRLs from encoding.
    */
   public SignedAndEnvelopedData setCrls(CRLs crls) {
      this.crls = crls;
      return this;
   }

   public CRLs getCrls() {
      return this.crls;
   }

   public boolean hasCrls() {
      return this.crls != null;
   }

   public SignedAndEnvelopedData removeCrls() {
      this.crls = null;
      return this;
   }

   public SignedAndEnvelopedData setSignerInfos(SignerInfos signerInfos) {
      if(signerInfos == null) {
         throw new IllegalArgumentException(StringTable.get(86297));
      } else {
         this.signerInfos = signerInfos;
         return this;
      }
   }

   public SignerInfos getSignerInfos() {
      return this.signerInfos;
   }

   /**
    * Hands this object to the visitor's visit overload for this type.
    */
   public void accept(PKCS7Visitor v) throws VisitorException {
      v.visit(this);
   }
}
