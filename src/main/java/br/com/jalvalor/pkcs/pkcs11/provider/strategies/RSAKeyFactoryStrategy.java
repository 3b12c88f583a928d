package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.KeyAlgType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.PrivateKeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.PublicKeyObject;
import br.com.jalvalor.pkcs.pkcs11.provider.KeyFactoryStrategy;

import java.math.BigInteger;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

import org.apache.log4j.Category;

/**
 * Strategy that links a KeyFactory to RSA token objects. It converts JCA RSA specs into PKCS#11
 * template attributes and reads those attributes back into specs.
 */
public class RSAKeyFactoryStrategy implements KeyFactoryStrategy {

	static Class publicSpecClass;

	static Class privateSpecClass;

	private static final Category cat;
 static Class loggerClass;

	static {
  // The logger name comes from a class resolved by name once, during class initialization. If that
  // class cannot be found, this class fails to load with NoClassDefFoundError instead of running
  // without a logger.
  Class cachedClass = loggerClass;
  if (cachedClass == null) {
   try {
    cachedClass = Class.forName(StringTable.get(75591));
   } catch (ClassNotFoundException e) {
    throw new NoClassDefFoundError(e.getMessage());
   }
   loggerClass = cachedClass;
  }
  cat = Category.getInstance(cachedClass.getName());
 }

	/**
	 * Pega o algoritmo da KeyFactory
	 * 
	 * @return algoritmo
	 */
	public String getAlgorithm() {
		return StringTable.get(72045);
	}

	/**
	 * Pega a algoritmo do par de chaves
	 * 
	 * @return tipo do par de chaves
	 */
	public KeyAlgType getKeyAlgType() {
		return KeyAlgType.TYPE_RSA;
	}

	/**
	 * Cria a template map que sera usada para incluir a chave
	 * 
	 * @param templateMap
	 *            templatemap que sera preenchida
	 * @param keySpec
	 *            parametros da chave, do tipo RSAPublicKeySpec
	 */
	public void createAttributesPublic(TemplateAttributeMap templateMap, KeySpec keySpec) throws InvalidKeySpecException {
		// Precondition: keySpec must be an RSAPublicKeySpec. Any other type ends in
		// ClassCastException, not InvalidKeySpecException.
		RSAPublicKeySpec spec = (RSAPublicKeySpec) keySpec;
		templateMap.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.MODULUS, spec.getModulus());
		templateMap.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.PUBLIC_EXPONENT, spec.getPublicExponent());
	}

	/**
	 * Cria a template map que sera usada para incluir a chave
	 * 
	 * @param templateMap
	 *            templatemap que sera preenchida
	 * @param keySpec
	 *            parametros da chave, do tipo RSAPrivateCrtKeySpec
	 */
	public void createAttributesPrivate(TemplateAttributeMap templateMap, KeySpec keySpec) throws InvalidKeySpecException {
		// Precondition: keySpec must be an RSAPrivateCrtKeySpec; a plain RSAPrivateKeySpec is not
		// accepted here. All eight values are written, so the token always receives a full CRT
		// private key.
		RSAPrivateCrtKeySpec spec = (RSAPrivateCrtKeySpec) keySpec;
		templateMap.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.MODULUS, spec.getModulus());
		templateMap.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.PRIVATE_EXPONENT, spec.getPrivateExponent());
		templateMap.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.PUBLIC_EXPONENT, spec.getPublicExponent());
		// The PKCS#11 names map as follows: COEFFICIENT is qInv, EXPONENT_1 is d mod (p-1),
		// EXPONENT_2 is d mod (q-1), PRIME_1 is p and PRIME_2 is q.
		templateMap.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.COEFFICIENT, spec.getCrtCoefficient());
		templateMap.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.EXPONENT_1, spec.getPrimeExponentP());
		templateMap.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.EXPONENT_2, spec.getPrimeExponentQ());
		templateMap.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.PRIME_1, spec.getPrimeP());
		templateMap.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.PRIME_2, spec.getPrimeQ());
	}

	/**
	 * Pega as especificacoes de parametro da chave publica
	 * 
	 * @param keyObj
	 *            objeto chave publica
	 * @return parametros da chave
	 * @throws InvalidKeySpecException
	 *             Erro ao ler os atributos da chave
	 */
	public KeySpec extractSpecPublic(PublicKeyObject keyObj) throws InvalidKeySpecException {
		try {
			// Any attribute read failure is logged and then rethrown as InvalidKeySpecException,
			// with the CryptokiException text appended.
			BigInteger mod = keyObj.getBigIntegerAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.MODULUS);
			BigInteger pub = keyObj.getBigIntegerAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.PUBLIC_EXPONENT);
			return new RSAPublicKeySpec(mod, pub);
		} catch (CryptokiException cryptokiexception) {
			cat.error(StringTable.get(75511), cryptokiexception);
			throw new InvalidKeySpecException(StringTable.get(75550) + cryptokiexception);
		}
	}

	/**
	 * Pega as especificacoes de parametro da chave privada
	 * 
	 * @param keyObj
	 *            objeto chave privada
	 * @return parametros da chave
	 * @throws InvalidKeySpecException
	 *             Erro ao ler os atributos da chave
	 */
	public KeySpec extractSpecPrivate(PrivateKeyObject keyObj) throws InvalidKeySpecException {
		try {
			BigInteger mod = keyObj.getBigIntegerAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.MODULUS);
			BigInteger pub = keyObj.getBigIntegerAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.PUBLIC_EXPONENT);
			BigInteger priv = keyObj.getBigIntegerAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.PRIVATE_EXPONENT);
			BigInteger crt = keyObj.getBigIntegerAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.COEFFICIENT);
			BigInteger p1 = keyObj.getBigIntegerAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.EXPONENT_1);
			BigInteger p2 = keyObj.getBigIntegerAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.EXPONENT_2);
			BigInteger pr1 = keyObj.getBigIntegerAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.PRIME_1);
			BigInteger pr2 = keyObj.getBigIntegerAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.PRIME_2);
			// The constructor order is modulus, public exponent, private exponent, p, q, dP, dQ,
			// qInv. This differs from the order in which the attributes are read above.
			return new RSAPrivateCrtKeySpec(mod, pub, priv, pr1, pr2, p1, p2, crt);
		} catch (CryptokiException cryptokiexception) {
			cat.error(StringTable.get(75429), cryptokiexception);
			throw new InvalidKeySpecException(StringTable.get(75469) + cryptokiexception);
		}
	}

	/**
	 * Pega a classe par a especificacao da chave publica
	 * 
	 * @return classe de especificacao de chaves publicas
	 */
	public Class getSpecClassPublic() {
  // Resolved by name on the first call and kept in a static field; later calls return the cached
  // Class.
  Class cachedClass = publicSpecClass;
  if (cachedClass == null) {
   try {
    cachedClass = Class.forName(StringTable.get(-5357));
   } catch (ClassNotFoundException e) {
    throw new NoClassDefFoundError(e.getMessage());
   }
   publicSpecClass = cachedClass;
  }
  return cachedClass;
 }

	/**
	 * Pega a classe par a especificacao da chave privada
	 * 
	 * @return classe de especificacao de chaves privadas
	 */
	public Class getSpecClassPrivate() {
  // Same lazy caching as getSpecClassPublic, in its own static field.
  Class cachedClass = privateSpecClass;
  if (cachedClass == null) {
   try {
    cachedClass = Class.forName(StringTable.get(-5283));
   } catch (ClassNotFoundException e) {
    throw new NoClassDefFoundError(e.getMessage());
   }
   privateSpecClass = cachedClass;
  }
  return cachedClass;
 }

	/**
	 * Usado para providenciar debug para KeyFactory
	 * 
	 * @param sb
	 *            StringBuffer
	 * @param prefix
	 *            Prefixo do atributo
	 */
	public void toString(StringBuffer sb, String prefix) {
		// The debug text is fixed; prefix is not used.
		sb.append(StringTable.get(75405));
	}
}
