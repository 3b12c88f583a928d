package br.com.jalvalor.pkcs.pkcs12;

import br.com.jalvalor.pkcs.pkcs12.asn1.PFX;

/**
 * Defines the behavior of the authentication part of a PKCS #12 message.
 * The different message types allowed for this element are Signed, where the
 * AuthSafe is signed by a PKCS #7 signature, or RawPass,
 * where PKCS #12 integrity mode is used in which a Message Authentication
 * Code (MAC) is applied in conjunction with a password.
 */
public interface AuthenticatedMessage {
	/**
	 * Returns the content of the authenticated safe of this message as a
	 * PKCS #12 set of authenticated safes.
	 */
	PKCS12AuthSafe getAuthSafe();

	/**
	 * Sets the authenticated safe of this message.
	 */
	void setAuthSafe(PKCS12AuthSafe authSafe);

	/**
	 * Encodes this element as a PFX structure.
	 */
	PFX encodePFX()
		throws PKCS12Exception;

	/**
	 * Appends into the caller's buffer. PFXMessage passes a longer indent so this part nests under
	 * its own header.
	 */
	void toString(StringBuffer sb, String indent);
}
