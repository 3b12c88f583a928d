/*
 * Bundles what a PKCS#11 sign or verify step needs into one value. It adds a key handle to the
 * items a digest holds. PKCS11SignRecoverParams extends it and reuses these same fields unchanged.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.SessionHandle;

/** What a PKCS#11 sign or verify operation needs: the functions, session, mechanism, mechanism
 *  parameter and key.
 *
 */
public class PKCS11SignParams {
	private final CryptokiFunctions functions;
	private final SessionHandle session;
	private final MechanismType mechanism;
	/**
	 * The mechanism parameter as raw bytes. getParams returns this same array.
	 */
	private final byte[] params;
	/**
	 * The key that signs or verifies; which of the two depends on the operation it is used for.
	 */
	private final Handle key;

	public PKCS11SignParams(CryptokiFunctions functions, SessionHandle session, MechanismType mechanism,
			byte[] params, Handle key) {
		this.functions = functions;
		this.session = session;
		this.mechanism = mechanism;
		this.params = params;
		this.key = key;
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

	public Handle getKey() {
		return key;
	}
}
