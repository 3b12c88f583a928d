/*
 * Base for signature engines that hash the message with a chosen digest and wrap the hash in a DER
 * DigestInfo. The DigestInfo names the digest's OID with NULL parameters and is passed through the
 * Cipher held in rsa. Signing encrypts with the private key; verifying decrypts with the public
 * key and compares OID and hash. Subclasses supply a DigestAlgInfo with the digest name and OID,
 * and getEngineInformations describes three of them for registration. The digest carries state
 * from update to sign or verify, and each of those final calls resets it, so one init serves
 * successive messages.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Null;
import br.com.jalvalor.j128.provider.DefaultEngineInformation;
import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.j128.provider.EngineNameSpec;
import br.com.jalvalor.j128.provider.StructuredSignatureSpi;
import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs1.asn1.DigestInfo;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public abstract class RSASignatureSpi extends StructuredSignatureSpi {

  private static final String RSA_SIGNATURE_SUFIX = "RSA"; //$NON-NLS-1$

  /**
   * The engine name is the digest name followed by two string-table entries. String.valueOf turns
   * a null digest name into the text "null" instead of throwing.
   */
  private static String toEngineName(String digestAlg) {

    return new StringBuffer(String.valueOf(digestAlg)).append(StringTable.get(31458)).append( //$NON-NLS-1$
        StringTable.get(31071)).
        toString();
  }

  /**
   * Builds one engine entry from the derived name, the digest's extra aliases and a single key OID
   * taken from the digest info.
   */
  private static EngineInformation getEngineInfo(DigestAlgInfo digestAlgInfo,
      Class clazz) {
    String engineName = RSASignatureSpi.toEngineName(digestAlgInfo
        .getDigestAlg());
    String[] otherAliases = digestAlgInfo.getOtherAlias();
    String[] keyOids = new String[] { digestAlgInfo.getOid() };
    EngineNameSpec engineNameSpec = new EngineNameSpec(engineName,
        otherAliases, keyOids);
    EngineInformation engineInformation = new DefaultEngineInformation(clazz,
        engineNameSpec);
    return engineInformation;
  }

  /**
   * The order is fixed: the SHA-1, MD5 and MD2 digest infos sit at indexes 0, 1 and 2. Each is
   * paired with a class loaded by a name from the string table. A missing class becomes
   * NoClassDefFoundError, because this method declares no checked exceptions.
   */
  public static EngineInformation[] getEngineInformations() {

    final EngineInformation[] result;
    result = new EngineInformation[3];

    DigestAlgInfo digestAlgInfo;
    digestAlgInfo = RSA_SHA1SignatureSpi.DIGEST_ALG_INFO;
    Class clazz;
    try {
      clazz = Class.forName(StringTable.get(31327));
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
    result[0] = getEngineInfo(digestAlgInfo, clazz);

    digestAlgInfo = RSA_MD5SignatureSpi.DIGEST_ALG_INFO;
    try {
      clazz = Class.forName(StringTable.get(31365));
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
    result[1] = getEngineInfo(digestAlgInfo, clazz);

    digestAlgInfo = RSA_MD2SignatureSpi.DIGEST_ALG_INFO;
    try {
      clazz = Class.forName(StringTable.get(31402));
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
    result[2] = getEngineInfo(digestAlgInfo, clazz);

    return result;
  }

  /**
   * Describes one digest: its name for MessageDigest, the OID written into DigestInfo and checked
   * on verify, and any extra engine aliases.
   */
  protected static class DigestAlgInfo {
    private String  digestAlg;

    private String  oid;

    private String[] otherAlias;

    public DigestAlgInfo(String digestAlg, String oid, String[] otherAlias) {
      this.digestAlg = digestAlg;
      this.oid = oid;
      this.otherAlias = otherAlias;
    }

    /**
     * Without aliases the array is empty rather than null, so callers of getOtherAlias always get
     * an array.
     */
    public DigestAlgInfo(String digestAlg, String oid) {
      this(digestAlg, oid, new String[0]);
    }

    public String getDigestAlg() {
      return this.digestAlg;
    }

    public String getOid() {
      return this.oid;
    }

    /**
     * The stored array itself is returned, not a copy.
     */
    public String[] getOtherAlias() {
      return this.otherAlias;
    }

  }

  protected java.security.MessageDigest md;

  protected Cipher                      rsa;

  private String                        oid;

  protected RSASignatureSpi(DigestAlgInfo digestAlgInfo) throws NoSuchAlgorithmException,
      NoSuchProviderException, NoSuchPaddingException {
    // J128 license check
    License.checkJ128CryptoLibLicense();

    final J128CryptoLib provider = new J128CryptoLib();

    rsa = (Cipher) CryptoFactory.getFactory().createCipher(
        StringTable.get(31071), provider);

    // The digest is chosen by name from digestAlgInfo, and its OID is kept for building and
    // checking DigestInfo.
    md = (java.security.MessageDigest) CryptoFactory.getFactory()
        .createMessageDigest(digestAlgInfo.getDigestAlg());

    oid = digestAlgInfo.getOid();

  }

  public void engineInitVerify(PublicKey publicKey)
      throws InvalidKeyException {

    // J128 license check
    License.checkJ128CryptoLibLicense();

    // appRandom is passed only when it is set. DECRYPT_MODE with the public key is what recovers
    // the DigestInfo bytes in engineVerify.
    if (appRandom == null) {
      rsa.init(javax.crypto.Cipher.DECRYPT_MODE, publicKey);
    } else {
      rsa.init(javax.crypto.Cipher.DECRYPT_MODE, publicKey, appRandom);
    }
  }

  public void engineInitSign(PrivateKey privateKey)
      throws InvalidKeyException {
    // J128 license check
    License.checkJ128CryptoLibLicense();

    // ENCRYPT_MODE with the private key is what turns the encoded DigestInfo into the signature in
    // engineSign.
    if (appRandom == null) {
      rsa.init(javax.crypto.Cipher.ENCRYPT_MODE, privateKey);
    } else {
      rsa.init(javax.crypto.Cipher.ENCRYPT_MODE, privateKey, appRandom);
    }
  }

  /**
   * Only the digest sees the message; the cipher is used once, in sign or verify.
   */
  public void engineUpdate(byte b) throws SignatureException {
    md.update(b);
  }

  public void engineUpdate(byte[] b, int offset, int length)
      throws SignatureException {
    md.update(b, offset, length);
  }

  public byte[] engineSign() throws SignatureException {
    try {

      DigestInfo digestInfo = new DigestInfo();
      AlgorithmIdentifier algId = new AlgorithmIdentifier();
      algId.setAlgorithm(oid);
      // The parameters are an explicit ASN.1 NULL. Verify does not check them; only the OID and
      // the hash are compared there.
      algId.setParameters(new ASN1Any(new ASN1Null()));
      digestInfo.setDigestAlgorithm(algId);
      // md.digest() also resets the digest, so the next message starts empty.
      digestInfo.setDigest(md.digest());

      return rsa.doFinal(digestInfo.getBytes());
    } catch (Exception e) {
      throw new SignatureException(StringTable.get(31040) + e.getMessage());  //$NON-NLS-1$
    }
  }

  public boolean engineVerify(byte[] sigBytes) throws SignatureException {
    try {
      // Decrypting with the public key yields the DigestInfo bytes. A malformed result fails in
      // decode below and ends up in the catch.
      byte[] decryptedSig = rsa.doFinal(sigBytes);

      DigestInfo digestInfo = new DigestInfo();
      digestInfo.decode(decryptedSig);

      String recoveredOid = digestInfo.getDigestAlgorithm().
          getAlgorithm().toString();
      // An OID mismatch throws inside the try, so the catch rewraps it with its own prefix and
      // resets the digest.
      if (!(recoveredOid.equals(this.oid))) {
        throw new SignatureException(StringTable.get(30747) + recoveredOid);  //$NON-NLS-1$
      }

      byte[] recoveredDigest = digestInfo.getDigest().getByteArray();
      // Arrays.equals also compares lengths, so a digest of the wrong size simply yields false.
      // md.digest() resets the digest on this path.
      return Arrays.equals(recoveredDigest, md.digest());
    } catch (Exception e) {
      // On the failure paths md.digest() was not reached, so this reset clears the message for the
      // next use.
      md.reset();
      throw new SignatureException(StringTable.get(30771) + e.getMessage());  //$NON-NLS-1$
    }
  }

  /**
   * No string parameters are supported; both accessors always throw.
   */
  public void engineSetParameter(String param, Object value)
      throws InvalidParameterException {

    throw new InvalidParameterException(StringTable.get(30710));
  }

  public Object engineGetParameter(String param) throws InvalidParameterException {

    throw new InvalidParameterException(StringTable.get(30710));
  }

  /**
   * The digest is cloned so the copy hashes independently, while rsa refers to the same Cipher
   * object as other. A digest that cannot be cloned throws CloneNotSupportedException.
   */
  public void copy(RSASignatureSpi other) throws java.lang.CloneNotSupportedException {
    this.oid = other.oid;
    this.md = (MessageDigest) other.md.clone();
    this.rsa = other.rsa;
  }
}
