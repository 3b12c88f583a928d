/*
 * Wraps and unwraps keys on a PKCS#11 token through a fixed mechanism, wrapping key handle and
 * optional mechanism parameter bytes. Both operations get a session from the TokenContext, call
 * the matching Cryptoki function, and treat any nonzero return value as failure by throwing
 * KeyWrapException. unwrap builds a template from the stored key template plus CLASS and KEY_TYPE,
 * then toKey looks up the new handle in the token's object store and wraps it in the provider key
 * type chosen by keyType.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import I.StringTable;

import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.GenerateKeyResult;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.ReturnValue;
import br.com.jalvalor.pkcs.pkcs11.SessionHandle;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.WrapKeyResult;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.ObjectStore;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.PrivateKeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.PublicKeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.SecretKeyObject;
import br.com.jalvalor.pkcs.pkcs11.provider.KeyTypeMap;
import br.com.jalvalor.pkcs.pkcs11.provider.KeyTypeMapException;
import br.com.jalvalor.pkcs.pkcs11.provider.KeyWrapException;
import br.com.jalvalor.pkcs.pkcs11.provider.KeyWrapStrategy;
import br.com.jalvalor.pkcs.pkcs11.provider.PKCS11PrivateKey;
import br.com.jalvalor.pkcs.pkcs11.provider.PKCS11PublicKey;
import br.com.jalvalor.pkcs.pkcs11.provider.PKCS11SecretKey;
import br.com.jalvalor.pkcs.pkcs11.provider.TokenContext;

import java.security.Key;

import org.apache.log4j.Category;

public
class DefaultKeyWrapStrategy implements KeyWrapStrategy {
	/**
	 * Logger named after a class loaded by name; a missing class fails class init with
	 * NoClassDefFoundError.
	 */
	private final static Category cat;
	static {
		Class loggerClass;
		try {
			loggerClass = Class.forName(StringTable.get(77336));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		cat = Category.getInstance(loggerClass.getName());
	}

	private final Handle wrappingKey;
	private final MechanismType mechanism;
	private final byte[] params;
	private final TokenContext context;
	private final TemplateAttributeMap keyTemplate;
	/**
	 * Shared static map used when no template is given; unwrap adds its attributes to a map built
	 * from it rather than to this map itself.
	 */
	private final static TemplateAttributeMap DEFAULT_TEMPLATE = new TemplateAttributeMap();

	public
	DefaultKeyWrapStrategy(TokenContext context, MechanismType mechanism, Handle wrappingKey, TemplateAttributeMap keyTemplate, byte[] params) {
		this.mechanism = mechanism;
		this.wrappingKey = wrappingKey;
		cat.info(StringTable.get(77293) + mechanism + StringTable.get(1552) + wrappingKey + StringTable.get(77325) + Tools.toHex(params) + StringTable.get(1520));
		// A null template falls back to the shared default, so keyTemplate is never null
		// afterwards.
		if (keyTemplate != null) {
			this.keyTemplate = keyTemplate;
		}
		else {
			this.keyTemplate = DEFAULT_TEMPLATE;
		}
		this.params = params;
		this.context = context;
	}
	public
	DefaultKeyWrapStrategy(TokenContext context, MechanismType mechanism, Handle wrappingKey, byte[] params) {
		// The shorter constructors pass null for whichever of template or params they lack.
		this(context, mechanism, wrappingKey, null, params);
	}
	public
	DefaultKeyWrapStrategy(TokenContext context, MechanismType mechanism, Handle wrappingKey, TemplateAttributeMap keyTemplate) {
		this(context, mechanism, wrappingKey, keyTemplate, null);
	}

	public
	DefaultKeyWrapStrategy(TokenContext context, MechanismType mechanism, Handle wrappingKey) {
		this(context, mechanism, wrappingKey, null, null);
	}

	public
	byte[] wrap(Handle keyHandle) throws KeyWrapException {
		CryptokiFunctions pkcs11 = context.getFunctions();
		SessionHandle session;
		try {
			// A failure to get a session is reported as KeyWrapException carrying the cause.
			session = context.getSession(false).getHandle();
		} catch (CryptokiException e) {
			throw new KeyWrapException(StringTable.get(72213), e);
		}
		WrapKeyResult result = pkcs11.wrapKey(session, mechanism, params, wrappingKey, keyHandle);
        ReturnValue rvWrap = result.getResult();
		// Zero is the PKCS#11 success code; any other value is passed into the exception message.
		if (rvWrap.getValue() != 0) {
			throw new KeyWrapException(StringTable.get(77272) + rvWrap);
		}
		return result.getData();
	}

	public Key unwrap(byte[] wrappedKey, String keyAlg, int keyType) throws KeyWrapException {
		CryptokiFunctions pkcs11 = context.getFunctions();
		SessionHandle session;
		try {
			session = context.getSession(false).getHandle();
		} catch (CryptokiException e) {
			throw new KeyWrapException(StringTable.get(72213), e);
		}
		// A fresh map is built on each call so the CLASS and KEY_TYPE added below depend only on
		// this call's arguments.
		TemplateAttributeMap template = new TemplateAttributeMap(keyTemplate);
		cat.debug(StringTable.get(77224) + keyTemplate + StringTable.get(77243) + template);
		template.addAttribute(AttributeType.CLASS, getObjectClass(keyType));
		// An algorithm name unknown to KeyTypeMap fails here, before the token is called.
		template.addAttribute(AttributeType.KEY_TYPE, getKeyType(keyAlg));
		GenerateKeyResult result = pkcs11.unwrapKey(session, mechanism, params, wrappingKey, wrappedKey,
													template.getTemplateAttributes()
		);
        ReturnValue rvUnwrap = result.getResult();
		if (rvUnwrap.getValue() != 0) {
			throw new KeyWrapException(StringTable.get(77249) + rvUnwrap);
		}
		// The token returns only a handle; toKey turns it into a Java Key.
		return toKey(result.getKeyHandle(), keyAlg, keyType);
	}

	private
	Key toKey(Handle keyHandle, String keyAlg, int keyType) throws KeyWrapException {
		ObjectStore os = context.getToken().getObjectStore();
		CryptokiObject obj;
		try {
			obj = os.getByHandle(keyHandle);
		} catch (CryptokiException e) {
			throw new KeyWrapException(StringTable.get(76836), e);
		}
		// keyType 2 gives a public key, 3 a private key and anything else a secret key; each cast
		// relies on the object store returning the type that matches the CLASS set in unwrap.
		switch (keyType) {
			case 2:
				return new PKCS11PublicKey(keyAlg, (PublicKeyObject)obj);
			case 3:
				return new PKCS11PrivateKey(keyAlg, (PrivateKeyObject)obj);
			default:
				return new PKCS11SecretKey(keyAlg, (SecretKeyObject)obj);
		}
	}

	//maps the key type to the PKCS#11 object class (public 2, private 3, secret 4)
	private
	Long getObjectClass(int keyType) throws KeyWrapException {
		// Uses the same 2 and 3 cases as toKey, so the requested class and the wrapper type agree;
		// any other value, 4 included, is treated as secret.
		switch (keyType) {
			case 2:
				return new Long(2L);
			case 3:
				return new Long(3L);
			default:
				return new Long(4L);
		}
	}

	private
	Long getKeyType(String alg) throws KeyWrapException {
		// Wraps the numeric type from KeyTypeMap in a Long for the template; lookup failure
		// becomes KeyWrapException with the cause.
		try {
			return new Long(KeyTypeMap.fromName(alg));
		} catch (KeyTypeMapException e) {
			throw new KeyWrapException(StringTable.get(76695), e);
		}
	}
}
