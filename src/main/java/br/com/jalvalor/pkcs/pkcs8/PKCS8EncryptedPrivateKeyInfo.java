/*
 * Holds a PKCS#8 EncryptedPrivateKeyInfo and converts between its DER form and a decrypted
 * PKCS8PrivateKeyInfo using password-based JCA ciphers. Decoding, from DER bytes or a parsed
 * structure, resolves the algorithm name, parameters and ciphertext through AlgorithmMap and keeps
 * the parsed structure so it can be re-emitted as is. decrypt then runs the named cipher over the
 * stored ciphertext with a password. To build one, callers set the algorithm, then the parameter
 * spec, a password and the plain key info, after which getEncryptedPrivateKeyInfo encrypts. Every
 * setter drops the kept structure so the next encoding reflects the new state.
 */
package br.com.jalvalor.pkcs.pkcs8;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Exception;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkcs.pkcs8.asn1.EncryptedPrivateKeyInfo;
import br.com.jalvalor.pkcs.pkcs8.asn1.PrivateKeyInfo;
import br.com.jalvalor.pkix.x509.AlgorithmMap;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

import java.io.IOException;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.Cipher;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Category;

public class PKCS8EncryptedPrivateKeyInfo {

  private static final Category cat = Category.getInstance(PKCS8EncryptedPrivateKeyInfo.class.getName());  
 
  private String pbeAlgorithm;
  private PBEParameterSpec pbeParameterSpec;
  private AlgorithmParameters algorithmParams;
  /**
   * Ciphertext that decode fills from the parsed structure and each encryption in
   * getEncryptedPrivateKeyInfo overwrites; decrypt and toString read it.
   */
  private byte[] encryptedData;
  private PrivateKeyInfo privateKeyInfo;
  /**
   * Set only by decode. While it is non-null, getEncryptedPrivateKeyInfo returns it without
   * encrypting, so a decoded object can be re-encoded without a password; each setter clears it.
   */
  private EncryptedPrivateKeyInfo cachedEncrPrivKeyInfo;

  /**
   * Password bytes used directly as the PBE key material for encryption; decrypt takes its
   * password as an argument and does not read this field.
   */
  private byte[] pbeKey;

  public PKCS8EncryptedPrivateKeyInfo() {
  }

  public PKCS8EncryptedPrivateKeyInfo(byte[] derEncoding) throws PKCS8Exception {
    decode(derEncoding);
  }

  public PKCS8EncryptedPrivateKeyInfo(EncryptedPrivateKeyInfo encrPrivKeyInfo) throws PKCS8Exception {
    decode(encrPrivKeyInfo);
  }

  public void setEncryptionAlgorithm(String pbeAlgorithm) {
    cachedEncrPrivKeyInfo = null;
    this.pbeAlgorithm = pbeAlgorithm;
  }

  public String getEncryptionAlgorithm() {
    return pbeAlgorithm;
  }

  /**
   * Keeps the spec for Cipher.init and also builds AlgorithmParameters from it for the current
   * pbeAlgorithm, so setEncryptionAlgorithm must be called first; those parameters are what
   * getEncryptedPrivateKeyInfo maps into the encoded AlgorithmIdentifier.
   */
  public void setEncryptionAlgorithmParameterSpec(PBEParameterSpec pbeParameterSpec) throws GeneralSecurityException {
    cachedEncrPrivKeyInfo = null;
    this.pbeParameterSpec = pbeParameterSpec;
    algorithmParams = CryptoFactory.getFactory().createAlgorithmParameters(pbeAlgorithm, StringTable.get(31075));
    algorithmParams.init(pbeParameterSpec);
  }

  public AlgorithmParameters getEncryptionAlgorithmParameters() {
    return algorithmParams;
  }

  /**
   * String.getBytes uses the platform default charset, so for non-ASCII passwords the key bytes
   * can differ from those produced by the char[] overload or by decrypt(char[]).
   */
  public void setPassword(String password) {
    cachedEncrPrivKeyInfo = null;
    pbeKey = password.getBytes();
  }

  /**
   * Keeps only the low 8 bits of each char: 'A' (0x41) stays 0x41, but the euro sign U+20AC
   * becomes 0xAC.
   */
  public void setPassword(char[] password) {
    cachedEncrPrivKeyInfo = null;
    pbeKey = new byte[password.length];
    for (int i = 0; i < pbeKey.length; i++)
      pbeKey[i] = (byte)password[i];
  }

  public void setPrivateKeyInfo(PKCS8PrivateKeyInfo privateKeyInfo) throws PKCS8Exception {
    cachedEncrPrivKeyInfo = null;
    this.privateKeyInfo = privateKeyInfo.getPrivateKeyInfo();
  }

  /**
   * Decrypts the EncryptedPrivateKeyInfo and returns it in PrivateKeyInfo
   */
  public PKCS8PrivateKeyInfo decrypt(String password) throws GeneralSecurityException {
    return decrypt(password.getBytes());
  }

  /**
   * Decrypts the EncryptedPrivateKeyInfo and returns it in PrivateKeyInfo
   */
  public PKCS8PrivateKeyInfo decrypt(char[] password) throws GeneralSecurityException {
    byte[] keyBytes = new byte[password.length];
    // Same conversion as setPassword(char[]): each char keeps only its low 8 bits.
    for (int i = 0; i < keyBytes.length; i++)
      keyBytes[i] = (byte)password[i];
    return decrypt(keyBytes);
  }

  /**
   * Shared by both public decrypt overloads, using the pbeAlgorithm and pbeParameterSpec left by
   * decode or the setters. A cipher failure, or plaintext that does not parse as a PrivateKeyInfo,
   * reaches the caller as a GeneralSecurityException, which PKCS8Exception extends.
   */
  private PKCS8PrivateKeyInfo decrypt(byte[] keyBytes) throws GeneralSecurityException {
    SecretKeySpec key = null;
    Cipher c = null;

    key = new SecretKeySpec(keyBytes, pbeAlgorithm);
    c = CryptoFactory.getFactory().createCipher(pbeAlgorithm, StringTable.get(31075));

    c.init(Cipher.DECRYPT_MODE, key, pbeParameterSpec);

    byte[] privateKeyInfoData = c.doFinal(encryptedData);
    return new PKCS8PrivateKeyInfo(privateKeyInfoData);
  }

  public byte[] getEncoded() throws PKCS8Exception {
    try {
      return getEncryptedPrivateKeyInfo().getBytes();
    }
    catch (EncodingException eEx) {
      throw new PKCS8Exception(StringTable.get(-23224), eEx);
    }
  }

  /**
   * Unless a decoded structure is still kept, this needs pbeKey, pbeAlgorithm, pbeParameterSpec,
   * algorithmParams and privateKeyInfo all set.
   */
  public EncryptedPrivateKeyInfo getEncryptedPrivateKeyInfo() throws PKCS8Exception {
    if (cachedEncrPrivKeyInfo != null)
      return cachedEncrPrivKeyInfo;

    try {
      AlgorithmMap algorithmsMap = AlgorithmMap.getInstance();
      SecretKeySpec key = null;
      Cipher c = null;

      cat.info(new StringBuffer(StringTable.get(-23330)).append(pbeKey).append(StringTable.get(-23322)).append(pbeAlgorithm).toString());

      key = new SecretKeySpec(pbeKey, pbeAlgorithm);
      c = CryptoFactory.getFactory().createCipher(pbeAlgorithm, StringTable.get(31075));

      // Encrypts the DER of the plain PrivateKeyInfo; the ciphertext also replaces encryptedData,
      // so toString and decrypt then see the new value.
      c.init(Cipher.ENCRYPT_MODE, key, pbeParameterSpec);
      encryptedData = c.doFinal(privateKeyInfo.getBytes());

      EncryptedPrivateKeyInfo encryptedPrivateKeyInfo = new EncryptedPrivateKeyInfo();
      AlgorithmIdentifier ai = new AlgorithmIdentifier();
      // Fills ai from the AlgorithmParameters built in setEncryptionAlgorithmParameterSpec, which
      // carry the algorithm together with its salt and iteration count.
      algorithmsMap.getAlgorithmIdentifier(algorithmParams, ai);
      encryptedPrivateKeyInfo.setEncryptionAlgorithm(ai);
      encryptedPrivateKeyInfo.setEncryptedData(encryptedData);

      // The new structure is returned but not stored in cachedEncrPrivKeyInfo, so each call made
      // while no decoded structure is kept encrypts again.
      return encryptedPrivateKeyInfo;

    }
    catch (ASN1Exception eEx) {
      throw new PKCS8Exception(StringTable.get(20287), eEx);
    }
    catch (IOException ioEx) {
      throw new PKCS8Exception(StringTable.get(-23307), ioEx);
    }
    catch (NoSuchAlgorithmException noSuchEx) {
      // Caught before GeneralSecurityException, its supertype, so a missing algorithm gets its own
      // message.
      throw new PKCS8Exception(StringTable.get(-23279), noSuchEx);
    }
    catch (GeneralSecurityException gsecEx) {
      throw new PKCS8Exception(StringTable.get(-23253), gsecEx);
    }

  }

  private void decode(byte[] derEncoding) throws PKCS8Exception {
    EncryptedPrivateKeyInfo encryptedPrivateKeyInfo = new EncryptedPrivateKeyInfo();
    try {
      encryptedPrivateKeyInfo.decode(derEncoding);
    }
    catch (DecodingException dEx) {
      throw new PKCS8Exception(StringTable.get(-23369), dEx);
    }

    decode(encryptedPrivateKeyInfo);
  }

  private void decode(EncryptedPrivateKeyInfo encrPrivKeyInfo) throws PKCS8Exception {
    try {
      AlgorithmMap algorithmsMap = AlgorithmMap.getInstance();
      cat.debug(new StringBuffer(StringTable.get(-23843)).append(algorithmsMap).toString());

      // Maps the AlgorithmIdentifier to the JCA algorithm name later used for Cipher and
      // SecretKeySpec.
      pbeAlgorithm = algorithmsMap.getAlgorithm(encrPrivKeyInfo.getEncryptionAlgorithm());
      // Without parameters, algorithmParams and pbeParameterSpec keep their previous values (null
      // for a fresh object), and decrypt initialises the cipher with that spec.
      if (encrPrivKeyInfo.getEncryptionAlgorithm().hasParameters()) {
        cat.debug(new StringBuffer(StringTable.get(-23835)).append(encrPrivKeyInfo.getEncryptionAlgorithm()).toString());

        algorithmParams = algorithmsMap.getAlgorithmParameters(encrPrivKeyInfo.getEncryptionAlgorithm());
        cat.debug(StringTable.get(-23831) + algorithmParams);

        // The PBEParameterSpec is extracted only when AlgorithmMap knows a spec class for the
        // algorithm; otherwise just a debug line is logged and the spec stays unset. The cast
        // assumes that class yields a PBEParameterSpec.
        Class pbeParameterSpecClass = algorithmsMap.getSpecClass(pbeAlgorithm);
        if (pbeParameterSpecClass != null) {
          pbeParameterSpec = (PBEParameterSpec) algorithmParams.getParameterSpec(pbeParameterSpecClass);
          cat.debug(new StringBuffer(StringTable.get(-23814)).append(pbeParameterSpec).toString());
        } else
          cat.debug(new StringBuffer(StringTable.get(-23796)).append(pbeAlgorithm).toString());
      }
      encryptedData = encrPrivKeyInfo.getEncryptedData().getByteArray();
      // Keeps the parsed input so getEncoded returns it unchanged, without re-encrypting.
      cachedEncrPrivKeyInfo = encrPrivKeyInfo;
    }
    catch (ASN1Exception ae) {
      throw new PKCS8Exception(StringTable.get(20240), ae);
    }
    catch (IOException ioEx) {
      throw new PKCS8Exception(StringTable.get(20240), ioEx);
    }
    catch (NoSuchAlgorithmException naEx) {
      throw new PKCS8Exception(StringTable.get(-23771), naEx);
    }
    catch (ClassNotFoundException cEx) {
      throw new PKCS8Exception(StringTable.get(-23746), cEx);
    }
    catch (InvalidParameterSpecException ipEx) {
      throw new PKCS8Exception(StringTable.get(-23715), ipEx);
    }
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
    toString(buf, "");
    return buf.toString();
  }

  /**
   * Writes a labelled block with each line prefixed by indent: the algorithm name, the parameters
   * re-indented by Tools.indent when present, and the ciphertext as hex via Tools.toHex. The
   * labels come from StringTable.
   */
  public void toString(StringBuffer buf, String indent) {
    buf.append(new StringBuffer(StringTable.get(2569)).append(indent).append(StringTable.get(-23947)).toString());
    buf.append(new StringBuffer().append(indent).append(StringTable.get(-23916)).append(pbeAlgorithm).append(StringTable.get(2569)).toString());
    if (algorithmParams != null) {
      buf.append(new StringBuffer().append(indent).append(StringTable.get(-23893)).append(StringTable.get(2569)).toString());
      buf.append(new StringBuffer().append(indent).append(StringTable.get(2597)).append(Tools.indent(algorithmParams.toString(), new StringBuffer().append(indent).append(StringTable.get(2597)).toString())).append(StringTable.get(2569)).toString());
    }
    buf.append(new StringBuffer().append(indent).append(StringTable.get(-23860)).toString());
    Tools.toHex(buf, new StringBuffer().append(indent).append(StringTable.get(2597)).toString(), encryptedData);
    buf.append(new StringBuffer(StringTable.get(2569)).append(indent).append(StringTable.get(518)).toString());
  }

}
