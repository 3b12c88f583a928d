package br.com.jalvalor.j128;

import I.StringTable;

/**
 * This class is a {@link AlgorithmParameterSpec Algorithm Parameter
 * Specification} for the DHMACwithSHA1withHMACwithSHA1 algorithm.
 */
public class DHMacSHA1WithHMACWithSHA1Spec extends DHMacParameterSpec {
    /** Constant to represent the DH MAC algorithm name */
    public static final String ALGORITHM_NAME = "DHMACwithSHA1withHMACwithSHA1";

    /** Default constructor */
    public DHMacSHA1WithHMACWithSHA1Spec() {
        // These are the same two names registered in the DHMacParameterSpec static block, so
        // getSpec and clone resolve back to this class.
        super(StringTable.get(-29539),StringTable.get(-29552));
    }

    /**
     * Always returns 64.
     *
     * @return  the key size in bits, should be multiple of 8
     */
    protected int getKeySize() {
        // 64 bits, i.e. 8 bytes; a multiple of 8 as the contract requires.
        return 64;
    }

    /**
     * Returns the name of the algorithm.
     *
     * @return  the name of the algorithm
     */
    protected String getAlgorithm() {
        return StringTable.get(-1848);
    }

    /**
     * Returns the OID indicating the message digest algorithm.
     *
     * @return  the message digest algorithm OID
     */
    protected String getMessageDigestOid() {
        return StringTable.get(-32573);
    }

    /**
     * Returns the OID indicating the MAC algorithm.
     *
     * @return  the MAC algorithm OID
     */
    protected String getMacOid() {
        return StringTable.get(-32596);
    }
}
