/*
 * Reports whether a token can serve an operation. It returns false when the token is absent, and
 * true as soon as the token supports any one of the configured mechanisms. An empty mechanism
 * array therefore always yields false.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.provider.StatusVerifier;
import br.com.jalvalor.pkcs.pkcs11.provider.TokenContext;

public class SimpleStatusVerifier implements StatusVerifier {

	private final MechanismType mecs[];
	
	public SimpleStatusVerifier(MechanismType mec) {
		this(new MechanismType[] { mec });
	}

	public SimpleStatusVerifier(MechanismType[] mecs) {
		super();
		this.mecs = mecs;
	}

	public boolean getStatus(TokenContext token) {
		if (!token.isPresent()) {
			return false;
		}
		
		for (int i = 0; i < mecs.length; i++) {
			if (token.hasMechanism(mecs[i])) {
				return true;
			}
		}
		
		return false;
	}
}
