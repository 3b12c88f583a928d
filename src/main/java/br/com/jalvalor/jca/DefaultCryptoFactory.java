/*
 * Checks, before building each JCA engine object (ciphers, digests, signatures, key stores, key
 * and parameter generators, MACs and the rest), that a provider advertises the requested algorithm
 * for that engine type, and remembers per thread which algorithm, alias and provider the last
 * match used. Most create methods call one of three check overloads: all providers in Security
 * preference order, one provider looked up by name, or a given Provider object. The first two
 * reduce to the per-provider check, which resolves an alias to a standard name and then looks for
 * a matching property key. Matches are written by found() into a thread-local Refs holder that
 * getLastProvider, getLastAlg and getLastAlias read back, and a MutableProvider can veto a match
 * through accept. Cipher names with slash-separated parts are split and tried in several
 * combinations before the real Cipher is requested.
 */
package br.com.jalvalor.jca;

import I.StringTable;

import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;

import org.apache.log4j.Category;

/**
 * Adaptador de {@link Security}.
 */
public class DefaultCryptoFactory implements ICryptoFactory {

    /**
     * Gives each thread its own Refs holder, created by initialValue on that thread's first get(),
     * so last-match values recorded on one thread are read back only through getRefs on that same
     * thread.
     */
    private static class ThreadLocalRef extends ThreadLocal {

        private ThreadLocalRef() {
            super();
        }

        /**
         * {@inheritDoc}
         */
        protected synchronized Object initialValue() {
            // A new Refs for each thread; what it holds before the first found() call depends on
            // Refs itself.
            return new Refs();
        }
    }

    /**
     * Shared logger for the class; most debug output below is guarded by isDebugEnabled, so the
     * message strings are only built when debug logging is on.
     */
    private static final Category log;

    static {
        // The logger category is named after a class loaded by name from the string table; if that
        // class cannot be loaded, the ClassNotFoundException becomes a NoClassDefFoundError, so
        // initialization of this class fails and later uses of it throw.
        Class loggerClass;
        try {
            loggerClass = Class.forName(StringTable.get(2141));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        log = Category.getInstance(loggerClass);
    }

    /**
     * Lazily created singleton; getInstance is the only code that writes it.
     */
    private static DefaultCryptoFactory instance = null;

    /**
     * Obtem a unica instancia.
     * 
     * @return unica instancia
     */
    public static synchronized DefaultCryptoFactory getInstance() {
        // Synchronizing the whole method keeps two threads from both seeing null and building two
        // factories.
        if (instance == null)
            instance = new DefaultCryptoFactory();
        return instance;
    }

    /**
     * One ThreadLocal for the singleton; the per-thread state lives in the Refs objects it hands
     * out, not in this factory.
     */
    private ThreadLocalRef ref = new ThreadLocalRef();

    // construtor privado
    private DefaultCryptoFactory() {
    }

    /**
     * Returns the calling thread's Refs, creating it on first use; every read and write of
     * last-match state goes through here.
     */
    private Refs getRefs() {
        return (Refs) ref.get();
    }

    /**
     * {@inheritDoc}
     */
    public Provider getLastProvider(EngineType type) {
        // Returns the provider stored by the most recent found() call on this thread for this
        // type. That includes a candidate a MutableProvider went on to reject, because
        // checkMutable records before calling accept. The debug line prints a table string in
        // place of a null provider.
        Provider provider = getRefs().getProvider(type);
        if (log.isDebugEnabled())
            log.debug(new StringBuffer(StringTable.get(2116)).append(
                    Thread.currentThread().getName()).append(StringTable.get(1627)).append(
                    type.getPropertyName()).append(StringTable.get(1608)).append(
                    provider == null ? StringTable.get(1780) : provider.getName()).toString());
        return provider;
    }

    /**
     * {@inheritDoc}
     */
    public String getLastAlg(EngineType type) {
        // This is the standard name that check resolved, not necessarily the text the caller
        // passed, because check hands the standard name to found() as its alg argument.
        String alg = getRefs().getAlg(type);
        if (log.isDebugEnabled())
            log.debug(new StringBuffer(StringTable.get(2096)).append(
                    Thread.currentThread().getName()).append(StringTable.get(1627)).append(
                    type.getPropertyName()).append(StringTable.get(2089)).append(alg).toString());
        return alg;
    }

    /**
     * {@inheritDoc}
     */
    public String getLastAlias(EngineType type) {
        // This is the text the caller passed to check (for ciphers, the combination being tested),
        // because check hands it to found() as its alias argument.
        String alias = getRefs().getAlias(type);
        if (log.isDebugEnabled())
            log.debug(new StringBuffer(StringTable.get(2067)).append(
                    Thread.currentThread().getName()).append(StringTable.get(1627)).append(
                    type.getPropertyName()).append(StringTable.get(2089)).append(alias).toString());
        return alias;
    }

    /**
     * Scans the provider's properties for an alias entry whose key is the hidden prefix string, the engine
     * property name, the separator and the algorithm, compared ignoring case. Returns that entry's
     * value, or null when the provider lists no such alias. If keys differ only in case, the first
     * one in iteration order wins.
     */
    private String findStandardName(String algorithm, EngineType type, Provider provider) {
        // Stays null when no key matches, which makes check fall back to the algorithm text
        // itself.
        String standardName = null;
        for (Iterator i = provider.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (key.equalsIgnoreCase(new StringBuffer(StringTable.get(2013)).append(type.getPropertyName())
                    .append(StringTable.get(195)).append(algorithm).toString())) {
                standardName = value;
                break;
            }
        }
        // Written on every lookup, without the isDebugEnabled guard, and shows null for a miss.
        log.debug(new StringBuffer(StringTable.get(2024)).append(algorithm).append(StringTable.get(2047)).append(
                type).append(StringTable.get(2054)).append(provider.getName()).append(StringTable.get(2061))
                .append(standardName).toString());
        return standardName;
    }

    /**
     * Lets a MutableProvider decide whether a property match counts. The cast holds because check
     * calls this only when provider is a MutableProvider. Returns accept's answer unchanged; on
     * false, check goes on scanning the same provider's remaining keys.
     */
    private boolean checkMutable(String alias, String standardName, EngineType type,
            Provider provider) {

        if (log.isDebugEnabled())
            log.debug(new StringBuffer(StringTable.get(1960)).append(alias).append(StringTable.get(1979))
                    .append(standardName).append(StringTable.get(1627)).append(type.getPropertyName())
                    .toString());

        MutableProvider mutableProvider = (MutableProvider) provider;

        // The values are recorded before accept runs, so they are already this thread's last match
        // while accept executes and remain so even if accept returns false.
        found(alias, standardName, type, provider);

        // accept receives the requested algorithm text, not the resolved standard name.
        boolean accepted = mutableProvider.accept(alias, type);
        if (log.isDebugEnabled())
            log.debug(new StringBuffer(StringTable.get(1986)).append(standardName).append(StringTable.get(1878))
                    .append(alias).append(StringTable.get(1627)).append(type.getPropertyName()).append(
                            StringTable.get(2006)).append(provider.getName()).append(StringTable.get(1608)).append(
                            accepted).toString());

        return accepted;
    }

    /**
     * Stores one match for an engine type in the thread's Refs. The first argument is saved as the
     * alias and the second as the algorithm. check passes (requested text, standard name), so
     * getLastAlias later returns what the caller asked for and getLastAlg the name the provider
     * lists. The three debug lines show the values about to be stored.
     */
    private void found(String alias, String alg, EngineType type, Provider provider) {
        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer(StringTable.get(1864)).append(alias).append(StringTable.get(1878)).append(alg)
                    .append(StringTable.get(1627)).append(type).toString());

            String propertyName = type.getPropertyName();
            log.debug(new StringBuffer(StringTable.get(1884)).append(propertyName).append(
                    StringTable.get(1552)).append(alg).append(StringTable.get(1520)).toString());

            log.debug(new StringBuffer(StringTable.get(1907)).append(propertyName).append(
                    StringTable.get(1552)).append(alias).append(StringTable.get(1520)).toString());

            log.debug(new StringBuffer(StringTable.get(1932)).append(propertyName).append(
                    StringTable.get(1552)).append(
                    provider == null ? StringTable.get(1780) : provider.getName()).append(StringTable.get(1520)).toString());
        }

        getRefs().setAlg(type, alg);
        getRefs().setAlias(type, alias);
        getRefs().setProvider(type, provider);
    }

    /**
     * Decides whether one provider offers the algorithm for an engine type. The name is first
     * resolved through the provider's alias entries. Every property key is then compared, ignoring
     * case, with the engine property name, a table separator and the standard name. A plain
     * provider is accepted on the first such key. A MutableProvider must also pass checkMutable,
     * and a rejection lets the scan continue. Example: when the alias entry maps the requested
     * text to a standard name, only a key ending in that standard name counts.
     */
    private boolean check(String algorithm, EngineType type, Provider provider) {
        try {

            if (log.isDebugEnabled())
                log.debug(new StringBuffer(StringTable.get(1713)).append(algorithm).append(
                        StringTable.get(1627)).append(type.getPropertyName()).append(StringTable.get(1762))
                        .append(provider == null ? StringTable.get(1780) : provider.getName()).toString());

            String standardName = findStandardName(algorithm, type, provider);

            // Without an alias entry the requested text is taken as the standard name, so a direct
            // property key still matches.
            if (standardName == null)
                standardName = algorithm;

            for (Iterator i = provider.entrySet().iterator(); i.hasNext();) {

                // cada entrada é uma propriedade do provedor
                Map.Entry entry = (Map.Entry) i.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();

                // Ignoring case means a key that differs from the built name only in letter case
                // still counts as a match.
                if (key.equalsIgnoreCase(new StringBuffer(String.valueOf(type.getPropertyName()))
                        .append(StringTable.get(195)).append(standardName).toString())) {

                    // se o fornecedor é capaz então aceita ?
                    if (!(provider instanceof MutableProvider)
                            || checkMutable(algorithm, standardName, type, provider)) {
                        // found runs again after a successful checkMutable, so the stored values
                        // end up describing this accepted entry.
                        found(algorithm, standardName, type, provider);
                        if (log.isDebugEnabled())
                            log.debug(StringTable.get(1787));
                        return true;
                    }
                }
            }

            if (log.isDebugEnabled())
                log.debug(StringTable.get(1826));
            return false;

        } catch (RuntimeException e) {
            // Runtime failures while reading the provider's properties or inside accept are logged
            // and rethrown unchanged; the finally block still logs the end of the check.
            log.error(StringTable.get(1849), e);
            throw e;

        } finally {
            if (log.isDebugEnabled())
                log.debug(StringTable.get(1809));
        }
    }

    /**
     * Looks the provider up by name among those registered with Security, where an uninstalled
     * name yields null. That case is thrown as NoSuchProviderException instead of returning false,
     * so callers can tell an unknown provider from an unsupported algorithm.
     */
    private boolean check(String algorithm, EngineType type, String providerName)
            throws NoSuchProviderException {

        if (log.isDebugEnabled())
            log.debug(new StringBuffer(StringTable.get(1713)).append(algorithm).append(
                    StringTable.get(1627)).append(type.getPropertyName()).append(StringTable.get(1725)).append(
                    providerName).toString());

        // encontre usando as facilidades padrão da Security
        Provider found = Security.getProvider(providerName);

        if (found != null)
            return check(algorithm, type, found);
        else
            throw new NoSuchProviderException(
                    new StringBuffer(StringTable.get(1741)).append(providerName).toString());
    }

    /**
     * Walks the installed providers in Security preference order and stops at the first that
     * passes check, so the recorded provider is the most preferred match. Returns false when none
     * matches, including when no providers are installed.
     */
    private boolean check(String algorithm, EngineType type) {

        if (log.isDebugEnabled())
            log.debug(new StringBuffer(StringTable.get(1614)).append(algorithm).append(
                    StringTable.get(1627)).append(type.getPropertyName()).toString());

        Provider[] providers = Security.getProviders();

        // percorra os provedores
        for (int i = 0; i < providers.length; i++) {
            // A provider that fails, including a MutableProvider that rejects, lets the walk move
            // on to the next one.
            if (check(algorithm, type, providers[i])) {
                if (log.isDebugEnabled())
                    log.debug(StringTable.get(1634));
                return true;
            }
        }

        // não encontrado ?!
        if (log.isDebugEnabled())
            log.debug(StringTable.get(1673));

        return false;
    }

    /**
     * {@inheritDoc}
     */
    public AlgorithmParameterGenerator createAlgorithmParameterGenerator(String algorithm)
            throws NoSuchAlgorithmException {

        // Pattern shared by most create methods below: a failed check throws an exception carrying
        // the algorithm text, and only a passing check reaches the JCA getInstance call.
        if (!check(algorithm, EngineType.TYPE_ALGORITHM_PARAMS_GEN))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        // getInstance without a provider lets JCA choose the provider itself, which need not be
        // the one check recorded, for example when a MutableProvider earlier in the list rejected
        // the match.
        return AlgorithmParameterGenerator.getInstance(algorithm);
    }

    /**
     * {@inheritDoc}
     */
    public AlgorithmParameterGenerator createAlgorithmParameterGenerator(String algorithm,
            String provider) throws NoSuchAlgorithmException, NoSuchProviderException {

        // An unknown provider name surfaces from check as NoSuchProviderException, before
        // getInstance is reached.
        if (!check(algorithm, EngineType.TYPE_ALGORITHM_PARAMS_GEN, provider))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return AlgorithmParameterGenerator.getInstance(algorithm, provider);
    }

    /**
     * {@inheritDoc}
     */
    public AlgorithmParameterGenerator createAlgorithmParameterGenerator(String algorithm,
            Provider provider) throws NoSuchAlgorithmException {
        // No check runs here, so this call leaves the thread's recorded values unchanged and any
        // failure comes from getInstance itself.
        return AlgorithmParameterGenerator.getInstance(algorithm, provider);
    }

    /**
     * {@inheritDoc}
     */
    public AlgorithmParameters createAlgorithmParameters(String algorithm)
            throws NoSuchAlgorithmException {

        if (!check(algorithm, EngineType.TYPE_ALGORITHM_PARAMS))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return AlgorithmParameters.getInstance(algorithm);
    }

    /**
     * {@inheritDoc}
     */
    public AlgorithmParameters createAlgorithmParameters(String algorithm, String provider)
            throws NoSuchAlgorithmException, NoSuchProviderException {

        if (!check(algorithm, EngineType.TYPE_ALGORITHM_PARAMS, provider))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return AlgorithmParameters.getInstance(algorithm, provider);
    }

    /**
     * {@inheritDoc}
     */
    public AlgorithmParameters createAlgorithmParameters(String algorithm, Provider provider)
            throws NoSuchAlgorithmException {

        // check reads the given Provider object directly, so this path, like getInstance with a
        // Provider object, works for a provider that is not registered with Security.
        if (!check(algorithm, EngineType.TYPE_ALGORITHM_PARAMS, provider))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return AlgorithmParameters.getInstance(algorithm, provider);
    }

    /**
     * {@inheritDoc}
     */
    public KeyFactory createKeyFactory(String algorithm) throws NoSuchAlgorithmException {

        // The key-factory engine property must be present in some installed provider before
        // KeyFactory.getInstance is called.
        if (!check(algorithm, EngineType.TYPE_KEY_FACTORY))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return KeyFactory.getInstance(algorithm);
    }

    /**
     * {@inheritDoc}
     */
    public KeyFactory createKeyFactory(String algorithm, String provider)
            throws NoSuchAlgorithmException, NoSuchProviderException {

        if (!check(algorithm, EngineType.TYPE_KEY_FACTORY, provider))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return KeyFactory.getInstance(algorithm, provider);
    }

    /**
     * {@inheritDoc}
     */
    public KeyFactory createKeyFactory(String algorithm, Provider provider)
            throws NoSuchAlgorithmException {

        if (!check(algorithm, EngineType.TYPE_KEY_FACTORY, provider))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return KeyFactory.getInstance(algorithm, provider);
    }

    /**
     * {@inheritDoc}
     */
    public KeyPairGenerator createKeyPairGenerator(String algorithm) throws NoSuchAlgorithmException {

        if (!check(algorithm, EngineType.TYPE_KEY_PAIR_GEN))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return KeyPairGenerator.getInstance(algorithm);
    }

    /**
     * {@inheritDoc}
     */
    public KeyPairGenerator createKeyPairGenerator(String algorithm, String provider)
            throws NoSuchAlgorithmException, NoSuchProviderException {

        if (!check(algorithm, EngineType.TYPE_KEY_PAIR_GEN, provider))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return KeyPairGenerator.getInstance(algorithm, provider);
    }

    /**
     * {@inheritDoc}
     */
    public KeyPairGenerator createKeyPairGenerator(String algorithm, Provider provider)
            throws NoSuchAlgorithmException {

        if (!check(algorithm, EngineType.TYPE_KEY_PAIR_GEN, provider))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return KeyPairGenerator.getInstance(algorithm, provider);
    }

    /**
     * {@inheritDoc}
     */
    public KeyStore createKeyStore(String algorithm) throws KeyStoreException {

        // KeyStore.getInstance reports failure as KeyStoreException, so a failed check uses the
        // same type instead of NoSuchAlgorithmException.
        if (!check(algorithm, EngineType.TYPE_KEY_STORE))
            throw new KeyStoreException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return KeyStore.getInstance(algorithm);
    }

    /**
     * {@inheritDoc}
     */
    public KeyStore createKeyStore(String algorithm, String provider) throws KeyStoreException,
            NoSuchProviderException {

        // NoSuchProviderException from the name lookup still passes through unchanged alongside
        // KeyStoreException.
        if (!check(algorithm, EngineType.TYPE_KEY_STORE, provider))
            throw new KeyStoreException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return KeyStore.getInstance(algorithm, provider);
    }

    /**
     * {@inheritDoc}
     */
    public KeyStore createKeyStore(String algorithm, Provider provider) throws KeyStoreException {

        if (!check(algorithm, EngineType.TYPE_KEY_STORE, provider))
            throw new KeyStoreException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return KeyStore.getInstance(algorithm, provider);
    }

    /**
     * {@inheritDoc}
     */
    public MessageDigest createMessageDigest(String algorithm) throws NoSuchAlgorithmException {

        // Same pattern for digests: any provider whose properties list the digest for this engine
        // type passes.
        if (!check(algorithm, EngineType.TYPE_MESSAGE_DIGEST))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return MessageDigest.getInstance(algorithm);
    }

    /**
     * {@inheritDoc}
     */
    public MessageDigest createMessageDigest(String algorithm, String provider)
            throws NoSuchAlgorithmException, NoSuchProviderException {

        if (!check(algorithm, EngineType.TYPE_MESSAGE_DIGEST, provider))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return MessageDigest.getInstance(algorithm, provider);
    }

    /**
     * {@inheritDoc}
     */
    public MessageDigest createMessageDigest(String algorithm, Provider provider)
            throws NoSuchAlgorithmException {

        if (!check(algorithm, EngineType.TYPE_MESSAGE_DIGEST, provider))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return MessageDigest.getInstance(algorithm, provider);
    }

    /**
     * {@inheritDoc}
     */
    public SecureRandom createSecureRandom(String algorithm) throws NoSuchAlgorithmException {

        // A failed check throws before SecureRandom.getInstance, so no generator is created for an
        // unlisted algorithm.
        if (!check(algorithm, EngineType.TYPE_SECURE_RANDOM))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return SecureRandom.getInstance(algorithm);
    }

    /**
     * {@inheritDoc}
     */
    public SecureRandom createSecureRandom(String algorithm, String provider)
            throws NoSuchAlgorithmException, NoSuchProviderException {

        if (!check(algorithm, EngineType.TYPE_SECURE_RANDOM, provider))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return SecureRandom.getInstance(algorithm, provider);
    }

    /**
     * {@inheritDoc}
     */
    public SecureRandom createSecureRandom(String algorithm, Provider provider)
            throws NoSuchAlgorithmException {

        if (!check(algorithm, EngineType.TYPE_SECURE_RANDOM, provider))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return SecureRandom.getInstance(algorithm, provider);
    }

    /**
     * {@inheritDoc}
     */
    public Signature createSignature(String algorithm) throws NoSuchAlgorithmException {

        // Signature names go through the same alias resolution as the others, so an alias listed
        // by a provider is accepted.
        if (!check(algorithm, EngineType.TYPE_SIGNATURE))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return Signature.getInstance(algorithm);
    }

    /**
     * {@inheritDoc}
     */
    public Signature createSignature(String algorithm, String provider)
            throws NoSuchAlgorithmException, NoSuchProviderException {

        if (!check(algorithm, EngineType.TYPE_SIGNATURE, provider))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return Signature.getInstance(algorithm, provider);
    }

    /**
     * {@inheritDoc}
     */
    public Signature createSignature(String algorithm, Provider provider)
            throws NoSuchAlgorithmException {

        if (!check(algorithm, EngineType.TYPE_SIGNATURE, provider))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return Signature.getInstance(algorithm, provider);
    }

    /**
     * Splits a cipher transformation at each slash. The first loop counts separators to size the
     * array, the second copies the text between them, and the text after the last separator
     * becomes the final element. Example: AES/CBC/PKCS5Padding gives AES, CBC, PKCS5Padding; AES
     * gives just AES; AES/ gives AES and an empty string.
     */
    private String[] getComponents(final String algorithm) {
        int componentCount = 1;
        // After each hit i is moved one past the slash, so the next indexOf searches beyond it.
        for (int i = 0; (i = algorithm.indexOf('/', i)) > 0; i++)
            componentCount++;

        String components[] = new String[componentCount];

        int last = 0;
        int j = 0;
        int i;
        while ((i = algorithm.indexOf('/', last)) > 0) {
            components[j] = algorithm.substring(last, i);
            last = i + 1;
            j++;
        }

        // The last slot is filled from the text after the final separator, possibly empty.
        components[j] = algorithm.substring(last);
        return components;
    }

    /**
     * {@inheritDoc}
     */
    public String createCipherAlg(String components[], int startLevel, int map) {
        // Builds the text that follows components[0] for one bit map. Each level adds the hidden
        // prefix and, if its bit is set, the next component.
        if (log.isDebugEnabled()) {
            // Builds a debug listing of every component, each followed by a table separator.
            StringBuffer dsComponents = new StringBuffer();
            for (int i = 0; i < components.length; i++)
                dsComponents.append(new StringBuffer(String.valueOf(components[i])).append(StringTable.get(1552))
                        .toString());
            log.debug(new StringBuffer(StringTable.get(1554)).append(dsComponents).append(
                    StringTable.get(1578)).append(startLevel).append(StringTable.get(1582)).append(map).toString());
        }

        // Ends the recursion when no bits remain or no component follows startLevel. Because map 0
        // stops at once, trailing levels whose bits are clear add nothing at all, while a clear
        // bit followed by a set one leaves an empty slot between separators.
        if (map == 0 || startLevel >= components.length - 1) {
            return "";
        } else {
            // cada bit do mapa indica se o componente do nível correspondente é incluído
            int level = components.length - 2 - startLevel;
            boolean shouldInclude = ((map >> level) & 1) == 1;
            // Clearing the bit just read lets the map == 0 test stop the recursion once no later
            // component is wanted. With AES, CBC, PKCS5Padding and S the string placed before each
            // level: map 3 gives S CBC S PKCS5Padding, map 2 gives S CBC, map 1 gives S S
            // PKCS5Padding, and map 0 gives the empty string.
            int cleanMap = (map & (~(1 << level)));

            // Each call moves startLevel up by one, so the recursion depth is at most
            // components.length - 1.
            String tail = new StringBuffer(StringTable.get(1586)).append(shouldInclude ? components[startLevel + 1]
                    : "").append(createCipherAlg(components, startLevel + 1, cleanMap)).toString();

            if (log.isDebugEnabled())
                log.debug(new StringBuffer(StringTable.get(1588)).append(startLevel).append(StringTable.get(1608)).append(
                        tail).toString());

            return tail;
        }
    }

    /**
     * {@inheritDoc}
     */
    public Cipher createCipher(String algorithm) throws NoSuchAlgorithmException,
            NoSuchPaddingException {

        // A single-part name is checked as given. Otherwise combinations of the later parts are
        // built and checked until one passes. The Cipher is then requested with the full original
        // string, not with the combination that passed.
        String components[] = getComponents(algorithm);

        if (components.length == 1) {
            if (check(algorithm, EngineType.TYPE_CIPHER)) {
                if (log.isDebugEnabled())
                    log.debug(new StringBuffer(StringTable.get(1465)).append(algorithm)
                            .append(StringTable.get(1520)).toString());
                return Cipher.getInstance(algorithm);
            } else
                throw new NoSuchAlgorithmException(
                        new StringBuffer(StringTable.get(453)).append(algorithm).toString());
        } else {
            // testa as combinações dos componentes {algorithm, mode, padding}
            int map = (1 << components.length - 1) - 1;
            boolean found = false;

            for (int i = 0; i <= map; i++) {
                String testAlg = new StringBuffer(String.valueOf(components[0])).append(
                        createCipherAlg(components, 0, map - i)).toString();
                // A passing check records testAlg as this thread's alias, so getLastAlias shows
                // the combination that matched rather than the full requested string.
                if (check(testAlg, EngineType.TYPE_CIPHER)) {
                    found = true;
                    break;
                }
            }

            if (!found)
                throw new NoSuchAlgorithmException(
                        new StringBuffer(StringTable.get(453)).append(algorithm).toString());

            if (log.isDebugEnabled())
                log.debug(new StringBuffer(StringTable.get(1465)).append(algorithm).append(
                        StringTable.get(1520)).toString());
            // Reached only after some combination passed; Cipher.getInstance may still throw
            // NoSuchPaddingException for the full string.
            return Cipher.getInstance(algorithm);
        }
    }

    /**
     * {@inheritDoc}
     */
    public Cipher createCipher(String algorithm, String provider) throws NoSuchAlgorithmException,
            NoSuchProviderException, NoSuchPaddingException {

        // Same search as the single-argument version, with every test limited to the named
        // provider. An unknown name throws NoSuchProviderException from the first check it
        // reaches.
        if (log.isDebugEnabled())
            log.debug(new StringBuffer(StringTable.get(1465)).append(algorithm).append(
                    StringTable.get(1541)).append(provider).append(StringTable.get(1520)).toString());

        String components[] = getComponents(algorithm);

        if (components.length == 1) {
            if (check(algorithm, EngineType.TYPE_CIPHER, provider)) {
                if (log.isDebugEnabled())
                    log.debug(new StringBuffer(StringTable.get(1465)).append(algorithm).append(
                            StringTable.get(1541)).append(provider).append(StringTable.get(1520)).toString());
                return Cipher.getInstance(algorithm, provider);
            } else
                throw new NoSuchAlgorithmException(
                        new StringBuffer(StringTable.get(453)).append(algorithm).append(
                                StringTable.get(1522)).append(provider).append(StringTable.get(1531)).toString());
        } else {
            // testa as combinações dos componentes {algorithm, mode, padding}
            int map = (1 << components.length - 1) - 1;
            boolean found = false;

            for (int i = 0; i <= map; i++) {
                String testAlg = new StringBuffer(String.valueOf(components[0])).append(
                        createCipherAlg(components, 0, map - i)).toString();
                if (check(testAlg, EngineType.TYPE_CIPHER, provider)) {
                    found = true;
                    break;
                }
            }

            if (!found)
                throw new NoSuchAlgorithmException(
                        new StringBuffer(StringTable.get(453)).append(algorithm).toString());

            // Requested from the named provider with the full original transformation.
            return Cipher.getInstance(algorithm, provider);
        }

    }

    /**
     * {@inheritDoc}
     */
    public Cipher createCipher(String algorithm, Provider provider)
            throws NoSuchAlgorithmException, NoSuchPaddingException {

        // Same search against a given Provider object. Failures from Cipher.getInstance are
        // printed to standard error and rethrown unchanged.
        String components[] = getComponents(algorithm);

        if (components.length == 1) {
            if (check(algorithm, EngineType.TYPE_CIPHER, provider)) {
                if (log.isDebugEnabled())
                    log.debug(new StringBuffer(StringTable.get(1465)).append(algorithm).append(
                            StringTable.get(1507)).append(provider.getName()).append(StringTable.get(1520)).toString());
                try {
                    return Cipher.getInstance(algorithm, provider);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    throw e;
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                    throw e;
                }
            } else
                throw new NoSuchAlgorithmException(
                        new StringBuffer(StringTable.get(453)).append(algorithm).append(
                                StringTable.get(1522)).append(provider.getName()).append(StringTable.get(1531)).toString());
        } else {
            // testa as combinações dos componentes {algorithm, mode, padding}
            int map = (1 << components.length - 1) - 1;
            boolean found = false;

            // Each combination is tested only against this provider; other installed providers are
            // never consulted.
            for (int i = 0; i <= map; i++) {
                String testAlg = new StringBuffer(String.valueOf(components[0])).append(
                        createCipherAlg(components, 0, map - i)).toString();
                if (check(testAlg, EngineType.TYPE_CIPHER, provider)) {
                    found = true;
                    break;
                }
            }

            if (!found)
                throw new NoSuchAlgorithmException(
                        new StringBuffer(StringTable.get(453)).append(algorithm).toString());

            if (log.isDebugEnabled())
                log.debug(new StringBuffer(StringTable.get(1465)).append(algorithm).append(
                        StringTable.get(1507)).append(provider.getName()).append(StringTable.get(1520)).toString());
            try {
                return Cipher.getInstance(algorithm, provider);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                throw e;
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public KeyAgreement createKeyAgreement(String algorithm) throws NoSuchAlgorithmException {

        if (!check(algorithm, EngineType.TYPE_KEY_AGREEMENT))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return KeyAgreement.getInstance(algorithm);
    }

    /**
     * {@inheritDoc}
     */
    public KeyAgreement createKeyAgreement(String algorithm, String provider)
            throws NoSuchAlgorithmException, NoSuchProviderException {

        if (!check(algorithm, EngineType.TYPE_KEY_AGREEMENT, provider))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return KeyAgreement.getInstance(algorithm, provider);
    }

    /**
     * {@inheritDoc}
     */
    public KeyAgreement createKeyAgreement(String algorithm, Provider provider)
            throws NoSuchAlgorithmException {

        if (!check(algorithm, EngineType.TYPE_KEY_AGREEMENT, provider))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        try {
            // The instance is requested by the provider's name, so the provider must also be
            // registered with Security. If it is not, the NoSuchProviderException becomes a
            // NoSuchAlgorithmException whose message includes the original exception's text.
            return KeyAgreement.getInstance(algorithm, provider.getName());

        } catch (NoSuchProviderException e) {
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(1446)).append(e).toString());
        }
    }

    /**
     * {@inheritDoc}
     */
    public KeyGenerator createKeyGenerator(String algorithm) throws NoSuchAlgorithmException {

        // Key generators follow the same check-then-create pattern through the installed
        // providers.
        if (!check(algorithm, EngineType.TYPE_KEY_GEN))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return KeyGenerator.getInstance(algorithm);
    }

    /**
     * {@inheritDoc}
     */
    public KeyGenerator createKeyGenerator(String algorithm, String provider)
            throws NoSuchAlgorithmException, NoSuchProviderException {

        if (!check(algorithm, EngineType.TYPE_KEY_GEN, provider))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return KeyGenerator.getInstance(algorithm, provider);
    }

    /**
     * {@inheritDoc}
     */
    public KeyGenerator createKeyGenerator(String algorithm, Provider provider)
            throws NoSuchAlgorithmException {

        if (!check(algorithm, EngineType.TYPE_KEY_GEN, provider))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        try {
            // As with KeyAgreement, lookup by name needs a registered provider; an unregistered
            // one ends in NoSuchAlgorithmException.
            return KeyGenerator.getInstance(algorithm, provider.getName());

        } catch (NoSuchProviderException e) {
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(475)).append(e).toString());
        }
    }

    /**
     * {@inheritDoc}
     */
    public Mac createMac(String algorithm) throws NoSuchAlgorithmException {

        // A MAC algorithm must be listed under the MAC engine property of some provider to pass.
        if (!check(algorithm, EngineType.TYPE_MAC))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return Mac.getInstance(algorithm);
    }

    /**
     * {@inheritDoc}
     */
    public Mac createMac(String algorithm, String provider) throws NoSuchAlgorithmException,
            NoSuchProviderException {

        if (!check(algorithm, EngineType.TYPE_MAC, provider))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return Mac.getInstance(algorithm, provider);
    }

    /**
     * {@inheritDoc}
     */
    public Mac createMac(String algorithm, Provider provider) throws NoSuchAlgorithmException {

        if (!check(algorithm, EngineType.TYPE_MAC, provider))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        try {
            // Lookup by name again: a Provider object that passed check but is not registered
            // still fails here.
            return Mac.getInstance(algorithm, provider.getName());

        } catch (NoSuchProviderException e) {
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(475)).append(e).toString());
        }
    }

    /**
     * {@inheritDoc}
     */
    public SecretKeyFactory createSecretKeyFactory(String algorithm)
            throws NoSuchAlgorithmException {

        // Secret key factories follow the same check-then-create pattern as the other engines.
        if (!check(algorithm, EngineType.TYPE_SECRET_KEY_FACTORY))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return SecretKeyFactory.getInstance(algorithm);
    }

    /**
     * {@inheritDoc}
     */
    public SecretKeyFactory createSecretKeyFactory(String algorithm, String provider)
            throws NoSuchAlgorithmException, NoSuchProviderException {

        if (!check(algorithm, EngineType.TYPE_SECRET_KEY_FACTORY, provider))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        return SecretKeyFactory.getInstance(algorithm, provider);
    }

    /**
     * {@inheritDoc}
     */
    public SecretKeyFactory createSecretKeyFactory(String algorithm, Provider provider)
            throws NoSuchAlgorithmException {

        if (!check(algorithm, EngineType.TYPE_SECRET_KEY_FACTORY, provider))
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(453)).append(algorithm).toString());

        try {
            // Same name-based lookup and exception conversion as createMac and createKeyGenerator
            // with a Provider object.
            return SecretKeyFactory.getInstance(algorithm, provider.getName());

        } catch (NoSuchProviderException e) {
            throw new NoSuchAlgorithmException(
                    new StringBuffer(StringTable.get(475)).append(e).toString());
        }
    }
}
