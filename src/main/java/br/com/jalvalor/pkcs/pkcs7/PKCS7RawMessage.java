/*
 * Wraps a byte source as the content of a PKCS#7 data-type message, encoding it either inside an
 * OCTET STRING (Data) or as raw ASN.1 content when the tag is omitted. Decoding tries the OCTET
 * STRING form first and falls back to the raw form, setting the omit flag so a later encode
 * reproduces whichever form was read. getContent copies the source into an array once and caches
 * it, and decode clears that cache whenever it replaces the source. A null source is replaced by
 * the shared empty source, and an empty source produces no content element at all.
 */
package br.com.jalvalor.pkcs.pkcs7;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Exception;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ByteArrayByteSource;
import br.com.jalvalor.asn1.ByteArrayEncodingTarget;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.ByteSourceException;
import br.com.jalvalor.asn1.ByteSourceStream;
import br.com.jalvalor.asn1.EmptyByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentType;
import br.com.jalvalor.pkcs.pkcs7.asn1.Data;
import br.com.jalvalor.pkcs.pkcs7.asn1.PKCS7Constants;

import org.apache.log4j.Category;

public class PKCS7RawMessage extends PKCS7Message {
    private static final Category cat;
    public static final String OID;
    /**
     * When true, getASN1Content emits the bytes as ASN1Any with no OCTET STRING wrapper; decode
     * sets it according to which parse succeeded.
     */
    private boolean omitOctetStringTag;
    /**
     * Kept non-null by every constructor and by decode, so the other methods call getSize and
     * getReadStream without null checks.
     */
    private ByteSource byteSource;
    /**
     * Filled lazily by getContent; decode resets it because the cached bytes would otherwise
     * describe the previous source.
     */
    private byte[] contentCache;
    static Class loggerClass;

    static {
        Class clsA;
        // The logging class is looked up by name only once and then reused from loggerClass;
        // classForName turns a missing class into NoClassDefFoundError.
        if (loggerClass == null) {
            clsA = classForName(StringTable.get(-21500));
            loggerClass = clsA;
        } else {
            clsA = loggerClass;
        }
        cat = Category.getInstance(clsA);
        OID = PKCS7Constants.DATA.toString();
    }

    public PKCS7RawMessage() {
        this.omitOctetStringTag = false;
        this.byteSource = EmptyByteSource.getInstance();
    }

    public PKCS7RawMessage(ByteSource byteSource) {
        this(byteSource, false);
    }

    public PKCS7RawMessage(ByteSource byteSource, boolean omitOctetStringTag) {
        this.omitOctetStringTag = false;
        this.byteSource = EmptyByteSource.getInstance();
        this.omitOctetStringTag = omitOctetStringTag;
        if (byteSource != null) {
            this.byteSource = byteSource;
        } else {
            this.byteSource = EmptyByteSource.getInstance();
        }
    }

    public PKCS7RawMessage(byte[] bytes) {
        this(bytes, false);
    }

    public PKCS7RawMessage(byte[] bytes, boolean omitOctetStringTag) {
        // A null array becomes a null source, which the delegated constructor replaces with the
        // empty source.
        this(bytes == null ? null : new ByteArrayByteSource(bytes), omitOctetStringTag);
    }

    @Override
    protected ASN1Object getASN1Content(PKCS7ProviderConfiguration configuration) {
        // Any size of zero or less yields no content element.
        if (this.byteSource.getSize() <= 0) {
            return null;
        }
        if (this.omitOctetStringTag) {
            return new ASN1Any(this.byteSource);
        }
        ASN1OctetString data = new Data();
        data.setByteSource(this.byteSource);
        return data;
    }

    @Override
    protected ContentType getASN1ContentType() {
        return new ContentType(PKCS7Constants.DATA.toString());
    }

    public byte[] getContent() {
        // Later calls return the same array instance, so writes a caller makes to it are seen by
        // every later caller; a source of 5 bytes yields a 5-byte array.
        if (this.contentCache == null) {
            this.contentCache = new byte[this.byteSource.getSize()];
            ByteArrayEncodingTarget byteArrayEncodingTarget = new ByteArrayEncodingTarget(this.contentCache);
            try {
                byteArrayEncodingTarget.addByteSource(this.byteSource);
                byteArrayEncodingTarget.close();
            } catch (EncodingException e) {
                throw new RuntimeException(StringTable.get(87374), e);
            }
        }
        return this.contentCache;
    }

    @Override
    protected void decode(ASN1Any any, PKCS7ProviderConfiguration configuration) throws PKCS7MessageException {
        // Cleared first, because both the null branch and the parse branches replace the byte
        // source.
        this.contentCache = null;
        if (any == null) {
            this.byteSource = EmptyByteSource.getInstance();
            return;
        }
        try {
            if (cat.isDebugEnabled()) {
                cat.debug(new StringBuffer(StringTable.get(87394)).append(Tools.toHex(any.getBytes())).toString());
            }
            ASN1OctetString data = new Data();
            any.copyContent(data);
            this.byteSource = data.getByteSourceContent();
            if (cat.isDebugEnabled()) {
                // getContent here fills the cache as a side effect, so with debug logging enabled
                // the content is copied early.
                cat.debug(new StringBuffer(StringTable.get(87411)).append(this.byteSource).append(StringTable.get(87432)).append(this.byteSource.getSize()).append(StringTable.get(2569)).append(StringTable.get(87440)).append(Tools.toHex(getContent())).toString());
            }
            // Reset only after the OCTET STRING parse succeeds, so a decoded Data message
            // re-encodes with its tag.
            this.omitOctetStringTag = false;
        } catch (ASN1Exception e) {
            // Not an OCTET STRING: keep the raw content without the tag
            this.byteSource = any.getByteSourceContent();
            this.omitOctetStringTag = true;
        }
    }

    @Override
    protected void toStringValue(StringBuffer stringBuffer, String str) {
        stringBuffer.append(new StringBuffer(StringTable.get(2569)).append(str).append(StringTable.get(87364)).toString());
        int size = this.byteSource.getSize();
        ByteSourceStream readStream = null;
        try {
            readStream = this.byteSource.getReadStream();
        } catch (ByteSourceException e) {
            throw new RuntimeException(StringTable.get(8769), e);
        }
        for (int i = 0; i < size; i++) {
            // Starts a new prefixed line every 16 bytes: at i = 0, 16, 32 and so on.
            if ((i & 15) == 0) {
                stringBuffer.append(new StringBuffer(String.valueOf('\n')).append(str).append(StringTable.get(5949)).toString());
            }
            int readByte = 0;
            try {
                readByte = readStream.readByte();
            } catch (ByteSourceException e2) {
                throw new RuntimeException(StringTable.get(5952), e2);
            }
            String hexString = Integer.toHexString(readByte);
            // Pads single-digit values, so a byte of 10 prints as "0a" and not "a".
            if (hexString.length() == 1) {
                stringBuffer.append('0');
            }
            stringBuffer.append(hexString);
            stringBuffer.append(' ');
        }
        stringBuffer.append(new StringBuffer(StringTable.get(2569)).append(str).append(StringTable.get(518)).toString());
    }

    /**
     * Returns the held source itself, not a copy.
     */
    public ByteSource getByteSource() {
        return this.byteSource;
    }

    static Class classForName(String str) {
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
