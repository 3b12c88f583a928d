package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.LocalEncoder;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;

import java.io.ByteArrayOutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.RC2ParameterSpec;

/**
 * Encodes the RC2 MAC parameters from an RC2ParameterSpec: CK_RC2_PARAMS (the effective key bits)
 * for CKM_RC2_MAC, CK_RC2_MAC_GENERAL_PARAMS (effective key bits, then MAC length) for
 * CKM_RC2_MAC_GENERAL.
 */
public class RC2MacParamEncoder implements MacParamEncoder {

	public byte[] encode(MechanismType mechanism, AlgorithmParameterSpec params, int macLength, LocalEncoder encoder)
			throws InvalidAlgorithmParameterException {
		if (!(params instanceof RC2ParameterSpec)) {
			throw new InvalidAlgorithmParameterException("RC2 MAC needs an RC2ParameterSpec");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(encoder.encodeULong(((RC2ParameterSpec) params).getEffectiveKeyBits()));
		if (MechanismType.RC2_MAC_GENERAL.equals(mechanism)) {
			out.writeBytes(encoder.encodeULong(macLength));
		}
		return out.toByteArray();
	}
}
