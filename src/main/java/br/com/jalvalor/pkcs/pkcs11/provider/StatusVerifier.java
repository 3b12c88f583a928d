package br.com.jalvalor.pkcs.pkcs11.provider;

/**
 * Decides whether an engine can be used now on the token of the given context.
 */
public interface StatusVerifier {

	boolean getStatus(TokenContext token);
}
