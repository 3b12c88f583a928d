/*
 * RSA signature engine bound to one digest algorithm. Data given to engineUpdate goes into a
 * MessageDigest. engineSign passes that digest, or one set by setDigestInfo, to the native
 * signHash with the private key's CryptoAPI handles, then reverses the little-endian result.
 * engineVerify applies the public key through a Cipher, decodes the DigestInfo, checks its OID
 * against this engine's and compares digests. The needsReset flag lets a re-initialisation discard
 * data already fed. getEngineInformations describes three digest variants for registration.
 */
package br.com.jalvalor.j128.mscapi;

import I.StringTable;

import br.com.jalvalor.j128.provider.DefaultEngineInformation;
import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.j128.provider.EngineNameSpec;
import br.com.jalvalor.pkcs.pkcs1.asn1.DigestInfo;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import javax.crypto.Cipher;

public abstract class RSASignatureSpi extends SignatureSpi {

    /**
     * Digest name, OID and extra aliases of one variant; getEngineInfo turns these into an engine
     * registration.
     */
    protected static class DigestAlgInfo {

        public DigestAlgInfo(String digestAlg, String oid, String otherAlias[]) {
            this.digestAlg = digestAlg;
            this.oid = oid;
            this.otherAlias = otherAlias;
        }

        public DigestAlgInfo(String digestAlg, String oid) {
            // With no aliases, an empty array is stored rather than null.
            this(digestAlg, oid, new String[0]);
        }

        public String getDigestAlg() {
            return digestAlg;
        }

        public String getOid() {
            return oid;
        }

        public String[] getOtherAlias() {
            return otherAlias;
        }

        private String digestAlg;
        private String oid;
        private String otherAlias[];
    }

    private static final String RSA_SIGNATURE_SUFIX = "RSA";
    private final MessageDigest messageDigest;
    /**
     * Set by every update and cleared by sign and verify. The init methods reset the digest only
     * when it is set.
     */
    private boolean needsReset;
    private RSAPrivateKey privateKey = null;
    private PublicKey publicKey = null;
    private String oid;
    private byte hash[];
    /**
     * Private and set only by setDigestInfo, so once true it holds for every later engineSign on
     * this instance.
     */
    private boolean hasExternalHash = false;

    RSASignatureSpi(String digestAlg, String oid) {
        // The native library must be loaded before signHash can be reached.
        JMSCAPILib.loadLib();
        try {
            messageDigest = MessageDigest.getInstance(digestAlg);
            this.oid = oid;
        }
        catch(NoSuchAlgorithmException e) {
            // The constructor cannot throw the checked exception, so an unknown digest becomes an
            // unchecked ProviderException.
            throw new ProviderException();
        }
        needsReset = false;
    }

    public void engineInitVerify(PublicKey publicKey)
            throws InvalidKeyException {
        if(!(publicKey instanceof RSAPublicKey))
            throw new InvalidKeyException(StringTable.get(-10599));
        this.publicKey = publicKey;
        if(needsReset) {
            messageDigest.reset();
            needsReset = false;
        }
    }

    public void engineInitSign(PrivateKey privateKey)
            throws InvalidKeyException {
        if(!(privateKey instanceof RSAPrivateKey))
            throw new InvalidKeyException(StringTable.get(-10599));
        this.privateKey = (RSAPrivateKey) privateKey;
        // `+` binds tighter than `>>`, so this rounds bits up to bytes and rejects keys under 64
        // bytes. For example, 1024 bits gives 128 and is accepted, 511 gives 64 and is accepted,
        // and 504 gives 63 and is rejected.
        if(this.privateKey.bitLength() + 7 >> 3 < 64)
            throw new InvalidKeyException(StringTable.get(-10576));
        // Discards data fed before this re-initialisation so it cannot leak into the new
        // signature.
        if(needsReset) {
            messageDigest.reset();
            needsReset = false;
        }
    }

    public void engineUpdate(byte value)
            throws SignatureException {
        messageDigest.update(value);
        needsReset = true;
    }

    public void engineUpdate(byte src[], int ofs, int len)
            throws SignatureException {
        messageDigest.update(src, ofs, len);
        needsReset = true;
    }

    public void engineUpdate(ByteBuffer input) {
        messageDigest.update(input);
        needsReset = true;
    }

    public byte[] signValue(byte hash[])
            throws SignatureException {
        // Signs the caller's hash as given. The digest algorithm name is still passed so the
        // native side knows which algorithm produced it.
        needsReset = false;
        return convertEndianArray(MSCAPIRSASignatureSpi.signHash(hash, hash.length, messageDigest.getAlgorithm(),
                privateKey.getHCryptProvider(), privateKey.getHCryptKey()));
    }

    public void setDigestInfo(byte hash[]) {
        this.hash = hash;
        hasExternalHash = true;
    }

    public byte[] engineSign()
            throws SignatureException {
        // digest() returns the hash and also resets the MessageDigest, so the next signature
        // starts empty.
        if(!hasExternalHash)
            hash = messageDigest.digest();
        needsReset = false;
        // engineInitSign must have run first; the key's getters open the native handles on first
        // use.
        return convertEndianArray(MSCAPIRSASignatureSpi.signHash(hash, hash.length, messageDigest.getAlgorithm(), privateKey.getHCryptProvider(), privateKey.getHCryptKey()));
    }

    /**
     * Reverses byte order, turning the native little-endian result into the big-endian signature;
     * for example [01,02,03] becomes [03,02,01]. Null or empty input is returned unchanged.
     */
    private byte[] convertEndianArray(byte hashValue[]) {
        if(hashValue == null || hashValue.length == 0)
            return hashValue;
        byte newhashValue[] = new byte[hashValue.length];
        for(int i = 0; i < hashValue.length; i++)
            newhashValue[i] = hashValue[hashValue.length - i - 1];

        return newhashValue;
    }

    public static byte[] signHashValue(byte value[], int i, String digestAlg, long hCryptProv, long hCryptKey)
            throws SignatureException {
        // No reversal here, so unlike engineSign the result stays little-endian.
        return MSCAPIRSASignatureSpi.signHash(value, i, digestAlg, hCryptProv, hCryptKey);
    }

    public boolean engineVerify(byte sigBytes[])
            throws SignatureException {
        try {
            needsReset = false;
            Cipher c = Cipher.getInstance(StringTable.get(-10742), StringTable.get(31075));
            // Mode 2 is Cipher.DECRYPT_MODE; the public-key operation yields the encoded
            // DigestInfo decoded below.
            c.init(2, publicKey);
            byte decrypted[] = c.doFinal(sigBytes);
            DigestInfo dInfo = new DigestInfo();
            dInfo.decode(decrypted);
            String oidInfo = dInfo.getDigestAlgorithm().getAlgorithm().toString();
            // A different OID means the signature was made over another digest algorithm.
            if(!oidInfo.equals(oid))
                throw new SignatureException((new StringBuffer(StringTable.get(30747))).append(oidInfo).toString());
            else
                return Arrays.equals(dInfo.getDigest().getByteArray(), messageDigest.digest());
        }
        catch(Exception ex) {
            // Every failure, including the OID mismatch and decoding errors, comes out as one
            // SignatureException with the cause's message appended.
            throw new SignatureException((new StringBuffer(StringTable.get(30771))).append(ex.getMessage()).toString());
        }
    }

    public void engineSetParameter(String param, Object value)
            throws InvalidParameterException {
        // The engine takes no parameters, so both accessors always throw.
        throw new InvalidParameterException(StringTable.get(-10623));
    }

    public Object engineGetParameter(String param)
            throws InvalidParameterException {
        throw new InvalidParameterException(StringTable.get(-10623));
    }

    /**
     * Builds the SHA1, MD5 and MD2 registrations in that order. Each engine class is resolved by
     * name once and kept in a static cache.
     */
    static EngineInformation[] getEngineInformations() {
        EngineInformation engineInfo[] = new EngineInformation[3];
        DigestAlgInfo daiSHA1withRSA = SHA1withRSASpi.DIGEST_ALG_INFO;
        // engine classes are resolved by name once and cached
        Class jclass = cachedClass0;
        if(jclass == null) {
            try {
                jclass = Class.forName(StringTable.get(-10738));
            }
            catch(ClassNotFoundException e) {
                // A missing engine class is turned into an Error rather than a checked exception.
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedClass0 = jclass;
        }
        engineInfo[0] = getEngineInfo(daiSHA1withRSA, jclass);
        DigestAlgInfo daiMD5withRSA = MD5withRSASpi.DIGEST_ALG_INFO;
        Class class1 = cachedClass1;
        if(class1 == null) {
            try {
                class1 = Class.forName(StringTable.get(-10699));
            }
            catch(ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedClass1 = class1;
        }
        engineInfo[1] = getEngineInfo(daiMD5withRSA, class1);
        DigestAlgInfo daiMD2withRSA = MD2withRSASpi.DIGEST_ALG_INFO;
        Class class2 = cachedClass2;
        if(class2 == null) {
            try {
                class2 = Class.forName(StringTable.get(-10661));
            }
            catch(ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedClass2 = class2;
        }
        engineInfo[2] = getEngineInfo(daiMD2withRSA, class2);
        return engineInfo;
    }

    private static EngineInformation getEngineInfo(DigestAlgInfo daiRSA1024Key, Class jclass) {
        // The engine name is the digest name plus two fixed suffix strings. The OID is registered
        // as the object identifier of the engine.
        String engineName = toEngineName(daiRSA1024Key.getDigestAlg());
        String otherAlias[] = daiRSA1024Key.getOtherAlias();
        return new DefaultEngineInformation(jclass, new EngineNameSpec(engineName, otherAlias, new String[] {
                daiRSA1024Key.getOid()
        }));
    }

    private static String toEngineName(String digestAlg) {
        // String.valueOf turns a null digest name into the text "null" instead of failing.
        return (new StringBuffer(String.valueOf(digestAlg))).append(StringTable.get(31458)).append(StringTable.get(-10742)).toString();
    }

    static Class cachedClass0;
    static Class cachedClass1;
    static Class cachedClass2;
}
