/*
 * Holds optional flags for a public key, null when unspecified, read from a PublicKeyObject or set
 * by setters. Creation and modification templates both get exactly the non-null flags, all five of
 * them including trusted.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.KeyType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.PublicKeyObject;

public class PublicKeyAttributes extends KeyAttributes {
	/**
	 * null means the attribute is left out of the template.
	 */
	private Boolean ableToEncrypt;
	private Boolean ableToVerify;
	private Boolean ableToVerifyWithRecovery;
	private Boolean ableToWrap;
	private Boolean trusted;

	/**
	 * Package-private; reads all five flags from the token, and a CryptokiException from any read
	 * stops construction.
	 */
	PublicKeyAttributes(PublicKeyObject keyObject) throws CryptokiException {
		super(keyObject);

		this.ableToEncrypt = keyObject.isAbleToEncrypt();
		this.ableToVerify = keyObject.isAbleToVerify();
		this.ableToVerifyWithRecovery = keyObject.isAbleToVerifyRecover();
		this.ableToWrap = keyObject.isAbleToWrap();
		this.trusted = keyObject.isTrusted();
	}
	
	/**
	 * Starts with every flag null, so an untouched instance adds nothing to a template.
	 */
	public PublicKeyAttributes() {
	}

	/**
	 * Each non-null flag becomes one entry; after setAbleToVerify(false) and setTrusted(true) the
	 * map receives VERIFY=false, then TRUSTED=true.
	 */
	protected void fillCreation(TemplateAttributeMap attrMap) {
		if (ableToEncrypt != null) {
			attrMap.addAttribute(AttributeType.ENCRYPT, this.ableToEncrypt);
		}
		if (ableToVerify != null) {
			attrMap.addAttribute(AttributeType.VERIFY, this.ableToVerify);
		}
		if (ableToVerifyWithRecovery != null) {
			attrMap.addAttribute(AttributeType.VERIFY_RECOVER, this.ableToVerifyWithRecovery);
		}
		if (ableToWrap != null) {
			attrMap.addAttribute(AttributeType.WRAP, this.ableToWrap);
		}
		if (trusted != null) {
			attrMap.addAttribute(AttributeType.TRUSTED, this.trusted);
		}
	}

	protected void fillModification(TemplateAttributeMap attrMap) {
		// Modification uses the same attributes as creation.
		fillCreation(attrMap);
	}

	public KeyType getKeyType() {
		return KeyType.PUBLIC;
	}
	
	public Boolean isAbleToEncrypt() {
		return this.ableToEncrypt;
	}

	public void setAbleToEncrypt(boolean ableToEncrypt) {
		this.ableToEncrypt = new Boolean(ableToEncrypt);
	}
	public Boolean isAbleToVerify() {
		return this.ableToVerify;
	}

	public void setAbleToVerify(boolean ableToVerify) {
		this.ableToVerify = new Boolean(ableToVerify);
	}
	public Boolean isAbleToVerifyWithRecovery() {
		return this.ableToVerifyWithRecovery;
	}

	public void setAbleToVerifyWithRecovery(boolean ableToVerifyWithRecovery) {
		this.ableToVerifyWithRecovery = new Boolean(ableToVerifyWithRecovery);
	}
	public Boolean isAbleToWrap() {
		return this.ableToWrap;
	}

	public void setAbleToWrap(boolean ableToWrap) {
		this.ableToWrap = new Boolean(ableToWrap);
	}
	public Boolean isTrusted() {
		return this.trusted;
	}

	public void setTrusted(boolean trusted) {
		// Autoboxing here gives the same non-null Boolean that the other setters create
		// explicitly.
		this.trusted = trusted;
	}
}
