/*
 * Key generator strategy holding an algorithm name and a mechanism. Size-based parameter creation
 * only puts the key length into the template as VALUE_LEN, unless ignoreSize was set, and never
 * returns mechanism parameter bytes; spec-based creation is rejected with an
 * InvalidAlgorithmParameterException.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import java.security.InvalidAlgorithmParameterException;
import java.security.spec.AlgorithmParameterSpec;

/**
 *  Simple implementation of a KeyGeneratorStrategy
 *
 */
public
class DefaultKeyGeneratorStrategy implements KeyGeneratorStrategy {
	private final MechanismType mec;
	private final String alg;
	private final boolean ignoreSize;

	/**
	 * The two-argument form keeps sizes, so VALUE_LEN is added on every size-based call.
	 */
	public DefaultKeyGeneratorStrategy(String alg, MechanismType mec) {
		this(alg, mec, false);
	}

	public DefaultKeyGeneratorStrategy(String alg, MechanismType mec, boolean ignSize) {
		this.alg = alg;
		this.mec = mec;
		this.ignoreSize = ignSize;
	}

	public MechanismType getMechanism() {
		return mec;
	}

	public String getAlgorithm() {
		return alg;
	}

	public byte[] createParams(int size, TemplateAttributeMap attrMap,CryptokiFunctions cryptokiFunc) throws InvalidAlgorithmParameterException {
		// With ignoreSize true the template is left untouched and the token chooses the length;
		// e.g. size 128 becomes VALUE_LEN 128 only when ignoreSize is false.
		if (!ignoreSize) {  //TODO: Check if this is right or not. Not sure for the case with AES
			attrMap.addAttribute(AttributeType.VALUE_LEN, new Long(size));
		}
		// Null means no mechanism parameter bytes are passed on.
		return null;
	}

	/**
	 *  Not implemented
	 *  @throws InvalidAlgorithmParameterException allways
	 */
	public byte[] createParams(AlgorithmParameterSpec spec, TemplateAttributeMap attrMap,CryptokiFunctions cryptokiFunc) throws InvalidAlgorithmParameterException {
		throw new InvalidAlgorithmParameterException(StringTable.get(73952));
	}

	public
	void toString(StringBuffer buffer, String prefix) {
		// Describes the strategy by algorithm name and mechanism only; ignoreSize is not shown.
		buffer.append(StringTable.get(73906) + alg + StringTable.get(73940) + mec + StringTable.get(518));
	}
}
