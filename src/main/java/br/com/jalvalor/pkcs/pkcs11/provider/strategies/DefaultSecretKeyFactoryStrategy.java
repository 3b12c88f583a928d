/*
 * Converts between a SecretKeySpec and a token secret key's VALUE attribute for one algorithm name
 * and one KeyAlgType. createAttributes copies the spec's encoded bytes into a template map, and
 * extractSpec reads VALUE back from a key object and wraps it with the stored algorithm name. The
 * spec class is looked up lazily and cached in a static field shared by every instance.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.KeyAlgType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.SecretKeyObject;
import br.com.jalvalor.pkcs.pkcs11.provider.SecretKeyFactoryStrategy;

import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Category;

public class DefaultSecretKeyFactoryStrategy implements SecretKeyFactoryStrategy {
   private String algorithm;
   private KeyAlgType keyAlgType;
   private static final Category cat;
   /**
    * Static and filled on first use by getSpecClass, so one cached Class serves all instances.
    */
   static Class specClass;

   static {
      try {
         // A missing class is rethrown as NoClassDefFoundError, which makes loading this class
         // fail.
         cat = Category.getInstance(Class.forName(StringTable.get(75235)).getName());
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public DefaultSecretKeyFactoryStrategy(String algorithm, KeyAlgType keyAlgType) {
      this.algorithm = algorithm;
      this.keyAlgType = keyAlgType;
   }

   public String getAlgorithm() {
      return this.algorithm;
   }

   public KeyAlgType getKeyAlgType() {
      return this.keyAlgType;
   }

   public Class getSpecClass() {
      // Unsynchronized lazy lookup: concurrent first calls may each resolve the class, but they
      // store the same Class object.
      if (specClass == null) {
         try {
            specClass = Class.forName(StringTable.get(-8712));
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }
      return specClass;
   }

   public void createAttributes(TemplateAttributeMap attributes, KeySpec spec) throws InvalidKeySpecException {
      // Any KeySpec other than a SecretKeySpec fails here with ClassCastException, not
      // InvalidKeySpecException.
      SecretKeySpec secretKeySpec = (SecretKeySpec)spec;
      byte[] KeyValue = secretKeySpec.getEncoded();
      attributes.addAttribute(AttributeType.VALUE, KeyValue);
   }

   public KeySpec extractSpec(SecretKeyObject key) throws InvalidKeySpecException {
      try {
         byte[] KeyValue = key.getByteArrayAttribute(AttributeType.VALUE);
         return new SecretKeySpec(KeyValue, this.algorithm);
      } catch (CryptokiException e) {
         cat.error(StringTable.get(75180), e);
         throw new InvalidKeySpecException(StringTable.get(75207) + e);
      }
   }

   public void toString(StringBuffer toStringBuf, String prefix) {
      // The prefix argument is ignored, so nesting gives no indentation.
      toStringBuf.append(StringTable.get(75144)).append(this.getAlgorithm()).append(StringTable.get(518));
   }
}
