package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.LocalEncoder;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;

import java.security.InvalidAlgorithmParameterException;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Encodes CK_MAC_GENERAL_PARAMS, the parameter of the *_MAC_GENERAL, *_HMAC_GENERAL and SSL3 MAC
 * mechanisms: one CK_ULONG holding the MAC length in bytes. No JCA parameters are taken.
 */
public class GeneralMacParamEncoder implements MacParamEncoder {

	public byte[] encode(MechanismType mechanism, AlgorithmParameterSpec params, int macLength, LocalEncoder encoder)
			throws InvalidAlgorithmParameterException {
		if (params != null) {
			throw new InvalidAlgorithmParameterException("Mechanism " + mechanism + " takes no parameters");
		}
		return encoder.encodeULong(macLength);
	}
}
