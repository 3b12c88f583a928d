package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.KeyAlgType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.PrivateKeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.PublicKeyObject;

import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

/**
 * The algorithm-specific part of a key factory: it turns key specs into token attributes and
 * token key objects back into key specs.
 */
public interface KeyFactoryStrategy {

	String getAlgorithm();

	KeyAlgType getKeyAlgType();

	void createAttributesPublic(TemplateAttributeMap templateMap, KeySpec keySpec) throws InvalidKeySpecException;

	void createAttributesPrivate(TemplateAttributeMap templateMap, KeySpec keySpec) throws InvalidKeySpecException;

	KeySpec extractSpecPublic(PublicKeyObject keyObject) throws InvalidKeySpecException;

	KeySpec extractSpecPrivate(PrivateKeyObject keyObject) throws InvalidKeySpecException;

	Class getSpecClassPublic();

	Class getSpecClassPrivate();

	void toString(StringBuffer buffer, String indent);
}
