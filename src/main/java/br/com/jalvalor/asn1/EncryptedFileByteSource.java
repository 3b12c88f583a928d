package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;
import br.com.jalvalor.providerconf.SimpleCipherFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.apache.log4j.Category;

/**
 * Encapsulates a reference to a file holding an encrypted copy of a
 * ByteSource.
 */
public class EncryptedFileByteSource implements ByteSource {

    private static final Category cat = Category
        .getInstance(EncryptedFileByteSource.class);

    /**
     * The file holds only ciphertext. The key stays in memory in this object, so the file cannot
     * be decrypted once the object is gone.
     */
    private final File file;
    private SecretKey secretKey;
    private String algorithm = StringTable.get(76809);
    private FileByteSource fbs;
    // the length of the source's content, which the read stream yields decrypted
    private final int contentSize;

    /**
     * Encrypts the given source with a freshly generated key and writes the
     * result to the file.
     * 
     * @param byteSrc the source to divert to a file.
     */
    protected void dumpEncryptedByteSource(ByteSource byteSrc, int size)
        throws ByteSourceException {
        try {
            // A new 128-bit key is made on every dump, and the file is overwritten with data under
            // that key.
            KeyGenerator kgen = KeyGenerator.getInstance(algorithm);
            kgen.init(128);
            secretKey = kgen.generateKey();

            CipherByteSource cbs = null;
            // A size of 0 or below, including the -1 from the two-argument constructor, passes no
            // size on. Otherwise size is handed to CipherByteSource.
            if (size <= 0) {
                cbs = new CipherByteSource(algorithm, Cipher.ENCRYPT_MODE,
                    secretKey, null, new SimpleCipherFactory(), byteSrc);
            } else {
                cbs = new CipherByteSource(algorithm, Cipher.ENCRYPT_MODE,
                    secretKey, null, new SimpleCipherFactory(), byteSrc, size);

            }
            byte[] b = new byte[8192];
            OutputStream fos = new FileOutputStream(file);
            try {
                ByteSourceStream bss = null;
                bss = cbs.getReadStream();
                int read;
                // Copies in 8 KB blocks until a read returns 0 or -1.
                while ((read = bss.readBytes(b)) > 0) {
                    fos.write(b, 0, read);
                }
            } finally {
                fos.close();
            }
        } catch (NoSuchAlgorithmException nsae) {
            throw new ByteSourceException(
                StringTable.get(84954) + algorithm + StringTable.get(84981), nsae);
        } catch (FileNotFoundException fnfE) {
            throw new ByteSourceException(StringTable.get(84993)
                + file.getPath() + StringTable.get(84999), fnfE);
        } catch (IOException ioe) {
            throw new ByteSourceException(StringTable.get(85010), ioe);
        }
    }

    public EncryptedFileByteSource(File file, ByteSource byteSrc)
        throws ByteSourceException {
        this(file, byteSrc, -1);
    }

    public EncryptedFileByteSource(File file, ByteSource byteSrc, int size)
        throws ByteSourceException {
        License.checkJ128ASN1License();
        this.file = file;
        this.contentSize = byteSrc.getSize();
        dumpEncryptedByteSource(byteSrc, size);
        if (cat.isDebugEnabled()) {
            cat.debug(StringTable.get(3684) +
                file.getName()
                    + StringTable.get(3698)
                    + file.length());
        }
    }

    /**
     * Gets the size corresponding to this ByteSource.
     * 
     * @return the content length of the data represented by this ByteSource
     */
    public int getSize() {
        // The number of decrypted bytes the read stream yields, not the length of the encrypted
        // file.
        return contentSize;
    }

    public File getFile() {
        return file;
    }

    public ByteSourceStream getReadStream() throws ByteSourceException {
        // fbs is replaced on each call. Its close() closes every stream open on this file, not
        // just the latest one.
        fbs = new FileByteSource(file);
        // Decrypts with the same algorithm and key used when the file was written.
        CipherByteSource cbs = new CipherByteSource(algorithm,
            Cipher.DECRYPT_MODE, secretKey, null, new SimpleCipherFactory(),
            fbs);
        return cbs.getReadStream();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        toString(sb, "");
        return sb.toString();
    }

    public void toString(StringBuffer sb, String indent) {
        sb.append(StringTable.get(2569) + indent + StringTable.get(84856));
        sb.append(indent + StringTable.get(2893) + Integer.toHexString(System.identityHashCode(this)) + StringTable.get(2569));
        sb.append(indent + StringTable.get(3595) + file.getName() + StringTable.get(2569));
        sb.append(indent + StringTable.get(3602) + file.length() + StringTable.get(2569));
        sb.append(indent + StringTable.get(518));
    }

    /**
     * Closes the ByteSource, not the file itself, but the stream used to read
     * from the File.
     */
    public void close() {
        // Before the first getReadStream call, fbs is null and close does nothing.
        if (fbs != null) {
            fbs.close();
        }
    }

}
