/*
 * Registry and base class for translators that move keys between JCA objects and token attribute
 * templates. Static maps link normalized aliases to registered names, and names to translator
 * classes; the static initializer registers one default translator before any lookup. getInstance
 * resolves an alias, creates a new translator by reflection and sets its algorithm.
 * buildAttributeTemplate then uses that algorithm to get a KeyFactory, extract a KeySpec and hand
 * it to the subclass hook for that key kind. The default hooks throw NoSuchAlgorithmException, so
 * subclasses override only the pairs for the key kinds they support.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.KeyAlgType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.PrivateKeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.PublicKeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.SecretKeyObject;

import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKey;

public abstract class KeyTranslator {

    /**
     * Maps a trimmed, uppercased alias to a trimmed, uppercased registered name; every registered
     * name is also its own alias.
     */
    private final static Map aliases = new HashMap();
    /**
     * Maps a registered name, trimmed and uppercased, to a translator class; getInstance creates a
     * new instance of it on every call.
     */
    private final static Map translators = new HashMap();

    /**
     * getInstance sets this to the caller's string as passed, not the normalized form, and it is
     * handed to the KeyFactory.
     */
    private String algorithm = "";

    /**
     * Cached base class loaded by name from StringTable; register checks every translator class
     * against it.
     */
    private static Class keyTranslatorClass;

    static {
        // The two maps are declared above this block, so they already exist when register() runs
        // here.
        register();
    }

    public static void registerAlias(String alias, String targetAlgorithm) {
        // Both sides are normalized, e.g. registerAlias(" foo-x ", "Foo") stores "FOO-X" -> "FOO";
        // a null argument throws NullPointerException.
        String nAlias = alias.trim().toUpperCase();
        String target = targetAlgorithm.trim().toUpperCase();
        aliases.put(nAlias, target);
    }

    public static void register(String name, Class translator) {
        Class base = keyTranslatorClass;
        if (base == null) {
            try {
                base = Class.forName(StringTable.get(102503));
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            keyTranslatorClass = base;
        }
        // A class not assignable to the base class is rejected before anything is stored in either
        // map.
        if (!base.isAssignableFrom(translator)) {
            throw new IllegalArgumentException(
                    new StringBuffer(StringTable.get(102550)).append(translator.getName()).append(StringTable.get(102565)).append(StringTable.get(102576)).append(keyTranslatorClass).toString());
        }
        registerAlias(name, name);
        translators.put(name.trim().toUpperCase(), translator);
    }

    /**
     * Cached on first use. It has no initializer on purpose: one here, even "= null", would run
     * after the static block above and discard the class cached there.
     */
    private static Class defaultTranslatorClass;

    public static void register() {
        // Registers the default translator class, loaded by name from StringTable, under a name
        // also read from StringTable; the static initializer calls it, and calling it again
        // re-registers the same entry.
        String name = StringTable.get(72045);
        Class translator = defaultTranslatorClass;
        if (translator == null) {
            try {
                translator = Class.forName(StringTable.get(102442));
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            defaultTranslatorClass = translator;
        }
        register(name, translator);
    }

    public static KeyTranslator getInstance(String targetAlg) throws NoSuchAlgorithmException {
        // The lookup goes through the alias map first, so getInstance(" Foo ") finds a translator
        // registered as "foo"; an unknown alias throws NoSuchAlgorithmException.
        String alg = targetAlg.trim().toUpperCase();
        String name = (String) aliases.get(alg);
        if (name == null)
            throw new NoSuchAlgorithmException(new StringBuffer(StringTable.get(102294)).append(targetAlg).append(StringTable.get(574)).toString());

        Class translatorClass = (Class) translators.get(name);

        KeyTranslator trans;
        try {
            // Needs an accessible no-argument constructor; an instantiation failure is reported as
            // NoSuchAlgorithmException naming the class.
            trans = (KeyTranslator) translatorClass.newInstance();
        }
        catch (InstantiationException e) {
            throw new NoSuchAlgorithmException(new StringBuffer(StringTable.get(102339)).append(translatorClass.getName()).append(StringTable.get(-1687)).append(e).toString());
        }
        catch (IllegalAccessException e) {
            throw new NoSuchAlgorithmException(new StringBuffer(StringTable.get(102390)).append(translatorClass.getName()).append(StringTable.get(-1687)).append(e).toString());
        }
        trans.setAlgorithm(targetAlg);
        return trans;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void buildAttributeTemplate(Key key, TemplateAttributeMap attributeMap) throws NoSuchAlgorithmException, NoSuchProviderException {
        // The KeyFactory comes from CryptoFactory for this translator's algorithm and a provider
        // name read from StringTable, so a missing provider throws before any attribute is added.
        KeyFactory factory = CryptoFactory.getFactory().createKeyFactory(algorithm, StringTable.get(79358));
        // KEY_TYPE is added before the per-kind branch, so if the spec step fails the map already
        // holds KEY_TYPE and CLASS. A key that is neither private, public nor secret gets only
        // KEY_TYPE.
        attributeMap.addAttribute(AttributeType.KEY_TYPE, new Long(getKeyAlgType().getCode()));
        try {
            if (key instanceof PrivateKey) {
                // CLASS codes: 3 for private keys, 2 for public keys and 4 for secret keys.
                attributeMap.addAttribute(AttributeType.CLASS, new Long(3));
                KeySpec spec = factory.getKeySpec(key, getPrivateSpecClass());
                translatePrivateKeySpec(spec, attributeMap);
            }
            else if (key instanceof PublicKey) {
                attributeMap.addAttribute(AttributeType.CLASS, new Long(2));
                KeySpec spec = factory.getKeySpec(key, getPublicSpecClass());
                translatePublicKeySpec(spec, attributeMap);
            }
            else if (key instanceof SecretKey) {
                attributeMap.addAttribute(AttributeType.CLASS, new Long(4));
                KeySpec spec = factory.getKeySpec(key, getSecretSpecClass());
                translateSecretKeySpec(spec, attributeMap);
            }
        }
        catch (InvalidKeySpecException e) {
            // A failed spec conversion is reported as NoSuchAlgorithmException, which keeps the
            // method's declared exceptions unchanged.
            throw new NoSuchAlgorithmException(new StringBuffer(StringTable.get(102256)).append(e).toString());
        }

    }

    protected abstract KeyAlgType getKeyAlgType();

    /**
     * By default private keys are refused; a subclass that supports them overrides this together
     * with translatePrivateKeySpec.
     */
    protected Class getPrivateSpecClass() throws NoSuchAlgorithmException {
        throw new NoSuchAlgorithmException(new StringBuffer(StringTable.get(102205)).append(getClass().getName()).append(StringTable.get(1520)).toString());
    }

    protected void translatePrivateKeySpec(KeySpec keySpec, TemplateAttributeMap attributeMap) throws NoSuchAlgorithmException {
        throw new NoSuchAlgorithmException(new StringBuffer(StringTable.get(102205)).append(getClass().getName()).append(StringTable.get(1520)).toString());
    }

    protected Class getPublicSpecClass() throws NoSuchAlgorithmException {
        throw new NoSuchAlgorithmException(new StringBuffer(StringTable.get(102155)).append(getClass().getName()).append(StringTable.get(1520)).toString());
    }

    protected void translatePublicKeySpec(KeySpec keySpec, TemplateAttributeMap attributeMap) throws NoSuchAlgorithmException {
        throw new NoSuchAlgorithmException(new StringBuffer(StringTable.get(102155)).append(getClass().getName()).append(StringTable.get(1520)).toString());
    }

    protected Class getSecretSpecClass() throws NoSuchAlgorithmException {
        throw new NoSuchAlgorithmException(new StringBuffer(StringTable.get(102105)).append(getClass().getName()).append(StringTable.get(1520)).toString());
    }

    protected void translateSecretKeySpec(KeySpec keySpec, TemplateAttributeMap attributeMap) throws NoSuchAlgorithmException {
        throw new NoSuchAlgorithmException(new StringBuffer(StringTable.get(102105)).append(getClass().getName()).append(StringTable.get(1520)).toString());
    }

    /**
     * Reverse direction: subclasses read the token key object and return a KeySpec of the
     * requested class.
     */
    abstract public KeySpec getPrivateKeySpec(PrivateKeyObject privateKeyObject, Class aKeySpec) throws CryptokiException, NoSuchAlgorithmException;

    abstract public KeySpec getPublicKeySpec(PublicKeyObject publicKeyObject, Class aKeySpec) throws CryptokiException, NoSuchAlgorithmException;

    abstract public KeySpec getSecretKeySpec(SecretKeyObject secretKeyObject, Class aKeySpec) throws CryptokiException, NoSuchAlgorithmException;

}
