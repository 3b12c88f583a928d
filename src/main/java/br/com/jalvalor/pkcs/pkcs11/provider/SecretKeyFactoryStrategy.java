package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.KeyAlgType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.SecretKeyObject;

import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

/**
 * The algorithm-specific part of a secret key factory: it turns a key spec into token attributes
 * and a token secret key back into a key spec.
 */
public interface SecretKeyFactoryStrategy {

	String getAlgorithm();

	KeyAlgType getKeyAlgType();

	Class getSpecClass();

	void createAttributes(TemplateAttributeMap attributes, KeySpec spec) throws InvalidKeySpecException;

	KeySpec extractSpec(SecretKeyObject key) throws InvalidKeySpecException;

	void toString(StringBuffer buffer, String indent);
}
