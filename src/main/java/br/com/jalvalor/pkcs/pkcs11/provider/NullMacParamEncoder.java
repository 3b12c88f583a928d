package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.LocalEncoder;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;

import java.security.InvalidAlgorithmParameterException;
import java.security.spec.AlgorithmParameterSpec;

/**
 * For MAC mechanisms without a parameter: null parameters give no mechanism parameter, anything
 * else is rejected.
 */
public class NullMacParamEncoder implements MacParamEncoder {

	public byte[] encode(MechanismType mechanism, AlgorithmParameterSpec params, int macLength, LocalEncoder encoder)
			throws InvalidAlgorithmParameterException {
		if (params != null) {
			throw new InvalidAlgorithmParameterException("Mechanism " + mechanism + " takes no parameters");
		}
		return null;
	}
}
