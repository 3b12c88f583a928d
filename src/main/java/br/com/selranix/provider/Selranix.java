/*
 * Defines a security provider named "CS" whose engines come from one static two-row table of
 * engine descriptions. Each table entry pairs an implementation class with an EngineNameSpec that
 * holds a primary name, an array of alternate names and an array of dotted numeric identifiers.
 * Row 0 is written out here, and row 1 is whatever RSASignatureSpi.getEngineInformations()
 * returns. The license check runs once when the class initializes and again in every constructor
 * call. Each new instance passes its name, version and info text to the parent, hands the table to
 * addEngines row by row, and finally calls update.
 */
package br.com.selranix.provider;

import br.com.jalvalor.j128.AESSecretKeyFactorySpi;
import br.com.jalvalor.j128.CertificateFactoryImpl;
import br.com.jalvalor.j128.DESCipherSpi;
import br.com.jalvalor.j128.DESKeyGeneratorSpi;
import br.com.jalvalor.j128.DESParameterGeneratorSpi;
import br.com.jalvalor.j128.DESSecretKeyFactorySpi;
import br.com.jalvalor.j128.DHAlgorithmParametersSpi;
import br.com.jalvalor.j128.DHKeyAgreementSpi;
import br.com.jalvalor.j128.DHKeyFactorySpi;
import br.com.jalvalor.j128.DHKeyPairGeneratorSpi;
import br.com.jalvalor.j128.DHMacAlgorithmParametersSpi;
import br.com.jalvalor.j128.DHMacSpi;
import br.com.jalvalor.j128.DHParameterGeneratorSpi;
import br.com.jalvalor.j128.HMACKeyGeneratorSpi;
import br.com.jalvalor.j128.HMACSecretKeyFactorySpi;
import br.com.jalvalor.j128.HMACwithMD5;
import br.com.jalvalor.j128.HMACwithSHA1;
import br.com.jalvalor.j128.IDEACipherSpi;
import br.com.jalvalor.j128.IDEAKeyGeneratorSpi;
import br.com.jalvalor.j128.IDEAParameterGeneratorSpi;
import br.com.jalvalor.j128.IDEASecretKeyFactorySpi;
import br.com.jalvalor.j128.IVParametersSpi;
import br.com.jalvalor.j128.LFSRSecureRandomSpi;
import br.com.jalvalor.j128.MD2MessageDigestSpi;
import br.com.jalvalor.j128.RC2CipherSpi;
import br.com.jalvalor.j128.RC2KeyGeneratorSpi;
import br.com.jalvalor.j128.RC2ParameterGeneratorSpi;
import br.com.jalvalor.j128.RC2ParametersSpi;
import br.com.jalvalor.j128.RC2SecretKeyFactorySpi;
import br.com.jalvalor.j128.RC4CipherSpi;
import br.com.jalvalor.j128.RC4KeyGeneratorSpi;
import br.com.jalvalor.j128.RC4SecretKeyFactorySpi;
import br.com.jalvalor.j128.RSACipherSpi;
import br.com.jalvalor.j128.RSAKeyFactorySpi;
import br.com.jalvalor.j128.RSAKeyPairGeneratorSpi;
import br.com.jalvalor.j128.RSASignatureSpi;
import br.com.jalvalor.j128.SHA1MessageDigestSpi;
import br.com.jalvalor.j128.SharedSecretKeyAgreementSpi;
import br.com.jalvalor.j128.SharedSecretKeyFactorySpi;
import br.com.jalvalor.j128.SharedSecretKeyGeneratorSpi;
import br.com.jalvalor.j128.TripleDESCipherSpi;
import br.com.jalvalor.j128.TripleDESKeyGeneratorSpi;
import br.com.jalvalor.j128.TripleDESParameterGeneratorSpi;
import br.com.jalvalor.j128.TripleDESSecretKeyFactorySpi;
import br.com.jalvalor.j128.pbe.PBEAlgorithmParameterSpi;
import br.com.jalvalor.j128.pbe.PBECipherSpi;
import br.com.jalvalor.j128.pbe.PBMMacSpi;
import br.com.jalvalor.j128.provider.DefaultEngineInformation;
import br.com.jalvalor.j128.provider.DefaultProviderInformation;
import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.j128.provider.EngineNameSpec;
import br.com.jalvalor.j128.provider.StructuredProvider;
import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs12.PKCS12KeyStoreSpi;

/**
 * Definition of the Selranix provider, registering the digest, cipher, key,
 * parameter, MAC, certificate factory and PKCS12 key store engines.
 */
public class Selranix extends StructuredProvider {

  /**
   * Fixed so the serialized class identity does not shift when the class is edited. A different
   * value would make Java deserialization of instances written with the old value fail with
   * InvalidClassException. It plays no part in engine registration or lookup.
   */
  private static final long serialVersionUID = 2527853515176858529L;

  /**
   * Info text handed to DefaultProviderInformation together with NAME and the version number 1.1.
   * Because it is a static constant, every instance reports the same text. Changing it alters only
   * that description and not the name the provider is looked up by.
   */
  private static final String INFO = "Selranix Provider";
  /**
   * Public so callers can ask for this provider by name; it must stay equal to the value of
   * ProviderNames.SELRANIX, so change both together.
   */
  public static final String NAME = "CS";

  // Engine definition
  // -------------------------------------------------------------------------

  private static final EngineInformation[][] engines = {{
      new DefaultEngineInformation(MD2MessageDigestSpi.class,
          new EngineNameSpec("MD2", new String[0], new String[] {
              "1.2.840.113549.2.2"})),

      new DefaultEngineInformation(SHA1MessageDigestSpi.class,
          new EngineNameSpec("SHA", new String[] {"SHA1", "SHA-1"}, new String[0])),

      new DefaultEngineInformation(RSACipherSpi.class,
          new EngineNameSpec("RSA", new String[0], new String[] {"1.2.840.113549.1.1.1"})),
      new DefaultEngineInformation(RSACipherSpi.class, new EngineNameSpec("SHA1withRSA",
          new String[0], new String[] {"1.2.840.113549.1.1.5"})),
      new DefaultEngineInformation(RSACipherSpi.class, new EngineNameSpec("SHA256withRSA",
          new String[0], new String[] {"1.2.840.113549.1.1.11"})),
      
      new DefaultEngineInformation(RC4CipherSpi.class,
          new EngineNameSpec("RC4", new String[] {"RC4-40", "RC4-128"}, new String[0])),
      new DefaultEngineInformation(IDEACipherSpi.class, new EngineNameSpec("IDEA", new String[0],
          new String[0])),
      new DefaultEngineInformation(DESCipherSpi.class, new EngineNameSpec("DES", new String[0],
          new String[0])),
      new DefaultEngineInformation(TripleDESCipherSpi.class, new EngineNameSpec("DESede",
          new String[] {"TripleDES", "3DES", "DES3"}, new String[0])),
      new DefaultEngineInformation(RC2CipherSpi.class, new EngineNameSpec("RC2",
          new String[] {"RC2-64", "RC2-40", "RC2-128"}, new String[0])),
      new DefaultEngineInformation(DHKeyAgreementSpi.class, new EngineNameSpec("DH", new String[0],
          new String[0])),
      new DefaultEngineInformation(SharedSecretKeyAgreementSpi.class, new EngineNameSpec(
          "SharedSecret", new String[0], new String[0])),
      new DefaultEngineInformation(LFSRSecureRandomSpi.class, new EngineNameSpec("LFSR",
          new String[0], new String[0])),
      new DefaultEngineInformation(RSAKeyPairGeneratorSpi.class, new EngineNameSpec("RSA",
          new String[] {"MD2withRSA", "MD5withRSA", "SHAwithRSA"}, new String[] {
              "1.2.840.113549.1.1.2", "1.2.840.113549.1.1.4", "1.2.840.113549.1.1.1",
              "1.2.840.113549.1.1.5", "1.2.840.113549.1.1.11",
              "1.3.14.3.2.29"})),
      new DefaultEngineInformation(DHKeyPairGeneratorSpi.class, new EngineNameSpec("DH",
          new String[0], new String[0])),
      new DefaultEngineInformation(RC4KeyGeneratorSpi.class, new EngineNameSpec("RC4",
          new String[0], new String[0])),
      new DefaultEngineInformation(IDEAKeyGeneratorSpi.class, new EngineNameSpec("IDEA",
          new String[0], new String[0])),
      new DefaultEngineInformation(HMACKeyGeneratorSpi.class, new EngineNameSpec("HMAC",
          new String[0], new String[0])),
      new DefaultEngineInformation(RC2KeyGeneratorSpi.class, new EngineNameSpec("RC2",
          new String[0], new String[0])),
      new DefaultEngineInformation(DESKeyGeneratorSpi.class, new EngineNameSpec("DES",
          new String[0], new String[0])),
      new DefaultEngineInformation(TripleDESKeyGeneratorSpi.class, new EngineNameSpec("DESede",
          new String[] {"TripleDES", "3DES", "DES3"}, new String[0])),
      new DefaultEngineInformation(SharedSecretKeyGeneratorSpi.class, new EngineNameSpec(
          "SharedSecret", new String[0], new String[0])),
      new DefaultEngineInformation(RSAKeyFactorySpi.class, new EngineNameSpec("RSA",
          new String[] {"MD2withRSA", "MD5withRSA", "SHAwithRSA"}, new String[] {
              "1.2.840.113549.1.1.2", "1.2.840.113549.1.1.1", "1.2.840.113549.1.1.4",
              "1.2.840.113549.1.1.5", "1.2.840.113549.1.1.11",
              "1.3.14.3.2.29"})),
      new DefaultEngineInformation(DHKeyFactorySpi.class, new EngineNameSpec("DH", new String[0],
          new String[0])),
      new DefaultEngineInformation(SharedSecretKeyFactorySpi.class, new EngineNameSpec(
          "SharedSecret", new String[0], new String[0])),
      new DefaultEngineInformation(RC4SecretKeyFactorySpi.class, new EngineNameSpec("RC4",
          new String[] {"RC4-40", "RC4-64", "RC4-128"}, new String[0])),
      new DefaultEngineInformation(RC2SecretKeyFactorySpi.class, new EngineNameSpec("RC2",
          new String[] {"RC2/CBC", "RC2/ECB"}, new String[] {"1.2.840.113549.3.2",
              "1.2.840.113549.3.3"})),
      new DefaultEngineInformation(AESSecretKeyFactorySpi.class, new EngineNameSpec("AES",
          new String[] {"AES/CBC"}, new String[] {"2.16.840.1.101.3.4.1.2"})),
      new DefaultEngineInformation(IDEASecretKeyFactorySpi.class, new EngineNameSpec("IDEA",
          new String[0], new String[0])),
      new DefaultEngineInformation(DESSecretKeyFactorySpi.class, new EngineNameSpec("DES",
          new String[0], new String[0])),
      new DefaultEngineInformation(TripleDESSecretKeyFactorySpi.class, new EngineNameSpec(
          "DESede", new String[] {"TripleDES", "DES3", "3DES"}, new String[0])),
      new DefaultEngineInformation(HMACSecretKeyFactorySpi.class, new EngineNameSpec("HMAC",
          new String[] {"HMACwithSHA1", "HMACwithMD5"}, new String[0])),      
      new DefaultEngineInformation(DHAlgorithmParametersSpi.class, new EngineNameSpec(
          "DH", new String[0], new String[0]))
      , new DefaultEngineInformation(IVParametersSpi.class, new EngineNameSpec(
          "IDEA", new String[0], new String[0])),
      new DefaultEngineInformation(IVParametersSpi.class, new EngineNameSpec(
          "DES", new String[0], new String[0])),
      new DefaultEngineInformation(IVParametersSpi.class, new EngineNameSpec(
          "DESede", new String[] {"TripleDES", "DES3", "3DES"}, new String[0])),
      new DefaultEngineInformation(DHMacAlgorithmParametersSpi.class, new EngineNameSpec(
          "DHMAC", new String[] {}, new String[0])), 
      new DefaultEngineInformation(RC2ParametersSpi.class, new EngineNameSpec("RC2",
          new String[] {"RC2-40", "RC2-64", "RC2-128"}, new String[0])),
      new DefaultEngineInformation(DHParameterGeneratorSpi.class, new EngineNameSpec("DH",
          new String[0], new String[0])),
      new DefaultEngineInformation(IDEAParameterGeneratorSpi.class, new EngineNameSpec(
          "IDEA", new String[0], new String[0])),
      new DefaultEngineInformation(RC2ParameterGeneratorSpi.class, new EngineNameSpec(
          "RC2", new String[0], new String[0])),
      new DefaultEngineInformation(DESParameterGeneratorSpi.class, new EngineNameSpec(
          "DES", new String[0], new String[0])),
      new DefaultEngineInformation(TripleDESParameterGeneratorSpi.class, new EngineNameSpec(
          "DESede", new String[] {"TripleDES", "3DES", "DES3"}, new String[0])),
      new DefaultEngineInformation(HMACwithSHA1.class, new EngineNameSpec("HMACwithSHA1",
          new String[] {"HmacSHA1"}, new String[0])),
      new DefaultEngineInformation(HMACwithMD5.class, new EngineNameSpec("HMACwithMD5",
          new String[] {"HmacMD5"}, new String[0])),      
      new DefaultEngineInformation(DHMacSpi.class, new EngineNameSpec("DHMAC",
          new String[] {"DHMACwithSHA1withHMACwithSHA1"}, new String[0]))
      ,new DefaultEngineInformation(CertificateFactoryImpl.class,new EngineNameSpec("X509", new String[] {"X.509"}, new String[0])),
      
      // Engines da Jession PBE 
      PBECipherSpi.createEngineInformation(),
      PBMMacSpi.createEngineInformation(),
      PBEAlgorithmParameterSpi.createEngineInformation(),
      new DefaultEngineInformation(PKCS12KeyStoreSpi.class, new EngineNameSpec("PKCS12", new String[0], new String[0]))
  },
  RSASignatureSpi.getEngineInformations()
  
  };

  static {
    // Static initializers run in text order, so the engines table above is already built when this
    // check runs. If it throws, class initialization fails and every later use of Selranix fails
    // with NoClassDefFoundError.
    License.checkSDKJava();
  }

  // Constructor
  // -------------------------------------------------------------------------

  /**
   * Standard empty constructor. Checks the license, registers all engines of
   * this provider and then updates the algorithm sets.
   */
  public Selranix() {
    // Java requires the parent constructor call to come first, so the provider information (name
    // "CS", version 1.1, text INFO) is set before the per-instance license check below. Reaching
    // this line means the static block's check already passed when the class was initialized;
    // otherwise initialization would have failed first. If the later check throws, the partly
    // built object is discarded and nothing from the engine table is registered. A fresh
    // DefaultProviderInformation is built for each instance, while NAME and INFO are shared
    // constants.
    super(new DefaultProviderInformation(NAME, 1.1, INFO));

    // Repeats the check made by the static block, so every construction is gated and not only the
    // first class load. The result is not cached: constructing ten providers runs this check ten
    // times, plus once from the static block, eleven in all. It runs before the loop, so if it
    // throws, construction stops with no table entry added to this instance and update never runs.
    // Because the constructor declares no checked exceptions, whatever it throws is unchecked and
    // reaches the caller of new Selranix() directly, not as an initialization error.
    License.checkSDKJava();

    // Registry engines.
    for (int i = 0; i < engines.length; i++) {
      // engines has two rows, so this runs twice. At i = 0 it registers the inline list: digests,
      // ciphers, key agreement, the LFSR engine, key generators and factories, parameter engines,
      // MACs, the X509 certificate factory, the PBE engines built by their own
      // createEngineInformation factories, and the PKCS12 key store. At i = 1 it registers the
      // array from RSASignatureSpi. Names repeat across engine types; for example, "RSA" appears
      // for RSACipherSpi, RSAKeyPairGeneratorSpi and RSAKeyFactorySpi, and IVParametersSpi is
      // listed three times, under IDEA, DES and DESede. update() runs once after the loop, so it
      // sees every row.
      addEngines(engines[i]);
    }

    // Actually update the algorithm sets etc.
    update();
  }

}
