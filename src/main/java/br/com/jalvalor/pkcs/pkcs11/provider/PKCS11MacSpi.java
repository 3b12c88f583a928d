package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.j128.provider.StructuredMacSpi;
import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Session;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.ByteBufferRef;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataConsumerException;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11MultiPartSignConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11SignParams;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.ResultBuffer;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

/**
 * MAC SPI backed by a token: PKCS#11 computes MACs with its sign functions, so the data goes to a
 * multi-part sign consumer under the engine's MAC mechanism, and the MAC comes back in a result
 * buffer.
 */
public class PKCS11MacSpi extends StructuredMacSpi
{

    private final MechanismType mec;
    private final MacLengthCalculator lengthCalculator;
    private final MacParamEncoder paramEncoder;
    private final TokenContext context;
    private final ResultBuffer macResult = new ResultBuffer();
    private Session session;
    private PKCS11SignParams params;
    private DataConsumer frontConsumer;
    /** True while data has gone to a token operation that is not finished yet. */
    private boolean pending;
    private int macLength;

    /**
     * Used when the framework builds the engine by name. Mechanism, length calculator, encoder and
     * token come from the engine information and provider this SPI belongs to.
     */
    public PKCS11MacSpi()
    {
        License.checkJ128SmartCardLicense();
        PKCS11MacEngineInfo info = (PKCS11MacEngineInfo)getEngineInformation();
        mec = info.getMacMechanism();
        lengthCalculator = info.getMacLengthCalculator();
        paramEncoder = info.getMacParamEncoder();
        context = ((PKCS11Provider)getProvider()).getTokenContext();
    }

    protected int engineGetMacLength()
    {
        return macLength;
    }

    protected void engineInit(Key key, AlgorithmParameterSpec spec)
        throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        if(!(key instanceof KeyHandle))
            throw new InvalidKeyException("The key is not held by a PKCS#11 token");
        int len = lengthCalculator.getMacLength(spec);
        byte[] encoded = paramEncoder.encode(mec, spec, len, context.getFunctions().getLocalEncoder());
        engineReset();
        try
        {
            // One session is kept across operations and reopened only when missing or closed.
            if(session == null || session.isClosed())
                session = context.getSession(false);
        }
        catch(CryptokiException e)
        {
            throw new InvalidKeyException("No session on the token: " + e);
        }
        params = new PKCS11SignParams(context.getFunctions(), session.getHandle(), mec, encoded,
            ((KeyHandle)key).getKeyObject().getHandle());
        frontConsumer = new PKCS11MultiPartSignConsumer(macResult, params);
        macLength = len;
    }

    protected void engineUpdate(byte input)
    {
        engineUpdate(new byte[] {
            input
        }, 0, 1);
    }

    protected void engineUpdate(byte input[], int offset, int len)
    {
        pending = true;
        try
        {
            frontConsumer.consume(new ByteBufferRef(input, offset, len));
        }
        catch(DataConsumerException e)
        {
            throw new RuntimeException("MAC update failed: " + e);
        }
    }

    protected byte[] engineDoFinal()
    {
        // A MAC over no data still needs the token operation to be started.
        if(!pending)
            engineUpdate(new byte[0], 0, 0);
        pending = false;
        try
        {
            frontConsumer.flush();
        }
        catch(DataConsumerException e)
        {
            throw new RuntimeException("MAC computation failed: " + e);
        }
        byte[] mac = macResult.getRest();
        frontConsumer = new PKCS11MultiPartSignConsumer(macResult, params);
        return mac;
    }

    /**
     * A token operation under way is finished and its MAC dropped, and the next update starts a
     * new one with the same key and parameters.
     */
    protected void engineReset()
    {
        if(pending)
        {
            pending = false;
            try
            {
                frontConsumer.flush();
            }
            catch(DataConsumerException e)
            {
                // The MAC is dropped in any case.
            }
            frontConsumer = new PKCS11MultiPartSignConsumer(macResult, params);
        }
        macResult.reset();
    }
}
