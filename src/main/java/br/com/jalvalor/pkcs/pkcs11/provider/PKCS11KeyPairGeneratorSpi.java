/*
 * Adapts PKCS#11 key pair generation to the JCA key pair generator interface. Either initialize
 * method turns its input into a PKCS11KeyPairGenSpec and passes it to createParams. createParams
 * checks the key size against the token's limit for the strategy's mechanism and stores the two
 * creation templates and the encoded mechanism parameters in fields. generateKeyPair reads those
 * fields, so it relies on an earlier initialize call. It then opens a session, asks the token to
 * generate the pair and wraps the returned object handles as PKCS11 public and private keys.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import br.com.jalvalor.j128.provider.StructuredKeyPairGeneratorSpi;
import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.GenerateKeyPairResult;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.MechanismInformation;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.ObjectStore;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.PrivateKeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.PublicKeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Session;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Token;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import org.apache.log4j.Category;

public class PKCS11KeyPairGeneratorSpi 
 extends StructuredKeyPairGeneratorSpi
{
 static Class loggerClass;
 /**
  * The logger name comes from a class looked up by name once and cached in loggerClass; a failed
  * lookup surfaces as NoClassDefFoundError during class initialization.
  */
 private static final Category cat=Category.getInstance((loggerClass == null ? (loggerClass = PKCS11KeyPairGeneratorSpi.classForName(StringTable.get(74677))) : loggerClass).getName());
 private TokenContext context;
 private KeyPairGeneratorStrategy strategy;
 /**
  * Mechanism parameter bytes built by the strategy during initialization and passed unchanged to
  * the token at generation.
  */
 private byte[] params;
 /**
  * Both templates are handed to the strategy while params are built, then supply the attributes
  * for the generated objects.
  */
 private TemplateAttributeMap privMap;
 private TemplateAttributeMap pubMap;
 /**
  * Takes context and strategy directly, skipping the license check and the engine and provider
  * lookups of the no-argument constructor.
  */
 protected PKCS11KeyPairGeneratorSpi(TokenContext context,KeyPairGeneratorStrategy strategy)
 {
  this.strategy=strategy;
  this.context=context;
 }
 public PKCS11KeyPairGeneratorSpi()
 {
  // The license check runs before anything else; the strategy comes from this engine's information
  // and the context from its provider.
  License.checkJ128SmartCardLicense();
  this.strategy=((PKCS11KeyPairGeneratorEngineInfo)this.getEngineInformation()).getKeyPairGeneratorStrategy();
  this.context=((PKCS11Provider)this.getProvider()).getTokenContext();
 }
 /**
  * The random source is ignored. The key size is wrapped with default attribute sets, and the
  * checked exception becomes an unchecked KeyPairGeneratorException because this signature
  * declares none.
  */
 public void initialize(int keySize,SecureRandom random)
 {
  try
  {
   final PKCS11KeyPairGenSpec spec=new PKCS11KeyPairGenSpec(keySize,new PublicKeyAttributes(),new PrivateKeyAttributes());
   this.createParams(spec);
  }
  catch(InvalidAlgorithmParameterException ex)
  {
   cat.error(StringTable.get(103191),ex);
   throw new KeyPairGeneratorException(new StringBuffer(StringTable.get(103215)).append(ex.getMessage()).toString());
  }
 }
 public void initialize(AlgorithmParameterSpec spec,SecureRandom random) throws InvalidAlgorithmParameterException
 {
  PKCS11KeyPairGenSpec pSpec;
  // A PKCS11 spec is used as given; any other spec is wrapped with default public and private
  // attribute sets, and random is ignored.
  if(spec instanceof PKCS11KeyPairGenSpec)
  {
   pSpec=(PKCS11KeyPairGenSpec)spec;
  }
  else
  {
   pSpec=new PKCS11KeyPairGenSpec(spec,new PublicKeyAttributes(),new PrivateKeyAttributes());
  }
  this.createParams(pSpec);
 }
 private void createParams(PKCS11KeyPairGenSpec spec) throws InvalidAlgorithmParameterException
 {
  final MechanismType mechanism=this.strategy.getMechanism();
  final Token token=this.context.getToken();
  MechanismInformation info=null;
  // If the token cannot report information for the mechanism, the failure is reported as a
  // parameter error.
  try
  {
   info=token.getMechanismInfo(mechanism);
  }
  catch(CryptokiException ce)
  {
   throw new InvalidAlgorithmParameterException(new StringBuffer("Mechanism information unavailable: ").append(ce.getMessage()).toString());
  }
  // Example: the token allows 2048 and 4096 is requested; an adjustable spec is rebuilt at 2048
  // with its attributes kept, otherwise the request is rejected. Sizes at or below the maximum
  // pass unchanged.
  final int maxSupported=info.getMaxKeySize();
  if(maxSupported < spec.getKeySize())
  {
   if(!spec.isKeySizeAdjustable())
   {
    throw new InvalidAlgorithmParameterException(StringTable.get(103123));
   }
   spec=new PKCS11KeyPairGenSpec(maxSupported,spec.getPubKeyAttributes(),spec.getPrivKeyAttributes());
  }
  this.privMap=spec.getPrivKeyAttributes().getCreationTemplateMap();
  this.pubMap=spec.getPubKeyAttributes().getCreationTemplateMap();
  final CryptokiFunctions functions=this.context.getFunctions();
  // Sub-parameters take precedence over the key size when the strategy encodes the mechanism
  // parameters.
  if(spec.hasSubParams())
  {
   this.params=this.strategy.createParams(spec.getSubParams(),this.privMap,this.pubMap,functions);
  }
  else
  {
   this.params=this.strategy.createParams(spec.getKeySize(),this.privMap,this.pubMap,functions);
  }
 }
 public KeyPair generateKeyPair()
 {
  final CryptokiFunctions functions=this.context.getFunctions();
  Session session;
  try
  {
   // A session failure is logged and rethrown unchecked, since generateKeyPair declares no checked
   // exceptions.
   session=this.context.getSession(true);
  }
  catch(CryptokiException ex)
  {
   cat.error(StringTable.get(103044),ex);
   throw new KeyPairGeneratorException(new StringBuffer(StringTable.get(103070)).append(ex).toString());
  }
  final MechanismType mechanism=this.strategy.getMechanism();
  // The public template goes before the private one. Any nonzero result code counts as failure and
  // is appended to the message.
  final GenerateKeyPairResult result=functions.generateKeyPair(session.getHandle(),mechanism,this.params,this.pubMap.getTemplateAttributes(),this.privMap.getTemplateAttributes());
  if(result.getResult().getValue() != 0L)
  {
   throw new KeyPairGeneratorException(new StringBuffer(StringTable.get(103097)).append(result.getResult()).toString());
  }
  final Handle pubHandle=result.getPublicKeyHandle();
  final Handle privHandle=result.getPrivateKeyHandle();
  // Each handle is resolved through the token's object store and cast to the expected object type
  // before being wrapped with the strategy's algorithm name.
  final PublicKeyObject pubObj=this.getPublicKeyObject(pubHandle);
  final PrivateKeyObject privObj=this.getPrivateKeyObject(privHandle);
  final PKCS11PublicKey pubKey=new PKCS11PublicKey(this.strategy.getAlgorithm(),pubObj);
  final PKCS11PrivateKey privKey=new PKCS11PrivateKey(this.strategy.getAlgorithm(),privObj);
  return new KeyPair(pubKey,privKey);
 }
 private PublicKeyObject getPublicKeyObject(Handle handle) throws KeyPairGeneratorException
 {
  final ObjectStore store=this.context.getToken().getObjectStore();
  try
  {
   final PublicKeyObject publicKey=(PublicKeyObject)store.getByHandle(handle);
   return publicKey;
  }
  catch(CryptokiException ex)
  {
   throw new KeyPairGeneratorException(StringTable.get(103016),ex);
  }
 }
 private PrivateKeyObject getPrivateKeyObject(Handle handle) throws KeyPairGeneratorException
 {
  final ObjectStore store=this.context.getToken().getObjectStore();
  try
  {
   final PrivateKeyObject privateKey=(PrivateKeyObject)store.getByHandle(handle);
   return privateKey;
  }
  catch(CryptokiException ex)
  {
   throw new KeyPairGeneratorException(StringTable.get(103016),ex);
  }
 }
 /**
  * Turns ClassNotFoundException into the unchecked NoClassDefFoundError so it can be used in
  * static initializers.
  */
 static Class classForName(String className)
 {
  try 
  {
   return Class.forName(className);
  }
  catch(ClassNotFoundException ex)
  {
   throw new NoClassDefFoundError(ex.getMessage());
  }
 }
}
