package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.LocalEncoder;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;

import java.security.InvalidAlgorithmParameterException;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Encodes the parameter of a PKCS#11 MAC mechanism from the JCA parameters and the MAC length.
 * CK_ULONG fields are written with the library's encoder.
 */
public interface MacParamEncoder {

	/**
	 * Returns the mechanism parameter, or null when the mechanism takes none.
	 */
	byte[] encode(MechanismType mechanism, AlgorithmParameterSpec params, int macLength, LocalEncoder encoder)
			throws InvalidAlgorithmParameterException;
}
