/*
 * Converts IV parameters between the JCA forms used by IV-based mechanisms. translateToSpec asks
 * AlgorithmParameters for a spec of a class loaded lazily by name. extractIV and translate accept
 * only IvParameterSpec and return its IV, wrapped in a ByteBufferRef or as plain bytes. Each of
 * the three rejects null input with the same message key, and translate also logs the IV in hex at
 * info level.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import I.StringTable;

import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkcs.pkcs11.provider.ParamsTranslator;
import br.com.jalvalor.pkcs.pkcs11.provider.ParamsTranslatorException;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.ByteBufferRef;

import java.security.AlgorithmParameters;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.spec.IvParameterSpec;

import org.apache.log4j.Logger;

/**
 * Translates between AlgorithmParameters, IvParameterSpec and raw IV bytes for IV-based
 * mechanisms.
 */
public class IvParameterSpecTranslator implements ParamsTranslator {
   /**
    * Set in the static block. A failed class lookup makes initialization of this class fail.
    */
   private static final Logger log;
   /**
    * Null until getParamSpecClass first runs, after which that lookup is reused.
    */
   static Class paramSpecClass;

   static {
      try {
         log = Logger.getLogger(Class.forName(StringTable.get(78209)));
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * The spec class is resolved on first use and cached statically. If the class is missing, the
    * error surfaces as NoClassDefFoundError.
    */
   private static Class getParamSpecClass() {
      if (paramSpecClass == null) {
         try {
            paramSpecClass = Class.forName(StringTable.get(24128));
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }
      return paramSpecClass;
   }

   public AlgorithmParameterSpec translateToSpec(AlgorithmParameters algParams) throws ParamsTranslatorException {
      // Null parameters are rejected rather than replaced by any default IV.
      if (algParams == null) {
         throw new ParamsTranslatorException(StringTable.get(78044));
      } else {
         try {
            // If the parameters cannot produce a spec of the cached class, the
            // InvalidParameterSpecException is kept as the cause of the wrapped exception.
            return algParams.getParameterSpec(getParamSpecClass());
         } catch (InvalidParameterSpecException e) {
            throw new ParamsTranslatorException(StringTable.get(78146), e);
         }
      }
   }

   public ByteBufferRef extractIV(AlgorithmParameterSpec algParams) throws ParamsTranslatorException {
      if (algParams == null) {
         throw new ParamsTranslatorException(StringTable.get(78044));
      } else if (!(algParams instanceof IvParameterSpec)) {
         // The message names both the expected spec class and the class actually passed.
         throw new ParamsTranslatorException(StringTable.get(78076) + getParamSpecClass().getName() + StringTable.get(78136) + StringTable.get(78142) + algParams.getClass().getName());
      } else {
         IvParameterSpec ivParamSpec = (IvParameterSpec)algParams;
         // Wraps the IV bytes returned by getIV.
         return new ByteBufferRef(ivParamSpec.getIV());
      }
   }

   public byte[] translate(AlgorithmParameterSpec algParams) throws ParamsTranslatorException {
      if (algParams == null) {
         throw new ParamsTranslatorException(StringTable.get(78044));
      } else if (!(algParams instanceof IvParameterSpec)) {
         throw new ParamsTranslatorException(StringTable.get(78076) + getParamSpecClass().getName() + StringTable.get(78112) + algParams.getClass().getName());
      } else {
         IvParameterSpec ivParamSpec = (IvParameterSpec)algParams;
         // The IV is logged as hex at info level before the same bytes are returned.
         log.info(StringTable.get(78121) + Tools.toHex(ivParamSpec.getIV()));

         return ivParamSpec.getIV();
      }
   }
}
