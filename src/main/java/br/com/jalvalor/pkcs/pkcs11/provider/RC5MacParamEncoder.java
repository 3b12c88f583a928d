package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.LocalEncoder;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;

import java.io.ByteArrayOutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.RC5ParameterSpec;

/**
 * Encodes the RC5 MAC parameters from an RC5ParameterSpec: CK_RC5_PARAMS (word size in bytes, then
 * rounds) for CKM_RC5_MAC, CK_RC5_MAC_GENERAL_PARAMS (word size, rounds, then MAC length) for
 * CKM_RC5_MAC_GENERAL. The spec gives the word size in bits.
 */
public class RC5MacParamEncoder implements MacParamEncoder {

	public byte[] encode(MechanismType mechanism, AlgorithmParameterSpec params, int macLength, LocalEncoder encoder)
			throws InvalidAlgorithmParameterException {
		if (!(params instanceof RC5ParameterSpec)) {
			throw new InvalidAlgorithmParameterException("RC5 MAC needs an RC5ParameterSpec");
		}
		RC5ParameterSpec spec = (RC5ParameterSpec) params;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(encoder.encodeULong(spec.getWordSize() / 8));
		out.writeBytes(encoder.encodeULong(spec.getRounds()));
		if (MechanismType.RC5_MAC_GENERAL.equals(mechanism)) {
			out.writeBytes(encoder.encodeULong(macLength));
		}
		return out.toByteArray();
	}
}
