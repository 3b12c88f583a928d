/*
 * Writes ASN.1 Basic Encoding Rules output into an EncodingTarget, one element at a time. Callers
 * size the content with a get...Size method and getElementSize, write the identifier and length
 * octets with encodeElementHeader, then write the content with a matching encode method. All
 * output goes through the private add helpers or addByteSource, and each of these advances the
 * running count that getCurrentPosition reports. Each size method applies the same thresholds as
 * its encoder, so a header written from a computed size matches the content that follows it.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.math.BigInteger;

/**
 * The encoder takes the elements and transforms them into tag level
 * byte-vectors.
 */
public class Encoder {

    private EncodingTarget target;

    /**
     * Counts the bytes written through this Encoder since construction or the last setBuffer, not
     * the offset inside the target's buffer; a target built with a nonzero offset still starts
     * this count at 0.
     */
    private int pos;

    public Encoder(EncodingTarget target) {
        License.checkJ128ASN1License();
        this.target = target;
        pos = 0;
    }

    /**
     * Returns the encoding target for this Encoder.
     */
    public EncodingTarget getTarget() {
        return target;
    }

    /**
     * Leaves target null, so setBuffer must be called before any encode method, or the first write
     * throws NullPointerException.
     */
    public Encoder() {
        License.checkJ128ASN1License();
    }

    public Encoder(byte[] buf, int offset) {
        this(new ByteArrayEncodingTarget(buf, offset, buf.length - offset));
    }

    public void setBuffer(byte[] buf, int offset) {
        // Replaces the target with one that writes from offset to the end of buf and restarts the
        // count, so one Encoder can be reused across buffers.
        target = new ByteArrayEncodingTarget(buf, offset, buf.length - offset);
        pos = 0;
    }

    private void addByte(int b) throws EncodingException {
        target.addByte((byte) b);
        pos++;
    }

    private void addByteArray(byte[] vec) throws EncodingException {
        target.addByteArray(vec);
        pos += vec.length;
    }

    private void addByteArray(byte[] vec, int offset, int len)
        throws EncodingException {
        target.addByteArray(vec, offset, len);
        pos += len;
    }

    public int getCurrentPosition() {
        return pos;
    }

    public void encodeIntegerContent(BigInteger i)
        throws EncodingException {
        // BigInteger.toByteArray gives the minimal big-endian two's-complement form used for
        // INTEGER content; 128 yields 0x00 0x80, where the leading zero keeps the value positive.
        addByteArray(i.toByteArray());
    }

    /**
     * Compute the complete size of the element, including tag and length bytes.
     */
    public int getElementSize(Tag tag, int contentSize) {
        int tagNum = tag.getTagNumber();
        int tagSize = 1;
        // Tag numbers from 31 up take the long form: one leading byte plus one byte per 7-bit
        // group. Tag 200 has two groups (200 >> 7 = 1, then 0), so tagSize is 3, the count
        // encodeTag writes.
        if (tagNum >= 31) {
            tagSize = 1;
            while (tagNum > 0) {
                tagSize++;
                tagNum = tagNum >> 7;
            }
        }

        int szSize = 1;
        // Lengths from 128 up take the long form: one count byte plus one byte per significant
        // octet. For 300 that is two octets, so szSize is 3, matching the 0x82 0x01 0x2C that
        // encodeContentLength writes.
        if (contentSize >= 128) {
            szSize = 1;
            int tmpSize = contentSize;
            while (tmpSize > 0) {
                szSize++;
                tmpSize = tmpSize >> 8;
            }
        }

        return tagSize + szSize + contentSize;
    }

    private void encodeTag(Tag tag, boolean constructed) throws EncodingException {
        int tagId = tag.getTagNumber();
        // The class goes in the top two bits and the constructed flag in bit 0x20. The low five
        // bits hold either the tag number or, in the long form, all ones (0x1f).
        int b = (tag.getClassNumber() << 6) | (constructed ? 0x20 : 0);
        if (tagId >= 31) {
            addByte(b | 0x1f);
            byte[] tmp = new byte[4];
            // Splits the number into four 7-bit groups, most significant first, which holds tag
            // numbers of up to 28 bits. Masking to 0x7f keeps every group non-negative, which the
            // leading-zero test below relies on.
            for (int a = tmp.length - 1; a >= 0; a--) {
                tmp[a] = (byte) (tagId & 0x7f);
                tagId = tagId >> 7;
            }
            // skip leading empty 7-bit groups
            int a;
            for (a = 0; a < tmp.length; a++) {
                if (tmp[a] > 0) {
                    break;
                }
            }
            // Every group but the last carries the continuation bit 0x80; after the leading byte,
            // tag 200 is written as 0x81 0x48.
            for (; a < tmp.length - 1; a++) {
                addByte(tmp[a] | 0x80);
            }
            addByte(tmp[tmp.length - 1]);
        } else {
            addByte(b | tagId);
        }
    }

    private void encodeContentLength(int size) throws EncodingException {
        // -1 denotes the indefinite length form
        if (size == -1) {
            addByte(0x80);
        } else if (size >= 0x80) {
            // Long form: the first byte is 0x80 plus the count of length octets that follow, and
            // leading zero octets are dropped.
            byte[] tmp = new byte[4];
            for (int a = tmp.length - 1; a >= 0; a--) {
                tmp[a] = (byte) (size & 0xff);
                size = size >> 8;
            }
            int i = 0;
            for (i = 0; i < tmp.length; i++) {
                if (tmp[i] != 0) {
                    break;
                }
            }
            addByte(0x80 | (tmp.length - i));
            for (; i < tmp.length; i++) {
                addByte(tmp[i]);
            }
        } else {
            addByte(size);
        }
    }

    /**
     * Encodes the identifier and length octets, as described by the ASN.1 Basic
     * Encoding Rules.
     * 
     * @param tag the tag identifying the class and the tag number, both
     *            specified by ASN.1.
     * @param isConstructed whether or not the encoding type is constructed.
     */
    public void encodeElementHeader(Tag tag, boolean isConstructed,
        int contentLen) throws EncodingException {
        this.encodeTag(tag, isConstructed);
        this.encodeContentLength(contentLen);
    }

    public void encodePrintableStringContent(String string)
        throws EncodingException {
    	
    	for (int i =0; i<string.length(); i++) {
    		
    		// Keeps only the low 8 bits of each char, so the byte count equals string.length(), as
    		// getPrintableStringContentSize assumes.
    		this.addByte((byte) (string.charAt(i) & (0xFF)));
    	}
    }

    public void encodeUTF8StringContent(String string) throws EncodingException {
    	
    	char[] tmpchar = string.toCharArray();
    	int length = string.length();
    	for (int i = 0; i != length; i++) {
    		char c = tmpchar[i];
    		
    		// Writes one, two or three bytes per char, by the same thresholds
    		// getUTF8StringContentSize counts; 'é' (0xE9) becomes 0xC3 0xA9.
    		if (c < 0x80) {
    	        this.addByte((byte)(c & (0xFF)));
            } else if (c < 0x800) {
                this.addByte((byte)(0xC0 | (c >> 6)));
                this.addByte((byte)(0x80 | (c & 0x3F)));
            } else {
                this.addByte((byte)(0xE0 | (c >> 12)));
                this.addByte((byte)(0x80 | ((c >> 6) & 0x3F)));
                this.addByte((byte)(0x80 | (c & 0x3F)));
            }
    	}
    }

    /*
     * BMPString: Universal Multiple Octet Coded Character Set (ISO/IEC 10646)
     * Basic Multilingual Plane (BMP) restricted to Universal Multiple Octet
     * Coded Character Set-2 (UCS-2) form.
     */
    public void encodeBMPStringContent(String string) throws EncodingException {
    	
    	for (int i =0; i<string.length(); i++) {
    		char tempChar = string.charAt(i);
    		// High byte first, then low byte, giving two bytes per char, as
    		// getBMPStringContentSize counts.
    		byte high_byte = (byte) (tempChar >> 8);
    		byte low_byte = (byte) (tempChar & 0xFF);
    		
    		this.addByte(high_byte);
    		this.addByte(low_byte);
    	}
    }

    public void encodeBitStringUnusedBits(int unusedBits)
        throws EncodingException {
        addByte((byte) unusedBits);
    }
    
    public int getPrintableStringContentSize(String string) {
		return string.length();
    }

    /*
     * BMPString: Universal Multiple Octet Coded Character Set (ISO/IEC 10646)
     * Basic Multilingual Plane (BMP) restricted to Universal Multiple Octet
     * Coded Character Set-2 (UCS-2) form.
     */
    public int getBMPStringContentSize(String string) {
    	return string.length()*2;
    }

    public int getUTF8StringContentSize(String string) {
    	int result = 0; 
    	char c;

    	char[] tmpchar = string.toCharArray();
    	int length = string.length();
    	for (int i = 0; i != length; i++) {
    		c = tmpchar[i];

    		if (c < 0x80) {
    			result++;
    		} else if (c < 0x800) {
    			result+=2;
    		} else {
    			result+=3;
    		}
    	}
    	
    	return result;
    }

    public void encodeByteArray(byte[] bytes, int offset, int length)
        throws EncodingException {
        addByteArray(bytes, offset, length);
    }

    /*
     * Compute the size required to encode the OID.
     */
    public int getObjectIdentifierContentSize(int[] ids) {
        // Starts at 1 for the byte that packs the first two arcs. Each later arc adds its count of
        // 7-bit groups, at least 1, so a zero arc still costs a byte. For 1.2.840.113549 the total
        // is 1 + 2 + 3 = 6.
        int size = 1;
        for (int a = 2; a < ids.length; a++) {
            int bitCount;
            int val = ids[a];
            for (bitCount = 0; val > 0; bitCount++) {
                val >>= 7;
            }
            size += bitCount == 0 ? 1 : bitCount;
        }
        return size;
    }

    private void encodeObjectIdentifierElement(int objID)
        throws EncodingException {
        // A zero arc is written as a single 0x00 byte. Any other arc is split into four 7-bit
        // groups, leading zero groups are skipped, and all groups but the last get 0x80, so 840
        // becomes 0x86 0x48.
        if (objID != 0) {
            int nBlocks = 4;
            byte[] tmp = new byte[nBlocks];
            tmp[0] = (byte) ((objID >> (nBlocks * 7 - 7)) & 0x7F);
            tmp[1] = (byte) ((objID >> (nBlocks * 7 - 14)) & 0x7F);
            tmp[2] = (byte) ((objID >> (nBlocks * 7 - 21)) & 0x7F);
            tmp[3] = (byte) (objID & 0x7F);
            int a;
            for (a = 0; a < nBlocks - 1; a++) {
                if (tmp[a] > 0) {
                    break;
                }
            }
            for (; a < nBlocks - 1; a++) {
                addByte(0x80 | tmp[a]);
            }
            addByte(tmp[nBlocks - 1]);
        } else {
            addByte(0);
        }
    }

    public void encodeObjectIdentifierContent(int[] ids)
        throws EncodingException {
        // The first two arcs share one byte, first * 40 + second, so 1.2 gives 42 (0x2A). With a
        // single arc only first * 40 is written.
        int firstByte = ids[0] * 40;
        if (ids.length > 1) {
            firstByte += ids[1];
        }
        addByte(firstByte);
        if (ids.length > 2) {
            for (int a = 2; a < ids.length; a++) {
                encodeObjectIdentifierElement(ids[a]);
            }
        }
    }

    public void encodeBoolean(boolean value) throws EncodingException {
        // TRUE is written as 0xFF, the form DER requires; plain BER would accept any nonzero byte.
        addByte(value ? 0xff : 0);
    }

    public void addByteSource(ByteSource byteSource) throws EncodingException {
        // The source goes to the target whole, so the position advances by its reported size
        // instead of by bytes counted one at a time.
        this.pos += byteSource.getSize();
        target.addByteSource(byteSource);
    }
}
