package br.com.jalvalor.j128.mscapi;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Read-only access to a Windows certificate store. load() reads the store's certificates through
 * the native library; a certificate that has a private key gives a key entry whose key is an
 * {@link RSAPrivateKey} over the certificate's context, any other one a certificate entry.
 */
public class MSCAPIKeyStore extends KeyStoreSpi {

    private static final String READ_ONLY = "The Windows certificate store is read-only";

    private static class Entry {
        X509Certificate certificate;
        long pCertContext;
        boolean hasPrivateKey;
        Date date;
    }

    private final String storeName;
    private final Map<String, Entry> entries = new LinkedHashMap<String, Entry>();

    // the subclasses load the native library once this constructor returns
    public MSCAPIKeyStore(String storeName) {
        this.storeName = storeName;
    }

    public void engineLoad(InputStream stream, char password[])
            throws IOException, NoSuchAlgorithmException, CertificateException {
        // the certificates come from the Windows store named in the constructor, never from stream
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        Date now = new Date();
        entries.clear();
        long certContexts[] = loadCertContexts(storeName);
        for(int i = 0; i < certContexts.length; i++) {
            Entry entry = new Entry();
            entry.pCertContext = certContexts[i];
            entry.certificate = (X509Certificate) factory.generateCertificate(
                    new ByteArrayInputStream(getEncodedCertificate(certContexts[i])));
            entry.hasPrivateKey = hasPrivateKey(certContexts[i]);
            entry.date = now;
            entries.put(newAlias(entry.certificate), entry);
        }
    }

    // the subject's name; a later certificate with the same subject gets " (2)", " (3)"...
    private String newAlias(X509Certificate certificate) {
        String name = certificate.getSubjectX500Principal().getName();
        String alias = name;
        for(int n = 2; entries.containsKey(alias); n++)
            alias = name + " (" + n + ")";
        return alias;
    }

    public Key engineGetKey(String alias, char password[])
            throws NoSuchAlgorithmException, UnrecoverableKeyException {
        // Windows asks for the PIN itself when the key is used, so password is not read
        Entry entry = entries.get(alias);
        if(entry == null || !entry.hasPrivateKey)
            return null;
        int keyLength = 0;
        if(entry.certificate.getPublicKey() instanceof RSAPublicKey)
            keyLength = ((RSAPublicKey) entry.certificate.getPublicKey()).getModulus().bitLength();
        return new RSAPrivateKey(entry.pCertContext, keyLength);
    }

    public Certificate[] engineGetCertificateChain(String alias) {
        Entry entry = entries.get(alias);
        if(entry == null || !entry.hasPrivateKey)
            return null;
        return new Certificate[] { entry.certificate };
    }

    public Certificate engineGetCertificate(String alias) {
        Entry entry = entries.get(alias);
        return entry == null ? null : entry.certificate;
    }

    public Date engineGetCreationDate(String alias) {
        Entry entry = entries.get(alias);
        return entry == null ? null : new Date(entry.date.getTime());
    }

    public Enumeration<String> engineAliases() {
        return Collections.enumeration(entries.keySet());
    }

    public boolean engineContainsAlias(String alias) {
        return entries.containsKey(alias);
    }

    public int engineSize() {
        return entries.size();
    }

    public boolean engineIsKeyEntry(String alias) {
        Entry entry = entries.get(alias);
        return entry != null && entry.hasPrivateKey;
    }

    public boolean engineIsCertificateEntry(String alias) {
        Entry entry = entries.get(alias);
        return entry != null && !entry.hasPrivateKey;
    }

    public String engineGetCertificateAlias(Certificate cert) {
        for(Map.Entry<String, Entry> mapEntry : entries.entrySet())
            if(mapEntry.getValue().certificate.equals(cert))
                return mapEntry.getKey();
        return null;
    }

    public void engineSetKeyEntry(String alias, Key key, char password[], Certificate chain[])
            throws KeyStoreException {
        throw new KeyStoreException(READ_ONLY);
    }

    public void engineSetKeyEntry(String alias, byte key[], Certificate chain[])
            throws KeyStoreException {
        throw new KeyStoreException(READ_ONLY);
    }

    public void engineSetCertificateEntry(String alias, Certificate cert)
            throws KeyStoreException {
        throw new KeyStoreException(READ_ONLY);
    }

    public void engineDeleteEntry(String alias)
            throws KeyStoreException {
        throw new KeyStoreException(READ_ONLY);
    }

    public void engineStore(OutputStream stream, char password[])
            throws IOException, NoSuchAlgorithmException, CertificateException {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    // opens the store and returns the handles (PCCERT_CONTEXT) of its certificates, kept open
    private native long[] loadCertContexts(String storeName);

    // the DER encoding of the certificate behind the handle
    private native byte[] getEncodedCertificate(long pCertContext);

    // whether a private key is bound to the certificate behind the handle
    private native boolean hasPrivateKey(long pCertContext);
}
