/*
 * Converts RSA key material both ways between standard Java key specs and token attribute
 * templates. The translate methods copy spec fields into a TemplateAttributeMap, while
 * getPrivateKeySpec and getPublicKeySpec request attributes from a key object, check that each one
 * came back with a value, and build the matching spec. Three static Class fields are filled lazily
 * by name lookups, and two of them are shared by the spec-class getters and the spec readers.
 * Secret keys are always refused.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.KeyAlgType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.PrivateKeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.PublicKeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.SecretKeyObject;
import br.com.jalvalor.pkcs.pkcs11.provider.KeyTranslator;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.spec.KeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RSAKeyTranslator extends KeyTranslator {

	public KeyAlgType getKeyAlgType() {
		return KeyAlgType.TYPE_RSA;
	}

	/**
	 * Lazily filled caches of classes looked up by name. Each stays null until first use, and
	 * after that the Class.forName call is skipped.
	 */
	static Class privateSpecClass;

	static Class publicSpecClass;

	static Class baseSpecClass;

	/**
	 * Returns the class cached in privateSpecClass and loads it on the first call. A failed lookup
	 * surfaces as NoClassDefFoundError, an unchecked Error, not as the declared
	 * NoSuchAlgorithmException.
	 */
	protected Class getPrivateSpecClass() throws NoSuchAlgorithmException {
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
	 * Which attributes are added depends on the spec's runtime type. A CRT spec gets eight: five
	 * CRT values and the public exponent here, then the modulus and private exponent below. A
	 * plain RSAPrivateKeySpec gets only the last two. Any other type throws before map is touched.
	 */
	protected void translatePrivateKeySpec(KeySpec spec, TemplateAttributeMap map) throws NoSuchAlgorithmException {
		if (spec instanceof RSAPrivateCrtKeySpec) {
			RSAPrivateCrtKeySpec crtSpec = (RSAPrivateCrtKeySpec) spec;
			map.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.COEFFICIENT, crtSpec.getCrtCoefficient());
			map.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.EXPONENT_1, crtSpec.getPrimeExponentP());
			map.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.EXPONENT_2, crtSpec.getPrimeExponentQ());
			map.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.PRIME_1, crtSpec.getPrimeP());
			map.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.PRIME_2, crtSpec.getPrimeQ());
			map.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.PUBLIC_EXPONENT, crtSpec.getPublicExponent());
		} else if (!(spec instanceof RSAPrivateKeySpec)) {
			throw new NoSuchAlgorithmException(StringTable.get(104355)
							+ spec.getClass().getName());
		}
		// This is reached only for RSAPrivateKeySpec or its CRT subclass, so the cast cannot fail.
		// The CRT branch relies on falling through to it.
		RSAPrivateKeySpec pspec = (RSAPrivateKeySpec) spec;
		map.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.MODULUS, pspec.getModulus());
		map.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.PRIVATE_EXPONENT, pspec.getPrivateExponent());
	}

	protected Class getPublicSpecClass() throws NoSuchAlgorithmException {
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

	protected void translatePublicKeySpec(KeySpec spec, TemplateAttributeMap map) throws NoSuchAlgorithmException {
		if (!(spec instanceof RSAPublicKeySpec)) {
			throw new NoSuchAlgorithmException(StringTable.get(104355)
							+ spec.getClass().getName());
		}
		RSAPublicKeySpec pspec = (RSAPublicKeySpec) spec;
		map.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.PUBLIC_EXPONENT, pspec.getPublicExponent());
		map.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.MODULUS, pspec.getModulus());
	}

	/**
	 * spec must be assignable to the class cached in baseSpecClass, otherwise
	 * NoSuchAlgorithmException is thrown. The modulus and private exponent are always requested.
	 */
	public KeySpec getPrivateKeySpec(PrivateKeyObject privateKey, Class spec) throws CryptokiException,
			NoSuchAlgorithmException {
		Set attribs = new HashSet();
  Class cachedClass = baseSpecClass;
  if (cachedClass == null) {
   try {
    cachedClass = Class.forName(StringTable.get(-5243));
   } catch (ClassNotFoundException e) {
    throw new NoClassDefFoundError(e.getMessage());
   }
   baseSpecClass = cachedClass;
  }
		if (!cachedClass.isAssignableFrom(spec)) {
   throw new NoSuchAlgorithmException(StringTable.get(104329));
  }
		attribs.add(br.com.jalvalor.pkcs.pkcs11.AttributeType.MODULUS);
		attribs.add(br.com.jalvalor.pkcs.pkcs11.AttributeType.PRIVATE_EXPONENT);
		boolean crt = false;
  Class class2 = privateSpecClass;
  if (class2 == null) {
   try {
    class2 = Class.forName(StringTable.get(-5283));
   } catch (ClassNotFoundException e) {
    throw new NoClassDefFoundError(e.getMessage());
   }
   privateSpecClass = class2;
  }
		// When spec is assignable to the class cached in privateSpecClass, the six extra values
		// are requested too, and crt makes the method return the full CRT form. Otherwise only the
		// two-value spec is built.
		if (class2.isAssignableFrom(spec)) {
			crt = true;
			attribs.add(br.com.jalvalor.pkcs.pkcs11.AttributeType.COEFFICIENT);
			attribs.add(br.com.jalvalor.pkcs.pkcs11.AttributeType.EXPONENT_1);
			attribs.add(br.com.jalvalor.pkcs.pkcs11.AttributeType.EXPONENT_2);
			attribs.add(br.com.jalvalor.pkcs.pkcs11.AttributeType.PRIME_1);
			attribs.add(br.com.jalvalor.pkcs.pkcs11.AttributeType.PRIME_2);
			attribs.add(br.com.jalvalor.pkcs.pkcs11.AttributeType.PUBLIC_EXPONENT);
		}
		// All wanted attributes are fetched in one call. Entries may still be absent or valueless,
		// which the loop below rejects.
		TemplateAttributeMap map = privateKey.getAttributes(attribs);
		AttributeType type;
		TemplateAttribute attrib;
		// Each requested attribute must be present with a non-null value, and the first failure
		// throws with the attribute type appended. HashSet order is unspecified, so when several
		// attributes are missing, which one gets named can vary.
		for (Iterator it = attribs.iterator(); it.hasNext(); ) {
			type = (AttributeType) it.next();
			attrib = map.getAttribute(type);
			if (attrib == null || attrib.getValue() == null) {
				throw new NoSuchAlgorithmException(StringTable.get(104282)
								+ type);
			}
		}
		BigInteger modulus = (BigInteger) map.getAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.MODULUS).getValue();
		BigInteger exponent = (BigInteger) map.getAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.PRIVATE_EXPONENT).getValue();
		if (crt) {
			BigInteger crtCoeff = (BigInteger) map.getAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.COEFFICIENT).getValue();
			BigInteger primeExp1 = (BigInteger) map.getAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.EXPONENT_1).getValue();
			BigInteger primeExp2 = (BigInteger) map.getAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.EXPONENT_2).getValue();
			BigInteger prime1 = (BigInteger) map.getAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.PRIME_1).getValue();
			BigInteger prime2 = (BigInteger) map.getAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.PRIME_2).getValue();
			BigInteger publicExponent = (BigInteger) map.getAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.PUBLIC_EXPONENT).getValue();
			// The arguments follow the RSAPrivateCrtKeySpec constructor order. PRIME_1 and PRIME_2
			// become p and q, EXPONENT_1 and EXPONENT_2 become their exponents, and COEFFICIENT
			// becomes the CRT coefficient.
			return new RSAPrivateCrtKeySpec(modulus, publicExponent, exponent, prime1, prime2, primeExp1, primeExp2, crtCoeff);
		}
		return new RSAPrivateKeySpec(modulus, exponent);
	}

	/**
	 * Follows the same flow as getPrivateKeySpec, but with a single class check against
	 * publicSpecClass and a fixed pair of attributes: the modulus and public exponent.
	 */
	public KeySpec getPublicKeySpec(PublicKeyObject pubkey, Class spec) throws CryptokiException,
			NoSuchAlgorithmException {
		Set attribs = new HashSet();
  Class cachedClass = publicSpecClass;
  if (cachedClass == null) {
   try {
    cachedClass = Class.forName(StringTable.get(-5357));
   } catch (ClassNotFoundException e) {
    throw new NoClassDefFoundError(e.getMessage());
   }
   publicSpecClass = cachedClass;
  }
		if (!cachedClass.isAssignableFrom(spec)) {
   throw new NoSuchAlgorithmException(StringTable.get(104257));
  }
		attribs.add(br.com.jalvalor.pkcs.pkcs11.AttributeType.MODULUS);
		attribs.add(br.com.jalvalor.pkcs.pkcs11.AttributeType.PUBLIC_EXPONENT);
		TemplateAttributeMap map = pubkey.getAttributes(attribs);
		for (Iterator it = attribs.iterator(); it.hasNext(); ) {
			AttributeType type = (AttributeType) it.next();
			TemplateAttribute attrib = map.getAttribute(type);
			if (attrib == null || attrib.getValue() == null) {
				throw new NoSuchAlgorithmException(StringTable.get(104282)
								+ type);
			}
		}
		BigInteger modulus = (BigInteger) map.getAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.MODULUS).getValue();
		BigInteger publicExponent = (BigInteger) map.getAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.PUBLIC_EXPONENT).getValue();
		return new RSAPublicKeySpec(modulus, publicExponent);
	}

	/**
	 * Every call throws, whatever arguments are passed.
	 */
	public KeySpec getSecretKeySpec(SecretKeyObject secretKey, Class spec) throws CryptokiException,
			NoSuchAlgorithmException {
		throw new NoSuchAlgorithmException(StringTable.get(104228));
	}

}
