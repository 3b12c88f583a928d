/*
 * Exposes a storage object's APPLICATION, OBJECT_ID and VALUE attributes as typed getters and
 * setters. Each one is a single attribute read or write through the inherited CryptokiObject
 * methods.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.Handle;

public class DataObject extends StorageObject {

	public DataObject(Token token, Handle handle) throws CryptokiException {
		super(token, handle);
	}

	public String getApplication() throws CryptokiException {
		return getStringAttribute(AttributeType.APPLICATION);
	}

	public void setApplication(String application) throws CryptokiException {
		setAttribute(AttributeType.APPLICATION, application);
	}

	/**
	 * OBJECT_ID is read as a String; if the token returns it in any other form, getStringAttribute
	 * yields null.
	 */
	public String getTypeOID() throws CryptokiException {
		return getStringAttribute(AttributeType.OBJECT_ID);
	}

	public void setTypeOID(String type) throws CryptokiException {
		setAttribute(AttributeType.OBJECT_ID, type);
	}

	/**
	 * VALUE goes through getByteArrayAttribute, which casts without a type check and returns null
	 * only when no attribute comes back.
	 */
	public byte[] getValue() throws CryptokiException {
		return getByteArrayAttribute(AttributeType.VALUE);
	}

	public void setValue(byte[] value) throws CryptokiException {
		setAttribute(AttributeType.VALUE, value);
	}

}
