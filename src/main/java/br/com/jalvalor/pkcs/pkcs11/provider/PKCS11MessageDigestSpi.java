/*
 * Computes message digests on a PKCS#11 token by streaming input through a digest consumer bound
 * to a token session. Every update and digest call first runs checkReset, which performs
 * engineReset when needed. engineReset reuses the open session or gets one from the token context,
 * then builds a fresh PKCS11DigestConsumer that writes into the shared digestResult buffer.
 * Finishing a digest clears the reseted flag, so the next call starts a new operation. Consumer
 * failures are logged and rethrown as RuntimeException, or as DigestException in the
 * buffer-filling digest.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.j128.provider.StructuredMessageDigestSpi;
import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Session;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.ByteBufferRef;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataConsumerException;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11DigestConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11DigestParams;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.ResultBuffer;

import java.security.DigestException;

import org.apache.log4j.Category;

public class PKCS11MessageDigestSpi extends StructuredMessageDigestSpi
{

    private static final Category cat;
    private final MechanismType mec;
    private final TokenContext context;
    private final int digestLen;
    /**
     * Null until the first engineReset. Each reset replaces it, which drops any state left by an
     * earlier operation.
     */
    private DataConsumer frontConsumer;
    private final ResultBuffer digestResult = new ResultBuffer();
    /**
     * True only between a reset and the end of the next digest. While it is false, no input
     * reaches a consumer that has finished or was never created.
     */
    private boolean reseted;
    private Session session;
    static Class loggerClass;

    protected PKCS11MessageDigestSpi(MechanismType mec, int digestLen, TokenContext ctx)
    {
        reseted = false;
        License.checkJ128SmartCardLicense();
        this.mec = mec;
        context = ctx;
        this.digestLen = digestLen;
    }

    public PKCS11MessageDigestSpi()
    {
        reseted = false;
        License.checkJ128SmartCardLicense();
        // Throws ClassCastException if the registered engine information is of another type.
        PKCS11MessageDigestEngineInfo info = (PKCS11MessageDigestEngineInfo)getEngineInformation();
        mec = info.getDigestMechanism();
        context = ((PKCS11Provider)getProvider()).getTokenContext();
        digestLen = info.getDigestLen();
    }

    protected int engineGetDigestLength()
    {
        return digestLen;
    }

    protected void engineUpdate(byte input)
    {
        checkReset();
        // Wraps the byte in a one-element array so the single-byte path shares the error handling
        // of the array path.
        engineUpdate(new byte[] {
            input
        }, 0, 1);
    }

    protected void engineUpdate(byte input[], int offset, int len)
    {
        checkReset();
        ByteBufferRef bufRef = new ByteBufferRef(input, offset, len);
        try
        {
            frontConsumer.consume(bufRef);
        }
        catch(DataConsumerException e)
        {
            cat.error(I.StringTable.get(99218), e);
            throw new RuntimeException((new StringBuffer(I.StringTable.get(99248))).append(e).toString());
        }
    }

    protected byte[] engineDigest()
    {
        checkReset();
        try
        {
            frontConsumer.flush();
        }
        catch(DataConsumerException e)
        {
            cat.error(I.StringTable.get(99218), e);
            throw new RuntimeException((new StringBuffer(I.StringTable.get(99248))).append(e).toString());
        }
        // After the flush the whole digest sits in digestResult, and getRest takes out what it
        // holds.
        byte rest[] = digestResult.getRest();
        reseted = false;
        return rest;
    }

    protected int engineDigest(byte buf[], int offset, int len)
        throws DigestException
    {
        checkReset();
        ByteBufferRef bufRef = new ByteBufferRef(buf, offset, len);
        // Makes the caller's region the preferred destination, so the flush writes the digest
        // straight into buf from offset, up to len bytes.
        digestResult.setPrefBuffer(bufRef);
        try
        {
            frontConsumer.flush();
        }
        catch(DataConsumerException e)
        {
            cat.error(I.StringTable.get(99218), e);
            throw new DigestException((new StringBuffer(I.StringTable.get(99248))).append(e).toString());
        }
        // Bytes still held after the flush mean the digest did not fit in len. They are drained so
        // they cannot spill into the next result, and the call fails.
        if(digestResult.getLen() > 0)
        {
            digestResult.getRest();
            reseted = false;
            throw new DigestException(I.StringTable.get(99248));
        }
        // The count of bytes written into the caller's region; a 20-byte digest into a region of
        // at least 20 bytes returns 20.
        int retLen = bufRef.getUsedLen();
        reseted = false;
        return retLen;
    }

    protected void engineReset()
    {
        try
        {
            // Keeps an existing session while it is open and replaces a closed or absent one, so a
            // lost session is replaced on the next reset.
            if(session == null || session.isClosed())
                session = context.getSession(false);
        }
        catch(CryptokiException e)
        {
            throw new RuntimeException(I.StringTable.get(77879), e);
        }
        PKCS11DigestParams params = new PKCS11DigestParams(context.getFunctions(), session.getHandle(), mec, null);
        frontConsumer = new PKCS11DigestConsumer(digestResult, params);
        reseted = true;
    }

    private void checkReset()
    {
        if(!reseted)
            engineReset();
    }

    static 
    {
        Class cachedClass = loggerClass;
        if(cachedClass == null)
        {
            try
            {
                // The log4j category is named after the class loaded here. If that class is
                // missing, class initialization fails with NoClassDefFoundError.
                cachedClass = Class.forName(I.StringTable.get(71647));
            }
            catch(ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
            loggerClass = cachedClass;
        }
        cat = Category.getInstance(cachedClass.getName());
    }
}
