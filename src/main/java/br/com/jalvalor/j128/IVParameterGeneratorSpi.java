/*
 * Base class for IV parameter generators. engineInit converts a bit size to bytes, stores a random
 * source (a default one from CryptoFactory when none is given) and calls the subclass init hook,
 * which sets alg. engineGenerateParameters fills an IV of that many random bytes, wraps it as an
 * ASN.1 octet string, and initializes AlgorithmParameters of type alg from that encoding.
 */
package br.com.jalvalor.j128;

import br.com.jalvalor.jca.CryptoFactory;

import java.security.AlgorithmParameterGeneratorSpi;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

public abstract class IVParameterGeneratorSpi extends AlgorithmParameterGeneratorSpi 
{
    private SecureRandom random;
    private int size;
    /**
     * Algorithm name for the created AlgorithmParameters. Subclasses set it in init(), which
     * engineInit calls before any parameters are generated.
     */
    protected String alg;

    public IVParameterGeneratorSpi() 
    {
        super();
        br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
    }

    protected void engineInit(int size, SecureRandom random) 
    {
        // Zero or negative sizes are rejected before any field changes.
        if (size <= 0) 
        {
        throw new IllegalArgumentException(I.StringTable.get(-8500));
        }
        
        // Checks License
        
        br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
        // Bits are rounded up to bytes, so 64 gives 8 and 65 gives 9.
        this.size = (size%8 == 0)?(size/8):(size/8 +1);
        
        // Checks License
        
        br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
        
        if (random == null) 
        {
            try 
            {
                this.random = br.com.jalvalor.jca.CryptoFactory.getFactory().createSecureRandom(I.StringTable.get(-8460));
            } 
            catch (Exception e) 
            {
                // Only the message of the failure is kept, and it is rethrown as an unchecked
                // exception.
                throw new RuntimeException( e.getMessage() );
            }
        } 
        else 
        {
            this.random = random;
        }
        
        // Hook method
        this.init();
    }

    protected void engineInit(AlgorithmParameterSpec parameterSpec, SecureRandom random) throws InvalidAlgorithmParameterException {
        // Spec-based init is not supported, and it fails with an unchecked exception.
        throw new UnsupportedOperationException(I.StringTable.get(-8522));
    }

    protected AlgorithmParameters engineGenerateParameters() 
    {
        // Without init: the default random and a 64-bit IV, the block size of every subclass's cipher
        if (this.random == null)
            engineInit(64, null);
        byte[] iv = new byte[size];

        this.random.nextBytes(iv);
        try 
        {
            // DER octet string holding the IV
            br.com.jalvalor.asn1.ASN1OctetString osDER = new br.com.jalvalor.asn1.ASN1OctetString();

            // Sets data obj
            osDER.setByteArray(iv);
            AlgorithmParameters params = CryptoFactory.getFactory().createAlgorithmParameters(alg);
            // The parameters are initialized from DER bytes, so the matching
            // AlgorithmParametersSpi must decode an octet string, as IVParametersSpi's byte-array
            // init does.
            params.init(osDER.getBytes());
            return params;
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            throw new RuntimeException( e.getMessage() );
        }
    }

  protected abstract void init();
}
