/*
 * Collects optional flags for a private key, each null when unspecified, either read from a
 * PrivateKeyObject or set through setters. fillCreation and fillModification both add only the
 * non-null flags to a TemplateAttributeMap. The always-sensitive and never-extractable flags are
 * read from the token but have no setters and are never added to a template.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.KeyType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.PrivateKeyObject;

public class PrivateKeyAttributes extends KeyAttributes {
	/**
	 * Each Boolean is three-valued: null means leave that attribute out of the template.
	 */
	private Boolean sensitive;
	private Boolean ableToDecrypt;
	private Boolean ableToSign;
	private Boolean ableToUnwrap;
	private Boolean ableToSignWithRecovery;
	private Boolean extractable;
	private Boolean alwaysBeenSensitive;
	private Boolean neverExtractable;

	/**
	 * Package-private; every flag is read from the token object, and a CryptokiException from any
	 * read propagates so no instance is made.
	 */
	PrivateKeyAttributes(PrivateKeyObject keyObject) throws CryptokiException {
		super(keyObject);
		
		this.sensitive = keyObject.isSensitive();
		this.ableToDecrypt = keyObject.isAbleToDecrypt();
		this.ableToSign = keyObject.isAbleToSign();
		this.ableToSignWithRecovery = keyObject.isAbleToSignWithRecovery();
		this.ableToUnwrap = keyObject.isAbleToUnwrap();
		this.extractable = keyObject.isExtractable();
		this.alwaysBeenSensitive = keyObject.hasAlwaysBeenSensitive();
		this.neverExtractable = keyObject.wasNeverExtractable();
	}
	
	/**
	 * All flags start null, so fillCreation adds none of this class's attributes until a setter is
	 * called.
	 */
	public PrivateKeyAttributes() {
	}

	/**
	 * Six flags are checked in fixed order; for example, with only setAbleToSign(true) called, the
	 * map receives just SIGN=true.
	 */
	protected void fillCreation(TemplateAttributeMap attrMap) {
		if (sensitive != null) {
			attrMap.addAttribute(AttributeType.SENSITIVE, this.sensitive);
		}
		if (ableToDecrypt != null) {
			attrMap.addAttribute(AttributeType.DECRYPT, this.ableToDecrypt);
		}
		if (ableToSign != null) {
			attrMap.addAttribute(AttributeType.SIGN, this.ableToSign);
		}
		if (ableToSignWithRecovery != null) {
			attrMap.addAttribute(AttributeType.SIGN_RECOVER, this.ableToSignWithRecovery);
		}
		if (ableToUnwrap != null) {
			attrMap.addAttribute(AttributeType.UNWRAP, this.ableToUnwrap);
		}
		if (extractable != null) {
			attrMap.addAttribute(AttributeType.EXTRACTABLE, this.extractable);
		}
	}

	protected void fillModification(TemplateAttributeMap attrMap) {
		// Modification sends exactly the same attributes as creation.
		fillCreation(attrMap);
	}

	public KeyType getKeyType() {
		return KeyType.PRIVATE;
	}
	
	public Boolean isSensitive() {
		return this.sensitive;
	}
		
	public void setSensitive(boolean sensitive) {
		// Boxing the primitive means a flag, once set, cannot go back to null.
		this.sensitive = new Boolean(sensitive);
	}
		
	public Boolean isAbleToDecrypt() {
		return this.ableToDecrypt;
	}

	public void setAbleToDecrypt(boolean decrypt) {
		this.ableToDecrypt = new Boolean(decrypt);
	}

	public Boolean isAbleToSign() {
		return this.ableToSign;
	}

	public void setAbleToSign(boolean sign) {
		this.ableToSign = new Boolean(sign);
	}

	public Boolean isAbleToSignWithRecovery() {
		return this.ableToSignWithRecovery;
	}
	
	public void setAbleToSignWithRecovery(boolean signWithRecover) {
		this.ableToSignWithRecovery = new Boolean(signWithRecover);
	}

	public Boolean isAbleToUnwrap() {
		return this.ableToUnwrap;
	}

	public void setAbleToUnwrap(boolean unwrap) {
		this.ableToUnwrap = new Boolean(unwrap);
	}

	public Boolean isExtractable() {
		return this.extractable;
	}

	public void setExtractable(boolean extractable) {
		this.extractable = new Boolean(extractable);
	}

	public Boolean hasAlwaysBeenSensitive() {
		return this.alwaysBeenSensitive;
	}

	public Boolean wasNeverExtractable() {
		return this.neverExtractable;
	}
}
