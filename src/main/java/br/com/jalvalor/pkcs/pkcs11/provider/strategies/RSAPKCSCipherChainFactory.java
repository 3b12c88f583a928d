/*
 * Builds the RSA PKCS#1 v1.5 cipher pipelines for a token. Each create method returns a
 * DataBlockBuffer at the head of a chain of DataConsumers that ends in the caller's consumer. Most
 * paths prefer RSA_PKCS, where the token does both padding and the RSA operation. When only
 * RSA_X_509 is listed, the token does raw RSA and a DataTransformFilter adds or strips PKCS#1
 * padding in software. Encrypt-side chains cut input into blocks 11 bytes shorter than
 * decrypt-side ones, matching the block sizes and output size calculators the class reports. All
 * token parameters use the session from getSession(false) and the TokenContext's functions.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.SessionHandle;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.provider.ChainFactoryException;
import br.com.jalvalor.pkcs.pkcs11.provider.OutputSizeCalculator;
import br.com.jalvalor.pkcs.pkcs11.provider.TokenContext;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataBlockBuffer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.DataTransformFilter;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11CipherParams;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11SignParams;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11SignRecoverConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11SignRecoverParams;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11SinglePartCipherConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11SinglePartSignConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS11VerifyRecoverConsumer;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS1DecDataTransformStrategy;
import br.com.jalvalor.pkcs.pkcs11.provider.buffer.PKCS1EncDataTransformStrategy;

import java.security.SecureRandom;

import javax.crypto.Cipher;

import org.apache.log4j.Category;

public class RSAPKCSCipherChainFactory extends RSACipherChainFactory {
    /**
     * Logger category named after the class resolved in the static block; here it is used only for
     * debug messages.
     */
    private static final Category cat;

    //J-
	static
    {
        Class cachedClass;
        try
        {
            // Resolves the class by name once and caches it in loadedClass; a missing class
            // becomes NoClassDefFoundError and fails class initialization.
            if((cachedClass = RSAPKCSCipherChainFactory.loadedClass) == null)
            {
                loadedClass = cachedClass = Class.forName(StringTable.get(78962));
            }
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
        cat = Category.getInstance(cachedClass.getName());
    }
    //J+

    protected DataConsumer createPrivateEncrypt(TokenContext tokenctx, DataConsumer dataconsumer, Handle hdl, int i, SecureRandom rnd)
            throws ChainFactoryException {

        if (cat.isDebugEnabled()) {
            cat.debug(StringTable.get(78881));
        }

        // RSA_PKCS is checked first, so RSA_X_509 is used only when the token lacks RSA_PKCS. The
        // private-key operation is a single-part sign, and input is buffered into blocks of i - 11
        // bytes, 11 being the minimum PKCS#1 v1.5 padding overhead; with i = 128 each sign call
        // gets at most 117 bytes.
        if (tokenctx.hasMechanism(MechanismType.RSA_PKCS)) {
            PKCS11SignParams params = createSignParams(tokenctx, MechanismType.RSA_PKCS, hdl);
            PKCS11SinglePartSignConsumer sign = new PKCS11SinglePartSignConsumer(dataconsumer, params);
            DataBlockBuffer datablockbuffer = new DataBlockBuffer(i - 11, sign);
            return datablockbuffer;
        } else if (tokenctx.hasMechanism(MechanismType.RSA_X_509)) {
            // createRecoverParams always uses RSA_X_509. The chain runs buffer, then software
            // padding built from 2, i and rnd, then sign-recover, then dataconsumer, so the token
            // sees only blocks that are already padded.
            PKCS11SignRecoverParams params = createRecoverParams(tokenctx, hdl);
            PKCS11SignRecoverConsumer recover = new PKCS11SignRecoverConsumer(dataconsumer, params);
            DataTransformFilter datatransformfilter = new DataTransformFilter(new PKCS1EncDataTransformStrategy(2, i, rnd), recover);
            DataBlockBuffer datablockbuffer = new DataBlockBuffer(i - 11, datatransformfilter);
            return datablockbuffer;
        } else {
            // Neither mechanism is listed; the message names both RSA_PKCS and RSA_X_509.
            throw new ChainFactoryException(new StringBuffer(StringTable.get(78918)).append(MechanismType.RSA_PKCS).append(StringTable.get(-26689))
                    .append(MechanismType.RSA_X_509).toString());
        }
    }

    protected DataConsumer createPrivateDecrypt(TokenContext tokenctx, DataConsumer dataconsumer, Handle hdl, int i)
            throws ChainFactoryException {
        // Decrypt input is whole ciphertext blocks, so on both paths the buffer size is i with no
        // padding deduction.
        if (tokenctx.hasMechanism(MechanismType.RSA_PKCS)) {

            if (cat.isDebugEnabled()) {
                cat.debug(StringTable.get(78799));
            }

            PKCS11CipherParams params = createParams(MechanismType.RSA_PKCS, tokenctx, hdl, Cipher.DECRYPT_MODE);
            PKCS11SinglePartCipherConsumer c = new PKCS11SinglePartCipherConsumer(dataconsumer, params);
            DataBlockBuffer datablockbuffer = new DataBlockBuffer(i, c);
            return datablockbuffer;
        } else if (tokenctx.hasMechanism(MechanismType.RSA_X_509)) {

            if (cat.isDebugEnabled()) {
                cat.debug(StringTable.get(78840));
            }

            PKCS11CipherParams params = createParams(MechanismType.RSA_X_509, tokenctx, hdl, Cipher.DECRYPT_MODE);
            // The padding filter sits after the token here, the reverse of the encrypt chains: the
            // token returns the raw block and the filter strips padding before data reaches
            // dataconsumer.
            DataTransformFilter datatransformfilter = new DataTransformFilter(new PKCS1DecDataTransformStrategy(2), dataconsumer);
            PKCS11SinglePartCipherConsumer c = new PKCS11SinglePartCipherConsumer(datatransformfilter, params);
            DataBlockBuffer datablockbuffer = new DataBlockBuffer(i, c);
            return datablockbuffer;
        } else {
            throw new ChainFactoryException(StringTable.get(78667));
        }
    }

    protected DataConsumer createPublicEncrypt(TokenContext tokenctx, DataConsumer dataconsumer, Handle hdl, int i, SecureRandom rnd)
            throws ChainFactoryException {
        // Mirrors the private side but uses the token's cipher encrypt operation instead of sign.
        if (tokenctx.hasMechanism(MechanismType.RSA_PKCS)) {

            if (cat.isDebugEnabled()) {
                cat.debug(StringTable.get(78585));
            }

            PKCS11CipherParams params = createParams(MechanismType.RSA_PKCS, tokenctx, hdl, Cipher.ENCRYPT_MODE);
            PKCS11SinglePartCipherConsumer c = new PKCS11SinglePartCipherConsumer(dataconsumer, params);
            DataBlockBuffer datablockbuffer = new DataBlockBuffer(i - 11, c);
            return datablockbuffer;
        } else if (tokenctx.hasMechanism(MechanismType.RSA_X_509)) {
            if (cat.isDebugEnabled()) {
                cat.debug(StringTable.get(78626));
            }

            // Raw RSA on the token, PKCS#1 padding applied in software
            PKCS11CipherParams params = createParams(MechanismType.RSA_X_509, tokenctx, hdl, Cipher.ENCRYPT_MODE);
            PKCS11SinglePartCipherConsumer c = new PKCS11SinglePartCipherConsumer(dataconsumer, params);
            // The filter goes before the cipher consumer, so each block of up to i - 11 bytes is
            // padded before the raw encryption.
            DataTransformFilter datatransformfilter = new DataTransformFilter(new PKCS1EncDataTransformStrategy(2, i, rnd), c);
            DataBlockBuffer datablockbuffer1 = new DataBlockBuffer(i - 11, datatransformfilter);
            return datablockbuffer1;
        } else {
            throw new ChainFactoryException(StringTable.get(78667));
        }
    }

    protected DataConsumer createPublicDecrypt(TokenContext tokenctx, DataConsumer dataconsumer, Handle hdl, int i)
            throws ChainFactoryException {
        if (cat.isDebugEnabled()) {
            cat.debug(StringTable.get(78438));
        }

        // Only the RSA_X_509 route exists here: checkHasX509RSA throws when it is missing, even if
        // RSA_PKCS is listed. Blocks of i bytes go through verify-recover, then padding is
        // stripped in software.
        checkHasX509RSA(tokenctx);
        PKCS11SignRecoverParams params = createRecoverParams(tokenctx, hdl);
        DataTransformFilter datatransformfilter = new DataTransformFilter(new PKCS1DecDataTransformStrategy(2), dataconsumer);
        PKCS11VerifyRecoverConsumer v = new PKCS11VerifyRecoverConsumer(datatransformfilter, params);
        DataBlockBuffer datablockbuffer = new DataBlockBuffer(i, v);
        return datablockbuffer;
    }

    protected int getBlockSizeEncrypt(int keysize) {
        // Keeps room for 11 bytes of padding: a 256-byte key gives 245-byte input blocks.
        return keysize - 11;
    }

    protected int getBlockSizeDecrypt(int keysize) {
        // Decryption works on whole key-sized blocks.
        return keysize;
    }

    private void checkHasX509RSA(TokenContext tokenctx) throws ChainFactoryException {
        // Throws unless the token lists RSA_X_509; otherwise returns normally.
        if (!tokenctx.hasMechanism(MechanismType.RSA_X_509)) {
            throw new ChainFactoryException(StringTable.get(78394));
        } else {
            return;
        }
    }

    private void checkHasPKCSRSA(TokenContext tokenctx) throws ChainFactoryException {
        if (!tokenctx.hasMechanism(MechanismType.RSA_PKCS)) {
            throw new ChainFactoryException(StringTable.get(78351));
        } else {
            return;
        }
    }

    /**
     * Builds cipher parameters on the session from getSession(false), with a null mechanism
     * parameter and op as the Cipher mode. A CryptokiException while fetching the session becomes
     * a ChainFactoryException.
     */
    private PKCS11CipherParams createParams(MechanismType type, TokenContext tokenctx, Handle hdl, int op) throws ChainFactoryException {
        SessionHandle session;
        try {
            session = tokenctx.getSession(false).getHandle();
        } catch (CryptokiException e) {
            throw new ChainFactoryException(StringTable.get(72213), e);
        }
        return new PKCS11CipherParams(tokenctx.getFunctions(), session, type, null, hdl, op);
    }

    /**
     * Same session lookup and error wrapping as createParams, but builds sign parameters for the
     * given mechanism.
     */
    private PKCS11SignParams createSignParams(TokenContext tokenctx, MechanismType type, Handle hdl) throws ChainFactoryException {
        try {
            return new PKCS11SignParams(tokenctx.getFunctions(), tokenctx.getSession(false).getHandle(), type, null, hdl);
        } catch (CryptokiException e) {
            throw new ChainFactoryException(StringTable.get(72213), e);
        }
    }

    /**
     * The mechanism is fixed to RSA_X_509; callers reach this only on RSA_X_509 paths.
     */
    private PKCS11SignRecoverParams createRecoverParams(TokenContext tokenctx, Handle hdl) throws ChainFactoryException {
        SessionHandle session;
        try {
            session = tokenctx.getSession(false).getHandle();
        } catch (CryptokiException e) {
            throw new ChainFactoryException(StringTable.get(72213), e);
        }
        return new PKCS11SignRecoverParams(tokenctx.getFunctions(), session, MechanismType.RSA_X_509, null, hdl);
    }

    /**
     * true selects encrypt sizes, where each input block of keySize - 11 bytes maps to keySize
     * bytes of output.
     */
    protected OutputSizeCalculator createOutputSizeCalculatorEncrypt(int keySize) {
        return new RSAPKCSOutputSizeCalculator(keySize, true);
    }

    /**
     * Decrypt sizes are the reverse: keySize-byte input blocks give keySize - 11 bytes each.
     */
    protected OutputSizeCalculator createOutputSizeCalculatorDecrypt(int keySize) {
        return new RSAPKCSOutputSizeCalculator(keySize, false);
    }

    /**
     * Filled once by the static initializer and reused afterwards.
     */
    static Class loadedClass;
}
