package br.com.jalvalor.jca;

/**
 * A provider to which algorithms can be added dynamically.
 */
public interface MutableProvider {
    /**
     * Returns <code>true</code> if the algorithm was added to the provider.
     * 
     * @param algName
     *            algorithm name that will be added to the provider.
     * @param engineType
     *            the algorithm engine type used for the algorithm.
     * @return <code>true</code> if the provider accepted the algorithm.
     */
    public boolean accept(String algName, EngineType engineType);
}
