package br.com.jalvalor.pkcs.pkcs11.jni;

/**
 * Thrown when a PKCS#11 library cannot be loaded or started. Carries only a message.
 */
public class NativeCryptokiException extends Exception {

	public NativeCryptokiException(String message) {
		super(message);
	}
}
