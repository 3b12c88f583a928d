/*
 * Describes one message digest engine backed by a PKCS#11 token: its name and aliases, the single
 * mechanism it runs, its digest length, and the class that implements it. The digest SPI's
 * no-argument constructor casts its engine information to this type and reads the mechanism and
 * length back through getDigestMechanism and getDigestLen. isActive ties the description to live
 * state. It asks the PKCS#11 provider most recently used for message digests whether its token
 * context passes the status check.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.j128.provider.EngineNameSpec;
import br.com.jalvalor.j128.provider.ValueChangeListener;
import br.com.jalvalor.jca.EngineType;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.provider.strategies.SimpleStatusVerifier;

public class PKCS11MessageDigestEngineInfo
    implements EngineInformation
{

    private final EngineNameSpec nameSpec;
    private final MechanismType mec;
    /**
     * Built once, over a one-element array that holds just this engine's mechanism.
     */
    private final StatusVerifier statusVerifier;
    /**
     * Reported to callers as the digest length. It is stored as given and never checked against
     * the mechanism.
     */
    private final int digestLen;
    static Class engineClass;

    public PKCS11MessageDigestEngineInfo(String engineName, MechanismType mec, int digestLen)
    {
        // Null aliases are passed on to EngineNameSpec unchanged.
        this(engineName, null, mec, digestLen);
    }

    public PKCS11MessageDigestEngineInfo(String engineName, String aliases[], MechanismType mec, int digestLen)
    {
        nameSpec = new EngineNameSpec(engineName, aliases);
        statusVerifier = new SimpleStatusVerifier((new MechanismType[] {
            mec
        }));
        this.mec = mec;
        this.digestLen = digestLen;
    }

    public EngineType getEngineType()
    {
        return EngineType.TYPE_MESSAGE_DIGEST;
    }

    public EngineNameSpec getNameSpec()
    {
        return nameSpec;
    }

    public Class getEngineClass()
    {
        // Engine class is loaded by name once and cached
        Class cachedClass = engineClass;
        if(cachedClass == null)
        {
            try
            {
                // If the class is missing, the checked ClassNotFoundException becomes an unchecked
                // NoClassDefFoundError that keeps the original message.
                cachedClass = Class.forName(I.StringTable.get(71647));
            }
            catch(ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
            engineClass = cachedClass;
        }
        return cachedClass;
    }

    public boolean isActive()
    {
        // Returns false when no provider is recorded for message digests or the last one is not a
        // PKCS#11 provider; in those cases the status verifier is never consulted.
        PKCS11Provider prov = PKCS11Provider.getLastPKCS11Provider(getEngineType());
        if(prov == null)
            return false;
        else
            return statusVerifier.getStatus(prov.getTokenContext());
    }

    public void addValueChangeListener(ValueChangeListener l)
    {
    }

    public void removeValueChangeListener(ValueChangeListener l)
    {
    }

    public MechanismType getDigestMechanism()
    {
        return mec;
    }

    public int getDigestLen()
    {
        return digestLen;
    }

    /**
     * Appends a multi-line description indented by ident. The name spec is nested one step deeper,
     * and the mechanism is printed through its own toString.
     */
    public void toString(StringBuffer buf, String ident)
    {
        buf.append((new StringBuffer(I.StringTable.get(2569))).append(ident).append(I.StringTable.get(71587)).toString());
        buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(71619)).toString());
        nameSpec.toString(buf, (new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(2597)).toString());
        buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(71630)).append(mec).append(I.StringTable.get(2569)).toString());
        buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(518)).toString());
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        toString(sb, "");
        return sb.toString();
    }

}
