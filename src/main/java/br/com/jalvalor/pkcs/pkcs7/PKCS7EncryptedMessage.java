/*
 * Wraps a PKCS#7 EncryptedData message in both directions. When sending, getASN1Content encrypts
 * the sub-message's content under the set key and emits an EncryptedData structure with version 0.
 * When receiving, decode parses such a structure, and decryptMessage turns its ciphertext back
 * into a sub-message. The algorithm name, parameters and parameter spec are shared state that
 * decode or the setters fill and both encrypt and decrypt read, so decode must run before
 * decryptMessage. Both directions hand the cipher mode, key, spec, a cipher factory from the
 * configuration and the source bytes to a CipherByteSource.
 */
package br.com.jalvalor.pkcs.pkcs7;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Exception;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.CipherByteSource;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentEncryptionAlgorithmIdentifier;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentType;
import br.com.jalvalor.pkcs.pkcs7.asn1.EncryptedContent;
import br.com.jalvalor.pkcs.pkcs7.asn1.EncryptedContentInfo;
import br.com.jalvalor.pkcs.pkcs7.asn1.EncryptedData;
import br.com.jalvalor.pkcs.pkcs7.asn1.PKCS7Constants;
import br.com.jalvalor.pkix.x509.AlgorithmMap;

import java.io.IOException;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.SecretKey;

public class PKCS7EncryptedMessage extends PKCS7ContainerMessage {
   public static final String OID = PKCS7Constants.ENCRYPTEDDATA.toString();
   public static final int ED_VER_0 = 0;
   /**
    * Set only by decode, and only when the EncryptedContentInfo carries content; it stays null
    * otherwise, which toStringValue checks.
    */
   private ByteSource encryptedContent;
   /**
    * Used only by encrypt; decryption takes its key as an argument instead.
    */
   private Key key;
   private String algorithm;
   private ContentType contentType;
   /**
    * Parameters and spec travel together: decode and both parameter setters assign each, except
    * that decode leaves them unchanged when the identifier has no parameters.
    */
   private AlgorithmParameters algorithmParameters;
   private AlgorithmParameterSpec algorithmParameterSpec;
   /**
    * Spec class registered for the algorithm, looked up during decode to convert the decoded
    * parameters.
    */
   private Class paramSpec;

   /**
    * Both constructors start from the same default algorithm name, which decode or setAlgorithm
    * can replace.
    */
   public PKCS7EncryptedMessage() {
      this.algorithm = StringTable.get(31071);
   }

   public PKCS7EncryptedMessage(PKCS7Message message) {
      super(message);
      // A raw message without content is rejected at construction with an unchecked exception.
      if (message instanceof PKCS7RawMessage && ((PKCS7RawMessage)message).getContent() == null) {
         throw new RuntimeException(StringTable.get(-20328));
      } else {
         this.algorithm = StringTable.get(31071);
      }
   }

   protected ASN1Object getASN1Content(PKCS7ProviderConfiguration configuration) throws PKCS7MessageException, GeneralSecurityException {
      EncryptedData data = new EncryptedData();
      // Fixed at 0, the only version decode accepts.
      data.setVersion(0L);
      // The key and algorithm must already be set here, because encrypt builds the cipher at this
      // point.
      data.setEncryptedContentInfo(this.encrypt(configuration));
      return data;
   }

   protected ContentType getASN1ContentType() {
      return new ContentType(PKCS7Constants.ENCRYPTEDDATA.toString());
   }

   protected void decode(ASN1Any any, PKCS7ProviderConfiguration configuration) throws GeneralSecurityException, PKCS7MessageException {
      try {
         EncryptedData data = new EncryptedData();
         any.copyContent(data);
         // Any version other than 0 aborts decoding with a message that includes the found number,
         // before any field of this object is changed.
         if (data.getVersion().getValue().intValue() != 0) {
            throw new PKCS7MessageException((new StringBuffer(StringTable.get(-20600))).append(data.getVersion().getValue().intValue()).append(StringTable.get(1520)).toString());
         } else {
            EncryptedContentInfo encryptedContentInfo = data.getEncryptedContentInfo();
            AlgorithmMap algorithmMap = AlgorithmMap.getInstance();
            // The algorithm name and its parameters both come from the same
            // ContentEncryptionAlgorithmIdentifier through AlgorithmMap.
            this.algorithm = algorithmMap.getAlgorithm(encryptedContentInfo.getContentEncryptionAlgorithm());
            this.algorithmParameters = algorithmMap.getAlgorithmParameters(encryptedContentInfo.getContentEncryptionAlgorithm());
            // When parameters are present they must be turned into a spec, since decrypt passes
            // the spec to the cipher; an algorithm with no registered spec class is an error.
            if (this.algorithmParameters != null) {
               this.paramSpec = algorithmMap.getSpecClass(this.algorithm);
               if (this.paramSpec == null) {
                  throw new PKCS7MessageException((new StringBuffer(StringTable.get(-20564))).append(this.algorithm).append(StringTable.get(-20516)).toString());
               }

               this.algorithmParameterSpec = this.algorithmParameters.getParameterSpec(this.paramSpec);
            }

            if (encryptedContentInfo.hasEncryptedContent()) {
               this.encryptedContent = encryptedContentInfo.getEncryptedContent().getByteSourceContent();
            }

            // Kept for decrypt, which labels the decrypted ContentInfo with this type so the
            // matching sub-message class is built.
            this.contentType = encryptedContentInfo.getContentType();
         }
      } catch (ASN1Exception e) {
         throw new PKCS7MessageException(e);
      } catch (IOException e) {
         throw new PKCS7MessageException(e);
      } catch (ClassNotFoundException e) {
         throw new PKCS7MessageException(e);
      }
   }

   public void setEncryptionKey(PublicKey key) {
      this.key = key;
   }

   public void setEncryptionKey(SecretKey key) {
      this.key = key;
   }

   /**
    * Uses a default provider configuration.
    */
   public void setAlgorithmParameterSpec(AlgorithmParameterSpec spec) throws PKCS7MessageException {
      this.setAlgorithmParameterSpec(spec, new PKCS7ProviderConfiguration());
   }

   public void setAlgorithmParameterSpec(AlgorithmParameterSpec spec, PKCS7ProviderConfiguration configuration) throws PKCS7MessageException {
      try {
         // The parameters object is created for the current algorithm, so setAlgorithm must come
         // first when a non-default algorithm is wanted; a spec that init rejects ends as a
         // PKCS7MessageException.
         this.algorithmParameters = configuration.getEncryptedMsgAlgParamFactory().createAlgorithmParameters(this.algorithm);
         this.algorithmParameters.init(spec);
         // Stored only after init has accepted the spec.
         this.algorithmParameterSpec = spec;
      } catch (GeneralSecurityException e) {
         throw new PKCS7MessageException(StringTable.get(-20648), e);
      }
   }

   public void setAlgorithmParameters(AlgorithmParameters parameters) throws PKCS7MessageException {
      try {
         // The spec class is chosen by the parameters' own algorithm; if the lookup or conversion
         // throws, neither field is assigned and the error is wrapped.
         this.algorithmParameterSpec = parameters.getParameterSpec(AlgorithmMap.getInstance().getSpecClass(parameters.getAlgorithm()));
         this.algorithmParameters = parameters;
      } catch (Exception e) {
         throw new PKCS7MessageException(e);
      }
   }

   public AlgorithmParameters getAlgorithmParameters() {
      return this.algorithmParameters;
   }

   public String getAlgorithm() {
      return this.algorithm;
   }

   /**
    * When parameters are set, encrypt builds the algorithm identifier from them, so this name then
    * affects only the cipher.
    */
   public void setAlgorithm(String algorithm) {
      this.algorithm = algorithm;
   }

   /**
    * Each decryptMessage overload routes to decrypt; the ones without a configuration use a
    * default PKCS7ProviderConfiguration.
    */
   public void decryptMessage(PrivateKey key) throws GeneralSecurityException {
      this.decrypt(key, new PKCS7ProviderConfiguration());
   }

   public void decryptMessage(PrivateKey key, PKCS7ProviderConfiguration configuration) throws GeneralSecurityException {
      this.decrypt(key, configuration);
   }

   public void decryptMessage(SecretKey key) throws GeneralSecurityException {
      this.decrypt(key, new PKCS7ProviderConfiguration());
   }

   public void decryptMessage(SecretKey key, PKCS7ProviderConfiguration configuration) throws GeneralSecurityException {
      this.decrypt(key, configuration);
   }

   private void decrypt(Key key, PKCS7ProviderConfiguration configuration) throws GeneralSecurityException {
      try {
         // mode 2 is Cipher.DECRYPT_MODE
         CipherByteSource source = new CipherByteSource(this.algorithm, 2, key, this.algorithmParameterSpec, configuration.getEncryptedMsgDecCipherFactory(), this.encryptedContent);
         // The decrypted stream is parsed as ASN.1 and placed as the content of a ContentInfo,
         // from which getInstance builds the sub-message with the content type saved by decode.
         ASN1Any any = new ASN1Any(source);
         ContentInfo info = new ContentInfo();
         info.setContentType(this.contentType);
         info.setContent(any);
         this.setSubMessage(PKCS7Message.getInstance(info, this.provider));
         // Called only after the sub-message has been replaced, so overrides see the decrypted
         // message.
         this.messageDecrypted();
      } catch (ASN1Exception e) {
         throw new PKCS7MessageException(e);
      }
   }

   protected EncryptedContentInfo encrypt(PKCS7ProviderConfiguration configuration) throws PKCS7MessageException, GeneralSecurityException {
      try {
         // The plaintext is the content taken from the sub-message's ContentInfo.
         ByteSource contentByteSource = this.getContentByteSource(this.getSubMessage().getContentInfo());
         // mode 1 is Cipher.ENCRYPT_MODE
         CipherByteSource source = new CipherByteSource(this.algorithm, 1, this.key, this.algorithmParameterSpec, configuration.getEncryptedMsgEncCipherFactory(), contentByteSource);
         // Empty content, size 0, is refused with an unchecked exception rather than producing an
         // empty ciphertext.
         if (contentByteSource.getSize() == 0L) {
            throw new RuntimeException(StringTable.get(-21091));
         } else {
            EncryptedContentInfo info = new EncryptedContentInfo();
            info.setContentType(this.subMessage.getASN1ContentType());
            ContentEncryptionAlgorithmIdentifier identifier = new ContentEncryptionAlgorithmIdentifier();
            AlgorithmMap algorithmMap = AlgorithmMap.getInstance();
            // Using the parameters encodes them into the identifier; otherwise only the algorithm
            // name is mapped.
            if (this.algorithmParameters != null) {
               algorithmMap.getAlgorithmIdentifier(this.algorithmParameters, identifier);
            } else {
               algorithmMap.getAlgorithmIdentifier(this.algorithm, identifier);
            }

            info.setContentEncryptionAlgorithm(identifier);
            EncryptedContent content = new EncryptedContent();
            // The cipher source itself is stored as the encrypted content.
            content.setByteSource(source);
            info.setEncryptedContent(content);
            return info;
         }
      } catch (ASN1Exception e) {
         throw new PKCS7MessageException(e);
      } catch (PKCS7MessageException e) {
         throw new PKCS7MessageException(e);
      } catch (IOException e) {
         throw new PKCS7MessageException(e);
      }
   }

   /**
    * Writes the fixed version 0, content type, algorithm name and, indented further, the
    * ciphertext, or a placeholder when none was decoded.
    */
   protected void toStringValue(StringBuffer buffer, String indent) {
      buffer.append(StringTable.get(2569));
      buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(-22020)).append(0).append(StringTable.get(2569)).toString());
      buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(-21202)).toString());
      buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(-21180)).append(this.getASN1ContentType().toString()).append(StringTable.get(2569)).toString());
      buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(-21166)).append(this.getAlgorithm()).append(StringTable.get(2569)).toString());
      buffer.append((new StringBuffer(String.valueOf(indent))).append(StringTable.get(-21137)).toString());
      if (this.encryptedContent != null) {
         this.encryptedContent.toString(buffer, (new StringBuffer(String.valueOf(indent))).append(StringTable.get(8039)).toString());
      } else {
         buffer.append(StringTable.get(-21119));
      }

   }

   /**
    * Does nothing here; an override can act after decryption, and any exception it throws
    * propagates out of decryptMessage.
    */
   protected void messageDecrypted() throws PKCS7MessageException {
   }
}
