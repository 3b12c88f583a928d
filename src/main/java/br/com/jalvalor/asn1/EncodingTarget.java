package br.com.jalvalor.asn1;

/**
 * This class represents the backend for an ASN.1 encoder.
 */
public interface EncodingTarget {

    /**
     * Adds <code>len</code> bytes from <code>vec</code> starting at index
     * offset. Considers the first element of <code>vec</code> as index 0.
     * 
     * @param vec - the array of bytes
     * @param offset - where to start taking elements from
     * @param len - how many elements to take in
     * @exception EncodingException If an error occurs during the encoding.
     */
    void addByteArray(byte[] vec, int offset, int len)
        throws EncodingException;

    /**
     * Adds a single byte to the encoding target.
     * 
     * @param b - the byte to be inserted as is
     * @exception EncodingException If an error occurs during the encoding.
     */
    void addByte(byte b) throws EncodingException;

    /**
     * Adds all bytes in the array.
     * 
     * @param vec - the array of bytes to be inserted
     * @exception EncodingException If an error occurs during the encoding.
     */
    void addByteArray(byte[] vec) throws EncodingException;

    /**
     * Adds the data from a ByteSource.
     * 
     * @param byteSource - the ByteSource to insert
     * @exception EncodingException If an error occurs during the encoding.
     */
    void addByteSource(ByteSource byteSource) throws EncodingException;

    /**
     * Closes the target. Some targets may need to perform cleanup after a
     * sequence of writes, in order to guarantee the data has been properly
     * written to the underlying output.
     *
     * @exception EncodingException If an error occurs during the encoding.
     */
    void close() throws EncodingException;

}
