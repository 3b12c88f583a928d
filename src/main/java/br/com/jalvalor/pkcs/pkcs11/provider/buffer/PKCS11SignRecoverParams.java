package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.SessionHandle;

/** What a PKCS#11 sign-recover or verify-recover operation needs; the same items as a sign.
 *
 */
public class PKCS11SignRecoverParams extends PKCS11SignParams {

	public PKCS11SignRecoverParams(CryptokiFunctions functions, SessionHandle session, MechanismType mechanism,
			byte[] params, Handle key) {
		super(functions, session, mechanism, params, key);
	}
}
