/*
 * Holds flags for a secret key, read from a SecretKeyObject or set through setters, and writes the
 * non-null ones into a TemplateAttributeMap for creation or modification. Unlike the private and
 * public key classes, the six usage flags default to TRUE, so the template from a default instance
 * carries encrypt, decrypt, sign, verify, wrap and unwrap as true while sensitive and extractable
 * are left out. The always-sensitive and never-extractable flags are only read from the token and
 * never written.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.KeyType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.SecretKeyObject;

public class SecretKeyAttributes extends KeyAttributes {
	/**
	 * sensitive and extractable have no default and stay null until set or read from a token
	 * object.
	 */
	private Boolean sensitive;
	/**
	 * Usage flags start as TRUE, so leaving one unset still adds it to the template as true; its
	 * setter must be called with false to deny that use.
	 */
	private Boolean ableToEncrypt = Boolean.TRUE;
	private Boolean ableToDecrypt = Boolean.TRUE;
	private Boolean ableToSign = Boolean.TRUE;
	private Boolean ableToVerify = Boolean.TRUE;
	private Boolean ableToWrap = Boolean.TRUE;
	private Boolean ableToUnwrap = Boolean.TRUE;
	private Boolean extractable;
	private Boolean alwaysBeenSensitive;
	private Boolean neverExtractable;

	SecretKeyAttributes(SecretKeyObject keyObject) throws CryptokiException {
		super(keyObject);
		
		// Each read is wrapped in a new Boolean, so after this constructor all ten flags are
		// non-null and fillCreation writes all eight template attributes.
		this.sensitive = new Boolean(keyObject.isSensitive());
		this.ableToEncrypt = new Boolean(keyObject.isAbleToEncrypt());
		this.ableToDecrypt = new Boolean(keyObject.isAbleToDecrypt());
		this.ableToSign = new Boolean(keyObject.isAbleToSign());
		this.ableToVerify = new Boolean(keyObject.isAbleToVerify());
		this.ableToWrap = new Boolean(keyObject.isAbleToWrap());
		this.ableToUnwrap = new Boolean(keyObject.isAbleToUnwrap());
		this.extractable = new Boolean(keyObject.isExtractable());
		this.alwaysBeenSensitive = new Boolean(keyObject.hasAlwaysBeenSensitive());
		this.neverExtractable = new Boolean(keyObject.wasNeverExtractable());
	}
	
	/**
	 * Keeps the field defaults: six usage flags TRUE, the other four null.
	 */
	public SecretKeyAttributes() {
	}

	/**
	 * With a default instance this adds six entries, ENCRYPT through UNWRAP, all true; after
	 * setSensitive(true) it adds seven, with SENSITIVE first.
	 */
	protected void fillCreation(TemplateAttributeMap attrMap) {
		if (sensitive != null) {
			attrMap.addAttribute(AttributeType.SENSITIVE, this.sensitive);
		}
		if (ableToEncrypt != null) {
			attrMap.addAttribute(AttributeType.ENCRYPT, this.ableToEncrypt);
		}
		if (ableToDecrypt != null) {
			attrMap.addAttribute(AttributeType.DECRYPT, this.ableToDecrypt);
		}
		if (ableToSign != null) {
			attrMap.addAttribute(AttributeType.SIGN, this.ableToSign);
		}
		if (ableToVerify != null) {
			attrMap.addAttribute(AttributeType.VERIFY, this.ableToVerify);
		}
		if (ableToWrap != null) {
			attrMap.addAttribute(AttributeType.WRAP, this.ableToWrap);
		}
		if (ableToUnwrap != null) {
			attrMap.addAttribute(AttributeType.UNWRAP, this.ableToUnwrap);
		}
		if (extractable != null) {
			attrMap.addAttribute(AttributeType.EXTRACTABLE, this.extractable);
		}
	}

	protected void fillModification(TemplateAttributeMap attrMap) {
		// Modification sends the same attributes as creation, so defaulted usage flags are written
		// as true here too.
		fillCreation(attrMap);
	}

	public KeyType getKeyType() {
		return KeyType.SECRET;
	}
	
	public Boolean isSensitive() {
		return this.sensitive;
	}
		
	public void setSensitive(boolean sensitive) {
		this.sensitive = new Boolean(sensitive);
	}
	public Boolean isAbleToEncrypt() {
		return this.ableToEncrypt;
	}

	public void setAbleToEncrypt(boolean encrypt) {
		this.ableToEncrypt = new Boolean(encrypt);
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

	public Boolean isAbleToVerify() {
		return this.ableToVerify;
	}

	public void setAbleToVerify(boolean verify) {
		this.ableToVerify = new Boolean(verify);
	}

	public Boolean isAbleToWrap() {
		return this.ableToWrap;
	}

	public void setAbleToWrap(boolean wrap) {
		this.ableToWrap = new Boolean(wrap);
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
