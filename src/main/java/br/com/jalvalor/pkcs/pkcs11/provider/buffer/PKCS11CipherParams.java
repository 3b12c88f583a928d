/*
 * Bundles everything a PKCS#11 encrypt or decrypt step needs into one value. All fields are final
 * and are set only by the constructor, so an instance never changes which session, key or mode it
 * names.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.SessionHandle;

/** What a PKCS#11 encrypt or decrypt operation needs: the functions, session, mechanism,
 *  mechanism parameter, key and cipher mode (Cipher.ENCRYPT_MODE encrypts, any other decrypts).
 *
 */
public class PKCS11CipherParams {
	private final CryptokiFunctions functions;
	private final SessionHandle session;
	private final MechanismType mechanism;
	/**
	 * The mechanism parameter as raw bytes. getParams returns this same array, so changes made by
	 * the caller show through.
	 */
	private final byte[] params;
	private final Handle key;
	private final int mode;

	/**
	 * No argument is checked here; nulls are stored as given.
	 */
	public PKCS11CipherParams(CryptokiFunctions functions, SessionHandle session, MechanismType mechanism,
			byte[] params, Handle key, int mode) {
		this.functions = functions;
		this.session = session;
		this.mechanism = mechanism;
		this.params = params;
		this.key = key;
		this.mode = mode;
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

	public int getMode() {
		return mode;
	}
}
