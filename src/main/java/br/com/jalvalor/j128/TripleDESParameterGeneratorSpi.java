package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.license.License;

/**
 * ES-Pack JCE Provider.
 * <p>
 * IV parameter generator implementation for the
 * Triple-DES algorithm.
 */
public class TripleDESParameterGeneratorSpi extends IVParameterGeneratorSpi
{
    /**
     * Initializes the algorithm parameters generator. 
     */
    protected void init()
    {
        License.checkJ128CryptoLibLicense();
        
        // The same name that TripleDESSecretKey.getAlgorithm returns.
        this.alg = StringTable.get(22589);
    }
    
}
