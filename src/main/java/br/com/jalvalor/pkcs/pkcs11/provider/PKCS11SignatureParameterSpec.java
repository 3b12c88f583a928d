package br.com.jalvalor.pkcs.pkcs11.provider;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Signature parameters of the PKCS#11 provider: whether the data is digested on the token, when
 * the token has the digest mechanism, or in software.
 */
public class PKCS11SignatureParameterSpec implements AlgorithmParameterSpec {

	private final boolean useDigestOnToken;

	public PKCS11SignatureParameterSpec(boolean useDigestOnToken) {
		this.useDigestOnToken = useDigestOnToken;
	}

	public boolean getUseDigestOnToken() {
		return useDigestOnToken;
	}
}
