/*
 * Immutable pair of the DataConsumer that first receives the data to be signed and an optional
 * SignatureVerifier; it only holds these values.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import br.com.jalvalor.pkcs.pkcs11.provider.SignatureStrategy;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.SignatureVerifier;

public class DefaultSignatureStrategy implements SignatureStrategy {
   private final DataConsumer frontConsumer;
   private final SignatureVerifier verifier;

   public DefaultSignatureStrategy(DataConsumer consumer) {
      // Leaves the verifier null, so getVerifier returns null for strategies built this way.
      this(consumer, (SignatureVerifier)null);
   }

   public DefaultSignatureStrategy(DataConsumer frontConsumer, SignatureVerifier verifier) {
      this.frontConsumer = frontConsumer;
      this.verifier = verifier;
   }

   public DataConsumer getFrontConsumer() {
      return this.frontConsumer;
   }

   public SignatureVerifier getVerifier() {
      return this.verifier;
   }
}
