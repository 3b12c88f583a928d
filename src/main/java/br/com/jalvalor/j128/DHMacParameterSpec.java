package br.com.jalvalor.j128;

import I.StringTable;

import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is the base to the DH MAC algorithm parameters.  All
 * subclasses must implement the
 * {@link AbstractComposedMacAlgorithmParameterSpec#getKeySize()
 * getKeySize()} and the
 * {@link AbstractComposedMacAlgorithmParameterSpec#getAlgorithm()
 * getAlgorithm()} methods.
 * <p>
 * The main difference from the base class is that this one, in the
 * {@link #getSpec() getSpec()} method, is responsible for setting the correct
 * {@link AlgorithmParameterSpec MAC algorithm parameter specification} for the
 * {@link DHMacSpi MAC service provider interface implementation} instance by
 * searching for that spec class in a static map.
 * <p>
 * With each static spec class implementation this map is filled using the
 * {@link #register(String,String,Class)} method.
 */
public class DHMacParameterSpec
        extends AbstractComposedMacAlgorithmParameterSpec
        implements Cloneable {
    /**
     * Maps "digest name + separator + MAC name" to a spec class. It is a plain HashMap filled from
     * static initializers, and registering the same pair again replaces the earlier class.
     */
    private static Map specMap = new HashMap();

    static {
        // Runs when this class loads. The two names must be the same pair the subclass constructor
        // passes to super, or getSpec and clone cannot find that class again.
        register(StringTable.get(-29539), StringTable.get(-29552),
                 new DHMacSHA1WithHMACWithSHA1Spec().getClass());
    }

    /**
     * Static method to register parameter specification classes in a internal
     * map. That map is used to provide to the MAC SPI implementation the MAC
     * parameter specification to use. Notice that the message diggest algorithm
     * value and the MAC algorithm value form a key to search for the MAC
     * parameter specification class on the map
     *
     *
     * @param  messageDigestAlgorithm
     *              the MAC/MessageDigest algorithm name, never {@code null}
     * @param  macAlgorithm
     *              the MAC algorithm name, never {@code null}
     * @param  spec
     *              the spec class, never {@code null}
     */
    protected static void register(String messageDigestAlgorithm,
            String macAlgorithm, Class spec) {
        // This key format must match the one built in registerWithSpec and getSpec. String.valueOf
        // turns a null digest name into the text "null" instead of failing.
        specMap.put(new StringBuffer(String.valueOf(messageDigestAlgorithm)).append(StringTable.get(1586)).append(macAlgorithm).toString(),spec);
    }

    /**
     * Static method to register parameter specification classes in a internal
     * maps. That mappings are used to provide to the MAC SPI implementation the
     * MAC parameter specification to use. Notice that the message diggest
     * algorithm value and the MAC algorithm value form a key to search for the
     * MAC parameter specification class on the map. This will also be done to
     * the parameter specification that is used on that MAC.
     *
     * @param  messageDigestAlgorithm
     *                    the MAC/MessageDigest algorithm name, never
     *                    {@code null}
     * @param  macAlgorithm
     *                    the MAC algorithm name, never {@code null}
     * @param  spec
     *                    the spec class, never {@code null}
     * @param  specMac
     *                    the MAC parameter specification class, never
     *                    {@code null}
     */
    protected static void registerWithSpec(
            String messageDigestAlgorithm, String macAlgorithm, Class spec,
            Class specMac) {
        // Same key format as register, so getSpec finds classes registered either way.
        specMap.put(new StringBuffer(String.valueOf(messageDigestAlgorithm)).append(StringTable.get(1586)).append(macAlgorithm).toString(),spec);
        // The MAC spec class is also registered with the base class, keyed by the MAC name alone.
        AbstractComposedMacAlgorithmParameterSpec.registerMacSpec(
                                                macAlgorithm, specMac);
    }

    /** Default constructor, does absolutely nothing */
    protected DHMacParameterSpec() {
    }

    /**
     * Creates the MAC parameter specification using the message digest
     * algorithm name and the MAC algorithm name.
     *
     * @param  messageDigestAlgorithm
     *               the message digest algorithm name, never {@code null}
     * @param  macAlgorithm
     *               the MAC algorithm name, never {@code null}
     */
    protected DHMacParameterSpec(String messageDigestAlgorithm,
            String macAlgorithm) {
        super(messageDigestAlgorithm,macAlgorithm);
    }

    /**
     * Creates the MAC parameter specification using the message digest
     * algorithm name and the MAC algorithm name plus the MAC specific algorithm
     * specification.
     *
     * @param  messageDigestAlgorithm
     *                 the message digest algorithm name, never {@code null}
     * @param  macAlgorithm
     *                 the MAC algorithm name, never {@code null}
     * @param  spec
     *                 the MAC specific algorithm specification, never
     *                 {@code null}
     */
    protected DHMacParameterSpec(String messageDigestAlgorithm,
            String macAlgorithm, AlgorithmParameterSpec spec) {
        super(messageDigestAlgorithm,macAlgorithm,spec);
    }

    /**
     * Creates the correct MAC algorithm parameter specification using the MAC
     * algorithm name and the message digest algorithm name that was used on the
     * MAC SPI implementation.
     *
     * @return  the correct MAC algorithm parameter specification for the
     *          algorithm name
     *
     * @exception  NoSuchAlgorithmException
     *                    if no appropriate MAC algorithm parameter
     *                    specification can be found on the internal maps or it
     *                    occurs some error in the creation of the
     *                    specification instance
     */
    protected AbstractComposedMacAlgorithmParameterSpec getSpec()
            throws NoSuchAlgorithmException {
        // Rebuilt exactly as in register; any difference in the separator or order would make
        // every lookup miss.
        String key = new StringBuffer(String.valueOf(getMessageDigestAlgorithm())).append(StringTable.get(1586)).append(getMacAlgorithm()).toString();
        Class clazz = (Class) specMap.get(key);
        DHMacParameterSpec sh;

        // The digest and MAC pair was never registered.
        if (clazz==null) {
            throw new NoSuchAlgorithmException(
                            StringTable.get(-1759) +
                            key +
                            StringTable.get(-1749));
        }

        try {
            // Requires an accessible no-argument constructor. A registered class without one fails
            // here, and the failure is reported as NoSuchAlgorithmException.
            sh = (DHMacParameterSpec)clazz.newInstance();
        }
        catch (InstantiationException noInit) {
            throw new NoSuchAlgorithmException(
                            StringTable.get(-1726) +
                            clazz.getName() +
                            StringTable.get(-1687) +
                            noInit.getMessage());
        }
        catch (IllegalAccessException noInit) {
            throw new NoSuchAlgorithmException(
                            StringTable.get(-1726) +
                            clazz.getName() +
                            StringTable.get(-1687) +
                            noInit.getMessage());
        }

        // The MAC-specific spec is carried over only when one was set; otherwise the two-argument
        // init is used.
        if (getMacAlgorithmParameterSpec()!=null) {
            sh.init(getMessageDigestAlgorithm(), getMacAlgorithm(),
                    getMacAlgorithmParameterSpec());
        }
        else {
            sh.init(getMessageDigestAlgorithm(), getMacAlgorithm());
        }

        return sh;
    }

    /**
     * Not implemented for this base class, will generate an exception. It
     * should be implemented in each subclass
     *
     * @return  the key size in bits, should be multiple of 8
     *
     * @exception  RuntimeException  if this method is called
     */
    protected int getKeySize() {
        // Subclasses must override this. Instances of this base class cannot report a key size.
        throw new RuntimeException(
                            StringTable.get(-1791));
    }

    /**
     * Not implemented for this base class, will generate an exception. It
     * should be implemented in each subclass
     *
     * @return  the name of the MAC algorithm
     *
     * @exception  RuntimeException  if this method is called
     */
    protected String getAlgorithm() {
        throw new RuntimeException(
                            StringTable.get(-1791));
    }

    /**
     * Not implemented for this base class, will generate an exception. It
     * should be implemented in each subclass
     *
     * @return  the OID indicating the message digest algorithm
     *
     * @exception  RuntimeException  if this method is called
     */
    protected String getMessageDigestOid() {
        throw new RuntimeException(
                            StringTable.get(-1791));
    }

    /**
     * Not implemented for this base class, will generate an exception. It
     * should be implemented in each subclass
     *
     * @return  the OID indicating the MAC algorithm
     *
     * @exception  RuntimeException  if this method is called
     */
    protected String getMacOid() {
        throw new RuntimeException(
                            StringTable.get(-1791));
    }

    /**
     * Clones this algorithm parameter specification.
     *
     * @return  the cloned algorithm parameter specification
     *
     * @exception  RuntimeException
     *                   if it is not possible to create a {@code
     *                   MAcAlgorithmParameterSpec} instance with the actual
     *                   message digest and MAC algorithm names
     */
    public Object clone() {
        try {
            // Returns a fresh instance of the class registered for this digest and MAC pair,
            // initialized with this object's names, not a field-by-field copy. The result's class
            // is therefore the registered one, which need not be this.getClass().
            return getSpec();
        }
        catch (NoSuchAlgorithmException exc) {
            throw new RuntimeException(
                                StringTable.get(-1818) +
                                exc.getMessage());
        }
    }
}
