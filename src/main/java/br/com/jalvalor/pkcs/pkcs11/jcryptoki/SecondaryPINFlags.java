/*
 * Empty type with no fields or methods, so instances carry no data.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

public class SecondaryPINFlags {

}
