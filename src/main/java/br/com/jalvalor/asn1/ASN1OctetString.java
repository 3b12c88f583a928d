package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.util.LinkedList;

import org.apache.log4j.Category;

/**
 * <p>Title: ASN1OctetString</p>
 * <p>Description: A class that implements an ASN.1 OCTET STRING object.
 * This class can contain any number of bytes (byte[] or ByteSource), and
 * its contents are assembled by concatenation. It is recommended that
 * byte arrays be avoided here so that the efficiency benefits of the ByteSource
 * class are not lost, unless necessary.
 * </p>
 * <p>Note that ASN1OctetString allows indefinite-length encodings.
 * Upon decoding, if an indefinite-length input is found, all sub-elements of the
 * string are extracted, and their contents are concatenated together to form the
 * content of this OCTET STRING. Small sub-elements are merged into shared
 * buffers of up to 1024 bytes before being added as byte sources.
 * </p>
 */
public class ASN1OctetString extends ASN1Object
{


	////////////////////////////////////////////////////////////////////////////
	//
	// Member Variables
	//
	private static final Category cat; // Class-wide log4j logging category

	/**
	 * The category is looked up by class name once, at class load. A missing class becomes
	 * NoClassDefFoundError, so the class fails to initialise rather than running with a null cat.
	 */
	static
	{
		try
		{
			cat = Category.getInstance(Class.forName(StringTable.get(6087)));
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Content is kept as an ordered list of chunks. The encoded value is their concatenation, and
	 * every mutator appends to it.
	 */
	private ListByteSource byteSource; // The serialization of the content of this OCTET STRING
	/**
	 * This is a cache filled by getByteArray. Every method that changes the content must reset it
	 * to null, or stale bytes would be returned.
	 */
	private byte[] byteArray; // An "expanded" serialization of the content of this OCTET STRING (may not exist!!!)
	private byte[] tempBuffer; // Internal buffer utilized for merging several small content chunks (primitive encoding only)
	private int tempBufferPos; // Position in the internal buffer for the next byte (primitive encoding only)
	/**
	 * Zero means no indefinite-length decode is in progress. tempBuffer is allocated when it goes
	 * from 0 to 1 and released when it returns to 0.
	 */
	private int constructedCount; // Depth of nested indefinite-length encodings currently being decoded
	//


	////////////////////////////////////////////////////////////////////////////
	//
	// Constructors
	//
	/**
	 * <p>Constructs an ASN1OctetString with no content.</p>
	 */
	public ASN1OctetString()
	{
		// The string starts primitive. decodeContent only marks it constructed while it reads an
		// indefinite-length encoding.
		super(ASN1Constants.OCTET_STRING_TAG, false);
		License.checkJ128ASN1License();
		byteSource = new ListByteSource(new LinkedList());
		byteArray = null;
	}

	/**
	 * <p>Constructs an ASN1OctetString with content from a given byte source.</p>
	 * @param byteSource A byte source whose data (only) will become the content of this OCTET STRING.
	 */
	public ASN1OctetString(ByteSource byteSource)
	{
		// this() must run first so the chunk list exists before the source is appended.
		this();
		this.byteSource.addByteSource(byteSource);
	}

	/**
	 * <p>Constructs an ASN1OctetString with content from a byte array.</p>
	 */
	public ASN1OctetString(byte[] byteArray)
	{
		this(new ByteArrayByteSource(byteArray));
	}

	/**
	 * <p>Constructs an ASN1OctetString with content from the content of
	 * another ASN1 object.</p>
	 * @param object The object from which the content of the new ASN1OctetString will be copied.
	 */
	public ASN1OctetString(ASN1Object object)
		throws EncodingException
	{
		this(object.getByteSource());
	}
	//


	////////////////////////////////////////////////////////////////////////////
	//
	// Public methods
	//
	/**
	 * <p>Called by the encoder to determine the size of this object.</p>
	 * @param encoder The currently-active encoder.
	 */
	protected void recalculateContentSize(Encoder encoder)
	{
		// The content size is the total of all appended chunks.
		int size;
		size = byteSource.getSize();
		set_ContentSize(size);
	}

	/**
	 * <p>Called to write the contents of this object to an encoder.
	 * Only the content of this object should be written to the encoder --
	 * not the tag or the length.</p>
	 * @param encoder The currently-active encoder.
	 */
	protected void encodeContent(Encoder encoder)
		throws EncodingException
	{
		encoder.addByteSource(byteSource);
	}

	/**
	 * <p>Called to read the contents of this object from a decoder.
	 * Only the content of this object should be read from the decoder --
	 * not the tag or the length. On exit, the decoder's position should be
	 * just past the last thing that was read from the decoder.</p>
	 * @param decoder The currently-active decoder.
	 * @param length In the case of definite lengths, the number of bytes to read;
	 * in the case of indefinite lengths, -1.
	 */
	protected void decodeContent(Decoder decoder, int length)
		throws DecodingException
	{
		// A negative length means indefinite length. Sub-elements are read until END_OF_CONTENT.
		// Small definite-length pieces are packed into the shared 1024-byte buffer; nested
		// indefinite pieces recurse. For example, pieces of 600, 300 and 200 bytes: the first two
		// fill the buffer to 900; the 200 does not fit in the remaining 124, so the 900 bytes are
		// flushed and the 200 become their own chunk.
		if (length < 0)
		{
		// Indefinite-length is present

			// Save the constructed bit state (so we can restore it later) and set it
			boolean savedConstructedBit;
			// The caller's constructed flag is restored before returning, so the change is only
			// visible during decoding.
			savedConstructedBit = isConstructed();
			setConstructed(true);

			// If at depth zero, start a new temporary buffer
			if (constructedCount == 0)
			{
				// Only the outermost indefinite level allocates the buffer. Nested levels share it
				// and its position.
				tempBuffer = new byte[1024];
				tempBufferPos = 0;
			}

			// Increase the (temporary constructed state) depth count
			constructedCount++;

			Tag nextTag;
			nextTag = decoder.peekTag();
			while (nextTag.equals(ASN1Constants.END_OF_CONTENT_TAG) == false)
			{
				decoder.decodeElementHeader();
				int elementLength = decoder.getLastElementContentLength();
				// Nested indefinite elements recurse. Their pieces keep filling the same buffer,
				// so the content order is preserved.
				if (elementLength < 0 || tempBuffer == null)
				{ // Perform a recursive decode
					decodeContent(decoder, elementLength);
				}
				else
				{ // Either copy the data to the buffer, or force a flush
					int remainingInBuffer = 1024 - tempBufferPos;
					if (remainingInBuffer >= elementLength)
					{ // We can fit the element in the buffer
						decoder.decodeByteArray(tempBuffer, tempBufferPos, elementLength);
						tempBufferPos += elementLength;
					}
					else
					{ // We will need to flush it
						if (tempBufferPos > 0)
						{
							// Later pieces go into a fresh array, so the flushed bytes are never
							// overwritten.
							ByteArrayByteSource bas = new ByteArrayByteSource(tempBuffer, 0, tempBufferPos, false);
							tempBuffer = new byte[1024];
							byteSource.addByteSource(bas);
							tempBufferPos = 0;
						}
						// The buffer is flushed before this piece is added, which keeps the chunks
						// in stream order. Any piece over 1024 bytes always takes this path.
						decodeContent(decoder, elementLength);
					}
				}
				nextTag = decoder.peekTag();
			}
			// Added to the ListByteSource any buffer that has not been already added (remained not full for the last one)
			if (tempBufferPos > 0)
			{
				// Each level flushes its partial buffer at its own END_OF_CONTENT, so bytes that
				// follow in an enclosing level stay after these.
				ByteArrayByteSource bas = new ByteArrayByteSource(tempBuffer, 0, tempBufferPos, false);
				tempBuffer = new byte[1024];
				byteSource.addByteSource(bas);
				tempBufferPos = 0;
			}
			// Restore the original constructed-state
			setConstructed(savedConstructedBit);

			// Decrease the (temporary constructed state) depth count
			constructedCount--;
		}
		else
		{
		// Indefinite length is not present; can just read a single byte source
			byteSource.addByteSource(decoder.decodeByteSource(length));
			if (cat.isDebugEnabled())
				cat.debug(StringTable.get(6041) + length + StringTable.get(6064) + byteSource.getSize());
		}
		// The buffer is dropped only after the outermost level finishes. Definite-length decodes
		// never allocate one.
		if (constructedCount == 0 && tempBuffer != null)
		{
			tempBuffer = null; // Give the gc a little help by removing the unused references here...
		}
		// New chunks were appended, so the cached array is no longer valid.
		byteArray = null;
	}
	//

	/**
	 * <p>This method can be invoked to append the given byte array to the
	 * content of this ASN1OctetString. Care should be exercised
	 * in using this method, as it has been known to cause performance problems
	 * when used in place of a ByteSource-based method in some instances.</p>
	 * @param byteArray The bytes to add to the content of this ASN1OctetString.
	 */
	public void setByteArray(byte[] byteArray)
	{
		// Add to the internal byte-source a byte-array source
		// containing the bytes
		byteSource.addByteSource(new ByteArrayByteSource(byteArray));
		// This appends rather than replaces. Any earlier content stays in front.
		this.byteArray = null;
	}

	/**
	 * <p>This method can be invoked to append the data read from the given
	 * byte source to the content of this ASN1OctetString. Since most standard
	 * {@link br.com.jalvalor.asn1.ByteSource} sub-classes return
	 * fixed data, the content of the byte source should be available for the
	 * lifetime of this ASN1OctetString object.</p> 
	 * @param byteSource The data to add to the content of this ASN1OctetString.
	 */
	public void setByteSource(ByteSource byteSource)
	{
		// Copy the byte source's bytes to the internal byte source
		this.byteSource.addByteSource(byteSource);
		// This appends, so any previously built array no longer matches the content.
		this.byteArray = null; // "Forget" any existing byte array data
	}

	/**
	 * <p>This method can be invoked to append part of the given byte array
	 * to the content of this ASN1OctetString: the data contained
	 * within the byteArray parameter, starting at offset, and
	 * only continuing for length bytes. Care should be exercised in using this method,
	 * as it has been known to cause performance problems when used in place of
	 * a ByteSource-based method in some instances.</p>
	 * @param byteArray The array holding the data to add.
	 * @param offset The offset within byteArray at which the data to be
	 * used begins.
	 * @param length The length of content that should be used.
	 */
	public void setByteArray(byte[] byteArray, int offset, int length)
	{
		// Add to the internal byte-source a byte-array source
		// containing the bytes
		byteSource.addByteSource(new ByteArrayByteSource(byteArray, offset, length));
		// This appends only length bytes starting at offset.
		this.byteArray = null;
	}

	/**
	 * <p>This method can be invoked to return the contents of the
	 * ASN1OctetString. The array is built from the internal byte source on
	 * first use and kept until the content changes, so if possible,
	 * avoid this method in favor of ByteSource-based methods.</p>
	 * @return The content of the ASN1OctetString as a byte array.
	 */
	public byte[] getByteArray()
	{
		// The array is built only on the first call after a change. Later calls return the same
		// array until the content changes again.
		if (byteArray == null)
		{
			if (cat.isDebugEnabled())
				cat.debug(StringTable.get(5978) + byteSource.getSize());
			// The array length equals the total chunk size, so the target is filled exactly.
			byteArray = new byte[byteSource.getSize()];
			ByteArrayEncodingTarget bat = new ByteArrayEncodingTarget(byteArray);
			try
			{
				bat.addByteSource(byteSource);
				bat.close();
			}
			catch (EncodingException e)
			{
				// The encoding failure is wrapped unchecked so that callers of getByteArray need
				// not declare EncodingException.
				throw new RuntimeException(StringTable.get(6014), e);
			}
		}
		// This returns the cached array itself. Writes to it show up in later calls until the
		// content changes.
		return byteArray;
	}

	/**
	 * <p>This method can be invoked to obtain the content of this
	 * ASN1OctetString. The returned ByteSource should only be considered
	 * to be accurate for so long as this ASN1OctetString remains
	 * unaltered.<p>
	 * @return A ByteSource containing the same data as this ASN1OctetString.
	 */
	public ByteSource getByteSourceContent()
	{
		// This is the live internal list. Later appends change what the returned source holds.
		return byteSource;
	}

	/**
	 * <p>This method is used to convert the contents of this ASN1 object to a
	 * string representation. It should only be used for diagnostics and should
	 * not be expected to produce output that is suitable for other purposes.</p>
	 * @param prefix The prefix that should be added to each line of output.
	 * @param buffer The StringBuffer to which string data should be written.
	 */
	public void toString(String prefix, StringBuffer buffer)
	{
		buffer.append(StringTable.get(5933));
		int size = byteSource.getSize();
		ByteSourceStream bss = byteSource.getReadStream();
   	int i, b;
   	for (i = 0; i < size; i++)
    		{
			// A new line starts every 16 bytes, at i = 0, 16, 32 and so on.
			if ((i & 0x0F) == 0)
				buffer.append('\n').append(prefix).append(StringTable.get(5949));
			try
			{
				b = bss.readByte();
      	  }
      	  catch (ByteSourceException e)
			{
      		  	throw new RuntimeException(StringTable.get(5952), e);
			}
      	  	// Masking keeps the low 8 bits, so at most two hex digits appear. A single digit is
      	  	// padded, so 10 prints as "0a".
      	  	String str = Integer.toHexString(b & 0xFF);
	   	if (str.length() == 1)
	   		buffer.append('0');
	   	buffer.append(str);
    		buffer.append(' ');
    		}
		buffer.append(StringTable.get(2569) + prefix + StringTable.get(518));
   	}
	//

}
