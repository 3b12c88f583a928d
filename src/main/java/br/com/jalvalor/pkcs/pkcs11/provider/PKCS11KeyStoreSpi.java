/*
 * Exposes a PKCS#11 token as a JCA KeyStore. Each alias string is parsed into a query constraint
 * chain, and that chain filters the key and certificate objects of the Token taken from the shared
 * TokenContext. Read methods wrap matching token objects as JCA keys or rebuild X.509 certificates
 * from their attributes; chain lookup walks subject-to-issuer links through a map of every
 * certificate on the token. Write methods build attribute templates from the chain's filled
 * attributes and create token objects. Certificates are stored before the key so the key can take
 * the first certificate's SUBJECT and ID. Load and store have empty bodies; every read and write
 * goes straight to the token.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import br.com.jalvalor.j128.provider.StructuredKeyStoreSpi;
import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.KeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.PrivateKeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.PublicKeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.SecretKeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Token;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.X509CertificateObject;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QueryBooleanOptionConstraint;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QueryChainBuilder;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QueryConstraint;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QueryConstraintChain;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QueryConstraintChainParser;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QueryConstraintChainParserException;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QueryEntryTypeConstraint;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QueryLabelConstraint;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.X509Principal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.crypto.Cipher;

import org.apache.log4j.Category;

public class PKCS11KeyStoreSpi extends StructuredKeyStoreSpi
{

  /**
   * log4j category for this class, assigned once in the static initializer from the class held in
   * loggerClass.
   */
  private final static Category cat;
    
  /**
   * Supplies the Token for every query and object creation; set by either constructor and never
   * reassigned.
   */
  private final TokenContext context;

  /**
   * Parses the alias and delegates. A parse failure is rethrown as UnrecoverableKeyException
   * carrying the alias and the parser message, so callers get one exception type for both syntax
   * errors and token errors.
   */
  private KeyObject [] getAllKeys(String alias)
    throws UnrecoverableKeyException
  {
    QueryConstraintChain chain;

    try {
      chain = new QueryConstraintChainParser().parse(alias);
    }
    catch (QueryConstraintChainParserException e) {
      throw new UnrecoverableKeyException (StringTable.get(101675)+alias+StringTable.get(101706)+e.getMessage());
    }

    return getAllKeys(chain);
  }

  /**
   * The chain filters the token's key objects itself; a CryptokiException is folded into
   * UnrecoverableKeyException with the original text appended.
   */
  private KeyObject [] getAllKeys(QueryConstraintChain chain)
    throws UnrecoverableKeyException
  {
    Token token = context.getToken();
    KeyObject [] res = null;
    try {
      res =  chain.filterKeys(token);
    }
    catch (CryptokiException e) {
      throw new UnrecoverableKeyException(StringTable.get(102990)+e);
    }
    
    return res;
  }


  /**
   * Unlike getAllKeys, parse and token exceptions propagate unchanged, so each caller chooses how
   * to report them.
   */
  public X509CertificateObject [] getAllCertificates (String alias)
    throws CryptokiException, QueryConstraintChainParserException
   {

     return getAllCertificates (new QueryConstraintChainParser().parse(alias));
   }

  public X509CertificateObject [] getAllCertificates (QueryConstraintChain chain)
    throws CryptokiException
  {
    // Only the certificate part of the chain is applied before filtering the token's objects.
    chain = chain.getCertificateConstraintChain();
    X509CertificateObject [] list = chain.filterCertificates (context.getToken());

    // Guarding with isDebugEnabled skips the string concatenation when debug logging is off.
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(102947)+chain+StringTable.get(102974)+list.length);
    return list;
  }


  /**
   * The password is ignored; the alias must match exactly one key object. Zero matches throw
   * UnrecoverableKeyException. Two or more, for example handles 5 and 9, are listed with handle
   * and label at info level, and then MultipleItemsException is thrown with the count 2.
   */
  public Key engineGetKey(String name, char[] password)
    throws NoSuchAlgorithmException, MultipleItemsException, UnrecoverableKeyException
  {
    KeyObject [] keys = getAllKeys(name);

    if (keys.length == 0)
      throw new UnrecoverableKeyException(StringTable.get(102763)+name+StringTable.get(574));
    if (keys.length > 1) {
      StringBuffer buf = new StringBuffer();
      for (int i = 0; i < keys.length; i++) {
        try {
          buf.append(StringTable.get(-26650)+keys[i].getHandle()+StringTable.get(102789)+keys[i].getLabel()+StringTable.get(518));        
        }
        catch (CryptokiException e) {
          // If reading a label fails, the key is still listed by handle, so one bad object does
          // not hide the others.
          cat.warn(StringTable.get(102797),e);
          buf.append(StringTable.get(-26650)+keys[i].getHandle()+StringTable.get(102818));        
        }
      }
      cat.info(StringTable.get(102837)+buf);
      throw new MultipleItemsException
        (StringTable.get(102855)+name+StringTable.get(102893)
         +StringTable.get(102904),keys.length);
    }

    return createKey(keys[0]);
  }

  /**
   * Reads only the attributes CertificateTranslator declares as required, then builds the
   * certificate from them. A token or X.509 failure is logged and yields null, so callers may
   * receive null elements.
   */
  private X509Certificate createCertificate (X509CertificateObject certObj)
  {
    Set reqAttrs = new CertificateTranslator().getRequiredAttributes();
    TemplateAttributeMap attrMap;
    try {
       attrMap = certObj.getAttributes(reqAttrs);
    }
    catch (CryptokiException e) {
      cat.warn(e);
      return null;
    }
    try {
      return new CertificateTranslator().buildCertificate(attrMap, certObj);
    }
    catch (X509Exception e) {
      cat.warn(e);
      return null;
    }
  }

  /**
   * Finds the first certificate matching the alias and follows issuer links through a
   * subject-keyed directory of every certificate on the token. Returns null on a parse error, on
   * no match, or on any token error.
   */
  public Certificate[] engineGetCertificateChain(String alias)
  {
    if (cat.isDebugEnabled())
      cat.debug(StringTable.get(102589)+alias+StringTable.get(1520));

    List certs;
    QueryConstraintChain chain;

    try {
      try {
        chain = new QueryConstraintChainParser().parse(alias);
      }
      catch (QueryConstraintChainParserException e) {
        cat.warn(e);
        return null;
      }

      certs = new ArrayList();
      
      // Entry-type constraints are dropped, so the alias is matched against certificates
      // regardless of any entry type it specifies.
      chain = this.removeTypeConstraint(chain);
      
      // A chain with no constraints fetches every certificate object for the directory.
      X509CertificateObject [] allCertObjs = getAllCertificates(new QueryConstraintChain());
      Map certDir = new HashMap();

      for (int i = 0; i < allCertObjs.length; i++) {
        Principal subject = allCertObjs[i].getPrincipalAttribute(AttributeType.SUBJECT);
        if (subject != null) {
          // Objects without a SUBJECT are left out. If two certificates share a subject, the later
          // one replaces the earlier, and only that one is reachable in the walk.
          certDir.put(subject,allCertObjs[i]);
          if (cat.isDebugEnabled())
            cat.debug(StringTable.get(102616)+subject);
        }
      }

      if (cat.isDebugEnabled())
        cat.debug(StringTable.get(102627)+certDir.size());

      QueryConstraintChain certChain = chain.getCertificateConstraintChain();
      if (cat.isDebugEnabled())
        cat.debug(StringTable.get(102646)+certChain);
      X509CertificateObject [] certObjs = getAllCertificates(certChain);
      cat.debug(StringTable.get(102657)+(certObjs == null ? -1 : certObjs.length));
      Principal currentSubject;
      // Only the first match's subject starts the walk; any further matches are ignored.
      if (certObjs == null || certObjs.length <= 0) {
        currentSubject = null;
      }
      else {
        currentSubject = certObjs[0].getPrincipalAttribute(AttributeType.SUBJECT);
        if (cat.isDebugEnabled()) {
          cat.debug(StringTable.get(102671)+certObjs[0]);
        }
      }

      if (cat.isDebugEnabled())
        cat.debug(StringTable.get(102681)+currentSubject+StringTable.get(1520));

      if (currentSubject == null)
        return null;

      // follow the issuers until one is missing or a certificate issues itself
      Principal lastSubject = null;
      while (currentSubject != null) {

        // The starting certificate is also taken from the directory by subject, not from certObjs,
        // so with duplicate subjects the directory's entry is the one returned.
        X509CertificateObject nextCert = (X509CertificateObject) certDir.get(currentSubject);
        if (cat.isDebugEnabled())
          cat.debug(StringTable.get(102696)+nextCert);
        if (nextCert == null)
          break;
        if (cat.isDebugEnabled())
          cat.debug(StringTable.get(102702)+lastSubject+StringTable.get(102736)+StringTable.get(102739)+currentSubject+StringTable.get(102753)+nextCert.getHandle());
        // Trace for a leaf S issued by CA C, where C is self-issued. Pass one adds the leaf and
        // sets current to C. Pass two adds C and sets last and current both to C. Pass three
        // breaks, giving [leaf, C].
        if (lastSubject != null && lastSubject.equals(currentSubject))
          break;
        lastSubject = currentSubject;
        currentSubject = nextCert.getPrincipalAttribute(AttributeType.ISSUER);
        certs.add(nextCert);
      }

      if (certs.size() == 0)
        return null;

      // Elements are null wherever createCertificate failed; the array length still equals the
      // number of linked objects.
      X509Certificate [] retCerts = new X509Certificate [certs.size()];
      for(int i = 0; i < retCerts.length; i++) {
        retCerts[i] = createCertificate((X509CertificateObject) certs.get(i));
      }
      return retCerts;

    }
    catch (CryptokiException e) {
      // Token errors anywhere in the walk end the lookup with null and are not logged.
      return null;
    }
  }

  /**
   * Returns only the first matching certificate; null on no match, a parse error or a token error.
   */
  public Certificate engineGetCertificate(String alias)
  {

    try {

      X509CertificateObject [] certObjs = this.getAllCertificates(alias);
      if (certObjs.length == 0)
        return null;
      return createCertificate (certObjs[0]);
    }
    catch (QueryConstraintChainParserException e) {
      cat.warn(e);
      return null;
    }
    catch (CryptokiException e) {
      cat.warn(e);
      return null;
    }
  }

  public Date engineGetCreationDate(String alias)
  {
     // Creation dates are not tracked, so this is null for every alias.
     return null;
  }

  /**
   * Copies each set element into a fresh map; every element must be a TemplateAttribute, or the
   * cast throws ClassCastException.
   */
  private TemplateAttributeMap createMap (Set values)
  {
    Iterator iter = values.iterator();
    TemplateAttributeMap map = new TemplateAttributeMap();
    while (iter.hasNext())
      map.addAttribute((TemplateAttribute) iter.next());
    return map;
  }

  /**
   * Leaves the certificates in the order given.
   */
  private void reorderCertificates (java.security.cert.Certificate [] certs)
  {
  }


  /**
   * The password is ignored. The alias is split into key and certificate constraints, and the
   * certificates are stored first. SUBJECT and ID from the first certificate's template are added
   * to the key template. An existing token private key is then updated in place; any other key is
   * translated into a new token object.
   */
  public void engineSetKeyEntry(String name,
                                java.security.Key key,
                                char[] password,
                                java.security.cert.Certificate[] certs)
    throws KeyStoreException
  {
    QueryConstraintChain chain;
    try {
      chain = new QueryConstraintChainParser().parse(name);
    }
    catch (QueryConstraintChainParserException e) {
      throw new KeyStoreException (StringTable.get(101675)+name+StringTable.get(101706)+e.getMessage());
    }


    QueryConstraintChain keyChain = chain.getKeyConstraintChain();
    QueryConstraintChain certChain = chain.getCertificateConstraintChain();
    Token token = context.getToken();

    TemplateAttributeMap keyAttrs = createMap(keyChain.getFilledAttributes());

    TemplateAttributeMap certAttrs = createMap(certChain.getFilledAttributes());          
    TemplateAttributeMap lastCertAttrs = null;

    // certs[0] is stored under the alias's certificate constraints. Each later certificate gets
    // its own chain labelled with its subject common name: for [leaf, CA], the CA certificate is
    // labelled with the CA's CN.
    if (certs != null && certs.length > 0) {
      this.reorderCertificates(certs);
        
      lastCertAttrs = setCertificateEntry(certChain,certs[0]);
      for (int i = 1; i < certs.length; i++) {
        QueryConstraintChain chain_i = new QueryConstraintChain();

        // The alias's TOKEN setting is carried over, so the extra certificates are token or
        // session objects just like the first one.
        TemplateAttribute attr = (TemplateAttribute) certAttrs.getAttribute(AttributeType.TOKEN);
        if (attr != null)
          chain_i.addConstraint(new QueryBooleanOptionConstraint(StringTable.get(99917),((Boolean)attr.getValue()).toString()));
        // The cast requires X509CertificateImpl; any other Certificate class throws
        // ClassCastException rather than KeyStoreException.
        X509CertificateImpl cert = (X509CertificateImpl) certs[i];
        chain_i.addConstraint(new QueryLabelConstraint(cert.getSubject().getFirst(X509Principal.COMMON_NAME)));
        setCertificateEntry(chain_i,cert);
      }
    }

    // Despite its name, lastCertAttrs holds the template of certs[0], the certificate stored under
    // the alias.
    if (lastCertAttrs != null) {
      TemplateAttribute subjectAttr = lastCertAttrs.getAttribute(AttributeType.SUBJECT);
      if (subjectAttr != null)
        keyAttrs.addAttribute(subjectAttr);
      TemplateAttribute idAttr = lastCertAttrs.getAttribute(AttributeType.ID);
      if (idAttr != null)
        keyAttrs.addAttribute(idAttr);
    }



    // A key already on the token is not copied; its SUBJECT and ID are set from keyAttrs. Any
    // failure, including absent SUBJECT or ID when no certificates were given, becomes
    // KeyStoreException.
    if (key instanceof PKCS11PrivateKey) {
      try {
        PrivateKeyObject privKeyObj = (PrivateKeyObject) ((PKCS11PrivateKey) key).getPrivateKeyObject();
        privKeyObj.setSubject(new X509Principal((byte []) ((TemplateAttribute) keyAttrs.getAttribute(AttributeType.SUBJECT)).getValue()));
        privKeyObj.setIdentifier((byte []) ((TemplateAttribute) keyAttrs.getAttribute(AttributeType.ID)).getValue());
      }
      catch (Exception e) {
        throw new KeyStoreException (StringTable.get(101968)+e.getMessage());
      }
    }
    else {
      KeyTranslator translator;
      try {
        // The translator is chosen by algorithm name and fills its attributes into the same
        // keyAttrs, which already hold the alias constraints and certificate links.
        translator = KeyTranslator.getInstance(key.getAlgorithm());
      }
      catch (NoSuchAlgorithmException e) {
        throw new KeyStoreException (StringTable.get(102019)+key.getAlgorithm()+StringTable.get(102067)+e);
      }
        

      try {
        translator.buildAttributeTemplate(key,keyAttrs);
      }
      catch (NoSuchAlgorithmException e) {
        throw new KeyStoreException (StringTable.get(102071)+e);
      }
      catch (NoSuchProviderException e) {
        throw new KeyStoreException (StringTable.get(102071)+e);
      }

      try {
        token.getObjectStore().createObject(keyAttrs);
      }
      catch (CryptokiException e){
        // The stack trace is printed to stderr as well as wrapped in the thrown exception.
        e.printStackTrace();
        throw new KeyStoreException(StringTable.get(-8285)+e);
      }
    }        
  }

  public void engineSetKeyEntry(String alias,
                                byte[] key,
                                java.security.cert.Certificate[] chain) throws KeyStoreException
  {
    // Encoded key bytes are not supported; every call throws.
    throw new KeyStoreException(StringTable.get(101920));
  }

  /**
   * The template is the chain's certificate constraints plus the attributes CertificateTranslator
   * derives from the certificate. The created object is discarded, and the template is returned so
   * engineSetKeyEntry can reuse its SUBJECT and ID.
   */
  private TemplateAttributeMap setCertificateEntry(QueryConstraintChain chain,java.security.cert.Certificate cert)
    throws KeyStoreException
  {

    TemplateAttributeMap attrs;

    Token token = context.getToken();

    attrs = createMap(chain.getCertificateConstraintChain().getFilledAttributes());

    try {
      new CertificateTranslator().buildTemplateAttributeMap((X509Certificate) cert,attrs);
    }
    catch (CertificateEncodingException e) {
      throw new KeyStoreException(StringTable.get(101713)+e);
    }

    try {
      X509CertificateObject certObj = (X509CertificateObject)
        token.getObjectStore().createObject(attrs);
    }
    catch (CryptokiException e) {
      KeyStoreException e2 = new KeyStoreException(StringTable.get(101743)+e);
      e2.initCause(e);
      throw e2;
    }
    return attrs;

  }

  public void engineSetCertificateEntry(String name,
                                        java.security.cert.Certificate cert)
    throws KeyStoreException
  {
    QueryConstraintChain chain;

    try {
      chain = new QueryConstraintChainParser().parse(name);
    }
    catch (QueryConstraintChainParserException e) {
      throw new KeyStoreException (StringTable.get(101675)+name+StringTable.get(101706)+e.getMessage());
    }

    // The whole chain is passed; setCertificateEntry keeps only its certificate constraints.
    setCertificateEntry(chain,cert);
  }

  /**
   * Removes every key object and then every certificate object matching the alias. Removals
   * already done stay done if a later one fails.
   */
  public void engineDeleteEntry(String alias)
    throws KeyStoreException
  {
    QueryConstraintChain chain;

    try {
      chain = new QueryConstraintChainParser().parse(alias);
    }
    catch (QueryConstraintChainParserException e) {
      throw new KeyStoreException (StringTable.get(100515)+e);
    }

    KeyObject[] keys;
    X509CertificateObject[] certs;

    // A failed key lookup is logged and throws, leaving keys and certificates in place.
    try {
      keys = this.getAllKeys(chain);
    }
    catch (UnrecoverableKeyException e) {
      cat.warn(e);
      KeyStoreException e2 = new KeyStoreException(StringTable.get(100571)+e);
      e2.initCause(e);
      throw e2;
    }
    try {
      cat.info(StringTable.get(100541)+keys.length+StringTable.get(100551));
      // An alias matching several keys deletes all of them, unlike engineGetKey, which rejects
      // more than one match.
      for(int i = 0; i < keys.length; i++) {
        cat.info(StringTable.get(100557)+keys[i]);
        keys[i].remove();
      }
    }
    catch (CryptokiException e) {
      throw new KeyStoreException(StringTable.get(100571)+e);
    }

    // A failed certificate lookup is treated as nothing to delete.
    try {
      certs = this.getAllCertificates(chain);
    }
    catch (CryptokiException e) {
      cat.warn(e);
      certs = new X509CertificateObject[0];
    }

    try {
      cat.info(StringTable.get(100541)+certs.length+StringTable.get(100610));
      for(int i = 0; i < certs.length; i++) {
        cat.info(StringTable.get(100617)+certs[i]);
        certs[i].remove();
      }
    }
    catch (CryptokiException e) {
      throw new KeyStoreException(StringTable.get(100639)+e);
    }
  }

  /**
   * Each key and certificate object yields one alias, rebuilt from the object by
   * QueryChainBuilder. A failed lookup counts as no objects of that kind, and an object whose
   * alias cannot be built is logged and skipped.
   */
  public Enumeration engineAliases()
  {
    Vector aliases = new Vector();

    KeyObject [] keys;
    try {
      keys = getAllKeys(new QueryConstraintChain());
      cat.info(StringTable.get(100436)+keys.length+StringTable.get(100451));
    }
    catch (UnrecoverableKeyException e) {
      cat.error(StringTable.get(100463),e);
      keys = new KeyObject[0];
    }
    X509CertificateObject [] certs;
    try {
      certs = getAllCertificates(new QueryConstraintChain());
      cat.info(StringTable.get(100436)+certs.length+StringTable.get(100482));
    } catch (CryptokiException e) {
      cat.error(StringTable.get(100495),e);
      certs = new X509CertificateObject[0];
    }

    // Keys come first and certificates after, which fixes the enumeration order.
    CryptokiObject [] objs = new CryptokiObject [keys.length+certs.length];
    System.arraycopy(keys,0,objs,0,keys.length);
    System.arraycopy(certs,0,objs,keys.length,certs.length);

    QueryConstraintChain chain;
    for (int i = 0; i < objs.length; i++) {
      try {
        chain = new QueryChainBuilder().build(objs[i]);
      }
      catch (CryptokiException e) {
        cat.error(StringTable.get(99684),e);
        continue;
      }

      aliases.add(chain.getExpression());
    }
    return aliases.elements();
  }

  /**
   * Keys are checked first. A key lookup failure, including an unparsable alias, returns false
   * without trying certificates.
   */
  public boolean engineContainsAlias(String alias)
  {
    try {
      KeyObject [] keys = getAllKeys(alias);
      if (keys.length > 0)
        return true;
    }
    catch (UnrecoverableKeyException e) {
      cat.error(StringTable.get(100414),e);
      return false;
    }
    try {
      X509CertificateObject [] certs = getAllCertificates(alias);
      if (certs.length > 0)
        return true;
    }
    catch (CryptokiException e) {
      cat.warn(StringTable.get(100299),e);
    }
    catch (QueryConstraintChainParserException e) {
      cat.warn(StringTable.get(100299),e);
    }
    return false;
  }

  /**
   * Counts all key objects plus all certificate objects; a failed lookup adds 0. For example, 2
   * keys and 3 certificates give 5.
   */
  public int engineSize()
  {
    int size = 0;

    try {
      size += getAllKeys(new QueryConstraintChain()).length;
    }
    catch (UnrecoverableKeyException e) {
      cat.error(StringTable.get(100386),e);
    }
    try {
      size += getAllCertificates(new QueryConstraintChain()).length;
    }
    catch (CryptokiException e) {
      cat.warn(e);
    }

    return size;
  }

  /**
   * True only when exactly one key matches: zero or two matches both give false, matching what
   * engineGetKey accepts.
   */
  public boolean engineIsKeyEntry(String alias)
  {
    KeyObject [] keys;

    try {
      keys = getAllKeys(alias);
      if (cat.isDebugEnabled())
        cat.debug(StringTable.get(100329)+keys.length);
    } catch (UnrecoverableKeyException e) {
      cat.error(StringTable.get(100360),e);
      return false;
    }

    return (keys.length == 1);
  }

  public boolean engineIsCertificateEntry(String alias)
  {
    X509CertificateObject [] certObjs;

    try {
      certObjs = getAllCertificates(alias);
      if (cat.isDebugEnabled())
        cat.debug(StringTable.get(100260)+certObjs.length);
      // Unlike engineIsKeyEntry, any positive count is accepted here.
      return certObjs.length > 0;
    }
    catch (CryptokiException e) {
      cat.warn(StringTable.get(100299),e);
      return false;
    }
    catch (QueryConstraintChainParserException e) {
      cat.warn(StringTable.get(100299),e);
      return false;
    }

  }

  public String engineGetCertificateAlias(Certificate certificate)
  {
    String alias = null;
    if (!(certificate instanceof X509Certificate)) return null;
    X509Certificate x509certificate = (X509Certificate) certificate;
    // The query combines the issuer DN with the serial number in hexadecimal; serial 255 becomes
    // "ff".
    alias = StringTable.get(99631)+x509certificate.getIssuerDN()+StringTable.get(99640)+x509certificate.getSerialNumber().toString(16);

    X509CertificateObject [] certs;

    try {
      certs = getAllCertificates(alias);
    }
    catch (Exception e) {
      cat.warn(StringTable.get(99652)+alias);
      return null;
    }

    if (certs.length == 0) return null;
    QueryConstraintChain chain;

    try {
      // The returned alias is rebuilt from the first matching object, so it takes the same form
      // engineAliases produces.
      chain = new QueryChainBuilder().build(certs[0]);
    }
    catch (CryptokiException e) {
      cat.error(StringTable.get(99684),e);
      return null;
    }

    return chain.getExpression();
  }


  /**
   * Lets a caller supply the token context directly instead of taking it from the provider.
   */
  protected PKCS11KeyStoreSpi(TokenContext context)
  {
    this.context = context;
  }

  public PKCS11KeyStoreSpi()
  {
    // The cast requires getProvider to return a PKCS11Provider during construction.
    this.context = ((PKCS11Provider) this.getProvider()).getTokenContext();
  }


  /**
   * The body is empty, so nothing is written to the stream.
   */
  public void engineStore(OutputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException
  {
  }

  public void engineLoad(InputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException
  {
    // nothing to do...
  }


  /**
   * The returned key wraps the token object passed in; engineSetKeyEntry later unwraps a
   * PKCS11PrivateKey through getPrivateKeyObject.
   */
  private static Key createKey(KeyObject obj)
  {
    // 2: public key object, 3: private key object, anything else: secret key
    switch (obj.getKeyType().getType()) {
      case 2:
        return new PKCS11PublicKey((PublicKeyObject)obj);
      case 3:
        return new PKCS11PrivateKey((PrivateKeyObject)obj);
      default:
        return new PKCS11SecretKey((SecretKeyObject)obj);
    }
  }


  /**
   * Builds a new chain holding every constraint except QueryEntryTypeConstraint instances, in
   * their original order.
   */
  private QueryConstraintChain removeTypeConstraint(QueryConstraintChain chain)
  {
    QueryConstraintChain cleanChain = new QueryConstraintChain();
    QueryConstraint QC[] = chain.getConstraints();
    for (int i = 0; i < QC.length; i++) {
      if (!(QC[i] instanceof QueryEntryTypeConstraint))
        cleanChain.addConstraint(QC[i]);
    }
    return cleanChain;
  }

  /**
   * Tests whether the two keys form a pair by signing a fixed message with the private key and
   * verifying it with the public key. Only an exception triggers the fallback, which encrypts with
   * the public key, decrypts with the private key and compares the bytes. A failed verify returns
   * false directly, and false is also returned when both paths throw.
   */
  private static boolean corresponds (String sigAlgorithm, PrivateKey privKey, PublicKey pubKey)
  {
      Signature signature;
      try {
          byte[] buffer;
          signature = CryptoFactory.getFactory().createSignature(StringTable.get(350),sigAlgorithm);
          signature.initSign(privKey);
          signature.update((StringTable.get(99279)).getBytes());
          buffer = signature.sign();
          signature = CryptoFactory.getFactory().createSignature(StringTable.get(350),StringTable.get(79358));
          signature.initVerify(pubKey);
          signature.update((StringTable.get(99279)).getBytes());
          return signature.verify(buffer);
      }
      catch (Exception e) {
          try {
              Cipher cipher;
              byte [] buffer;
              cipher = CryptoFactory.getFactory().createCipher(StringTable.get(72045),StringTable.get(79358));
              cipher.init(Cipher.ENCRYPT_MODE,pubKey);
              cipher.update(StringTable.get(99279).getBytes());
              buffer = cipher.doFinal();
              cipher = CryptoFactory.getFactory().createCipher(StringTable.get(72045),sigAlgorithm);
              cipher.init(Cipher.DECRYPT_MODE,privKey);
              cipher.update(buffer);
              return Arrays.equals(cipher.doFinal(),(StringTable.get(99279)).getBytes());
          }
          catch (Exception e2) {
          }
      }
      return false;
  }

  static {
    // Resolves the logger class by name only if loggerClass is still null, then names the category
    // after it.
    if (PKCS11KeyStoreSpi.loggerClass == null)
      PKCS11KeyStoreSpi.loggerClass = PKCS11KeyStoreSpi.loadClass(StringTable.get(71737));
    cat = Category.getInstance(PKCS11KeyStoreSpi.loggerClass.getName());
  }

  /**
   * Converts ClassNotFoundException into NoClassDefFoundError, so a failure while the class is
   * initializing surfaces as an Error.
   */
  static Class loadClass(String s)
  {
    Class cachedClass;
    try
    {
      cachedClass = Class.forName(s);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
    return cachedClass;
  }

  /**
   * Holds the class used to name the logger; filled by the static initializer when null.
   */
  static Class loggerClass;    

}
