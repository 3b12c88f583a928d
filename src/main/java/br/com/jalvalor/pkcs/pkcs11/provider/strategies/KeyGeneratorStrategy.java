package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import java.security.InvalidAlgorithmParameterException;
import java.security.spec.AlgorithmParameterSpec;

/**
 * The algorithm-specific part of a secret key generator: its mechanism, and how a key size or a
 * parameter spec fills the key template and the mechanism parameter.
 */
public interface KeyGeneratorStrategy {

	MechanismType getMechanism();

	String getAlgorithm();

	byte[] createParams(int size, TemplateAttributeMap attrMap, CryptokiFunctions functions)
			throws InvalidAlgorithmParameterException;

	byte[] createParams(AlgorithmParameterSpec spec, TemplateAttributeMap attrMap, CryptokiFunctions functions)
			throws InvalidAlgorithmParameterException;

	void toString(StringBuffer buffer, String indent);
}
