/*
 * Implements a secret key factory whose keys live as objects on a PKCS#11 token. Generating a
 * secret builds a creation template from optional PKCS11KeySpec attributes plus what the strategy
 * derives from the inner spec. It then creates the object through the token's object store and
 * wraps it in a PKCS11SecretKey. Getting a spec goes the other way through strategy.extractSpec.
 * Translating a foreign key runs it through another factory's getKeySpec and back into
 * engineGenerateSecret. The strategy and the token context are fixed at construction.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import br.com.jalvalor.j128.provider.StructuredSecretKeyFactorySpi;
import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.SecretKeyObject;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;

import org.apache.log4j.Category;

public class PKCS11SecretKeyFactorySpi extends StructuredSecretKeyFactorySpi {

    /**
     * Cria um objeto PKCS11SecretKeyFactorySpi usando o contexto de token
     * especificado e a estratégia de geração de chaves especificada.
     * @param strategy A estratégia de geração de chaves a ser utilizada.
     * @param context O token ao qual o objeto deve estar associado.
     */
    public PKCS11SecretKeyFactorySpi(SecretKeyFactoryStrategy strategy, TokenContext context) {
        this.strategy = strategy;
        this.context = context;
    }

    /**
     * Used by the provider framework. The strategy comes from this engine's
     * PKCS11SecretKeyFactoryEngineInfo and the token context from the owning PKCS11Provider, so
     * both casts fail if the Spi is registered under other types.
     */
    public PKCS11SecretKeyFactorySpi() {
        this.strategy = ((PKCS11SecretKeyFactoryEngineInfo)this.getEngineInformation()).getSecretKeyFactoryStrategy();
        this.context = ((PKCS11Provider)this.getProvider()).getTokenContext();
    }



    /**
     * A PKCS11KeySpec contributes its caller-supplied attributes and is unwrapped to its inner
     * spec, which is then used for the key material. It must carry SecretKeyAttributes, or the
     * call fails. Any other spec starts from a default SecretKeyAttributes.
     */
    protected SecretKey engineGenerateSecret(KeySpec keySpec) throws InvalidKeySpecException {
        KeyAttributes keyAttributes;
        if (keySpec instanceof PKCS11KeySpec) {
            PKCS11KeySpec pkcs11KeySpec = (PKCS11KeySpec)keySpec;
            if (pkcs11KeySpec.getKeyAttributes() instanceof SecretKeyAttributes) {
                keyAttributes = (SecretKeyAttributes)pkcs11KeySpec.getKeyAttributes();
                keySpec = pkcs11KeySpec.getKeySpec();
            } else {
                throw new InvalidKeySpecException(StringTable.get(99159));
            }
        } else {
            keyAttributes = new SecretKeyAttributes();
        }
        TemplateAttributeMap attrs = keyAttributes.getCreationTemplateMap();
        // The strategy fills the template from the key material first. CLASS and KEY_TYPE are
        // added afterwards, the key type taken from the strategy's algorithm type code.
        strategy.createAttributes(attrs, keySpec);
        // CKO_SECRET_KEY
        attrs.addAttribute(AttributeType.CLASS, new Long(4L));
        attrs.addAttribute(AttributeType.KEY_TYPE, new Long(strategy.getKeyAlgType().getCode()));

        SecretKey key = createKey(attrs);
        return key;
    }

    /**
     * Only keys created on a token (PKCS11SecretKey) are accepted. Two spec classes are served.
     * The strategy's own spec class returns the extracted spec alone. PKCS11KeySpec also reads the
     * object's attributes from the token, which can fail with a CryptokiException that is reported
     * as an InvalidKeySpecException.
     */
    protected KeySpec engineGetKeySpec(SecretKey key, Class keySpec) throws InvalidKeySpecException {
        if (!(key instanceof PKCS11SecretKey))
            throw new InvalidKeySpecException(StringTable.get(98967));
        if (keySpec.equals(PKCS11KeySpec.class) || keySpec.equals(strategy.getSpecClass())) {
            PKCS11SecretKey pkcs11Key = (PKCS11SecretKey)key;
            SecretKeyObject secretKeyObject = pkcs11Key.getSecretKeyObject();
            KeySpec actualKeySpec = strategy.extractSpec(secretKeyObject);
            if (keySpec.equals(PKCS11KeySpec.class)) {
                try {
                    SecretKeyAttributes attributes = new SecretKeyAttributes(secretKeyObject);
                    return (new PKCS11KeySpec(actualKeySpec, attributes));
                } catch (CryptokiException e) {
                    cat.error(StringTable.get(99100), e);
                    throw new InvalidKeySpecException(StringTable.get(99129) + e);
                }
            } else {
                return actualKeySpec;
            }
        }
        // Reached for any requested class other than the two handled above.
        throw new InvalidKeySpecException(StringTable.get(99059) + strategy.getSpecClass().getName());
    }

    /**
     * Keys already backed by a token object are returned as they are. Others are exported into the
     * strategy's spec class through a CryptoFactory factory for their algorithm, then imported
     * onto this token, so the result is a new token object. A missing algorithm and a failed
     * export both surface as InvalidKeyException.
     */
    protected SecretKey engineTranslateKey(SecretKey key) throws InvalidKeyException {
        if (key instanceof PKCS11SecretKey) {
            return key;
        }
        SecretKeyFactory sksf;
        try {
            sksf = (CryptoFactory.getFactory()).createSecretKeyFactory(key.getAlgorithm());
        } catch (NoSuchAlgorithmException e) {
            throw new InvalidKeyException(StringTable.get(98894) + e);
        }
        try {
            KeySpec keySpec = sksf.getKeySpec(key, strategy.getSpecClass());
            return engineGenerateSecret(keySpec);
        } catch (InvalidKeySpecException e) {
            throw new InvalidKeyException(StringTable.get(98935));
        }
    }

    /**
     * The object store creates the token object from the template. The cast to SecretKeyObject
     * relies on the template's CLASS attribute, and the algorithm name comes from the strategy,
     * not from the spec.
     */
    private SecretKey createKey(TemplateAttributeMap attrs) throws InvalidKeySpecException {
        try {
            CryptokiObject obj = context.getToken().getObjectStore().createObject(attrs);
            return (new PKCS11SecretKey(strategy.getAlgorithm(), (SecretKeyObject)obj));
        } catch (CryptokiException e) {
            cat.error(StringTable.get(98837), e);
            throw new InvalidKeySpecException(StringTable.get(98865) + e);
        }
    }

    

    private SecretKeyObject getSecretKeyObject(Handle handle) throws CryptokiException {

        return (SecretKeyObject)context.getToken().getObjectStore().getByHandle(handle);
    }


    private final static Category cat = Category.getInstance(PKCS11SecretKeyFactorySpi.class.getName());
    private SecretKeyFactoryStrategy strategy;
    private TokenContext context;
}
