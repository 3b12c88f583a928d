/*
 * Represents a key object tied to a session, working out its kind and algorithm once at
 * construction. The superclass constructor first fetches the object class, which findOutKeyType
 * maps to public, private or secret. findOutKeyAlgorithm then reads KEY_TYPE, so an object of
 * another class, or one with no Long key type, cannot be built. The remaining accessors each read
 * or write a single attribute on the token.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.KeyAlgType;
import br.com.jalvalor.pkcs.pkcs11.KeyType;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.ObjectClass;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;

import java.util.Date;

public class KeyObject extends StorageObject {

	// own fields
	private Session session = null;
	private KeyType keyType;
	private KeyAlgType keyAlgorithm;

	public KeyObject(Session session, Handle hObject) throws CryptokiException {
		super(session.getToken(), hObject);

		// The session is only kept for getSession; attribute reads and writes in the superclass
		// still open their sessions through the token.
		this.session = session;

		// findOutKeyType relies on the class already fetched by the superclass constructor. A
		// non-key class throws an unchecked RuntimeException before KEY_TYPE is ever queried.
		findOutKeyType();
		findOutKeyAlgorithm();
	}

	public Session getSession() {
		return session;
	}

	private void findOutKeyType() {
		ObjectClass cls = getObjectClass();
		// The long class code is cast to int so it can drive the switch; any code other than 2, 3
		// or 4 reaches default.
		switch ((int) cls.getClassCode()) {
		case 2: // CKO_PUBLIC_KEY
			keyType = KeyType.PUBLIC;
			break;
		case 3: // CKO_PRIVATE_KEY
			keyType = KeyType.PRIVATE;
			break;
		case 4: // CKO_SECRET_KEY
			keyType = KeyType.SECRET;
			break;
		default:
			throw new RuntimeException(StringTable.get(69539) + cls);
		}

	}

	private void findOutKeyAlgorithm() throws CryptokiException {
		Long algType = getLongAttribute(AttributeType.KEY_TYPE);
		// A missing or non-Long KEY_TYPE becomes a checked CryptokiException whose message names
		// the handle and the token.
		if (algType == null) {
			throw new CryptokiException(StringTable.get(69500) + getHandle() + StringTable.get(69531) + getToken());
		}
		keyAlgorithm = new KeyAlgType(algType.longValue());
	}

	public KeyType getKeyType() {
		return keyType;
	}

	public KeyAlgType getKeyAlgorithm() {
		return keyAlgorithm;
	}

	public byte[] getIdentifier() throws CryptokiException {
		return getByteArrayAttribute(AttributeType.ID);
	}

	public void setIdentifier(byte[] identifier) throws CryptokiException {
		setAttribute(new TemplateAttribute(AttributeType.ID, identifier));
	}

	public Date getStartDate() throws CryptokiException {
		return getDateAttribute(AttributeType.START_DATE);
	}

	public void setStartDate(Date date) throws CryptokiException {
		setAttribute(new TemplateAttribute(AttributeType.START_DATE, date));
	}

	public Date getEndDate() throws CryptokiException {
		return getDateAttribute(AttributeType.END_DATE);
	}

	public void setEndDate(Date date) throws CryptokiException {
		setAttribute(new TemplateAttribute(AttributeType.END_DATE, date));
	}

	public Boolean isDeriveSupported() throws CryptokiException {
		return getBooleanAttribute(AttributeType.DERIVE);
	}

	public void setDeriveSupported(boolean deriveSuported) throws CryptokiException {
		setAttribute(new TemplateAttribute(AttributeType.DERIVE, new Boolean(deriveSuported)));
	}

	public Boolean isLocal() throws CryptokiException {
		return getBooleanAttribute(AttributeType.LOCAL);
	}

	public MechanismType getGeneratingMechanism() throws CryptokiException {
		// Returns null when KEY_GEN_MECHANISM is absent or not a Long; otherwise the code is
		// wrapped as a MechanismType.
		Long mech = getLongAttribute(AttributeType.KEY_GEN_MECHANISM);
		if (mech == null) {
			return null;
		} else {
			return new MechanismType(mech);
		}
	}

}
