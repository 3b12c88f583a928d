package br.com.jalvalor.j128;

import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Slot;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Token;
import br.com.jalvalor.pkcs.pkcs11.provider.PKCS11Provider;
import br.com.jalvalor.pkcs.pkcs11.provider.PKCS11ProviderException;

/**
 * J128 smart card provider on top of a PKCS#11 slot or token.
 */
public class J128TokenProvider extends PKCS11Provider {
    
    /**
     * Creates the provider for the given slot after checking the smart card license.
     */
    public J128TokenProvider(Slot s) throws PKCS11ProviderException {
        // Java requires super(...) first, so the license is checked only after PKCS11Provider has
        // been built on the slot.
        super(s);
        License.checkJ128SmartCardLicense();
    }
    
    /** Creates the provider for the given token after checking the smart card license. */
    public J128TokenProvider(Token t) throws PKCS11ProviderException {
        super(t);
        // If this throws, the caller never receives the provider.
        License.checkJ128SmartCardLicense();
    }
    
}
