package br.com.jalvalor.pkcs.pkcs12;

import I.StringTable;

import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkcs.pkcs7.PKCS7MessageException;
import br.com.jalvalor.pkcs.pkcs8.PKCS8EncryptedPrivateKeyInfo;
import br.com.jalvalor.pkcs.pkcs8.PKCS8Exception;
import br.com.jalvalor.pkcs.pkcs9.FriendlyNameAttribute;
import br.com.jalvalor.pkcs.pkcs9.LocalKeyIdAttribute;
import br.com.jalvalor.pkcs.pkcs9.PKCS9;
import br.com.jalvalor.pkix.x509.X509Attribute;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Category;

/**
 * A {@link java.security.KeyStoreSpi} implementation, reading and writing
 * key/certificate stores in PKCS-12 format.
 */
public class PKCS12KeyStoreSpi extends KeyStoreSpi {
  private static final int LOCAL_KEY_ID_LEN = 10;
  private static final int DEFAULT_ITERATION_COUNT = 2000;
  private static final int DEFAULT_SALT_SIZE = 10;
  /** The default algorithm for encrypting private keys */
  private static final String DEFAULT_KEY_ENCR_ALG =
      "PBE-PKCS12WithSHA1AndTripleDES";
  /** The default algorithm for encrypting certificates */
  private static final String DEFAULT_CERT_ENCR_ALG =
      "PBE-PKCS12WithSHA1AndRC2-40";

  private static final Category logger = Category.getInstance(PKCS12KeyStoreSpi.class);

  static {
    PKCS9.register();
  }

  /** Storage for key and certificates */
  private CertificateChainStore store;
  /** The random number generator */
  private SecureRandom random;

  /**
   * Construct an empty instance.
   */
  public PKCS12KeyStoreSpi() {
    store = new CertificateChainStore();
    random = new SecureRandom();
  }

  private static Key extractKeyFromBag(PKCS12KeyBag bag, char[] password)
      throws UnrecoverableKeyException {
    if (bag instanceof PKCS12EncryptedKeyBag) {
      try {
        return ((PKCS12EncryptedKeyBag) bag).getKey(password);
      } catch (PKCS12Exception e) {
        throw new UnrecoverableKeyException(StringTable.get(98215) +
            bag);
      }
    }
    return ((PKCS12PlainKeyBag) bag).getPrivateKey();
  }

  /**
   * Returns the key associated with the given alias, using the given password
   * to recover it.
   *
   * @param alias The alias name
   * @param password The password for recovering the key
   *
   * @return The requested key
   * @throws java.security.UnrecoverableKeyException if the key cannot be
   *         recovered (e.g., the given password is wrong).
   */

  public Key engineGetKey(String alias, char[] password)
      throws NoSuchAlgorithmException, UnrecoverableKeyException {
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(98122) + alias + StringTable.get(98150) +
          (password == null ? StringTable.get(1780) : StringTable.get(574) + "****" + StringTable.get(574)));
    }
    Key key = null;
    PKCS12SafeBag[] entries = store.getEntries(alias);
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(98162) + entries.length);
    }
    for (int i = 0; i < entries.length; i++) {
      if (entries[i] instanceof PKCS12KeyBag) {
        key = extractKeyFromBag((PKCS12KeyBag) entries[i], password);
        if (key != null) {
          break;
        }
      }
    }
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(98189) + key);
    }
    return key;
  }

  /**
   * For debugging purposes.
   */
  private static String toString(Certificate[] certificates) {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < certificates.length; i++) {
      buffer.append(Tools.indent(certificates[i].toString(), StringTable.get(8039)));
      buffer.append('\n');
    }
    return buffer.toString();
  }

  private static X509Certificate findCert(PKCS12SafeBag[] bags) {
    for (int i = 0; i < bags.length; i++) {
      if (bags[i] instanceof PKCS12X509CertBag) {
        return (X509Certificate) (
            (PKCS12X509CertBag) bags[i]
        ).getCertificate();
      }
    }
    return null;
  }

  private static String extractFriendlyName(PKCS12SafeBag bag) {
    PKCS12AttributeSet attributes = bag.getAttributes();
    for (int i = 0; i < attributes.size(); i++) {
      X509Attribute attr = attributes.get(i);
      if (attr instanceof FriendlyNameAttribute) {
        return ((FriendlyNameAttribute) attr).getName();
      }
    }
    return null;
  }

  private static byte[] extractLocalKeyId(PKCS12SafeBag bag) {
    PKCS12AttributeSet attributes = bag.getAttributes();
    for (int i = 0; i < attributes.size(); i++) {
      X509Attribute attr = attributes.get(i);
      if (attr instanceof LocalKeyIdAttribute) {
        return ((LocalKeyIdAttribute) attr).getId();
      }
    }
    return null;
  }

  /**
   * Returns the certificate chain associated with the given alias.
   *
   * @param alias The alias name
   *
   * @return The certificate chain (ordered with the user's certificate first),
   *         or null if no certificate is found for the given alias.
   */
  public Certificate[] engineGetCertificateChain(String alias) {
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97923) + alias + StringTable.get(574));
    }
    List chain = new ArrayList();
    X509Certificate cert = (X509Certificate) engineGetCertificate(alias);
    if (cert == null) {
      
      // try to retrieve the bag by name:
      
      if (logger.isDebugEnabled()) {
        logger.debug(StringTable.get(97964) + alias);
      }
      PKCS12SafeBag[] bags = store.getEntries(alias);
      if (logger.isDebugEnabled()) {
        logger.debug(StringTable.get(98002) + bags.length);
      }
      for (int j = 0; j < bags.length; j++) {
        if (bags[j] instanceof PKCS12KeyBag) {

          // try to retrieve the bag by key id:
          
          byte[] keyId = extractLocalKeyId(bags[j]);
          if (logger.isDebugEnabled()) {
            logger.debug(StringTable.get(98035) + j + StringTable.get(98041) + Tools.toHexLine(keyId));
          }
          if (keyId != null) {
            PKCS12SafeBag[] keyBags = store.getEntriesByLocalKeyId(keyId);
            if (logger.isDebugEnabled()) {
              logger.debug(StringTable.get(98035) + j + StringTable.get(98045) + StringTable.get(98050) +
                  keyBags.length);
            }
            cert = findCert(keyBags);
            if (cert != null) {

              // found certificate:
              
              break;
            }
          }
        }
      }
    }
    Set dnSet = new HashSet();
    while (cert != null) {
      dnSet.add(cert.getSubjectDN());
      chain.add(cert);
      String issuerDn = cert.getIssuerDN().getName();
      if (dnSet.contains(cert.getIssuerDN())) {
        // the issuer is already in the chain (self-signed root or a loop)
        break;
      }
      PKCS12SafeBag[] bags = store.getEntriesBySubject(issuerDn);
      if (bags.length == 0) {
        cert = null;
      } else {
        cert = findCert(bags);
      }
    }
    if (chain.size() == 0) {
      return null;
    } else {
      Certificate[] chainArray = new Certificate[chain.size()];
      chain.toArray(chainArray);
      if (logger.isDebugEnabled()) {
        logger.debug(StringTable.get(98084) +
            PKCS12KeyStoreSpi.toString(chainArray));
      }
      return chainArray;
    }
  }

  /**
   * Returns the certificate associated with the given alias.
   *
   * @param alias The alias name
   *
   * @return The certificate, or null if no such certificate exists in this keystore.
   */
  public Certificate engineGetCertificate(String alias) {
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97851) + alias + StringTable.get(574));
    }
    PKCS12SafeBag[] bags = store.getEntries(alias);
    if (bags == null || bags.length == 0) {
      return null;
    }
    X509Certificate cert = findCert(bags);
    if (cert == null) {

      // try to retrieve the bag by friendlyName:

      String friendlyName = extractFriendlyName(bags[0]);
      if (friendlyName != null) {
        bags = store.getEntriesByFriendlyName(friendlyName);
        cert = findCert(bags);
      }
    }
    if (cert == null) {

      // try to retrieve the bag by key id:

      byte[] keyId = extractLocalKeyId(bags[0]);
      if (keyId != null) {
        bags = store.getEntriesByLocalKeyId(keyId);
        cert = findCert(bags);
      }
    }
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97887) + cert);
    }
    return cert;
  }

  /**
   * Returns the creation date of the entry identified by the given alias.
   *
   * @param alias The alias name
   *
   * @return always null, creation dates are not kept.
   */
  public Date engineGetCreationDate(String alias) {
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97784) + alias + StringTable.get(574));
    }
    Date ret = null;
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97815) + ret);
    }
    return ret;
  }

  private String getKeyEncryptionAlg() {
    return StringTable.get(97753);
  }

  private String getCertEncryptionAlgorithm() {
    return StringTable.get(97725);
  }

  /**
   * Assigns the given key to the given alias, protecting it with the given
   * password.
   *
   * @param alias The alias name
   * @param key The key to be associated with the alias
   * @param password The password to protect the key
   * @param chain The certificate chain for the corresponding public
   * key.
   *
   * @throws java.security.KeyStoreException if the key cannot be encrypted.
   */
  public void engineSetKeyEntry(String alias, Key key, char[] password,
      Certificate[] chain) throws KeyStoreException {
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97544) + alias +
          StringTable.get(97577) + key + StringTable.get(97683) + "****" + StringTable.get(97585) +
          PKCS12KeyStoreSpi.toString(chain));
    }
    PKCS12EncryptedKeyBag bag;
    try {
      bag = new PKCS12EncryptedKeyBag((PrivateKey) key, getKeyEncryptionAlg(), password);
    } catch (PKCS12Exception e) {
      logger.error(StringTable.get(97696), e);
      throw new KeyStoreException(StringTable.get(96678) + e);
    }
    addKey(bag, chain, alias);
  }

  private void addKey(PKCS12KeyBag kb, Certificate[] chain, String alias) {
    byte[] localKeyId = new byte[LOCAL_KEY_ID_LEN];
    random.nextBytes(localKeyId);
    kb.getAttributes().add(new FriendlyNameAttribute(alias));
    kb.getAttributes().add(new LocalKeyIdAttribute(localKeyId));
    store.add(kb);

    // add certificates, linking the first one to the key:

    if (chain != null && chain.length >= 0) {
      for (int i = 0; i < chain.length; i++) {
        PKCS12X509CertBag cb =
            new PKCS12X509CertBag((X509Certificate) chain[i]);
        if (i == 0) {
          cb.getAttributes().add(new FriendlyNameAttribute(alias));
          cb.getAttributes().add(new LocalKeyIdAttribute(localKeyId));
        }

        store.add(cb);
      }
    }
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97657));
    }
  }

  /**
   * Assigns the given key (that has already been protected) to the given
   * alias.
   *
   * @param alias The alias name
   * @param keyBytes The key (in protected format) to be associated with the alias
   * @param chain The certificate chain for the corresponding public key.
   *
   * @throws java.security.KeyStoreException if the key is not a valid
   * encrypted PKCS#8 private key.
   */
  public void engineSetKeyEntry(String alias, byte[] keyBytes,
      Certificate[] chain) throws KeyStoreException {
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97544) + alias + StringTable.get(97577) + keyBytes + StringTable.get(97585) + toString(chain));
    }
    PKCS8EncryptedPrivateKeyInfo keyInfo;
    try {
      keyInfo = new PKCS8EncryptedPrivateKeyInfo(keyBytes);
    } catch (PKCS8Exception e) {
      logger.error(StringTable.get(97595), e);
      throw new KeyStoreException(StringTable.get(97625) +
          e);
    }
    addKey(new PKCS12EncryptedKeyBag(keyInfo), chain, alias);
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97657));
    }
  }

  /**
   * Assigns the given certificate to the given alias.
   *
   * @param alias The alias name
   * @param cert The certificate to be associated with the alias
   *
   * @throws java.security.KeyStoreException if this operation fails.
   */
  public void engineSetCertificateEntry(String alias, Certificate cert)
      throws KeyStoreException {
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97459) + alias + StringTable.get(97500) + cert);
    }
    PKCS12X509CertBag bag =
        new PKCS12X509CertBag((X509Certificate) cert);
    bag.getAttributes().add(new FriendlyNameAttribute(alias));
    store.add(bag);
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97510));
    }
  }

  /**
   * Deletes the entry identified by the given alias from this keystore.
   *
   * @param alias The alias name
   *
   * @throws java.security.KeyStoreException if the entry cannot be removed.
   */
  public void engineDeleteEntry(String alias) throws KeyStoreException {
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97399) + alias + StringTable.get(574));
    }
    store.deleteEntry(alias);
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97432));
    }
  }

  private String extractAlias(int index, PKCS12SafeBag bag) {
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97345) + index + StringTable.get(97368) + bag);
    }
    String alias = null;

    // try to retrieve it from attributes:

    PKCS12AttributeSet attributes = bag.getAttributes();
    for (int j = 0; j < attributes.size(); j++) {
      X509Attribute attr = attributes.get(j);
      if (attr instanceof FriendlyNameAttribute) {
        alias = ((FriendlyNameAttribute) attr).getName();
        break;
      } else if (alias == null && attr instanceof LocalKeyIdAttribute) {
        alias = CertificateChainStore.toHex((
            (LocalKeyIdAttribute) attr).getId());
      } else if (alias == null && bag instanceof PKCS12X509CertBag) {

        // generate alias from certificate subject DN

        alias = ((X509Certificate)
            ((PKCS12X509CertBag) bag).getCertificate()
        ).getSubjectDN().getName();
      }
    }
    if (alias != null) {
      logger.debug(StringTable.get(97374) + alias);
      return alias;
    }
    return null;
  }

  /**
   * Lists all the alias names of this keystore.
   */
  public Enumeration engineAliases() {
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97296));
    }
    PKCS12SafeBag[] bags = store.getEntries();
    Set aliases = new HashSet();
    for (int i = 0; i < bags.length; i++) {
      String alias = extractAlias(i, bags[i]);
      if (alias != null) {
        aliases.add(alias);
      }
    }
    Vector v = new Vector(aliases);
    Enumeration e = v.elements();

    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97318) + v.size());
    }
    return e;
  }

  /**
   * Checks if the given alias exists in this keystore.
   *
   * @param alias The alias name
   *
   * @return true if the alias exists, false otherwise
   */

  public boolean engineContainsAlias(String alias) {
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97227) + alias + StringTable.get(574));
    }
    PKCS12SafeBag[] bags = store.getEntries(alias);
    boolean result = (bags.length > 0);
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97262) + result);
    }
    return result;
  }

  /**
   * Retrieves the number of entries in this keystore.
   *
   * @return the number of entries in this keystore
   */

  public int engineSize() {
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97183));
    }
    int result = store.size();
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97202) + result);
    }
    return result;
  }

  /**
   * Returns true if the entry identified by the given alias is a
   * key entry, and false otherwise.
   *
   * @return true if an entry is a key entry
   */
  public boolean engineIsKeyEntry(String alias) {
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97121) + alias + StringTable.get(574));
    }
    PKCS12SafeBag[] bags = store.getEntries(alias);

    boolean result = false;
    for (int i = 0; i < bags.length; i++) {
      if (bags[i] instanceof PKCS12KeyBag) {
        result = true;
        break;
      }
    }
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97153) + result);
    }
    return result;
  }

  /**
   * Returns true if the entry identified by the given alias is a
   * trusted certificate entry, false otherwise.
   */

  public boolean engineIsCertificateEntry(String alias) {
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97043) + alias + StringTable.get(574));
    }
    PKCS12SafeBag[] bags = store.getEntries(alias);
    if (bags.length == 0) {
      return false;
    }

    boolean result = true;
    for (int i = 0; i < bags.length; i++) {
      if (bags[i] instanceof PKCS12KeyBag) {
        result = false;
        break;
      }
    }
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97083) + result);
    }
    return result;
  }

  /**
   * Returns the (alias) name of the first keystore entry whose certificate
   * matches the given certificate.
   */

  public String engineGetCertificateAlias(Certificate cert) {
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(96964) + cert);
    }
    PKCS12SafeBag[] bags =
        store.getEntries(
        ((X509Certificate) cert).getSubjectDN().getName());
    if (bags.length == 0) {
      return null;
    }

    String result = null;
    for (int i = 0; i < bags.length; i++) {
      if (bags[i] instanceof PKCS12X509CertBag) {
        result = extractAlias(0, bags[i]);
        break;
      }
    }
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(97004) + result);
    }
    return result;
  }

  /**
   * Stores this keystore to the given output stream, and protects its
   * integrity with the given password.
   *
   * @param stream The output stream to which this keystore is written.
   * @param password Password to unlock the keystore (e.g. the
   * keystore's integrity check).
   *
   * @throws IOException if there was an I/O problem with data
   * @throws NoSuchAlgorithmException if the appropriate data integrity
   * algorithm could not be found
   * @throws java.security.cert.CertificateException if any of the certificates
   * included in the keystore data could not be stored
   */
  public void engineStore(OutputStream stream, char[] password)
      throws IOException, NoSuchAlgorithmException, CertificateException {
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(96639) + stream + StringTable.get(96666) + "****" + StringTable.get(574));
    }
    PKCS12SafeContents unencrRootSafe = new PKCS12SafeContents();
    PKCS12SafeContents encrRootSafe = new PKCS12SafeContents();
    PKCS12SafeBag[] bags = store.getEntries();
    for (int i = 0; i < bags.length; i++) {
      PKCS12SafeBag b = bags[i];
      if (b instanceof PKCS12EncryptedKeyBag) {
        unencrRootSafe.add(b);
      } else if (b instanceof PKCS12PlainKeyBag) {
        PKCS12EncryptedKeyBag pkb;
        try {
          PrivateKey privKey = ((PKCS12PlainKeyBag) b).getPrivateKey();
          pkb = new PKCS12EncryptedKeyBag(
              privKey, getKeyEncryptionAlg(), password);

        } catch (PKCS12Exception e) {
          logger.error(StringTable.get(-23253), e);
          throw new IOException(StringTable.get(96678) + e);
        }
        logger.info(StringTable.get(96708) + pkb);
        unencrRootSafe.add(pkb);
      } else {
        encrRootSafe.add(b);
      }
    }
    PKCS12AuthSafe authSafe = new PKCS12AuthSafe();
    if (unencrRootSafe.size() > 0) {
      authSafe.add(new PKCS12UnsafeMessage(unencrRootSafe));
    }
    if (encrRootSafe.size() > 0) {
      PKCS12EncryptedSafeMessage encr =
          new PKCS12EncryptedSafeMessage(encrRootSafe);
      encr.setAlgorithm(getCertEncryptionAlgorithm());

      byte[] salt = new byte[DEFAULT_SALT_SIZE];
      random.nextBytes(salt);
      PBEParameterSpec ps =
          new PBEParameterSpec(salt, DEFAULT_ITERATION_COUNT);
      try {
        encr.setAlgorithmParameterSpec(ps);
      } catch (PKCS7MessageException e) {
        logger.error(StringTable.get(96724), e);
        throw new IOException(StringTable.get(96805) + e);
      }
      encr.setEncryptionKey(new SecretKeySpec(
          toByteArray(password), getKeyEncryptionAlg()));
      authSafe.add(encr);
    }

    PKCS12MacAuthMessage macMessage =
        new PKCS12MacAuthMessage(authSafe);
    macMessage.setPassword(password);
    PFXMessage pfxmsg = new PFXMessage(macMessage);

    byte[] bytes;
    try {
      bytes = pfxmsg.getEncoded();
    } catch (PKCS12Exception e) {
      logger.error(StringTable.get(96888), e);
      throw new IOException(StringTable.get(96915) + e);
    }
    stream.write(bytes);
    stream.close();
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(96943));
    }
  }

  private static byte[] toByteArray(char[] password) {
    byte[] bytes = new byte[password.length];
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte) password[i];
    }
    return bytes;
  }

  /**
   * Loads this <code>PKCS12KeyStoreSpi</code> from the given input stream,
   * and checks the integrity of the data using the given password.
   *
   * @param inStream the input stream from which the keystore is loaded,
   * or null
   * @param password the password used to check the integrity of the keystore,
   * or null
   * @throws IOException if there is an I/O or data format problem
   * @throws NoSuchAlgorithmException if the algorithm used to
   *         check the integrity of the keystore cannot be found
   * @throws java.security.cert.CertificateException if any of the certificates
   *         in the keystore could not be loaded
   */
  public void engineLoad(InputStream inStream, char[] password)
      throws IOException, NoSuchAlgorithmException, CertificateException {
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(94649) + inStream);
    }
    if (inStream == null) {
      return;
    }
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    byte[] chunk = new byte[4096];
    int n;
    while ((n = inStream.read(chunk)) != -1) {
      buffer.write(chunk, 0, n);
    }
    byte[] bytes = buffer.toByteArray();
    inStream.close();
    PFXMessage pfxMessage;
    try {
      pfxMessage = new PFXMessage(bytes);
    } catch (PKCS12Exception e) {
      logger.warn(StringTable.get(94675), e);
      throw new IOException(StringTable.get(94702) + e);
    }
    AuthenticatedMessage authMessage = pfxMessage.getAuthMessage();

    if (password != null) {
      if (authMessage instanceof PKCS12MacAuthMessage) {
        PKCS12MacAuthMessage multi =
            (PKCS12MacAuthMessage) authMessage;
        multi.setPassword(password);
        boolean ok = false;
        try {
          ok = multi.verify();
        } catch (PKCS12Exception e) {
          logger.warn(StringTable.get(94731), e);
        }
        if (!ok) {
          throw new IOException(StringTable.get(94755));
        }
      }
    }
    PKCS12AuthSafe authSafe = authMessage.getAuthSafe();
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(94796) + authSafe);
    }
    for (int i = 0; i < authSafe.size(); i++) {
      AuthenticatedContent content = authSafe.getAuthenticatedContent(i);
      if (content instanceof PKCS12EncryptedSafeMessage) {
        try {
          ((PKCS12EncryptedSafeMessage) content).
              decrypt(password);
        } catch (PKCS12Exception e) {
          logger.warn(StringTable.get(94806) +
              "****" + StringTable.get(94833) + content, e);
          continue;
        }
      } else if (content instanceof PKCS12EnvelopedSafeMessage) {
        continue;
      }
      // otherwise the safe is not encrypted
      PKCS12SafeContents safeContents =
          content.getSafeContents();
      if (logger.isDebugEnabled()) {
        logger.debug(StringTable.get(94848) + safeContents);
      }
      extractBags(safeContents);
    }
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(94862));
    }
  }

  private void extractBags(PKCS12SafeContents safeContents) {
    PKCS12SafeBag[] encrKeys = safeContents.getAll(PKCS12EncryptedKeyBag.OID);
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(92924) + encrKeys.length);
    }
    for (int j = 0; j < encrKeys.length; j++) {
      store.add((PKCS12EncryptedKeyBag) encrKeys[j]);
    }


    PKCS12SafeBag[] keys = safeContents.getAll(PKCS12PlainKeyBag.OID);
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(92957) + keys.length);
    }
    for (int j = 0; j < keys.length; j++) {
      store.add((PKCS12PlainKeyBag) keys[j]);
    }

    PKCS12SafeBag[] certBags = safeContents.getAll(PKCS12CertBag.OID);
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(92986) + certBags.length);
    }
    for (int j = 0; j < certBags.length; j++) {
      // certificate types other than X.509 are ignored
      if (certBags[j] instanceof PKCS12X509CertBag) {
        store.add((PKCS12X509CertBag) certBags[j]);
      }
    }

    PKCS12SafeBag[] safeBags = safeContents.getAll(PKCS12SafeContentsBag.OID);
    if (logger.isDebugEnabled()) {
      logger.debug(StringTable.get(93011) + safeBags.length);
    }
    for (int j = 0; j < safeBags.length; j++) {
      extractBags(((PKCS12SafeContentsBag)safeBags[j]).getSafeContents());
    }
  }
}
