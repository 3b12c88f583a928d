package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import java.security.InvalidAlgorithmParameterException;
import java.security.spec.AlgorithmParameterSpec;

/**
 * The algorithm-specific part of a key pair generator: its mechanism, and how a key size or a
 * parameter spec fills the key templates and the mechanism parameter.
 */
public interface KeyPairGeneratorStrategy {

	MechanismType getMechanism();

	String getAlgorithm();

	byte[] createParams(int keySize, TemplateAttributeMap privMap, TemplateAttributeMap pubMap,
			CryptokiFunctions functions) throws InvalidAlgorithmParameterException;

	byte[] createParams(AlgorithmParameterSpec params, TemplateAttributeMap privMap, TemplateAttributeMap pubMap,
			CryptokiFunctions functions) throws InvalidAlgorithmParameterException;

	void toString(StringBuffer buffer, String indent);
}
