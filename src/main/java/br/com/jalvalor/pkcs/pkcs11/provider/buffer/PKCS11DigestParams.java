/*
 * Bundles what a PKCS#11 digest step needs into one value. It holds no key, unlike the sign and
 * cipher holders, because a digest uses none. Every field is final and set only by the
 * constructor.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.SessionHandle;

/** What a PKCS#11 digest operation needs: the functions, session, mechanism and mechanism
 *  parameter.
 *
 */
public class PKCS11DigestParams {
	private final CryptokiFunctions functions;
	private final SessionHandle session;
	private final MechanismType mechanism;
	/**
	 * The mechanism parameter as raw bytes. getParams returns this same array rather than a copy.
	 */
	private final byte[] params;

	public PKCS11DigestParams(CryptokiFunctions functions, SessionHandle session, MechanismType mechanism,
			byte[] params) {
		this.functions = functions;
		this.session = session;
		this.mechanism = mechanism;
		this.params = params;
	}

	public CryptokiFunctions getFunctions() {
		return functions;
	}

	public SessionHandle getSession() {
		return session;
	}

	public MechanismType getMechanism() {
		return mechanism;
	}

	public byte[] getParams() {
		return params;
	}
}
