/*
 * Wraps a JCA PrivateKey together with the PKCS#8 PrivateKeyInfo version, optional algorithm
 * parameters and attribute list. Decoding parses the ASN.1 PrivateKeyInfo and feeds the whole DER
 * to a KeyFactory chosen through AlgorithmMap to rebuild the PrivateKey; any attributes become
 * X509Attribute objects. Encoding goes the other way: it parses the key's own getEncoded output as
 * a PrivateKeyInfo and replaces its attributes with this object's list when that list is
 * non-empty. PKCS8EncryptedPrivateKeyInfo produces these from decrypted bytes and consumes them as
 * the plaintext to encrypt.
 */
package br.com.jalvalor.pkcs.pkcs8;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Exception;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkcs.pkcs8.asn1.Attributes;
import br.com.jalvalor.pkcs.pkcs8.asn1.PrivateKeyInfo;
import br.com.jalvalor.pkix.x509.AlgorithmMap;
import br.com.jalvalor.pkix.x509.AttributeList;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;

import java.io.IOException;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Iterator;

public class PKCS8PrivateKeyInfo {

  private static final int DEFAULT_VERSION = 0;

  /**
   * Only decode changes this; an object built from a PrivateKey reports 0 whatever version the
   * key's own encoding carries.
   */
  private int version = DEFAULT_VERSION;
  private PrivateKey privateKey;
  /**
   * Set only by decode, and only when the algorithm identifier has parameters; getPrivateKeyInfo
   * does not use it.
   */
  private AlgorithmParameters algParams;
  /**
   * Starts as an empty list, so getAttributes returns non-null unless setAttributes was given
   * null.
   */
  private AttributeList attributes = new AttributeList();

  public PKCS8PrivateKeyInfo() {
  }

  public PKCS8PrivateKeyInfo(PrivateKey privateKey) {
    this.privateKey = privateKey;
  }

  public PKCS8PrivateKeyInfo(PrivateKeyInfo privateKeyInfo) throws PKCS8Exception {
    decode(privateKeyInfo);
  }

  public PKCS8PrivateKeyInfo(byte[] rawPrivateKeyInfo) throws PKCS8Exception {
    decode(rawPrivateKeyInfo);
  }

  public int getVersion() {
    return version;
  }

  public void setPrivateKey(PrivateKey privateKey) {
    this.privateKey = privateKey;
  }

  public PrivateKey getPrivateKey() {
    return privateKey;
  }

  public AlgorithmParameters getAlgorithmParameters() {
    return algParams;
  }

  /**
   * Requires a private key; on an object made with the no-argument constructor and no
   * setPrivateKey, this throws NullPointerException.
   */
  public String getPrivateKeyAlgorithm() {
    return privateKey.getAlgorithm();
  }

  public void setAttributes(AttributeList x509AttrList) {
    attributes = x509AttrList;
  }

  public AttributeList getAttributes() {
    return attributes;
  }

  /*
   *   PrivateKeyInfo ::= SEQUENCE {
   *       version Version,
   *       privateKeyAlgorithm PrivateKeyAlgorithmIdentifier,
   *       privateKey PrivateKey,
   *       attributes [0] IMPLICIT Attributes OPTIONAL }
   *   Version ::= INTEGER
   *   PrivateKeyAlgorithmIdentifier ::= AlgorithmIdentifier
   *   PrivateKey ::= OCTET STRING
   *   Attributes ::= SET OF Attribute
   */
  private void decode(byte[] rawPrivateKeyInfo) throws PKCS8Exception {
    PrivateKeyInfo keyInfo = new PrivateKeyInfo();
    try {
      keyInfo.decode(rawPrivateKeyInfo);
    }
    catch (DecodingException dEx) {
      throw new PKCS8Exception(StringTable.get(-22587), dEx);
    }
    decode(keyInfo, rawPrivateKeyInfo);
  }

  /**
   * Re-encodes the parsed structure because the KeyFactory step needs DER bytes.
   */
  private void decode(PrivateKeyInfo keyInfo) throws PKCS8Exception {
    try {
      decode(keyInfo, keyInfo.getBytes());
    }
    catch (EncodingException eEx) {
      throw new PKCS8Exception(StringTable.get(-22705), eEx);
    }
  }

  /**
   * The full DER, attributes included, goes into PKCS8EncodedKeySpec; the parsed structure
   * supplies the version, algorithm name, parameters and attributes.
   */
  private void decode(PrivateKeyInfo keyInfo, byte[] rawPrivateKeyInfo) throws PKCS8Exception {
    try {
      AlgorithmMap algorithmsMap = AlgorithmMap.getInstance();
      PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(rawPrivateKeyInfo);
      version = keyInfo.getVersion().getValue().intValue();
      // Without parameters, algParams keeps its previous value, which is null for a freshly
      // constructed object.
      if (keyInfo.getPrivateKeyAlgorithm().hasParameters())
        algParams = algorithmsMap.getAlgorithmParameters(keyInfo.getPrivateKeyAlgorithm());
      String privateKeyAlgorithm = algorithmsMap.getAlgorithm(keyInfo.getPrivateKeyAlgorithm());
      KeyFactory kf = CryptoFactory.getFactory().createKeyFactory(privateKeyAlgorithm, StringTable.get(31075));
      privateKey = kf.generatePrivate(keySpec);
      // Attributes replace the list only when present; otherwise the empty list from the field
      // initialiser remains.
      if (keyInfo.hasAttributes()) {
        attributes = new AttributeList();
        for (int i=0; i < keyInfo.getAttributes().size(); i++) {
          Attribute attr = (Attribute) keyInfo.getAttributes().get(i);
          attributes.addAttribute(X509Attribute.getInstance(attr));
        }
      }
    }
    catch (ASN1Exception eEx) {
      throw new PKCS8Exception(StringTable.get(-22675), eEx);
    }
    catch (IOException ioEx) {
      throw new PKCS8Exception(StringTable.get(-22640), ioEx);
    }
    catch (NoSuchAlgorithmException noSuchEx) {
      throw new PKCS8Exception(StringTable.get(-23279), noSuchEx);
    }
    catch (InvalidKeySpecException ikEx) {
      throw new PKCS8Exception(StringTable.get(-22607), ikEx);
    }
    catch (NoSuchProviderException ikEx) {
      throw new PKCS8Exception(StringTable.get(32109), ikEx);
    }

  }

  /*
   *   PrivateKeyInfo ::= SEQUENCE {
   *       version Version,
   *       privateKeyAlgorithm PrivateKeyAlgorithmIdentifier,
   *       privateKey PrivateKey,
   *       attributes [0] IMPLICIT Attributes OPTIONAL }
   *   Version ::= INTEGER
   *   PrivateKeyAlgorithmIdentifier ::= AlgorithmIdentifier
   *   PrivateKey ::= OCTET STRING
   *   Attributes ::= SET OF Attribute
   */
  public byte[] getEncoded() throws PKCS8Exception {
    try {
      return getPrivateKeyInfo().getBytes();
    }
    catch (EncodingException eEx) {
      throw new PKCS8Exception(StringTable.get(-22705), eEx);
    }
  }

  /**
   * Rebuilds the structure from privateKey.getEncoded(), so the key must encode in PKCS#8 form;
   * version and algorithm come from that encoding, not from the version field.
   */
  public PrivateKeyInfo getPrivateKeyInfo() throws PKCS8Exception {
    AlgorithmMap algorithmsMap = AlgorithmMap.getInstance();
    PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(getPrivateKey().getEncoded());
    PrivateKeyInfo keyInfo = new PrivateKeyInfo();
    try {
      keyInfo.decode(keySpec.getEncoded());
    }
    catch (DecodingException dEx) {
      throw new PKCS8Exception(StringTable.get(-23082), dEx);
    }

    algorithmsMap.getAlgorithm(keyInfo.getPrivateKeyAlgorithm());

    // A null or empty list leaves whatever attributes the key's own encoding carried; a non-empty
    // list replaces them, with each X509Attribute converted back to its ASN.1 Attribute.
    if (attributes != null && attributes.size() > 0) {
      Iterator attrIterator = attributes.iterator();
      Attributes extAttributes = new Attributes();
      while (attrIterator.hasNext()) {
        X509Attribute attr = (X509Attribute) attrIterator.next();
        try {
          extAttributes.add(attr.getAttribute());
        }
        catch (EncodingException eEx) {
          throw new PKCS8Exception(StringTable.get(-23043), eEx);
        }
      }
      keyInfo.setAttributes(extAttributes);
    }

    return keyInfo;
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
    toString(buf, "");
    return buf.toString();
  }

  /**
   * Prints the version, key algorithm, parameters when present, and the key's encoded bytes as
   * hex, so privateKey must be set. The attribute list is printed whenever it is non-null, even if
   * empty.
   */
  public void toString(StringBuffer buf, String indent) {
    buf.append(new StringBuffer(StringTable.get(2569)).append(indent).append(StringTable.get(-23185)).toString());
    buf.append(new StringBuffer().append(indent).append(StringTable.get(-23163)).append(getVersion()).append(StringTable.get(2569)).toString());
    buf.append(new StringBuffer().append(indent).append(StringTable.get(-23152)).append(getPrivateKeyAlgorithm()).append(StringTable.get(2569)).toString());
    if (getAlgorithmParameters() != null)
      buf.append(new StringBuffer().append(indent).append(StringTable.get(-23129)).append(getAlgorithmParameters()).append(StringTable.get(2569)).toString());
    buf.append(new StringBuffer().append(indent).append(StringTable.get(-23096)).append(StringTable.get(2569)).toString());
    Tools.toHex(buf, new StringBuffer().append(indent).append(StringTable.get(2597)).toString(), privateKey.getEncoded());
    buf.append(new StringBuffer().append(indent).append(StringTable.get(2569)).toString());
    if (attributes != null) {
      buf.append(new StringBuffer().append(indent).append(StringTable.get(13089)).toString());
      attributes.toString(buf, new StringBuffer().append(indent).append(StringTable.get(2597)).toString());
      buf.append(StringTable.get(2569));
    }
    buf.append(new StringBuffer().append(indent).append(StringTable.get(518)).toString());
  }

}
