/*
 * Exposes an X.509 certificate object on a token. It reads the subject, issuer, serial number and
 * value through inherited attribute accessors and caches each in a field on first read.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.Handle;

import java.math.BigInteger;
import java.security.Principal;
import java.security.cert.X509Certificate;

/**
 * Represents a X509 certificate given by the Cryptoki API.
 */
public class X509CertificateObject extends CertificateObject {

	public X509CertificateObject(Token token, Handle handle) throws CryptokiException {
		super(token, handle);
	}

	/**
	 * A null field means the attribute has not been read yet, so the token is queried until a
	 * non-null value is cached. After that, changes made on the token are not seen.
	 */
	public Principal getSubject() throws CryptokiException {
		if (subject == null) {
			subject = getPrincipalAttribute(AttributeType.SUBJECT);
		}
		return subject;
	}

	public Principal getIssuer() throws CryptokiException {
		if (issuer == null) {
			issuer = getPrincipalAttribute(AttributeType.ISSUER);
		}
		return issuer;
	}

	/**
	 * The cache changes only after setAttribute returns, so a thrown exception leaves the old
	 * value cached.
	 */
	public void setIssuer(Principal issuer) throws CryptokiException {
		setAttribute(AttributeType.ISSUER, issuer);
		this.issuer = issuer;
	}

	public BigInteger getSerialNumber() throws CryptokiException {
		if (serialNumber == null) {
			serialNumber = getBigIntegerAttribute(AttributeType.SERIAL_NUMBER);
		}
		return serialNumber;
	}

	public void setSerialNumber(BigInteger serialNumber) throws CryptokiException {
		setAttribute(AttributeType.SERIAL_NUMBER, serialNumber);
		this.serialNumber = serialNumber;
	}

	/**
	 * Built from the VALUE attribute on the first call, then served from the field.
	 */
	public X509Certificate getX509Certificate() throws CryptokiException {
		if (x509Certificate == null) {
			x509Certificate = getX509CertificateAttribute(AttributeType.VALUE);
		}
		return x509Certificate;
	}
	private Principal subject = null;
	private Principal issuer = null;
	private BigInteger serialNumber = null;
	private X509Certificate x509Certificate = null;
}
