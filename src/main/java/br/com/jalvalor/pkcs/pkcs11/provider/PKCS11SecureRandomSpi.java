/*
 * Supplies random bytes and seeding from a PKCS#11 token by forwarding to the token's
 * generateRandom and seedRandom functions on a session from the TokenContext. Any non-zero return
 * value or session failure is thrown as an unchecked RuntimeException, since these engine methods
 * declare no checked exceptions.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import br.com.jalvalor.j128.provider.StructuredSecureRandomSpi;
import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.ReturnValue;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Session;

import org.apache.log4j.Category;

public class PKCS11SecureRandomSpi extends StructuredSecureRandomSpi {
    private final static Category cat = Category.getInstance(PKCS11SecureRandomSpi.class.getName());
    
    protected PKCS11SecureRandomSpi(TokenContext context) {
        this.context = context;
        this.functions = context.getFunctions();
    }

    /**
     * Framework constructor: checks the license before anything else, then takes the token context
     * from the owning PKCS11Provider.
     */
    public PKCS11SecureRandomSpi() {
        License.checkJ128SmartCardLicense();
        this.context = ((PKCS11Provider)this.getProvider()).getTokenContext();
        this.functions = context.getFunctions();
    }

    protected void engineSetSeed(byte[] seed) {
        Session session = getSession();
        ReturnValue rv = functions.seedRandom(session.getHandle(), seed);
        // 0 is CKR_OK
        if (rv.getValue() != 0L)
            throw new RuntimeException(StringTable.get(98811) + rv);
    }
    
    /**
     * Fills the whole array in place with one token call; the array length sets how many bytes are
     * requested.
     */
    protected void engineNextBytes(byte[] bytes) {
        Session session = getSession();
        ReturnValue rv = functions.generateRandom(session.getHandle(), bytes);
        if (rv.getValue() != 0L)
            throw new RuntimeException(StringTable.get(98777) + rv);
    }
    
    /**
     * Seed bytes come from the same token generator as nextBytes. A negative numBytes fails in the
     * array allocation with NegativeArraySizeException.
     */
    protected byte[] engineGenerateSeed(int numBytes) {
        byte[] bytes = new byte[numBytes];
        engineNextBytes(bytes);
        return bytes;
    }
    
    /**
     * Passes false to getSession. A CryptokiException is logged with its cause, but the
     * RuntimeException rethrown does not carry it.
     */
    private Session getSession() {
        try {
            return context.getSession(false);
        } catch (CryptokiException e) {
            cat.error(StringTable.get(98749), e);
            throw new RuntimeException(StringTable.get(72213));
        }
    }
    
    private final TokenContext context;
    private final CryptokiFunctions functions;
}
