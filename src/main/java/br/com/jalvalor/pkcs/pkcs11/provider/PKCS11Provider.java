/*
 * Builds a JCA provider for one PKCS#11 slot. The constructor opens a TokenContext for the slot,
 * asks EngineInformations which engines the token's mechanism set supports, registers them and
 * calls update. Each instance therefore offers only the engines matching its token's mechanisms.
 * Engines reach the context through getTokenContext, and getLastPKCS11Provider lets engine
 * descriptions find the provider last used for a type. A process-wide default provider name is
 * also kept here.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.j128.provider.DefaultProviderInformation;
import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.j128.provider.StructuredProvider;
import br.com.jalvalor.jca.EngineType;
import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Cryptoki;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Slot;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Token;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.TokenNotPresentException;

import org.apache.log4j.Category;

public class PKCS11Provider extends StructuredProvider
{

    private static final Category cat;
    private static final double VERSION = 1.1D;
    private static final String DESCRIPTION = "PKCS11 Provider";
    private final TokenContext tokenContext;
    private static String defaultProvider = null;
    static Class providerClass;

    private static String extractSlotName(Slot slot)
    {
        Cryptoki lib = slot.getLib();
        // Joins the library name, a table separator and the slot id, so two slots of one library
        // get different names.
        return (new StringBuffer(String.valueOf(lib.getLibName()))).append(I.StringTable.get(79308)).append(slot.getSlotId().getId()).toString();
    }

    public PKCS11Provider(Slot slot)
        throws PKCS11ProviderException
    {
        // The provider name is a table prefix followed by the slot name, and the version passed is
        // 1.1.
        super(new DefaultProviderInformation((new StringBuffer(I.StringTable.get(71270))).append(extractSlotName(slot)).toString(), 1.1D, I.StringTable.get(71278)));
        License.checkJ128SmartCardLicense();
        try
        {
            // A Cryptoki error is logged and kept as the nested cause. An absent token is reported
            // with only the slot in the message.
            tokenContext = new TokenContext(slot);
        }
        catch(CryptokiException cex)
        {
            cat.error(I.StringTable.get(71294), cex);
            throw new PKCS11ProviderException(I.StringTable.get(71323), cex);
        }
        catch(TokenNotPresentException tex)
        {
            throw new PKCS11ProviderException((new StringBuffer(I.StringTable.get(71358))).append(slot).toString());
        }
        // The engine list comes from the token's mechanism set read while the provider is built.
        EngineInformation engines[] = EngineInformations.getEngines(tokenContext.getMechanismSet());
        addEngines(engines);
        update();
        // Logs the provider name and the number of engines registered.
        cat.info((new StringBuffer(I.StringTable.get(71395))).append(getName()).append(I.StringTable.get(13910)).append(engines.length).append(I.StringTable.get(71408)).toString());
    }

    public PKCS11Provider(Token token)
        throws PKCS11ProviderException
    {
        // Delegates to the slot constructor, so a provider built from a token is set up the same
        // way as one built from its slot.
        this(token.getSlot());
    }

    public TokenContext getTokenContext()
    {
        return tokenContext;
    }

    /**
     * The provider last used for the engine type when it is a PKCS#11 provider, else null.
     */
    static PKCS11Provider getLastPKCS11Provider(EngineType type)
    {
        StructuredProvider last = StructuredProvider.getLastProvider(type);
        return last instanceof PKCS11Provider ? (PKCS11Provider)last : null;
    }

    public static String getDefaultProvider()
    {
        return defaultProvider;
    }

    public static void setDefaultProvider(String defaultProvider)
    {
        // Only stored and returned here; nothing checks that the name matches a registered
        // provider.
        PKCS11Provider.defaultProvider = defaultProvider;
    }

    static 
    {
        Class cachedClass = providerClass;
        if(cachedClass == null)
        {
            try
            {
                cachedClass = Class.forName(I.StringTable.get(79310));
            }
            catch(ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
            providerClass = cachedClass;
        }
        // The category is named after the class loaded above. If that class is missing, class
        // initialization fails with NoClassDefFoundError.
        cat = Category.getInstance(cachedClass.getName());
    }
}
