/*
 * Contract for a check that reports whether an identity number string is valid.
 */
package br.com.jalvalor.pkix.x509.icpbrasil;

public interface IdNumberValidator
{
	boolean isIdNumberValid(String id);
}
