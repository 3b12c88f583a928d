/*
 * Holds the mechanism, MAC length calculator and parameter encoder for a MAC engine that the
 * framework builds by name from getEngineClass. PKCS11MacSpi's constructor reads all three back
 * through the getters. isActive gates the engine on the token of the last provider registered for
 * MACs.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.j128.provider.EngineNameSpec;
import br.com.jalvalor.j128.provider.ValueChangeListener;
import br.com.jalvalor.jca.EngineType;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.provider.strategies.SimpleStatusVerifier;

/**
 * Describes one MAC engine that is backed by a single PKCS#11 MAC mechanism. Its length
 * calculator gives the MAC length and its encoder the mechanism parameter.
 */
public class PKCS11MacEngineInfo
    implements EngineInformation
{

    private final EngineNameSpec nameSpec;
    private final MechanismType mec;
    private final StatusVerifier statusVerifier;
    private final MacLengthCalculator lengthCalculator;
    private final MacParamEncoder paramEncoder;

    public PKCS11MacEngineInfo(String engineName, MechanismType mec, MacLengthCalculator lengthCalculator,
            MacParamEncoder paramEncoder)
    {
        nameSpec = new EngineNameSpec(engineName, null);
        // Activity is judged by a verifier built for this same mechanism, so the engine's status
        // follows that mechanism's availability on the token.
        statusVerifier = new SimpleStatusVerifier(mec);
        this.mec = mec;
        this.lengthCalculator = lengthCalculator;
        this.paramEncoder = paramEncoder;
    }

    public EngineType getEngineType()
    {
        return EngineType.TYPE_MAC;
    }

    public EngineNameSpec getNameSpec()
    {
        return nameSpec;
    }

    public Class getEngineClass()
    {
        // The SPI is built with no arguments and casts its engine information back to this class
        // to get the mechanism, calculator and encoder.
        return PKCS11MacSpi.class;
    }

    /**
     * Status is checked against the token of the provider registered last for MACs. With no
     * provider registered the engine is inactive.
     */
    public boolean isActive()
    {
        PKCS11Provider prov = PKCS11Provider.getLastPKCS11Provider(getEngineType());
        if(prov == null)
            return false;
        else
            return statusVerifier.getStatus(prov.getTokenContext());
    }

    /**
     * Listeners are not kept, so no value change is ever reported.
     */
    public void addValueChangeListener(ValueChangeListener l)
    {
    }

    public void removeValueChangeListener(ValueChangeListener l)
    {
    }

    public MechanismType getMacMechanism()
    {
        return mec;
    }

    public MacLengthCalculator getMacLengthCalculator()
    {
        return lengthCalculator;
    }

    public MacParamEncoder getMacParamEncoder()
    {
        return paramEncoder;
    }

    public void toString(StringBuffer buf, String ident)
    {
        // The output starts with a newline, the header and the name spec indented two more spaces,
        // then the mechanism on its own line.
        buf.append("\n").append(ident).append("PKCS#11 MAC engine\n");
        nameSpec.toString(buf, ident + "  ");
        buf.append("\n").append(ident).append("mechanism: ").append(mec).append("\n");
    }

    public String toString()
    {
        // With an empty indent, the text starts with a newline before the header.
        StringBuffer sb = new StringBuffer();
        toString(sb, "");
        return sb.toString();
    }

}
