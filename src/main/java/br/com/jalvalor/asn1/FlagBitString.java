package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;
import br.com.jalvalor.misc.Tools;

import org.apache.log4j.Category;

/**
 * ASN1 BitString that represents bit flags. The bit string value is internally stored as boolean flags.
 * Trailing flags that are not set are not encoded.
 */
public class FlagBitString extends ASN1AbstractBitString {
	/**
	 * Logger for this class; a missing logger class fails class loading with NoClassDefFoundError.
	 */
	private static final Category cat;

	static {
		try {
			cat = Category.getInstance(Class.forName(StringTable.get(13950)).getName());
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/* 
	 * Flag i corresponds to bit i of the bit string: bit 0 is the most
	 * significant bit of the first content byte.
	 */
	boolean[] flags;

	/**
	 * <p>Creates a new bitstring with a maximum number of bits.</p>
	**/
	public FlagBitString(int aBitCount) {
		License.checkJ128ASN1License();
		// The flag count is fixed here and never changes; isFlagEnabled and setFlag with an index
		// outside 0..aBitCount-1 throw ArrayIndexOutOfBoundsException.
		flags = new boolean[aBitCount];
		for(int i = 0 ; i < aBitCount ; i++){
			flags[i] = false;
		}
	}

	/** Encodes the flags up to the last enabled one.
	*/
	@Override
	protected void encodeBitStringContent(Encoder enc) throws EncodingException {
		// get number of bits up to the last enabled flag
		int bitLength = getBitCount();
		// get size in bytes (rounded up)
		int bytessize = (bitLength>>3) + ((bitLength & 0x07)>0?1:0);
		// When no flag is set the bit count is 0 and no content bytes are written.
		if (bytessize>0) {
			byte[] bytes = new byte[bytessize];
			// process repectives bytes
			{
				int i = 0;
				int bit = 0;
				int bitValue = 0;
				int bytepos = 0;
				// get respective bit position in byte array
				while (i<bitLength) {
					// Flag i goes to byte i/8 at bit 7-(i%8); for example flag 10 sets mask 0x20
					// in byte 1.
					bytepos = i>>3;
					bit = i & 0x07;
					// for each bit we will put the correspective flag value
					bitValue = 7 - bit;
					// check flag
					if (flags[i])
						// if enabled, set it (using a 1 shifting)
						bytes[bytepos] |= (1<<bitValue);
					i++;
				}
			}
			cat.info(StringTable.get(13915) + Tools.toHex(bytes, 0, bytes.length));
			enc.encodeByteArray(bytes, 0, bytes.length);
		} else {
			cat.info(StringTable.get(13932));
		}
	}
	
	/**
	 * Get number of significant bits
	 * @return number of significant bits
	 */
	protected int getBitCount() {
		// Counts unset flags from the end; {true,false,true,false,false} gives 5-2=3, and all
		// unset or empty gives 0.
		int bits = 0;
		for(int i = flags.length - 1 ; i >= 0; i--) {
			if (flags[i]) break;				
			bits++;
		}
		return flags.length - bits;
	}

	/** Decodes the content bytes into the flags.
	* @param dec not null
	* @param contentLength Length of content without tag and length fields
	* @param undoneBits number of undone bits (less significant) due to protocol restrictions.
	*/
	@Override
	protected void decodeBitStringContent(int contentLength, int undoneBits, Decoder dec) throws DecodingException {
		// index of the next flag to be set
		int flagcount = 0;
		if (contentLength>0) {
			// Only bytes whose eight bits are all used are handled in the first loop; a partly
			// used last byte is read separately below.
			int byteLen = contentLength-(undoneBits>0?1:0);
			byte[] bytes = new byte[contentLength];
			// get the content, as bytes, removing from undone bits from last byte
			dec.decodeByteArray(bytes, 0, bytes.length);
			// all full bytes were filled
			for (int i = 0; i<byteLen ; i++) {
				// get current byte
				byte b = bytes[i];
				int bitcount = 7;
				int enabled = 0; 
				// process the eight bits of each byte
				do {
					// flag is enabled if the correspondent bit is set to 1
					enabled = (b>>bitcount & 0x01);
					// Content bits past flags.length are read and dropped, but flagcount still
					// advances.
					if (flagcount < flags.length)
						flags[flagcount] = enabled>0;
					flagcount ++;
					bitcount--;
				} while (bitcount>=0);
			}
			// the last byte wasn't fully tored
			if (undoneBits>0) {
				byte lastByte = bytes[bytes.length-1];
				// Reads bits 7 down to undoneBits, so undoneBits 3 yields five flags from this
				// byte.
				int bitSet = 7;
				int enabled = 0; 
				// after that, check the rest of bits this byte until the undone bit
				while (bitSet>=undoneBits) {
					// flag is enabled if the correspondent bit is set to 1
					enabled = (lastByte>>bitSet & 0x01);
					if (flagcount < flags.length)
						flags[flagcount] = enabled>0; // processing flag
					flagcount++;
					bitSet--;
				}
			}
		}
		// the flags not present in the content are disabled
		while (flagcount < flags.length) { 					
			// Flags past the decoded content are cleared so no value from an earlier decode
			// remains.
			flags[flagcount] = false; // processing flag
			flagcount++;
		}
	}

	/**
	 * Get the state of a flag.
	* @param index indicates the position on the bit string.
	* @return true if the flag is enabled
	*/
	public boolean isFlagEnabled(int index) {
		// returns the true value in case of corresponding flag enabled
		return flags[index];
	}
	
	/**
	* Define a flag state. The size stays the same.
	* @param index index of the flag. The index is like bit index inverted, i.e. bit 0 is is most significant flag 
	* @param state enable flag state
	*/
	public void setFlag(int index, boolean state) {
		// sets whether flag enabled or not
		flags[index] = state ;
	}

	/**
	 * Defines how this ASN1 should be represented as a string.
	 * @param indent indentation (normally TABs or spaces) for improved formatting.
	 * @param bo destination.
	 */
	public void toString(String indent, StringBuffer bo) {
		bo.append(StringTable.get(13882));
		for(int i = 0 ; i < flags.length ; i++) {
			bo.append(indent + StringTable.get(13906) + i + StringTable.get(13910) + flags[i] + StringTable.get(2569));
		}
		bo.append(indent + StringTable.get(518));
	}

	/**
	 * Returns a copy of the bit array.
	 * @return a copy of the bit array.
	 */
	public boolean[] getBooleanArray() {
		// A copy, so changes to the returned array do not reach this bit string.
		return (boolean[])this.flags.clone();
	}

}
