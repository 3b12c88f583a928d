/*
 * Wraps one object handle on a token and reads or writes its attributes through the token's
 * function table. Construction first calls the license check and then fetches the CLASS attribute,
 * so building an instance already needs a token that can open a session. Every read goes through
 * getAttribute, which gets a session with openSession(false) and issues one attribute query. Every
 * write goes through setAttributes with openSession(true). The typed getters narrow the value with
 * instanceof and return null on a mismatch, and getAttributes gathers many types while skipping
 * those the token reports as invalid or sensitive.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import I.StringTable;

import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.ObjectClass;
import br.com.jalvalor.pkcs.pkcs11.ReturnValue;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Exception;

import java.math.BigInteger;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

public class CryptokiObject {

	// the handle of this object
	private Handle handle;
	// the token this object is related to
	private Token token;
	// the object class of this object
	private ObjectClass cls;

	public CryptokiObject(Token token, Handle handle) throws CryptokiException {
		License.checkJ128SmartCardLicense();
		this.token = token;
		this.handle = handle;

		// Runs after token and handle are assigned, because getAttribute needs both; the class is
		// read once here and getObjectClass never queries the token again.
		findOutObjectClass();

	}

	private void findOutObjectClass() throws CryptokiException {
		TemplateAttribute attribute = getAttribute(AttributeType.CLASS);
		// The CLASS value is expected to come back as a Long, which is turned into an ObjectClass
		// code.
		this.cls = new ObjectClass(((Long) attribute.getValue()).longValue());
	}

	public Handle getHandle() {
		return handle;
	}

	public Token getToken() {
		return token;
	}

	public ObjectClass getObjectClass() {
		return cls;
	}

	public void setAttribute(AttributeType type, Object value) throws CryptokiException {
		setAttribute(new TemplateAttribute(type, value));
	}

	public void setAttribute(TemplateAttribute attribute) throws CryptokiException {
		setAttributes(new TemplateAttribute[] { attribute });
	}

	public void setAttributes(TemplateAttribute[] attributes) throws CryptokiException {
		CryptokiFunctions funcs = getFunctions();

		// A null session becomes a CryptokiException with a message and no return value, instead
		// of a call made without a session handle.
		Session session = token.openSession(true);
		if (session == null) {
			throw new CryptokiException(StringTable.get(69961));
		}
		// All given attributes go to the token in one call; any code other than zero is thrown
		// with that code, so callers can read it back through getReturnValue.
		ReturnValue rv = funcs.setAttributeValue(session.getHandle(), handle, attributes);
		// 0 = CKR_OK
		if (rv.getValue() != 0L) {
			throw new CryptokiException(rv);
		}
	}

	/**
	 * A null from the boxed getter covers both an absent attribute and a value of another type,
	 * and either case yields defaultValue.
	 */
	public boolean getBooleanAttribute(AttributeType type, boolean defaultValue) throws CryptokiException {
		Boolean b = getBooleanAttribute(type);
		if (b == null) {
			return defaultValue;
		} else {
			return b.booleanValue();
		}
	}

	public Boolean getBooleanAttribute(AttributeType type) throws CryptokiException {
		TemplateAttribute attr = getAttribute(type);
		Object value = attr.getValue();
		// instanceof is false for null, so a missing value and a value of another type both give
		// null.
		if (attr != null && value instanceof Boolean)
			return (Boolean) value;
		else
			return null;
	}

	public Long getLongAttribute(AttributeType type) throws CryptokiException {
		TemplateAttribute attr = getAttribute(type);
		Object value = attr.getValue();
		if (attr != null && value instanceof Long)
			return (Long) value;
		else
			return null;
	}

	public BigInteger getBigIntegerAttribute(AttributeType type) throws CryptokiException {
		TemplateAttribute attr = getAttribute(type);
		Object value = attr.getValue();
		if (attr != null && value instanceof BigInteger)
			return (BigInteger) value;
		else
			return null;
	}

	/**
	 * Unlike the other typed getters, this one casts without an instanceof check, so a value of
	 * another type raises ClassCastException rather than returning null.
	 */
	public byte[] getByteArrayAttribute(AttributeType type) throws CryptokiException {
		TemplateAttribute attr = getAttribute(type);
		if (attr == null)
			return null;
		else
			return (byte[]) attr.getValue();
	}

	public String getStringAttribute(AttributeType type) throws CryptokiException {
		TemplateAttribute attr = getAttribute(type);
		Object value = attr.getValue();
		if (attr != null && value instanceof String)
			return (String) value;
		else
			return null;
	}

	public Date getDateAttribute(AttributeType type) throws CryptokiException {
		TemplateAttribute attr = getAttribute(type);
		Object value = attr.getValue();
		if (attr != null && value instanceof Date)
			return (Date) value;
		else
			return null;
	}

	public Principal getPrincipalAttribute(AttributeType type) throws CryptokiException {
		TemplateAttribute attr = getAttribute(type);
		Object value = attr.getValue();
		if (attr != null && value instanceof Principal)
			return (Principal) value;
		else
			return null;
	}

	/**
	 * The raw bytes are parsed into an X509CertificateImpl; a parse failure is rethrown as a
	 * CryptokiException that keeps the X509Exception as its nested exception.
	 */
	public X509Certificate getX509CertificateAttribute(AttributeType type) throws CryptokiException {
		byte[] arr = getByteArrayAttribute(type);
		if (arr == null) {
			return null;
		} else {
			try {
				return new X509CertificateImpl(arr);
			} catch (X509Exception xex) {
				throw new CryptokiException(StringTable.get(26589), xex);
			}
		}
	}

	public Object getAttributeValue(AttributeType type) throws CryptokiException {
		TemplateAttribute attr = getAttribute(type);
		return (attr != null) ? attr.getValue() : null;
	}

	public TemplateAttribute getAttribute(AttributeType type) throws CryptokiException {
		CryptokiFunctions funcs = getFunctions();
		Session session = token.openSession(false);
		if (session == null) {
			throw new CryptokiException(StringTable.get(69961));
		}
		// The query template holds one attribute with an empty byte array as its placeholder
		// value, and the result is read back from the same array slot after the call.
		TemplateAttribute[] attributes = new TemplateAttribute[] { new TemplateAttribute(type, new byte[0]) };
		ReturnValue rv = funcs.getAttributeValue(session.getHandle(), handle, attributes);

		// 0 = CKR_OK, 18 = CKR_ATTRIBUTE_TYPE_INVALID
		if (rv.getValue() != 0L) {
			// Code 18 means the object has no such attribute, so instead of throwing, a
			// TemplateAttribute with a null value is returned; the typed getters turn that into
			// null.
			if (rv.getValue() == 18L) {
				return new TemplateAttribute(type, null);
			} else {
				throw new CryptokiException(rv);
			}
		}
		return attributes[0];
	}

	/**
	 * The Set is expected to hold AttributeType elements. Codes 18 and 17 are tolerated and any
	 * other code is rethrown. An exception with no return value, such as the missing-session case,
	 * is also skipped.
	 */
	public TemplateAttributeMap getAttributes(Set types) throws CryptokiException {
		TemplateAttributeMap attrs = new TemplateAttributeMap();
		Iterator i = types.iterator();
		while (i.hasNext()) {
			AttributeType at = (AttributeType) i.next();
			TemplateAttribute attr;
			try {
				attr = getAttribute(at);
			} catch (CryptokiException x) {
				if (x.getReturnValue() != null) {
					long rv = x.getReturnValue().getValue();
					// 18 = CKR_ATTRIBUTE_TYPE_INVALID, 17 = CKR_ATTRIBUTE_SENSITIVE
					if (rv != 18L && rv != 17L)
						throw x;
				}
				attr = null;
			}

			// Only attributes with a non-null value enter the map, so invalid, sensitive and
			// absent types are simply missing from the result.
			if ((attr != null) && (attr.getValue() != null))
				attrs.addAttribute(attr);
		}
		return attrs;
	}

	public String toString() {
		return StringTable.get(69929) + getObjectClass() + StringTable.get(69952) + handle + StringTable.get(69531) + token + StringTable.get(518);
	}

	public CryptokiFunctions getFunctions() {
		return token.getFunctions();
	}

	/**
	 * Removal is handed to the token's object store, which receives this whole object rather than
	 * just the handle.
	 */
	public void remove() throws CryptokiException {
		token.getObjectStore().remove(this);
	}
}
